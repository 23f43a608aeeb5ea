package com.zz.zl.com.ui.entity;

/** The real anchor behind a listed one. */
public class ZimRealAnchorIdEntity {

    public static class DataBean {
        private long anchorid;

        public long getAnchorid() { return anchorid; }
        public void setAnchorid(long anchorid) { this.anchorid = anchorid; }
    }
}
