// Stand-in for AndEngine GLES2 org.andengine.opengl.font.FontFactory: only the global asset base path the project sets.
package org.andengine.opengl.font;

/**
 * Where font files would be looked up in the assets. No font file is read, so the path is not kept.
 */
public class FontFactory {

	public static void setAssetBasePath(String path) {
	}
}
