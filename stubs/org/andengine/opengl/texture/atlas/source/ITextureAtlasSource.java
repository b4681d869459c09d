// Stand-in for AndEngine GLES2 org.andengine.opengl.texture.atlas.source.ITextureAtlasSource: a source of known size.
package org.andengine.opengl.texture.atlas.source;

/**
 * Something that fills a rectangle of an atlas, of the size it reports.
 */
public interface ITextureAtlasSource {

	int getTextureWidth();

	int getTextureHeight();

	ITextureAtlasSource deepCopy();
}
