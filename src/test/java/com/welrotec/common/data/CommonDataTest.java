/*
 * Checks CommonData's saved cards, and its online-time and market-store getters, on the shared
 * singleton. Cards are kept by name as a bitmap, a time text and a place in a name list where each
 * name follows a "-". Native graphics mode is on so that the stored bitmap keeps real pixels to
 * compare.
 */
package com.welrotec.common.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonDataTest {
    private final CommonData data = CommonData.getInstance();

    @Test
    public void cardsAreSavedCopiedAndDeleted() {
        Bitmap card = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        card.eraseColor(Color.RED);
        // The name holds an unclosed "(", so saving, copying and deleting must all treat it as
        // plain text.
        data.setGuKaBitmap("春(天", card);
        data.setGuKaTimeTxt("春(天", "2024:05:01  10:00:00");
        data.setGuKaNameListTxt("-春(天");

        data.copyGuKaByName("春(天");
        // The copy takes the name plus 的副本 and is appended to the list.
        assertEquals("-春(天-春(天的副本", data.getGuKaNameListTxt());
        Bitmap copy = data.getGuKaBitmap("春(天的副本");
        assertEquals(4, copy.getWidth());
        assertEquals(Color.RED, copy.getPixel(1, 1));
        // The copy gets a fresh time in the original's pattern: a four-digit year, colon
        // separators and two spaces before the clock.
        assertTrue(data.getGuKaTimeTxt("春(天的副本").matches("\\d{4}:\\d\\d:\\d\\d  \\d\\d:\\d\\d:\\d\\d"));

        data.deleteGuKaByName("春(天的副本");
        // Splitting on "-" gives a leading empty entry, since the list starts with a separator.
        assertArrayEquals(new String[]{"", "春(天"}, data.getGuKaNameListTxt().split("-"));
        assertNull(data.getGuKaBitmap("春(天的副本"));
        // A missing card gives a null bitmap and an empty time text.
        assertEquals("", data.getGuKaTimeTxt("春(天的副本"));
        assertNotNull(data.getGuKaBitmap("春(天"));
        assertEquals("2024:05:01  10:00:00", data.getGuKaTimeTxt("春(天"));

        // a name inside a longer, earlier name: the whole name is the one removed
        data.setGuKaNameListTxt("-春(天的副本-春(天");
        data.deleteGuKaByName("春(天");
        // Only the whole entry goes, so -春(天的副本-春(天 becomes -春(天的副本-, and the separator before the
        // removed name stays.
        assertEquals("-春(天的副本-", data.getGuKaNameListTxt());
    }

    @Test
    public void onlineTimeAndMarketStores() {
        // the app counts a second each second it runs
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
        assertEquals(125, data.getOnLineSeconds());
        // Minutes are whole: 125 s is 2 min 5 s, so the getter gives 2.
        assertEquals(2, data.getOnLineMinutes());

        // An empty store string gives an empty list, and a JSON array keeps its order.
        data.setUmengMarketStores("");
        assertTrue(data.getMarketStores().isEmpty());
        data.setUmengMarketStores("[\"huawei\",\"xiaomi\"]");
        assertEquals(2, data.getMarketStores().size());
        assertEquals("xiaomi", data.getMarketStores().get(1));
    }
}
