/*
 * A base screen that pages through images in a ViewPager, where each page is an ImageView that
 * Glide fills from the item's path. onCreate reads the image list, the album photo list and the
 * start position from the intent, sets the status bar colour, builds the adapter and jumps to the
 * start position. A tap on any page calls toggleTopBar, which subclasses supply.
 */
package com.zz.zl.com.imagepicker;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;
import com.zz.zl.com.R;
import com.zz.zl.com.model.entity.ZimAlbumBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo preview: the photos of "extra_image_items" (with the album's "photoList" behind them) in a pager from
 * "selected_image_position", under a top bar that a tap on a photo shows or hides.
 */
public abstract class ZimImagePreviewBaseActivity extends AppCompatActivity {

    protected ArrayList<ImageItem> imageItems;
    protected List<ZimAlbumBean> photoList;
    protected int currentPosition;
    protected ImagePageAdapter pagerAdapter;
    protected TextView countText;
    protected View topBar;
    protected ViewPager viewPager;
    protected SystemBarTint systemBar;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview_yueduiwangluo);
        // This extra must be present: the adapter takes the list as it is, and getCount calls size
        // on it.
        imageItems = (ArrayList<ImageItem>) getIntent().getSerializableExtra("extra_image_items");
        photoList = (List<ZimAlbumBean>) getIntent().getSerializableExtra("photoList");
        // Defaults to the first page; setCurrentItem with false jumps there without a scroll
        // animation.
        currentPosition = getIntent().getIntExtra("selected_image_position", 0);
        topBar = findViewById(R.id.top_bar);
        countText = findViewById(R.id.tv_count);
        viewPager = findViewById(R.id.viewpager);
        // The status bar gets the top bar's colour once, when the screen is created.
        systemBar = new SystemBarTint();
        systemBar.setTintResource(R.color.delete_album_top);
        pagerAdapter = new ImagePageAdapter();
        pagerAdapter.setData(imageItems);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPosition, false);
    }

    /** Shows or hides the top bar. */
    public abstract void toggleTopBar();

    /** The status bar colour under the top bar. */
    protected class SystemBarTint {
        public void setTintResource(int colorRes) {
            // A resource id of 0 sets colour 0, which is fully transparent; any other id is
            // resolved through the activity.
            getWindow().setStatusBarColor(colorRes == 0 ? 0 : ContextCompat.getColor(ZimImagePreviewBaseActivity.this, colorRes));
        }
    }

    /** The photos, one a page; a tap toggles the top bar. */
    protected class ImagePageAdapter extends PagerAdapter {

        /**
         * Starts empty so the pager can count before setData runs; setData then replaces it with
         * the caller's list instead of copying it.
         */
        private ArrayList<ImageItem> items = new ArrayList<>();

        public void setData(ArrayList<ImageItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            // Each page loads its image from the item's path, and the view itself is returned as
            // the page key, which isViewFromObject matches by identity.
            Glide.with(ZimImagePreviewBaseActivity.this).load(items.get(position).path).into(image);
            image.setOnClickListener(v -> toggleTopBar());
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, so the container holds only the
            // pages the pager keeps.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so a changed
            // list is redrawn instead of showing stale images.
            return POSITION_NONE;
        }
    }
}
