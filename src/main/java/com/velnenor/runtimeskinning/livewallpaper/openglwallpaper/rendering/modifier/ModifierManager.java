/*
 * Runs modifiers from one background update loop. addModifier gives each property a shared buffer
 * and files the modifier under its start and stop triggers. Resume, pause, offset and touch events
 * start or stop modifiers and ask ThreadState whether the loop should run. Each pass stamps the
 * time, lets every modifier post into its property's buffer, applies and resets each buffer, then
 * sleeps out the rest of an 8 ms frame. Continuous rendering is switched on and off together with
 * the loop.
 */
package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.RenderSurface;
import com.velnenor.runtimeskinning.livewallpaper.utils.WpLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Performs all updates to a number of {@link Modifier}s and their associated {@link Property}
 * values.
 *
 * Thread safe.
 *
 */
public class ModifierManager {
    /**
     * One buffer per Property object, shared by every modifier that targets it, so their posts
     * combine within a frame before being applied.
     */
    private final Map<Property, PropertyBuffer> mPropertyBuffers
            = new ConcurrentHashMap<Property, PropertyBuffer>();
    /**
     * Registration order is the order modify runs each frame, which matters because SET discards
     * earlier absolute adds.
     */
    private final List<Modifier> mModifiers = new CopyOnWriteArrayList<Modifier>();
    private final Map<ModifierTrigger, List<Modifier>> mModifierStarts
            = new ConcurrentHashMap<ModifierTrigger, List<Modifier>>();
    private final Map<ModifierTrigger, List<Modifier>> mModifierStops
            = new ConcurrentHashMap<ModifierTrigger, List<Modifier>>();
    private final ArgumentCollection mArgumentCollection = new ArgumentCollection();

    private final ThreadState mState;
    private final RenderSurface mRenderSurface;
    /**
     * Set by offset changes and cleared at the start of each pass, so the loop runs at least one
     * pass after an offset change even with no active modifier.
     */
    private AtomicBoolean mIsOffsetDirty = new AtomicBoolean();

    public ModifierManager(RenderSurface renderSurface) {
        mRenderSurface = renderSurface;
        mState = new ThreadState();
    }

    public void onResume() {
        mState.setPausedFromOutside(false);
        // The pause flag is cleared first so that the check startModifiers makes after starting
        // ON_RESUME modifiers can launch the loop.
        startModifiers(ModifierTrigger.ON_RESUME);
    }

    public void onPause() {
        mState.setPausedFromOutside(true);
    }

    public void onWallpaperOffsetChanged(float xOffset) {
        mArgumentCollection.setArgument(ArgumentType.WALLPAPER_OFFSET, xOffset);

        mIsOffsetDirty.set(true);
        // Null re-evaluates without claiming the loop; with the flag set, this starts a loop if
        // none is running.
        mState.updateAndGetActive(null);
    }

    public void onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops run before starts, so a modifier filed under the same trigger for both
                // ends up restarted rather than stopped.
                stopModifiers(ModifierTrigger.ON_SCREEN_TOUCH_DOWN);
                startModifiers(ModifierTrigger.ON_SCREEN_TOUCH_DOWN);
                break;

            case MotionEvent.ACTION_UP:
                stopModifiers(ModifierTrigger.ON_SCREEN_TOUCH_UP);
                startModifiers(ModifierTrigger.ON_SCREEN_TOUCH_UP);
                break;
        }
    }

    public void reset() {
        // Pausing makes the running loop end at its next check before the collections are emptied.
        onPause();

        mPropertyBuffers.clear();
        mModifiers.clear();
        mModifierStarts.clear();
        mModifierStops.clear();

        // Cleared so a stale offset change cannot reactivate the loop on the next resume.
        mIsOffsetDirty.set(false);
    }

    public void addModifier(Modifier modifier) {
        if (!mPropertyBuffers.containsKey(modifier.getProperty())) {
            mPropertyBuffers.put(modifier.getProperty(), new PropertyBuffer());
        }

        mModifiers.add(modifier);

        addToMap(modifier, modifier.getStartTrigger(), mModifierStarts);
        addToMap(modifier, modifier.getStopTrigger(), mModifierStops);
    }

    private void addToMap(Modifier modifier, ModifierTrigger trigger,
            Map<ModifierTrigger, List<Modifier>> map) {
        // A modifier without this trigger is not filed, so no event starts or stops it in this
        // direction.
        if (trigger == null) {
            return;
        }

        List<Modifier> modifiers = map.get(trigger);

        if (modifiers == null) {
            modifiers = new ArrayList<Modifier>();
            map.put(trigger, modifiers);
        }

        modifiers.add(modifier);
    }

    private void startModifiers(ModifierTrigger trigger) {
        List<Modifier> modifiers = mModifierStarts.get(trigger);
        if (modifiers != null) {
            for (Modifier modifier : modifiers) {
                modifier.start();
            }

            // Re-evaluated so a newly started modifier launches the loop.
            mState.updateAndGetActive(null);
        }
    }

    private void stopModifiers(ModifierTrigger trigger) {
        List<Modifier> modifiers = mModifierStops.get(trigger);
        // Nothing is re-evaluated here; a running loop sees the stopped modifiers at its next
        // check and ends itself.
        if (modifiers != null) {
            for (Modifier modifier : modifiers) {
                modifier.stop();
            }
        }
    }

    /**
     * Holds the current thread state. Used to make sure only one thread is active at one time.
     */
    private class ThreadState {
        private boolean mIsActive = false;
        private boolean mPausedFromOutside = true;
        private UpdateThread mUpdateThread;
        /**
         * A single-thread executor runs a newly submitted loop only after an older one has
         * returned, never alongside it.
         */
        private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

        /**
         * Check if manager needs to be updated. Determine appropriate thread.
         *
         * @param nextUpdateThread- will thread be allowed to update.
         *
         * @return if next update thread should be allowed to update.
         */
        public synchronized boolean updateAndGetActive(UpdateThread nextUpdateThread) {
            // Only outside callers (null) or the current UpdateThread may re-evaluate. A
            // superseded thread gets false and exits.
            if (nextUpdateThread == null || nextUpdateThread == mUpdateThread) {
                boolean newIsActive = shouldBeActive();
                // Work happens only on a transition. A new UpdateThread is submitted only when
                // going from inactive to active, so repeated calls while active never add loops.
                if (mIsActive != newIsActive) {
                    mIsActive = newIsActive;

                    mRenderSurface.setContinuousRenderingEnabled(mIsActive);

                    if (mIsActive) {
                        mUpdateThread = new UpdateThread();
                        mExecutor.submit(mUpdateThread);
                    }
                }
                return mIsActive;
            }
            return false;
        }

        /**
         * Set status if wallpaper is paused from outside, e.g. if entire wallpaper is paused.
         */
        public synchronized void setPausedFromOutside(boolean pausedFromOutside) {
            mPausedFromOutside = pausedFromOutside;
            updateAndGetActive(null);
        }

        /**
         * Check if manager is to be updated. True if not paused from outside and either the
         * offset has changed or a modifier is active.
         *
         * @return if manager for updating is to be active.
         */
        private boolean shouldBeActive() {
            // Pausing outranks everything, including a pending offset change.
            if (mPausedFromOutside) {
                return false;
            }

            if (mIsOffsetDirty.get()) {
                return true;
            }

            for (Modifier modifier : mModifiers) {
                if (modifier.isActive()) {
                    return true;
                }
            }

            return false;
        }
    }

    private class UpdateThread implements Runnable {
        private static final long FRAME_DURATION = 8L;

        @Override
        public void run() {
            while (mState.updateAndGetActive(this)) {
                // Cleared before the modifiers run, so an offset arriving during this pass marks
                // it dirty again and forces another pass.
                mIsOffsetDirty.set(false);
                // One stamp per pass, so every modifier animates against the same time; it also
                // marks the frame start for the sleep.
                mArgumentCollection.uptimeMillis = SystemClock.uptimeMillis();
                for (Modifier modifier : mModifiers) {
                    // Every registered modifier is called. AnimationModifier ignores the call
                    // while inactive, but OffsetModifier posts on every pass.
                    modifier.modify(mPropertyBuffers.get(modifier.getProperty()), mArgumentCollection);
                }

                for (Map.Entry<Property, PropertyBuffer> entry : mPropertyBuffers.entrySet()) {
                    // Apply then reset, so each buffer starts the next pass empty.
                    entry.getValue().updateProperty(entry.getKey());
                    entry.getValue().reset();
                }
                maintainFrameRate(mArgumentCollection.uptimeMillis);
            }
        }

        /**
         * Makes sure manager thread waits for next frame to initialise.
         */
        private void maintainFrameRate(long frameStart) {
            // Example: a frame starting at 1000 ms that finishes at 1003 sleeps 5 ms. Work of 8 ms
            // or more skips the sleep.
            long sleepTime = (frameStart + FRAME_DURATION) - SystemClock.uptimeMillis();

            if (sleepTime > 0) {
                try {
                    Thread.sleep(sleepTime);
                } catch (InterruptedException e) {
                    // An interrupt is only logged, and the loop goes straight on to its next
                    // check.
                    WpLog.e("Failed to maintain update frame rate.", e);
                }
            }
        }
    }
}
