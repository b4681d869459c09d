// Stand-in for the IVertexBufferObjectManager type the project uses (not in AndEngine GLES2): shapes accept it; no GL.
package org.andengine.opengl.vbo;

/**
 * Type of the buffer manager as the shapes take it. Nothing is drawn, so it has no members.
 */
public interface IVertexBufferObjectManager {
}
