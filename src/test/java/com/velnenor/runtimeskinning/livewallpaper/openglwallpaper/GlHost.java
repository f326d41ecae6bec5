package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper;

import static org.junit.Assert.assertTrue;

import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.gfx.Sprite;
import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.WallpaperRenderer;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the part of the GL thread, which cannot make an EGL context under Robolectric, moves
 * Robolectric's clock, which stands still, and reads what the renderer shows.
 */
public final class GlHost {

    private GlHost() {
    }

    /**
     * Creates the surface, sizes it and draws one frame, as the GL thread does.
     */
    public static void drawFirstFrame(WallpaperRenderer renderer, int width, int height) {
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, width, height);
        renderer.onDrawFrame(null);
    }

    /**
     * Moves the uptime clock that the modifiers read.
     */
    public static void advance(long millis) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
    }

    /**
     * @return the sprite that the renderer's scene draws for layer {@code index}.
     */
    public static Sprite layer(WallpaperRenderer renderer, int index) {
        Object scene = ReflectionHelpers.getField(renderer, "mScene");
        List<Sprite> sprites = ReflectionHelpers.getField(scene, "mSprites");
        return sprites.get(index);
    }

    /**
     * Waits for the modifiers' update thread, which runs beside the test, to reach a state.
     */
    public static void await(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
