package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** Replacement for lzy ImagePicker's picked image (the picker is not served): its path or address. */
public class ImageItem implements Serializable {

    public String path;
}
