package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.gfx;

import android.opengl.GLES20;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads shaders into OpenGL programs and keeps the program handle of each shader class.
 */
public class ShaderManager {

    /**
     * The singleton instance of the ShaderManager.
     */
    private static ShaderManager sInstance;

    /**
     * Maps each loaded shader class to its program handle.
     */
    private final Map<Class<? extends Shader>, Integer> mProgramHandles = new HashMap<>();

    /**
     * Private constructor to enforce singleton.
     */
    private ShaderManager() {
    }

    /**
     * Created lazily on first use.
     */
    public static ShaderManager getInstance() {
        if (sInstance == null) {
            sInstance = new ShaderManager();
        }
        return sInstance;
    }

    /**
     * Compiles each shader and links its vertex and fragment shader into a program.
     * Must be called with an active GL context. A shader class loaded again gets the new program.
     * @param shaders the shaders to load.
     */
    public synchronized void loadShaders(Shader... shaders) {
        for (Shader shader : shaders) {
            final int[] shaderHandles = shader.load();
            final int program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, shaderHandles[0]);
            GLES20.glAttachShader(program, shaderHandles[1]);
            GLES20.glLinkProgram(program);
            mProgramHandles.put(shader.getClass(), program);
        }
    }

    /**
     * @param shaderClass the class of a loaded shader.
     * @return the program handle of the shader, or 0 when it was not loaded.
     */
    public synchronized int getShaderProgramHandle(Class<? extends Shader> shaderClass) {
        final Integer handle = mProgramHandles.get(shaderClass);
        return handle != null ? handle : 0;
    }
}
