/*
 * Drives HealthTipsDialog through its Listener, counting onSubmit and onExit calls, and checks
 * that submit is refused with a toast until both the name and the ID number pass, while exit
 * closes the dialog at once. A third test shows a DialogManager dialog and expects exactly one
 * enter and one exit analytics event.
 */
package com.welrotec.cyzqb.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.welrotec.cyzqb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

/** HealthTipsDialog's checks, and DialogManager's page events. */
@RunWith(RobolectricTestRunner.class)
public class HealthTipsDialogTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * Index 0 counts onSubmit and index 1 counts onExit; JUnit builds a new instance for each
     * test, so each test starts at zero.
     */
    private final int[] calls = new int[2];

    private Dialog showHealthTips() {
        HealthTipsDialog.show(activity, new HealthTipsDialog.Listener() {
            @Override
            public void onSubmit() {
                calls[0]++;
            }

            @Override
            public void onExit() {
                calls[1]++;
            }
        });
        // This assumes show displays exactly one dialog, so the latest shown dialog is the one
        // under test.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void nameAndIdNumberAreCheckedBeforeSubmit() {
        Dialog dialog = showHealthTips();
        EditText name = dialog.findViewById(R.id._EditTextName);
        EditText id = dialog.findViewById(R.id._EditTextIDNumber);
        name.setText("Tom");
        // A valid ID paired with an invalid name isolates the name check. Weighting the 17 digits
        // by the ID standard gives 167, 167 mod 11 = 2, and 2 maps to X.
        id.setText("11010519491231002X");
        dialog.findViewById(R.id._TextViewSubmit).performClick();
        assertEquals("请输入正确的姓名", ShadowToast.getTextOfLatestToast());

        name.setText("张三");
        String[] bad = {
                "110105194912310021", // wrong check digit
                "110105194902310026", // 31 February
                "110105209901010020", // born in the future
                "990105194912310023", // no such region
                "11010519491231002",  // 17 characters
        };
        for (String number : bad) {
            // Counting toasts first proves each bad number raises exactly one new toast, and the
            // number is passed as the assertion message so a failure names its case.
            int toasts = ShadowToast.shownToastCount();
            id.setText(number);
            dialog.findViewById(R.id._TextViewSubmit).performClick();
            assertEquals(number, toasts + 1, ShadowToast.shownToastCount());
            assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        }
        // After every refusal the dialog stays open and onSubmit never ran.
        assertTrue(dialog.isShowing());
        assertEquals(0, calls[0]);

        // A lowercase x check digit must be accepted as well.
        id.setText("11010519491231002x");
        dialog.findViewById(R.id._TextViewSubmit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, calls[0]);
    }

    @Test
    public void exitClosesWithoutChecks() {
        Dialog dialog = showHealthTips();
        dialog.findViewById(R.id._TextViewExit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, calls[0]);
        assertEquals(1, calls[1]);
    }

    @Test
    public void dialogManagerTracksPageEnterAndExit() {
        MobclickAgent.EVENTS.clear();
        Dialog dialog = DialogManager.dialog(activity, Collections.singletonMap("from", "test"));
        dialog.show();
        // Dialog delivers its show and dismiss listeners through main-looper messages, so idling
        // runs them before the events are checked.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, MobclickAgent.EVENTS.size());
        assertEquals("page_enter", MobclickAgent.EVENTS.get(0).getKey());
        assertEquals("page_exit", MobclickAgent.EVENTS.get(1).getKey());
        for (Map.Entry<String, Map<String, Object>> event : MobclickAgent.EVENTS) {
            // Each event carries its own name under category, plus the map passed to
            // DialogManager.dialog.
            assertEquals(event.getKey(), event.getValue().get("category"));
            assertEquals("test", event.getValue().get("from"));
        }
    }
}
