/*
 * Wrappers that start a Glide load of a url into an ImageView, some center-cropped with a
 * placeholder and some passed through a RoundedCornersTransform.
 */
package com.zz.zl.com.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Pictures from addresses into views, with Glide. */
public class GlideUtils {

    public static void load(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    /** placeholder: a drawable shown while loading, or 0 for none. */
    public static void loadInActivity(Context appContext, Activity activity, String url, ImageView view, int placeholder) {
        // The load is tied to the activity, so Glide pauses and stops it with that activity's
        // lifecycle.
        Glide.with(activity).load(url).placeholder(placeholder).centerCrop().into(view);
    }

    public static void loadWithTransform(Context context, RoundedCornersTransform transform, String url, ImageView view) {
        Glide.with(context).load(url).transform(transform).into(view);
    }

    public static void loadRoundedImage(Context context, Context transformContext, String url, ImageView view, int radius) {
        // radius reaches drawRoundRect as pixels. A new transform is made on each call.
        Glide.with(context).load(url).transform(new RoundedCornersTransform(transformContext, radius)).into(view);
    }
}
