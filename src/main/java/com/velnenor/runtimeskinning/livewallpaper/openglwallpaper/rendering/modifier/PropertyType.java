package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier;

/**
 * Represents all possible properties of a {@link Sprite} that can be modified with a
 * {@link Modifier} or a {@link ModifierDescriptor}.
 */
public enum PropertyType {
    /**
     * Only X and Y get the extra factors in ModifierDescriptor.validate. Ordinals are what
     * setAttribute with R.styleable.Modifier_property expects.
     */
    X, Y, ROTATION, SCALE, ALPHA
}
