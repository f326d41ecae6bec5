package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.gfx;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Contains the coordinates for a quad sprite. These are static since all sprites are identical.
 * Uses GL_TRIANGLES to render each quad as 2 triangles.
 */
public class QuadData {

    /**
     * Two triangles that share the upper-left and lower-right vertices. The unit square is
     * centered on the origin, so the shader scales and rotates about the sprite center.
     */
    private static final float[] COORDS = {
            // X    Y      Z
            -0.5f, -0.5f, 0.0f, // lower left vertex
            -0.5f, 0.5f, 0.0f, // left upper vertex
            0.5f, -0.5f, 0.0f, // lower right vertex
            -0.5f, 0.5f, 0.0f, // left upper vertex
            0.5f, 0.5f, 0.0f, // right upper vertex
            0.5f, -0.5f, 0.0f // lower right vertex
    };

    /**
     * Same vertex order as COORDS, with V = 0 at the lower edge.
     */
    private static final float[] TEXTURE_COORDS = {
            // U    V
            0.0f, 0.0f, // lower left vertex
            0.0f, 1.0f, // left upper vertex
            1.0f, 0.0f, // lower right vertex
            0.0f, 1.0f, // left upper vertex
            1.0f, 1.0f, // right upper vertex
            1.0f, 0.0f // lower right vertex
    };

    private final FloatBuffer mCoordsBuffer;
    private final FloatBuffer mTextureCoordsBuffer;

    private static final int COORDS_PER_TEXTURE_VERTEX = 2;
    private static final int COORDS_PER_VERTEX = 3;

    /**
     * 3 floats × 4 bytes = 12 bytes per vertex.
     */
    private static final int VERTEX_STRIDE = COORDS_PER_VERTEX * 4;

    /**
     * COORDS.length represents the total number of coordinate values.
     * Dividing by COORDS_PER_VERTEX returns the total number of vertices
     * since each vertex consists of X Y Z coords.
     * @return the number of vertices that this class represents.
     */
    public static int getVertexCount() {
        // 18 / 3 = 6 vertices.
        return COORDS.length / COORDS_PER_VERTEX;
    }

    /**
     * Prepares the Quad data for rendering.
     */
    public QuadData() {
        // 4 bytes per float. GL reads the array from a direct buffer in native byte order.
        ByteBuffer bb = ByteBuffer.allocateDirect(COORDS.length * 4);
        bb.order(ByteOrder.nativeOrder());

        mCoordsBuffer = bb.asFloatBuffer();
        // put leaves the position at the end, so onRender rewinds both buffers before each use.
        mCoordsBuffer.put(COORDS);

        bb = ByteBuffer.allocateDirect(TEXTURE_COORDS.length * 4);
        bb.order(ByteOrder.nativeOrder());

        mTextureCoordsBuffer = bb.asFloatBuffer();
        mTextureCoordsBuffer.put(TEXTURE_COORDS);
        ((Buffer) mTextureCoordsBuffer).position(0);
    }

    /**
     * Binds the quad's vertex and texture coordinates to the shader attributes.
     */
    public void onRender(final int aShaderHandle) {
        final int positionHandle = GLES20.glGetAttribLocation(aShaderHandle, Shader.ATTRIBUTE_COORDS);
        GLES20.glEnableVertexAttribArray(positionHandle);
        ((Buffer) mCoordsBuffer).position(0);
        GLES20.glVertexAttribPointer(positionHandle, COORDS_PER_VERTEX,
                GLES20.GL_FLOAT, false,
                VERTEX_STRIDE, mCoordsBuffer);

        // Assigns the texture coordinates attributes (Buffer) to the corresponding shader attributes.
        final int textureCoordHandle = GLES20.glGetAttribLocation(aShaderHandle, Shader.ATTRIBUTE_TEX_COORD);
        GLES20.glEnableVertexAttribArray(textureCoordHandle);
        ((Buffer) mTextureCoordsBuffer).position(0);
        // A stride of 0 means tightly packed, here 2 × 4 = 8 bytes per vertex.
        GLES20.glVertexAttribPointer(textureCoordHandle, COORDS_PER_TEXTURE_VERTEX,
                GLES20.GL_FLOAT, false,
                0, mTextureCoordsBuffer);
    }
}
