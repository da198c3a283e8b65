/*
 * Tests StatisticsHelper.tryGuiYin against BackendServer, whose AdChannel reply the test sets. An
 * empty channel only logs and leaves hasGuiYin false, while a non-empty one sets it. The request
 * completes off the test thread, so await polls for its effects.
 */
package com.valrera.android.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welrotec.common.data.CommonData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** tryGuiYin against the backend stand-in: only a non-empty AdChannel in the answer marks the user attributed. */
@RunWith(RobolectricTestRunner.class)
public class AttributionTest {

    /**
     * Polls every 10 ms for up to about 10 s, then asserts, so a result that never comes fails the
     * test instead of hanging it.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @After
    public void tearDown() {
        // Resets the channel so later tests using the same server start from an empty answer.
        BackendServer.setAdChannel("");
    }

    @Test
    public void adChannelInTheAnswerSetsHasGuiYinAndAnEmptyOneDoesNot() throws InterruptedException {
        BackendServer.start();
        BackendServer.setAdChannel("");
        StatisticsHelper.tryGuiYin();
        // The empty answer changes no state, so its log line is the only sign that it arrived.
        await(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("adChannel归因信息为空")));
        assertFalse(CommonData.getInstance().getHasGuiYin());

        BackendServer.setAdChannel("ad_toutiao");
        StatisticsHelper.tryGuiYin();
        await(() -> CommonData.getInstance().getHasGuiYin());
    }
}
