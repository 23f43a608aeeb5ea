package com.zz.zl.com.ui.activity;

/** The video call screen, opened with the caller's and the peer's extras; runs the call as the voice call screen does. */
public class ZimVideoChatViewActivity_yueduiwangluo extends ZimVoiceChatViewActivity_yueduiwangluo {
}
