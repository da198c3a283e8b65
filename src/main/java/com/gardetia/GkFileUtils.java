package com.gardetia;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GkFileUtils {

    /**
     * A new file in the app's cache folder (shared through the file provider's cache-path) for the
     * camera and crop apps to write into.
     */
    public static File createTmpFile(Context context) {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date());
        return new File(context.getCacheDir(), "JPEG_" + time + ".jpg");
    }
}
