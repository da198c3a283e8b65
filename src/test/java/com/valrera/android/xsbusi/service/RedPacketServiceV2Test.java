/*
 * Checks RedPacketServiceV2 against a local BackendServer: config loading, chai and level red
 * packets, the red-task pop, server-side errors and the answer-reward forecast. Every service call
 * answers through a callback, so each test collects answers into a list and calls await, which
 * advances the main looper until one arrives. The offer and claim helpers chain the usual pair:
 * getWinRewardConfig for a level and question, then getRedPacketReward by the offer's configId.
 * The claim passes the ad-watched flag as false, which pays the offered value unchanged.
 */
package com.valrera.android.xsbusi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.valrera.android.sdk.manager.AdVideoHelper;

import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.AnswerReward40Result;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.RedPacketConfigResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RedPacketServiceV2Test {
    private RedPacketServiceV2 service;

    @Before
    public void setUp() {
        // The server is started before the service is fetched, and
        // configLoadsFromBackendAndGivesChaiCd expects the config ready with no wait.
        BackendServer.start();
        service = ServiceManager.getService(RedPacketServiceV2.class);
    }

    /** Runs the main looper (its clock too: ads take time) until the first answer is in; requests answer from another thread. */
    public static <T> T await(List<T> answers) throws InterruptedException {
        // Up to 1000 rounds of 100 ms of looper time each, about 100 s simulated; the 10 ms real
        // sleep gives the answering thread time to post its result.
        for (int i = 0; i < 1000 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Exactly one answer must be in, so an extra callback that arrived in the same round also
        // fails here.
        assertEquals("answers", 1, answers.size());
        return answers.get(0);
    }

    private RedPacketConfigResult offer(int level, int question) throws InterruptedException {
        List<RedPacketConfigResult> answers = new ArrayList<>();
        service.getWinRewardConfig(level, question, answers::add);
        return await(answers);
    }

    private RedPacketRewardResult claim(RedPacketConfigResult offer) throws InterruptedException {
        List<RedPacketRewardResult> answers = new ArrayList<>();
        service.getRedPacketReward(offer.config.configId, false, answers::add);
        return await(answers);
    }

    @Test
    public void configLoadsFromBackendAndGivesChaiCd() {
        assertTrue(service.isConfigReady());
        assertEquals(300, service.getChaiRedPacketCD());
    }

    @Test
    public void chaiRedPacketIsClaimedWhileItsAdPlays() throws InterruptedException {
        // The chai packet is paid while its ad plays, so the ad helper needs an activity first.
        AdVideoHelper.getInstance().onGameStart(Robolectric.buildActivity(Activity.class).setup().get());
        // asked while its ad still loads: no video starts, so it answers an error and frees the next chai
        List<RedPacketConfigResult> answers = new ArrayList<>();
        service.getChaiRedPacketConfig(1, answers::add);
        RedPacketConfigResult early = await(answers);
        assertEquals(-1, early.code);
        assertEquals("视频播放失败，请稍后重试", early.msg);

        answers.clear();
        // By the second ask the ad is ready, so the video plays and the packet is credited, which
        // writes a balance.
        service.getChaiRedPacketConfig(1, answers::add);
        RedPacketConfigResult chai = await(answers);
        assertEquals(chai.msg, 0, chai.code);
        assertTrue(chai.config.value > 0);
        assertNotNull(DataCenter.getString("RED_PACKET_BALANCE", null));
    }

    @Test
    public void levelClaimIsCreditedAndItsRedTaskIsStartedOnPop() throws InterruptedException {
        List<LocalRedTask> pops = new ArrayList<>();
        service.checkRedTaskPop(pops::add, RedPacketServiceV2.REDTASK_POP_FROM_LD);
        // Before any claim there is no red task to pop, so the callback gets null.
        assertNull(await(pops));

        RedPacketConfigResult offer = offer(1, 2);
        assertEquals(0, offer.code);
        assertTrue(offer.config.value > 0);
        RedPacketRewardResult reward = claim(offer);
        assertEquals(0, reward.code);
        assertEquals(offer.config.value, reward.value, 1e-6);
        assertEquals(String.format(Locale.US, "%.2f", reward.value), DataCenter.getString("RED_PACKET_BALANCE", null));
        // A claim starts the local red task at status 0; the next pop moves it to 1 and hands it
        // over, with taskTarget matching getRedTaskTarget.
        assertEquals(0, service.getLocalRedTask().status);

        pops.clear();
        service.checkRedTaskPop(pops::add, RedPacketServiceV2.REDTASK_POP_FROM_LD);
        assertEquals(1, await(pops).status);
        assertEquals(1, service.getLocalRedTask().status);
        assertEquals(service.getLocalRedTask().taskTarget, service.getRedTaskTarget());
    }

    @Test
    public void serverErrorOnASecondClaimReachesTheCallbackMessage() throws InterruptedException {
        // The same level and question are offered and claimed twice; the server refuses the second
        // claim, and its msg reaches the callback unchanged with code -1.
        assertEquals(0, claim(offer(4, 1)).code);
        RedPacketRewardResult again = claim(offer(4, 1));
        assertEquals(-1, again.code);
        assertEquals("该红包已领取", again.msg);
    }

    @Test
    public void aClaimAnsweredWithoutDataFailsAndCanBeClaimedAgain() throws InterruptedException {
        RedPacketConfigResult offer = offer(3, 1);
        BackendServer.setForcedCode("0"); // code 0 with no data block
        try {
            RedPacketRewardResult reward = claim(offer);
            assertEquals(-1, reward.code);
            assertEquals("网络请求失败，请检查您的网络链接", reward.msg);
        } finally {
            BackendServer.setForcedCode(null);
        }
        // The failed claim was not recorded as taken, so the same offer pays on retry.
        assertEquals(0, claim(offer).code);
    }

    @Test
    public void answerReward40GivesTheForecast() throws InterruptedException {
        List<AnswerReward40Result> answers = new ArrayList<>();
        service.getAnswerReward40(10, answers::add);
        AnswerReward40Result result = await(answers);
        assertNotNull(result);
        // The forecast echoes the requested gate number, and the amount arrives as a string,
        // parsed here.
        assertEquals(10, result.getData().gateNumber);
        assertTrue(Float.parseFloat(result.getData().amount) > 0);
    }
}
