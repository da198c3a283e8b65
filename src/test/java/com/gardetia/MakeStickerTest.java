/*
 * Opens the sticker maker on a 100x100 blue PNG written to the cache directory. It toggles the
 * comparison view and draws a closed square outline on the drawing board with touch events. It
 * then checks the cut preview and the bitmap stored on completion. Inside the outline the cut
 * keeps the blue, and outside it is fully transparent, with pixel value 0. Completing stores the
 * cut under make_sticker_1 in CommonData, sets the made-sticker count to 1, returns RESULT_OK and
 * finishes the activity.
 */
package com.gardetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.welrotec.common.data.CommonData;
import com.whlf.bdgk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

/** Cut a sticker out of a picture with a drawn outline and store it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeStickerTest {

    private static Bitmap background(View v) {
        // Assumes the view's background is a BitmapDrawable; any other drawable type fails the
        // cast.
        return ((BitmapDrawable) v.getBackground()).getBitmap();
    }

    @Test
    public void outlineCutsPictureAndDoneStoresSticker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "picked.png");
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(file.toPath(), png.toByteArray());
        // The path goes under the same extra key the editor uses when it starts the maker.
        Intent intent = new Intent(app, MyPhotoPickActivity.class).putExtra("selectPicturePath", file.getPath());
        MyPhotoPickActivity a = Robolectric.buildActivity(MyPhotoPickActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        DrawingView board = a.findViewById(R.id.drawingView);
        assertEquals(Color.BLUE, background(board).getPixel(50, 50));
        // 对比 hides the board and shows it again
        a.findViewById(R.id.button_xuancai).performClick();
        assertEquals(View.GONE, board.getVisibility());
        a.findViewById(R.id.button_xuancai).performClick();
        assertEquals(View.VISIBLE, board.getVisibility());

        // the picture is stretched over the board: outline the board's part over the picture's square (10,10)-(60,60)
        float[] xy = {10, 10, 60, 10, 60, 60, 10, 60, 10, 10};
        // These are board pixels per picture pixel, and each must exceed 2. For example, a 300x400
        // board gives sx 3 and sy 4, so picture point (60,60) is touched at (180,240).
        float sx = board.getWidth() / 100f, sy = board.getHeight() / 100f;
        assertTrue(sx > 2 && sy > 2);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 5; i++) {
            // The first point is DOWN, the last is UP back at the start, and the three between are
            // MOVEs, tracing the square's corners 10 ms apart.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, action, xy[2 * i] * sx, xy[2 * i + 1] * sy, 0);
            board.dispatchTouchEvent(e);
            e.recycle();
        }
        Bitmap cut = background(a.findViewById(R.id.imgShow));
        // (30,30) lies inside the 10 to 60 square and keeps the blue; (80,80) lies outside, where
        // the cut is transparent.
        assertEquals(Color.BLUE, cut.getPixel(30, 30));
        assertEquals(0, cut.getPixel(80, 80));

        a.findViewById(R.id.button_complate).performClick();
        assertEquals(1, CommonData.getInstance().getMyMakeStickerTimes());
        Bitmap stored = CommonData.getInstance().getGuKaBitmap("make_sticker_1");
        assertEquals(Color.BLUE, stored.getPixel(30, 30));
        assertEquals(0, stored.getPixel(80, 80));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }
}
