package com.zz.zl.com.ui.entity;

/** Event: a message was saved, the message lists are out of date. */
public class RefreshMessageListEntity {
}
