package com.zz.zl.com.utils.settings;

/** The app's settings holder. */
public class AppSettings {
}
