package com.zz.zl.com.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** A photo of the zoom gallery, which remembers where on screen the photo it enlarges came from. */
public class ZimSmoothImageView extends AppCompatImageView {

    private int originalWidth;
    private int originalHeight;
    private int originalLocationX;
    private int originalLocationY;

    public ZimSmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOriginalInfo(int width, int height, int locationX, int locationY) {
        originalWidth = width;
        originalHeight = height;
        originalLocationX = locationX;
        originalLocationY = locationY;
    }
}
