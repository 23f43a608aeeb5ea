/*
 * Binds a list of anchor beans to single-image cells, loading each bean's photo with Glide,
 * center-cropped into the cell's image view. The holder gets that view from
 * ZimHomeTopViewHolderBinding at construction. The list is read live on every bind and count, so
 * callers must notify the adapter after changing it.
 */
package com.zz.zl.com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zz.zl.com.R;
import com.zz.zl.com.ui.entity.ZimGirlBean;

import java.util.List;

import butterknife.internal.Finder;

/** The home tab's strip of anchor photos. */
public class ZimHomeTopAdapter extends RecyclerView.Adapter<ZimHomeTopAdapter.ViewHolder> {

    private final List<ZimGirlBean> list;
    private final Context context;

    public ZimHomeTopAdapter(List<ZimGirlBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_top_yueduiwangluo, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(context).load(list.get(position).getPhotoUrl()).centerCrop().into(holder.img);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        ViewHolder(View itemView) {
            super(itemView);
            // The binding fills img from the inflated cell. The returned binding object is not
            // stored, so these fields are never cleared through it.
            new ZimHomeTopViewHolderBinding<>(this, Finder.VIEW, itemView);
        }
    }
}
