package com.zz.zl.com.ui.entity;

/** The profile's user info. */
public class ZimUserInfoEntity {

}
