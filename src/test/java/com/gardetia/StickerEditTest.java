package com.gardetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** Job 5: editing stickers on the editor's page. */
@RunWith(RobolectricTestRunner.class)
public class StickerEditTest {
    private FilterImageActivity a;
    private ViewGroup page;
    private final List<HSuperImageView> list = GuKaFragment.sticklist;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** DOWN at the first point, MOVE through the middle ones, UP at the last. */
    private void touch(float... xy) {
        long t = SystemClock.uptimeMillis();
        int n = xy.length / 2;
        for (int i = 0; i < n; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == n - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, action, xy[2 * i], xy[2 * i + 1], 0);
            page.dispatchTouchEvent(e);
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

    private HSuperImageView addFromStrip(int position) {
        RecyclerView strip = a.findViewById(R.id.stickerRecyclerView);
        strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.gk_img).performClick();
        idle();
        return list.get(list.size() - 1);
    }

    @Test
    public void dragSelectCopyDeleteUndoAndLayers() {
        list.clear();
        a = Robolectric.buildActivity(FilterImageActivity.class).setup().get();
        idle();
        click(R.id.tab3);
        HorizontalListView menu = a.findViewById(R.id.sticker_menu_listview);
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        idle();
        HSuperImageView first = addFromStrip(0);
        HSuperImageView second = addFromStrip(1);
        page = (ViewGroup) second.getParent();
        assertSame(page, first.getParent());
        assertTrue(second.getStickEditMode());
        assertFalse(first.getStickEditMode());

        float cx = page.getWidth() / 2f, cy = page.getHeight() / 2f;
        float w = second.mBitmap.getWidth(), h = second.mBitmap.getHeight();
        // drag the top sticker one width to the right: the first one is then alone under the centre
        touch(cx, cy, cx + w / 2, cy, cx + w, cy, cx + w, cy);
        assertTrue(second.getStickEditMode());
        tap(cx - w / 4, cy);
        assertTrue(first.getStickEditMode());
        assertFalse(second.getStickEditMode());
        // the empty area takes the tap and deselects all
        tap(2, 2);
        assertFalse(first.getStickEditMode());

        // select the moved sticker, then its copy corner (top right)
        tap(cx + w, cy);
        assertTrue(second.getStickEditMode());
        tap(cx + w * 3 / 2, cy - h / 2);
        assertEquals(3, list.size());
        HSuperImageView copy = list.get(2);
        assertSame(second.mBitmap, copy.mBitmap);
        assertTrue(copy.getStickEditMode());
        assertFalse(second.getStickEditMode());
        // the copy sits 20 px right of and below the original (density 1); its delete corner (top left)
        tap(cx + w / 2 + 20, cy - h / 2 + 20);
        assertEquals(2, list.size());
        assertNull(copy.getParent());
        assertEquals(2, page.getChildCount());

        // the scale handle (bottom right) doubles the size about the centre
        tap(cx + w, cy);
        touch(cx + w * 3 / 2, cy + h / 2, cx + w * 7 / 4, cy + h * 3 / 4, cx + w * 2, cy + h, cx + w * 2, cy + h);
        tap(2, 2);
        tap(cx + w * 1.8f, cy);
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

        // the first sticker, selected, goes to the top layer and back to the bottom
        tap(2, 2);
        tap(cx - w / 4, cy - h / 4);
        assertTrue(first.getStickEditMode());
        click(R.id.btntop);
        assertSame(first, page.getChildAt(1));
        assertSame(first, list.get(1));
        click(R.id.btnbottom);
        assertSame(first, page.getChildAt(0));
        assertSame(first, list.get(0));

        // delete both by their corners: the list and the page end empty whatever the order
        tap(cx - w / 2, cy - h / 2);
        tap(cx + w * 1.8f, cy);
        tap(cx, cy - h);
        assertEquals(0, list.size());
        assertEquals(0, page.getChildCount());
    }
}
