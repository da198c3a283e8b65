/*
 * Formats timestamps as date strings, either from milliseconds or from a file's last-modified
 * time.
 */
package com.gardetia;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GkTimeUtils {
    public static String timeFormat(long time, String pattern) {
        // A new formatter on each call, using the default time zone; Locale.CHINA affects only
        // locale-sensitive parts of the pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        return simpleDateFormat.format(new Date(time));
    }

    public static String formatPhotoDate(long time){
        return  timeFormat(time, "yyyy-MM-dd");
    }

    public static String formatPhotoDate(String path) {
        File file = new File(path);
        if (file.exists()) {
            long time = file.lastModified();
            return formatPhotoDate(time);
        }
        // Returned when the file does not exist, as a fixed date string rather than null.
        return "1970-01-01";
    }
}
