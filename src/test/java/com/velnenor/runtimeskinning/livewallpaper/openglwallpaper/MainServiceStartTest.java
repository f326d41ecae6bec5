package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper;

import static com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.GlHost.advance;
import static com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.GlHost.await;
import static com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.GlHost.layer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;

import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.gfx.Sprite;
import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.gfx.TextureManager;
import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.WallpaperRenderer;
import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier.Property;
import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier.PropertyType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the wallpaper as Android does, with the default layout, and shows each of its jobs
 * through the service's own entry points. The host's part is played here: Robolectric stands for
 * Android, {@link ShadowWallpaperEngine} for the attached engine and {@link GlHost} for the GL
 * thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWallpaperEngine.class)
public class MainServiceStartTest {

    /**
     * Half as wide as the layout's 720dp, so the background is two screens wide.
     */
    private static final int WIDTH = 360;
    private static final int HEIGHT = 640;
    private static final float EPSILON = 1e-4f;

    private MainService mService;
    private WallpaperService.Engine mEngine;
    private GLSurfaceView mView;
    private WallpaperRenderer mRenderer;

    @Before
    public void startWallpaper() {
        mService = Robolectric.buildService(MainService.class).create().get();
        mEngine = mService.onCreateEngine();
        mEngine.onCreate(mEngine.getSurfaceHolder());
        mEngine.onVisibilityChanged(true);
        mView = ReflectionHelpers.getField(mEngine, "mGlSurfaceView");
        mRenderer = ReflectionHelpers.getField(mView, "mRenderer");
        GlHost.drawFirstFrame(mRenderer, WIDTH, HEIGHT);
    }

    @Test
    public void scrollingMovesTheBackgroundAcrossItsExtraWidth() {
        Property x = layer(mRenderer, 0).getProperty(PropertyType.X);

        mEngine.onOffsetsChanged(1f, 0f, 0.5f, 0f, 0, 0);
        await("the right page", () -> Math.abs(x.value() + 0.28125f) < EPSILON);
        mEngine.onOffsetsChanged(0.8f, 0f, 0f, 0f, 0, 0);
        await("the centre when there are no pages", () -> Math.abs(x.value()) < EPSILON);
        mEngine.onOffsetsChanged(0f, 0f, 0.5f, 0f, 0, 0);
        await("the left page", () -> Math.abs(x.value() - 0.28125f) < EPSILON);
    }

    @Test
    public void timeFadesInOnResumeAndTurnsTheClock() throws InterruptedException {
        Sprite sun = layer(mRenderer, 1);
        Property alpha = sun.getProperty(PropertyType.ALPHA);
        Property rotation = sun.getProperty(PropertyType.ROTATION);
        await("the fade to start", () -> alpha.value() == 0f);

        advance(500);
        await("half the fade", () -> Math.abs(alpha.value() - 0.5f) < EPSILON);
        awaitClock(rotation);

        advance(1000);
        await("the end of the fade", () -> alpha.value() == 1f);
        advance(1000);
        awaitClock(rotation);
        // Lets the frame that turned the clock finish.
        Thread.sleep(50);
        assertEquals("a finished fade holds its end", 1f, alpha.value(), 0f);
    }

    @Test
    public void touchStartsAndStopsThePulse() {
        Property scale = layer(mRenderer, 1).getProperty(PropertyType.SCALE);

        touch(MotionEvent.ACTION_DOWN);
        advance(150);
        await("the pulse to grow", () -> Math.abs(scale.value() - 1.25f) < EPSILON);

        touch(MotionEvent.ACTION_UP);
        await("the pulse to stop", () -> scale.value() == 1f);
    }

    @Test
    public void configurationChangeReloadsTheLayoutOnTheNextFrame() {
        int background = mService.getResources()
                .getIdentifier("background", "drawable", mService.getPackageName());
        int handle = TextureManager.getInstance().getTexture(background).handle;
        Sprite before = layer(mRenderer, 0);

        mService.onConfigurationChanged(new Configuration());
        mRenderer.onDrawFrame(null);

        assertNotSame(before, layer(mRenderer, 0));
        assertNotEquals(handle, TextureManager.getInstance().getTexture(background).handle);
    }

    @Test
    public void hidingPausesTheModifiersAndDestroyEndsTheEngine() throws InterruptedException {
        Property rotation = layer(mRenderer, 1).getProperty(PropertyType.ROTATION);
        advance(100);
        awaitClock(rotation);
        assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, mView.getRenderMode());

        mEngine.onVisibilityChanged(false);
        // A frame that was under way when the pause came ends with the time it read.
        Thread.sleep(50);
        float held = rotation.value();
        advance(1000);
        Thread.sleep(100);
        assertEquals(held, rotation.value(), 0f);
        assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, mView.getRenderMode());

        Thread glThread = ReflectionHelpers.getField(mView, "mGLThread");
        mEngine.onDestroy();
        glThread.join(5000);
        assertFalse(glThread.isAlive());
        // A late touch reaches an ended engine, which ignores it.
        touch(MotionEvent.ACTION_DOWN);
    }

    /**
     * Delivers a touch as Android does: only to an engine that has enabled touch events.
     */
    private void touch(int action) {
        int flags = ReflectionHelpers.getField(mEngine, "mWindowFlags");
        if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0) {
            mEngine.onTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        }
    }

    /**
     * Waits for the layout's clock, one turn every 8 seconds of uptime, to show the time now.
     */
    private static void awaitClock(Property rotation) {
        float turn = (SystemClock.uptimeMillis() % 8000) / 8000f;
        await("the clock", () -> Math.abs(rotation.value() - turn * 6.2831855f) < EPSILON);
    }
}
