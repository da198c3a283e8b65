/*
 * Plain JUnit checks of GkTimeUtils date text, made from a time value and from a file's
 * last-modified time. They also check FolderInfo equality by path, ignoring case.
 */
package com.gardetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.util.GregorianCalendar;

/** The gallery helpers' dates and folder identity. */
public class GkHelpersTest {

    @Test
    public void photoDateFromTimeAndFromFile() throws Exception {
        // Month index 0 is January in GregorianCalendar.
        long time = new GregorianCalendar(2023, 0, 2, 12, 0).getTimeInMillis();
        assertEquals("2023-01-02", GkTimeUtils.formatPhotoDate(time));
        File file = File.createTempFile("photo", ".jpg");
        file.setLastModified(time);
        assertEquals("2023-01-02", GkTimeUtils.formatPhotoDate(file.getPath()));
        file.delete();
        // After the file is deleted, File.lastModified returns 0, and that formats as the epoch's
        // day.
        assertEquals("1970-01-01", GkTimeUtils.formatPhotoDate(file.getPath()));
    }

    @Test
    public void foldersAreEqualByPathIgnoringCase() {
        FolderInfo a = new FolderInfo();
        a.path = "/sdcard/DCIM";
        FolderInfo b = new FolderInfo();
        b.path = "/SDCARD/dcim";
        FolderInfo c = new FolderInfo();
        c.path = "/sdcard/Pictures";
        assertTrue(a.equals(b));
        assertFalse(a.equals(c));
        // A String holding the same path is not equal; only another FolderInfo can be.
        assertFalse(a.equals("/sdcard/DCIM"));
    }
}
