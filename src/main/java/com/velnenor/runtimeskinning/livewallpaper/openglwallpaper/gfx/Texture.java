package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.gfx;

/**
 * A texture in the graphics card and the size of the image it was made from.
 */
public class Texture {

    /**
     * The OpenGL texture handle.
     */
    public final int handle;

    /**
     * Width and height of the image in pixels, scaled by the display density.
     */
    public final float[] size;

    /**
     * @param handle the OpenGL texture handle.
     * @param size width and height of the image.
     */
    public Texture(int handle, float[] size) {
        this.handle = handle;
        this.size = size;
    }
}
