/*
 * Groups the feed's topics. Each DataBean is one topic with id, name, background picture, count
 * and click flag.
 */
package com.zz.zl.com.ui.entity;

import java.io.Serializable;

/** The topics of the feed. */
public class ZimTopicEntity {

    /** A topic. */
    public static class DataBean implements Serializable {

        private long id;
        private String name;
        private String bgPic;
        private int count;
        /**
         * Defaults to false until setClick is called.
         */
        private boolean click;

        public long getId() { return id; }
        public void setId(long id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getBgPic() { return bgPic; }
        public void setBgPic(String bgPic) { this.bgPic = bgPic; }
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
        public boolean isClick() { return click; }
        public void setClick(boolean click) { this.click = click; }
    }
}
