/*
 * Clips the image view's drawing to its own bounds with 8 dp rounded corners.
 */
package com.zz.zl.com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An ImageView with rounded corners. */
public class ZimRoundRectImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private final float radius;

    public ZimRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 8 dp to pixels: a density of 2.0 gives a 16 px radius.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the current size, so it follows resizes. reset
        // keeps the old outlines from piling up.
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
