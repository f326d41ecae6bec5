package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier;

import com.velnenor.runtimeskinning.livewallpaper.wallpaper.Point;

/**
 * Builds modifier descriptors as the layout loader does.
 */
final class Descriptors {

    private Descriptors() {
    }

    /**
     * @param values the path's values at evenly spaced arguments from 0 to 1; null for none.
     * @return a descriptor of the given property and argument, mode SET, not yet validated.
     */
    static ModifierDescriptor descriptor(PropertyType property, ArgumentType argument, Float... values) {
        ModifierDescriptor descriptor = new ModifierDescriptor();
        descriptor.propertyType = property;
        descriptor.argumentType = argument;
        for (int i = 0; i < values.length; i++) {
            float pointArgument = values.length == 1 ? 0f : i / (float) (values.length - 1);
            descriptor.addPoint(new Point(pointArgument, values[i]));
        }
        return descriptor;
    }

    /**
     * @return a validated animation of the alpha from 0 to 10.
     */
    static ModifierDescriptor animation(int duration, int repeatCount) {
        ModifierDescriptor descriptor = descriptor(PropertyType.ALPHA, ArgumentType.ANIMATION, 0f, 10f);
        descriptor.duration = duration;
        descriptor.repeatCount = repeatCount;
        descriptor.validate(1f, 1f);
        return descriptor;
    }
}
