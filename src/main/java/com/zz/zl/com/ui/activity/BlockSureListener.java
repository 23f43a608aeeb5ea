package com.zz.zl.com.ui.activity;

import android.view.View;

import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.utils.SpUtils;

/** Blocks the anchor of the profile ("block_<userid>", which the lists leave out) and leaves her profile. */
class BlockSureListener implements View.OnClickListener {

    private final ZimAnchorDetailActivity_yueduiwangluo activity;

    BlockSureListener(ZimAnchorDetailActivity_yueduiwangluo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SpUtils.putBoolean(ZimChatApplication.getInstance(), "block_" + activity.getIntent().getStringExtra("userid"), true);
        activity.finish();
    }
}
