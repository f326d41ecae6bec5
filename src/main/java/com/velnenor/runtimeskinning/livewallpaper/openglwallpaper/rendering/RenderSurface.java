package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering;

/**
 * An interface to which a WallpaperRenderer encapsulating surface must
 * implement.
 */
public interface RenderSurface {

    /**
     * Requests that a render is done on this surface.
     */
    void requestRender();

    /**
     * Enables/disables continuous rendering.
     *
     * @param enabled Whether continuous rendering is enabled.
     */
    void setContinuousRenderingEnabled(boolean enabled);
}
