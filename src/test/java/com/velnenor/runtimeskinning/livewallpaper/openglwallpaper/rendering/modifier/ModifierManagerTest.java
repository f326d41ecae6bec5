/*
 * Tests that ModifierManager starts and stops each modifier only on its own trigger, turns the
 * surface's continuous rendering on while something moves and off afterwards, and freezes updates
 * on pause. Before each test, addModifiers registers a fade, a pulse and an offset-driven scroll
 * on one manager over a recording surface. After each test, stopUpdates pauses the manager. The
 * tests move time with advance and poll with await, because results show up asynchronously rather
 * than on return.
 */
package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier;

import static com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.GlHost.advance;
import static com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.GlHost.await;
import static com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier.Descriptors.animation;
import static com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier.Descriptors.descriptor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.RecordingSurface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A fade of 100 ms started on resume, an endless pulse started by touching and stopped by letting
 * go, and a scroll that follows the wallpaper offset, each on a property of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifierManagerTest {

    private final RecordingSurface mSurface = new RecordingSurface();
    private final ModifierManager mManager = new ModifierManager(mSurface);
    private final Property mFaded = new Property(0f);
    private final Property mScrolled = new Property(0f);
    private Modifier mFade;
    private Modifier mPulse;

    @Before
    public void addModifiers() {
        // A duration of 100 ms and a repeat count of 0, so the fade plays once.
        ModifierDescriptor fade = animation(100, 0);
        fade.startTrigger = ModifierTrigger.ON_RESUME;
        mFade = new AnimationModifier(fade, mFaded);
        ModifierDescriptor pulse = animation(100, ModifierDescriptor.REPEAT_INFINITE);
        pulse.startTrigger = ModifierTrigger.ON_SCREEN_TOUCH_DOWN;
        pulse.stopTrigger = ModifierTrigger.ON_SCREEN_TOUCH_UP;
        mPulse = new AnimationModifier(pulse, new Property(0f));
        // The path runs from 0 to 10, so an offset of 0.25 later maps to 2.5.
        ModifierDescriptor scroll = descriptor(PropertyType.X, ArgumentType.WALLPAPER_OFFSET, 0f, 10f);
        scroll.validate(1f, 1f);
        mManager.addModifier(mFade);
        mManager.addModifier(mPulse);
        mManager.addModifier(new OffsetModifier(scroll, mScrolled));
    }

    @After
    public void stopUpdates() {
        // Pausing leaves no updates running into the next test.
        mManager.onPause();
    }

    private void touch(int action) {
        // All times and coordinates are zero, so only the action decides which trigger fires.
        mManager.onTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    @Test
    public void triggersStartAndStopOnlyTheirOwnModifiersAndRenderingFollows() {
        // Nothing is active before resume, so rendering stays on demand.
        assertFalse(mSurface.continuous);
        mManager.onResume();
        assertTrue(mFade.isActive());
        assertFalse(mPulse.isActive());
        // The active fade alone is enough to switch continuous rendering on.
        assertTrue(mSurface.continuous);

        touch(MotionEvent.ACTION_DOWN);
        assertTrue(mPulse.isActive());
        touch(MotionEvent.ACTION_UP);
        // Letting go stops the pulse but leaves the fade running.
        assertFalse(mPulse.isActive());
        assertTrue(mFade.isActive());

        // At 150 ms the 100 ms fade is over, so it must end at its path's last value, 10.
        advance(150);
        await("the fade to end", () -> !mFade.isActive());
        await("continuous rendering to stop", () -> !mSurface.continuous);
        assertEquals(10f, mFaded.value(), 0f);

        mManager.onWallpaperOffsetChanged(0.25f);
        // One frame renders the new scroll value, and rendering then goes back to on demand.
        await("a frame for the new offset", () -> mScrolled.value() == 2.5f);
        await("continuous rendering to stop again", () -> !mSurface.continuous);
    }

    @Test
    public void pausingStopsTheUpdates() throws InterruptedException {
        mManager.onResume();
        advance(50);
        // 50 of 100 ms is halfway, so the fade reads 5 of 10.
        await("half the fade", () -> mFaded.value() == 5f);

        mManager.onPause();
        assertFalse(mSurface.continuous);
        // A frame that was under way when the pause came ends with the time it read.
        Thread.sleep(50);
        advance(50);
        Thread.sleep(100);
        assertEquals(5f, mFaded.value(), 0f);
        // After a pause the fade still counts as active: it was frozen, not finished.
        assertTrue(mFade.isActive());
    }
}
