/*
 * Binds a list of anchor beans to grid cards and routes each card's taps to the owning fragment or
 * to the two listeners. Each bind reads the bean at the position, the VIP and location flags held
 * here, and a per-anchor greeted flag kept in shared preferences. The greet button's action
 * depends on that flag and on the anchor's type. Both listeners must be set before the first greet
 * or video-call tap, since the click code calls them directly.
 */
package com.zz.zl.com.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zz.zl.com.R;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.entity.ZimGirlBean;
import com.zz.zl.com.ui.fragment.ZimNavHomeFragment_yueduiwangluo;
import com.zz.zl.com.utils.SpUtils;
import com.zz.zl.com.widget.ZimRoundRectImageView;

import java.util.List;

/**
 * The home tab's anchor grid: photo, name, states and distance of each anchor, a button that greets her or,
 * once greeted, opens the chat, and a call icon. A tap on the card opens the chat.
 */
public class ZimHomeAdapter extends RecyclerView.Adapter<ZimHomeAdapter.RecommendViewHolder> {

    /** Greets an anchor: with an automatic reply conversation (video anchors) or a single delayed reply (voice anchors). */
    public interface HiClickListener {
        void onGreetItem(int position);

        void onGreetItemSimple(int position);
    }

    /** Calls a video anchor. */
    public interface CallClickListener {
        void onCallItem(int position);
    }

    private final ZimNavHomeFragment_yueduiwangluo fragment;
    private final List<ZimGirlBean> list;
    /**
     * When true, every card hides its top info block.
     */
    private final boolean hideTopInfo;
    private final FragmentActivity activity;
    /**
     * With VIP on, every card shows its distance view; otherwise only beans whose isRandomShowKm
     * is true do.
     */
    private boolean isVip;
    /**
     * Without location permission the distance reads "--". Unlike setVip, this setter does not
     * refresh cards already on screen.
     */
    private boolean locationGranted;
    private HiClickListener hiClickListener;
    private CallClickListener callClickListener;

    public ZimHomeAdapter(ZimNavHomeFragment_yueduiwangluo fragment, boolean isVip, List<ZimGirlBean> list, boolean hideTopInfo,
                          FragmentActivity activity) {
        this.fragment = fragment;
        this.isVip = isVip;
        this.list = list;
        this.hideTopInfo = hideTopInfo;
        this.activity = activity;
    }

    public void setLocationGranted(boolean locationGranted) {
        this.locationGranted = locationGranted;
    }

    /**
     * Rebinds every card so the distance views follow the new flag at once.
     */
    public void setVip(boolean isVip) {
        this.isVip = isVip;
        notifyDataSetChanged();
    }

    public void setHiClickListener(HiClickListener listener) {
        hiClickListener = listener;
    }

    public void setCallClickListener(CallClickListener listener) {
        callClickListener = listener;
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the RecyclerView can add the card itself.
        return new RecommendViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_home_anchor_yueduiwangluo, parent, false));
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, int position) {
        ZimGirlBean bean = list.get(position);
        Glide.with(activity).load(bean.getPhotoUrl()).centerCrop().into(holder.photo);
        holder.name.setText(bean.getName());
        holder.status.setText(bean.getOnlineState());
        holder.status_txt.setText(bean.getState());
        holder.topInfo.setVisibility(hideTopInfo ? View.GONE : View.VISIBLE);
        holder.km_view.setVisibility(isVip || bean.isRandomShowKm() ? View.VISIBLE : View.GONE);
        // One decimal place, e.g. a distance of 3.46 gives "3.5km". String.format without a locale
        // uses the device's default locale, so the decimal separator may differ.
        holder.bottom_km.setText(locationGranted ? String.format("%.1fkm", bean.getDistance()) : "--");
        // The flag lives under "hi_" plus the anchor's user id, e.g. "hi_1024", and is false when
        // absent. It is read once per bind, so the click below acts on the value seen at bind
        // time.
        boolean greeted = SpUtils.getBoolean(ZimChatApplication.getInstance(), "hi_" + bean.getUserid(), false);
        // The button label switches between its greet text and its message text on that flag.
        holder.btn_layout_txt.setText(greeted ? "私信" : "打招呼");
        holder.btn_layout.setOnClickListener(v -> {
            // Uses the holder's current adapter position because rows may have moved since this
            // bind. It can be NO_POSITION (-1) while the holder is being removed.
            int at = holder.getAdapterPosition();
            // Once greeted, the button acts like a card tap and opens the chat. Otherwise video
            // anchors go to onGreetItem and every other type goes to onGreetItemSimple.
            if (greeted) {
                fragment.onItemClicked(at);
            } else if ("video".equals(bean.getAnchorType())) {
                hiClickListener.onGreetItem(at);
            } else {
                hiClickListener.onGreetItemSimple(at);
            }
            // Rebinds this card so the label and action reflect the stored flag if the greeting
            // stored it.
            notifyItemChanged(at);
        });
        holder.ic_img.setOnClickListener(v -> {
            // Video anchors are called through the listener by position; any other type goes to
            // the fragment with the whole bean.
            if ("video".equals(bean.getAnchorType())) {
                callClickListener.onCallItem(holder.getAdapterPosition());
            } else {
                fragment.requestCall(bean);
            }
        });
        // A tap anywhere else on the card opens the chat through the fragment.
        holder.itemView.setOnClickListener(v -> fragment.onItemClicked(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class RecommendViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ic_img)
        ImageView ic_img;
        @BindView(R.id.photo)
        ZimRoundRectImageView photo;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.top_info)
        RelativeLayout topInfo;
        @BindView(R.id.km_view)
        RelativeLayout km_view;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.status_txt)
        TextView status_txt;
        @BindView(R.id.btn_layout)
        RelativeLayout btn_layout;
        @BindView(R.id.btn_layout_txt)
        TextView btn_layout_txt;
        @BindView(R.id.line)
        RelativeLayout line;
        @BindView(R.id.bottom_km)
        TextView bottom_km;

        RecommendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
