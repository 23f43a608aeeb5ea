package com.zz.zl.com.ui.service;

import com.alibaba.fastjson.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The robot chat connection: a websocket to the server's robot, which is told what the user does (greetings,
 * typing, answers, likes, comments) so that the anchors' robots answer. The one open is {@link #instance}.
 * Also holds the city the chats are placed in.
 */
public class ChatSocket {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static String cityName = "附近";
    public static ChatSocket instance;

    private final String url;
    private final WebSocket webSocket;

    private ChatSocket(String wsUrl) {
        url = wsUrl;
        webSocket = CLIENT.newWebSocket(new Request.Builder().url(wsUrl).build(), new WebSocketListener() {
        });
    }

    /** The open socket to that address, or a new one, which closes the one before once its messages are sent. */
    public static synchronized ChatSocket connect(String wsUrl) {
        if (instance == null || !instance.url.equals(wsUrl)) {
            if (instance != null) {
                instance.webSocket.close(1000, null);
            }
            instance = new ChatSocket(wsUrl);
        }
        return instance;
    }

    private void send(String type, Object... keyValues) {
        JSONObject command = new JSONObject(true);
        command.put("type", type);
        for (int i = 0; i < keyValues.length; i += 2) {
            command.put((String) keyValues[i], keyValues[i + 1]);
        }
        webSocket.send(command.toJSONString());
    }

    public void sendMessage(String peerId, String text, int delaySec) {
        send("message", "peerId", peerId, "text", text, "delay", delaySec);
    }

    public void sendTyping(String peerId, int delaySec) {
        send("typing", "peerId", peerId, "delay", delaySec);
    }

    public void sendQuestion(String peerId, String answer, int delaySec) {
        send("question", "peerId", peerId, "answer", answer, "delay", delaySec);
    }

    public void setRobotRunning(boolean running) {
        send("robot", "running", running);
    }

    public void sendRobotComment(String authorUserId) {
        send("comment", "peerId", authorUserId);
    }

    public void sendLike(String userId) {
        send("like", "peerId", userId);
    }
}
