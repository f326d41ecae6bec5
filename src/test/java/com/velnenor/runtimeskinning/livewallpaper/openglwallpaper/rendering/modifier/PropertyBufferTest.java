package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier;

import static com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier.Descriptors.descriptor;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Posts from modifiers of each Mode into one property's buffer, as ModifierManager's frames do.
 */
public class PropertyBufferTest {

    private final Property mProperty = new Property(100f);
    private final PropertyBuffer mBuffer = new PropertyBuffer();
    private final ArgumentCollection mArguments = new ArgumentCollection();

    /**
     * @return a modifier that posts {@code value} in {@code mode} every frame.
     */
    private static Modifier post(Mode mode, float value) {
        ModifierDescriptor descriptor = descriptor(PropertyType.SCALE, ArgumentType.WALLPAPER_OFFSET, value);
        descriptor.mode = mode;
        return new OffsetModifier(descriptor, null);
    }

    /**
     * Lets each modifier post in turn, then applies the buffer to the property.
     */
    private void frame(Modifier... modifiers) {
        for (Modifier modifier : modifiers) {
            modifier.modify(mBuffer, mArguments);
        }
        mBuffer.updateProperty(mProperty);
        mBuffer.reset();
    }

    @Test
    public void setDropsEarlierAbsolutePostsAndAddsAccumulateAcrossFrames() {
        frame(post(Mode.ADD, 2f), post(Mode.SET, 10f), post(Mode.ADD, 3f));
        assertEquals(13f, mProperty.value(), 0f);

        frame(post(Mode.ADD, 3f));
        assertEquals(16f, mProperty.value(), 0f);

        frame(post(Mode.ADD_TEMP, 1f), post(Mode.SET, 5f));
        assertEquals(6f, mProperty.value(), 0f);
    }

    @Test
    public void temporaryValuesOffsetTheBaseForOneFrame() {
        frame(post(Mode.ADD, 2f), post(Mode.ADD_TEMP, 1f), post(Mode.ADD_TEMP, 4f));
        assertEquals(107f, mProperty.value(), 0f);

        frame(post(Mode.ADD_TEMP, 9f), post(Mode.SET_TEMP, 15f), post(Mode.ADD_TEMP, 2f));
        assertEquals(17f, mProperty.value(), 0f);

        frame();
        assertEquals(102f, mProperty.value(), 0f);
    }
}
