/*
 * Adapts RxPicker's image loading to Glide, sizing each picture to the width and height the picker
 * asks for and center-cropping it.
 */
package com.zz.zl.com.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.caimuhao.rxpicker.utils.RxPickerImageLoader;

/** Shows the picker's images with Glide. */
public class ImageLoader implements RxPickerImageLoader {

    @Override
    public void display(ImageView imageView, String path, int width, int height) {
        Glide.with(imageView.getContext()).load(path).override(width, height).centerCrop().into(imageView);
    }
}
