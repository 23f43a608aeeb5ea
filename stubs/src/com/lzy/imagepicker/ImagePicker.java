package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;

/** Replacement for lzy ImagePicker's settings (the picker is not served). */
public class ImagePicker {

    private static final ImagePicker INSTANCE = new ImagePicker();

    private ImageLoader imageLoader;
    private boolean multiMode = true;
    /**
     * crop and showCamera start false here; the library defaults both to true.
     */
    private boolean crop;
    private int selectLimit = 9;
    private boolean showCamera;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public void setImageLoader(ImageLoader loader) { imageLoader = loader; }
    public ImageLoader getImageLoader() { return imageLoader; }
    public void setMultiMode(boolean multiMode) { this.multiMode = multiMode; }
    public void setCrop(boolean crop) { this.crop = crop; }
    public void setSelectLimit(int limit) { selectLimit = limit; }
    public void setShowCamera(boolean showCamera) { this.showCamera = showCamera; }
    public boolean isMultiMode() { return multiMode; }
    public int getSelectLimit() { return selectLimit; }
}
