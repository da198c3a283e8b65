/*
 * Drives one rewarded-video ad unit through the mediation SDK. loadRewardAd waits for the SDK
 * config if needed, and loadAd then builds a fresh GMRewardAd, attaches the show listener and
 * starts loading. showRewardedVideo plays the ready ad, shows a dialog instead in debug builds, or
 * starts a new load and requests a full-screen ad from ADFullManager at the same time. The load
 * and show callbacks share the singleton's fields: the price string adReward2Ecpm, the network
 * unit id adNetworkRitId, the current AdData, the activities and the caller's listener. So each
 * showRewardedVideo call redirects the callbacks of an ad that is already loaded. Each ad event is
 * sent to TrackClient as a map keyed by category, and closing the ad or failing to load it
 * schedules the next load.
 */
package com.valrera.android.sdk.manager;

import android.app.Activity;
import android.util.Log;

import com.welrotec.common.data.CommonData;
import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.welrotec.cyzqb.sdk.TrackClient;
import com.welrotec.cyzqb.utils.GsonUtils;
import com.welrotec.cyzqb.utils.SystemUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.my.app.utils.RandomUtils;
import com.valvavo.android.answer.AppApplication;
import com.valvavo.android.answer.AppConstant;
import com.valvavo.android.answer.ui.dialog.TextWatchAdDialog;
import com.valvavo.android.answer.utils.LogUtil;
import com.valvavo.android.answer.utils.SPUtil;
import com.valvavo.android.answer.utils.ToastUtil;
import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.sdk.utils.AdReportedUtils;
import com.valrera.android.xsbusi.XSAdSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the reward-video slot of IAdVideoService. getVideoType reports it as Reward2, and
 * checkAdStatus returns the last price string rather than a ready flag.
 */
public class ADRewardManager2 implements IAdVideoService {
    /**
     * Single shared instance created by getInstance on first use. Every listener that loadAd
     * registers closes over it, so its fields outlive any one activity.
     */
    private static ADRewardManager2 adManager;
    private static final String TAG = "ADRewardManager2";
    /**
     * Start time in milliseconds of a load not yet cleared, where zero means none is recorded. A
     * successful load resets it to zero, and so does a load error for which XSAdSdk.isMindError
     * returns true.
     */
    private volatile long loadStart = 0;

    /**
     * Ad object of the latest load. Each loadAd call replaces it, and showRewardedVideo checks
     * isReady on it before showing.
     */
    private GMRewardAd mttRewardAd;

    /**
     * Caller's listener from the latest showRewardedVideo call. A load failure reports to it and
     * then sets it to null, so failures of the retried loads do not reach the same caller again.
     */
    private XSAdSdk.OnAdShowListner listner;
    /**
     * Network unit id of the serving ad. Load success sets it from the best cached price, and show
     * and click set it from the shown price. Every tracking event sends it as child_ad_unit_id,
     * and it stays null until one of those callbacks supplies it.
     */
    private String adNetworkRitId;
    /**
     * Price string returned by checkAdStatus, and reset to this default on every load failure.
     * Float.valueOf accepts the trailing D suffix, so the first-reward branch parses this default
     * as 0.0.
     */
    private String adReward2Ecpm = "0.0D";

    /**
     * Activity from the latest showRewardedVideo call, separate from the activity field that
     * loadRewardAd sets. The reloads after a close or a load failure run only once this is
     * non-null, that is, after at least one show.
     */
    private Activity mActivity;
    /**
     * Debug dialog built and cached by getFalseDialog.
     */
    private TextWatchAdDialog mDialog;

    private ADRewardManager2() { }

    private Activity activity;
    private AdData adData;

    /**
     * Stores the activity and data that loadAd and several callbacks read, so a later call
     * overwrites what an earlier, still pending load will use.
     */
    public void loadRewardAd(Activity activity, AdData adData) {
        this.activity = activity;
        this.adData = adData;

        // Before the config has loaded, the callback is registered and runs loadAd() once it loads.
        if (GMMediationAdSdk.configLoadSuccess()) {
            this.loadAd();
        } else {
            GMMediationAdSdk.registerConfigCallback(gmSettingConfigCallback);
        }
    }

    /**
     * Keeps the earliest start time by writing only when none is pending. It is synchronized so
     * two threads cannot both see zero and write over each other.
     */
    private synchronized void onAdLoadStart() {
        if (loadStart == 0) {
            loadStart = System.currentTimeMillis();
        }
    }

    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static ADRewardManager2 getInstance() {
        if (adManager == null) {
            adManager = new ADRewardManager2();
        }

        return adManager;
    }

    /**
     * Registered by loadRewardAd while the SDK config is still loading. configLoad then starts the
     * load using the activity and data stored by the latest loadRewardAd call.
     */
    private GMSettingConfigCallback gmSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            AppLogUtils.log(TAG, "配置加载成功");
            loadAd();
        }
    };


    /**
     * Builds the ad for the group ad unit id held in CommonData, with a muted slot of orientation
     * 1, a reward of 3 named coins and the user id. It attaches the show listener, then starts the
     * load. Nothing is returned: results arrive only through the two callback objects below.
     */
    private void loadAd() {
        LogUtil.wxz("ADRewardManager2----loadAd");

        // Tracks the load request. child_ad_unit_id carries the id left by the previous load, show
        // or click, which is null on the very first load.
        Map<String ,Object> map = new HashMap<>();
        map.put("category","GMRewardAd_loadAd");
        map.put("group_ad_unit_id",CommonData.getInstance().getRewardVideoAdId());
        map.put("child_ad_unit_id",adNetworkRitId);
        TrackClient.getInstance().track(map);

        // The stored request user id is preferred. When it is absent, the Android ID read through
        // the stored activity takes its place as the slot's user id.
        String userID = SPUtil.getAcsRequestUserID();
        if (userID == null) {
            userID = SystemUtils.getAndroidID(activity);
        }
        AppLogUtils.log(TAG, GsonUtils.getGson().toJson(adData));
        // Each load replaces the previous ad object. The show callbacks below read the mttRewardAd
        // field, so they see whichever instance was created last; the load callback reads
        // loadingAd, the ad of its own load.
        mttRewardAd = new GMRewardAd(activity, CommonData.getInstance().getRewardVideoAdId());
        final GMRewardAd loadingAd = mttRewardAd;

        // Fixed per-network custom strings attached to the slot, one for each network key.
        Map<String,String> customData = new HashMap<>();
        customData.put("pangle", "pangle media_extra");
        customData.put("gdt", "gdt custom data");
        customData.put("ks", "ks custom data");
        customData.put("gromoreExtra", "gromore serverside verify extra data");
        GMAdSlotRewardVideo adSlotRewardVideo = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)  //设置广告是否静音
                .setVolume(1.0f) // 设置声音大小
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setCustomData(customData)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(userID)//用户id
                .setOrientation(1)//期望视频的播放方向
                .build();
        //监听广告的激励回调状态
        mttRewardAd.setRewardAdListener(new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                //广告激励视频开始展示
                AppLogUtils.log(TAG, "onRewardedAdShow");
                Log.e("adState","激励视频1展示");
                LogUtil.wxz("onRewardedAdShow-------激励视频展示成功");
                // Reads the price of the ad actually shown, which replaces the best cached values
                // set on load. The price is also saved into CommonData, where the coin calculation
                // below reads it back.
                GMAdEcpmInfo gmAdEcpmInfo = mttRewardAd.getShowEcpm();
                if (gmAdEcpmInfo != null){
                    adNetworkRitId = gmAdEcpmInfo.getAdNetworkRitId();
                    String preEcpm = gmAdEcpmInfo.getPreEcpm();
                    if (preEcpm != null){
                        adReward2Ecpm = preEcpm;
                        CommonData.getInstance().setEcpm(adReward2Ecpm);
                    }
                }
                // startPlay receives the shared adData, tagged with the network unit id when one
                // is known.
                if (listner != null){
                    if (adNetworkRitId != null){
                        adData.setAdSourceId(adNetworkRitId);
                    }
                    listner.startPlay(adData);
                }

                // Called with true here on show and with false in onVideoComplete.
                SPUtil.putAdCompletionTimes(true);

                // Reporting errors are caught and logged, so the toast and the coin logic below
                // still run.
                try {
                    LogUtil.wxz("获取在线时长异常---onLineSeconds==="+CommonData.getInstance().getOnLineMinutes());
                    if (gmAdEcpmInfo != null){
                        LogUtil.wxz("bestEcpm---getAdNetworkPlatformName==="+gmAdEcpmInfo.getAdNetworkPlatformName()+"---getAdNetworkRitId==="+gmAdEcpmInfo.getAdNetworkRitId()+"----getReqBiddingType==="+gmAdEcpmInfo.getReqBiddingType());
                    }
                    int  biddingType = 0;
                    String platformName = "";
                    String ritId = "";
                    // Platform name, unit id and bidding type stay as empty strings and 0 when the
                    // shown ad gives no price info.
                    if (gmAdEcpmInfo != null){
                        platformName = gmAdEcpmInfo.getAdNetworkPlatformName();
                        ritId = gmAdEcpmInfo.getAdNetworkRitId();
                        biddingType = gmAdEcpmInfo.getReqBiddingType();
                    }
                    AdReportedUtils.adShowReported("ad_show","reward",adReward2Ecpm,"",mActivity,CommonData.getInstance().getOnLineMinutes(),platformName,ritId,biddingType);
                }catch (Exception e){
                    LogUtil.wxz("获取在线时长异常==="+e);
                }

                AppLogUtils.log(TAG, "onRewardedAdShow:" + adReward2Ecpm + " adFullEcpm" + adNetworkRitId
                +" REWARD_VIDEO_AD_UNIT_ID_2 : "+CommonData.getInstance().getRewardVideoAdId());

                Map<String ,Object> map = new HashMap<>();
                map.put("category","GMRewardAd_onRewardedAdShow");
                map.put("group_ad_unit_id",CommonData.getInstance().getRewardVideoAdId());
                map.put("child_ad_unit_id",adNetworkRitId);
                map.put("ecpm",adReward2Ecpm);
                TrackClient.getInstance().track(map);
                //展示
                int score = CommonData.getInstance().getTotalTureAnswerTv();
                if (score < 5) {
                    ToastUtil.showLong("再答对"+(5- score)+"题，即可提现新人红包");
                }else if (score == 5) {
                    ToastUtil.showLong("看完本次视频，即可提现新人红包");
                }else if (score < 20) {
                    ToastUtil.showLong("再答"+(20- score)+"题，即可解锁大额红包奖励");
                }else if (score == 20){
                    ToastUtil.showLong("看完本次视频，解锁大额红包提现项");
                }else {
                    ToastUtil.showLong("看完视频，获得翻倍红包奖励");
                }


                // Coins are credited here on show, not on reward verification, and only while the
                // correct-answer count is below 5.
                if (CommonData.getInstance().getTotalTureAnswerTv() < 5){
                    //累加奖励
                    float tempCoin;
                    String defEcpm = CommonData.getInstance().getEcpm();
                    if (defEcpm == null) {
                        defEcpm = "0.00";
                    }

                    // The price string is divided by 100 before tiering. For example, "4500" gives
                    // 45, which falls in the 30 to 50 tier and yields 0.2. A missing price counts
                    // as "0.00" and gets the lowest tier, 0.1.
                    float ecpmValue = Float.valueOf(defEcpm) / 100;

                    // Each tier includes its upper bound. Only a NaN value fails every comparison
                    // and reaches the final else with 0.0.
                    if(ecpmValue <= 30){
                        tempCoin = 0.1f;
                    }else if(ecpmValue > 30 && ecpmValue <= 50){
                        tempCoin = 0.2f;
                    }else if(ecpmValue > 50 && ecpmValue <= 100){
                        tempCoin = 0.3f;
                    }else if(ecpmValue > 100 && ecpmValue <= 150){
                        tempCoin = 0.4f;
                    }else if(ecpmValue > 150 && ecpmValue <= 200){
                        tempCoin = 0.5f;
                    }else if(ecpmValue > 200 && ecpmValue <= 400){
                        tempCoin = 0.6f;
                    }else if(ecpmValue > 400){
                        tempCoin = 0.7f;
                    }else {
                        tempCoin = 0.0f;
                    }

                    // Shifts the amount up or down, with equal odds, by 0 to 9 percent of itself.
                    // For 0.2 and a draw of 5, it becomes 0.21 going up or 0.19 going down.
                    if (RandomUtils.random.nextBoolean()) {
                        tempCoin = tempCoin + (tempCoin/100f) * RandomUtils.random.nextInt(10);
                    }else{
                        tempCoin = tempCoin - (tempCoin/100f) * RandomUtils.random.nextInt(10);
                    }

                    // The first reward credits a fixed 3.0 instead of the tiered amount. It then
                    // clears the flag so later shows use the tiers, and stores the shown price as
                    // a float.
                    boolean isFiestReward = CommonData.getInstance().isFirstReward();
                    if (isFiestReward){
                        CommonData.getInstance().setIngots(CommonData.getInstance().getIngots() + 3.0f);
                        CommonData.getInstance().setFirstReward(false);
                        float firstEcpmValue = Float.valueOf(adReward2Ecpm);
                        LogUtil.wxz("激励视频保存第一次ecpm-------firstEcpmValue=="+firstEcpmValue);
                        CommonData.getInstance().setFirstRewardEcpm(firstEcpmValue);
                    }else{
                        CommonData.getInstance().setIngots(CommonData.getInstance().getIngots() + tempCoin);
                    }

                }
            }

            @Override
            public void onRewardClick() {
                //广告激励视频点击回调
                AppLogUtils.log(TAG, "onRewardClick");
                // Refreshes the price and unit id from the shown ad the same way onRewardedAdShow
                // does, so the click report below carries the shown ad's values.
                GMAdEcpmInfo gmAdEcpmInfo = mttRewardAd.getShowEcpm();
                if (gmAdEcpmInfo != null){
                    adNetworkRitId = gmAdEcpmInfo.getAdNetworkRitId();
                    String preEcpm = gmAdEcpmInfo.getPreEcpm();
                    if (preEcpm != null){
                        adReward2Ecpm = preEcpm;
                        CommonData.getInstance().setEcpm(adReward2Ecpm);
                    }
                }

                try {
                    int  biddingType = 0;
                    String platformName = "";
                    String ritId = "";
                    if (gmAdEcpmInfo != null){
                        platformName = gmAdEcpmInfo.getAdNetworkPlatformName();
                        ritId = gmAdEcpmInfo.getAdNetworkRitId();
                        biddingType = gmAdEcpmInfo.getReqBiddingType();
                    }
                    // Same report as on show, but with the event name ad_click.
                    AdReportedUtils.adShowReported("ad_click","reward",adReward2Ecpm,"",mActivity,CommonData.getInstance().getOnLineMinutes(),platformName,ritId,biddingType);
                }catch (Exception e){
                    LogUtil.wxz("获取在线时长异常==="+e);
                }

                Map<String ,Object> map = new HashMap<>();
                map.put("category","GMRewardAd_onRewardClick");
                map.put("group_ad_unit_id",CommonData.getInstance().getRewardVideoAdId());
                map.put("child_ad_unit_id",adNetworkRitId);
                TrackClient.getInstance().track(map);
            }

            @Override
            public void onRewardedAdClosed() {
                //广告激励视频关闭回调
                AppLogUtils.log(TAG, "onRewardedAdClosed");

                // The caller gets verify true on every close, whether or not onRewardVerify ran.
                // onRewardVerify below only tracks.
                if (listner != null) {
                    listner.reward(true, adData);
                }

                //视频关闭后，再预加载下一个视频
                if (mActivity != null) {
                    // The reload goes through loadRewardAd, so it waits for the SDK config if
                    // needed. It also overwrites the activity field with mActivity.
                    loadRewardAd(mActivity, adData);
                }


                AppLogUtils.log(TAG, "onRewardedAdClosed---111");
                Map<String ,Object> map = new HashMap<>();
                map.put("category","GMRewardAd_onRewardedAdClosed");
                map.put("group_ad_unit_id",CommonData.getInstance().getRewardVideoAdId());
                map.put("child_ad_unit_id",adNetworkRitId);
                TrackClient.getInstance().track(map);
                AppLogUtils.log(TAG, "onRewardedAdClosed---111222");
                // At the listed correct-answer counts, this block only writes a log line saying
                // whether mDialog and its context exist.
                int totalTureAnswerTv = CommonData.getInstance().getTotalTureAnswerTv();
                if (totalTureAnswerTv == 10 ||
                        totalTureAnswerTv == 55 ||
                        totalTureAnswerTv == 145 ||
                        totalTureAnswerTv == 280 ||
                        totalTureAnswerTv == 540 ||
                        totalTureAnswerTv == 1620 ||
                        totalTureAnswerTv == 2120 ||
                        totalTureAnswerTv == 2720 ||
                        totalTureAnswerTv == 3520 ||
                        totalTureAnswerTv == 5420
                ) {

                    AppLogUtils.log(TAG, "onRewardedAdClosed---1112223333");
                    if (mDialog != null && mDialog.getContext() != null){
                        AppLogUtils.log(TAG, "mDialog不空------显示show");
                    }else {
                        AppLogUtils.log(TAG, "mDialog为空------");
                    }
                }
                AppLogUtils.log(TAG, "onRewardedAdClosed---11122233334444------totalTureAnswerTv=="+totalTureAnswerTv);
                // Stores the close time in CommonData as the latest interstitial show time.
                CommonData.getInstance().setLatestADInterstitialShowTime(System.currentTimeMillis());
            }

            @Override
            public void onVideoComplete() {
                //广告激励视频播放完成回调
                AppLogUtils.log(TAG, "onVideoComplete");
                // Called with false here, against the true passed in onRewardedAdShow.
                SPUtil.putAdCompletionTimes(false);
                Map<String ,Object> map = new HashMap<>();
                map.put("category","GMRewardAd_onVideoComplete");
                map.put("group_ad_unit_id",CommonData.getInstance().getRewardVideoAdId());
                map.put("child_ad_unit_id",adNetworkRitId);
                TrackClient.getInstance().track(map);
            }

            @Override
            public void onVideoError() {
                //广告激励视频播放出错回调
                AppLogUtils.log(TAG, "onVideoError");

                Map<String ,Object> map = new HashMap<>();
                map.put("category","GMRewardAd_onVideoError");
                map.put("group_ad_unit_id",CommonData.getInstance().getRewardVideoAdId());
                map.put("child_ad_unit_id",adNetworkRitId);
                TrackClient.getInstance().track(map);

                // A playback error falls back to a full-screen ad, using the activity field set by
                // the latest loadRewardAd call.
                showFullAdWhenRewardFail(activity,adData,"onVideoError");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                //广告激励视频验证结果回调
                AppLogUtils.log(TAG, "onRewardVerify");

                Map<String ,Object> map = new HashMap<>();
                map.put("category","GMRewardAd_onRewardVerify");
                map.put("group_ad_unit_id",CommonData.getInstance().getRewardVideoAdId());
                map.put("child_ad_unit_id",adNetworkRitId);
                // Only tracked. The caller's reward comes from onRewardedAdClosed, not from this
                // verification.
                TrackClient.getInstance().track(map);


            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                //广告激励视频播放失败回调
                AppLogUtils.log(TAG, "onRewardedAdShowFail" + adError.toString());

                Map<String ,Object> map = new HashMap<>();
                map.put("category","GMRewardAd_onRewardedAdShowFail");
                map.put("group_ad_unit_id",CommonData.getInstance().getRewardVideoAdId());
                map.put("child_ad_unit_id",adNetworkRitId);
                map.put("ad_error_code",adError.code);
                map.put("ad_error_message",adError.message);
                TrackClient.getInstance().track(map);

                // A show failure falls back to a full-screen ad in the same way as a playback
                // error.
                showFullAdWhenRewardFail(activity,adData,"onRewardedAdShowFail");
            }

            @Override
            public void onSkippedVideo() {
                //广告激励视频跳过回调
                AppLogUtils.log(TAG, "onSkippedVideo");
                Map<String ,Object> map = new HashMap<>();
                map.put("category","GMRewardAd_onSkippedVideo");
                map.put("group_ad_unit_id",CommonData.getInstance().getRewardVideoAdId());
                map.put("child_ad_unit_id",adNetworkRitId);
                TrackClient.getInstance().track(map);
            }
        });
        mttRewardAd.loadAd(adSlotRewardVideo, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                //广告加载完毕
                AppLogUtils.log(TAG, "onRewardVideoAdLoad");

                // Clears the pending start time, then logs all bidding, best and cached prices
                // through printLoadAdInfo.
                loadStart = 0;
                printLoadAdInfo();
                // The best ECPM in the cache ("0.0D" when it has no price) is what checkAdStatus
                // returns until a show or a failure replaces it.
                GMAdEcpmInfo gmAdEcpmInfo = loadingAd.getBestEcpm();
                if (gmAdEcpmInfo != null){
                    adReward2Ecpm = gmAdEcpmInfo.getPreEcpm() != null ? gmAdEcpmInfo.getPreEcpm() : "0.0D";
                    adNetworkRitId = gmAdEcpmInfo.getAdNetworkRitId();
                    AppLogUtils.log(TAG, "adReward2Ecpm :" + adReward2Ecpm);
                    AppLogUtils.log(TAG, "adNetworkRitId :" + adNetworkRitId);
                }else {
                    AppLogUtils.log(TAG, "getBestEcpm null");
                }

                Map<String ,Object> map = new HashMap<>();
                map.put("category","GMRewardAd_onRewardVideoAdLoad");
                map.put("group_ad_unit_id",CommonData.getInstance().getRewardVideoAdId());
                map.put("child_ad_unit_id",adNetworkRitId);
                TrackClient.getInstance().track(map);
            }

            @Override
            public void onRewardVideoLoadFail(AdError loadAdError) {
                //奖励视频加载失败回调
                AppLogUtils.log(TAG, "onRewardVideoLoadFail" + loadAdError.toString());

                // Counts consecutive failures with code 20005, and any other code resets the
                // count. The retry delay below is chosen from this count.
                if(loadAdError.code == 20005){
                    adError20005Count++;
                }else {
                    adError20005Count = 0;
                }

                // The caller hears of the failure once and is then dropped. A later show registers
                // a new listener.
                if (listner != null) {
                    listner.error(String.valueOf(loadAdError.code), adData);
                    listner = null;
                }
                //判断 是否stop
                if (XSAdSdk.isMindError(String.valueOf(loadAdError.code))) {
                    loadStart = 0;
                }

                // Retries only after a show has set mActivity. A background thread waits 2 s while
                // fewer than 10 consecutive 20005 failures are counted, and 20 s from then on. For
                // example, it waits 2 s after the ninth and 20 s after the tenth. It then runs
                // loadRewardAd on the activity's UI thread.
                if (mActivity != null) {
                    // 延时后重新加载，连续20005错误较多时拉长间隔
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (adError20005Count < 10) {
                                    Thread.sleep(2000);
                                }else {
                                    Thread.sleep(20000);
                                }

                            } catch (InterruptedException e) {
                                // An interrupt ends the wait early, and the reload still runs.
                                e.printStackTrace();
                            }

                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadRewardAd(mActivity, adData);
                                }
                            });
                        }
                    }).start();
                }

                // Resets the price to the default, so checkAdStatus reports no price after a
                // failure.
                adReward2Ecpm = "0.0D";
                AdReportedUtils.videoReported("ad_error","reward",adReward2Ecpm,loadAdError.message,mActivity);
                //采集
                Map<String ,Object> map = new HashMap<>();
                map.put("category","GMRewardAd_onRewardVideoLoadFail");
                map.put("group_ad_unit_id",CommonData.getInstance().getRewardVideoAdId());
                map.put("child_ad_unit_id",adNetworkRitId);
                map.put("ad_error_code",loadAdError.code);
                map.put("ad_error_message",loadAdError.message);
                TrackClient.getInstance().track(map);
            }

            @Override
            public void onRewardVideoCached() {
                //三方的视频物料缓存成功的回调
                AppLogUtils.log(TAG, "onRewardVideoCached");
                // Only tracked: caching the network's video material changes no state here.
                Map<String ,Object> map = new HashMap<>();
                map.put("category","GMRewardAd_onRewardVideoCached");
                map.put("group_ad_unit_id",CommonData.getInstance().getRewardVideoAdId());
                map.put("child_ad_unit_id",adNetworkRitId);
                TrackClient.getInstance().track(map);
            }
        });
    }

    @Override
    public void preLoad() {

    }

    @Override
    public void clearPlay() {

    }

    /**
     * Checks the ad switch and passes the call to showRewardedVideo, which repeats the same check.
     * When ads are disabled, the listener gets error with an empty code and a new AdData, not the
     * caller's data.
     */
    @Override
    public void showVideo(Activity activity, AdData data, XSAdSdk.OnAdShowListner listner) {
        if (!CommonData.getInstance().getEnabledAd()) {
            LogUtil.wxz("激励视频-----showVideo---开关拦截");
            if (listner != null) {
                listner.error("", new AdData());
            }
            return;
        }

        showRewardedVideo(activity,data,listner );
    }

    /**
     * Same switch check as showVideo, so direct callers are also blocked when ads are disabled.
     */
    public void showRewardedVideo(Activity activity, AdData data, XSAdSdk.OnAdShowListner listner) {
        if (!CommonData.getInstance().getEnabledAd()) {
            LogUtil.wxz("激励视频-----showRewardedVideo---开关拦截");
            if (listner != null) {
                listner.error("", new AdData());
            }
            return;
        }

        AppLogUtils.log(TAG, "showRewardedVideo");
        // Sets the application-wide rewarded_video flag on every call that passes the switch,
        // including the debug path.
        AppApplication.rewarded_video = true;

        // Stores data, listener and activity in the shared fields before anything else, so the
        // callbacks of an already loaded ad report to this caller.
        this.adData = data;
        this.listner = listner;
        this.mActivity = activity;

        // In debug builds a local dialog stands in for the ad, and startPlay is called at once.
        if (AppConstant.isDebug) {
            // When the dialog is already showing, the call returns without calling startPlay
            // again.
            if (getFalseDialog().isShowing()) {
                return;
            }

            getFalseDialog().show();
            if (listner != null) {
                listner.startPlay(data);
            }
            return;
        }

        // Plays only when an ad exists and the SDK reports it ready. Otherwise a new load starts
        // and a full-screen ad is requested at the same time. This call is then served by the
        // full-screen ad, and the new load serves a later one.
        if (mttRewardAd != null && mttRewardAd.isReady()) {
            LogUtil.wxz("激励视频-----showRewardedVideo---广告已经预加载");
            //广告加载成功，可以播放
            AppLogUtils.log(TAG, "广告已经预加载");
            mttRewardAd.showRewardAd(activity);
        } else {
            LogUtil.wxz("激励视频-----showRewardedVideo---广告未预加载,加载");
            AppLogUtils.log(TAG, "广告未预加载,加载");
            loadRewardAd(activity, data);

            //补量加载全屏视频
            showFullAdWhenRewardFail(mActivity,data,"showRewardedVideo未预加载");
        }
    }

    /**
     * Returns the price string, not a readiness state. It is the best cached price after a load,
     * the shown price after a show or click, and "0.0D" at first or after a load failure.
     */
    @Override
    public String checkAdStatus() {
        return this.adReward2Ecpm;
    }

    /**
     * Built for mActivity and reused until a call comes from another activity. Its handlers read
     * the adData and listner fields, so they follow the latest showRewardedVideo call.
     */
    private TextWatchAdDialog getFalseDialog() {
        if (mActivity == null) {
            return null;
        }

        // Rebuilds the dialog when none exists or when it belongs to another activity. Otherwise
        // the existing dialog and its listener are reused.
        if (mDialog == null || mDialog.getOwnerActivity() != mActivity) {
            mDialog = new TextWatchAdDialog(mActivity);
            mDialog.setOwnerActivity(mActivity);
            mDialog.setLayoutChange(2);
            mDialog.setOnListener(new TextWatchAdDialog.OnListener() {
                @Override
                public void OnClickJumpVideo() {
                    // Skip and complete both report verify true. They differ only in the jump flag
                    // set on the shared adData.
                    adData.setJumpAd(true);
                    if (listner != null) {
                        listner.reward(true, adData);
                    }
                }

                @Override
                public void OnClickComplete() {
                    adData.setJumpAd(false);
                    if (listner != null) {
                        listner.reward(true, adData);
                    }
                }

                @Override
                public void OnClickAdLoadFaile() {
                    if (listner != null) {
                        // A load failure in the dialog reports code 10000 to the caller.
                        listner.error("10000", adData);
                    }
                }
            });
        }

        return mDialog;
    }

    /**
     * Consecutive 20005 load failures, read by the retry thread to choose its delay.
     */
    private int adError20005Count = 0;

    @Override
    public String getVideoType() {
        return "Reward2";
    }

    /**
     * Logs three views of the latest ad's prices at error level: each multi-bidding entry, the
     * best entry in the real-time fill or cache, and the whole cache. Each null result is logged
     * in its place. Returns without logging when no ad exists.
     */
    public void printLoadAdInfo() {
        if (mttRewardAd == null) {
            return;
        }
        // 多阶+client相关信息
        List<GMAdEcpmInfo> list =  mttRewardAd.getMultiBiddingEcpm();
        if (list != null) {
            for (GMAdEcpmInfo info: list) {
                Log.e(TAG, "***多阶+client相关信息*** AdNetworkPlatformId" + info.getAdNetworkPlatformId()
                        + "  AdNetworkRitId:" + info.getAdNetworkRitId()
                        + "  ReqBiddingType:" + info.getReqBiddingType()
                        + "  PreEcpm:" + info.getPreEcpm()
                        + "  LevelTag:" + info.getLevelTag()
                        + "  ErrorMsg:" + info.getErrorMsg()
                        + "  request_id:" + info.getRequestId()
                        + "  SdkName:" + info.getAdNetworkPlatformName()
                        + "  CustomSdkName:" + info.getCustomAdNetworkPlatformName());
            }
        } else {
            Log.e(TAG, "printLoadAdInfo: getMultiBiddingEcpm null");
        }

        // 实时填充/缓存池中价格最优的代码位信息
        GMAdEcpmInfo bestEcpm = mttRewardAd.getBestEcpm();
        if (bestEcpm != null) {
            Log.e(TAG, "***实时填充/缓存池中价格最优的代码位信息*** AdNetworkPlatformId" + bestEcpm.getAdNetworkPlatformId()
                    + "  AdNetworkRitId:" + bestEcpm.getAdNetworkRitId()
                    + "  ReqBiddingType:" + bestEcpm.getReqBiddingType()
                    + "  PreEcpm:" + bestEcpm.getPreEcpm()
                    + "  LevelTag:" + bestEcpm.getLevelTag()
                    + "  ErrorMsg:" + bestEcpm.getErrorMsg()
                    + "  request_id:" + bestEcpm.getRequestId()
                    + "  SdkName:" + bestEcpm.getAdNetworkPlatformName()
                    + "  CustomSdkName:" + bestEcpm.getCustomAdNetworkPlatformName());
        } else {
            Log.e(TAG, "printLoadAdInfo: getBestEcpm null");
        }

        // 缓存池中全部的信息
        List<GMAdEcpmInfo> cacheList =  mttRewardAd.getCacheList();
        if (cacheList != null) {
            for (GMAdEcpmInfo info: cacheList) {
                Log.e(TAG, "***缓存池的全部信息*** AdNetworkPlatformId" + info.getAdNetworkPlatformId()
                        + "  AdNetworkRitId:" + info.getAdNetworkRitId()
                        + "  ReqBiddingType:" + info.getReqBiddingType()
                        + "  PreEcpm:" + info.getPreEcpm()
                        + "  LevelTag:" + info.getLevelTag()
                        + "  ErrorMsg:" + info.getErrorMsg()
                        + "  request_id:" + info.getRequestId()
                        + "  SdkName:" + info.getAdNetworkPlatformName()
                        + "  CustomSdkName:" + info.getCustomAdNetworkPlatformName());
            }
        } else {
            Log.e(TAG, "printLoadAdInfo: getCacheList null");
        }
    }

    /**
     * Requests a full-screen ad from ADFullManager in place of the reward video. When data has a
     * null source or source "2", it returns without requesting. Other sources and null data differ
     * only in the log line.
     */
    public void showFullAdWhenRewardFail(Activity activity, AdData data, String loseReason) {
        LogUtil.wxz("showFullAdWhenRewardFail---激励视频失败使用全屏视频补量-----"+loseReason);
        if (data != null) {
            if (data.getSource() == null){
                LogUtil.wxz("showFullAdWhenRewardFail-----adData.getSource为空触发激励视频--新人已经改为只显示全屏 不显示激励视频 直接返回即可");
                return;
            }
            if (data.getSource().equals("2")) {
                LogUtil.wxz("showFullAdWhenRewardFail-----复活已经单独添加了补量 直接返回");
                return;
            }else if (data.getSource().equals("1001")) {
                LogUtil.wxz("showFullAdWhenRewardFail-----每对5题触发激励视频");
            }else if (data.getSource().equals("1006")) {
                LogUtil.wxz("showFullAdWhenRewardFail-----点击任务 领取奖励触发激励视频");
            }else {
                LogUtil.wxz("showFullAdWhenRewardFail-----其他触发激励视频"+data.getSource());
            }
        }else {
            LogUtil.wxz("showFullAdWhenRewardFail-----adData为空触发激励视频");
        }
        // This listener logs and passes each callback on to the listener of the reward video's
        // caller, which the full-screen ad fills in for.
        final XSAdSdk.OnAdShowListner caller = listner;
        ADFullManager.getInstance().showVideo(activity, data, new XSAdSdk.OnAdShowListner() {
            @Override
            public void startPlay(AdData adData) {
                LogUtil.wxz("showFullAdWhenRewardFail---激励视频失败使用全屏视频补量-----OnAdShowListner---startPlay");
                LogUtil.wxz("onRewardedAdShow-------全屏补量展示成功");
                // Each callback below logs and then passes its arguments unchanged to the captured
                // listener, skipping the call when it is null.
                if (caller != null) {
                    caller.startPlay(adData);
                }
            }

            @Override
            public void reward(boolean verify, AdData adData) {
                LogUtil.wxz("showFullAdWhenRewardFail---激励视频失败使用全屏视频补量-----OnAdShowListner---reward");
                if (caller != null) {
                    caller.reward(verify, adData);
                }
            }

            @Override
            public void timeout(AdData adData) {
                LogUtil.wxz("showFullAdWhenRewardFail---激励视频失败使用全屏视频补量-----OnAdShowListner---timeout");
                if (caller != null) {
                    caller.timeout(adData);
                }
            }

            @Override
            public void error(String code, AdData adData) {
                LogUtil.wxz("showFullAdWhenRewardFail---激励视频失败使用全屏视频补量-----OnAdShowListner---error");
                if (caller != null) {
                    caller.error(code, adData);
                }
            }

            @Override
            public void adShow(AdData adData) {
                LogUtil.wxz("showFullAdWhenRewardFail---激励视频失败使用全屏视频补量-----OnAdShowListner---adShow");
                if (caller != null) {
                    caller.adShow(adData);
                }
            }

            @Override
            public void onClose() {
                LogUtil.wxz("showFullAdWhenRewardFail---激励视频失败使用全屏视频补量-----OnAdShowListner---onClose");
                if (caller != null) {
                    caller.onClose();
                }
            }

        });
    }

}
