/*
 * Screen whose one wired view, infoManager, opens ContentRecommendActivity when tapped. This
 * activity stays open beneath it, since it is not finished.
 */
package com.zz.zl.com.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zz.zl.com.R;
import com.zz.zl.com.utils.AppUtils;

public final class InfoManagerActivity extends AppCompatActivity {
    /**
     * Uses an explicit intent carrying no extras or flags.
     */
    private static final void openContentRecommend(InfoManagerActivity infoManagerActivity, View view) {
        infoManagerActivity.startActivity(new Intent(infoManagerActivity, ContentRecommendActivity.class));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppUtils.setupActivity(this);
        setContentView(R.layout.activity_infomanager);
        findViewById(R.id.infoManager).setOnClickListener(view -> openContentRecommend(this, view));
    }
}
