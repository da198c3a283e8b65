/*
 * Exercises FeedbackActivity's form and back buttons. Empty or blank fields only toast. A filled
 * form sends one feedback event to MobclickAgent, then toasts and closes after a delay. Both back
 * controls close the screen with a button_click event. MobclickAgent.EVENTS is a static list
 * shared by every test, so setUp clears it before making each new activity.
 */
package com.valvavo.android.answer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.whlf.bdgk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private FeedbackActivity activity;

    @Before
    public void setUp() {
        MobclickAgent.EVENTS.clear();
        activity = Robolectric.setupActivity(FeedbackActivity.class);
    }

    // ButterKnife's click debouncer re-enables clicks through the main looper.
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void emptyFieldsToastAndNothingIsTracked() {
        click(R.id.textViewSubmit);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(R.id.editTextContent, "贴纸再多一些");
        // Spaces alone count as no contact, so this submit stops at the contact toast.
        type(R.id.editTextContact, "   ");
        click(R.id.textViewSubmit);
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
        // Neither failed submit tracks anything or closes the screen.
        assertTrue(MobclickAgent.EVENTS.isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void filledFormIsTrackedThenToastsAndCloses() throws Exception {
        // The content is sent trimmed, as the event check below shows, while the space inside the
        // contact is kept.
        type(R.id.editTextContent, " 贴纸再多一些 ");
        type(R.id.editTextContact, "qq 12345");
        long start = SystemClock.uptimeMillis();
        click(R.id.textViewSubmit);

        assertEquals(1, MobclickAgent.EVENTS.size());
        assertEquals("feedback", MobclickAgent.EVENTS.get(0).getKey());
        Map<String, Object> params = MobclickAgent.EVENTS.get(0).getValue();
        assertEquals("贴纸再多一些", params.get("content"));
        assertEquals("qq 12345", params.get("contact"));

        // Waits up to 500 rounds of 10 ms real sleep plus a looper run for the delayed close.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // The close comes at least 1500 ms of clock time after the submit.
        assertTrue(SystemClock.uptimeMillis() - start >= 1500);
    }

    @Test
    public void statusBarSizedAndBackIsTrackedAndCloses() {
        // Reads the platform status_bar_height dimension, which system_bar's height must match.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBar = activity.getResources().getDimensionPixelSize(id);
        assertTrue(statusBar > 0);
        assertEquals(statusBar, activity.findViewById(R.id.system_bar).getLayoutParams().height);

        click(R.id.imageViewBack);
        assertTrue(activity.isFinishing());
        assertEquals("button_click", MobclickAgent.EVENTS.get(0).getKey());
        assertEquals("返回", MobclickAgent.EVENTS.get(0).getValue().get("button_name"));

        // A fresh activity checks the second back control; EVENTS was not cleared, so its event
        // makes two.
        activity = Robolectric.setupActivity(FeedbackActivity.class);
        click(R.id.linearLayoutBack);
        assertTrue(activity.isFinishing());
        assertEquals(2, MobclickAgent.EVENTS.size());
    }
}
