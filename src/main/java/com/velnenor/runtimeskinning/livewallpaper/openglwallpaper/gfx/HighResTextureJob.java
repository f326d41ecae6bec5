package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.gfx;

/**
 * A high resolution image that is still to be loaded into an existing texture.
 */
public class HighResTextureJob {

    /**
     * The texture handle that the image is loaded into.
     */
    private final int mHandle;

    /**
     * The resource id of the image.
     */
    private final int mResId;

    /**
     * @param handle the texture handle that the image is loaded into.
     * @param resId the resource id of the image.
     */
    public HighResTextureJob(int handle, int resId) {
        mHandle = handle;
        mResId = resId;
    }

    /**
     * @return the texture handle that the image is loaded into.
     */
    public int getHandle() {
        return mHandle;
    }

    /**
     * @return the resource id of the image.
     */
    public int getResId() {
        return mResId;
    }
}
