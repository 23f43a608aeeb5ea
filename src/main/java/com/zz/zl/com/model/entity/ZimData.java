package com.zz.zl.com.model.entity;

/** An entry of AppConfig's data list. */
public class ZimData {
}
