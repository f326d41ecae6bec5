package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier;

/**
 * An OffsetModifier is updated based on an argument and is not time based as a normal Modifier
 * is.
 */
public class OffsetModifier extends Modifier {

    public OffsetModifier(ModifierDescriptor descriptor, Property property) {
        super(descriptor, property);
    }

    @Override
    public synchronized void modify(PropertyBuffer propertyBuffer, ArgumentCollection arguments) {
        // Indexes the path directly by the current argument value, with no time component.
        // createModifier routes only WALLPAPER_OFFSET here.
        float value = mDescriptor.getValueFromPath(arguments.getArgument(mDescriptor.argumentType));

        updateProperty(propertyBuffer, value);

        // Further updates are driven by offset changes, not by this modifier being active.
        mIsActive = false;
    }
}
