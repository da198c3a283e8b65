/*
 * One static Random shared by all callers through a public field.
 */
package com.my.app.utils;

import java.util.Random;

public class RandomUtils {
    public static Random random = new Random();
}
