package com.zz.zl.com.utils;

import com.zz.zl.com.ui.app.ZimChatApplication;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Form posts to a path of the app's server, with the saved login token, for callers that handle OkHttp's answer. */
public class ApiHelper {

    private static final String BASE_URL = "https://chat.example/chatserver";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static class Http {
        public static Call post(FormBody.Builder form, String path) {
            return ApiClient.newCall(form, path, "");
        }
    }

    public static class ApiClient {
        /** query is appended to the path as written, e.g. "?packName=zzzl". */
        public static Call newCall(FormBody.Builder form, String path, String query) {
            String token = SpUtils.getString(ZimChatApplication.getInstance(), "loginToken", "");
            return CLIENT.newCall(new Request.Builder().url(BASE_URL + path + query).header("UTOKEN", token)
                    .post(form.build()).build());
        }
    }
}
