/*
 * Feeds a ViewPager with one zoomable image page per URL. instantiateItem inflates a
 * ZimSmoothImageView, gives it the screen rectangle the image opened from, loads the URL into it
 * with Glide, and returns the view itself as the page key. isViewFromObject matches that key by
 * identity, and destroyItem removes it. Tapping any page hides the pager and sets a fade
 * transition on the hosting activity.
 */
package com.zz.zl.com.ui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.zz.zl.com.R;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.widget.ZimSmoothImageView;

public class GalleryPagerAdapter extends PagerAdapter {
    private static final String TAG = "GalleryPagerAdapter";

    private String[] urls;
    private Activity activity;
    private int initialPosition;
    /**
     * Screen rectangle of the thumbnail the gallery opened from; every page receives the same four
     * values.
     */
    private int originX, originY, originWidth, originHeight;
    private ViewPager pager;

    public GalleryPagerAdapter(Activity activity, String[] urls, int originX, int originY, int originWidth, int originHeight, int initialPosition, boolean isUserProfile, ViewPager pager) {
        this.activity = activity;
        this.urls = urls;
        this.originY = originY;
        this.originX = originX;
        this.originWidth = originWidth;
        this.originHeight = originHeight;
        this.initialPosition = initialPosition;
        this.pager = pager;
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with no parent, so the layout root's params are dropped; the next line adds the
        // view with explicit full-size params instead.
        ZimSmoothImageView siv = (ZimSmoothImageView) LayoutInflater.from(activity).inflate(R.layout.item_dynamic_gallery_pager_yueduiwangluo, null);
        container.addView(siv,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        Log.d(TAG, "instantiateItem postion : " + position);
        siv.setOriginalInfo(originX, originY, originWidth, originHeight);
        // Loads through the application instance, so the request is not bound to this activity's
        // lifecycle; dontAnimate skips the fade-in and IMMEDIATE puts this page ahead of other
        // queued loads.
        Glide.with(ZimChatApplication.getInstance())
                .load(urls[position])
                .asBitmap()
                .dontAnimate()
                .priority(Priority.IMMEDIATE)
                .into(siv);

        siv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches hide the pager and apply the same fade pair, so tapping the
                // starting image or a swiped-to one closes the gallery the same way.
                if (position == initialPosition) {
                    pager.setVisibility(View.GONE);
                    activity.overridePendingTransition(R.anim.fade_in_for_image, R.anim.fade_out_for_image);
                } else {
                    pager.setVisibility(View.GONE);
                    activity.overridePendingTransition(R.anim.fade_in_for_image, R.anim.fade_out_for_image);

                }
            }
        });

        return siv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
