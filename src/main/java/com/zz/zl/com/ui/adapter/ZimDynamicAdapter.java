/*
 * Feeds a RecyclerView with posts from a list of ZimDynamicBean. onCreateViewHolder inflates one
 * row layout, and onBindViewHolder fills in the author, the post's age, the body, an image or
 * video cover, and the like and comment counts, then wires the clicks. Those clicks open the
 * detail, profile, message or video screens, or send a like to the chat server through
 * postDynamicAction, which posts the stored user id and login token asynchronously with OkHttp.
 * Each bind also opens a chat socket and stores it in a field that like clicks read later. The
 * adapter keeps the caller's list by reference, so callers change it and then notify the adapter.
 */
package com.zz.zl.com.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zz.zl.com.R;
import com.zz.zl.com.config.ChatReplies;
import com.zz.zl.com.model.entity.ZimDynamicBean;
import com.zz.zl.com.ui.activity.VideoActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimAnchorDetailActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimDynamicDetailsActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimMessageActivity_yueduiwangluo;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.service.ChatSocket;
import com.zz.zl.com.utils.AutoReplier;
import com.zz.zl.com.utils.SpUtils;
import com.zz.zl.com.utils.db.DbHelper;
import com.zz.zl.com.utils.JsonUtils;
import com.zz.zl.com.utils.GlideUtils;
import com.zz.zl.com.utils.TimeUtils;
import com.zz.zl.com.utils.TimeDiff;
import com.zz.zl.com.utils.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ZimDynamicAdapter extends RecyclerView.Adapter<ZimDynamicAdapter.RecommendViewHolder> {


    private static final String TAG = ZimDynamicAdapter.class.getCanonicalName();

    private Activity activity;
    private Context context;
    /**
     * When true, bind hides the top block and skips the name, the avatar click and the say-hi or
     * message button, but the avatar image is still loaded.
     */
    private boolean hideTopInfo = false;
    private SayHiListener listener;
    /**
     * Ten slots, four of them zero (indexes 0, 3, 4 and 8), so a random index lands on a zero with
     * probability 4 in 10.
     */
    private int[] likePattern = new int[]{0, 1, 1, 0, 0, 1, 1, 1, 0, 1};
    /**
     * Overwritten by each onCreateViewHolder call, so it holds the holder created most recently.
     */
    RecommendViewHolder lastHolder;
    /**
     * Replaced on every bind; like handlers read it when clicked, so they use whichever socket the
     * latest bind stored, not one tied to their own row.
     */
    private ChatSocket chatSocket;


    /**
     * One shared generator picks a likePattern slot for each new like.
     */
    Random random = new Random();

    /**
     * Fire-and-forget POST that sends form fields userid (taken from preferences, empty if unset)
     * and dynamicid, with the login token in the UTOKEN header, to url appended to the server
     * base.
     */
    private void postDynamicAction(String url, long dynamicId) {
        String userId = SpUtils.getString(activity.getApplicationContext(), "userid", "");
        String loginToken = SpUtils.getString(ZimChatApplication.getInstance(), "loginToken", "");
        String serverUrl = "https://chat.example/chatserver/";
        OkHttpClient client = new OkHttpClient();
        final FormBody.Builder builder = new FormBody.Builder();
        builder.add("userid", userId);
        builder.add("dynamicid", dynamicId+"");
        FormBody body = builder.build();

        Request request = new Request.Builder()
                .header("UTOKEN", loginToken)
                .url(serverUrl + url)
                .post(body)
                .build();

        Call call = client.newCall(request);
        // enqueue runs the request off the calling thread, so both callbacks arrive on an OkHttp
        // worker thread and must not touch views.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "http request error");
            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseBody = response.body().string();
                if (responseBody != null && responseBody.length() > 0) {
                    // The reply is only checked for valid JSON and parsed, and the result is
                    // discarded, so the like state shown never depends on what the server answers.
                    if (!JsonUtils.isValidJson(responseBody)) {
                        return;
                    }
                    JSON.parseObject(responseBody);
                }
            }
        });
    }

    /**
     * Starts the player screen, passing the clip address under the extra key url.
     */
    private void openVideo(String url) {
        Intent intent = new Intent(activity, VideoActivity_yueduiwangluo.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }


    /**
     * Starts as an empty list so getItemCount returns 0 when a constructor receives null.
     */
    private List<ZimDynamicBean> dynamicList = new ArrayList<>();


    /**
     * Stores the caller's list itself, not a copy; a null list leaves the empty default in place.
     */
    public ZimDynamicAdapter(DbHelper dbHelper, Activity activity, List<ZimDynamicBean> list, boolean hideTopInfo, Context context) {
        this.activity = activity;
        this.hideTopInfo = hideTopInfo;
        this.context = context;
        if (list != null) {
            dynamicList = list;
        }
    }

    public ZimDynamicAdapter(Activity activity, List<ZimDynamicBean> list, boolean hideTopInfo, Context context) {
        this.activity = activity;
        this.hideTopInfo = hideTopInfo;
        this.context = context;
        if (list != null) {
            dynamicList = list;
        }
    }

    /**
     * Returning the position as the view type gives every row its own type, so RecyclerView never
     * reuses one position's holder for another, and each new position inflates a fresh layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecommendViewHolder recommendViewHolder =  new RecommendViewHolder(LayoutInflater
                .from(activity)
                .inflate(R.layout.item_dynamic_recommend_yueduiwangluo, parent, false));
        lastHolder = recommendViewHolder;
        return recommendViewHolder;
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, int position) {
        final ZimDynamicBean bean = dynamicList.get(position);
        Log.i("张三", "bean:" + bean.toString());
        // The socket URL is built from the device id, and a connection is made on every bind, not
        // once per adapter.
        String appId = AppUtils.getDeviceId(ZimChatApplication.getInstance());
        String socketUrl = "ws://chat.example/chatserver/robot/chat/" + appId;
        chatSocket = ChatSocket.connect(socketUrl);
        if (hideTopInfo) {
            holder.topInfo.setVisibility(View.GONE);
        } else {
            holder.name.setText(bean.getNickName());
            holder.photo.setOnClickListener(v -> {
                Intent intent = new Intent(activity, ZimAnchorDetailActivity_yueduiwangluo.class);
                intent.putExtra("userid", bean.getUserid() + "");
                intent.putExtra("name", bean.getNickName());
                intent.putExtra("anchorType", "voice");
                activity.startActivity(intent);
            });
            // The hi_<userid> preference marks authors already greeted. When that flag is false
            // and vip is 0, the button shows the like icon and acts as say-hi; otherwise it opens
            // a chat.
            boolean isSayHi = SpUtils.getBoolean(context, "hi_" + bean.getUserid(), false);
            boolean isVip = SpUtils.getInt(context, "vip", 0) != 0;
            if (!isSayHi && !isVip) {
                holder.btn_layout.setBackgroundResource(R.drawable.icon_dt_xihuan);
                holder.btn_layout.setOnClickListener(v -> {
                    Log.i("2021年6月30日", "onClick: ");
                    if(null!=listener){
                        listener.onSayHi(true);
                    }
                    // The flag is read again at click time because it may have been set after this
                    // row was bound.
                    boolean isSayHi1 = SpUtils.getBoolean(activity, "hi_" + bean.getUserid(), false);
                    Log.i("is1", ""+isSayHi1);
                    if (!isSayHi1) {
                        String reply = ChatReplies.getRandomReply();
                        // An empty random reply only marks the author as greeted and stops, so
                        // later clicks on this row do nothing beyond notifying the listener.
                        if (TextUtils.isEmpty(reply)) {
                            Log.i("is12", ""+reply);
                            SpUtils.putBoolean(activity, "hi_" + bean.getUserid(), true);
                            return;
                        }
                        long friendid = bean.getUserid();
                        Log.i("is13", reply+"\t" + friendid);
                        // Otherwise the auto-replier starts with the author's id, name and avatar;
                        // this branch does not set the hi_ flag itself.
                        new AutoReplier(context).replyToGirl(false, friendid, bean.getNickName(), bean.getPhoto());
                    }
                });
            } else {
                holder.btn_layout.setBackgroundResource(R.drawable.icon_dt_siliao);
                // Opens the message screen in chat mode, with the current user's id and the post's
                // author as the friend.
                holder.btn_layout.setOnClickListener(v -> {
                    String userId = SpUtils.getString(context, "userid", "");
                    Intent intent = new Intent(context, ZimMessageActivity_yueduiwangluo.class);
                    intent.putExtra("chatMode", true);
                    intent.putExtra("targetName", bean.getNickName());
                    intent.putExtra("userId", userId);
                    intent.putExtra("friendId", bean.getUserid() + "");
                    intent.putExtra("photoUrl", bean.getPhoto());
                    context.startActivity(intent);
                });
            }
        }

        // timeDiff stays null when the creation time is empty, which leaves the time label blank.
        TimeDiff timeDiff = null;
        String createTime = bean.getCreateTime();
        if (!TextUtils.isEmpty(createTime)) {
            timeDiff = TimeUtils.getTimeDiff(createTime);
        }


        // Integer division buckets the age: 400 days gives 400/365 = 1 年前, 45 days gives 45/30 = 1
        // 月前, 0 days and 3 hours gives 3 小时前, and anything under two minutes shows 刚刚.
        String time = "";
        if (null != timeDiff) {
            if (timeDiff.getDays() >= 365) {
                time = (timeDiff.getDays() / 365) + "年前";
            } else if (timeDiff.getDays() >= 30) {
                time = timeDiff.getDays() / 30 + "月前";
            } else if (timeDiff.getDays() >= 1) {
                time = timeDiff.getDays() + "天前";
            } else {
                if (timeDiff.getHours() >= 1) {
                    time = timeDiff.getHours() + "小时前";
                } else if (timeDiff.getMinutes() >= 2) {
                    time = timeDiff.getMinutes() + "分钟前";
                } else {
                    time="刚刚";
                }
            }
        }
        holder.time.setText(time);


        holder.likeNum.setText(bean.getLikeNum() + "");

        if (bean.getIsLike().equals("Y")) {
            holder.likeIcon.setBackgroundResource(R.drawable.img_052_p);
        } else {
            holder.likeIcon.setBackgroundResource(R.drawable.img_052);
        }
        // Both image views are made visible on every bind, whatever the post type.
        holder.onlyOneImage.setVisibility(View.VISIBLE);
        holder.fl_dynamic_photo.setVisibility(View.VISIBLE);
        if (bean.getContent() != null && bean.getContent().length() > 0) {
            String topic = bean.getTopicName();
            if (TextUtils.isEmpty(topic)) {
                holder.topic.setText(bean.getContent());
            } else {
                // The topic goes inside a font tag followed by spaces, and Html.fromHtml renders
                // it just ahead of the body text.
                String blue = "<font color='#000'>" + topic + "</font>     ";
                String finalText = blue + bean.getContent();
                holder.topic.setText(Html.fromHtml(finalText));
            }
            holder.topic.setVisibility(View.VISIBLE);
        } else {
            holder.topic.setVisibility(View.GONE);
        }
        // Type P is a photo post, and tapping the image opens the details screen. Any other type
        // is treated as video: a play button opens the player and the image serves only as its
        // cover.
        if ("P".equals(bean.getFileType())) {
            holder.play.setVisibility(View.GONE);
            setDetailClick(holder.onlyOneImage, 0, bean);
            if (!TextUtils.isEmpty(bean.getPhotoUrl())) {
                // Only the first entry of a comma-separated URL list is shown; for example,
                // a.jpg,b.jpg loads a.jpg.
                GlideUtils.load(activity, bean.getPhotoUrl().split(",")[0], holder.onlyOneImage);
            }
        } else {
            holder.play.setVisibility(View.VISIBLE);
            holder.play.setOnClickListener(v -> {
                openVideo(bean.getVideoUrl());
            });
            if (!TextUtils.isEmpty(bean.getPhotoUrl())) {
                GlideUtils.load(activity, bean.getPhotoUrl().split(",")[0], holder.onlyOneImage);
            }
        }

        // Likes only go one way, so tapping a post that is already liked does nothing. The icon,
        // the count and the bean change before the request returns, and updating the bean makes a
        // later rebind show the same state.
        holder.llLiked.setOnClickListener(v -> {
            if (!bean.getIsLike().equals("Y")) {
                holder.likeIcon.setBackgroundResource(R.drawable.img_052_p);
                postDynamicAction("/api/dynamic/like/ok", bean.getDynamicid());
                bean.setIsLike("Y");
                // The count shown is worked out before the bean is updated; for example, 7 becomes
                // 8 on screen and in the bean.
                holder.likeNum.setText((bean.getLikeNum() + 1) + "");
                bean.setLikeNum(bean.getLikeNum()+1);
                // Randomly decide whether a like by a non-VIP user is also sent over the chat socket
                int a = random.nextInt(likePattern.length);
                // On a zero slot (4 of 10), and only when the stored vip value is 0, the like is
                // also sent for the author's id over the socket stored by the latest bind.
                if (likePattern[a]==0) {
                    boolean isVip = SpUtils.getInt(ZimChatApplication.getInstance(), "vip", 0) != 0;
                    if (!isVip) {
                        chatSocket.sendLike(String.valueOf(bean.getUserid()));
                    }
                }
            }
        });


        holder.comment.setOnClickListener(v -> {
            Intent intent = new Intent(context, ZimDynamicDetailsActivity_yueduiwangluo.class);
            intent.putExtra("DyEntity", bean);
            context.startActivity(intent);
        });

        holder.fl_dynamic_photo.setOnClickListener(v -> {
            Intent intent = new Intent(context, ZimDynamicDetailsActivity_yueduiwangluo.class);
            intent.putExtra("DyEntity", bean);
            context.startActivity(intent);
        });

        // The avatar loads as a center-cropped bitmap and is wrapped in a circular
        // RoundedBitmapDrawable instead of being set on the view as it is.
        Glide.with(activity).load(bean.getPhoto())
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(holder.photo) {
                    @Override
                    protected void setResource(Bitmap resource) {

                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        holder.photo.setImageDrawable(circularBitmapDrawable);
                    }
                });
        // Comment count comes straight from the bean; it is not counted from any list.
        holder.tvNumber.setText(bean.getCommentNum() + "");
    }

    /**
     * Fields stay non-private so ButterKnife can assign them, and the constructor binds them from
     * the inflated row before any bind call reads them.
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.onlyOneImage)
        ImageView onlyOneImage;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.top_info)
        LinearLayout topInfo;
        @BindView(R.id.photo)
        ImageView photo;
        @BindView(R.id.like_num)
        TextView likeNum;
        @BindView(R.id.like_icon)
        ImageView likeIcon;
        @BindView(R.id.fl_dynamic_photo)
        FrameLayout fl_dynamic_photo;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.attention)
        TextView mAttention;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.ll_liked)
        LinearLayout llLiked;
        @BindView(R.id.comment)
        ImageView comment;
        @BindView(R.id.play)
        ImageView play;
        @BindView(R.id.tvSayHi)
        TextView tvSayHi;
        @BindView(R.id.topic)
        TextView topic;
        @BindView(R.id.btn_layout)
        RelativeLayout btn_layout;


        public RecommendViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The listener is optional, and say-hi clicks check for null before calling it.
     */
    public void setListener(SayHiListener listener) {
        this.listener = listener;
    }

    /**
     * Makes the given image open the details screen, passing the whole bean under the DyEntity
     * key, the same target as the comment and photo-frame clicks.
     */
    public void setDetailClick(ImageView mImageview, int i, ZimDynamicBean bean) {//点击图片跳到相应的详情
        mImageview.setOnClickListener(v -> {
            Intent intent = new Intent(context, ZimDynamicDetailsActivity_yueduiwangluo.class);
            intent.putExtra("DyEntity", bean);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return dynamicList.size();
    }

    /**
     * Called with true on each say-hi click, before the greeted flag is checked or any greeting is
     * sent.
     */
    public interface SayHiListener {
        void onSayHi(boolean isSayHi);
    }
}
