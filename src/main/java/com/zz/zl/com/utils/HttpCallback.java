package com.zz.zl.com.utils;

/**
 * Answer of an HttpClient request, called on the network thread: onSuccess with the body of a 2xx
 * response, otherwise onFailure, which hands on to onError for callers that listen there.
 */
public abstract class HttpCallback {

    public abstract void onSuccess(String result);

    public void onFailure(String error) {
        onError(error);
    }

    public void onError(String error) {
    }
}
