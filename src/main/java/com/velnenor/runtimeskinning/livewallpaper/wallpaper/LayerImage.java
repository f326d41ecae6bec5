package com.velnenor.runtimeskinning.livewallpaper.wallpaper;

import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier.ModifierDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds data about a wallpaper LayerImage.
 */
public class LayerImage {
    private final List<ModifierDescriptor> mModifierDescriptors = new ArrayList<>();
    private final int mImageResId;
    private final float[] mPosition;
    private final float mScale;
    private final float mRotation;
    private final float mAlpha;

    public LayerImage(int imageResId, float x, float y, float scale, float rotation,
            float alpha) {
        mImageResId = imageResId;
        // Kept in the units read from the layout; scaling happens only in getPosition.
        mPosition = new float[] {x, y};
        mScale = scale;
        mRotation = rotation;
        mAlpha = alpha;
    }

    /**
     * Add a ModifierDescriptor to this layer image.
     * <p>
     * @param modifierDescriptor The ModifierDescriptor to add
     */
    public void addModifier(ModifierDescriptor modifierDescriptor) {
        mModifierDescriptors.add(modifierDescriptor);
    }

    public int getImageResId() {
        return mImageResId;
    }

    /**
     * Get the position in OpenGL ES.
     * <p>
     * @param wallpaperSize width and height of the wallpaper
     * @return the scaled position
     */
    public float[] getPosition(float[] wallpaperSize) {
        // Dividing by width and then multiplying by the aspect ratio reduces to dividing by
        // height, so both coordinates are in units of wallpaper height. For example, x 540 on a
        // 1080 by 1920 wallpaper gives 0.28125. A zero height gives infinity or NaN.
        float x = (mPosition[0] / wallpaperSize[0] * (wallpaperSize[0] / wallpaperSize[1]));
        float y = mPosition[1] / wallpaperSize[1];

        return new float[] {x, y};
    }

    public float getScale() {
        return mScale;
    }

    public float getRotation() {
        return mRotation;
    }

    public float getAlpha() {
        return mAlpha;
    }

    /**
     * @return A new list holding copies of the modifier descriptors.
     */
    public List<ModifierDescriptor> getModifierDescriptors() {
        // Each call builds a new list and new descriptor objects, so the stored list itself is
        // never handed out.
        List<ModifierDescriptor> ret = new ArrayList<>(mModifierDescriptors.size());
        for (ModifierDescriptor descriptor : mModifierDescriptors) {
            ret.add(new ModifierDescriptor(descriptor));
        }
        return ret;
    }
}
