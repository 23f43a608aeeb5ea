package com.amap.api.services.core;

/** Stand-in for AMap search's error (the search SDK is not served). */
public class AMapException extends Exception {

    public AMapException(String message) {
        super(message);
    }
}
