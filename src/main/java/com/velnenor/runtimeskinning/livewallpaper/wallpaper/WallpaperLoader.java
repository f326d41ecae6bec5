/*
 * Parses the wallpaper_layout XML resource into a WallpaperLayout by walking start tags in
 * document order. A Wallpaper tag sets the layout size, an Image tag creates a LayerImage and adds
 * it to the layout, a Modifier tag attaches a descriptor to the most recent image, and a Point tag
 * adds a point to the most recent descriptor. Parse or read errors are logged, and the layout
 * built up to that point is returned.
 */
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

    /**
     * Only the static methods are used, so no instance is created.
     */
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

            // These hold the most recently started image and modifier, so nesting is taken from
            // tag order alone. Neither is cleared on end tags, so a Modifier placed after a closed
            // Image still attaches to that earlier image.
            LayerImage layerImage = null;
            ModifierDescriptor descriptor = null;

            int eventType;

            while ((eventType = parser.next()) != XmlPullParser.END_DOCUMENT) {
                // End tags, text and other events are skipped, so only start tags change state.
                if (eventType != XmlPullParser.START_TAG) {
                    continue;
                }

                switch (parser.getName()) {
                    case XML_WALLPAPER:
                        TypedArray a =
                                context.obtainStyledAttributes(parser, R.styleable.Wallpaper);
                        // getDimension converts units to pixels, and a missing width or height
                        // gives 0.
                        float width = a.getDimension(R.styleable.Wallpaper_width, 0);
                        float height = a.getDimension(R.styleable.Wallpaper_height, 0);
                        wallpaperLayout.setSize(width, height);
                        a.recycle();
                        break;
                    case XML_IMAGE:
                        layerImage = loadLayerImage(context, parser);
                        wallpaperLayout.addLayerImage(layerImage);
                        break;
                    case XML_MODIFIER:
                        descriptor = loadModifierDescriptor(context, parser);
                        // A Modifier that appears before any Image is still parsed, but it is not
                        // stored anywhere.
                        if (layerImage != null) {
                            layerImage.addModifier(descriptor);
                        }
                        break;
                    case XML_POINT:
                        if (descriptor != null) {
                            descriptor.addPoint(getPoint(context, parser));
                        }
                    default:
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Returns a partly filled layout rather than null, so callers always get an object.
            WpLog.e("Failed to parse wallpaper layout.", e);
        }

        return wallpaperLayout;
    }

    private static LayerImage loadLayerImage(Context context, XmlResourceParser parser) {
        TypedArray a = context.obtainStyledAttributes(parser, R.styleable.Image);
        // Missing attributes fall back to src 0, position 0, scale 1, rotation 0 and alpha 1.
        int imageResId = a.getResourceId(R.styleable.Image_src, 0);
        float x = a.getDimension(R.styleable.Image_x, 0);
        float y = a.getDimension(R.styleable.Image_y, 0);
        float scale = a.getFloat(R.styleable.Image_scale, 1.f);
        float rotation = a.getFloat(R.styleable.Image_rotation, 0);
        float alpha = a.getFloat(R.styleable.Image_alpha, 1.f);
        a.recycle();

        return new LayerImage(imageResId, x, y, scale, rotation, alpha);
    }

    private static ModifierDescriptor loadModifierDescriptor(Context context, XmlResourceParser parser) {
        TypedValue typedValue = new TypedValue();

        TypedArray a = context.obtainStyledAttributes(parser, R.styleable.Modifier);
        ModifierDescriptor descriptor = new ModifierDescriptor();
        // Each styleable index is passed as the attribute key, so the descriptor's keys follow the
        // order of R.styleable.Modifier. Only float, decimal int and dimension values are stored,
        // and any other type is skipped.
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
        TypedValue typedValue = new TypedValue();

        TypedArray a = context.obtainStyledAttributes(parser, R.styleable.Point);
        // A missing argument becomes 0.
        float argument = a.getFloat(R.styleable.Point_argument, 0);
        Float value = null;
        // The value stays null when the attribute is absent, which keeps the Point's value
        // optional.
        if (a.hasValue(R.styleable.Point_value)) {
            a.getValue(R.styleable.Point_value, typedValue);
            switch(typedValue.type) {
                case TypedValue.TYPE_FLOAT:
                    value = a.getFloat(R.styleable.Point_value, 0);
                    break;
                case TypedValue.TYPE_DIMENSION:
                    value = a.getDimension(R.styleable.Point_value, 0);
                    break;
                default:
                    // Any other type is read as an int and widened, so an integer 3 becomes 3.0f.
                    value = (float)a.getInt(R.styleable.Point_value, 0);
            }
        }
        // The TypedArray is recycled only after every read, because it must not be used once
        // recycled.
        a.recycle();

        return new Point(argument, value);
    }
}
