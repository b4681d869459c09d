// Stand-in for AndEngine GLES2 org.andengine.opengl.vbo.VertexBufferObjectManager: a token passed to shapes; no GL buffers.
package org.andengine.opengl.vbo;

/**
 * The engine's buffer manager. Nothing is drawn, so it holds nothing.
 */
public class VertexBufferObjectManager {
}
