/*
 * Checks XSAdSdk's ad entry points end to end: a rewarded ad, and an interstitial through its
 * manager. It also covers the cool-down that refuses a second ad while one plays, failure when no
 * main activity is set, and the debug path that shows a TextWatchAdDialog in place of a real ad.
 * Callbacks record their events into calls, so the ordering assertions show the exact sequence the
 * SDK fired.
 */
package com.valrera.android.sdk.manager;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.xsbusi.XSAdSdk;
import com.valvavo.android.answer.AppConstant;
import com.valvavo.android.answer.ui.dialog.TextWatchAdDialog;
import com.welrotec.common.data.CommonData;
import com.whlf.bdgk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The SDK's ad entry. */
public class XSAdSdkTest extends AdTestBase {

    @Test
    public void aWatchedRewardedAdPlaysThenIsOver() {
        startGame();
        XSAdSdk.showAd(ad(AdVideoHelper.REWARD_VIDEO), callback("reward"));
        idle();
        assertEquals(asList("reward.play", "reward.over"), calls);
        // One reward verification is tracked for the single watched ad.
        assertEquals(1, tracked("GMRewardAd_onRewardVerify"));

        assertFalse(XSAdSdk.isMindError(""));
        assertFalse(XSAdSdk.isMindError("20005"));
        assertTrue(XSAdSdk.isMindError("10000"));
    }

    @Test
    public void anAdAskedForWhileOnePlaysIsInCoolDownUnlessItIgnoresIt() {
        startGame();
        final XSAdSdk.VideoRewardCallback first = callback("first");
        XSAdSdk.showAd(ad(AdVideoHelper.REWARD_VIDEO), new XSAdSdk.VideoRewardCallback() {
            @Override
            public void onAdPlay() {
                first.onAdPlay();
                // This request is made from inside the first ad's onAdPlay, so an ad is playing:
                // it is answered with onAdCD and never plays.
                XSAdSdk.showAd(ad(AdVideoHelper.REWARD_VIDEO), callback("second"));
                AdData fill = ad(AdVideoHelper.FULL_VIDEO);
                // cdIgnor lets this full-screen ad through the cool-down, so it plays while the
                // first one is still open.
                fill.setCdIgnor(true);
                XSAdSdk.showAd(fill, callback("full"));
            }

            @Override
            public void onAdOver() {
                first.onAdOver();
            }

            @Override
            public void onAdError() {
                first.onAdError();
            }

            @Override
            public void onAdCD() {
                first.onAdCD();
            }
        });
        idle();
        // The refused request's cd is reported at once, ahead of the full-screen play, and the
        // first ad's over comes before the full-screen one's.
        assertEquals(asList("first.play", "second.cd", "full.play", "first.over", "full.over"), calls);
    }

    @Test
    public void withoutAMainActivityTheAdFails() {
        AdVideoHelper.mainActivity = null;
        // No idle() is needed because both errors are reported synchronously when no main activity
        // is set.
        XSAdSdk.showAd(ad(AdVideoHelper.REWARD_VIDEO), callback("reward"));
        XSAdSdk.showInterVideo("answer_insertion_1001_2", callback("inter"));
        assertEquals(asList("reward.error", "inter.error"), calls);
    }

    @Test
    public void debugModeShowsTheSimulatedAdAndItsCompleteButtonRewards() {
        // Debug mode with jumpAd set skips the real SDK, shows the simulated dialog and reports
        // play as soon as the dialog appears.
        AppConstant.isDebug = true;
        AdVideoHelper.getInstance().onGameStart(activity);
        AdData data = ad(AdVideoHelper.REWARD_VIDEO);
        data.setJumpAd(true);
        XSAdSdk.showAd(data, callback("reward"));
        TextWatchAdDialog dialog = (TextWatchAdDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("模拟(激励视频)广告内容正在展示",
                ((TextView) dialog.findViewById(R.id.change_text_title_content)).getText().toString());
        assertEquals(asList("reward.play"), calls);

        // close_show_ad is the dialog's complete button; completing closes the dialog, clears
        // jumpAd and reports over.
        dialog.findViewById(R.id.close_show_ad).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(data.getJumpAd());
        assertEquals(asList("reward.play", "reward.over"), calls);
    }

    @Test
    public void showInterVideoPlaysAnInterstitialThroughItsManager() {
        CommonData.getInstance().setInsAdFrequency(0);
        startGame();
        XSAdSdk.showInterVideo("answer_insertion_1001_2", callback("inter"));
        idle();
        assertEquals(asList("inter.play", "inter.over"), calls);
        assertEquals(1, tracked("GMInterstitialFullAd_onInterstitialFullShow"));
    }
}
