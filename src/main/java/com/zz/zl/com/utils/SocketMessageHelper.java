package com.zz.zl.com.utils;

import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.service.ChatSocket;

/** Makes sure the robot chat socket is open, so that what the user does reaches the anchors' robots. */
public class SocketMessageHelper {

    public void sendPending() {
        if (ChatSocket.instance == null) {
            ChatSocket.connect("ws://chat.example/chatserver/robot/chat/" + AppUtils.getUserId(ZimChatApplication.getInstance()));
        }
    }
}
