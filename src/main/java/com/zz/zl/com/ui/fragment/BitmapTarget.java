/*
 * A Glide target that shows the avatar as a circular RoundedBitmapDrawable, built with the
 * fragment's resources, instead of setting the plain bitmap.
 */
package com.zz.zl.com.ui.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/** Shows the mine tab's avatar as a circle. */
class BitmapTarget extends BitmapImageViewTarget {

    /**
     * Kept only to reach getResources when the bitmap arrives.
     */
    private final ZimNavMyFragment003_yueduiwangluo fragment;

    BitmapTarget(ZimNavMyFragment003_yueduiwangluo fragment, ImageView view) {
        super(view);
        this.fragment = fragment;
    }

    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable round = RoundedBitmapDrawableFactory.create(fragment.getResources(), resource);
        // The corner radius becomes half the bitmap's shorter side, so a 200 by 300 bitmap gets
        // radius 100.
        round.setCircular(true);
        getView().setImageDrawable(round);
    }
}
