package com.velnenor.runtimeskinning.livewallpaper.wallpaper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a wallpaper as loaded from its layout: its size and its layer images in drawing order.
 */
public class WallpaperLayout {

    /**
     * The layers in the order they were added, which is the order they are drawn in.
     */
    private final List<LayerImage> mLayerImages = new ArrayList<>();

    /**
     * Width and height the wallpaper was designed for. 0 means the surface size.
     */
    private final float[] mSize = {0f, 0f};

    /**
     * Sets the size the wallpaper was designed for.
     * @param width the width, 0 for the surface width.
     * @param height the height, 0 for the surface height.
     */
    public void setSize(float width, float height) {
        mSize[0] = width;
        mSize[1] = height;
    }

    /**
     * @return a new array holding the width and the height.
     */
    public float[] getSize() {
        return new float[] {mSize[0], mSize[1]};
    }

    /**
     * Adds a layer above the layers added before it.
     * @param layerImage the layer to add.
     */
    public void addLayerImage(LayerImage layerImage) {
        mLayerImages.add(layerImage);
    }

    /**
     * @return the layers in the order they were added.
     */
    public List<LayerImage> getLayerImages() {
        return mLayerImages;
    }

    /**
     * @return the image resource id of every layer, in layer order.
     */
    public int[] getAllTextures() {
        int[] resourceIds = new int[mLayerImages.size()];
        for (int i = 0; i < resourceIds.length; i++) {
            resourceIds[i] = mLayerImages.get(i).getImageResId();
        }
        return resourceIds;
    }
}
