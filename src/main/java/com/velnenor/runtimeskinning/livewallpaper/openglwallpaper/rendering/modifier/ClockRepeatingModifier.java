package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier;

/**
 * An {@link AnimationModifier} which bases its animation on the uptime clock.
 * The animation runs forever but starts over with time intervals given by duration in
 * ModifierDescriptor.
 *
 * This class is thread-safe.
 */
public class ClockRepeatingModifier extends AnimationModifier {

    public ClockRepeatingModifier(ModifierDescriptor descriptor, Property property) {
        super(descriptor, property);
    }

    @Override
    protected float getPathArgument(ArgumentCollection arguments) {
        // The phase comes from absolute uptime, not the start time. start therefore never resets
        // the position, and this never deactivates itself. Example: uptime 2500 with duration 1000
        // gives 0.5.
        return (arguments.uptimeMillis % mDescriptor.duration) / (float) mDescriptor.duration;
    }
}
