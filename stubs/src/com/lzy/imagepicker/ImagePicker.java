package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;

/**
 * Replacement for lzy ImagePicker's settings (the picker is not served), under the names the code calls:
 * Oooo0o multi-select, OooOoOO crop, Oooo0OO the selection limit, Oooo00O show the camera.
 */
public class ImagePicker {

    private static final ImagePicker INSTANCE = new ImagePicker();

    private ImageLoader imageLoader;
    private boolean multiMode = true;
    private boolean crop;
    private int selectLimit = 9;
    private boolean showCamera;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public void setImageLoader(ImageLoader loader) { imageLoader = loader; }
    public ImageLoader getImageLoader() { return imageLoader; }
    public void Oooo0o(boolean multiMode) { this.multiMode = multiMode; }
    public void OooOoOO(boolean crop) { this.crop = crop; }
    public void Oooo0OO(int limit) { selectLimit = limit; }
    public void Oooo00O(boolean showCamera) { this.showCamera = showCamera; }
    public boolean isMultiMode() { return multiMode; }
    public int getSelectLimit() { return selectLimit; }
}
