/*
 * Runs the red-packet reward flow of a quiz game against a remote config and a set of HTTP
 * endpoints. It fetches a reward offer for a cleared level, a daily task or a chai packet, stores
 * it in rewardConfigMap under its configId, and later claims it, sometimes after a rewarded or
 * full-screen video ad. Three pieces of shared state link the two halves: rewardConfigMap holds
 * offers until a successful claim, rewardDoingMap refuses a second claim of a configId while one
 * is under way, and CHAING refuses overlapping chai ads. Level progress, daily success counts, ad
 * alternation counters and the last forced extra reward are persisted, so later decisions build on
 * earlier calls. One red task is kept on the device: the level-claim response creates or refreshes
 * it, redTaskReport starts it, and checkRedTaskPop decides when to offer it as a pop-up.
 */
package com.valrera.android.xsbusi.service;

import android.os.SystemClock;
import android.text.TextUtils;

import com.welrotec.common.data.CommonData;
import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.welrotec.cyzqb.utils.GsonUtils;
import com.alibaba.fastjson.JSON;
import com.valvavo.android.answer.AppConstant;
import com.valvavo.android.answer.utils.LogUtil;
import com.valvavo.android.answer.utils.SPUtil;
import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSAdSdk;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.bridge.android.AnswerReward40Callback;
import com.valrera.android.xsbusi.bridge.android.GDTPopCallback;
import com.valrera.android.xsbusi.bridge.android.RedPacketConfigCallback;
import com.valrera.android.xsbusi.bridge.android.RedTaskPopCallback;
import com.valrera.android.xsbusi.bridge.android.RedTaskReportCallback;
import com.valrera.android.xsbusi.bridge.android.RewardCallback;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.AnswerReward40Result;
import com.valrera.android.xsbusi.module.ForceCfg;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.RedPacketConfigResult;
import com.valrera.android.xsbusi.module.RedPacketConfigV2;
import com.valrera.android.xsbusi.module.RedPacketGetResult;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;
import com.valrera.android.xsbusi.module.RedPacketValue;
import com.valrera.android.xsbusi.module.RedTaskConfig;
import com.valrera.android.xsbusi.module.RedTaskReportResult;
import com.valrera.android.xsbusi.utils.Utils;
import com.valrera.android.xsbusi.view.DoubleRewardToast;
import com.valrera.android.xsbusi.view.RewardToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Typed on RedPacketConfigV2, so the inherited config field holds the fetched remote config. Most
 * methods read config.data only after isConfigReady confirms that both config and config.data are
 * non-null.
 */
public class RedPacketServiceV2 extends BaseService<RedPacketConfigV2> {
    private static final String TAG = "RedPacketServiceV2";

    /**
     * Formats the server clock time as a day key. checkDailyData compares two such keys to decide
     * whether the stored daily count belongs to the current day.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");

    /**
     * Storage key for the overall success count that setSUCCCount writes. updateRedTaskConfig adds
     * the remaining answers to this count to form a task target.
     */
    private static final String KEY_SUC_COUNT = "DT_SUC_COUNT";

    /**
     * Origins passed to checkRedTaskPop. For any other value, that method returns without calling
     * its callback.
     */
    public static final int REDTASK_POP_FROM_LD = 2;
    public static final int REDTASK_POP_FROM_CL = 3;
    private static final int REDTASK_POP_FROM_DT = 1;

    /**
     * Status values of the stored red task, as used here: 0 waits to be started through
     * redTaskReport, 1 is in progress, and 2 waits for withdrawal.
     */
    private static final int REDTASK_STATUS_TOGET = 0;
    private static final int REDTASK_STATUS_TODO = 1;
    private static final int REDTASK_STATUS_TOWITHDRAW = 2;

    /**
     * The daily count and the day it was last written are stored side by side, so the count can be
     * dropped when the day changes.
     */
    private static final String KEY_DAILY_SUC_COUNT = "SUC_DAILY_COUNT";
    private static final String KEY_DAILY_DATE = "SUC_DAILY_DATE";
    /**
     * Number of reward tips already shown. hasRewardTip compares it with the remote tip count.
     */
    private static final String KEY_REWARD_TIP = "REWARD_TIP_POP";
    /**
     * Storage key for the JSON form of the single LocalRedTask kept on the device.
     */
    private static final String KEY_LOCAL_REDTASK = "local_red_task";

    /**
     * Starts true. Only onUpdateConfigSuccess sets it, to false, and nothing in this class sets it
     * back.
     */
    private boolean expired = true;

    @Override
    protected boolean isExpired() {
        return expired;
    }

    @Override
    protected boolean isUpdateBlocked() {
        return true;
    }

    /**
     * Offers fetched by the get...RewardConfig methods, keyed by configId and waiting to be
     * claimed through getRedPacketReward. A successful level or task claim request removes its
     * entry; ad failures leave it in place for a retry.
     */
    private Map<String, RedPacketRewardConfig> rewardConfigMap = new HashMap<String, RedPacketRewardConfig>();
    /**
     * Holds the configIds whose claim is under way. The ad callbacks and the claim request
     * handlers take the id out again, so the caller can retry after a failure.
     */
    private Set<String> rewardDoingMap = new HashSet<>();
    /**
     * True while a chai ad from getChaiRedPacketConfig is playing. Its over, error and CD
     * callbacks clear it, so a second call during playback is refused with a message.
     */
    private boolean CHAING = false;

    @Override
    protected void onUpdateConfigSuccess() {
        super.onUpdateConfigSuccess();
        expired = false;

        // Replaces zero server values with defaults. A fullvideo of 0 becomes 100, so levels up to
        // 100 count as full-video levels in isFullVideoMode. A playTime of 0 becomes 10, the
        // minimum number of seconds of watching that the claim callback checks for full-video
        // offers.
        if (isConfigReady()) {
            if (config.data.fullvideo == 0) {
                config.data.fullvideo = 100;
            }

            if (config.data.playTime == 0){
                config.data.playTime = 10;
            }
        }
    }

    /**
     * Serializes the whole config, including the defaults filled in above, to a JSON string for
     * callers.
     */
    public String getConfig() {
        return JSON.toJSONString(config);
    }

    /**
     * Forwards the level count to DeepService. getWinRewardConfig calls this for each cleared
     * level.
     */
    public void reportLevel(int times) {
        ServiceManager.getService(DeepService.class).onKeyLevel(times);
    }

    @Override
    protected String getRequestAction() {
        return "base/tv/config/v4";
    }


    /**
     * 获取拆红包CD
     *
     * @return
     */
    public int getChaiRedPacketCD() {
        // Returns the configured cd only when it is positive. With no config or a cd of 0 or less
        // it returns Integer.MAX_VALUE.
        if (isConfigReady()) {
            if (config.data.chaiCfg != null && config.data.chaiCfg.cd > 0) {
                return config.data.chaiCfg.cd;
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * 获取拆红包配置
     *
     * @param callback
     */
    public void getChaiRedPacketConfig(final int index, RedPacketConfigCallback callback) {
        // The chai flow pays through the ad itself rather than through a later claim. The request
        // is sent when the ad starts, its result is held in the callback object, and only the ad's
        // end callbacks report to the caller.
        AppLogUtils.log(TAG,"getChaiRedPacketConfig");
        AppLogUtils.log(TAG,"isConfigReady"+isConfigReady());
        //配置失效
        if (!isConfigReady()) {
            callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包配置读取失败", index, null));
            return;
        }
        //正在领取
        if (CHAING) {
            callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包正在领取中，请稍后", index, null));
            return;
        }
        // Set before showAd so that a second call during the ad is refused. onAdOver, onAdError
        // and onAdCD clear it.
        CHAING = true;
        // Fixed ad slot for chai packets. The same number, 1004, becomes the offer source below.
        AdData ad = new AdData();
        ad.setId("1004");
        ad.setSource("1004");
        ad.setType("reward_video");
        ad.setRedPacket(true);
        XSAdSdk.showAd(ad, new XSAdSdk.VideoRewardCallback() {

            // Filled by whichever request handler answers. If it is still null at onAdOver, no
            // answer arrived during playback.
            private RedPacketGetResult redPacketGetResult;

            @Override
            public void onAdPlay() {
                // Sent at play start so that the server answer can arrive while the ad runs. A
                // rewardType of 1 marks a claim made with a video.
                Map<String, Object> req = new HashMap<>();
                req.put("redpackIndex", index);
                req.put("rewardType", 1);
                postRequest("dfdr/redpack/chai/reward", req, new RequestHandler<RedPacketGetResult>() {
                    @Override
                    public void onPostRequestSuccess(String action, RedPacketGetResult respData, String responseText) {
                        redPacketGetResult = respData;
                    }

                    @Override
                    public void onPostRequestFail(String action, int code, String msg) {
                        // Network failures get code -1 and server errors keep the server's code.
                        // onAdOver treats both as failures because only the code "0" passes.
                        redPacketGetResult = new RedPacketGetResult();
                        redPacketGetResult.code = "-1";
                        redPacketGetResult.msg = "领取红包失败，请检查您的网络链接";
                    }

                    @Override
                    public void onPostRequestServerError(String action, String code, String msg) {
                        redPacketGetResult = new RedPacketGetResult();
                        redPacketGetResult.code = code;
                        redPacketGetResult.msg = msg;
                    }
                });
            }

            @Override
            public void onAdOver() {
                CHAING = false;
                // Code -2 covers an ad that ended before any response came back.
                if (redPacketGetResult == null) {
                    redPacketGetResult = new RedPacketGetResult();
                    redPacketGetResult.code = "-2";
                    redPacketGetResult.msg = "领取红包失败，请检查您的网络链接";
                }
                if (!"0".equals(redPacketGetResult.code)) {
                    callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, redPacketGetResult.msg, index, null));
                } else {
                    // On success the reward is credited right here through GameDataService. The
                    // stored source-1004 offer therefore only reports its amount when claimed
                    // later.
                    if (redPacketGetResult.data != null
                            && !TextUtils.isEmpty(redPacketGetResult.data.amount)
                            && !TextUtils.isEmpty(redPacketGetResult.data.balance)) {
                        ServiceManager.getService(GameDataService.class)
                                .onReward(1004,
                                        redPacketGetResult.data.amount,
                                        redPacketGetResult.data.balance);
                        RedPacketRewardConfig config = new RedPacketRewardConfig();
                        float value = Utils.getFloatValue(redPacketGetResult.data.amount);
                        config.source = 1004;
                        config.value = value;
                        // Type 2 marks the chai offer; level and task offers use type 0.
                        config.type = 2;
                        config.huanChongStatus = redPacketGetResult.data.huanChongStatus;
                        // Stored so that getRedPacketReward can find the offer by configId. That
                        // method answers source 1004 from the stored value, with no second request
                        // and without removing the entry.
                        rewardConfigMap.put(config.configId, config);
                        callback.onRedPacketConfigGet(new RedPacketConfigResult(0, "", index, config));
                    } else {
                        callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "领取红包失败，请检查您的网络链接", index, null));
                    }
                }
            }

            @Override
            public void onAdError() {
                CHAING = false;
                callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "视频播放失败，请稍后重试", index, null));
            }

            @Override
            public void onAdCD() {
                CHAING = false;
                // A cooldown reports -1 with an empty message, unlike the playback error above.
                callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "", index, null));
            }
        });
    }

    /**
     * 获取每日任务的红包
     */
    public void getAchiveTaskRewardConfig(final int index, RedPacketConfigCallback callback) {

        AppLogUtils.log(TAG,"getAchiveTaskRewardConfig");

        AppLogUtils.log(TAG,"getAchiveTaskRewardConfig : "+isConfigReady());

        if (!isConfigReady()) {
            callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包配置读取失败", index, null));
            return;
        }

        // taskId carries the caller's index. The same value is saved as config.index and sent
        // again as taskId by the claim request for source 1006.
        Map<String, Object> req = new HashMap<>();
        req.put("taskId", index);
        postRequest("dfdr/redpack/task/show", req, new RequestHandler<RedPacketValue>() {
            @Override
            public void onPostRequestSuccess(String action, RedPacketValue respData, String responseText) {
                AppLogUtils.log(TAG,"action : "+action);
                AppLogUtils.log(TAG,"respData : "+ GsonUtils.getGson().toJson(respData));
                AppLogUtils.log(TAG,"responseText : "+GsonUtils.getGson().toJson(responseText));
                // A response without data is reported as the same read failure as a network error.
                if (respData.data != null) {
                    RedPacketRewardConfig config = new RedPacketRewardConfig();
                    // Source 1006 routes the later claim to the task reward endpoint in the
                    // private getRedPacketReward.
                    config.source = 1006;
                    config.value = Utils.getFloatValue(respData.data.amount);
                    config.type = 0;
                    config.index = index;
                    config.huanChongStatus = respData.data.huanChongStatus;
                    rewardConfigMap.put(config.configId, config);
                    callback.onRedPacketConfigGet(new RedPacketConfigResult(0, "", index, config));
                } else {
                    callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包配置读取失败，请检查您的网络连接", index, null));
                }
            }

            @Override
            public void onPostRequestFail(String action, int code, String msg) {
                AppLogUtils.log(TAG,"onPostRequestFail action : "+action+" errorCode "+ code+"msg "+msg);
                callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包配置读取失败，请检查您的网络连接", index, null));
            }

            @Override
            public void onPostRequestServerError(String action, String code, String msg) {
                AppLogUtils.log(TAG,"onPostRequestServerError action : "+action+" errorCode "+ code+"msg "+msg);
                callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, msg, index, null));
            }
        });
    }

    /**
     * 获取每日任务红包金额
     *
     * @param index
     * @return
     */
    public float getAchiveTaskRewardValue(int index) {
        // Reads the locally configured amount for a daily task, with no request. A missing array
        // or an index outside its bounds gives 0.
        if (isConfigReady()) {
            if (config.data.achiveTaskReward != null && (index >= 0 && index < config.data.achiveTaskReward.length)) {
                return config.data.achiveTaskReward[index];
            }
        }
        return 0F;
    }

    public int getDailySUCCount() {
        // Drops a count left from an earlier day first, so the first read on a new day returns 0.
        checkDailyData();
        return DataCenter.getInt(KEY_DAILY_SUC_COUNT, 0);
    }

    public void addDailySUCCount() {
        // Writing the date after the count marks the new count as belonging to the current day.
        // Example: with a stored date from the day before and a count of 7, the count is removed,
        // read back as 0, and then 1 is written together with the current day.
        checkDailyData();
        DataCenter.putInt(KEY_DAILY_SUC_COUNT, getDailySUCCount() + 1);
        DataCenter.putString(KEY_DAILY_DATE, sdf.format(new Date(ServiceManager
                .getService(TimeService.class)
                .getCurrentTime())));
    }

    /**
     * Overwrites the count rather than adding to it. getWinRewardConfig passes the level count it
     * was given, so this holds the last reported level count.
     */
    public void setSUCCCount(final int count) {
        DataCenter.putInt(KEY_SUC_COUNT, count);
    }

    public int getSUCCCOUNT() {
        return DataCenter.getInt(KEY_SUC_COUNT, 0);
    }

    /**
     * Synchronized on the service instance. A missing stored date (null) never equals the
     * formatted current day, so the count is removed in that case too.
     */
    private synchronized void checkDailyData() {
        String curDate = sdf.format(new Date(ServiceManager
                .getService(TimeService.class)
                .getCurrentTime()));
        String dataDate = DataCenter.getString(KEY_DAILY_DATE, null);
        if (!curDate.equals(dataDate)) {
            DataCenter.remove(KEY_DAILY_SUC_COUNT);
        }
    }

    /**
     * 获取红包配置
     *
     * @param callback
     */
    public void getWinRewardConfig(final int times, final int index, RedPacketConfigCallback callback) {
        //上报答题进度
        reportLevel(times);
        // These side effects run before the config check. Progress, the success count and the
        // daily count are therefore recorded even when the offer cannot be fetched.
        setSUCCCount(times);
        addDailySUCCount();
        WithdrawServiceV4.isExpired = true;//刷新提现配置
        if (!isConfigReady()) {
            callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包配置读取失败", index, null));
            return;
        }
        Map<String, Object> req = new HashMap<>();
        req.put("gateNumber", times);//答题的关卡数
        req.put("questionId", index);//本关的题目序号
        // openTag sends 1 or 0 based on InitConfigService.isRTOpen. The claim request for source
        // 1001 sends the same three fields again.
        req.put("openTag", ServiceManager.getService(InitConfigService.class).isRTOpen() ? 1 : 0);
        postRequest("dfdr/gate/reportV3", req, new RequestHandler<RedPacketValue>() {
            @Override
            public void onPostRequestSuccess(String action, RedPacketValue respData, String responseText) {

                try {
                    //测试用户是否违规，违规就退出应用
                    if (responseText != null) {
                        // Reads unwelcome from the raw response text. If the field is missing,
                        // getInt throws, the catch below logs the exception, and the offer is
                        // still processed.
                        JSONObject jsonObject = new JSONObject(responseText);
                        int unwelcomeType = jsonObject.getInt("unwelcome");//测试用户是否违规 1代表违规 0代表没有违规

                        LogUtil.wxz("测试黑名单---onPostRequestSuccess---action===" + action + "----unwelcomeType===" + unwelcomeType + "----responseText===" + responseText);
                        if (unwelcomeType == 1) {
                            LogUtil.wxz("onPostRequestSuccess---unwelcomeType为1，就直接退出应用");
                            // The user state is persisted before System.exit so that it outlives
                            // the process. System.exit does not return normally, so the offer is
                            // never handed over in this case.
                            SPUtil.putLocalUserState(true);
                            //退出App
                            System.exit(0);
                            return;
                        }
                    } else {
                        LogUtil.wxz("onPostRequestSuccess---错误-----responseText为空");
                    }
                } catch (Exception e) {
                    LogUtil.d("onPostRequestSuccess---抛出异常---e===" + e);
                }

                // When no offer data comes back, the result carries index 0 instead of the
                // question index. Both failure handlers below do the same.
                if (respData.data != null) {
                    RedPacketRewardConfig config = new RedPacketRewardConfig();
                    config.source = 1001;
                    config.value = Utils.getFloatValue(respData.data.amount);
                    config.type = 0;
                    // An antiTag of 1 sets antiMode; any other value leaves it false.
                    config.antiMode = respData.data.antiTag == 1;
                    // When isQtsOpen is true, the server decides the extra reward through
                    // videoMultipleTag. Otherwise hasExtraReward decides locally and also updates
                    // the stored force marker.
                    if (ServiceManager.getService(InitConfigService.class).isQtsOpen()) {
                        config.hasExtraRewardv2 = respData.data.videoMultipleTag == 1;
                    } else {
                        config.hasExtraRewardv2 = hasExtraReward(times);//走传统逻辑
                    }
                    config.times = times;
                    config.index = index;
                    // isFullVideo is computed only for offers that have an extra reward; other
                    // offers keep the field's default.
                    if (config.hasExtraRewardv2) {
                        config.isFullVideo = isFullVideoMode(times);
                    }
                    config.nextLevelTitleCount = respData.data.nextLevelTitleCount;
                    config.level = respData.data.level;
                    config.huanChongStatus = respData.data.huanChongStatus;
                    rewardConfigMap.put(config.configId, config);
                    callback.onRedPacketConfigGet(new RedPacketConfigResult(0, "", index, config));
                } else {
                    callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包配置读取失败，请检查您的网络链接", 0, null));
                }
            }

            @Override
            public void onPostRequestFail(String action, int code, String msg) {
                callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包配置读取失败，请检查您的网络链接", 0, null));
            }

            @Override
            public void onPostRequestServerError(String action, String code, String msg) {
                callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, msg, 0, null));
            }
        });
    }

    /**
     * Stores "baseTimes_forceIndex_lastTimes" from the last forced extra reward. hasExtraReward
     * reads it back to space out the next one.
     */
    private static final String LAST_FORCE_INFO = "LAST_FORCE_INFO";

    /**
     * 判断红包是否有额外奖励
     *
     * @param times
     * @return
     */
    private boolean hasExtraReward(int times) {
        // Entries are tried in order. An entry whose range contains times but does not trigger
        // lets the loop go on to later entries. Example: with cfg.times [10,50], rate [5,3] and no
        // marker, times 14 reaches 10+5-1, saves "10_0_14" and returns true.
        List<ForceCfg> cfgList = config.data.reward5Cfg.forceCfgs;
        if (cfgList != null && !cfgList.isEmpty()) {
            for (ForceCfg cfg : cfgList) {
                // -1 表示该端不限
                if ((cfg.times[0] == -1 || times >= cfg.times[0]) && (cfg.times[1] == -1 || times <= cfg.times[1])) {
                    int lastTimes = -1;
                    int lastForceIndex = -1;
                    int lastForceTimes = 0;
                    String last = getLastForce();
                    if (!TextUtils.isEmpty(last)) {
                        String[] ls = last.split("_");
                        lastTimes = Utils.getIntValue(ls[0]);
                        lastForceIndex = Utils.getIntValue(ls[1]);
                        lastForceTimes = Utils.getIntValue(ls[2]);
                    }
                    // When the marker belongs to the same range, the next rate is used, wrapping
                    // to 0 past the end. Continuing the example: force 1 has rate 3, so times 17
                    // triggers and saves "10_1_17"; then force 2 wraps to 0 and times 22 triggers.
                    if (lastTimes == cfg.times[0]) {
                        int force = lastForceIndex + 1;
                        if (force > cfg.rate.length - 1) {
                            force = 0;
                        }
                        if (times >= lastForceTimes + cfg.rate[force]) {
                            saveLastForce(cfg.times[0], force, times);
                            return true;
                        }
                    } else if (times >= cfg.times[0] + cfg.rate[0] - 1) {
                        saveLastForce(cfg.times[0], 0, times);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void saveLastForce(int baseTimes, int forceIndex, int lastTimes) {
        DataCenter.putString(LAST_FORCE_INFO, baseTimes + "_" + forceIndex + "_" + lastTimes);
    }

    private String getLastForce() {
        return DataCenter.getString(LAST_FORCE_INFO, null);
    }

    /**
     * 是否是全屏广告
     *
     * @param times
     * @return
     */
    private boolean isFullVideoMode(int times) {
        // With the default fullvideo of 100, levels up to 100 count as full-video levels.
        return isConfigReady() && times <= config.data.fullvideo;
    }

    /**
     * Claims without the buffer path.
     */
    public void getRedPacketReward(final String configId, final boolean isDouble, RewardCallback callback) {
        getRedPacketReward(configId, isDouble, false, callback);
    }

    public void getRedPacketReward(final String configId, final boolean isDouble, final boolean isBuffer, RewardCallback callback) {
        // Claims are dispatched in this order. An unknown configId fails, a source-1004 offer just
        // reports its value, and an id already under way is refused. Any other offer either plays
        // an ad first (when isDouble or the offer has an extra reward) or is claimed directly.
        final RedPacketRewardConfig rewardConfig = rewardConfigMap.get(configId);
        if (rewardConfig == null) {
            LogUtil.wxz("wxzlog", "getRedPacketReward2-----未找到红包配置--configId==" + configId);
            AppLogUtils.log(TAG, "getRedPacketReward2-----未找到红包配置--configId==" + configId);
            callback.onRedPacketReward(new RedPacketRewardResult(-1, "未找到红包配置", configId, 1, 0F));
        } else {

            if (rewardConfig.source == 1004) {
                LogUtil.wxz("wxzlog", "getRedPacketReward2-----领取成功--configId==" + configId);
                AppLogUtils.log(TAG, "getRedPacketReward2-----领取成功--configId==" + configId);
                callback.onRedPacketReward(new RedPacketRewardResult(0, "领取成功", configId, 1, rewardConfig.value));
            } else if (rewardDoingMap.contains(configId)) {
                LogUtil.wxz("wxzlog", "getRedPacketReward2-----红包正在领取中--configId==" + configId);
                AppLogUtils.log(TAG, "getRedPacketReward2-----红包正在领取中--configId==" + configId);
                callback.onRedPacketReward(new RedPacketRewardResult(-1, "红包正在领取中", configId, 1, 0F));
            } else {
                LogUtil.wxz("wxzlog", "getRedPacketReward2---正常走这里--else--configId==" + configId);
                AppLogUtils.log(TAG, "getRedPacketReward2-----else--configId==" + configId);
                // Marks this configId as in progress, so a second call before completion gets
                // "红包正在领取中". It is removed in the ad error, ad CD, buffered and reward-request
                // callbacks, and on the close-video and review returns.
                rewardDoingMap.add(configId);
                // Ad path. The offer stays in rewardConfigMap until the buffer branch or a
                // successful claim request removes it.
                if (isDouble || rewardConfig.hasExtraRewardv2) {
                    LogUtil.wxz("getRedPacketReward2-----首页tab 每对5题走这里----答题任务领取奖励也会走这里---");
                    // On tab 0 with video ads turned off, the claim reports success with value 0,
                    // with no ad and no request. The offer stays in rewardConfigMap.
                    if (CommonData.getInstance().getCurrentTabIndex() == 0
                            && CommonData.getInstance().getCloseVideoAd()){
                        rewardDoingMap.remove(configId);
                        callback.onRedPacketReward(new RedPacketRewardResult(0, "领取成功", configId, 1, 0F));
                        return ;
                    }

                    // Review mode returns code 1000, with no ad and no request.
                    if (CommonData.getInstance().getReviewVideoAd()){
                        rewardDoingMap.remove(configId);
                        callback.onRedPacketReward(new RedPacketRewardResult(1000, "", configId, 1, 0F));
                        return ;
                    }

                    if (rewardConfig.hasExtraRewardv2 && !rewardConfig.isFullVideo) {
                        LogUtil.wxz("wxzlog", "getRedPacketReward2------一级else分支--rewardConfig.hasExtraRewardv2");
                        showRewardTip(rewardConfig.times);
                    } else {
                        LogUtil.wxz("wxzlog", "getRedPacketReward2------二级else分支");
                        DoubleRewardToast.showRewardToast();
                    }
                    AdData ad = new AdData();
                    ad.setId("" + rewardConfig.source);
                    ad.setSource("" + rewardConfig.source);
                    // Full-video offers use full_video, with the cooldown ignored, until the
                    // current count reaches the total. Example: a total of 2 gives full_video on
                    // the first two such claims and reward_video afterwards.
                    if (rewardConfig.isFullVideo) {
                        LogUtil.wxz("getRedPacketReward2-----首页tab 每对5题走这里--isFullVideo时改为显示激励视频");

                        int totalNum = CommonData.getInstance().getFullVideoAdTimes();
                        int currentNum = CommonData.getInstance().getCurrentFullVideoAdTimes();
                        LogUtil.wxz("getRedPacketReward2--totalNum==" + totalNum + "-----currentNum==" + currentNum);
                        if (currentNum < totalNum) {
                            CommonData.getInstance().setCurrentFullVideoAdTimes(currentNum + 1);
                            ad.setType("full_video");
                            ad.setCdIgnor(true);
                        } else {
                            ad.setType("reward_video");
                        }


                    } else {
                        ad.setType("reward_video");
                        LogUtil.wxz("wxzlog", "getRedPacketReward2-----二级else分支--reward_video");
                    }

                    //全屏和激励视频交替播放，如果value为0则保持原来的逻辑
                    if ("reward_video".equals(ad.getType())) {

                        //当前显示的第几条激励广告
                        int count = CommonData.getInstance().getCurrentCircleRewardVideoAdTimes();
                        //每轮的答题间隔题数
                        int value = CommonData.getInstance().getFullVideoAdFrequency();
                        int circleRewardTimes;
                        if (value > 0){//配置是0跳过
                            if (count < value) {
                                //显示激励
                                ad.setType("reward_video");
                                circleRewardTimes = count + 1;
                                LogUtil.wxz("显示激励视频广告--------");
                            } else {
                                //显示全屏
                                ad.setType("full_video");
                                ad.setCdIgnor(true);
                                circleRewardTimes = 0;
                                LogUtil.wxz("显示全屏广告--------");
                            }
                            LogUtil.wxz("重置-------circleRewardTimes=="+circleRewardTimes);
                            CommonData.getInstance().setCurrentCircleRewardVideoAdTimes(circleRewardTimes);
                        }else {
                            LogUtil.wxz("继续原来的逻辑  配置0跳过新逻辑--------");
                        }

                    }else {
                        LogUtil.wxz("本该走全屏视频的逻辑-------");
                    }

                    ad.setRedPacket(true);
                    XSAdSdk.showAd(ad, new XSAdSdk.VideoRewardCallback() {

                        // Elapsed-realtime stamp taken at play start. onAdOver uses it to measure
                        // how long the ad was watched.
                        private long playTime = 0;

                        @Override
                        public void onAdPlay() {
                            playTime = SystemClock.elapsedRealtime();
                            if (rewardConfig.source == 1002) {
                                try {
                                    com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                                    jsonObject.put("index", "" + rewardConfig.index);
                                    jsonObject.put("succ", "" + rewardConfig.times);
                                } catch (Exception e) {
                                }
                            }
                        }

                        @Override
                        public void onAdOver() {
                            if (rewardConfig.source == 1002) {
                                try {
                                    com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                                    jsonObject.put("index", "" + rewardConfig.index);
                                    jsonObject.put("succ", "" + rewardConfig.times);
                                    jsonObject.put("time", "" + (SystemClock.elapsedRealtime() - playTime) / 1000L);
                                } catch (Exception e) {
                                }
                            }
                            //广告播放结束，真实的领取流程
                            if (isBuffer) {
                                rewardDoingMap.remove(rewardConfig.configId);
                                rewardConfigMap.remove(rewardConfig.configId);
                                callback.onRedPacketReward(new RedPacketRewardResult(0, "领取成功", configId, 1, 0F));
                            } else {
                                // In debug builds, rewardType follows whether the ad was jumped.
                                // Otherwise only full-video offers are checked for watch time.
                                if (AppConstant.isDebug) {
                                    //测试用
                                    getRedPacketReward(rewardConfig, callback, !ad.getJumpAd());
                                } else {
                                    //增加播放时长判断
                                    if (rewardConfig.isFullVideo && SystemClock.elapsedRealtime() - playTime < config.data.playTime * 1000) {
                                        getRedPacketReward(rewardConfig, callback, false);
                                    } else {
                                        getRedPacketReward(rewardConfig, callback, true);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onAdError() {
                            // An ad failure frees the id but keeps the offer, so the same configId
                            // can be claimed again. Codes -2 and -3 separate a playback failure
                            // from a cooldown.
                            rewardDoingMap.remove(configId);
                            callback.onRedPacketReward(new RedPacketRewardResult(-2, "视频播放失败，请重试领取", configId, 1, 0F));
                        }

                        @Override
                        public void onAdCD() {
                            rewardDoingMap.remove(configId);
                            callback.onRedPacketReward(new RedPacketRewardResult(-3, "", configId, 1, 0F));
                        }
                    });
                } else {

                    LogUtil.wxz("wxzlog", "getRedPacketReward2---!isDouble && !rewardConfig.hasExtraRewardv2==");
                    // A direct claim without an ad sends rewardType 0.
                    if (!isBuffer) {
                        LogUtil.wxz("wxzlog", "getRedPacketReward2------!isBuffer分支");
                        getRedPacketReward(rewardConfig, callback, false);
                    } else {
                        LogUtil.wxz("wxzlog", "getRedPacketReward2--isBuffer分支----else分支");
                        // Buffer claim without an ad. It removes the offer, may show the insertion
                        // ad for level offers, and reports success with value 0.
                        rewardDoingMap.remove(rewardConfig.configId);
                        rewardConfigMap.remove(rewardConfig.configId);
                        //插页刷新
                        if (XSBusiSdk.isAnswerInsertion()) {
                            if (rewardConfig.source == 1001) {
                                LogUtil.wxz("wxzlog", "getRedPacketReward2--isBuffer分支----else分支---1001");
                                boolean insertionOpen = ServiceManager.getService(InitConfigService.class).isInsertion();
                                // Shows the insertion ad when a deferred one is pending
                                // (isPlayRewardAd or the UnityNative ad-meet flag) or when this
                                // level hits the interval, then clears both flags.
                                if (insertionOpen && (isPlayRewardAd || hasInsertionAd(rewardConfig.times) || UnityNative.getAdMeet())) {
                                    LogUtil.wxz("wxzlog", "getRedPacketReward2--isBuffer分支----else分支---1001---if");
                                    isPlayRewardAd = false;
                                    UnityNative.setAdMeet(false);
                                    showInsertionAd(rewardConfig.times);
                                } else {
                                    LogUtil.wxz("wxzlog", "getRedPacketReward2--isBuffer分支----else分支---1001---else");
                                }
                            }
                        }
                        callback.onRedPacketReward(new RedPacketRewardResult(0, "领取成功", configId, 1, 0F));
                    }
                }
            }
        }
    }

    /**
     * Set when a video claim lands on an insertion interval, so the insertion ad is deferred to a
     * later level claim. Cleared when that ad is shown.
     */
    private boolean isPlayRewardAd;

    private void showRewardTip(int times) {
        int tipCount = ServiceManager.getService(InitConfigService.class).getRewardTipCount();
        // Shows the countdown tip only while fewer tips than the remote count have been shown;
        // after that the double-reward toast appears instead.
        if (hasRewardTip(tipCount)) {
            addRewardTipCount();
            // Example: with fullvideo 100, tipCount 1 and times 50, the value is 100+5+5-50 = 60.
            // A result of 0 or less shows 5.
            int value = config.data.fullvideo + tipCount * 5 + 5 - times;
            RewardToast.showRewardToast(value > 0 ? value : 5);
        } else {
            DoubleRewardToast.showRewardToast();
        }
    }

    private boolean hasRewardTip(int tipCount) {
        // Example: a remote count of 2 with 1 tip shown gives true. After addRewardTipCount the
        // stored count is 2 and the result is false.
        return tipCount > DataCenter.getInt(KEY_REWARD_TIP, 0);
    }

    private void addRewardTipCount() {
        DataCenter.putInt(KEY_REWARD_TIP, DataCenter.getInt(KEY_REWARD_TIP, 0) + 1);
    }


    /**
     * Sends the actual claim. rewardType tells the server whether a video was watched, and the
     * source picks the endpoint; only sources 1001 and 1006 have one.
     */
    private void getRedPacketReward(final RedPacketRewardConfig rewardConfig, RewardCallback callback, boolean video) {
        Map<String, Object> req = new HashMap<>();
        String rewardUrl;
        if (rewardConfig.source == 1001) {
            req.put("gateNumber", rewardConfig.times);//答题的关卡数
            req.put("questionId", rewardConfig.index);//本关的题目序号
            req.put("openTag", ServiceManager.getService(InitConfigService.class).isRTOpen() ? 1 : 0);
            rewardUrl = "dfdr/gate/reward";
        } else if (rewardConfig.source == 1006) {
            req.put("taskId", rewardConfig.index);
            rewardUrl = "dfdr/redpack/task/reward";
        } else {
            callback.onRedPacketReward(new RedPacketRewardResult(-1, "不支持的红包类型", rewardConfig.configId, 1, 0F));
            return;
        }
        req.put("rewardType", video ? 1 : 0);
        postRequest(rewardUrl, req, new RequestHandler<RedPacketGetResult>() {
            @Override
            public void onPostRequestSuccess(String action, RedPacketGetResult respData, String responseText) {
                // Frees the id first, so the caller may retry after the failure report below.
                rewardDoingMap.remove(rewardConfig.configId);
                //插页广告
                if (XSBusiSdk.isAnswerInsertion()) {
                    if (rewardConfig.source == 1001) {
                        boolean insertionOpen = ServiceManager.getService(InitConfigService.class).isInsertion();
                        // A video claim at an insertion interval defers the ad: it sets both
                        // pending flags instead of showing the ad right after the rewarded video.
                        // A later level claim that is not both a video claim and at an interval
                        // then shows it.
                        if (insertionOpen && video && hasInsertionAd(rewardConfig.times)) {
                            isPlayRewardAd = true;
                            UnityNative.setAdMeet(true);
                        } else if (insertionOpen && (isPlayRewardAd || hasInsertionAd(rewardConfig.times) || UnityNative.getAdMeet())) {
                            isPlayRewardAd = false;
                            UnityNative.setAdMeet(false);
                            showInsertionAd(rewardConfig.times);
                        }
                    }
                }

                // A missing data block, amount or balance keeps the config in rewardConfigMap, so
                // the same configId can be claimed again.
                if (respData.data == null || TextUtils.isEmpty(respData.data.amount) || TextUtils.isEmpty(respData.data.balance)) {
                    callback.onRedPacketReward(new RedPacketRewardResult(-1, "网络请求失败，请检查您的网络链接", rewardConfig.configId, 1, 0));
                } else {
                    // Success path. The offer is removed and the reward credited; for level offers
                    // the red task is then refreshed from rewardTaskVO before the caller receives
                    // the amount.
                    rewardConfigMap.remove(rewardConfig.configId);
                    ServiceManager.getService(GameDataService.class).onReward(rewardConfig.source, respData.data.amount, respData.data.balance);

                    if (rewardConfig.source == 1001) {
                        updateRedTaskConfig(respData.data.rewardTaskVO);
                    }
                    callback.onRedPacketReward(new RedPacketRewardResult(0, "", rewardConfig.configId, 1, Utils.getFloatValue(respData.data.amount)));
                }
            }

            @Override
            public void onPostRequestFail(String action, int code, String msg) {
                rewardDoingMap.remove(rewardConfig.configId);
                callback.onRedPacketReward(new RedPacketRewardResult(-1, "网络请求失败，请检查您的网络链接", rewardConfig.configId, 1, 0));
            }

            @Override
            public void onPostRequestServerError(String action, String code, String msg) {
                rewardDoingMap.remove(rewardConfig.configId);
                callback.onRedPacketReward(new RedPacketRewardResult(-1, msg, rewardConfig.configId, 1, 0));
            }
        });
    }

    /**
     * Reads rules of the form "limit_step,limit_step", with limits in rising order. The first
     * limit not below times picks the rule, and steps count from the previous limit. Example with
     * "20_5,50_10": 15 gives 15%5=0, true; 40 gives (40-20)%10=0, true; 35 gives false; 60 is
     * beyond every limit, false. A config without a comma gives false.
     */
    private boolean hasInsertionAd(int times) {
        String insertionConfig = ServiceManager.getService(InitConfigService.class).getInsertionConfig();
        boolean playAd = false;
        if (insertionConfig.length() > 0 && insertionConfig.contains(",")) {
            String[] pairs = insertionConfig.split(",");
            for (int i = 0; i < pairs.length; i++) {
                String[] pair = pairs[i].split("_");
                int limit = Integer.parseInt(pair[0]);
                int step = Integer.parseInt(pair[1]);
                if (times <= limit) {
                    if (i == 0) {
                        playAd = times % step == 0;
                    } else {
                        String previousPair = pairs[i - 1];
                        String previousLimit = previousPair.split("_")[0];
                        playAd = (times - Integer.parseInt(previousLimit)) % step == 0;
                    }
                    break;
                }
            }
        }
        return playAd;
    }

    private void showInsertionAd(final int times) {
        // The placement name carries the level count. All four callbacks are empty, so nothing
        // follows the ad.
        XSAdSdk.showInterVideo("answer_insertion_1001_" + times, new XSAdSdk.VideoRewardCallback() {
            @Override
            public void onAdPlay() {

            }

            @Override
            public void onAdOver() {

            }

            @Override
            public void onAdError() {

            }

            @Override
            public void onAdCD() {

            }
        });
    }

    private void updateRedTaskConfig(RedTaskConfig rtc) {
        // A null task in the claim response removes the stored task.
        if (rtc == null) {
            clearLocalRedTask();
        } else {
            LocalRedTask rt = getLocalRedTask();
            // For the same task id, fields are refreshed in place while id and both shown flags
            // are kept. A new id starts a fresh task whose shown flags take their defaults.
            // Example target: a success count of 30, answerTarget 10 and answerNum 4 give a
            // taskTarget of 36.
            if (rt != null && rtc.taskId.equals(rt.sid)) {
                rt.sid = rtc.taskId;
                rt.status = rtc.taskStatus;
                rt.taskTarget = getSUCCCOUNT() + (rtc.answerTarget - rtc.answerNum);
                rt.taskCount = rtc.answerTarget;
                rt.amount = rtc.amount;
                rt.expiredTime = rtc.etime;
            } else {
                rt = new LocalRedTask();
                rt.id = rtc.taskNum;
                rt.sid = rtc.taskId;
                rt.status = rtc.taskStatus;
                rt.taskTarget = getSUCCCOUNT() + (rtc.answerTarget - rtc.answerNum);
                rt.taskCount = rtc.answerTarget;
                rt.amount = rtc.amount;
                rt.expiredTime = rtc.etime;
            }
            restoreLocalRedTask(rt);
        }
    }

    /**
     * LD and CL pops need their own switch in InitConfigService. For DT, a task awaiting
     * withdrawal pops until it has been shown, and any other DT pop needs isRTDTPop.
     */
    public void checkRedTaskPop(final RedTaskPopCallback callback, int from) {
        if (from == REDTASK_POP_FROM_LD) {
            if (!ServiceManager.getService(InitConfigService.class).isRTLDOpen()) {
                callback.onRedTaskPop(null);
                return;
            }
        } else if (from == REDTASK_POP_FROM_CL) {
            if (!ServiceManager.getService(InitConfigService.class).isRTCLOpen()) {
                callback.onRedTaskPop(null);
                return;
            }
        } else if (from != REDTASK_POP_FROM_DT) {
            return;
        }

        LocalRedTask rt = getLocalRedTask();
        if (rt == null) {
            callback.onRedTaskPop(null);
        } else {
            if (from == REDTASK_POP_FROM_DT) {
                if (rt.status == REDTASK_STATUS_TOWITHDRAW) {
                    if (!rt.hasWithdrawShow) {
                        callback.onRedTaskPop(rt);
                    } else {
                        callback.onRedTaskPop(null);
                    }
                    return;
                } else if (!ServiceManager.getService(InitConfigService.class).isRTDTPop()) {
                    callback.onRedTaskPop(null);
                    return;
                }
            }
            // A task waiting to start is returned as it is for CL. For DT and LD it is first
            // started through redTaskReport, and the started task, or null on failure, is popped.
            if (rt.status == REDTASK_STATUS_TOGET) {
                if (from == REDTASK_POP_FROM_CL) {
                    callback.onRedTaskPop(rt);
                } else {
                    redTaskReport(rt, new RedTaskReportCallback() {
                        @Override
                        public void onRedTaskReportResult(LocalRedTask rt) {
                            callback.onRedTaskPop(rt);
                        }
                    });
                }
            } else if (rt.status == REDTASK_STATUS_TODO) {
                // An in-progress task keeps popping until onRedTaskShow marks it as shown.
                if (!rt.hasTODOShow) {
                    callback.onRedTaskPop(rt);
                } else {
                    callback.onRedTaskPop(null);
                }
            } else {
                callback.onRedTaskPop(null);
            }
        }
    }

    /**
     * Starts a task without marking it as shown.
     */
    public void redTaskReport(final LocalRedTask rt, final RedTaskReportCallback callback) {
        redTaskReport(rt, callback, false);
    }

    public void getAnswerReward40(final int level, final AnswerReward40Callback callback) {
        Map<String, Object> req = new HashMap<>();
        req.put("gateNumber", level);
        postRequest("dfdr/dtIncomeforecast", req, new RequestHandler<AnswerReward40Result>() {
            @Override
            public void onPostRequestSuccess(String action, AnswerReward40Result respData, String responseText) {
                // Any code other than "0", or missing data, gives null, the same as the failure
                // handlers.
                if (respData.code.equals("0") && respData.getData() != null) {
                    callback.getAnswerReward(respData);
                } else {
                    callback.getAnswerReward(null);
                }
            }

            @Override
            public void onPostRequestFail(String action, int code, String msg) {
                callback.getAnswerReward(null);
            }

            @Override
            public void onPostRequestServerError(String action, String code, String msg) {
                callback.getAnswerReward(null);
            }
        });
    }

    /**
     * On success the task moves to in progress with the server's expiry, records hasShow, and is
     * stored before the callback runs. Failures leave the stored task unchanged and return null.
     */
    public void redTaskReport(final LocalRedTask rt, final RedTaskReportCallback callback, final boolean hasShow) {
        Map<String, Object> req = new HashMap<>();
        req.put("taskId", rt.sid);
        postRequest("dfdr/startRewardRedPackTask", req, new RequestHandler<RedTaskReportResult>() {
            @Override
            public void onPostRequestSuccess(String action, RedTaskReportResult respData, String responseText) {
                if (respData.data != null) {
                    rt.expiredTime = respData.data.etime;
                    rt.status = REDTASK_STATUS_TODO;
                    rt.hasTODOShow = hasShow;
                    restoreLocalRedTask(rt);
                    callback.onRedTaskReportResult(rt);
                } else {
                    callback.onRedTaskReportResult(null);
                }
            }

            @Override
            public void onPostRequestFail(String action, int code, String msg) {
                callback.onRedTaskReportResult(null);
            }

            @Override
            public void onPostRequestServerError(String action, String code, String msg) {
                callback.onRedTaskReportResult(null);
            }
        });
    }

    /**
     * Marks only the flag that matches the current status, and only when the stored task's id
     * matches.
     */
    public void onRedTaskShow(int id) {
        LocalRedTask rt = getLocalRedTask();
        if (rt != null && rt.id == id) {
            if (rt.status == REDTASK_STATUS_TODO) {
                rt.hasTODOShow = true;
            } else if (rt.status == REDTASK_STATUS_TOWITHDRAW) {
                rt.hasWithdrawShow = true;
            }
            restoreLocalRedTask(rt);
        }
    }

    public LocalRedTask getLocalRedTask() {
        LocalRedTask rt = null;
        try {
            // Any parse exception leaves rt null. An expired task is deleted on read, so the
            // getters below see only live tasks.
            rt = JSON.parseObject(DataCenter.getString(KEY_LOCAL_REDTASK, ""), LocalRedTask.class);
        } catch (Exception e) {
        }
        if (rt != null && ServiceManager.getService(TimeService.class).getCurrentTime() >= rt.expiredTime) {
            clearLocalRedTask();
            return null;
        }
        return rt;
    }

    private void restoreLocalRedTask(LocalRedTask rt) {
        DataCenter.putString(KEY_LOCAL_REDTASK, JSON.toJSONString(rt));
    }

    private void clearLocalRedTask() {
        DataCenter.remove(KEY_LOCAL_REDTASK);
    }

    /**
     * Returns Integer.MAX_VALUE when no task is in progress, so no int success count goes above
     * it.
     */
    public int getRedTaskTarget() {
        LocalRedTask rt = getLocalRedTask();
        if (rt != null && rt.status == REDTASK_STATUS_TODO) {
            return rt.taskTarget;
        } else {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Returns a task the user has already seen, whether in progress or awaiting withdrawal.
     */
    public LocalRedTask getWithdrawRedTask() {
        LocalRedTask rt = getLocalRedTask();
        if (rt != null && rt.status == REDTASK_STATUS_TODO && rt.hasTODOShow) {
            return rt;
        } else if (rt != null && rt.status == REDTASK_STATUS_TOWITHDRAW && rt.hasWithdrawShow) {
            return rt;
        } else {
            return null;
        }
    }

    /**
     * Like getWithdrawRedTask, but only for the in-progress status.
     */
    public LocalRedTask getDoingRedTask() {
        LocalRedTask rt = getLocalRedTask();
        if (rt != null && rt.status == REDTASK_STATUS_TODO && rt.hasTODOShow) {
            return rt;
        } else {
            return null;
        }
    }

    /**
     * Runs the CL check. On exit a task is returned only when the CL switch is on and the task
     * either waits to start or is in progress and not yet shown.
     */
    public void hookAppExit(final RedTaskPopCallback callback) {
        checkRedTaskPop(new RedTaskPopCallback() {
            @Override
            public void onRedTaskPop(LocalRedTask rt) {
                callback.onRedTaskPop(rt);
            }
        }, REDTASK_POP_FROM_CL);
    }

    /**
     * After withdrawal the stored task is deleted, so pop checks find none until a claim response
     * sets a new one.
     */
    public void onRedTaskWithdraw() {
        clearLocalRedTask();
    }

    public void checkGDTPop(final GDTPopCallback callback) {
    }

    /**
     * Requires both config and config.data to be non-null; each missing part is logged.
     */
    public boolean isConfigReady() {
        if (config == null) {
            AppLogUtils.log(TAG,"config is null");
            return false;
        }
        if (config.data == null) {
            AppLogUtils.log(TAG,"data is null");
            return false;
        }
        return true;
    }
}
