// Stand-in for AndEngine GLES2 org.andengine.opengl.font.FontFactory: only the global asset base path the project sets.
package org.andengine.opengl.font;

/**
 * Where font files are looked up in the assets.
 */
public class FontFactory {

	private static String assetBasePath = "";

	/**
	 * @param path empty or ending with '/'
	 */
	public static void setAssetBasePath(String path) {
		if (!path.isEmpty() && !path.endsWith("/")) {
			throw new IllegalStateException("asset base path must end with '/': " + path);
		}
		assetBasePath = path;
	}
}
