package com.zz.zl.com.utils;

/**
 * Answer of an HttpClient request, called on the network thread: onSuccess with the body of a 2xx
 * response, otherwise onFailure, which hands on to onError for callers that listen there.
 */
public interface HttpCallback {

    void onSuccess(String result);

    default void onFailure(String error) {
        onError(error);
    }

    default void onError(String error) {
    }
}
