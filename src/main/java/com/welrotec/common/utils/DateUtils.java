/*
 * Holds one shared formatter that produces zero-padded year-month-day text.
 */
package com.welrotec.common.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {
    public static final SimpleDateFormat yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
}
