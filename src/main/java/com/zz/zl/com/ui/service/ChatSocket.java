package com.zz.zl.com.ui.service;

/** The robot chat connection and the city the chats are placed in. */
public class ChatSocket {

    public static String cityName = "附近";
}
