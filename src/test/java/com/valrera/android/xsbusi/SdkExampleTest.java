/*
 * Runs the README's flow against BackendServer on a Robolectric activity. It starts the ad helper,
 * asks for the win-reward offer of a level and question, then claims it by configId with the
 * ad-watched flag set. The offer's value is kept so the claim can be compared with it.
 * RedPacketServiceV2Test.await drives the main looper until the claim answers.
 */
package com.valrera.android.xsbusi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.valrera.android.sdk.manager.AdVideoHelper;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.service.RedPacketServiceV2;
import com.valrera.android.xsbusi.service.RedPacketServiceV2Test;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import backend.BackendServer;

/** The README's SDK example: a game claims its win reward through a rewarded ad. */
@RunWith(RobolectricTestRunner.class)
public class SdkExampleTest {

    @Test
    public void gameClaimsWinRewardThroughRewardedAd() throws InterruptedException {
        BackendServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int level = 8;
        int question = 1;
        List<RedPacketRewardResult> rewards = new ArrayList<>();
        List<Float> offered = new ArrayList<>();

        AdVideoHelper.getInstance().onGameStart(activity);
        RedPacketServiceV2 redPacket = ServiceManager.getService(RedPacketServiceV2.class);
        redPacket.getWinRewardConfig(level, question, offer -> {
            // Only a code-0 offer carries a config to claim; otherwise nothing is claimed, and
            // await fails for want of an answer.
            if (offer.code == 0) {
                offered.add(offer.config.value);
                redPacket.getRedPacketReward(offer.config.configId, true, reward -> rewards.add(reward));
            }
        });

        RedPacketRewardResult reward = RedPacketServiceV2Test.await(rewards);
        assertEquals(reward.msg, 0, reward.code);
        // a full-screen video played to its end pays double
        assertEquals(2 * offered.get(0), reward.value, 1e-6);
        // The balance is stored as a two-decimal string, formatted with Locale.US so that the
        // separator is a dot.
        assertEquals(String.format(Locale.US, "%.2f", reward.value), DataCenter.getString("RED_PACKET_BALANCE", null));
    }
}
