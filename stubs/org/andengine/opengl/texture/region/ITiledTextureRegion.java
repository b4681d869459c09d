// Stand-in for AndEngine GLES2 org.andengine.opengl.texture.region.ITiledTextureRegion: a region cut into tiles.
package org.andengine.opengl.texture.region;

/**
 * A region made of tiles. Its own size is the size of its first tile.
 */
public interface ITiledTextureRegion extends ITextureRegion {

	ITextureRegion getTextureRegion(int tileIndex);
}
