/*
 * Decides by extension alone, ignoring case under Locale.ROOT, whether a path is a picture:
 * "A.JPG" is true and null is false.
 */
package com.zz.zl.com.utils;

import java.util.Locale;

/** Kinds of files by their names. */
public class FileUtil {

    public static boolean isPicture(String path) {
        if (path == null) {
            return false;
        }
        String name = path.toLowerCase(Locale.ROOT);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif")
                || name.endsWith(".webp") || name.endsWith(".bmp");
    }
}
