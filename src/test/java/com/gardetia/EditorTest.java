/*
 * Drives the card editor activity under Robolectric with native graphics. The tests check that
 * background thumbnails and a gallery picture change the page, and that card and colour taps
 * change the sticker background. They also cover stickers added from the menu and from a made
 * picture, network stickers loading their own pictures, and Done and Back storing or dropping the
 * card. A test ContentProvider registered under the media authority answers gallery queries with a
 * PNG written in setup. Helpers advance the main looper after each action so that posted work has
 * run before the asserts.
 */
package com.gardetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.valvavo.android.answer.AppConstant;
import com.welrotec.common.data.CommonData;
import com.whlf.bdgk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** The card editor's backgrounds, cards, stickers and save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * This is the permission the editor asks for before opening the gallery for a custom
     * background.
     */
    private static final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * Content uri returned as the gallery's result; Media answers a query on it with the written
     * file's path.
     */
    private static final Uri PICKED = Uri.parse("content://media/external/images/media/7");
    /**
     * The activity under test, built fresh before each test.
     */
    private FilterImageActivity a;

    /** The gallery's MediaStore: every row's DATA is the picture the test wrote. */
    public static class Media extends ContentProvider {
        /**
         * Static, so the provider instance Robolectric creates sees the path that start sets.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] args, String order) {
            // addRow needs exactly as many values as there are columns, so this provider only
            // answers queries that ask for a single column.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{path});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] args) { return 0; }
    }

    @Before
    public void start() throws Exception {
        // A 40x40 magenta picture is easy to tell apart from the editor's white and resource
        // backgrounds in the pixel asserts.
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.MAGENTA);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Media.path = file.getPath();
        // The provider is registered before the activity is built, so the editor's media queries
        // reach it.
        Robolectric.setupContentProvider(Media.class, "media");
        a = Robolectric.buildActivity(FilterImageActivity.class).setup().get();
        // Runs work posted during activity setup before any test acts.
        idle();
    }

    private static void idle() {
        // Advances the paused main looper by 300 ms and runs each task due in that window. Work
        // posted with a longer delay has not run when this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private RecyclerView grid(int id, int position) {
        RecyclerView grid = a.findViewById(id);
        // The holder must already be laid out; a position that is not on screen gives null, and
        // the call throws a NullPointerException.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        return grid;
    }

    /** A finger tap on item i of a strip. */
    private static void tap(HorizontalListView strip, int i) {
        View item = strip.getChildAt(i);
        // The formula treats child bounds as content coordinates and subtracts the strip's scroll
        // to get the touch point in view coordinates.
        float x = item.getLeft() + item.getWidth() / 2f - strip.getScrollX();
        long t = SystemClock.uptimeMillis();
        // DOWN then UP at the same instant and the same point makes a tap, not a scroll or a
        // fling.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, x, item.getHeight() / 2f, 0);
            strip.dispatchTouchEvent(e);
            // Obtained events come from a pool and go back to it after dispatch.
            e.recycle();
        }
        idle();
    }

    private static int resId(Drawable d) {
        // Robolectric records which resource id a drawable was created from, so backgrounds are
        // compared by id rather than by pixels.
        return shadowOf(d).getCreatedFromResId();
    }

    private GuKaFragment page() {
        // The editor's page is taken to be the first fragment in the activity's fragment manager.
        return (GuKaFragment) a.getSupportFragmentManager().getFragments().get(0);
    }

    /** The gallery answers the pick it was asked for with the picture the test wrote. */
    private ShadowActivity.IntentForResult pick(int requestCode) {
        // Pops the next pending startActivityForResult, so nothing else may have started since the
        // action that opened the gallery.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(requestCode, pick.requestCode);
        // Replies with PICKED as the data, which the editor resolves through Media to the written
        // file.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(PICKED));
        idle();
        return pick;
    }

    @Test
    public void backgroundThumbnailsAndCustomBackgroundFromGallery() {
        View bottom = a.findViewById(R.id.fullBgBottomLayout);
        grid(R.id.littleBgRecyclerView, 3);
        // Thumbnail 3 puts fullbg3 on the bottom layout.
        assertEquals(R.drawable.fullbg3, resId(bottom.getBackground()));

        // suolue0: no storage permission yet, so the platform is asked first
        grid(R.id.littleBgRecyclerView, 0);
        // Robolectric records a runtime permission request as a started activity with this action.
        // Popping it here lets pick see the gallery intent next.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        ShadowActivity.PermissionsRequest ask = shadowOf(a).getLastRequestedPermission();
        assertEquals(STORAGE, ask.requestedPermissions[0]);
        // The permission is granted, and the result is then delivered by hand, because Robolectric
        // does not answer the permission dialog itself.
        shadowOf(a.getApplication()).grantPermissions(STORAGE);
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        pick(196);

        ImageView custom = a.findViewById(R.id.customBgImageView);
        assertEquals(View.VISIBLE, custom.getVisibility());
        // The custom image shows the picture's magenta centre, and the bottom layout changes to a
        // plain white ColorDrawable.
        assertEquals(Color.MAGENTA, ((BitmapDrawable) custom.getDrawable()).getBitmap().getPixel(20, 20));
        assertEquals(Color.WHITE, ((ColorDrawable) bottom.getBackground()).getColor());
    }

    @Test
    public void cardTapSwapsColourStripAndColourTapSetsVariant() {
        click(R.id.tab2);
        grid(R.id.cardRecyclerView, 2);
        // Card position 2 sets cardbg3 on the page's sticker background, so card positions run one
        // below the resource numbers.
        assertEquals(R.drawable.cardbg3, resId(page().stickerBg.getBackground()));

        HorizontalListView strip = a.findViewById(R.id.card_listview);
        // The colour strip for that card holds 20 variants, with cardbg3_1 first.
        assertEquals(20, strip.getChildCount());
        ImageView first = strip.getChildAt(0).findViewById(R.id.effect_img);
        assertEquals(R.drawable.cardbg3_1, resId(first.getDrawable()));
        tap(strip, 4);
        // Tapping child 4 picks variant 5, again one above the position.
        assertEquals(R.drawable.cardbg3_5, resId(page().stickerBg.getBackground()));
        // the tapped colour is scrolled towards the middle: (4 - 1) * width - width / 4
        int w = strip.getChildAt(4).getWidth();
        // For example, children 100 px wide give 3 * 100 - 100 / 4 = 275.
        assertEquals(3 * w - w / 4, strip.getScrollX());
    }

    @Test
    public void stickerMenuListsCategoriesAndTapsAddStickersIncludingAMadeOne() {
        // The permission is granted up front, so the 我的 path below goes straight to the gallery
        // without a permission request.
        shadowOf(a.getApplication()).grantPermissions(STORAGE);
        click(R.id.tab3);
        HorizontalListView menu = a.findViewById(R.id.sticker_menu_listview);
        // The sticker menu has 26 entries, with 我的 first.
        assertEquals(26, menu.getChildCount());
        assertEquals("我的", ((TextView) menu.getChildAt(0)).getText().toString());

        tap(menu, 2);
        RecyclerView stickers = grid(R.id.stickerRecyclerView, 0);
        // Menu entry 2's category has 24 stickers. Tapping the first one adds one HSuperImageView
        // into the page's sticker layout.
        assertEquals(24, stickers.getAdapter().getItemCount());
        assertEquals(1, page().sticklist.size());
        HSuperImageView added = page().sticklist.get(0);
        assertSame(page().mStickerLayout, added.getParent());
        assertNotNull(added.mBitmap);
        // A newly added sticker starts in edit mode.
        assertTrue(added.getStickEditMode());

        // 我的 -> make_sticker -> gallery (197) -> the sticker maker gets the picture's path
        tap(menu, 0);
        grid(R.id.stickerRecyclerView, 0);
        // The gallery replies to request 197. The editor then starts the sticker maker for result
        // 198 and passes it the file path resolved through Media.
        pick(197);
        ShadowActivity.IntentForResult maker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MyPhotoPickActivity.class.getName(), maker.intent.getComponent().getClassName());
        assertEquals(Media.path, maker.intent.getStringExtra("selectPicturePath"));
        assertEquals(198, maker.requestCode);

        // the maker stored make_sticker_1; back in the editor the 我的 list shows it and a tap adds it
        Bitmap made = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        made.eraseColor(Color.GREEN);
        // These two lines do what the maker does when it finishes: store the bitmap under
        // make_sticker_1 and set the made-sticker count to 1. MakeStickerTest checks the same from
        // the maker's side.
        CommonData.getInstance().setGuKaBitmap("make_sticker_1", made);
        CommonData.getInstance().setMyMakeStickerTimes(1);
        shadowOf(a).receiveResult(maker.intent, Activity.RESULT_OK, new Intent());
        idle();
        // After the OK result, the 我的 list holds two items, the make entry and the made sticker.
        // Tapping position 1 adds the made sticker to the page.
        assertEquals(2, grid(R.id.stickerRecyclerView, 1).getAdapter().getItemCount());
        idle();
        assertEquals(2, page().sticklist.size());
        HSuperImageView mine = page().sticklist.get(1);
        assertEquals(Color.GREEN, mine.mBitmap.getPixel(15, 15));
        assertTrue(mine.getStickEditMode());
        // Only the newest sticker stays in edit mode; the earlier one leaves it.
        assertFalse(added.getStickEditMode());
    }

    /**
     * Builds a 20x20 PNG of one colour in memory for the local HTTP server to serve.
     */
    private static byte[] png(int color) {
        Bitmap picture = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Waits until the server has answered n requests and the page has been sent their pictures. */
    private static void served(AtomicInteger served, int n) throws InterruptedException {
        // The counter only shows that the server finished. The extra sleep gives the app's
        // download threads time to decode the picture and post back before the looper runs.
        while (served.get() < n) {
            Thread.sleep(10);
        }
        Thread.sleep(500);
        idle();
    }

    @Test
    public void pageFromGetInstanceShowsEachNetworkStickersOwnPictureOrSaysItFailed() throws Exception {
        GuKaFragment made = GuKaFragment.getInstance();
        // The page comes from getInstance and is attached with commitNow, separate from the
        // activity's own first fragment.
        a.getSupportFragmentManager().beginTransaction().add(made, "made").commitNow();
        byte[] red = png(Color.RED), blue = png(Color.BLUE);
        AtomicInteger served = new AtomicInteger();
        // Port 0 lets the system choose a free port, which is read back to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.equals("/red") ? red : path.equals("/blue") ? blue : null;
            // /red and /blue get their PNGs with status 200. Any other path gets 404, and the
            // length -1 means no body is sent.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
            // The count rises only after close, so it rises only once the response has been fully
            // sent.
            served.incrementAndGet();
        });
        server.start();
        String at = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            // both downloads finish before the page hears of either
            made.addSticker(0, at + "red");
            made.addSticker(0, at + "blue");
            served(served, 2);
            // Each sticker keeps its own URL's picture whatever the finish order: index 0 is red
            // and index 1 is blue.
            assertEquals(Color.RED, made.sticklist.get(0).mBitmap.getPixel(5, 5));
            assertEquals(Color.BLUE, made.sticklist.get(1).mBitmap.getPixel(5, 5));

            made.addSticker(0, at + "gone");
            served(served, 3);
            // The 404 still adds a sticker entry, but with a null bitmap, and the page shows a
            // failure toast.
            assertNull(made.sticklist.get(2).mBitmap);
            assertEquals("加载贴纸失败嘿", ShadowToast.getTextOfLatestToast());
        } finally {
            // Stops the server without waiting for open exchanges, even when an assert has failed.
            server.stop(0);
        }
    }

    @Test
    public void doneRefusesBadNamesThenStoresCardAndOpensMyCards() {
        click(R.id.btnDone);
        View content = a.findViewById(R.id.guKaContentLayout);
        // Done renders the content layout into AppConstant.resultbitmap at the layout's width,
        // then opens the name dialog.
        assertEquals(content.getWidth(), AppConstant.resultbitmap.getWidth());
        Dialog dialog = ShadowDialog.getLatestDialog();
        GkInputNameDialog.mEditTextName.setText("a-b");
        GkInputNameDialog.saveBtn.performClick();
        // A name containing '-' is refused with a toast, and the dialog stays open. The stored
        // name list uses '-' as its separator, as the value "-小猫" below shows.
        assertEquals("名称中不可包含特殊字符-,请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        GkInputNameDialog.mEditTextName.setText("小猫");
        GkInputNameDialog.saveBtn.performClick();
        idle();
        assertFalse(dialog.isShowing());
        CommonData data = CommonData.getInstance();
        // A saved name is added to the list with a leading '-'.
        assertEquals("-小猫", data.getGuKaNameListTxt());
        assertNotNull(data.getGuKaBitmap("小猫"));
        assertFalse(data.getGuKaTimeTxt("小猫").isEmpty());
        // After saving, the editor starts MyGuKaActivity.
        assertEquals(MyGuKaActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // back -> save/drop: save asks for the name again, and a name in the list is refused
        click(R.id.btnback);
        GkSaveDialog.saveBtn.performClick();
        idle();
        // Save in the back dialog opens the name dialog again.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        GkInputNameDialog.mEditTextName.setText("小猫");
        GkInputNameDialog.saveBtn.performClick();
        // Reusing a stored name is refused as a duplicate, and the editor stays open.
        assertEquals("名称已有重复,请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        click(R.id.btnback);
        GkSaveDialog.dropBtn.performClick();
        // Back followed by drop finishes the editor without asking for a name.
        assertTrue(a.isFinishing());
    }
}
