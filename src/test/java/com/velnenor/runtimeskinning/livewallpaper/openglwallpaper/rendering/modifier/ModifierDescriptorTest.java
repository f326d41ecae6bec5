/*
 * Checks ModifierDescriptor.validate and the effects it has: the fields a descriptor needs, how
 * values are scaled by its two factors, how a delta sets the duration when a modifier starts, and
 * that validating a descriptor taken from a layer leaves the layer's own descriptor unscaled.
 */
package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier;

import static com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier.Descriptors.descriptor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velnenor.runtimeskinning.livewallpaper.R;
import com.velnenor.runtimeskinning.livewallpaper.wallpaper.LayerImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModifierDescriptorTest {

    @Test
    public void validateNeedsAPropertyPointsAndATimeForTimedArguments() {
        // A missing property or an empty path fails; one point is enough for an offset argument.
        assertFalse(descriptor(null, ArgumentType.WALLPAPER_OFFSET, 1f).validate(1f, 1f));
        assertFalse(descriptor(PropertyType.X, ArgumentType.WALLPAPER_OFFSET).validate(1f, 1f));
        assertTrue(descriptor(PropertyType.X, ArgumentType.WALLPAPER_OFFSET, 1f).validate(1f, 1f));

        // A timed argument fails without a duration; a negative delta does not help, a positive
        // delta stands in for the duration.
        assertFalse(descriptor(PropertyType.ALPHA, ArgumentType.ANIMATION, 1f).validate(1f, 1f));
        ModifierDescriptor clock = descriptor(PropertyType.ROTATION, ArgumentType.CLOCK_REPEAT, 1f);
        clock.duration = 0;
        assertFalse(clock.validate(1f, 1f));
        clock.setAttribute(R.styleable.Modifier_delta, -5f);
        assertFalse(clock.validate(1f, 1f));
        clock.duration = 100;
        assertTrue(clock.validate(1f, 1f));
        ModifierDescriptor animation = descriptor(PropertyType.ALPHA, ArgumentType.ANIMATION, 1f);
        animation.setAttribute(R.styleable.Modifier_delta, 5f);
        assertTrue(animation.validate(1f, 1f));
    }

    @Test
    public void validateScalesAbsolutePositionsByTheDimensionFactorAndRelativeOnesByTheOffsetFactor() {
        ModifierDescriptor absoluteX = descriptor(PropertyType.X, ArgumentType.WALLPAPER_OFFSET, 320f);
        ModifierDescriptor relativeY = descriptor(PropertyType.Y, ArgumentType.WALLPAPER_OFFSET, 0.5f);
        relativeY.valueType = ValueType.RELATIVE;
        ModifierDescriptor absoluteScale = descriptor(PropertyType.SCALE, ArgumentType.WALLPAPER_OFFSET, 2f);

        for (ModifierDescriptor descriptor : new ModifierDescriptor[] {absoluteX, relativeY, absoluteScale}) {
            // Absolute x 320 times 1/640 gives 0.5; relative y 0.5 times -0.25 gives -0.125; scale
            // is not a position and keeps 2.
            descriptor.validate(-0.25f, 1f / 640f);
        }

        assertEquals(0.5f, absoluteX.getValueFromPath(0f), 0f);
        assertEquals(-0.125f, relativeY.getValueFromPath(0f), 0f);
        assertEquals(2f, absoluteScale.getValueFromPath(0f), 0f);
    }

    @Test
    public void aDeltaGivesTheDurationFromThePathsValueLengthOnStart() {
        // The first point has no value, so it takes the property's 50 on start: the value length
        // is 150, and 150 divided by 0.1 is 1500 milliseconds.
        ModifierDescriptor descriptor = descriptor(PropertyType.X, ArgumentType.ANIMATION, null, 200f);
        // 100 a second: 0.1 a millisecond.
        descriptor.setAttribute(R.styleable.Modifier_delta, 100f);
        descriptor.validate(1f, 1f);

        new AnimationModifier(descriptor, new Property(50f)).start();

        assertEquals(1500, (int) descriptor.duration);
    }

    @Test
    public void validatingALayersCopyLeavesTheNextCopyAlone() {
        LayerImage layer = new LayerImage(0, 0f, 0f, 1f, 0f, 1f);
        layer.addModifier(descriptor(PropertyType.X, ArgumentType.WALLPAPER_OFFSET, 320f));

        // Had this scaled the layer's own descriptor, the next read would give 0.5 rather than
        // 320.
        layer.getModifierDescriptors().get(0).validate(1f, 1f / 640f);

        assertEquals(320f, layer.getModifierDescriptors().get(0).getValueFromPath(0f), 0f);
    }
}
