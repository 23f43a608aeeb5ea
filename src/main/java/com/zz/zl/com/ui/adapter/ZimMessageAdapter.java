/*
 * Binds chat messages into a RecyclerView whose single row layout holds a left bubble for the
 * other party and a right bubble for own messages, plus reminder, time, map and paiyipai rows.
 * onBindViewHolder goes through bindItem, which hides stat 1 rows and swaps userId for any stored
 * override. For ids 3 through 999999 it also parses the body into the shared ruleRecord before
 * bindPaiyipai and bindMessage read it; for other ids bindMessage decodes the raw body itself.
 * bindMessage picks text, gift, image, video, voice, call, map, tips or withdrawn views from the
 * record type or from markers and extensions in the body, and bindBubbleSide then shows one side.
 * Video frames come back from worker threads through handler, keyed by position in imageViews and
 * bitmapCache, while one MediaPlayer and one animation serve every voice row; hosts set the
 * listeners for call taps and image previews and the media type that picks call icons.
 */
package com.zz.zl.com.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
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
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zz.zl.com.R;
import com.zz.zl.com.common.utils.DimenUtils;
import com.zz.zl.com.common.utils.EmojiUtils;
import com.zz.zl.com.config.ChatReplies;
import com.zz.zl.com.model.entity.ZimMessageBean;
import com.zz.zl.com.ui.activity.VideoActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimAnchorDetailActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimEnsurePayActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimMyCareActivity_yueduiwangluo;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.dialog.GiftDialog;
import com.zz.zl.com.ui.entity.message.ZimMsgRuleRecord;
import com.zz.zl.com.utils.db.MessageHiBean;
import com.zz.zl.com.utils.db.DbHelper;
import com.zz.zl.com.utils.GlideUtils;
import com.zz.zl.com.utils.SpUtils;
import com.zz.zl.com.utils.TimeDiff;
import com.zz.zl.com.utils.RoundedCornersTransform;
import com.zz.zl.com.utils.DateUtils;
import com.zz.zl.com.widget.ZimRoundRectImageView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class ZimMessageAdapter extends RecyclerView.Adapter<ZimMessageAdapter.MyViewHolder> {
    /**
     * Views waiting for a video frame, keyed by adapter position. A bind registers the view here
     * before starting loadVideoFrame, and handler looks it up by the message's what when the frame
     * arrives. Entries are only added or overwritten, never removed.
     */
    private HashMap<Integer, ImageView> imageViews = new HashMap<>();
    /**
     * Frames already retrieved, keyed by the same position. A bind that finds a frame here sets it
     * straight away instead of starting another thread; a missing or null frame makes the next
     * bind of that position retry.
     */
    private HashMap<Integer, Bitmap> bitmapCache = new HashMap<>();
    /**
     * userId is reassigned in every bindItem from a stored override and then decides which path
     * bindMessage takes; nickname only appears in texts and in the extras for the detail screen.
     */
    private String userId, nickname, altUserId;
    /**
     * Send time of the last row that went through the timed check on the left rule-record path;
     * the next such row is compared against it. Because it follows bind order, scrolling back
     * changes which row it refers to.
     */
    private String lastSendTime = "2019-01-01 00:00:00";
    /**
     * Parsed from the current row's body by bindItem when userId is in the 3 to 999999 range.
     * bindPaiyipai and the rule-record branches of bindMessage read it, so it must be set for the
     * row before they run.
     */
    private ZimMsgRuleRecord ruleRecord;
    protected final LayoutInflater inflater;
    private PreviewListener previewListener;
    private CallListener callListener;
    private List<ZimMessageBean> messages;
    private String leftAvatar, selfAvatar, mediaType;
    private Activity activity;
    private DbHelper messageDb;
    /**
     * One player shared by every voice row. Binding a voice row stops, releases and nulls it, and
     * a tap creates a fresh one for that row's clip.
     */
    MediaPlayer player = new MediaPlayer();
    /**
     * voicePlaying records that a tap started the shared player and it has neither completed nor
     * been toggled off. jumpHidden hides the paiyipai jump link. useAltId makes the left avatar
     * open the detail screen with altUserId instead of userId.
     */
    private boolean voicePlaying = false, jumpHidden, useAltId;
    /**
     * Animation of the voice icon most recently started. A later tap or the completion callback
     * stops it, even when it belongs to another row.
     */
    private AnimationDrawable voiceAnimation;
    /**
     * Read indicator of the self row bound most recently; showReadImage makes that one view
     * visible.
     */
    private ImageView readImage;

    /**
     * setImageClickPreview calls this with the tapped image's URL, its width and height, and its
     * screen position.
     */
    public interface PreviewListener {
        void showPreview(String imageUrl, int width, int height, int x, int y, int direction, boolean isLeft);
    }

    /**
     * Runs on the looper of the thread that constructs the adapter and applies frames sent by
     * loadVideoFrame: what is the row position and the bitmap is stored under "msg". The frame
     * goes onto whatever view was last registered for that position and into bitmapCache.
     * Returning false passes the message on to the Handler's own handleMessage, which is the empty
     * default here.
     */
    private Handler handler = new Handler(message -> {
        Bitmap bm = message.getData().getParcelable("msg");
        imageViews.get(message.what).setImageBitmap(bm);
        bitmapCache.put(message.what, bm);
        return false;
    });

    /**
     * Holds both bubble layouts of the single row layout plus the reminder, time label, map card
     * and paiyipai row. bindBubbleSide shows one side and the bind branches toggle the pieces
     * inside it.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_photo_l)
        ImageView photo_l;
        @BindView(R.id.item_voice_l_image)
        ImageView item_voice_l_image;
        @BindView(R.id.item_voice_r_image)
        ImageView item_voice_r_image;
        @BindView(R.id.text_reminder)
        TextView mTextReminder;
        @BindView(R.id.weixin_pyp)
        TextView paiyipai;
        @BindView(R.id.weixin_pyp_jump)
        TextView paiyipaiJump;
        @BindView(R.id.item_call_l)
        TextView call_l;
        @BindView(R.id.item_call_r)
        TextView call_r;
        @BindView(R.id.item_voice_l)
        TextView voice_l;
        @BindView(R.id.item_voice_r)
        TextView voice_r;
        @BindView(R.id.play_l)
        ImageView play_l;
        @BindView(R.id.mapImage)
        ImageView mapImage;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.play_r)
        ImageView play_r;
        @BindView(R.id.send_time)
        TextView sendTime;
        @BindView(R.id.fl_container_l)
        FrameLayout fl_container_l;
        @BindView(R.id.fl_map_container)
        FrameLayout fl_map_container;
        @BindView(R.id.rl_parent)
        RelativeLayout rlParent;
        @BindView(R.id.fl_container_r)
        FrameLayout fl_container_r;
        @BindView(R.id.image_and_video_r)
        ZimRoundRectImageView image_and_video_r;
        @BindView(R.id.image_and_video_l)
        ZimRoundRectImageView image_and_video_l;

        @BindView(R.id.ll_weixin_pyp)
        LinearLayout llPyp;
        @BindView(R.id.fl_voice_l)
        LinearLayout ll_voice_l;
        @BindView(R.id.fl_voice_r)
        LinearLayout ll_voice_r;
        @BindView(R.id.item_msg_l)
        TextView textViewOtherMsg;
        @BindView(R.id.item_msg_r)
        TextView textViewSelfMsg;
        @BindView(R.id.item_photo_r)
        ImageView photo_r;
        @BindView(R.id.item_layout_l)
        RelativeLayout layoutLeft;
        @BindView(R.id.item_layout_r)
        RelativeLayout layoutRight;
        @BindView(R.id.readImage)
        ImageView readImage;
        @BindView(R.id.item_call_r_gift)
        ImageView rightGiftLogo;

        /**
         * Rounding of 5 dp for image bubbles, built for each holder from the enclosing adapter's
         * activity, which the constructor sets before any holder exists.
         */
        RoundedCornersTransform roundedTransform = new RoundedCornersTransform(activity, DimenUtils.dpToPx(activity, 5.0F));

        public MyViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from the inflated row; any of those fields read before
            // this call is still null.
            ButterKnife.bind(this, view);
        }
    }

    public interface CallListener {
        void call();
    }

    /**
     * Keeps the list reference as given, so changes to the list show once the host notifies the
     * adapter, and getItemCount reads its size on each call. The DbHelper opened here is what
     * bindItem queries for read state.
     */
    public ZimMessageAdapter(Activity activity, List<ZimMessageBean> messages, String leftAvatar, String name, String userId, String selfAvatar, boolean jumpHidden, boolean useAltId, String altUserId) {
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.messages = messages;
        this.leftAvatar = leftAvatar;
        this.nickname = name;
        this.userId = userId;
        this.selfAvatar = selfAvatar;
        this.jumpHidden = jumpHidden;
        this.useAltId = useAltId;
        this.altUserId = altUserId;
        messageDb = new DbHelper(activity);
    }

    /**
     * Runs at the start of every bind. With mediaType "voice" or "video", both call labels get the
     * matching icons, the left one before its text and the right one after it. Any other value,
     * null included, leaves the icons as the layout or an earlier bind set them.
     */
    private void setCallIcons(MyViewHolder holder) {
        Drawable drawableL_videoCall = activity.getResources().getDrawable(R.drawable.home_near_icon_videocall);
        Drawable drawableL_voiceCall = activity.getResources().getDrawable(R.drawable.voice_left_message);
        Drawable drawableR_voiceCall = activity.getResources().getDrawable(R.drawable.voice_right_message);
        Drawable drawableR_videoCall = activity.getResources().getDrawable(R.drawable.home_near_icon_videocall_r);
        if (TextUtils.equals("voice", mediaType)) {
            holder.call_r.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableR_voiceCall, null);
            holder.call_l.setCompoundDrawablesWithIntrinsicBounds(drawableL_voiceCall, null, null, null);
        } else if (TextUtils.equals("video", mediaType)) {
            holder.call_l.setCompoundDrawablesWithIntrinsicBounds(drawableL_videoCall, null, null, null);
            holder.call_r.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableR_videoCall, null);
        }
    }

    /**
     * The retriever runs on a new thread because setDataSource on a remote URL blocks while it
     * fetches. The frame comes back through handler. A "videoUrl;coverUrl" body is read from its
     * video; a video that can't be read gives no frame.
     */
    private void loadVideoFrame(String url, final int position) {
        new Thread(() -> {
            try {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(url.split(";")[0], new HashMap<>());
                Bitmap bm = media.getFrameAtTime();
                Message message = new Message();
                // The position travels as what, so handler can find the view registered in
                // imageViews for it.
                message.what = position;
                Bundle bundle = new Bundle();
                bundle.putParcelable("msg", bm);
                message.setData(bundle);
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Shows a voice clip's length in whole seconds (12,750 ms shows "12''") once a player of its own has prepared
     * it off the main thread, if the label still shows that clip. A clip that can't be loaded shows no length.
     */
    private void showVoiceDuration(TextView label, String url) {
        label.setText("");
        // The tag records which clip the label now belongs to. A holder rebound before preparation
        // finishes gets a new tag, and the stale callback then leaves the text alone.
        label.setTag(url);
        MediaPlayer probe = new MediaPlayer();
        probe.setOnPreparedListener(mp -> {
            if (url.equals(label.getTag())) {
                label.setText(mp.getDuration() / 1000 + "''");
            }
            mp.release();
        });
        probe.setOnErrorListener((mp, what, extra) -> {
            mp.release();
            // Returning true marks the error as handled, so the released probe reports no
            // completion afterwards.
            return true;
        });
        try {
            probe.setDataSource(url);
            probe.prepareAsync();
        } catch (IOException e) {
            probe.release();
            e.printStackTrace();
        }
    }

    /**
     * The gift logo, reminder, time label and row parent are reset first because holders are
     * recycled. The branches below only turn these back on.
     */
    private void bindMessage(MyViewHolder holder, int position, ZimMessageBean message) {
        holder.rightGiftLogo.setVisibility(View.GONE);
        holder.sendTime.setText("");
        holder.sendTime.setVisibility(View.GONE);
        Log.i("2021年4月15日", "适配器 " + message.getMessage());
        holder.mTextReminder.setVisibility(View.GONE);
        holder.rlParent.setVisibility(View.VISIBLE);

        // Own messages use the right bubble, with the self avatar cropped into a circle.
        if (message.isBeSelf()) {
            // Overwritten on every self-row bind, so showReadImage reaches the indicator of
            // whichever self row was bound last, not necessarily the newest message.
            readImage = holder.readImage;

            Glide.with(activity)
                    .load(selfAvatar)
                    .asBitmap()
                    .centerCrop()
                    .into(new BitmapImageViewTarget(holder.photo_r) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            holder.photo_r.setImageDrawable(circularBitmapDrawable);
                        }
                    });

            // Only ids 3 through 999999 take the rule-record path, where bindItem has already
            // parsed the body into ruleRecord; all other ids, 1 and 2 included, decode the raw
            // body further down. A userId that is not a decimal number makes Long.valueOf throw
            // NumberFormatException.
            if (Long.valueOf(userId) < 1000000 && Long.valueOf(userId) > 2) {
                // A string switch on a null type throws NullPointerException, so every record on
                // this path needs a type.
                switch (ruleRecord.getType()) {
                    case "word":
                        // A "word" record whose content is itself JSON carries a gift. The inner
                        // record's content is the name shown, while the gift flag and tips come
                        // from the outer record. For content {"content":"rose"} the bubble reads
                        // rose, or 赠送了一个rose when the outer gift flag is true.
                        if (ruleRecord.getContent().startsWith("{") && ruleRecord.getContent().endsWith("}")) {
                            ZimMsgRuleRecord gift = JSON.parseObject(ruleRecord.getContent(), ZimMsgRuleRecord.class);
                            String giftName = gift.getContent();
                            holder.fl_container_r.setVisibility(View.GONE);
                            holder.call_r.setVisibility(View.GONE);
                            holder.voice_r.setVisibility(View.GONE);
                            holder.ll_voice_r.setVisibility(View.GONE);
                            holder.textViewSelfMsg.setVisibility(View.VISIBLE);
                            SpannableString spannableString = EmojiUtils.toSpannable(activity, giftName);
                            holder.textViewSelfMsg.setText(spannableString);
                            if (ruleRecord.getShowTips()) {
                                holder.mTextReminder.setVisibility(View.VISIBLE);
                            }

                            // A null gift flag returns here with the gift logo hidden by the reset
                            // and the padding left from the holder's previous bind. Returning only
                            // ends bindMessage, so bindItem still sets the bubble side.
                            if (ruleRecord.getGift() == null) {
                                return;
                            }
                            if (ruleRecord.getGift()) {
                                holder.textViewSelfMsg.setText("赠送了一个" + giftName);
                                holder.rightGiftLogo.setVisibility(View.VISIBLE);
                                // The icon comes from GiftDialog.giftIcon applied to the raw
                                // message body.
                                holder.rightGiftLogo.setImageResource(GiftDialog.giftIcon(message.getMessage()));
                                // 35 dp on the left leaves room for the gift logo inside the
                                // bubble, while plain text uses 15 dp; both get 8 dp top and
                                // bottom.
                                holder.textViewSelfMsg.setPadding(DimenUtils.dpToPx(activity, 35.0F), DimenUtils.dpToPx(activity, 8.0F), DimenUtils.dpToPx(activity, 15.0F), DimenUtils.dpToPx(activity, 8.0F));
                            } else {
                                holder.rightGiftLogo.setVisibility(View.GONE);
                                holder.textViewSelfMsg.setPadding(DimenUtils.dpToPx(activity, 15.0F), DimenUtils.dpToPx(activity, 8.0F), DimenUtils.dpToPx(activity, 15.0F), DimenUtils.dpToPx(activity, 8.0F));
                            }
                        } else {
                            // Ordinary word content goes through the same steps, with the content
                            // itself as the text and the gift name.
                            holder.fl_container_r.setVisibility(View.GONE);
                            holder.call_r.setVisibility(View.GONE);
                            holder.voice_r.setVisibility(View.GONE);
                            holder.ll_voice_r.setVisibility(View.GONE);
                            holder.textViewSelfMsg.setVisibility(View.VISIBLE);
                            SpannableString spannableString = EmojiUtils.toSpannable(activity, ruleRecord.getContent());
                            holder.textViewSelfMsg.setText(spannableString);
                            if (ruleRecord.getShowTips()) {
                                holder.mTextReminder.setVisibility(View.VISIBLE);
                            }

                            if (ruleRecord.getGift() == null) {
                                return;
                            }
                            if (ruleRecord.getGift()) {
                                holder.textViewSelfMsg.setText("赠送了一个" + ruleRecord.getContent());
                                holder.rightGiftLogo.setVisibility(View.VISIBLE);
                                holder.rightGiftLogo.setImageResource(GiftDialog.giftIcon(message.getMessage()));
                                holder.textViewSelfMsg.setPadding(DimenUtils.dpToPx(activity, 35.0F), DimenUtils.dpToPx(activity, 8.0F), DimenUtils.dpToPx(activity, 15.0F), DimenUtils.dpToPx(activity, 8.0F));
                            } else {
                                holder.rightGiftLogo.setVisibility(View.GONE);
                                holder.textViewSelfMsg.setPadding(DimenUtils.dpToPx(activity, 15.0F), DimenUtils.dpToPx(activity, 8.0F), DimenUtils.dpToPx(activity, 15.0F), DimenUtils.dpToPx(activity, 8.0F));
                            }
                        }
                        break;
                    case "pic":
                        holder.fl_container_r.setVisibility(View.VISIBLE);
                        // Image records load with the holder's 5 dp rounding and open the preview
                        // listener on tap; the play button is hidden because there is no video.
                        GlideUtils.loadWithTransform(activity, holder.roundedTransform, ruleRecord.getContent(), holder.image_and_video_r);
                        setImageClickPreview(holder.image_and_video_r,ruleRecord.getContent());
                        holder.play_r.setVisibility(View.GONE);
                        holder.textViewSelfMsg.setVisibility(View.GONE);
                        holder.call_r.setVisibility(View.GONE);
                        holder.voice_r.setVisibility(View.GONE);
                        holder.ll_voice_r.setVisibility(View.GONE);
                        break;
                    case "tips":
                        // A tips record hides the whole bubble row and shows only the reminder
                        // text.
                        holder.rlParent.setVisibility(View.GONE);
                        holder.mTextReminder.setVisibility(View.VISIBLE);
                        break;
                    case "voice":
                        String voiceUrl = ruleRecord.getContent();
                        // An empty URL returns before any voice view is touched, so the bubble
                        // keeps what the reset at the top and the holder's previous bind left.
                        if (voiceUrl.isEmpty()) return;
                        bindRightVoice(holder, voiceUrl);
                        break;
                    case "call":
                        holder.call_r.setVisibility(View.VISIBLE);
                        // Content containing 取消 shows 已取消 and anything else 已拒绝. The two trailing
                        // spaces separate the text from the icon setCallIcons puts at the right
                        // end.
                        if (ruleRecord.getContent().contains("取消")) {
                            holder.call_r.setText("已取消  ");
                        } else {
                            holder.call_r.setText("已拒绝  ");
                        }
                        // Tapping any call bubble goes to the host's CallListener; with none set
                        // the tap does nothing.
                        holder.call_r.setOnClickListener(view -> {
                            if (callListener != null) {
                                callListener.call();
                            }
                        });
                        holder.textViewSelfMsg.setVisibility(View.GONE);
                        holder.fl_container_r.setVisibility(View.GONE);
                        holder.voice_r.setVisibility(View.GONE);
                        holder.ll_voice_r.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            } else {
                Log.i("2021年4月15日", "真实主播2" + message.getMessage());
                // Outside the rule-record range the body decides. A body wrapped in braces is
                // parsed as a record; otherwise image URLs, mp4 URLs, mp3 URLs and call markers
                // are tried in that order, and anything else is plain text.
                if (message.getMessage().startsWith("{") && message.getMessage().endsWith("}")) {
                    ZimMsgRuleRecord record = JSON.parseObject(message.getMessage(), ZimMsgRuleRecord.class);
                    switch (record.getType()) {
                        case "word":
                            holder.fl_container_r.setVisibility(View.GONE);
                            holder.call_r.setVisibility(View.GONE);
                            holder.voice_r.setVisibility(View.GONE);
                            holder.ll_voice_r.setVisibility(View.GONE);
                            holder.textViewSelfMsg.setVisibility(View.VISIBLE);
                            SpannableString spannableString = EmojiUtils.toSpannable(activity, record.getContent());
                            holder.textViewSelfMsg.setText(spannableString);
                            if (record.getShowTips()) {
                                holder.mTextReminder.setVisibility(View.VISIBLE);
                            }
                            if (record.getGift() == null) {
                                return;
                            }
                            if (record.getGift()) {
                                holder.textViewSelfMsg.setText("赠送了一个" + record.getContent());
                                holder.rightGiftLogo.setVisibility(View.VISIBLE);
                                // Here the icon comes from the record's content rather than from
                                // the whole body as on the rule-record path.
                                holder.rightGiftLogo.setImageResource(GiftDialog.giftIcon(record.getContent()));
                                holder.textViewSelfMsg.setPadding(DimenUtils.dpToPx(activity, 35.0F), DimenUtils.dpToPx(activity, 8.0F), DimenUtils.dpToPx(activity, 15.0F), DimenUtils.dpToPx(activity, 8.0F));
                            } else {
                                holder.rightGiftLogo.setVisibility(View.GONE);
                                holder.textViewSelfMsg.setPadding(DimenUtils.dpToPx(activity, 15.0F), DimenUtils.dpToPx(activity, 8.0F), DimenUtils.dpToPx(activity, 15.0F), DimenUtils.dpToPx(activity, 8.0F));
                            }
                            break;
                        case "pic":
                            holder.fl_container_r.setVisibility(View.VISIBLE);
                            // A plain Glide load, without the rounded transform the other image
                            // bubbles use.
                            Glide.with(activity)
                                    .load(record.getContent())
                                    .asBitmap()
                                    .into(holder.image_and_video_r);
                            holder.textViewSelfMsg.setVisibility(View.GONE);
                            holder.call_r.setVisibility(View.GONE);
                            holder.voice_r.setVisibility(View.GONE);
                            holder.ll_voice_r.setVisibility(View.GONE);
                            holder.fl_container_l.setVisibility(View.VISIBLE);
                            holder.play_r.setVisibility(View.GONE);
                            holder.fl_map_container.setVisibility(View.GONE);
                            setImageClickPreview(holder.image_and_video_r, record.getContent());
                            break;
                        // A reverse record hides the own bubble, call label and avatar, and shows
                        // the time label that was cleared at the top of this method.
                        case "reverse":
                            holder.fl_map_container.setVisibility(View.GONE);
                            holder.fl_container_r.setVisibility(View.GONE);
                            holder.call_r.setVisibility(View.GONE);
                            holder.textViewSelfMsg.setVisibility(View.GONE);
                            holder.sendTime.setVisibility(View.VISIBLE);
                            holder.photo_r.setVisibility(View.GONE);
                            break;
                        case "voice":
                            String voiceUrl = record.getContent();
                            if (voiceUrl.isEmpty()) return;
                            bindRightVoice(holder, voiceUrl);
                            break;
                        case "call":
                            holder.call_r.setVisibility(View.VISIBLE);
                            // Any of these markers, or plain 取消, 拒绝 or 语音请求 in the content, makes
                            // it a call bubble. Labels are tried in the order 取消, 拒绝, 未接听, 通话时长:
                            // #未接听s# shows 未接听, while content with only 语音请求 matches none of them
                            // and keeps the label's earlier text.
                            if (record.getContent().contains("#取消y#") || record.getContent().contains("#拒绝y#") || record.getContent().contains("取消")
                                    || record.getContent().contains("拒绝") || record.getContent().contains("#通话时长y#") || record.getContent().contains("#取消s#")
                                    || record.getContent().contains("#拒绝s#") || record.getContent().contains("#通话时长s#") || record.getContent().contains("语音请求")
                                    || record.getContent().contains("#通话时长#") || record.getContent().contains("#未接听s#") || record.getContent().contains("#未接听y#")) {
                                holder.call_r.setVisibility(View.VISIBLE);
                                if (record.getContent().contains("取消")) {
                                    holder.call_r.setText("已取消  ");
                                } else if (record.getContent().contains("拒绝")) {
                                    holder.call_r.setText("已拒绝  ");
                                } else if (record.getContent().contains("#") && record.getContent().contains("未接听")) {
                                    holder.call_r.setText("未接听  ");
                                } else if (record.getContent().contains("#通话时长s#") || record.getContent().contains("#通话时长y#")
                                        || record.getContent().contains("#通话时长#") || message.getMessage().contains("通话时长#")) {
                                    // Shows what follows the last "#" of the marker: "#通话时长s#03:25"
                                    // and "#通话时长#03:25" both show "03:25".
                                    holder.call_r.setText("通话时长 " + record.getContent().substring(record.getContent().lastIndexOf('#') + 1) + "  ");
                                }
                                holder.call_r.setOnClickListener(view -> {
                                    if (callListener != null) {
                                        callListener.call();
                                    }
                                });
                                holder.textViewSelfMsg.setVisibility(View.GONE);
                                holder.fl_container_r.setVisibility(View.GONE);
                                holder.voice_r.setVisibility(View.GONE);
                                holder.ll_voice_r.setVisibility(View.GONE);
                            } else {
                                // Content matching no marker is shown as the whole raw body,
                                // braces included.
                                holder.call_r.setText(message.getMessage());
                            }
                            holder.call_r.setOnClickListener(view -> {
                                if (callListener != null) {
                                    callListener.call();
                                }
                            });
                            break;
                        case "tips":
                            holder.rlParent.setVisibility(View.GONE);
                            holder.mTextReminder.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                } else if (isRemoteFileOf(message.getMessage(), ".jpg")||isRemoteFileOf(message.getMessage(), ".png")||isRemoteFileOf(message.getMessage(), ".jpeg")) {
                    holder.fl_container_r.setVisibility(View.VISIBLE);
                    GlideUtils.loadWithTransform(activity, holder.roundedTransform, message.getMessage(), holder.image_and_video_r);
                    setImageClickPreview(holder.image_and_video_r, message.getMessage());
                    holder.play_r.setVisibility(View.GONE);
                    holder.textViewSelfMsg.setVisibility(View.GONE);
                    holder.call_r.setVisibility(View.GONE);
                    holder.voice_r.setVisibility(View.GONE);
                    holder.ll_voice_r.setVisibility(View.GONE);
                } else if (message.getMessage().contains(".mp4") && message.getMessage().contains("http")) {
                    holder.fl_container_r.setVisibility(View.VISIBLE);
                    // The first bind of a position registers the view and starts loadVideoFrame;
                    // later binds of the same position reuse the cached frame.
                    if (bitmapCache.get(position) == null) {
                        imageViews.put(position, holder.image_and_video_r);
                        loadVideoFrame(message.getMessage(), position);
                    } else {
                        holder.image_and_video_r.setImageBitmap(bitmapCache.get(position));
                    }
                    holder.play_r.setOnClickListener(view -> {
                        // The play button opens the part before ";" when the body has one, so
                        // v.mp4;c.jpg opens v.mp4; otherwise it opens the whole body.
                        String url = message.getMessage().contains(";") ? message.getMessage().split(";")[0] : message.getMessage();
                        openVideo(url);
                    });
                    holder.textViewSelfMsg.setVisibility(View.GONE);
                    holder.call_r.setVisibility(View.GONE);
                    holder.voice_r.setVisibility(View.GONE);
                    holder.ll_voice_r.setVisibility(View.GONE);
                } else if ((message.getMessage().contains(".mp3") && message.getMessage().contains("http"))) {
                    String voiceUrl = message.getMessage();
                    if (voiceUrl.isEmpty()) return;
                    bindRightVoice(holder, voiceUrl);
                } else if (message.getMessage().contains("#取消y#") || message.getMessage().contains("#拒绝y#") || message.getMessage().contains("#通话时长y#")
                        || message.getMessage().contains("#取消s#") || message.getMessage().contains("#拒绝s#") || message.getMessage().contains("#通话时长s#")
                        || message.getMessage().contains("语音请求") || message.getMessage().contains("#通话时长#") || message.getMessage().contains("#未接听s#")
                        || message.getMessage().contains("#未接听y#")) {
                    holder.call_r.setVisibility(View.VISIBLE);
                    if (message.getMessage().contains("#取消s#") || message.getMessage().contains("#取消y#")) {
                        holder.call_r.setText("已取消  ");
                    } else if (message.getMessage().contains("#拒绝s#") || message.getMessage().contains("#拒绝y#")) {
                        holder.call_r.setText("已拒绝  ");
                    } else if (message.getMessage().contains("#") && message.getMessage().contains("未接听")) {
                        holder.call_r.setText("未接听  ");
                    } else if (message.getMessage().contains("#通话时长s#") || message.getMessage().contains("#通话时长y#") || message.getMessage().contains("#通话时长#") || message.getMessage().contains("通话时长#")) {
                        // What follows the marker, as for call records: "#通话时长y#01:10" shows
                        // "01:10".
                        holder.call_r.setText("通话时长 " + message.getMessage().substring(message.getMessage().lastIndexOf('#') + 1) + "  ");
                    }
                    holder.call_r.setOnClickListener(view -> {
                        if (callListener != null) {
                            callListener.call();
                        }
                    });
                    holder.textViewSelfMsg.setVisibility(View.GONE);
                    holder.fl_container_r.setVisibility(View.GONE);
                    holder.voice_r.setVisibility(View.GONE);
                    holder.ll_voice_r.setVisibility(View.GONE);
                } else {//文本
                    // Emoji codes become spans. A gift message instead shows 赠送一个 plus the body,
                    // with the gift logo and the wider left padding.
                    holder.fl_container_r.setVisibility(View.GONE);
                    holder.call_r.setVisibility(View.GONE);
                    holder.voice_r.setVisibility(View.GONE);
                    holder.ll_voice_r.setVisibility(View.GONE);
                    holder.textViewSelfMsg.setVisibility(View.VISIBLE);
                    SpannableString spannableString = EmojiUtils.toSpannable(activity, message.getMessage());
                    holder.textViewSelfMsg.setText(spannableString);
                    if (message.isGift()) {
                        holder.textViewSelfMsg.setText("赠送一个" + message.getMessage());
                        holder.rightGiftLogo.setVisibility(View.VISIBLE);
                        holder.rightGiftLogo.setImageResource(GiftDialog.giftIcon(message.getMessage()));
                        holder.textViewSelfMsg.setPadding(DimenUtils.dpToPx(activity, 35.0F), DimenUtils.dpToPx(activity, 8.0F), DimenUtils.dpToPx(activity, 15.0F), DimenUtils.dpToPx(activity, 8.0F));
                    } else {
                        holder.rightGiftLogo.setVisibility(View.GONE);
                        holder.textViewSelfMsg.setPadding(DimenUtils.dpToPx(activity, 15.0F), DimenUtils.dpToPx(activity, 8.0F), DimenUtils.dpToPx(activity, 15.0F), DimenUtils.dpToPx(activity, 8.0F));
                    }
                }
            }
        } else {//消息显示在左边
            // Messages from the other party use the left bubble, with the left avatar in a circle
            // that opens the detail screen on tap.
            Glide.with(activity)
                    .load(leftAvatar)
                    .asBitmap()
                    .centerCrop()
                    .into(new BitmapImageViewTarget(holder.photo_l) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            holder.photo_l.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            holder.photo_l.setOnClickListener((View v) -> {
                // Avatar taps are ignored when userId is "1". Otherwise the detail screen gets
                // altUserId when useAltId is set, else userId, together with the nickname and
                // anchorType "video".
                if (userId.equals("1")) {
                    return;
                }
                String id = useAltId ? altUserId : userId;
                Intent intent = new Intent(activity, ZimAnchorDetailActivity_yueduiwangluo.class);
                intent.putExtra("userid", id);
                intent.putExtra("name", nickname);
                intent.putExtra("anchorType", "video");
                activity.startActivity(intent);
            });
            holder.photo_l.setVisibility(View.VISIBLE);
            // The same 3 through 999999 range as on the right: the ruleRecord parsed by bindItem
            // drives this switch, and only this path runs the send-time check below.
            if (Long.valueOf(userId) < 1000000 && Long.valueOf(userId) > 2) {
                switch (ruleRecord.getType()) {
                    case "word":
                        holder.textViewOtherMsg.setVisibility(View.VISIBLE);
                        // Left word records are set as plain text, without the emoji spans the
                        // right side uses.
                        holder.textViewOtherMsg.setText(ruleRecord.getContent());
                        holder.fl_container_l.setVisibility(View.GONE);
                        holder.call_l.setVisibility(View.GONE);
                        holder.ll_voice_l.setVisibility(View.GONE);
                        holder.fl_map_container.setVisibility(View.GONE);
                        break;
                    case "pic":
                        holder.fl_container_l.setVisibility(View.VISIBLE);
                        // Content holding a video and its cover as "video;cover" splits into two
                        // parts and is treated as a video; a single URL is a still image. For
                        // v.mp4;c.jpg the length is 2, play opens v.mp4 and Glide loads c.jpg.
                        if (ruleRecord.getContent().split(";").length > 1) {
                            //视频
                            if (ruleRecord.getContent().contains(";")) {
                                holder.play_l.setOnClickListener((view) -> {
                                    openVideo(ruleRecord.getContent().split(";")[0]);
                                });
                                if (bitmapCache.get(position) == null) {
                                    imageViews.put(position, holder.image_and_video_l);
                                    loadVideoFrame(ruleRecord.getContent(), position);
                                } else {
                                    holder.image_and_video_l.setImageBitmap(bitmapCache.get(position));
                                }
                                VideoBitmapDecoder videoBitmapDecoder = new VideoBitmapDecoder(4000 * 1500);
                                BitmapPool bitmapPool = Glide.get(activity).getBitmapPool();
                                FileDescriptorBitmapDecoder fileDescriptorBitmapDecoder = new FileDescriptorBitmapDecoder(videoBitmapDecoder, bitmapPool, DecodeFormat.PREFER_ARGB_8888);
                                // The same view receives the Glide load of the second part and,
                                // through handler, the frame retrieved from the first.
                                Glide.with(activity).load(ruleRecord.getContent().split(";")[1]).asBitmap().videoDecoder(fileDescriptorBitmapDecoder).into(holder.image_and_video_l);
                            }
                            holder.textViewOtherMsg.setVisibility(View.GONE);
                            holder.call_l.setVisibility(View.GONE);
                            holder.ll_voice_l.setVisibility(View.GONE);
                            holder.fl_map_container.setVisibility(View.GONE);
                        } else {
                            GlideUtils.loadWithTransform(activity, holder.roundedTransform, ruleRecord.getContent(), holder.image_and_video_l);
                            setImageClickPreview(holder.image_and_video_l, ruleRecord.getContent());
                            holder.play_l.setVisibility(View.GONE);
                            holder.textViewOtherMsg.setVisibility(View.GONE);
                            holder.call_l.setVisibility(View.GONE);
                            holder.ll_voice_l.setVisibility(View.GONE);
                            holder.fl_map_container.setVisibility(View.GONE);
                        }
                        break;
                    case "video":
                        // Video records work like two-part pic records. Without ";" only the
                        // container is shown, with no new image or play action set.
                        holder.fl_container_l.setVisibility(View.VISIBLE);
                        if (ruleRecord.getContent().contains(";")) {
                            holder.play_l.setOnClickListener((view) -> {
                                openVideo(ruleRecord.getContent().split(";")[0]);
                            });
                            if (bitmapCache.get(position) == null) {
                                imageViews.put(position, holder.image_and_video_l);
                                loadVideoFrame(ruleRecord.getContent(), position);
                            } else {
                                holder.image_and_video_l.setImageBitmap(bitmapCache.get(position));
                            }
                            VideoBitmapDecoder videoBitmapDecoder = new VideoBitmapDecoder(4000 * 1500);
                            BitmapPool bitmapPool = Glide.get(activity).getBitmapPool();
                            FileDescriptorBitmapDecoder fileDescriptorBitmapDecoder = new FileDescriptorBitmapDecoder(videoBitmapDecoder, bitmapPool, DecodeFormat.PREFER_ARGB_8888);
                            Glide.with(activity).load(ruleRecord.getContent().split(";")[1]).asBitmap().videoDecoder(fileDescriptorBitmapDecoder).into(holder.image_and_video_l);
                        }
                        holder.textViewOtherMsg.setVisibility(View.GONE);
                        holder.call_l.setVisibility(View.GONE);
                        holder.ll_voice_l.setVisibility(View.GONE);
                        holder.fl_map_container.setVisibility(View.GONE);
                        break;
                    case "voice":
                        String voiceHttp = ruleRecord.getContent();
                        holder.ll_voice_l.setVisibility(View.VISIBLE);
                        // Binding a voice row stops, releases and drops the shared player, so a
                        // clip playing in another row ends when this row is bound; voicePlaying
                        // and the animation are left as they were.
                        if (player != null) {
                            player.stop();
                            player.reset();
                            player.release();
                            player = null;
                        }
                        // The length comes from a separate probe player, so the shared one is not
                        // created until a tap.
                        showVoiceDuration(holder.voice_l, voiceHttp);
                        holder.textViewOtherMsg.setVisibility(View.GONE);
                        holder.call_l.setVisibility(View.GONE);
                        holder.fl_container_l.setVisibility(View.GONE);
                        holder.fl_map_container.setVisibility(View.GONE);
                        // A tap first stops and frees any existing player. If voicePlaying is set,
                        // that is all: the animation stops and this row's icon resets. Otherwise a
                        // new player prepares this clip and starts. Tapping row A and then row B
                        // stops A on the second tap, and a further tap plays B.
                        holder.ll_voice_l.setOnClickListener(v -> {
                            if (player != null) {
                                player.stop();
                                player.reset();
                                player.release();
                                if(voicePlaying) {
                                    voicePlaying = false;
                                    player = null;
                                    voiceAnimation.stop();
                                    holder.item_voice_l_image.setBackgroundResource(R.drawable.rc_ic_voice_receive_play3);
                                    return;
                                }
                            }
                            player = new MediaPlayer();
                            try {
                                player.setDataSource(voiceHttp);
                                // prepare() is synchronous, so the main thread waits while the
                                // clip is fetched; an IOException is swallowed here.
                                player.prepare();
                            } catch (IOException e) {
                            }
                            if (player != null) {
                                voicePlaying = true;
                                holder.item_voice_l_image.setBackgroundResource(R.drawable.voice_progress);
                                voiceAnimation = (AnimationDrawable) holder.item_voice_l_image.getBackground();
                                voiceAnimation.start();
                                player.start();
                            }
                            // Completion resets the icon and the flag but keeps the player object,
                            // so the next tap frees it and plays the clip again from the
                            // beginning.
                            player.setOnCompletionListener((MediaPlayer mp) -> {
                                voiceAnimation.stop();
                                holder.item_voice_l_image.setBackgroundResource(R.drawable.rc_ic_voice_receive_play3);
                                voicePlaying = false;
                                Log.d("ZimMessageAdapter", "play completion");
                            });
                        });
                        break;
                    case "call":
                        holder.call_l.setVisibility(View.VISIBLE);
                        // Left call records always read 已拒绝, with leading spaces after the icon
                        // that setCallIcons puts on the left.
                        holder.call_l.setText("  已拒绝");
                        holder.call_l.setOnClickListener((View v) -> {
                            if (callListener != null) {
                                callListener.call();
                            }
                        });
                        holder.fl_container_l.setVisibility(View.GONE);
                        holder.textViewOtherMsg.setVisibility(View.GONE);
                        holder.ll_voice_l.setVisibility(View.GONE);
                        holder.fl_map_container.setVisibility(View.GONE);
                        break;
                    case "reverse":
                        holder.fl_map_container.setVisibility(View.GONE);
                        holder.fl_container_l.setVisibility(View.GONE);
                        holder.call_l.setVisibility(View.GONE);
                        holder.ll_voice_l.setVisibility(View.GONE);
                        holder.textViewOtherMsg.setVisibility(View.GONE);
                        holder.sendTime.setText("她撤回了一条消息");
                        holder.sendTime.setVisibility(View.VISIBLE);
                        // INVISIBLE keeps the avatar's space in the row, while the reverse case
                        // outside the rule-record range uses GONE and lets the row close it up.
                        holder.photo_l.setVisibility(View.INVISIBLE);
                        break;
                    case "map":
                        if (messages != null && messages.size() > 0)
                            Log.e("map_lock", "" + messages.size());
                        // Map content is split on "#": part 1 is the title, part 2 the map image
                        // URL and part 3 the distance in metres. Fewer than four parts leave
                        // title, image and label untouched but still show the card, and a
                        // non-numeric distance makes Double.valueOf throw.
                        String[] arr = ruleRecord.getContent().split("#");
                        if (arr.length >= 4) {
                            String title = arr[1];
                            String mapurl = arr[2];
                            double length = Double.valueOf(arr[3]);
                            holder.title.setText(title);
                            GlideUtils.load(activity, mapurl, holder.mapImage);
                            String distance = "";
                            // Distances over 1000 are shown in km by plain double division: 2500
                            // shows 2.5km, 1000 shows 1000.0m and 800 shows 800.0m.
                            if (length > 1000) {
                                distance = length / 1000 + "km";
                            } else {
                                distance = length + "m";
                            }
                            String time = (int) (length * 0.02) + "分钟";
                            String all = "距您约" + distance;
                            Log.e("title", title);
                            // The distance goes into the time label. The send-time check below
                            // sees 距您 in it and keeps it instead of writing a time.
                            holder.sendTime.setText(all);
                            holder.sendTime.setVisibility(View.VISIBLE);
                        }
                        holder.fl_map_container.setVisibility(View.VISIBLE);
                        holder.fl_container_l.setVisibility(View.GONE);
                        holder.call_l.setVisibility(View.GONE);
                        holder.ll_voice_l.setVisibility(View.GONE);
                        holder.textViewOtherMsg.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                // A time must be longer than ten characters to be compared with lastSendTime. Any
                // exception from DateUtils.diff or the substring is ignored and leaves the label
                // as the branch set it.
                if (message.getSendTime() != null && message.getSendTime().length() > 10) {
                    try {
                        TimeDiff diff = DateUtils.diff(message.getSendTime(), lastSendTime);
                        if (diff != null) {
                            // A map distance or withdrawal notice already in the label is kept and
                            // shown.
                            if (holder.sendTime.getText() != null && (holder.sendTime.getText().toString().contains("距您") || holder.sendTime.getText().toString().contains("她撤回了一条消息"))) {
                                holder.sendTime.setVisibility(View.VISIBLE);
                            } else if (Math.abs(diff.getDays()) >= 1 || Math.abs(diff.getHours()) >= 1 || Math.abs(diff.getMinutes()) > 5) {
                                // Dropping the last three characters removes the seconds from a
                                // yyyy-MM-dd HH:mm:ss value.
                                holder.sendTime.setText(message.getSendTime().substring(0, message.getSendTime().length() - 3));
                                holder.sendTime.setVisibility(View.VISIBLE);
                            }
                            // Updated whenever a diff was computed, shown or not, so each row is
                            // measured against the one bound just before it.
                            lastSendTime = message.getSendTime();
                        }
                    } catch (Exception ignored) {
                    }
                }
            } else {
                // For other senders a braced body is parsed as its own record. Otherwise mp4 URLs,
                // image URLs, mp3 or .voice bodies, call markers, "$$$#" map bodies and the
                // withdrawal text are tried in that order before plain text.
                if (message.getMessage().startsWith("{") && message.getMessage().endsWith("}")) {
                    ZimMsgRuleRecord record = JSON.parseObject(message.getMessage(), ZimMsgRuleRecord.class);
                    switch (record.getType()) {
                        case "word":
                            holder.fl_container_l.setVisibility(View.GONE);
                            holder.call_l.setVisibility(View.GONE);
                            holder.ll_voice_l.setVisibility(View.GONE);
                            holder.textViewOtherMsg.setVisibility(View.VISIBLE);
                            holder.textViewOtherMsg.setText(record.getContent());
                            break;
                        case "pic":
                            holder.fl_container_l.setVisibility(View.VISIBLE);
                            // The same video;cover convention as in the rule-record pic case.
                            if (record.getContent().split(";").length > 1) {
                                //视频
                                if (record.getContent().contains(";")) {
                                    holder.play_l.setOnClickListener((view) -> {
                                        openVideo(record.getContent().split(";")[0]);
                                    });
                                    if (bitmapCache.get(position) == null) {
                                        imageViews.put(position, holder.image_and_video_l);
                                        loadVideoFrame(record.getContent(), position);
                                    } else {
                                        holder.image_and_video_l.setImageBitmap(bitmapCache.get(position));
                                    }
                                    VideoBitmapDecoder videoBitmapDecoder = new VideoBitmapDecoder(4000 * 1500);
                                    BitmapPool bitmapPool = Glide.get(activity).getBitmapPool();
                                    FileDescriptorBitmapDecoder fileDescriptorBitmapDecoder = new FileDescriptorBitmapDecoder(videoBitmapDecoder, bitmapPool, DecodeFormat.PREFER_ARGB_8888);
                                    Glide.with(activity).load(record.getContent().split(";")[1]).asBitmap().videoDecoder(fileDescriptorBitmapDecoder).into(holder.image_and_video_l);
                                }
                                holder.textViewOtherMsg.setVisibility(View.GONE);
                                holder.call_l.setVisibility(View.GONE);
                                holder.ll_voice_l.setVisibility(View.GONE);
                                holder.fl_map_container.setVisibility(View.GONE);
                            } else {
                                GlideUtils.loadWithTransform(activity, holder.roundedTransform, record.getContent(), holder.image_and_video_l);
                                setImageClickPreview(holder.image_and_video_l, record.getContent());
                                holder.play_l.setVisibility(View.GONE);
                                holder.textViewOtherMsg.setVisibility(View.GONE);
                                holder.call_l.setVisibility(View.GONE);
                                holder.ll_voice_l.setVisibility(View.GONE);
                                holder.fl_map_container.setVisibility(View.GONE);
                            }
                            break;
                        case "voice":
                            holder.ll_voice_l.setVisibility(View.VISIBLE);
                            if (player != null) {
                                player.stop();
                                player.reset();
                                player.release();
                                player = null;
                            }
                            showVoiceDuration(holder.voice_l, record.getContent());
                            // The same toggle rules as the rule-record voice row, with the
                            // record's content as the clip URL.
                            holder.ll_voice_l.setOnClickListener(v -> {
                                if (player != null) {
                                    player.stop();
                                    player.reset();
                                    player.release();
                                    if(voicePlaying) {
                                        voicePlaying = false;
                                        player = null;
                                        voiceAnimation.stop();
                                        holder.item_voice_l_image.setBackgroundResource(R.drawable.rc_ic_voice_receive_play3);
                                        return;
                                    }
                                }
                                player = new MediaPlayer();
                                try {
                                    player.setDataSource(record.getContent());
                                    player.prepare();
                                } catch (IOException e) {
                                }
                                if (player != null) {
                                    voicePlaying = true;
                                    holder.item_voice_l_image.setBackgroundResource(R.drawable.voice_progress);
                                    voiceAnimation = (AnimationDrawable) holder.item_voice_l_image.getBackground();
                                    voiceAnimation.start();
                                    player.start();
                                }
                                player.setOnCompletionListener((MediaPlayer mp) -> {
                                    voiceAnimation.stop();
                                    holder.item_voice_l_image.setBackgroundResource(R.drawable.rc_ic_voice_receive_play3);
                                    voicePlaying = false;
                                    Log.d("ZimMessageAdapter", "play completion");
                                });
                            });
                            holder.textViewOtherMsg.setVisibility(View.GONE);
                            holder.call_l.setVisibility(View.GONE);
                            holder.fl_container_l.setVisibility(View.GONE);
                            holder.fl_map_container.setVisibility(View.GONE);
                            break;
                        case "call":
                            holder.ll_voice_l.setVisibility(View.GONE);
                            holder.fl_container_l.setVisibility(View.GONE);
                            holder.textViewOtherMsg.setVisibility(View.GONE);
                            holder.fl_map_container.setVisibility(View.GONE);
                            holder.call_l.setVisibility(View.VISIBLE);
                            // Call records from the other party always read 已拒绝 and get no tap
                            // listener in this branch, so a recycled holder keeps any listener it
                            // had before.
                            holder.call_l.setText("  已拒绝");
                            break;
                        case "map":
                            String[] arr = record.getContent().split("#");
                            if (arr.length >= 4) {
                                String title = arr[1];
                                String mapurl = arr[2];
                                double length = Double.valueOf(arr[3]);
                                holder.title.setText(title);
                                GlideUtils.load(activity, mapurl, holder.mapImage);
                                String distance = "";
                                if (length > 1000) {
                                    distance = length / 1000 + "km";
                                } else {
                                    distance = length + "m";
                                }
                                String time = (int) (length * 0.02) + "分钟";
                                String all = "距您约" + distance;
                                holder.sendTime.setText(all);
                                holder.sendTime.setVisibility(View.VISIBLE);
                            }
                            holder.fl_map_container.setVisibility(View.VISIBLE);
                            holder.fl_container_l.setVisibility(View.GONE);
                            holder.call_l.setVisibility(View.GONE);
                            holder.ll_voice_l.setVisibility(View.GONE);
                            holder.textViewOtherMsg.setVisibility(View.GONE);
                            break;
                        case "reverse":
                            holder.fl_map_container.setVisibility(View.GONE);
                            holder.fl_container_l.setVisibility(View.GONE);
                            holder.call_l.setVisibility(View.GONE);
                            holder.ll_voice_l.setVisibility(View.GONE);
                            holder.textViewOtherMsg.setVisibility(View.GONE);
                            // A reverse body hides the avatar with GONE and shows the time label
                            // as it was cleared at the top.
                            holder.sendTime.setVisibility(View.VISIBLE);
                            holder.photo_l.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                } else if (message.getMessage().contains(".mp4") && message.getMessage().contains("http")) {
                    holder.fl_container_l.setVisibility(View.VISIBLE);
                    // Only a "video;cover" body gets a play action and images; a bare mp4 URL
                    // shows the container with whatever image the holder last had.
                    if (message.getMessage().contains(";")) {
                        holder.play_l.setOnClickListener((view) -> {
                            openVideo(message.getMessage().split(";")[0]);
                        });
                        if (bitmapCache.get(position) == null) {
                            imageViews.put(position, holder.image_and_video_l);
                            loadVideoFrame(message.getMessage(), position);
                        } else {
                            holder.image_and_video_l.setImageBitmap(bitmapCache.get(position));
                        }
                        VideoBitmapDecoder videoBitmapDecoder = new VideoBitmapDecoder(4000 * 1500);
                        BitmapPool bitmapPool = Glide.get(activity).getBitmapPool();
                        FileDescriptorBitmapDecoder fileDescriptorBitmapDecoder = new FileDescriptorBitmapDecoder(videoBitmapDecoder, bitmapPool, DecodeFormat.PREFER_ARGB_8888);
                        Glide.with(activity).load(message.getMessage().split(";")[1]).asBitmap().videoDecoder(fileDescriptorBitmapDecoder).into(holder.image_and_video_l);
                    }
                    holder.textViewOtherMsg.setVisibility(View.GONE);
                    holder.call_l.setVisibility(View.GONE);
                    holder.ll_voice_l.setVisibility(View.GONE);
                    holder.fl_map_container.setVisibility(View.GONE);
                } else if (isRemoteFileOf(message.getMessage(), ".jpg")||isRemoteFileOf(message.getMessage(), ".png")||isRemoteFileOf(message.getMessage(), ".jpeg")) {
                    holder.fl_container_l.setVisibility(View.VISIBLE);
                    GlideUtils.loadWithTransform(activity, holder.roundedTransform, message.getMessage(), holder.image_and_video_l);
                    setImageClickPreview(holder.image_and_video_l, message.getMessage());
                    holder.play_l.setVisibility(View.GONE);
                    holder.textViewOtherMsg.setVisibility(View.GONE);
                    holder.call_l.setVisibility(View.GONE);
                    holder.ll_voice_l.setVisibility(View.GONE);
                    holder.fl_map_container.setVisibility(View.GONE);
                } else if ((message.getMessage().contains(".mp3") && message.getMessage().contains("http")) || message.getMessage().contains(".voice")) {
                    holder.ll_voice_l.setVisibility(View.VISIBLE);
                    if (player != null) {
                        //不为null，先停止，释放，再置null
                        player.stop();
                        player.reset();
                        player.release();
                        player = null;
                    }
                    showVoiceDuration(holder.voice_l, message.getMessage());
                    holder.ll_voice_l.setOnClickListener(v -> {
                        if (player != null) {
                            player.stop();
                            player.reset();
                            player.release();
                            if(voicePlaying) {
                                voicePlaying = false;
                                player = null;
                                voiceAnimation.stop();
                                holder.item_voice_l_image.setBackgroundResource(R.drawable.rc_ic_voice_receive_play3);
                                return;
                            }
                        }
                        player = new MediaPlayer();
                        try {
                            player.setDataSource(message.getMessage());
                            player.prepare();
                        } catch (IOException e) {
                        }
                        if (player != null) {
                            voicePlaying = true;
                            holder.item_voice_l_image.setBackgroundResource(R.drawable.voice_progress);
                            voiceAnimation = (AnimationDrawable) holder.item_voice_l_image.getBackground();
                            voiceAnimation.start();
                            player.start();
                        }
                        player.setOnCompletionListener((MediaPlayer mp) -> {
                            voiceAnimation.stop();
                            holder.item_voice_l_image.setBackgroundResource(R.drawable.rc_ic_voice_receive_play3);
                            voicePlaying = false;
                            Log.d("ZimMessageAdapter", "play completion");
                        });
                    });
                    holder.textViewOtherMsg.setVisibility(View.GONE);
                    holder.call_l.setVisibility(View.GONE);
                    holder.fl_container_l.setVisibility(View.GONE);
                    holder.fl_map_container.setVisibility(View.GONE);
                } else if (message.getMessage().contains("#取消y#") || message.getMessage().contains("#拒绝y#") || message.getMessage().contains("#通话时长y#")
                        || message.getMessage().contains("#取消s#") || message.getMessage().contains("#拒绝s#") || message.getMessage().contains("#通话时长s#")
                        || message.getMessage().contains("#通话时长#") || message.getMessage().contains("#未接听s#") || message.getMessage().contains("#未接听y#")) {
                    holder.call_l.setVisibility(View.VISIBLE);
                    // Left labels are tried in the order 取消, 拒绝, 通话时长, 未接听. The duration is what
                    // follows the last "#", so #通话时长s#03:25 reads 通话时长 03:25.
                    if (message.getMessage().contains("#取消y#") || message.getMessage().contains("#取消s#")) {
                        holder.call_l.setText("  已取消");
                    } else if (message.getMessage().contains("#拒绝y#") || message.getMessage().contains("#拒绝s#")) {
                        holder.call_l.setText("  已拒绝");
                    } else if ((message.getMessage().contains("#通话时长y#") || message.getMessage().contains("#通话时长s#") || message.getMessage().contains("#通话时长#") || message.getMessage().contains("通话时长#"))) {
                        holder.call_l.setText("  通话时长 " + message.getMessage().substring(message.getMessage().lastIndexOf('#') + 1));
                    } else if (message.getMessage().contains("#") && message.getMessage().contains("未接听")) {
                        holder.call_l.setText("  未接听");
                    }
                    holder.call_l.setOnClickListener(view -> {
                        if (callListener != null) {
                            callListener.call();
                        }
                    });
                    holder.fl_container_l.setVisibility(View.GONE);
                    holder.textViewOtherMsg.setVisibility(View.GONE);
                    holder.ll_voice_l.setVisibility(View.GONE);
                    holder.fl_map_container.setVisibility(View.GONE);
                } else if (message.getMessage().contains("$$$#")) {
                    // A map body such as $$$#Cafe#map.png#2500 splits into $$$, Cafe, map.png and
                    // 2500, giving the title Cafe, the image map.png and 距您约2.5km in the time
                    // label.
                    String[] arr = message.getMessage().split("#");
                    if (arr.length >= 4) {
                        String title = arr[1];
                        String mapurl = arr[2];
                        double length = Double.valueOf(arr[3]);
                        holder.title.setText(title);
                        GlideUtils.load(activity, mapurl, holder.mapImage);
                        String distance = "";
                        if (length > 1000) {
                            distance = length / 1000 + "km";
                        } else {
                            distance = length + "m";
                        }
                        String time = (int) (length * 0.02) + "分钟";
                        String all = "距您约" + distance;
                        holder.sendTime.setText(all);
                        holder.sendTime.setVisibility(View.VISIBLE);
                    }
                    holder.fl_map_container.setVisibility(View.VISIBLE);
                    holder.fl_container_l.setVisibility(View.GONE);
                    holder.call_l.setVisibility(View.GONE);
                    holder.ll_voice_l.setVisibility(View.GONE);
                    holder.textViewOtherMsg.setVisibility(View.GONE);
                } else if (message.getMessage().contains("她撤回了一条消息")) {
                    holder.fl_map_container.setVisibility(View.GONE);
                    holder.fl_container_l.setVisibility(View.GONE);
                    holder.call_l.setVisibility(View.GONE);
                    holder.ll_voice_l.setVisibility(View.GONE);
                    holder.textViewOtherMsg.setVisibility(View.GONE);
                    holder.sendTime.setText("她撤回了一条消息");
                    holder.photo_l.setVisibility(View.GONE);
                } else {//文本
                    holder.fl_container_l.setVisibility(View.GONE);
                    holder.call_l.setVisibility(View.GONE);
                    holder.ll_voice_l.setVisibility(View.GONE);
                    holder.textViewOtherMsg.setVisibility(View.VISIBLE);
                    holder.textViewOtherMsg.setText(message.getMessage());
                    // Bodies containing #拒绝s# or #拒绝y# are taken by the call branch above. In
                    // practice 视频请求 and 语音请求 reach here, each labelled as itself.
                    if (message.getMessage().contains("#拒绝s#") || message.getMessage().contains("视频请求")) {
                        holder.call_l.setVisibility(View.VISIBLE);
                        holder.textViewOtherMsg.setVisibility(View.GONE);
                        holder.call_l.setText("   视频请求");
                    } else if (message.getMessage().contains("#拒绝y#") || message.getMessage().contains("语音请求")) {
                        holder.call_l.setVisibility(View.VISIBLE);
                        holder.textViewOtherMsg.setVisibility(View.GONE);
                        holder.call_l.setText("   语音请求");
                    }
                }
                // For userId "1", a tap on a text equal to ChatReplies.getVip() opens the payment
                // screen with type 七日会员. Every other holder has its listener cleared, so a
                // recycled row does not keep it.
                if (TextUtils.equals("1", userId)) {
                    holder.textViewOtherMsg.setOnClickListener(v -> {
                        if (TextUtils.equals(ChatReplies.getVip(), message.getMessage())) {
                            Intent intent = new Intent(activity, ZimEnsurePayActivity_yueduiwangluo.class);
                            intent.putExtra("type", "七日会员");
                            activity.startActivity(intent);
                        }
                    });
                } else {
                    holder.textViewOtherMsg.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * Shows the paiyipai row when the stored flag under userId + record content + "auction" is
     * true. A second flag under userId + content picks the wording: when it is set the text names
     * the nickname as the one asking, when unset the user as the one asking. With userId 123 and
     * content hello the keys are 123helloauction and 123hello. Needs the ruleRecord that bindItem
     * parses.
     */
    private void bindPaiyipai(MyViewHolder holder, ZimMessageBean message) {
        if (SpUtils.getBoolean(ZimChatApplication.getInstance(), userId + ruleRecord.getContent() + "auction", false)) {
            if (SpUtils.getBoolean(ZimChatApplication.getInstance(), userId + ruleRecord.getContent(), false)) {
                holder.paiyipai.setText("\"" + nickname + "\"  对我发起了提问");
            } else {
                holder.paiyipai.setText("我对 \"" + nickname + "\" 发起了提问");
            }
            // jumpHidden from the constructor hides only the jump link; the text row still shows.
            if (jumpHidden) {
                holder.paiyipaiJump.setVisibility(View.GONE);
            } else {
                holder.paiyipaiJump.setVisibility(View.VISIBLE);
            }
            holder.paiyipai.setVisibility(View.VISIBLE);
            holder.llPyp.setVisibility(View.VISIBLE);
        } else {
            holder.paiyipaiJump.setVisibility(View.GONE);
            holder.paiyipai.setVisibility(View.GONE);
            holder.llPyp.setVisibility(View.GONE);
        }
        // The jump link opens the care list screen; the listener is set whether or not the link is
        // visible.
        holder.paiyipaiJump.setOnClickListener((View v) -> {
            Intent intent = new Intent(activity, ZimMyCareActivity_yueduiwangluo.class);
            activity.startActivity(intent);
        });
    }

    private void bindBubbleSide(MyViewHolder holder, ZimMessageBean message) {
        // Exactly one side is visible: own messages on the right, others on the left.
        holder.layoutRight.setVisibility(message.isBeSelf() ? View.VISIBLE : View.GONE);
        holder.layoutLeft.setVisibility(message.isBeSelf() ? View.GONE : View.VISIBLE);
    }

    /**
     * True when the extension appears anywhere in the URL and the first five characters contain
     * "http". The length check keeps substring(0, 5) in range: "a.png" has five characters and no
     * http, so it gives false, while bodies starting with "https:" pass.
     */
    private boolean isRemoteFileOf(String url, String fileExt) {
        return url.contains(fileExt) && url.length() > 4 && url.substring(0, 5).contains("http");
    }

    /**
     * The URL goes to the video screen as the "url" extra.
     */
    private void openVideo(String url) {
        Intent intent = new Intent(activity, VideoActivity_yueduiwangluo.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * Right-side voice bubble shared by three bind paths; callers have already rejected an empty
     * URL. Taps toggle playback under the same shared-player rules as the left voice rows, with
     * the right-facing icons.
     */
    private void bindRightVoice(MyViewHolder holder, String urlSrc) {
        holder.ll_voice_r.setVisibility(View.VISIBLE);
        holder.voice_r.setVisibility(View.VISIBLE);
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
            player = null;
        }
        showVoiceDuration(holder.voice_r, urlSrc);

        holder.ll_voice_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player != null) {
                    player.stop();
                    player.reset();
                    player.release();
                    if(voicePlaying) {
                        voicePlaying = false;
                        player = null;
                        voiceAnimation.stop();
                        holder.item_voice_r_image.setBackgroundResource(R.drawable.rc_ic_voice_receive_play3_right);
                        return;
                    }
                }
                player = new MediaPlayer();
                try {
                    player.setDataSource(urlSrc);
                    player.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (player != null) {
                    voicePlaying = true;
                    holder.item_voice_r_image.setBackgroundResource(R.drawable.voice_progress_right);
                    voiceAnimation = (AnimationDrawable) holder.item_voice_r_image.getBackground();
                    voiceAnimation.start();
                    player.start();
                }
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        voiceAnimation.stop();
                        holder.item_voice_r_image.setBackgroundResource(R.drawable.rc_ic_voice_receive_play3_right);
                        voicePlaying = false;
                    }
                });
            }
        });
        // Hides the other right-side pieces, and the left text too, so only the voice bubble
        // remains.
        holder.textViewOtherMsg.setVisibility(View.GONE);
        holder.textViewSelfMsg.setVisibility(View.GONE);
        holder.call_r.setVisibility(View.GONE);
        holder.fl_container_r.setVisibility(View.GONE);
        holder.fl_map_container.setVisibility(View.GONE);
    }

    private void setImageClickPreview(ImageView imageView, String url) {
        imageView.setOnClickListener(v -> {
            int locations[] = new int[2];
            // On KitKat and later the top of the window's visible frame is added to the y
            // position; earlier versions pass the screen position unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Rect frame = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                int statusBarHeight = frame.top;
                v.getLocationOnScreen(locations);
                locations[1] += statusBarHeight;
            } else {
                v.getLocationOnScreen(locations);
            }
            v.invalidate();

            int width = v.getWidth();
            int height = v.getHeight();
            if (previewListener != null) {
                // Both sides pass direction 0 and isLeft true.
                previewListener.showPreview(url, width, height, locations[0], locations[1], 0, true);
            }
        });
    }

    private void bindItem(MyViewHolder holder, int position) {
        // Icons are set before the stat check, so hidden rows get them too.
        setCallIcons(holder);
        ZimMessageBean message = messages.get(position);
        // Rows with stat 1 show no message: a recycled holder's earlier one is hidden.
        if (1 == message.getStat()) {
            holder.rlParent.setVisibility(View.GONE);
            holder.mTextReminder.setVisibility(View.GONE);
            holder.sendTime.setVisibility(View.GONE);
            return;
        }
        // The stored override is keyed by the current userId plus "MessageSpecialIds" and defaults
        // to that id, so with no override nothing changes; once an override is found it becomes
        // the key for the next lookup.
        userId = SpUtils.getString(activity, userId + "MessageSpecialIds", String.valueOf(userId));
        if (Long.valueOf(userId) < 1000000 && Long.valueOf(userId) > 2) {
            boolean flag = false;
            // On this path every body is read as a record, and bindPaiyipai and bindMessage then
            // use this ruleRecord for the row.
            ruleRecord = JSON.parseObject(message.getMessage(), ZimMsgRuleRecord.class);
            bindPaiyipai(holder, message);

            // Every bind loads all stored rows and scans them. The indicator shows when any row
            // has getZhubo_id equal to userId and the same content as the record.
            List<MessageHiBean> messageList = messageDb.queryMessages();
            for (int j = 0; j < messageList.size(); j++) {
                MessageHiBean bean = messageList.get(j);
                if (bean.getZhubo_id().equals(userId) && bean.getContent().equals(ruleRecord.getContent())) {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                holder.readImage.setVisibility(View.VISIBLE);
            } else {
                holder.readImage.setVisibility(View.GONE);
            }
        } else {
            holder.paiyipaiJump.setVisibility(View.GONE);
            holder.paiyipai.setVisibility(View.GONE);
            holder.llPyp.setVisibility(View.GONE);
        }
        // bindMessage runs before bindBubbleSide, so an early return inside bindMessage still
        // leaves the side to be set here.
        bindMessage(holder, position, message);
        bindBubbleSide(holder, message);
    }

    /**
     * Stops and frees the shared player if one exists; the field keeps pointing at the released
     * object.
     */
    public void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when rows are inserted before it.
        return position;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout; there is one view type.
        View view = inflater.inflate(R.layout.msg_item_layout_yueduiwangluo, parent, false);
        return new MyViewHolder(view);
    }

    public void setCallListener(CallListener callListener) {
        this.callListener = callListener;
    }

    /**
     * Read by setCallIcons on each bind, so it applies to rows bound after this call.
     */
    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setPreviewListener(PreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    /**
     * Shows the read indicator of the last bound self row only; other rows get theirs from the
     * database check in bindItem.
     */
    public void showReadImage() {
        readImage.setVisibility(View.VISIBLE);
    }
}
