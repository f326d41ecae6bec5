package com.velnenor.runtimeskinning.livewallpaper.wallpaper;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;

import com.velnenor.runtimeskinning.livewallpaper.R;
import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier.ModifierDescriptor;
import com.velnenor.runtimeskinning.livewallpaper.utils.WpLog;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Loads wallpaper contents from the wallpaper layout xml file.
 */
public class WallpaperLoader {

    private static final String XML_IMAGE = "Image";
    private static final String XML_WALLPAPER = "Wallpaper";
    private static final String XML_MODIFIER = "Modifier";
    private static final String XML_POINT = "Point";

    private WallpaperLoader() {
    }

    /**
     * Loads the wallpaper xml layout.
     * <p>
     */
    public static WallpaperLayout loadWallpaper(Context context) {
        WallpaperLayout wallpaperLayout = new WallpaperLayout();

        try (XmlResourceParser parser =
                     context.getResources().getXml(R.xml.wallpaper_layout)) {

            LayerImage layerImage = null;
            ModifierDescriptor descriptor = null;

            int eventType;

            // The scan is flat and matches tags by name alone. A Modifier attaches to the most
            // recent Image and a Point to the most recent Modifier, whatever the actual nesting.
            while ((eventType = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (eventType != XmlPullParser.START_TAG) {
                    continue;
                }

                switch (parser.getName()) {
                    case XML_WALLPAPER:
                        // Index 0 is the width, index 1 the height
                        TypedArray a =
                                context.obtainStyledAttributes(parser, R.styleable.Wallpaper);
                        // A missing width or height defaults to 0.
                        float width = a.getDimension(0, 0);
                        float height = a.getDimension(1, 0);
                        wallpaperLayout.setSize(width, height);
                        a.recycle();
                        break;
                    case XML_IMAGE:
                        layerImage = loadLayerImage(context, parser);
                        wallpaperLayout.addLayerImage(layerImage);
                        break;
                    case XML_MODIFIER:
                        descriptor = loadModifierDescriptor(context, parser);
                        // A Modifier that appears before any Image is parsed and then dropped.
                        if (layerImage != null) {
                            layerImage.addModifier(descriptor);
                        }
                        break;
                    case XML_POINT:
                        if (descriptor != null) {
                            descriptor.addPoint(getPoint(context, parser));
                        }
                    // The Point case falls through to here, so any code added to default would
                    // also run for Point tags.
                    default:
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // On failure, the layout built so far is returned, which may be partial or empty.
            WpLog.e("Failed to parse wallpaper layout.", e);
        }

        return wallpaperLayout;
    }

    private static LayerImage loadLayerImage(Context context, XmlResourceParser parser) {
        float x, y;

        // Attribute indices: image, x, y, scale, rotation, alpha
        TypedArray a = context.obtainStyledAttributes(parser, R.styleable.Image);
        int imageResId = a.getResourceId(0, 0);
        x = a.getDimension(1, 0);
        y = a.getDimension(2, 0);
        // Absent attributes fall back to scale 1, rotation 0, alpha 1 and resource id 0.
        float scale = a.getFloat(3, 1.f);
        float rotation = a.getFloat(4, 0);
        float alpha = a.getFloat(5, 1.f);
        a.recycle();

        return new LayerImage(imageResId, x, y, scale, rotation, alpha);
    }

    private static ModifierDescriptor loadModifierDescriptor(Context context, XmlResourceParser parser) {
        TypedArray a;
        TypedValue typedValue = new TypedValue();

        a = context.obtainStyledAttributes(parser, R.styleable.Modifier);
        ModifierDescriptor descriptor = new ModifierDescriptor();
        // The styleable index itself is used as the attribute key, so keys follow the attribute
        // order in R.styleable.Modifier. Values of any type other than float, decimal int or
        // dimension are silently skipped.
        for (int i = 0; i < R.styleable.Modifier.length; i++) {
            if (a.hasValue(i)) {
                a.getValue(i, typedValue);
                switch (typedValue.type) {
                    case TypedValue.TYPE_FLOAT:
                        descriptor.setAttribute(i, a.getFloat(i, 0));
                        break;
                    case TypedValue.TYPE_INT_DEC:
                        descriptor.setAttribute(i, a.getInt(i, 0));
                        break;
                    case TypedValue.TYPE_DIMENSION:
                        descriptor.setAttribute(i, a.getDimension(i, 0));
                        break;
                    default:
                }
            }
        }
        a.recycle();

        return descriptor;
    }

    private static Point getPoint(Context context, XmlResourceParser parser) {
        TypedArray a;
        TypedValue typedValue = new TypedValue();

        // Index 0 is the argument, index 1 the optional value
        a = context.obtainStyledAttributes(parser, R.styleable.Point);
        // A missing argument defaults to 0, and the value stays null when absent.
        float argument = a.getFloat(0, 0);
        Float value = null;
        if (a.hasValue(1)) {
            a.getValue(1, typedValue);
            switch(typedValue.type) {
                case TypedValue.TYPE_FLOAT:
                    value = a.getFloat(1, 0);
                    break;
                case TypedValue.TYPE_DIMENSION:
                    value = a.getDimension(1, 0);
                    break;
                default:
                    // Any other value type is read with getInt and widened to float.
                    value = (float)a.getInt(1, 0);
            }
        }
        a.recycle();

        return new Point(argument, value);
    }
}
