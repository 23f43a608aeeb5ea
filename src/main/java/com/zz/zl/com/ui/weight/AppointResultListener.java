package com.zz.zl.com.ui.weight;

/** Told the place found for an appointment and its distance. */
public interface AppointResultListener {

    void onResult(String address, String km);
}
