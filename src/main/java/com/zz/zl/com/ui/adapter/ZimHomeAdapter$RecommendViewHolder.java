package com.zz.zl.com.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zz.zl.com.R;
import com.zz.zl.com.widget.ZimRoundRectImageView;

class ZimHomeAdapter$RecommendViewHolder extends RecyclerView.ViewHolder {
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

  protected ZimHomeAdapter$RecommendViewHolder() {
    super(null);
  }
}
