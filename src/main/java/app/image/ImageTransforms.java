/*
 * Applies preset Glide display options to a request builder. Each preset chains error and
 * placeholder drawables, a cross-fade and fit-center scaling, and apply picks a preset by an
 * integer type code.
 */
package app.image;

import com.bumptech.glide.DrawableRequestBuilder;

import com.dornemex.lib.R;

public class ImageTransforms {
    public static final int TYPE_SPECIAL = 0;
    public static final int TYPE_PLAIN = 3;
    public static final int TYPE_DEFAULT = 19;


    public static DrawableRequestBuilder applyPlain(DrawableRequestBuilder builder) {
        return builder.crossFade().fitCenter();
    }


    /**
     * A type code that matches none of the three constants, e.g. 5, gets the builder back
     * unchanged with no options added.
     */
    public static DrawableRequestBuilder apply(int type, DrawableRequestBuilder builder) {
        switch (type) {
            case TYPE_SPECIAL:
                return applySpecial(builder);
            case TYPE_PLAIN:
                return applyPlain(builder);
            case TYPE_DEFAULT:
                return applyDefault(builder);
            default:
                return builder;
        }
    }


    /**
     * Uses the same drawable while loading and on failure.
     */
    public static DrawableRequestBuilder applyDefault(DrawableRequestBuilder builder) {
        int defaultResource = R.drawable.pic_default;
        return builder.error(defaultResource).placeholder(defaultResource).crossFade().fitCenter();
    }


    /**
     * The caller supplies both resource ids; the argument order is placeholder then error, while
     * the chain sets error first.
     */
    public static DrawableRequestBuilder applyWithPlaceholders(DrawableRequestBuilder builder, int placeholder, int error) {
        return builder.error(error).placeholder(placeholder).crossFade().fitCenter();
    }

    /**
     * Shows the default drawable while loading and a separate drawable on failure.
     */
    public static DrawableRequestBuilder applySpecial(DrawableRequestBuilder builder) {
        return builder
                .error(R.drawable.load_failed_special)
                .placeholder(R.drawable.pic_default)
                .crossFade().fitCenter();
    }
}
