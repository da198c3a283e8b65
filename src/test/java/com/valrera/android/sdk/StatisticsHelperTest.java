/*
 * Tests how StatisticsHelper's start-up fills CommonData: the channel, the OAID, and ad settings
 * read from a remote config JSON whose entries are JSON strings keyed by a version key or DEFAULT.
 * startWithRemoteConfig runs init again with the config-path resource pointing at a temp file, so
 * each test picks the text. Further tests cover event forwarding to MobclickAgent and GuiYinLoop's
 * attribution attempts against BackendServer, which are counted through log lines.
 */
package com.valrera.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;

import com.umeng.analytics.MobclickAgent;
import com.valrera.android.sdk.utils.ChannelTools;
import com.welrotec.common.data.CommonData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticsHelperTest {

    /** The shipped DEFAULT config with some keys changed (a null value removes the key). */
    private static JSONObject shippedDefault(Object... keyValues) throws Exception {
        // Each top-level value is a string holding a JSON object, so the DEFAULT entry is parsed a
        // second time.
        String file = new String(Files.readAllBytes(Paths.get("stubs/umeng_remote_config.json")), StandardCharsets.UTF_8);
        JSONObject config = new JSONObject(new JSONObject(file).getString("DEFAULT"));
        // keyValues alternates key and value; putOpt ignores a null value, so the remove that
        // follows drops that key instead.
        for (int i = 0; i < keyValues.length; i += 2) {
            config.putOpt((String) keyValues[i], keyValues[i + 1]);
            if (keyValues[i + 1] == null) config.remove((String) keyValues[i]);
        }
        return config;
    }

    /** Starts analytics again, the way the Application does, with the remote config file set to this text. */
    private static void startWithRemoteConfig(String fileText) throws Exception {
        // The temp file's path is what the overridden resource hands back to init as the config
        // location.
        File file = File.createTempFile("umeng_remote_config", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), fileText.getBytes(StandardCharsets.UTF_8));
        Application base = RuntimeEnvironment.getApplication();
        Resources res = base.getResources();
        // Only the umeng_remote_config string id is redirected; every other lookup goes to the
        // real resources.
        Resources withSetting = new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == com.whlf.bdgk.R.string.umeng_remote_config ? file.getPath() : super.getString(id);
            }
        };
        // The anonymous Application wraps the real one through attachBaseContext, so init gets
        // ordinary context behaviour but the overridden resources.
        StatisticsHelper.init(new Application() {
            {
                attachBaseContext(base);
            }

            @Override
            public Resources getResources() {
                return withSetting;
            }
        });
    }

    @Test
    public void appStartSetsChannelOaidAndShippedDefaultConfig() {
        // No restart here: these values come from the init that ran at app start with the shipped
        // file.
        CommonData data = CommonData.getInstance();
        assertEquals(ChannelTools.getChannel(), data.getChannelId());
        assertNotNull(data.getUmengOaid());
        assertFalse(data.getUmengOaid().isEmpty());
        assertTrue(data.getEnabledAd());
        assertTrue(data.getEnabledInsAd());
        assertEquals("YOUR_FULL_VIDEO_AD_ID", data.getFullVideoAdId());
        assertEquals("YOUR_REWARD_VIDEO_AD_ID", data.getRewardVideoAdId());
        assertEquals("10-20", data.getGuiYinRequestSeconds());
    }

    @Test
    public void versionedConfigWinsAndInvalidOneFallsBackToDefault() throws Exception {
        // The versioned entry changes three values against DEFAULT; the assertions below show it
        // is read in place of DEFAULT for this build.
        JSONObject versioned = shippedDefault("enabled_ins_ad", false, "ins_ad_space", 30, "full_video_ad_id", "v1_full");
        JSONObject file = new JSONObject()
                .put("HUAWEI_1_0_0", versioned.toString())
                .put("DEFAULT", shippedDefault("full_video_ad_id", "default_full").toString());
        startWithRemoteConfig(file.toString());
        CommonData data = CommonData.getInstance();
        assertFalse(data.getEnabledInsAd());
        assertEquals(30, data.getADInterstitialInterval());
        assertEquals("v1_full", data.getFullVideoAdId());

        // Unparseable versioned text makes init fall back to DEFAULT: the interval 5 and
        // enabled_ins_ad true come from the shipped file, and the ad id comes from the DEFAULT
        // override.
        startWithRemoteConfig(file.put("HUAWEI_1_0_0", "{enabled_ad: tru").toString());
        assertTrue(data.getEnabledInsAd());
        assertEquals(5, data.getADInterstitialInterval());
        assertEquals("default_full", data.getFullVideoAdId());
    }

    @Test
    public void defaultMissingAKeyLeavesLaterValuesAsTheyWere() throws Exception {
        // With ins_ad_frequency removed, the keys read before it take their new values (enabled_ad
        // false, interval 40), while those read after it keep the earlier ones: full-video
        // frequency stays 0 rather than 7, the reward id stays shipped, and the seconds stay
        // "10-20".
        JSONObject broken = shippedDefault("enabled_ad", false, "ins_ad_space", 40, "ins_ad_frequency", null,
                "full_video_ad_frequency", 7, "reward_video_ad_id", "new_reward", "guiyin_request_seconds", "1-2");
        startWithRemoteConfig(new JSONObject().put("DEFAULT", broken.toString()).toString());
        CommonData data = CommonData.getInstance();
        assertFalse(data.getEnabledAd());
        assertEquals(40, data.getADInterstitialInterval());
        assertEquals(0, data.getFullVideoAdFrequency());
        assertEquals("YOUR_REWARD_VIDEO_AD_ID", data.getRewardVideoAdId());
        assertEquals("10-20", data.getGuiYinRequestSeconds());
    }

    @Test
    public void onEventReachesAnalytics() {
        Map<String, Object> params = Collections.singletonMap("category", "page_enter");
        StatisticsHelper.onEvent("page_enter", params);
        // EVENTS holds name and params entries in call order; the last one must be this call,
        // unchanged.
        Map.Entry<String, Map<String, Object>> last = MobclickAgent.EVENTS.get(MobclickAgent.EVENTS.size() - 1);
        assertEquals("page_enter", last.getKey());
        assertEquals(params, last.getValue());
    }

    private static long logsWith(String text) {
        // Counts every log message so far that contains the text, so the counts below add up
        // across both runs.
        return ShadowLog.getLogs().stream().filter(log -> log.msg.contains(text)).count();
    }

    @Test
    public void guiYinLoopTriesOncePerStepUntilHasGuiYin() throws Exception {
        BackendServer.start();
        BackendServer.setAdChannel("");
        // "0-0" gives a zero wait range, so the loop's steps follow one another without delay.
        CommonData.getInstance().setGuiYinRequestSeconds("0-0");
        new GuiYinLoop().run();
        for (int i = 0; i < 1000 && logsWith("adChannel归因信息为空") < 2; i++) Thread.sleep(10);
        assertEquals(2, logsWith("adChannel归因信息为空"));
        assertFalse(CommonData.getInstance().getHasGuiYin());

        CommonData.getInstance().setHasGuiYin(true);
        new GuiYinLoop().run();
        // With hasGuiYin already true, both steps log that and skip the request, so the
        // request-parameter count stays at the two from the first run.
        assertEquals(2, logsWith("已经归因过"));
        assertEquals(2, logsWith("归因请求参数"));
    }
}
