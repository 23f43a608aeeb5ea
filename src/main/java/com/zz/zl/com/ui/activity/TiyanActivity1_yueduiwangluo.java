/*
 * Entry screen that shows a blurred background image. Its match button replaces this screen with
 * TiyanActivity2_yueduiwangluo, and its back button just closes it.
 */
package com.zz.zl.com.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zz.zl.com.R;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.utils.AppUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class TiyanActivity1_yueduiwangluo extends AppCompatActivity {
    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.background)
    ImageView background;

    @BindView(R.id.match)
    Button match;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActivity(this);
        setContentView(R.layout.activity_tiyan_yueduiwangluo);
        // Must run after setContentView so the annotated fields resolve against the inflated
        // layout; before it, back, background and match are null.
        ButterKnife.bind(this);
        Glide.with(ZimChatApplication.getInstance())
                .load(R.drawable.icon_match_background)
                .bitmapTransform(new BlurTransformation(this, 7, 2))  // 模糊半径 7，先缩小 2 倍再模糊
                .into(background);

        match.setOnClickListener(view -> {
            startActivity(new Intent(this, TiyanActivity2_yueduiwangluo.class));
            // Finishing here removes this screen from the back stack, so leaving the next screen
            // does not return to it.
            finish();
        });

        back.setOnClickListener(v -> {
            finish();
        });

    }
}
