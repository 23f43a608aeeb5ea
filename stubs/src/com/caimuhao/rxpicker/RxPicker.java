package com.caimuhao.rxpicker;

import com.caimuhao.rxpicker.utils.RxPickerImageLoader;

/**
 * Stand-in for RxPicker (the library is not served): init keeps the image loader the picker shows
 * thumbnails with.
 */
public class RxPicker {

    private static RxPickerImageLoader imageLoader;

    public static void init(RxPickerImageLoader loader) {
        imageLoader = loader;
    }

    public static RxPickerImageLoader getImageLoader() {
        return imageLoader;
    }
}
