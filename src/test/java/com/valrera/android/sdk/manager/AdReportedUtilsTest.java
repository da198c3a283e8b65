/*
 * Tests AdReportedUtils.adShowReported against BackendServer. An ad_show report leads to a tracked
 * CbCsjEvent carrying its cpm, and an action_abnormal_skip_ad report makes the answer reset the
 * stored completion count.
 */
package com.valrera.android.sdk.manager;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.valrera.android.sdk.utils.AdReportedUtils;
import com.valvavo.android.answer.utils.SPUtil;

import org.junit.Test;

import backend.BackendServer;

/** Ad reports to the backend (report/event) and what its answer sets off. */
public class AdReportedUtilsTest extends AdTestBase {

    @Test
    public void anAcceptedSkipReportResetsTheCompletionCountAndAShowsCsjEventIsTracked() throws Exception {
        BackendServer.start();
        // sp_util is the file whose ad_completion_times is checked; the two
        // putAdCompletionTimes(true) calls bring it to 2.
        SharedPreferences sp = activity.getSharedPreferences("sp_util", Context.MODE_PRIVATE);
        SPUtil.putAdCompletionTimes(true);
        SPUtil.putAdCompletionTimes(true);

        AdReportedUtils.adShowReported("ad_show", "reward", "2700", "", activity, 3, "standin", "rit", 1);
        waitUntil(() -> tracked("CbCsjEvent", "cpm", "2700") == 1);
        // The show report leaves the count at 2.
        assertEquals(2, sp.getInt("ad_completion_times", -1));

        AdReportedUtils.adShowReported("action_abnormal_skip_ad", "reward", "2701", "", activity, 3, "standin", "rit", 1);
        waitUntil(() -> sp.getInt("ad_completion_times", -1) == 0);
        // The skip report produces no CbCsjEvent with its cpm.
        assertEquals(0, tracked("CbCsjEvent", "cpm", "2701"));
    }
}
