package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering;

import android.opengl.GLES20;

import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.gfx.QuadData;
import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.gfx.Shader;
import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.gfx.ShaderManager;
import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.gfx.Sprite;
import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.gfx.SpriteShader;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps several Sprites and renders them relative to the scene.
 */
public class Scene {
    private final List<Sprite> mSprites = new ArrayList<>();
    private final int mSpriteShaderHandle;
    private final QuadData mQuadData;
    private final float mSceneHeight;

    /**
     * Constructs the object and looks up the sprite shader program handle in
     * the shader manager.
     *
     * @param sceneHeight
     * The height of the scene. Sprites will be rendered accordingly.
     */
    public Scene(float sceneHeight) {
        mSceneHeight = sceneHeight;
        // The handle is looked up once here, so SpriteShader must already be loaded in
        // ShaderManager when a Scene is constructed.
        mSpriteShaderHandle = ShaderManager.getInstance().getShaderProgramHandle(SpriteShader.class);
        mQuadData = new QuadData();
    }

    /**
     * Clears all the Sprites from the scene.
     */
    public void clear() {
        mSprites.clear();
    }

    /**
     * Renders the scene with associated sprites using the provided transformation
     * matrix.
     *
     * @param mvpMatrix
     *            The model-view-projection matrix to render with.
     */
    public void onRender(float[] mvpMatrix) {
        // The program must be in use before the quad attributes and the MVP uniform are bound to
        // it.
        GLES20.glUseProgram(mSpriteShaderHandle);
        mQuadData.onRender(mSpriteShaderHandle);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mSpriteShaderHandle, Shader.UNIFORM_MVP_MATRIX), 1, false, mvpMatrix,
                0);

        // Sprites are drawn in the order they were added, so later layers are blended over earlier
        // ones.
        for (Sprite s : mSprites) {
            s.onRender(mSpriteShaderHandle);
        }
    }

    /**
     * Adds provided sprite to the scene.
     *
     * @param sprite The sprite that will be rendered in this scene.
     */
    public void add(Sprite sprite) {
        // The sprite is fitted to the scene height once, when it is added. A different height
        // therefore needs a new Scene with its sprites added again.
        sprite.fitSpriteToSize(mSceneHeight);
        mSprites.add(sprite);
    }
}
