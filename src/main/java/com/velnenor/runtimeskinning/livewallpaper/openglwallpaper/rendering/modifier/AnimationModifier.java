/*
 * Animates a property over time. start records the uptime clock and clears the play count. Each
 * modify call turns the elapsed time into a fraction of the descriptor's duration, reads the value
 * path at that fraction and posts the value in the descriptor's mode. At the end of a pass it
 * either restarts from the current frame time or, once the repeats are used up, holds the path end
 * and deactivates.
 */
package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier;

import android.os.SystemClock;

/**
 * A Modifier which is updated based on time and thereby animates a property.
 *
 * This class is thread-safe.
 */
public class AnimationModifier extends Modifier {
    private long mStartMillis;
    private int mPlayedCount;

    public AnimationModifier(ModifierDescriptor descriptor, Property property) {
        super(descriptor, property);
    }

    @Override
    public synchronized void start() {
        mStartMillis = SystemClock.uptimeMillis();

        mPlayedCount = 0;
        super.start();
    }

    protected float getPathArgument(ArgumentCollection arguments) {
        // Example: start at 1000 ms, duration 500, frame at 1250 gives 0.5.
        float pathArgument =
                (float) (arguments.uptimeMillis - mStartMillis) / (float) mDescriptor.duration;

        if (pathArgument >= 1.0f) {
            ++mPlayedCount;

            // With repeatCount 0, the first completed pass makes the count 1, which exceeds 0, so
            // the animation plays once.
            if (mPlayedCount > mDescriptor.repeatCount
                    && mDescriptor.repeatCount != ModifierDescriptor.REPEAT_INFINITE) {
                mIsActive = false;
                pathArgument = 1.0f;
            } else {
                // This frame keeps the overshoot (1.2 becomes 0.2), but the next pass is timed
                // from this frame rather than from the exact end.
                mStartMillis = arguments.uptimeMillis;
                pathArgument %= 1.0f;
            }
        }
        return pathArgument;
    }

    @Override
    public synchronized void modify(PropertyBuffer propertyBuffer, ArgumentCollection arguments) {
        if (mIsActive) {
            float pathArgument = getPathArgument(arguments);
            float value = mDescriptor.getValueFromPath(pathArgument);
            updateProperty(propertyBuffer, value);
        }
    }
}
