package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier;

/**
 * Only ModifierDescriptor.validate reads this, to choose the factor for X and Y paths. Ordinals
 * are what setAttribute with R.styleable.Modifier_valueType expects.
 */
public enum ValueType {
    /**
     * Specifies that the value a property receives from a {@link Modifier} is absolute,
     * and should replace the currently set value (the property base) rather than offset it.
     */
    ABSOLUTE,
    /**
     * Specifies that the value a property receives from a {@link Modifier} is relative,
     * and should offset the currently set value (the property base) rather than replace it.
     */
    RELATIVE
}
