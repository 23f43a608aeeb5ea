package com.zz.zl.com.ui.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

/** Shows the picker's images with Glide. */
public class ZimGlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(path).override(width, height).centerCrop().into(imageView);
    }

    /** Glide trims its own memory cache. */
    @Override
    public void clearMemoryCache() {
    }
}
