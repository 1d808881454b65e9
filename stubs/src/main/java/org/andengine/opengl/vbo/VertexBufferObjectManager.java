package org.andengine.opengl.vbo;

/**
 * Stand-in for AndEngine's VertexBufferObjectManager (stubs/, not the real engine): there are no
 * vertex buffers to manage.
 */
public class VertexBufferObjectManager {
}
