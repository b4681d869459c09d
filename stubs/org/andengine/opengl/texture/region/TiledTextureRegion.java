// Stand-in for AndEngine GLES2 org.andengine.opengl.texture.region.TiledTextureRegion: a list of tile regions cut from a rectangle of a texture.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * Tiles in row-major order (index = row * columns + column). Its own size is that of tile 0; the
 * tile shown belongs to each sprite.
 */
public class TiledTextureRegion implements ITiledTextureRegion {

	private final TextureRegion[] tiles;

	public TiledTextureRegion(TextureRegion... tiles) {
		this.tiles = tiles;
	}

	/**
	 * Cuts the rectangle (x, y, width, height) into columns x rows tiles of width/columns by
	 * height/rows pixels (integer division).
	 */
	public static TiledTextureRegion create(ITexture texture, int x, int y, int width, int height, int columns, int rows) {
		int tileWidth = width / columns;
		int tileHeight = height / rows;
		TextureRegion[] tiles = new TextureRegion[columns * rows];
		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < columns; column++) {
				tiles[row * columns + column] = new TextureRegion(texture, x + column * tileWidth,
						y + row * tileHeight, tileWidth, tileHeight);
			}
		}
		return new TiledTextureRegion(tiles);
	}

	@Override
	public TextureRegion getTextureRegion(int tileIndex) {
		return tiles[tileIndex];
	}

	@Override
	public int getTileCount() {
		return tiles.length;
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
