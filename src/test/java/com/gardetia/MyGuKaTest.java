/*
 * Robolectric tests for the saved-cards screen MyGuKaActivity. They seed the shared CommonData
 * store with card bitmaps, times and a dash-joined name list, launch the screen, and check its
 * pager and its copy, delete, save-to-gallery, create, back and edit actions against that store.
 * launch and settle together wait out the screen's delayed worker-thread load: a real sleep lets
 * the thread post its result, then idling the main looper delivers it. Every action goes through
 * click, which settles afterwards so the next assertion sees the refreshed pages.
 */
package com.gardetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welrotec.common.data.CommonData;
import com.whlf.bdgk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** My cards, and editing a stored card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyGuKaTest {
    /**
     * The instance from getInstance is the one the launched screens read, so cards seeded through
     * it are what they show, and the test asserts on the same object.
     */
    private final CommonData data = CommonData.getInstance();
    private MyGuKaActivity m;

    /** The screens load their cards 100 ms later from a worker thread. */
    private static void settle() throws InterruptedException {
        // The real sleep gives the worker thread time to pass its 100 ms delay and post to the
        // main looper; only then does idling run what it posted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Starts a screen with its window laid out before onResume. Its worker thread updates the pages
     * 100 ms after onResume; on a device the first frame, which adds the pages, comes well before.
     */
    private static <T extends Activity> T launch(Class<T> type, Intent intent) throws InterruptedException {
        // visible() before resume() lays out the window first; Robolectric's setup() would resume
        // before making the activity visible, which is the wrong order for the pages the worker
        // updates.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).create().start().postCreate(null).visible();
        // Lets the first layout and any frame work posted by it run before resume starts the
        // worker's 100 ms countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        T a = c.resume().get();
        settle();
        return a;
    }

    private void click(int id) throws InterruptedException {
        m.findViewById(id).performClick();
        settle();
    }

    private static Bitmap card(int color) {
        // A 40×40 single-colour bitmap lets later checks identify a card from any one pixel, such
        // as (5, 5).
        Bitmap card = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        card.eraseColor(color);
        return card;
    }

    private void openWithTwoCards() throws InterruptedException {
        data.setGuKaBitmap("小猫", card(Color.RED));
        data.setGuKaTimeTxt("小猫", "2024:01:02  10:00:00");
        data.setGuKaBitmap("小狗", card(Color.BLUE));
        data.setGuKaTimeTxt("小狗", "2024:01:03  11:00:00");
        // Each name carries a leading dash, so "-小猫-小狗" lists two cards; the copy check below
        // shows new names appended the same way.
        data.setGuKaNameListTxt("-小猫-小狗");
        m = launch(MyGuKaActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyGuKaActivity.class));
    }

    private Set<String> shownNames(ViewPager pager) {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Reads the name label of every page view the pager currently holds; a Set is used
            // because child order need not match page order.
            names.add(((TextView) pager.getChildAt(i).findViewById(R.id.nameTextV)).getText().toString());
        }
        return names;
    }

    @Test
    public void withNoCardsTheActionsHideAndAToastSaysSo() throws InterruptedException {
        // setup() runs the whole lifecycle at once; with nothing seeded the delayed load finds no
        // cards, so the ordering that launch guards against does not matter here.
        m = Robolectric.buildActivity(MyGuKaActivity.class).setup().get();
        settle();
        // Edit, copy, delete and save each act on the current card, so all four are hidden when
        // there is none.
        for (int id : new int[]{R.id.btnedit, R.id.btncopy, R.id.btndeleted, R.id.btnsave}) {
            assertEquals(View.GONE, m.findViewById(id).getVisibility());
        }
        assertEquals("空空如也，快去开始咕卡保存吧！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardsShowAndCopyDeleteSaveNewAndBackWork() throws InterruptedException {
        openWithTwoCards();
        ViewPager pager = m.findViewById(R.id.viewpager);
        assertEquals(new HashSet<>(Arrays.asList("小猫", "小狗")), shownNames(pager));
        // The pager opens on the last card, index 1 of two, which is why copy, save and edit below
        // act on 小狗.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, m.findViewById(R.id.btnsave).getVisibility());

        click(R.id.btncopy);
        // Copying 小狗 appends "-小狗的副本" to the list and stores a bitmap under the new name with the
        // same blue pixels.
        assertEquals("-小猫-小狗-小狗的副本", data.getGuKaNameListTxt());
        assertEquals(Color.BLUE, data.getGuKaBitmap("小狗的副本").getPixel(5, 5));
        assertEquals(new HashSet<>(Arrays.asList("小猫", "小狗", "小狗的副本")), shownNames(pager));
        assertEquals(2, pager.getCurrentItem());

        click(R.id.btndeleted);
        // Delete opens GkDeleteDialog; its static saveBtn confirms, and the settle that follows
        // waits for the reload.
        GkDeleteDialog.saveBtn.performClick();
        settle();
        // Removing the name leaves a trailing dash behind, and the copy's bitmap is dropped from
        // the store.
        assertEquals("-小猫-小狗-", data.getGuKaNameListTxt());
        assertNull(data.getGuKaBitmap("小狗的副本"));
        assertEquals(new HashSet<>(Arrays.asList("小猫", "小狗")), shownNames(pager));

        boolean[] closed = {false};
        // close() only records the call and keeps the bytes, so the test can still decode the PNG
        // and also check that the save closed its stream.
        ByteArrayOutputStream png = new ByteArrayOutputStream() {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        // The stream is registered for the uri that the first insert into the images table is
        // expected to return, so the save writes into it.
        Uri row = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        shadowOf(m.getContentResolver()).registerOutputStream(row, png);
        click(R.id.btnsave);
        ContentValues values = shadowOf(m.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(Environment.DIRECTORY_PICTURES, values.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertEquals("image/png", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
        byte[] bytes = png.toByteArray();
        // Decoding the written bytes shows the saved image is the current card, 小狗, still blue.
        assertEquals(Color.BLUE, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getPixel(5, 5));
        assertEquals("保存到相册成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(closed[0]);

        click(R.id.btncreate);
        Intent create = shadowOf(m).getNextStartedActivity();
        assertEquals(FilterImageActivity.class.getName(), create.getComponent().getClassName());
        // 新建 opens the editor without an EditGkName extra, unlike edit below.
        assertNull(create.getStringExtra("EditGkName"));
        click(R.id.btnback);
        assertTrue(m.isFinishing());
    }

    @Test
    public void editOpensTheEditorWithTheStoredCard() throws InterruptedException {
        openWithTwoCards();
        click(R.id.btnedit);
        Intent edit = shadowOf(m).getNextStartedActivity();
        // Edit passes the current card's name as EditGkName.
        assertEquals("小狗", edit.getStringExtra("EditGkName"));

        // Launching the editor with that intent must load the stored bitmap into the first
        // fragment's sticker background.
        FilterImageActivity editor = launch(FilterImageActivity.class, edit);
        GuKaFragment page = (GuKaFragment) editor.getSupportFragmentManager().getFragments().get(0);
        assertEquals(Color.BLUE, ((BitmapDrawable) page.stickerBg.getDrawable()).getBitmap().getPixel(5, 5));
    }
}
