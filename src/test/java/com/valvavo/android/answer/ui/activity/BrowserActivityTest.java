/*
 * Opens BrowserActivity through its intentTo helper from the application context. It then builds
 * the activity from the captured intent to check the title, the address its WebView loads, and
 * that back finishes it.
 */
package com.valvavo.android.answer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.whlf.bdgk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void showsTheTitleLoadsTheAddressAndBackCloses() {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://pf.example/about/bdgk/huawei/privacy.html";
        BrowserActivity.intentTo(app, "隐私政策", url);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Starting an activity from an application context, not an activity, needs
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Robolectric records the intent rather than launching it, so the activity is built from
        // it by hand.
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.browser_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.browser_webview)).getLastLoadedUrl());

        activity.findViewById(R.id.browser_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
