package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier;

import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.gfx.Sprite;

/**
 * A Modifier is used to change the value for a {@link PropertyType} for a {@link Sprite}. A
 * new value is set for property per frame. Is it based on an {@link ArgumentType} and how it
 * or when it should modify is set by a {@link ModifierTrigger}. If which property that it modifies
 * can be set to be relative or absolute (i.e. either a value or an offset) and
 * {@link Mode} can then be used to determined how the modifier updates the property.
 *
 * To create a modifier use {@link #createModifier(ModifierDescriptor, Sprite)}.
 *
 */
public abstract class Modifier {
    protected final ModifierDescriptor mDescriptor;

    /**
     * Set by start and cleared by stop, and by subclasses once they finish.
     */
    protected boolean mIsActive = false;

    private final Property mProperty;

    /**
     * Create a new Modifier base on descriptor and property.
     */
    protected Modifier(ModifierDescriptor descriptor, Property property)
    {
        mDescriptor = descriptor;
        mProperty = property;
    }

    /**
     * Create a new Modifier based on a ModifierDescriptor.
     *
     * @throws BadModifierSetupException if property type isn't found or unknown.
     */
    public static Modifier createModifier(ModifierDescriptor descriptor, Sprite sprite)
            throws BadModifierSetupException {
        // A sprite without the requested property is rejected here rather than during frame
        // updates.
        Property property = sprite.getProperty(descriptor.propertyType);

        if (property == null) {
            throw new BadModifierSetupException("Modifier is badly formatted.");
        }

        Modifier modifier;
        // ANIMATION, and any type without its own case, gets the time-based AnimationModifier.
        switch (descriptor.argumentType) {
            case WALLPAPER_OFFSET:
                modifier = new OffsetModifier(descriptor, property);
                break;
            case CLOCK_REPEAT:
                modifier = new ClockRepeatingModifier(descriptor, property);
                break;
            default:
                modifier = new AnimationModifier(descriptor, property);
                break;
        }

        return modifier;
    }

    /**
     * ModifierManager keys buffers by this Property, so all modifiers on one Property write into
     * one shared buffer.
     */
    public Property getProperty() {
        return mProperty;
    }

    public ArgumentType getType() {
        return mDescriptor.argumentType;
    }

    public ModifierTrigger getStartTrigger() {
        return mDescriptor.startTrigger;
    }

    public ModifierTrigger getStopTrigger() {
        return mDescriptor.stopTrigger;
    }

    /**
     * Check if this modifier is active. A modifier becomes active when it is started and
     * automatically becomes inactive as soon as it is no longer applicable.
     */
    public boolean isActive() {
        return mIsActive;
    }

    public synchronized void start() {
        mIsActive = true;
        // Rebases the descriptor on the property's full value, offset included. Value-less path
        // points therefore start from the property's current state, and a delta-based duration is
        // recomputed.
        mDescriptor.setCurrentPropertyValue(mProperty.value());
    }

    public synchronized void stop() {
        mIsActive = false;
    }

    /**
     * Updates a {@link PropertyBuffer} for the next frame with the new value based on the current
     * mode.
     */
    public abstract void modify(PropertyBuffer propertyBuffer, ArgumentCollection arguments);

    /**
     * A mode without a case here posts nothing to the buffer.
     */
    protected void updateProperty(PropertyBuffer propertyBuffer, float value) {
        switch (mDescriptor.mode) {
            case SET:
                propertyBuffer.set(value);
                break;

            case SET_TEMP:
                propertyBuffer.setTemp(value);
                break;

            case ADD:
                propertyBuffer.add(value);
                break;

            case ADD_TEMP:
                propertyBuffer.addTemp(value);
                break;
        }
    }
}
