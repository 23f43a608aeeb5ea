package com.zz.zl.com.ui.entity;

/** The server's settings list: rows of key and value. */
public class ZimSettingEntity {

    public static class DataBean {

        private String keys;
        private String values;

        public String getKeys() { return keys; }
        public void setKeys(String keys) { this.keys = keys; }
        public String getValues() { return values; }
        public void setValues(String values) { this.values = values; }
    }
}
