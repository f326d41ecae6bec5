package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A surface that records what the renderer, the modifiers and the texture loader ask of it.
 */
public class RecordingSurface implements RenderSurface {

    /**
     * How many renders were requested.
     */
    public final AtomicInteger renderRequests = new AtomicInteger();

    /**
     * Whether continuous rendering is on.
     */
    public volatile boolean continuous;

    @Override
    public void requestRender() {
        renderRequests.incrementAndGet();
    }

    @Override
    public void setContinuousRenderingEnabled(boolean enabled) {
        continuous = enabled;
    }
}
