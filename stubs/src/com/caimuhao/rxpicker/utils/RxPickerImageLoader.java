package com.caimuhao.rxpicker.utils;

import android.widget.ImageView;

/**
 * Stand-in for RxPicker's image loader hook (the library is not served): the picker shows its thumbnails
 * through it.
 */
public interface RxPickerImageLoader {

    void display(ImageView imageView, String path, int width, int height);
}
