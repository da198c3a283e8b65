/*
 * Drives ads through XSAdSdk.showAd on a started game and checks what lands in CommonData,
 * DataCenter and the tracked SDK events. The eCPM the mediation SDK reports comes from
 * GMMediationAdSdk.standInEcpm, and the routing switch comes from InitConfigService.biddingOpen.
 * Both are set before startGame so that the first load sees them. Each test runs main-looper work
 * with idle() and reads callback events from calls as "name.event" strings.
 */
package com.valrera.android.sdk.manager;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.umeng.analytics.MobclickAgent;
import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSAdSdk;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.service.InitConfigService;
import com.welrotec.common.data.CommonData;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Map;

/** Full-screen video, rewarded video and AdVideoHelper's routing and eCPM figures. */
public class VideoAdTest extends AdTestBase {

    @Test
    public void aFullVideoCreditsIngotsByTheEcpmTier() {
        // The price must be set before startGame, whose load reads it; the same 4500 is later
        // stored as the first-reward eCPM and returned by checkAdStatus.
        GMMediationAdSdk.standInEcpm = "4500"; // 45 after /100: the 30-50 tier, 0.2
        startGame();
        CommonData data = CommonData.getInstance();

        XSAdSdk.showAd(ad(AdVideoHelper.FULL_VIDEO), callback("full"));
        idle();
        assertEquals(3f, data.getIngots(), 0.0001f); // the first reward is a flat 3
        assertEquals(4500f, data.getFirstRewardEcpm(), 0.0001f);

        XSAdSdk.showAd(ad(AdVideoHelper.FULL_VIDEO), callback("full"));
        idle();
        // Subtracting the flat first reward leaves what the second video alone paid.
        float second = data.getIngots() - 3f;
        // The tier's 0.2 may vary by up to 9% either way, so the bounds are 0.2 × 0.91 = 0.182 and
        // 0.2 × 1.09 = 0.218, each widened by 0.0001 for float error.
        assertTrue("0.2 +-9%: " + second, second > 0.1819f && second < 0.2181f);
        assertEquals(asList("full.play", "full.over", "full.play", "full.over"), calls);
        assertEquals("4500", ADFullManager.getInstance().checkAdStatus());
    }

    @Test
    public void rewardManager2FallsBackToAFullVideoWhenItsAdIsNotReady() {
        // With bidding open, rewarded videos go to ADRewardManager2, as
        // routesRewardVideoByTheBiddingSwitch shows.
        ServiceManager.getService(InitConfigService.class).biddingOpen = true;
        startGame();
        AdData revive = ad(AdVideoHelper.REWARD_VIDEO);
        revive.setSource("2"); // revive has its own fill-in
        ADRewardManager2.getInstance().loadRewardAd(activity, null); // a new load: not ready yet
        // Source "2" gets no fill-in: the caller sees only an error, and no full-screen show is
        // tracked.
        XSAdSdk.showAd(revive, callback("revive"));
        idle();
        assertEquals(0, tracked("GMInterstitialFullAd_onInterstitialFullShow"));

        AdData level = ad(AdVideoHelper.REWARD_VIDEO);
        level.setSource("1001");
        // Reloading leaves this ad unready too, so source "1001" takes the full-screen fill-in
        // path.
        ADRewardManager2.getInstance().loadRewardAd(activity, null);
        XSAdSdk.showAd(level, callback("level"));
        idle();
        // One full-screen show and no rewarded show prove the fill-in played, and it still credits
        // the flat first reward of 3 ingots.
        assertEquals(1, tracked("GMInterstitialFullAd_onInterstitialFullShow"));
        assertEquals(0, tracked("GMRewardAd_onRewardedAdShow"));
        assertEquals(3f, CommonData.getInstance().getIngots(), 0.0001f);
        assertEquals(asList("revive.error", "level.play", "level.over"), calls); // the fill-in reaches the caller
    }

    @Test
    public void rewardManager2CreditsAFirstRewardWhoseAdHasNoPrice() {
        ServiceManager.getService(InitConfigService.class).biddingOpen = true;
        GMMediationAdSdk.standInEcpm = null; // no price at load or at show
        startGame();
        // Even with no price, the first reward pays its flat 3 ingots and both callbacks run.
        XSAdSdk.showAd(ad(AdVideoHelper.REWARD_VIDEO), callback("reward"));
        idle();
        assertEquals(asList("reward.play", "reward.over"), calls);
        assertEquals(3f, CommonData.getInstance().getIngots(), 0.0001f);
    }

    @Test
    public void rewardAdsAskedForBeforeTheMediationConfigLoadsWaitForIt() throws Exception {
        // configLoaded is private, so reflection clears it to put the SDK back in its loading
        // state.
        Field loaded = GMMediationAdSdk.class.getDeclaredField("configLoaded");
        loaded.setAccessible(true);
        loaded.set(null, false); // the SDK is still fetching its config
        ADRewardManager.getInstance().loadRewardAd(activity, null);
        ADRewardManager2.getInstance().loadRewardAd(activity, null);
        // Both managers' loads wait, so neither reaches the rewarded loadAd yet.
        assertEquals(0, tracked("GMRewardAd_loadAd"));
        // Finishing initialization releases the waiting loads, one per manager.
        GMMediationAdSdk.initialize(activity);
        assertEquals(2, tracked("GMRewardAd_loadAd"));
    }

    @Test
    public void routesRewardVideoByTheBiddingSwitch() {
        AdVideoHelper helper = AdVideoHelper.getInstance();
        AdVideoHelper.mainActivity = null;
        // With no main activity there is nothing to route to, so the lookup gives null.
        assertNull(helper.getAdVideoService(ad(AdVideoHelper.REWARD_VIDEO)));

        helper.onGameStart(activity);
        assertSame(ADRewardManager.getInstance(), helper.getAdVideoService(ad(AdVideoHelper.REWARD_VIDEO)));
        assertSame(ADFullManager.getInstance(), helper.getAdVideoService(ad(AdVideoHelper.FULL_VIDEO)));
        // The switch is read at each lookup, so flipping it after onGameStart changes the route at
        // once.
        ServiceManager.getService(InitConfigService.class).biddingOpen = true;
        assertSame(ADRewardManager2.getInstance(), helper.getAdVideoService(ad(AdVideoHelper.REWARD_VIDEO)));
    }

    @Test
    public void keepsRunningEcpmAveragesAndResetsTheDailyOnesOnANewDay() {
        AdVideoHelper helper = AdVideoHelper.getInstance();
        // two rewarded videos played through the SDK's entry hand their prices on
        GMMediationAdSdk.standInEcpm = "10";
        startGame();
        XSAdSdk.showAd(ad(AdVideoHelper.REWARD_VIDEO), callback("first"));
        GMMediationAdSdk.standInEcpm = "40"; // the ad loaded after the first one closes
        idle();
        // A zero price is skipped, leaving the count and sums as they were.
        helper.onVideoPlay(0); // no price: not counted
        XSAdSdk.showAd(ad(AdVideoHelper.REWARD_VIDEO), callback("second"));
        idle();
        // The prices 10 and 40 give a count of 2 and an average of (10 + 40) / 2 = 25; ECPM_AVG
        // keeps the same average, and ECPM_ARPU holds 50, equal to their sum.
        assertEquals(2, helper.getDailyECPMCount());
        assertEquals(25f, helper.getDailyECPMAVG(), 0.0001f);
        assertEquals(25f, DataCenter.getFloat("ECPM_AVG", 0), 0.0001f);
        assertEquals(50f, DataCenter.getFloat("ECPM_ARPU", 0), 0.0001f);
        Map<String, Object> reported = null;
        // The loop keeps the last key_cpm event reported, so its ecpm_avg is the latest average.
        for (Map.Entry<String, Map<String, Object>> e : MobclickAgent.EVENTS) {
            if (e.getKey().equals("key_cpm")) reported = e.getValue();
        }
        assertEquals(25f, (Float) reported.get("ecpm_avg"), 0.0001f);

        DataCenter.putString("ECPM_DAILY_DATE", "00-01-01"); // the daily figures are another day's
        // A stored date other than today's makes the daily getters report zero, while the all-time
        // ECPM_COUNT keeps both plays.
        assertEquals(0, helper.getDailyECPMCount());
        assertEquals(0f, helper.getDailyECPMAVG(), 0f);
        assertEquals(2, DataCenter.getInt("ECPM_COUNT", 0));
    }
}
