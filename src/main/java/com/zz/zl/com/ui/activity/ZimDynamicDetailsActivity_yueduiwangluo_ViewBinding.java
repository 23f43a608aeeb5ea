/*
 * Fills twenty-two view fields of the moment details activity from its layout in one constructor
 * and sets the same twenty-two back to null in unbind. The two lists must stay in step: a field
 * bound but not cleared keeps its view alive after teardown.
 */
package com.zz.zl.com.ui.activity;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zz.zl.com.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/** Binds the moment details' views. */
public class ZimDynamicDetailsActivity_yueduiwangluo_ViewBinding<T extends ZimDynamicDetailsActivity_yueduiwangluo> implements Unbinder {

    /**
     * Set in the constructor and cleared in unbind; null marks that the bindings are gone.
     */
    private T target;

    /**
     * Each findRequiredViewAsType call fails if the layout has no view with that id or the view is
     * not of the stated type, so every id here must exist in the activity's layout; the quoted
     * field name only labels that failure.
     */
    public ZimDynamicDetailsActivity_yueduiwangluo_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // Field names do not always match their ids: scrollView comes from comment_scroll here,
        // and zoomPager from vp further down.
        target.scrollView = finder.findRequiredViewAsType(source, R.id.comment_scroll, "field 'scrollView'", ScrollView.class);
        target.fl_dynamic_photo = finder.findRequiredViewAsType(source, R.id.fl_dynamic_photo, "field 'fl_dynamic_photo'", FrameLayout.class);
        // likeIcons and likeIcon are separate views, from like_icon_s and like_icon; swapping the
        // ids would bind the wrong image.
        target.likeIcons = finder.findRequiredViewAsType(source, R.id.like_icon_s, "field 'likeIcons'", ImageView.class);
        target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
        target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.likeIcon = finder.findRequiredViewAsType(source, R.id.like_icon, "field 'likeIcon'", ImageView.class);
        target.llLiked = finder.findRequiredViewAsType(source, R.id.ll_liked, "field 'llLiked'", LinearLayout.class);
        target.topic = finder.findRequiredViewAsType(source, R.id.topic, "field 'topic'", TextView.class);
        target.onlyOneImage = finder.findRequiredViewAsType(source, R.id.onlyOneImage, "field 'onlyOneImage'", ImageView.class);
        target.likeNum = finder.findRequiredViewAsType(source, R.id.like_num, "field 'likeNum'", TextView.class);
        target.comment = finder.findRequiredViewAsType(source, R.id.comment, "field 'comment'", ImageView.class);
        target.commentRecycler = finder.findRequiredViewAsType(source, R.id.commentRecycler, "field 'commentRecycler'", RecyclerView.class);
        // The three write views differ in type: the before and commented ones are TextViews, while
        // tvWriteEd is an EditText the user types into.
        target.tvWriteBefore = finder.findRequiredViewAsType(source, R.id.tv_write_vip_before, "field 'tvWriteBefore'", TextView.class);
        target.tvWriteEd = finder.findRequiredViewAsType(source, R.id.tv_write_vip_ed, "field 'tvWriteEd'", EditText.class);
        target.tvWriteEdButCommented = finder.findRequiredViewAsType(source, R.id.tv_write_vip_ed_but_commented, "field 'tvWriteEdButCommented'", TextView.class);
        // Bound as ViewPager, so the layout's vp view must be a ViewPager or a subclass of it.
        target.zoomPager = finder.findRequiredViewAsType(source, R.id.vp, "field 'zoomPager'", ViewPager.class);
        target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.play = finder.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
        target.topInfo = finder.findRequiredViewAsType(source, R.id.top_info, "field 'topInfo'", LinearLayout.class);
        target.tvNumber = finder.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.tvCommentNum = finder.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    }

    @Override
    public void unbind() {
        // Unbind may run once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Every field assigned in the constructor is nulled here; a field added above needs a
        // matching line in this list.
        target.scrollView = null;
        target.fl_dynamic_photo = null;
        target.likeIcons = null;
        target.photo = null;
        target.name = null;
        target.time = null;
        target.likeIcon = null;
        target.llLiked = null;
        target.topic = null;
        target.onlyOneImage = null;
        target.likeNum = null;
        target.comment = null;
        target.commentRecycler = null;
        target.tvWriteBefore = null;
        target.tvWriteEd = null;
        target.tvWriteEdButCommented = null;
        target.zoomPager = null;
        target.back = null;
        target.play = null;
        target.topInfo = null;
        target.tvNumber = null;
        target.tvCommentNum = null;
        // Target is dropped last so the null check above catches any repeated call.
        target = null;
    }
}
