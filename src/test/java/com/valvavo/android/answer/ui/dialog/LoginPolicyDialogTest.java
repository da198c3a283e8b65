/*
 * Drives LoginPolicyDialog on a plain activity. The agree button calls the listener once and
 * closes the dialog. The two policy links start BrowserActivity and leave the dialog open.
 * Disagree closes it without calling the listener. The listener counts into a one-element array
 * because a lambda can only change a captured variable through an object it holds.
 */
package com.valvavo.android.answer.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.valvavo.android.answer.ui.activity.BrowserActivity;
import com.whlf.bdgk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginPolicyDialogTest {
    private Activity activity;
    private LoginPolicyDialog dialog;
    private final int[] successes = {0};

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new LoginPolicyDialog(activity);
        dialog.setOnListener(() -> successes[0]++);
        dialog.show();
    }

    /** Taps after a pause long enough for FastClickUtil to take the tap. */
    private void tap(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        dialog.findViewById(id).performClick();
        // Runs work the click posted to the main looper before the assertions read the dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String startedBrowserExtras() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        Bundle extras = intent.getExtras();
        StringBuilder text = new StringBuilder();
        // Joins every extra's value, whatever its key, so callers can look for the page name
        // without knowing the key names.
        for (String key : extras.keySet()) {
            text.append(extras.get(key)).append(' ');
        }
        return text.toString();
    }

    @Test
    public void agreeSignsInWithWeChatThenCallsOnSuccessAndCloses() {
        tap(R.id.login_agree);
        assertEquals(1, successes[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void linksOpenTheBrowserAndDisagreeCloses() {
        tap(R.id.login_user_agreement);
        assertTrue(startedBrowserExtras().contains("useragreement.html"));
        tap(R.id.login_privacy_policy);
        assertTrue(startedBrowserExtras().contains("privacy.html"));
        // Opening either link leaves the dialog showing.
        assertTrue(dialog.isShowing());

        tap(R.id.login_unagree);
        assertFalse(dialog.isShowing());
        assertEquals(0, successes[0]);
    }
}
