package com.zz.zl.com.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zz.zl.com.model.entity.ZimAnchorWrapper;
import com.zz.zl.com.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/** The album tab of an anchor's profile: her photos in a grid; a tap opens the zoom preview. */
public class ZimAnchorAlbumFragment_yueduiwangluo extends Fragment {

    /** Opens the zoom preview of a photo. */
    public interface AlbumImageClickListener {
        void showImagePreview(ImageView imgRes, List<String> imageUrl, int index, View view);
    }

    private ZimAnchorWrapper anchor;
    private AlbumImageClickListener listener;

    public ZimAnchorAlbumFragment_yueduiwangluo() {
    }

    public ZimAnchorAlbumFragment_yueduiwangluo(ZimAnchorWrapper anchor) {
        this.anchor = anchor;
    }

    public void setImageClickListener(AlbumImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> urls = anchor == null || anchor.getPhotoUrls() == null ? new ArrayList<>() : anchor.getPhotoUrls();
        RecyclerView grid = new RecyclerView(inflater.getContext());
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
                image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ImageView image = (ImageView) holder.itemView;
                AppUtils.loadImage(image, image.getContext(), urls.get(position));
                image.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.showImagePreview(image, urls, holder.getAdapterPosition(), v);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return urls.size();
            }
        });
        return grid;
    }
}
