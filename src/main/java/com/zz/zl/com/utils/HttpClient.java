/*
 * Sends every request through one OkHttpClient held by a single instance. post builds a form body
 * from the map, and postForm, request and sendRequest all delegate to it. get puts the map into
 * the query instead. Both paths meet in send, which adds the login token from SpUtils and enqueues
 * the call, so callbacks arrive on OkHttp's threads and not on the main thread.
 */
package com.zz.zl.com.utils;

import com.zz.zl.com.ui.app.ZimChatApplication;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's HTTP requests to its server: form posts (post, postForm, request, sendRequest) or GETs with the
 * parameters in the query, carrying the saved login token in the UTOKEN header, answered on OkHttp's threads.
 */
public class HttpClient {

    private static final HttpClient INSTANCE = new HttpClient();
    private final OkHttpClient client = new OkHttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public void post(String url, Map<String, String> params, HttpCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        send(new Request.Builder().url(url).post(body.build()), callback);
    }

    public void postForm(String url, Map<String, String> params, HttpCallback callback) {
        post(url, params, callback);
    }

    public void request(String url, Map<String, String> params, HttpCallback callback) {
        post(url, params, callback);
    }

    public void sendRequest(String url, Map<String, String> params, HttpCallback callback) {
        post(url, params, callback);
    }

    public void get(String url, Map<String, String> params, HttpCallback callback) {
        // HttpUrl.get throws IllegalArgumentException on a malformed url, before any request is
        // made.
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            query.addQueryParameter(param.getKey(), param.getValue());
        }
        send(new Request.Builder().url(query.build()).get(), callback);
    }

    private void send(Request.Builder request, HttpCallback callback) {
        // The token is read on every send, so a token saved at login applies to the next request.
        // Without a saved token the header is empty.
        String token = SpUtils.getString(ZimChatApplication.getInstance(), "loginToken", "");
        client.newCall(request.header("UTOKEN", token).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // e.getMessage() can be null, and String.valueOf then passes the text "null"
                // instead of null.
                callback.onFailure(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response and its body on both branches, even when
                // a callback throws.
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        callback.onSuccess(r.body().string());
                    } else {
                        // A response outside 2xx never reaches onSuccess; a 404, for example,
                        // reaches onFailure as "HTTP 404".
                        callback.onFailure("HTTP " + r.code());
                    }
                }
            }
        });
    }
}
