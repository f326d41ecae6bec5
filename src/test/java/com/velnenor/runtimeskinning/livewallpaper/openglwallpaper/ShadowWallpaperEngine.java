package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper;

import android.service.wallpaper.WallpaperService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part that Robolectric cannot play: it attaches no wallpaper engine, so the engine
 * does not know whether it is a preview. This one is the home screen's wallpaper.
 */
@Implements(WallpaperService.Engine.class)
public class ShadowWallpaperEngine {

    /**
     * @return false, the engine is not a preview.
     */
    @Implementation
    protected boolean isPreview() {
        return false;
    }
}
