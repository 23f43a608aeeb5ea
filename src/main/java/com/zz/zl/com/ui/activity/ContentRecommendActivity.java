/*
 * Settings screen with one image toggle for content recommendation, saved as the boolean
 * preference "switch_commend". The image's current drawable doubles as the toggle's state.
 */
package com.zz.zl.com.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.zz.zl.com.R;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.utils.AppUtils;
import com.zz.zl.com.utils.SpUtils;

import java.util.Objects;

public final class ContentRecommendActivity extends AppCompatActivity {
    private static final void toggleCommendSwitch(ImageView imageView, ContentRecommendActivity contentRecommendActivity, View view) {
        // Reads the current state by comparing drawable constant states, not the preference, so
        // the image and the stored value must change together, as both branches do.
        if (Objects.equals(imageView.getBackground().getConstantState(), contentRecommendActivity.getResources().getDrawable(R.drawable.icon_settings_on).getConstantState())) {
            imageView.setBackgroundResource(R.drawable.icon_settings_off);
            SpUtils.putBoolean(ZimChatApplication.getInstance(), "switch_commend", false);
        } else {
            imageView.setBackgroundResource(R.drawable.icon_settings_on);
            SpUtils.putBoolean(ZimChatApplication.getInstance(), "switch_commend", true);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppUtils.setupActivity(this);
        setContentView(R.layout.activity_content_recommended);
        final ImageView imageView = findViewById(R.id.switch_commend);
        // An unset preference defaults to true, so the switch starts on.
        if (SpUtils.getBoolean(ZimChatApplication.getInstance(), "switch_commend", true)) {
            imageView.setBackgroundResource(R.drawable.icon_settings_on);
        } else {
            imageView.setBackgroundResource(R.drawable.icon_settings_off);
        }
        // Each tap flips the state once; the toggle acts on the captured imageView rather than the
        // view argument.
        imageView.setOnClickListener(view -> toggleCommendSwitch(imageView, this, view));
    }
}
