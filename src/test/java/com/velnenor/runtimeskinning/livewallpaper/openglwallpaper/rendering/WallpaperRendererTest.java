/*
 * Drives a WallpaperRenderer directly on a RecordingSurface, with GlHost calling the surface
 * callbacks as the GL thread would and reading sprite properties out of the renderer's scene. The
 * tests check the texture sizes after the first frame, that a scroll offset moves the background
 * only when the layout is wider than the surface, and that a layout size of 0 takes the surface
 * size. Values changed by modifiers are awaited, since the modifiers compute them on a thread
 * beside the test.
 */
package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering;

import static com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.GlHost.advance;
import static com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.GlHost.await;
import static com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.GlHost.layer;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.GlHost;
import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.gfx.TextureManager;
import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier.Property;
import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier.PropertyType;
import com.velnenor.runtimeskinning.livewallpaper.wallpaper.LayerImage;
import com.velnenor.runtimeskinning.livewallpaper.wallpaper.WallpaperLayout;
import com.velnenor.runtimeskinning.livewallpaper.wallpaper.WallpaperLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Draws the default layout, 720 by 640, whose background scrolls by a relative x offset.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperRendererTest {

    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * A new renderer for each test; the scroll test builds one more per surface width.
     */
    private final WallpaperRenderer mRenderer = new WallpaperRenderer(mContext, new RecordingSurface());

    @Test
    public void aDrawnFrameHasATextureForEveryLayerSizedFromItsImage() {
        GlHost.drawFirstFrame(mRenderer, 360, 640);

        // Loads the layout again only to get its resource ids in layer order: index 0 is the
        // background, 1 the sun.
        int[] resourceIds = WallpaperLoader.loadWallpaper(mContext).getAllTextures();
        assertArrayEquals(new float[] {720f, 640f},
                TextureManager.getInstance().getTexture(resourceIds[0]).size, 0f);
        assertArrayEquals(new float[] {160f, 160f},
                TextureManager.getInstance().getTexture(resourceIds[1]).size, 0f);
    }

    @Test
    public void anOffsetMovesALayerAcrossTheExtraWidthOfAWiderWallpaperOnly() throws InterruptedException {
        // A 360 wide surface leaves part of the 720 wide layout off screen, so the last page moves
        // the background; a 1280 wide surface leaves none, so it stays at 0.
        assertEquals(-0.28125f, backgroundXOnTheLastPage(360), 1e-6f);
        assertEquals(0f, backgroundXOnTheLastPage(1280), 0f);
    }

    @Test
    public void aLayoutSizeOfZeroTakesTheSurfaceSize() {
        // The first frame loads the default layout; only then is it swapped for a copy with the
        // same layers and no size.
        GlHost.drawFirstFrame(mRenderer, 360, 640);
        WallpaperLayout sizeless = new WallpaperLayout();
        for (LayerImage layerImage : WallpaperLoader.loadWallpaper(mContext).getLayerImages()) {
            sizeless.addLayerImage(layerImage);
        }
        // Reflection replaces the renderer's layout, so the field name must match.
        ReflectionHelpers.setField(mRenderer, "mWallpaperLayout", sizeless);

        // A size change followed by a frame makes the renderer place the layers against the new
        // 400 by 800 surface.
        mRenderer.onSurfaceChanged(null, 400, 800);
        mRenderer.onDrawFrame(null);

        // The sun stands 160 above the centre: a fifth of an 800 high wallpaper.
        assertEquals(-0.2f, layer(mRenderer, 1).getProperty(PropertyType.Y).value(), 1e-6f);
    }

    /**
     * Draws on a surface 640 high and scrolls to the last page.
     * @return the background's x once a frame after the scroll has been computed.
     */
    private float backgroundXOnTheLastPage(int surfaceWidth) throws InterruptedException {
        // Each width gets its own renderer so the two scrolls do not share state.
        WallpaperRenderer renderer = new WallpaperRenderer(mContext, new RecordingSurface());
        GlHost.drawFirstFrame(renderer, surfaceWidth, 640);
        renderer.onResume();
        // 1 is the offset of the last page.
        renderer.onOffsetChanged(1f);
        // The sun's fade is half way in the first frame computed after this advance.
        advance(500);
        Property alpha = layer(renderer, 1).getProperty(PropertyType.ALPHA);
        // The exact 0.5 can only come from a frame computed after the advance, which is after the
        // offset was set.
        await("a frame after the scroll", () -> alpha.value() == 0.5f);
        // Pausing stops the modifiers, so the x read below no longer changes.
        renderer.onPause();
        // Lets that frame finish.
        Thread.sleep(50);
        return layer(renderer, 0).getProperty(PropertyType.X).value();
    }
}
