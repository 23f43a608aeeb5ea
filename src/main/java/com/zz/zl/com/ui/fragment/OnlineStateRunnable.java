/*
 * Runs on the main thread with the state string from OnlineStateCallback. If the state is "在线" or
 * "上线", it opens the video or voice chat activity, chosen by callback.video. Otherwise it shows a
 * busy/offline toast. The intent combines the caller's own stored profile with the peer details
 * kept in the callback. GirlRepository gets the friend id recorded as onlineStateText just before
 * the activity starts. A null state counts as offline.
 */
package com.zz.zl.com.ui.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.zz.zl.com.config.GirlRepository;
import com.zz.zl.com.ui.activity.ZimVideoChatViewActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimVoiceChatViewActivity_yueduiwangluo;
import com.zz.zl.com.utils.SpUtils;

/**
 * 主播在线时打开通话界面，否则提示
 */
class OnlineStateRunnable implements Runnable {

    final OnlineStateCallback callback;
    final String onlineState;

    OnlineStateRunnable(OnlineStateCallback callback, String onlineState) {
        this.callback = callback;
        this.onlineState = onlineState;
    }

    @Override
    public void run() {

        if (onlineState != null && (onlineState.equals("在线") || onlineState.equals("上线"))) {
            // The caller's own user id serves as the channel name, not the peer's id.
            String channelName = SpUtils.getString(callback.fragment.getContext(), "userid", "");
            String userName = SpUtils.getString(callback.fragment.getContext(), "userName", "");
            String photo = SpUtils.getString(callback.fragment.getContext(), "photoUrl", "");
            Intent intent;
            if (callback.video) {
                intent = new Intent(callback.fragment.getActivity(), ZimVideoChatViewActivity_yueduiwangluo.class);
            } else {
                intent = new Intent(callback.fragment.getActivity(), ZimVoiceChatViewActivity_yueduiwangluo.class);
            }
            intent.putExtra("channelName", channelName);
            intent.putExtra("isSelfCall", true);
            intent.putExtra("name", callback.name);
            intent.putExtra("photo", photo);
            intent.putExtra("friendid", callback.friendId);
            intent.putExtra("peerPhoto", callback.peerPhoto);
            // friendId must parse as a long, or this throws before the activity starts. If the
            // repository has no state for the id, the screen gets the default "可约".
            String girlState = GirlRepository.getGirlState(Long.parseLong(String.valueOf(callback.friendId)));
            if (girlState != null) {
                intent.putExtra("state", girlState);
            } else {
                intent.putExtra("state", "可约");
            }
            intent.putExtra("ZimEventBean", callback.bean);
            GirlRepository.onlineStateText = callback.friendId;
            callback.fragment.startActivity(intent);
        } else {
            Toast.makeText(callback.fragment.getContext(), "当前用户忙碌或者已下线", Toast.LENGTH_SHORT).show();
        }
    }
}
