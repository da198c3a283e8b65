package com.gardetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

/** Jobs 9 and 7: My cards, and editing a stored card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyGuKaTest {
    private final CommonData data = CommonData.getInstance();
    private MyGuKaActivity m;

    /** The screens load their cards 100 ms later from a worker thread. */
    private static void settle() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private void click(int id) throws InterruptedException {
        m.findViewById(id).performClick();
        settle();
    }

    private void openWithOneCard() throws InterruptedException {
        Bitmap card = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        card.eraseColor(Color.RED);
        data.setGuKaBitmap("小猫", card);
        data.setGuKaTimeTxt("小猫", "2024:01:02  10:00:00");
        data.setGuKaNameListTxt("-小猫");
        m = Robolectric.buildActivity(MyGuKaActivity.class).setup().get();
        settle();
    }

    @Test
    public void withNoCardsTheActionsHideAndAToastSaysSo() throws InterruptedException {
        m = Robolectric.buildActivity(MyGuKaActivity.class).setup().get();
        settle();
        for (int id : new int[]{R.id.btnedit, R.id.btncopy, R.id.btndeleted, R.id.btnsave}) {
            assertEquals(View.GONE, m.findViewById(id).getVisibility());
        }
        assertEquals("空空如也，快去开始咕卡保存吧！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardsShowAndCopyDeleteSaveNewAndBackWork() throws InterruptedException {
        openWithOneCard();
        ViewPager pager = m.findViewById(R.id.viewpager);
        View page = pager.getChildAt(0);
        assertEquals("小猫", ((TextView) page.findViewById(R.id.nameTextV)).getText().toString());
        assertEquals("2024:01:02  10:00:00", ((TextView) page.findViewById(R.id.timeTextV)).getText().toString());
        assertEquals(View.VISIBLE, m.findViewById(R.id.btnsave).getVisibility());

        click(R.id.btncopy);
        assertEquals("-小猫-小猫的副本", data.getGuKaNameListTxt());
        assertEquals(Color.RED, data.getGuKaBitmap("小猫的副本").getPixel(5, 5));
        assertEquals(2, pager.getChildCount());
        assertEquals(1, pager.getCurrentItem());

        click(R.id.btndeleted);
        GkDeleteDialog.saveBtn.performClick();
        settle();
        assertEquals("-小猫-", data.getGuKaNameListTxt());
        assertNull(data.getGuKaBitmap("小猫的副本"));
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(1, pager.getChildCount());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Uri row = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        shadowOf(m.getContentResolver()).registerOutputStream(row, png);
        click(R.id.btnsave);
        ContentValues values = shadowOf(m.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(Environment.DIRECTORY_PICTURES, values.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertEquals("image/png", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
        byte[] bytes = png.toByteArray();
        assertEquals(Color.RED, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getPixel(5, 5));
        assertEquals("保存到相册成功！", ShadowToast.getTextOfLatestToast());

        click(R.id.btncreate);
        Intent create = shadowOf(m).getNextStartedActivity();
        assertEquals(FilterImageActivity.class.getName(), create.getComponent().getClassName());
        assertNull(create.getStringExtra("EditGkName"));
        click(R.id.btnback);
        assertTrue(m.isFinishing());
    }

    @Test
    public void editOpensTheEditorWithTheStoredCard() throws InterruptedException {
        openWithOneCard();
        click(R.id.btnedit);
        Intent edit = shadowOf(m).getNextStartedActivity();
        assertEquals("小猫", edit.getStringExtra("EditGkName"));

        FilterImageActivity editor = Robolectric.buildActivity(FilterImageActivity.class, edit).setup().get();
        settle();
        GuKaFragment page = (GuKaFragment) editor.getSupportFragmentManager().getFragments().get(0);
        assertEquals(Color.RED, ((BitmapDrawable) page.stickerBg.getDrawable()).getBitmap().getPixel(5, 5));
    }
}
