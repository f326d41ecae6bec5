/*
 * Drives AnimationModifier and ClockRepeatingModifier by hand, one frame at a time. A frame puts
 * the uptime in the argument collection, lets the modifier write into the buffer, applies the
 * buffer to the property and resets it. Robolectric's clock stands still, so the uptime read when
 * the fields are made is the same one the modifiers read on start, and times after mStart are
 * times after the start.
 */
package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier;

import static com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier.Descriptors.animation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays animations of the alpha from 0 to 10 frame by frame, at chosen times after their start.
 */
@RunWith(RobolectricTestRunner.class)
public class AnimationModifierTest {

    private final Property mProperty = new Property(0f);
    private final PropertyBuffer mBuffer = new PropertyBuffer();
    private final ArgumentCollection mArguments = new ArgumentCollection();
    private final long mStart = SystemClock.uptimeMillis();

    private AnimationModifier start(int duration, int repeatCount) {
        AnimationModifier modifier = new AnimationModifier(animation(duration, repeatCount), mProperty);
        modifier.start();
        return modifier;
    }

    /**
     * Computes the frame {@code millis} after the start.
     */
    private void frame(Modifier modifier, long millis) {
        frameAt(modifier, mStart + millis);
    }

    /**
     * Computes the frame at the uptime {@code uptimeMillis}.
     */
    private void frameAt(Modifier modifier, long uptimeMillis) {
        mArguments.uptimeMillis = uptimeMillis;
        modifier.modify(mBuffer, mArguments);
        mBuffer.updateProperty(mProperty);
        // Resetting keeps one frame's value from carrying into the next.
        mBuffer.reset();
    }

    @Test
    public void anAnimationEndsAtItsLastValueAfterItsRepeats() {
        AnimationModifier once = start(100, 0);
        // 50 of 100 milliseconds is half way from 0 to 10, so 5; at 150 the single play is over
        // and the last value, 10, holds.
        frame(once, 50);
        assertEquals(5f, mProperty.value(), 1e-6f);
        frame(once, 150);
        assertEquals(10f, mProperty.value(), 0f);
        assertFalse(once.isActive());

        // A repeat count of 2 means three plays of 100 each, so it is still active at 200 and ends
        // at 300.
        AnimationModifier thrice = start(100, 2);
        frame(thrice, 100);
        frame(thrice, 200);
        assertTrue(thrice.isActive());
        frame(thrice, 300);
        assertFalse(thrice.isActive());
        assertEquals(10f, mProperty.value(), 0f);

        AnimationModifier forever = start(100, ModifierDescriptor.REPEAT_INFINITE);
        for (int play = 1; play <= 20; play++) {
            // Twenty full plays still leave an endless animation active.
            frame(forever, play * 100);
        }
        assertTrue(forever.isActive());
    }

    @Test
    public void aClockFollowsUptimeModuloItsDuration() {
        ClockRepeatingModifier clock = new ClockRepeatingModifier(animation(1000, 0), mProperty);
        clock.start();

        // The clock reads absolute uptime, not time since start: 2500 mod 1000 is 500, half the
        // path, so 5; 3250 mod 1000 is 250, so 2.5.
        frameAt(clock, 2500);
        assertEquals(5f, mProperty.value(), 1e-6f);

        frameAt(clock, 3250);
        assertEquals(2.5f, mProperty.value(), 1e-6f);
    }
}
