package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.gfx;

import android.opengl.GLES20;

/**
 * Contains the constants that represent the names of local shader code properties.
 * Inherit from this class to create a new shader.
 */
public abstract class Shader {

    /**
     * These names must match the identifiers in a subclass's shader source exactly. A name lookup
     * that finds nothing returns -1.
     */
    public static final String ATTRIBUTE_COORDS = "aCoords";
    public static final String ATTRIBUTE_TRANSLATION = "aTranslation";
    public static final String ATTRIBUTE_SCALING = "aScaling";
    public static final String ATTRIBUTE_TEX_COORD = "aTexCoord";

    public static final String UNIFORM_MVP_MATRIX = "uMVPMatrix";
    public static final String UNIFORM_TEXTURE = "uTexture";
    public static final String ATTRIBUTE_ROTATION = "aRotation";
    public static final String UNIFORM_ALPHA = "uAlpha";

    /**
     * Load, compile the vertex and fragment shaders.
     * @return int[] array containing the 0th: vertex shader, and 1st: fragment shader handles.
     */
    public int[] load() {
        // Index 0 is the vertex shader and index 1 the fragment shader. Callers rely on this
        // order.
        int[] shaderHandles = new int[2];
        shaderHandles[0] = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        shaderHandles[1] = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);

        // compile the vertex shader
        GLES20.glShaderSource(shaderHandles[0], getVertexShaderCode());
        // The handles are returned without a compile status check. Linking into a program happens
        // outside this class.
        GLES20.glCompileShader(shaderHandles[0]);

        GLES20.glShaderSource(shaderHandles[1], getFragmentShaderCode());
        GLES20.glCompileShader(shaderHandles[1]);

        return shaderHandles;
    }

    /**
     * @return the vertex shader code.
     */
    protected abstract String getVertexShaderCode();

    /**
     * @return the fragment shader code.
     */
    protected abstract String getFragmentShaderCode();
}
