package com.obdemex.player.util;

import java.util.Random;

public class NumberUtil {

    /**
     * A random string of decimal digits of the given length.
     */
    public static StringBuilder genRandomNum(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb;
    }
}
