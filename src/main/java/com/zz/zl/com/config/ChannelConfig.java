/*
 * Static helpers for a random integer in a range, a vip value read from preferences (default 0),
 * and a fixed channel name.
 */
package com.zz.zl.com.config;

import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.utils.SpUtils;

import java.util.Random;

public class ChannelConfig {


    public static int randomInt(int minNumber, int maxNumber) {
        // Example: randomInt(3, 8) returns 3 to 7, with the upper bound excluded. When max is not
        // above min the method returns 0, which avoids the exception nextInt throws for a bound of
        // zero or less.
        if (maxNumber > minNumber){
            return new Random().nextInt(maxNumber - minNumber) + minNumber;
        }else
            return 0;
    }

    public static int getVip(){
        return SpUtils.getInt(ZimChatApplication.getInstance(), "vip", 0);
    }

    public static String getChannel(){
        return "xiaomi_fjdsml";
    }
}
