package com.zz.zl.com.ui.entity;

/** Event asking a waiting screen to close. */
public class ClosePageEntity {
}
