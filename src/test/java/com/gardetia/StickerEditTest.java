package com.gardetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.whlf.bdgk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** Editing stickers on the editor's page; each editor edits its own stickers. */
@RunWith(RobolectricTestRunner.class)
public class StickerEditTest {
    private FilterImageActivity a;
    private ViewGroup page;
    private List<HSuperImageView> list;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** DOWN at the first point, MOVE through the middle ones, UP at the last, as the window hands them on. */
    private void touch(float... xy) {
        long t = SystemClock.uptimeMillis();
        int[] at = new int[2];
        page.getLocationInWindow(at);
        int n = xy.length / 2;
        for (int i = 0; i < n; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == n - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, action, at[0] + xy[2 * i], at[1] + xy[2 * i + 1], 0);
            a.getWindow().getDecorView().dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    private void tap(float x, float y) {
        touch(x, y, x, y);
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Opens an editor on the sticker panel's first category. */
    private void open(Intent intent) {
        a = Robolectric.buildActivity(FilterImageActivity.class, intent).setup().get();
        idle();
        click(R.id.tab3);
        HorizontalListView menu = a.findViewById(R.id.sticker_menu_listview);
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        idle();
        GuKaFragment fragment = (GuKaFragment) a.getSupportFragmentManager().getFragments().get(0);
        list = fragment.sticklist;
        page = fragment.mStickerLayout;
    }

    private HSuperImageView addFromStrip(int position) {
        RecyclerView strip = a.findViewById(R.id.stickerRecyclerView);
        strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.gk_img).performClick();
        idle();
        return list.get(list.size() - 1);
    }

    @Test
    public void dragScaleCopyDeleteUndoAndLayersOnEachEditorsOwnStickers() {
        open(null);
        HSuperImageView first = addFromStrip(0);
        HSuperImageView second = addFromStrip(1);
        assertSame(page, second.getParent());
        assertSame(page, first.getParent());
        assertTrue(second.getStickEditMode());
        assertFalse(first.getStickEditMode());

        float cx = page.getWidth() / 2f, cy = page.getHeight() / 2f;
        float w = second.mBitmap.getWidth(), h = second.mBitmap.getHeight();
        assertTrue(w > 3 * 14 && w * 2.5f < page.getWidth() && h * 1.5f < page.getHeight());
        // a sideways drag moves the top sticker by the finger's distance, two thirds of its width
        float d = w * 2 / 3;
        touch(cx, cy, cx + d / 2, cy, cx + d, cy, cx + d, cy);
        assertTrue(second.getStickEditMode());
        tap(cx - w / 3, cy);
        assertTrue(first.getStickEditMode());
        assertFalse(second.getStickEditMode());
        // the empty area takes the tap and deselects all
        tap(2, 2);
        assertFalse(first.getStickEditMode());

        // select the moved sticker, then its copy corner (top right)
        tap(cx + d + w / 3, cy);
        assertTrue(second.getStickEditMode());
        tap(cx + d + w / 2, cy - h / 2);
        assertEquals(3, list.size());
        HSuperImageView copy = list.get(2);
        assertSame(second.mBitmap, copy.mBitmap);
        assertTrue(copy.getStickEditMode());
        assertFalse(second.getStickEditMode());
        // the copy sits 20 px right of and below the original (density 1); its delete corner (top left)
        tap(cx + d - w / 2 + 20, cy - h / 2 + 20);
        assertEquals(2, list.size());
        assertNull(copy.getParent());
        assertEquals(2, page.getChildCount());

        // the scale handle (bottom right) halves the size about the sticker's centre
        tap(cx + d, cy);
        touch(cx + d + w / 2, cy + h / 2, cx + d + w * 3 / 8, cy + h * 3 / 8, cx + d + w / 4, cy + h / 4, cx + d + w / 4, cy + h / 4);
        assertTrue(second.getStickEditMode());

        click(R.id.chexiao);
        assertEquals(View.GONE, first.getVisibility());
        click(R.id.chexiao);
        assertEquals(View.GONE, second.getVisibility());
        click(R.id.huanyuan);
        assertEquals(View.VISIBLE, second.getVisibility());
        click(R.id.huanyuan);
        assertEquals(View.VISIBLE, first.getVisibility());

        View panel = a.findViewById(R.id.tucengtanchuang);
        int shown = panel.getVisibility();
        click(R.id.tuceng);
        assertTrue(shown != panel.getVisibility());
        click(R.id.tuceng);
        assertEquals(shown, panel.getVisibility());

        // the first sticker, selected, goes up to the top, one down, one up and to the bottom
        tap(2, 2);
        tap(cx - w / 3, cy);
        assertTrue(first.getStickEditMode());
        int[] buttons = {R.id.btntop, R.id.btnnext, R.id.btnlast, R.id.btnbottom};
        int[] layers = {1, 0, 1, 0};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            assertSame(first, page.getChildAt(layers[i]));
            assertSame(first, list.get(layers[i]));
        }

        // a second editor (完成 -> My cards -> 新建) edits only its own sticker
        click(R.id.btnDone);
        GkInputNameDialog.mEditTextName.setText("小熊");
        GkInputNameDialog.saveBtn.performClick();
        idle();
        MyGuKaActivity cards = Robolectric.buildActivity(MyGuKaActivity.class, shadowOf(a).getNextStartedActivity()).create().get();
        cards.findViewById(R.id.btncreate).performClick();
        FilterImageActivity firstEditor = a;
        ViewGroup firstPage = page;
        open(shadowOf(cards).getNextStartedActivity());
        HSuperImageView own = addFromStrip(0);
        assertEquals(1, list.size());
        for (int id : buttons) {
            click(id);
            assertSame(own, page.getChildAt(0));
        }
        click(R.id.chexiao);
        assertEquals(View.GONE, own.getVisibility());
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());
        assertSame(first, firstPage.getChildAt(0));

        // back in the first editor (完成 left none selected): delete both by their corners, the second at its halved size
        a = firstEditor;
        page = firstPage;
        list = ((GuKaFragment) a.getSupportFragmentManager().getFragments().get(0)).sticklist;
        tap(cx - w / 3, cy);
        tap(cx - w / 2, cy - h / 2);
        tap(cx + d, cy);
        tap(cx + d - w / 4, cy - h / 4);
        assertEquals(0, list.size());
        assertEquals(0, page.getChildCount());
    }
}
