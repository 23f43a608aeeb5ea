/*
 * Shows one post received as a serialized ZimDynamicBean extra, with its author, age, text, photo
 * or video, like count and a comment list, and lets the user like it and, when vipLevel is above
 * zero, add a comment. onCreate runs initData, which reads the bean, stored flags and the per-post
 * comment interval, then setupCommentList, which fills the shared comments list with generated
 * entries followed by the user's saved ones, then setupViews, which binds widgets and click
 * handlers. A sent comment goes from onEditorAction to addComment, which appends it, stores it as
 * JSON under commentsKey and marks the post as commented. A like is posted over HTTP and may send
 * a robot comment through the ChatSocket.
 */
package com.zz.zl.com.ui.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zz.zl.com.R;
import com.zz.zl.com.config.ChannelConfig;
import com.zz.zl.com.config.RecyclerViewBugLayoutManager;
import com.zz.zl.com.model.entity.ZimDynamicBean;
import com.zz.zl.com.ui.adapter.GalleryPagerAdapter;
import com.zz.zl.com.ui.adapter.ZimCommentTalkAdapter;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.entity.ZimCommentTalkEntity;
import com.zz.zl.com.ui.service.ChatSocket;
import com.zz.zl.com.utils.AppUtils;
import com.zz.zl.com.utils.HttpCallback;
import com.zz.zl.com.utils.HttpClient;
import com.zz.zl.com.utils.GlideUtils;
import com.zz.zl.com.utils.SpUtils;
import com.zz.zl.com.utils.TimeDiff;
import com.zz.zl.com.utils.TimeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 动态详情
 */
public class ZimDynamicDetailsActivity_yueduiwangluo extends AppCompatActivity implements TextView.OnEditorActionListener {
    @BindView(R.id.comment_scroll)
    ScrollView scrollView;
    @BindView(R.id.fl_dynamic_photo)
    FrameLayout fl_dynamic_photo;
    private ZimCommentTalkAdapter commentAdapter;
    @BindView(R.id.like_icon_s)
    ImageView likeIcons;
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.like_icon)
    ImageView likeIcon;
    @BindView(R.id.ll_liked)
    LinearLayout llLiked;
    @BindView(R.id.topic)
    TextView topic;
    @BindView(R.id.onlyOneImage)
    ImageView onlyOneImage;
    @BindView(R.id.like_num)
    TextView likeNum;
    @BindView(R.id.comment)
    ImageView comment;
    @BindView(R.id.commentRecycler)
    RecyclerView commentRecycler;
    @BindView(R.id.tv_write_vip_before)
    TextView tvWriteBefore;
    @BindView(R.id.tv_write_vip_ed)
    EditText tvWriteEd;

    @BindView(R.id.tv_write_vip_ed_but_commented)
    TextView tvWriteEdButCommented;

    @BindView(R.id.vp)
    ViewPager zoomPager;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.top_info)
    LinearLayout topInfo;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    /**
     * Text of the comment being sent; onEditorAction fills it just before addComment(true) reads
     * it.
     */
    private String commentText = "";
    private boolean hideTopInfo = false;
    private Random random = new Random();
    /**
     * Backing list handed to ZimCommentTalkAdapter; setupCommentList and addComment add to it
     * directly.
     */
    private List<ZimCommentTalkEntity> comments = new ArrayList<>();
    private ZimDynamicBean dynamicBean;
    /**
     * Seconds between generated comment timestamps, set once in initData; addComment turns it into
     * whole minutes.
     */
    private long commentInterval;
    /**
     * 0 means the user cannot write comments; initData raises 0 to 1 when the "vip.show" setting
     * is "off".
     */
    private int vipLevel;
    /**
     * Storage key for this user's own comments on this post as a JSON array, built from the post's
     * create time and author id.
     */
    private String commentsKey;
    private boolean alreadyCommented;

    @BindView(R.id.tvCommentNum)
    TextView tvCommentNum;
    /**
     * Running minute offset from the post's create time, increased by every addComment call, the
     * user's own included.
     */
    int elapsedMinutes = 0;
    private boolean vipShowDisabled;
    /**
     * Ten slots, four of them 0; a like picks one at random, so a robot comment is sent with
     * probability 4/10.
     */
    private int[] robotLikePattern = { 0, 1, 1, 0, 0, 1, 1, 1, 0, 1 };
    private ChatSocket chatSocket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActivity(this);
        // The window flag is set only when AppUtils.screenshotShow is false.
        if (!AppUtils.screenshotShow) {
            getWindow().setFlags(8192, 8192);
        }

        getWindow().getDecorView().setBackgroundColor(0);
        setTheme(R.style.mychat);
        setContentView(R.layout.activity_dynamic_details_yueduiwangluo);
        // Views must be bound before initData, which sets the back button listener.
        ButterKnife.bind(this);
        scrollView.smoothScrollTo(0, 0);
        // Order matters: initData sets commentCount, commentInterval and commentsKey for
        // setupCommentList, and setupViews reads the adapter that setupCommentList creates.
        initData();
        setupCommentList();
        setupViews();
    }

    // 上报对动态的操作
    private void postDynamicRequest(final String url,long dynamicid) {
        // 获取用户id
        String userId = SpUtils.getString(getApplicationContext(), "userid", "");

        // Sends the stored user id (empty when none is saved) and the post id as params; url is
        // appended to the server base, so callers pass a path. The success result is ignored and a
        // failure is only logged, so UI changes made by the caller are kept.
        Map<String, String> param = new HashMap<>();
        param.put("userid",userId);
        param.put("dynamicid", "" + dynamicid);

        HttpClient.getInstance().post("http://chat.example/chatserver/" + url, param, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(String msg) {
                Log.e("exception", msg);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, if the focused view is an EditText and the touch lies outside it,
        // the keyboard is hidden; the event still goes to super so the tapped view reacts
        // normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void hideKeyboard(IBinder token) {
        // A view without a window gives a null token, and then nothing is done.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initData() {
        // True when the stored "vip.show" value is "off", and also when it was never stored,
        // because the default is "off".
        vipShowDisabled = SpUtils.getString(ZimChatApplication.getInstance(), "vip.show", "off").equals("off");
        // Opened per device id; the like handler later sends through this socket.
        chatSocket = ChatSocket.connect("ws://chat.example/chatserver/robot/chat/" +
                AppUtils.getDeviceId(ZimChatApplication.getInstance()));
        // The extra is required; every later step dereferences dynamicBean.
        dynamicBean = (ZimDynamicBean) getIntent().getSerializableExtra("DyEntity");
        // The key joins the post's create time and content; addComment writes "YES" under the same
        // key and updateCommentState reads it.
        alreadyCommented = SpUtils.getString(ZimChatApplication.getInstance(),
                "DyComment" + dynamicBean.getCreateTime() + dynamicBean.getContent(),
                "NO").equals("YES");
        commentCount = dynamicBean.getCommentNum();
        // The user's own comment comes back from storage in setupCommentList, so it is subtracted
        // to avoid one extra generated entry; with a comment count of 5 and a saved comment, 4 are
        // generated.
        if (alreadyCommented) {
            commentCount--;//自己写过的评论不计入模拟评论数量
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // 关闭页面
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 按发布至今的时长平均分配评论间隔，失败时取60秒
        try {
            // Example: a post created 3600 seconds ago with commentCount 6 gives 600 seconds. With
            // commentCount 0 the integer division throws ArithmeticException and the catch sets
            // 60; any failure inside TimeUtils also falls back to 60.
            commentInterval = TimeUtils.getDurationSeconds(dynamicBean.getCreateTime()) /
                    commentCount;
        } catch (Exception ex) {
            commentInterval = 60;
        }
        vipLevel = SpUtils.getInt(ZimChatApplication.getInstance(), "vip", 0);//得到用户是不是vip
        // With the VIP display switched off, every user gets the comment editor instead of the
        // tvWriteBefore prompt.
        if (vipLevel == 0 && vipShowDisabled) {
            vipLevel = 1;
        }
        commentsKey = "Dynamic_" + dynamicBean.getCreateTime() + dynamicBean.getUserid();
    }

    private boolean isTouchOutside(View v, MotionEvent event) {
        // Only a focused EditText counts; for any other or null focus it returns false and the
        // keyboard stays.
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right =
                    left + v.getWidth();
            // Compares the event's x/y with the view's window position using strict inequalities,
            // so a touch exactly on an edge counts as outside. Example: an editor at left 0, top
            // 1000, 1080x120 keeps the keyboard for a touch at (500, 1050) and hides it for (500,
            // 900).
            return !(event.getX() > left && event.getX() < right && event.getY() > top &&
                    event.getY() < bottom);
        }
        return false;
    }

    private void setupCommentList() {
        commentRecycler.setLayoutManager(new RecyclerViewBugLayoutManager(this));
        // Nested scrolling is off so the outer ScrollView handles scrolling of the whole page.
        commentRecycler.setNestedScrollingEnabled(false);
        commentAdapter = new ZimCommentTalkAdapter(comments);
        commentRecycler.setAdapter(commentAdapter);
        // Generated entries come first, so their dates rise from the post's create time; a zero or
        // negative commentCount adds none.
        for (int i = 0; i < commentCount; i++) {
            addComment(false);
        }
        String saved = SpUtils.getString(ZimChatApplication.getInstance(), commentsKey, "");
        if (!TextUtils.isEmpty(saved)) {
            // Saved entries are appended after the generated ones, so the user's own comments
            // appear last.
            comments.addAll(JSON.parseArray(saved, ZimCommentTalkEntity.class));
        }
    }

    private void setupViews() {
        // 是否允许弹出悬浮通知标志
        SpUtils.putBoolean(getApplicationContext(), "is_need_pop_notification", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (hideTopInfo) {
            topInfo.setVisibility(View.GONE);    // 隐藏头部信息
        } else {
            name.setText(dynamicBean.getNickName());
            photo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the author's detail page with the author id as a string, the nickname
                    // and the "voice" type.
                    Intent i = new Intent(getApplicationContext(), ZimAnchorDetailActivity_yueduiwangluo.class);
                    i.putExtra("userid", "" + dynamicBean.getUserid());
                    i.putExtra("name", dynamicBean.getNickName());
                    i.putExtra("anchorType", "voice");      // 用户详情
                    startActivity(i);
                }
            });
        }
        tvWriteBefore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only users without comment rights get the prompt; for others this view is hidden
                // at the end of setupViews.
                if (vipLevel == 0) {
                    showCommentInput(getResources().getString(R.string.comment_to_vip));
                }
            }
        });
        tvWriteEdButCommented.setOnClickListener(new View.OnClickListener() {//已评论过的用户再次点击评论

            @Override
            public void onClick(View v) {
                showCommentInput("您已参与过评论");
            }
        });
        tvWriteEd.setOnEditorActionListener(this);
        String createTimeString = dynamicBean.getCreateTime();
        TimeDiff curTimeDiff = null;
        // An empty create time leaves curTimeDiff null, so the age text stays empty.
        if (!TextUtils.isEmpty(createTimeString)) {
            curTimeDiff = TimeUtils.getTimeDiff(createTimeString);// 返回一个自定义的计算时间
        }
        String timeDate = "";
        if (curTimeDiff != null) {
            // The coarsest unit wins, using whole-number division: 400 days shows 1年前, 45 days
            // 1月前, 3 days 3天前; under one day hours are used, then minutes.
            if (curTimeDiff.getDays() >= 365) {
                timeDate = (curTimeDiff.getDays() / 365) + "年前";
            } else if (curTimeDiff.getDays() >= 30) {//天数/30
                timeDate = (curTimeDiff.getDays() / 30) + "月前";
            } else if (curTimeDiff.getDays() >= 1) {
                timeDate = curTimeDiff.getDays() + "天前";
            } else if (curTimeDiff.getHours() >= 1) {
                timeDate = curTimeDiff.getHours() + "小时前";
            } else {
                timeDate = curTimeDiff.getMinutes() + "分钟前";
            }
        }
        time.setText(timeDate);
        likeNum.setText(dynamicBean.getLikeNum() + "");
        onlyOneImage.setVisibility(View.VISIBLE);
        fl_dynamic_photo.setVisibility(View.VISIBLE);
        if (dynamicBean.getContent() != null && dynamicBean.getContent().length() > 0) {
            topic.setText(dynamicBean.getContent());
            topic.setVisibility(View.VISIBLE);
        } else {
            topic.setVisibility(View.GONE);
        }
        // "P" marks a photo post, which gets tap-to-preview; any other file type is handled as
        // video with a play button.
        if ("P".equals(dynamicBean.getFileType())) {
            GlideUtils.load(ZimChatApplication.getInstance(), dynamicBean.getPhotoUrl(), onlyOneImage);
            showPhotoPreview(onlyOneImage, 0, dynamicBean);
        } else {
            play.setVisibility(View.VISIBLE);
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openVideo(dynamicBean.getVideoUrl());
                }
            });
            if (dynamicBean.getPhotoUrl() != null && dynamicBean.getPhotoUrl().length() != 0) {
                GlideUtils.load(ZimChatApplication.getInstance(), dynamicBean.getPhotoUrl(), onlyOneImage);
            } else {
                // Without a cover URL a frame is pulled from the video on a background thread,
                // since setDataSource on a remote URL does network I/O; the bitmap is posted back
                // with runOnUiThread because views may only be changed on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        try {
                            mmr.setDataSource(dynamicBean.getVideoUrl(), new HashMap());
                            final Bitmap bitmap = mmr.getFrameAtTime();
                            // getFrameAtTime() returns null when no frame can be decoded; that
                            // case is only logged and the image stays as it was.
                            if (bitmap == null) {
                                Log.d("----", "bitmap为null");
                            } else {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        onlyOneImage.setImageBitmap(bitmap);
                                    }
                                });
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            // release sits in finally so the retriever is freed after success and
                            // failure alike; its own exceptions are swallowed.
                            try {
                                mmr.release();
                            } catch (RuntimeException | IOException ignored) {
                            }
                        }
                    }
                }).start();
            }
        }
        GlideUtils.load(ZimChatApplication.getInstance(), dynamicBean.getPhotoUrl(), onlyOneImage);

        // isLike must be non-null; only "Y" counts as liked.
        if (dynamicBean.getIsLike().equals("Y")) {
            likeIcon.setBackgroundResource(R.drawable.img_052_p);
            likeIcons.setBackgroundResource(R.drawable.img_052_p);
        } else {
            likeIcon.setBackgroundResource(R.drawable.img_052);
            likeIcons.setBackgroundResource(R.drawable.img_052_p);
        }

        llLiked.setOnClickListener(new View.OnClickListener() {//点赞
            @Override
            public void onClick(View v) {
                // Liking is one-way: once isLike is "Y" further taps do nothing, and no unlike
                // request exists.
                if (!dynamicBean.getIsLike().equals("Y")) {
                    likeIcon.setBackgroundResource(R.drawable.img_052_p);
                    likeIcons.setBackgroundResource(R.drawable.img_052_p);
                    // 更改动态的点赞状态
                    postDynamicRequest("/api/dynamic/like/ok",dynamicBean.getDynamicid());

                    dynamicBean.setIsLike("Y");
                    // The liked flag is also kept locally under content + "LikeBean" + create
                    // time.
                    SpUtils.putString(ZimDynamicDetailsActivity_yueduiwangluo.this, dynamicBean.getContent()
                            + "LikeBean" + dynamicBean.getCreateTime(), "Y");
                    // The label shows the old count plus one before the bean is updated, so both
                    // end equal; 12 becomes 13.
                    likeNum.setText((dynamicBean.getLikeNum() + 1) + "");
                    dynamicBean.setLikeNum(dynamicBean.getLikeNum() + 1);
                    // nextInt(10) yields 0 to 9, an index into the ten-slot pattern.
                    int idx = random.nextInt(10);
                    if (robotLikePattern[idx] == 0) { // 发送一个机器人评论消息
                        chatSocket.sendRobotComment(String.valueOf(dynamicBean.getUserid()));
                    }
                }
            }
        });
        comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only a prompt for users without comment rights; others comment through the
                // editor.
                if (vipLevel == 0) {
                    AppUtils.showToast(ZimDynamicDetailsActivity_yueduiwangluo.this,
                            getApplicationContext().getString(R.string.comment_to_vip));
                }
            }
        });
        // Loads the author avatar and replaces the default rendering with a circular
        // RoundedBitmapDrawable made from the center-cropped bitmap.
        Glide
                .with(getApplicationContext()).
                load(dynamicBean.getPhoto())
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(photo) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        photo.setImageDrawable(circularBitmapDrawable);
                    }
                });
        // Exactly one of prompt and editor is shown, chosen by vipLevel; updateCommentState may
        // then hide the editor again.
        tvWriteBefore.setVisibility(vipLevel > 0 ? View.GONE : View.VISIBLE);
        tvWriteEd.setVisibility(vipLevel > 0 ? View.VISIBLE : View.GONE);
        updateCommentState();//根据是否写过评论，切换评论输入框和已评论提示


        // The count covers generated and saved comments together.
        tvCommentNum.setText(commentAdapter.getData().size() + getString(R.string.talkTag));
        tvNumber.setText(""+commentAdapter.getData().size());
    }

    // 更新评论信息
    private void updateCommentState() {
        // Reads the flag from storage rather than alreadyCommented, so it also reflects a comment
        // sent on this screen. When set for a user with comment rights, the commented view
        // replaces the editor; otherwise only that view is hidden and the editor keeps its earlier
        // visibility.
        if (vipLevel > 0 && SpUtils.getString(ZimChatApplication.getInstance(),
                "DyComment" + dynamicBean.getCreateTime() + dynamicBean.getContent(), "NO").equals("YES")) {
            Log.i("2021年5月31日", "isCommented: ");
            tvWriteEdButCommented.setVisibility(View.VISIBLE);
            tvWriteEd.setVisibility(View.GONE);
        } else {
            tvWriteEdButCommented.setVisibility(View.GONE);
        }
    }

    private void openVideo(String videoUrl) {
        Intent i = new Intent(this, VideoActivity_yueduiwangluo.class);
        // The video screen receives the URL under the "url" extra.
        i.putExtra("url", videoUrl);
        startActivity(i);
    }

    private void showCommentInput(String text) {
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard, then after 300 ms toggles it again, shows the text as a toast
        // and scrolls to the top.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        ValueAnimator animator = ValueAnimator.ofInt(0, 1);
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                // With ofInt(0, 1) the animated value is the fraction truncated to an int, so it
                // is 0 until the fraction reaches 1 and this block runs once, at the end.
                if (progress == 1) {
                    AppUtils.showToast(ZimDynamicDetailsActivity_yueduiwangluo.this, text);
                    imm.toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    scrollView.smoothScrollTo(0, 0);
                }
            }
        });


        animator.start();

    }

    /**
     * Number of generated comments; set in initData and read by setupCommentList.
     */
    int commentCount;

    public void addComment(boolean isSelf) {
        // 每条评论的时间在上一条基础上递增一个评论间隔（分钟）
        elapsedMinutes += commentInterval / 60;
        ZimCommentTalkEntity entity = new ZimCommentTalkEntity();
        String name;
        String photo;
        if (isSelf) {
            // The user's own entry uses the saved profile name and photo, the current time and
            // commentText.
            name = SpUtils.getString(getApplicationContext(), "userName", "");
            photo = SpUtils.getString(getApplicationContext(), "photoUrl", "");
            entity.setDate(TimeUtils.getCurrentTime());
            entity.setMsg(commentText);
            entity.setTalkCount(commentAdapter.getData().size() + 1);
        } else {
            // Generated entries take a random name and a random photo from AppUtils' lists, dated
            // at the create time plus the running offset.
            name = AppUtils.getRobotNames()[ChannelConfig.randomInt(0,
                    AppUtils.getRobotNames().length)];
            photo = AppUtils.getRobotPhotos()[new Random().nextInt(AppUtils.getRobotPhotos().length)];//随机图片
            entity.setDate(TimeUtils.addMinutes(dynamicBean.getCreateTime(), elapsedMinutes));
            // Sequence number is the position the entry will take in the list, starting at 1.
            entity.setTalkCount(comments.size() + 1);
        }
        entity.setTalkName(name);
        entity.setTalkPhoto(photo);
        entity.setSelf(isSelf);
        // Every entry joins the shared list; only the user's own entry is persisted below.
        comments.add(entity);
        if (isSelf) {
            // Reads, appends to and rewrites the whole JSON array under commentsKey, so earlier
            // saved comments for this post are kept.
            String oldString = SpUtils.getString(ZimChatApplication.getInstance(), commentsKey, "");
            List<ZimCommentTalkEntity> commentList;
            if (!TextUtils.isEmpty(oldString)) {
                commentList = JSON.parseArray(oldString, ZimCommentTalkEntity.class);
                commentList.add(entity);
            } else {
                commentList = new ArrayList<>();
                commentList.add(entity);
            }
            SpUtils.putString(ZimChatApplication.getInstance(), commentsKey,
                    JSON.toJSONString(commentList));
            // 标记这条动态已写过评论
            SpUtils.putString(ZimChatApplication.getInstance(),
                    "DyComment" + dynamicBean.getCreateTime() + dynamicBean.getContent(),
                    "YES");

        }
        // Posted to the UI thread so the adapter refresh runs there whichever thread calls
        // addComment.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commentAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 大图预览
     * @param imageView
     * @param position
     * @param bean
     */
    public void showPhotoPreview(final ImageView imageView, final int position,
                                 final ZimDynamicBean bean) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                int statusBarHeight = 0;
                // On KITKAT and later the top of the visible display frame is added to the
                // on-screen y position; older versions use the raw position.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Rect frame = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    statusBarHeight = frame.top;
                    v.getLocationOnScreen(location);
                    location[1] += statusBarHeight;
                } else {
                    v.getLocationOnScreen(location);
                }
                v.invalidate();
                int width = v.getWidth();
                int height = v.getHeight();
                // The photo URL field may hold several URLs separated by commas; each becomes a
                // page, and the pager opens on the first.
                String photoUrls = bean.getPhotoUrl();
                zoomPager.setVisibility(View.VISIBLE);
                GalleryPagerAdapter adapter = new GalleryPagerAdapter(ZimDynamicDetailsActivity_yueduiwangluo.this
                        , photoUrls.split(",")
                        , width, height, location[0], location[1]
                        , 0, true, zoomPager);
                zoomPager.setAdapter(adapter);
                zoomPager.setCurrentItem(0);
                zoomPager.setOffscreenPageLimit(1);
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's send action is handled; false for other actions leaves them to
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            // The text is copied before addComment reads commentText and before the field is
            // cleared.
            commentText = tvWriteEd.getText().toString();
            addComment(true);
            tvCommentNum.setText(commentAdapter.getData().size()   + getString(R.string.talkTag));
            tvNumber.setText(""+commentAdapter.getData().size());
            tvWriteEd.setText("");//评论后清零
            final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            // Switches the editor to the commented view now that addComment has stored the flag.
            updateCommentState();
            return true;
        }
        return false;
    }


}
