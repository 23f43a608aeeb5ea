package com.zz.zl.com.utils;

import java.util.Random;

/** Random numbers for delays, chances and picks. */
public class RandomUtils {

    private static final Random RANDOM = new Random();

    /** A number from min to max, both included. */
    public static int randomInt(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }
}
