package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.gfx;

import android.opengl.GLES20;

import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier.Property;
import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier.PropertyType;
import com.velnenor.runtimeskinning.livewallpaper.utils.WpLog;

import java.util.EnumMap;
import java.util.Map;

/**
 * The Sprite class represents a particular image that will be stored as a texture in the graphics card
 * so that it can be rendered. This class also handles the currently used (and updated every frame)
 * properties of the texture.
 */
public class Sprite {

    private final Texture mTexture;
    /**
     * All five types are put in the constructor, so getProperty and onRender find a value for each
     * of them.
     */
    private final Map<PropertyType, Property> mProperties = new EnumMap<>(PropertyType.class);

    /**
     * Scale of the texture in the orthogonal axes
     */
    private final float[] mTextureScales = {1.0f, 1.0f};

    /**
     * Prepares the texture for rendering. Also initializes the properties defined in
     * PropertyType so that the modifiers can change their values, and the renderer can use them.
     *
     * In addition to setting the initial values of the properties, WallpaperRenderer.addModifiers
     * will assign these properties to be driven by its modifiers.
     * @see #fitSpriteToSize(float)
     * @param resourceId Texture resource id to display.
     * @param position OpenGL position in the format [x,y].
     * @param rotation base rotation of the sprite.
     * @param scale value of the scale to apply. use 1.0 to keep the original ratio.
     * @param alpha initial alpha value.
     */
    public Sprite(final int resourceId, final float[] position, final float rotation, final float scale, final float alpha) {
        // The texture must already have been loaded through TextureManager.loadTextures. Otherwise
        // this is null and the sprite never draws.
        mTexture = TextureManager.getInstance().getTexture(resourceId);

        // position must hold at least two elements, x then y.
        mProperties.put(PropertyType.X, new Property(position[0]));
        mProperties.put(PropertyType.Y, new Property(position[1]));
        mProperties.put(PropertyType.ROTATION, new Property(rotation));
        mProperties.put(PropertyType.SCALE, new Property(scale));
        mProperties.put(PropertyType.ALPHA, new Property(alpha));

        // Check if there really was a texture that we're missing.
        if (mTexture == null) {
            WpLog.e("Created Sprite with invalid texture id " + resourceId);
        }
    }

    /**
     * Compute scaling factors for this texture so that its size (in pixels) will be such that
     * its final size in the orthographic projection will match the pixel size of the original image.
     * Here we need to know the orthographic projection bounds, that are defined by the height param.
     * @param height of the entire wallpaper.
     */
    public void fitSpriteToSize(final float height) {

        if (mTexture != null) {
            // compute the actual scale of the texture in OpenGL ES scale according to the master resolution
            // if the texture overflow the imported resolution, the resulting scale will be > 1.0f,
            // otherwise, it will be smaller, according to a factor.
            mTextureScales[0] = mTexture.size[0] / height;
            // Both axes are divided by the height, which keeps the aspect ratio. For example, a
            // 540×960 texture with height 1920 gives scales 0.28125 and 0.5. The size is already
            // density-scaled by TextureManager.
            mTextureScales[1] = mTexture.size[1] / height;
        }
    }

    /**
     * Return the selected property. This is changed by the modifiers or by
     * initializing the property. Keep in mind that in order to update the value the WallpaperRenderer.addModifiers
     * should be correctly used.
     * @param type of the property to get (e.g. X,Y) which should be defined in PropertyType.
     * @return the property of the given type
     */
    public Property getProperty(final PropertyType type) {
        // Returns null for any type not put in the constructor.
        return mProperties.get(type);
    }

    /**
     * Render the current texture
     */
    public final void onRender(final int aShaderHandle) {
        // A sprite without a valid texture renders nothing.
        if (mTexture != null) {
            // An alpha of 0 or below skips drawing entirely, including every GL call.
            final float alpha = mProperties.get(PropertyType.ALPHA).value();
            if (alpha > 0.0f) {
                final int translationHandle = GLES20.glGetAttribLocation(aShaderHandle, Shader.ATTRIBUTE_TRANSLATION);
                // A constant attribute value is used for every vertex of the quad, since no array
                // is enabled for it.
                GLES20.glVertexAttrib2f(translationHandle, mProperties.get(PropertyType.X).value(), mProperties.get(PropertyType.Y).value());

                final int rotationHandle = GLES20.glGetAttribLocation(aShaderHandle, Shader.ATTRIBUTE_ROTATION);
                GLES20.glVertexAttrib1f(rotationHandle, mProperties.get(PropertyType.ROTATION).value());

                final float scale = mProperties.get(PropertyType.SCALE).value();
                final int scaleHandle = GLES20.glGetAttribLocation(aShaderHandle, Shader.ATTRIBUTE_SCALING);
                // The texture fit and the modifier scale multiply. For example, 0.5 × 2 = 1.0.
                GLES20.glVertexAttrib2f(scaleHandle, mTextureScales[0] * scale, mTextureScales[1] * scale);

                // Get handle to textures locations
                final int textureSamplerHandle = GLES20.glGetUniformLocation(aShaderHandle, Shader.UNIFORM_TEXTURE);

                // Set the active texture unit to texture unit 0.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

                // Bind the texture to this unit.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture.handle);

                // Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0.
                GLES20.glUniform1i(textureSamplerHandle, 0);

                final int alphaHandle = GLES20.glGetUniformLocation(aShaderHandle, Shader.UNIFORM_ALPHA);
                // Values above 1 are clamped so that modifiers overshooting cannot brighten the
                // sprite. Values between 0 and 1 pass unchanged.
                GLES20.glUniform1f(alphaHandle, Math.min(1.0f, alpha));

                // Draw the quad (2 triangles)
                GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, QuadData.getVertexCount());
            }
        }
    }
}
