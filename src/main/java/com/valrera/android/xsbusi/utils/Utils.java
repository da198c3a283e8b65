/*
 * Both helpers trim the text first, so " 12 " parses to 12, while getIntValue("1.5") gives 0.
 */
package com.valrera.android.xsbusi.utils;

/**
 * Lenient number parsing: null or malformed text gives 0.
 */
public class Utils {

    public static float getFloatValue(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (RuntimeException e) {
            return 0F;
        }
    }

    public static int getIntValue(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
