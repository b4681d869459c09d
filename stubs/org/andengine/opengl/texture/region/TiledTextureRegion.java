// Stand-in for AndEngine GLES2 org.andengine.opengl.texture.region.TiledTextureRegion: a list of tile regions cut from a rectangle of a texture.
package org.andengine.opengl.texture.region;

/**
 * Tiles in row-major order (index = row * columns + column). Its own size is that of tile 0; the
 * tile shown belongs to each sprite.
 */
public class TiledTextureRegion implements ITiledTextureRegion {

	private final TextureRegion[] tiles;

	private TiledTextureRegion(TextureRegion[] tiles) {
		this.tiles = tiles;
	}

	/**
	 * Cuts a width x height rectangle into columns x rows tiles of width/columns by height/rows
	 * pixels (integer division).
	 */
	public static TiledTextureRegion create(int width, int height, int columns, int rows) {
		TextureRegion[] tiles = new TextureRegion[columns * rows];
		for (int i = 0; i < tiles.length; i++) {
			tiles[i] = new TextureRegion(width / columns, height / rows);
		}
		return new TiledTextureRegion(tiles);
	}

	@Override
	public TextureRegion getTextureRegion(int tileIndex) {
		return tiles[tileIndex];
	}

	@Override
	public float getWidth() {
		return tiles[0].getWidth();
	}

	@Override
	public float getHeight() {
		return tiles[0].getHeight();
	}
}
