/*
 * Tests ADInterstitialManager.showInterstitial as reached from the home screen's settings button,
 * counting shows by the tracked onInterstitialFullShow event. The cases cover the disabled switch,
 * the minimum time between shows, the show frequency, and the ad_show report that the backend
 * answers.
 */
package com.valrera.android.sdk.manager;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.xsbusi.XSAdSdk;
import com.welrotec.common.data.CommonData;
import com.whlf.bdgk.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The interstitial the home buttons ask for (ADInterstitialManager.showInterstitial). */
public class InterstitialAdTest extends AdTestBase {
    private static final String SHOWN = "GMInterstitialFullAd_onInterstitialFullShow";

    private void clickSettings() throws InterruptedException {
        Thread.sleep(5); // the interval is compared in whole milliseconds
        activity.findViewById(R.id.setting_imageview).performClick();
        idle();
    }

    @Test
    public void disabledGivesAnEmptyErrorAtOnce() {
        // With interstitials disabled, the listener's error comes back synchronously with an empty
        // code and a new AdData rather than the one passed in.
        CommonData.getInstance().setEnabledInsAd(false);
        final List<AdData> errors = new ArrayList<>();
        AdData mine = new AdData();
        ADInterstitialManager.getInstance().showInterstitial(activity, mine, new XSAdSdk.OnAdShowListner() {
            public void startPlay(AdData d) { calls.add("startPlay"); }
            public void error(String code, AdData d) { calls.add("error:" + code); errors.add(d); }
            public void adShow(AdData d) { calls.add("adShow"); }
            public void onClose() { calls.add("onClose"); }
            public void reward(boolean verify, AdData d) { calls.add("reward"); }
            public void timeout(AdData d) { calls.add("timeout"); }
        });
        assertEquals(asList("error:"), calls);
        assertNotSame(mine, errors.get(0));
    }

    @Test
    public void insideTheIntervalNothingHappens() throws Exception {
        startGame();
        CommonData data = CommonData.getInstance();
        // Space 30 with the last show 10 s ago keeps the click inside the interval: no show, and
        // insAdTimes is not counted either.
        data.setInsAdSpace(30);
        data.setLatestADInterstitialShowTime(System.currentTimeMillis() - 10_000);
        clickSettings();
        assertEquals(0, tracked(SHOWN));
        assertEquals(0, data.getInsAdTimes());

        // At 31 s the interval has passed, so the next click shows.
        data.setLatestADInterstitialShowTime(System.currentTimeMillis() - 31_000);
        clickSettings();
        assertEquals(1, tracked(SHOWN));
    }

    @Test
    public void frequencyThreeShowsOnTheFirstAndFourthClickAndAShowIsReported() throws Exception {
        BackendServer.start();
        GMMediationAdSdk.standInEcpm = "3100";
        CommonData data = CommonData.getInstance();
        // Space 0 removes the interval and leaves frequency 3 to decide: shows come on clicks 1
        // and 4, giving the counts 1, 1, 1, 2, 2, while insAdTimes counts all five clicks.
        data.setInsAdSpace(0);
        data.setInsAdFrequency(3);
        startGame();
        long before = System.currentTimeMillis();
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            clickSettings();
            shown.add(tracked(SHOWN));
        }
        assertEquals(asList(1, 1, 1, 2, 2), shown);
        assertEquals(5, data.getInsAdTimes());
        assertTrue(data.getLatestADInterstitialShowTime() >= before);
        // each ad_show report reached the backend, whose answer names the event back (CbCsjEvent)
        waitUntil(() -> tracked("CbCsjEvent", "cpm", "3100") == 2);
        // Both reported shows came back as insert-type events.
        assertEquals(2, tracked("CbCsjEvent", "ad_type", "insert"));
    }
}
