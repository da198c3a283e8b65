/*
 * Loads and shows a full-screen interstitial video through the mediation SDK, using one shared
 * instance, and reports each step of the ad's life to tracking and ad reporting. Callers enter
 * through showVideo or showFullVideo, which store the activity, AdData and listener. They then
 * either show an ad that is already ready or start loadRewardAd. loadRewardAd runs loadAd at once
 * when the SDK config has loaded, or waits for it through the config callback. loadAd builds a new
 * ad object, attaches the show listener and the load callback, and those callbacks update the
 * shared eCPM and network fields, credit ingots in CommonData, and reload or retry. In debug
 * builds a TextWatchAdDialog is shown instead of an ad, and its buttons drive the same listener.
 */
package com.valrera.android.sdk.manager;

import android.app.Activity;
import android.util.Log;

import com.welrotec.common.data.CommonData;
import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.welrotec.cyzqb.sdk.TrackClient;
import com.welrotec.cyzqb.utils.GsonUtils;
import com.welrotec.cyzqb.utils.SystemUtils;
import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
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
import java.util.Map;

/**
 * Every caller shares one instance through getInstance. The fields below are therefore overwritten
 * by whichever call came last, and the SDK callbacks read them when they fire, not when they were
 * registered.
 */
public class ADFullManager implements IAdVideoService {

    /**
     * Created on the first getInstance call and never replaced.
     */
    private static ADFullManager adManager;
    private static final String TAG = "ADFullManager";
    /**
     * Set only by onAdLoadStart, and only while it is 0. It goes back to 0 when
     * XSAdSdk.isMindError accepts a load-failure code or the dialog's "10000" code.
     */
    private volatile long loadStart = 0L;
    /**
     * Set by loadRewardAd. Used to build the ad, to size the slot to the screen, and to post the
     * delayed retry back to the UI thread.
     */
    private Activity activity;
    /**
     * Set only by showFullVideo. Reports, reloads after close or failure, and the debug dialog all
     * use it, so none of these run before the first show.
     */
    private Activity mActivity;
    /**
     * Overwritten by both loadRewardAd and showFullVideo. Each listener callback receives
     * whichever AdData was stored last.
     */
    private AdData adData;
    /**
     * Set by showFullVideo. It is cleared after a load failure or the dialog's load-fail button,
     * so later callbacks skip it until the next show passes a listener again.
     */
    private XSAdSdk.OnAdShowListner listner;
    private TextWatchAdDialog mDialog;
    /**
     * Always the newest ad object, because loadAd replaces it on every call. showFullVideo checks
     * its readiness and shows it.
     */
    private GMInterstitialFullAd mInterstitialFullAd;
    /**
     * eCPM string of the latest loaded, shown or clicked ad. A load failure resets it to the
     * initial "0.0D". Float.valueOf accepts that suffix, so parsing it gives 0.0.
     */
    private String adFullEcpm = "0.0D";
    /**
     * Null until a load or show reports network info. Every tracking event sends it as
     * child_ad_unit_id.
     */
    private String adNetworkRitId;

    /**
     * There is no locking here, so the single instance holds only as long as callers reach this
     * from one thread.
     */
    public static ADFullManager getInstance() {
        if (adManager == null) {
            adManager = new ADFullManager();
        }
        return adManager;
    }

    /**
     * Registered by loadRewardAd when the config has not loaded yet. configLoad then runs loadAd
     * with the activity and AdData from the latest loadRewardAd call.
     */
    private GMSettingConfigCallback gmSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            AppLogUtils.log(TAG, "配置加载成功");
            loadAd();
        }
    };


    /**
     * Reads the activity and adData fields, so loadRewardAd must set them first. It builds a fresh
     * ad each time, attaches the show listener, then starts the load. The load's result arrives
     * only through the callbacks below.
     */
    private void loadAd() {
        LogUtil.wxz("wxzlog","ADFullManager-------loadAd---开始");
        AppLogUtils.log(TAG, "loadRewardAd" + GsonUtils.getGson().toJson(adData));
        Map<String, Object> eventEntity = new HashMap<>();
        eventEntity.put("category", "InterstitialFullAd_loadAd");
        eventEntity.put("group_ad_unit_id", CommonData.getInstance().getFullVideoAdId());
        eventEntity.put("child_ad_unit_id", adNetworkRitId);
        TrackClient.getInstance().track(eventEntity);
        // Uses the stored request user ID. When none is stored, it falls back to the device
        // Android ID for the same activity.
        String userid = SPUtil.getAcsRequestUserID();
        if (userid == null) {
            userid = SystemUtils.getAndroidID(activity);
        }
        // Each load replaces mInterstitialFullAd with a new instance. The listener methods read
        // the field; the load callback reads loadingAd, the ad of its own load.
        mInterstitialFullAd = new GMInterstitialFullAd(activity, CommonData.getInstance().getFullVideoAdId());
        final GMInterstitialFullAd loadingAd = mInterstitialFullAd;

        // Sizes the slot to the full screen width and height, at volume 1.0. It sends the reward
        // name, a reward amount of 3, orientation 1, an empty custom-data map and bid
        // notification. Both the Baidu and GDT option builders are left at their defaults.
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(UIUtils.getScreenWidth(activity), UIUtils.getScreenHeight(activity)).setVolume(1.0F)
                .setUserID(userid)
                .setCustomData(new HashMap<String, Object>())
                .setRewardName("金币")
                .setRewardAmount(3)
                .setOrientation(1)
                .setBidNotify(true).build();
        LogUtil.wxz("wxzlog","ADFullManager-------loadAd----中间");
        mInterstitialFullAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                LogUtil.wxz("wxzlog","ADFullManager----onInterstitialFullShow---展示全屏视频");
                AppLogUtils.log(TAG, "onInterstitialFullShow");
                Log.e("adState", "展示全屏视频 ");
                // Show info may be null. When it carries a pre-eCPM, it replaces adFullEcpm and
                // CommonData's eCPM, and the coin formula below reads that value back from
                // CommonData.
                GMAdEcpmInfo showEcpm = mInterstitialFullAd.getShowEcpm();
                if (showEcpm != null) {
                    String ecpm = showEcpm.getPreEcpm();
                    if (ecpm != null) {
                        adFullEcpm = ecpm;
                        CommonData.getInstance().setEcpm(ecpm);
                    }
                    adNetworkRitId = showEcpm.getAdNetworkRitId();
                }
                // The source ID goes into adData only when a listener is present. startPlay then
                // receives the network ID that was just read.
                if (listner != null) {
                    if (adNetworkRitId != null) {
                        adData.setAdSourceId(adNetworkRitId);
                    }
                    listner.startPlay(adData);
                }
                // Stores true when the ad shows; onVideoComplete stores false for the same key.
                SPUtil.putAdCompletionTimes(true);

                // With no show info, the report gets an empty platform name, an empty rit ID and
                // bidding type 0.
                String platformName = "";
                if (showEcpm != null) {
                    platformName = showEcpm.getAdNetworkPlatformName();
                }
                String ritId = "";
                if (showEcpm != null) {
                    ritId = showEcpm.getAdNetworkRitId();
                }
                int biddingType = 0;
                if (showEcpm != null) {
                    biddingType = showEcpm.getReqBiddingType();
                }
                AdReportedUtils.adShowReported("ad_show", "full", adFullEcpm, "",
                        mActivity, CommonData.getInstance().getOnLineMinutes(),
                        platformName, ritId, biddingType);
                AppLogUtils.log(TAG, "adFullEcpm:" + adFullEcpm + " adNetworkRitId" + adNetworkRitId);

                Map<String, Object> eventEntity = new HashMap<>();
                eventEntity.put("category", "GMInterstitialFullAd_onInterstitialFullShow");
                eventEntity.put("group_ad_unit_id", CommonData.getInstance().getFullVideoAdId());
                eventEntity.put("child_ad_unit_id", adNetworkRitId);
                eventEntity.put("ecpm", adFullEcpm);

                TrackClient.getInstance().track(eventEntity);

                // Picks a progress toast from the count of correct answers. Below 5 it counts down
                // to 5, so 3 gives "2 more". Exactly 5 and exactly 20 get their own messages.
                // Between 6 and 19 it counts down to 20, so 12 gives "8 more". Above 20 it shows
                // the last message.
                int totalTF = CommonData.getInstance().getTotalTureAnswerTv();
                if (totalTF < 5) {
                    int remaining = 5 - totalTF;
                    ToastUtil.showLong("再答对" + remaining + "题，即可提现新人红包");
                } else {
                    if (totalTF==5) {
                        ToastUtil.showLong("看完本次视频，即可提现新人红包");
                    } else {
                        if (totalTF < 20) {
                            int remaining = 20 - totalTF;
                            ToastUtil.showLong("再答" + remaining + "题，即可解锁大额红包奖励");
                        } else {
                            if (totalTF==20) {
                                ToastUtil.showLong("看完本次视频，解锁大额红包提现项");
                            } else {
                                ToastUtil.showLong("看完视频，获得翻倍红包奖励");
                            }
                        }
                    }
                }
                //奖励金币
                if (CommonData.getInstance().getTotalTureAnswerTv() < 5) {
                    String ecpm = CommonData.getInstance().getEcpm();
                    float ratio = 0f;
                    // A null stored eCPM counts as 0. Any other value is divided by 100, so "4500"
                    // becomes 45. A non-numeric string makes Float.valueOf throw
                    // NumberFormatException out of this callback.
                    float ecpmS = Float.valueOf(ecpm==null?"0.00":ecpm) / 100;
                    // Maps the scaled eCPM onto a ratio band. For example, 45 falls in (30, 50]
                    // and gives 0.2; anything at or below 30 gives 0.1, and anything above 400
                    // gives 0.7.
                    if (ecpmS <= 30) {
                        ratio = 0.1f;
                    } else if (ecpmS > 30 && ecpmS <= 50) {
                        ratio = 0.2f;
                    } else if (ecpmS > 50 && ecpmS <= 100) {
                        ratio = 0.3f;
                    } else if (ecpmS > 100 && ecpmS <= 150) {
                        ratio = 0.4f;
                    } else if (ecpmS > 150 && ecpmS <= 200) {
                        ratio = 0.5f;
                    } else if (ecpmS > 200 && ecpmS <= 400) {
                        ratio = 0.6f;
                    } else if (ecpmS > 400) {
                        ratio = 0.7f;
                    }
                    float ecpmValvavoDetail = 0f;
                    // Moves the ratio up or down by 0 to 9 percent of itself. With ratio 0.2, a
                    // true coin flip and nextInt 7, the credit is 0.2 + 0.002 × 7 = 0.214.
                    if (RandomUtils.random.nextBoolean()) {
                        ecpmValvavoDetail = ratio + ratio / 100 * RandomUtils.random.nextInt(10);
                    } else {
                        ecpmValvavoDetail = ratio - ratio / 100 * RandomUtils.random.nextInt(10);
                    }

                    // The first reward ever gives a flat 3 ingots instead of the ratio. It clears
                    // the first-reward flag and saves the current adFullEcpm parsed as a float;
                    // the initial "0.0D" would save 0.0.
                    if (CommonData.getInstance().isFirstReward()){
                        CommonData.getInstance().setIngots(CommonData.getInstance().getIngots() + 3);
                        CommonData.getInstance().setFirstReward(false);
                        float firstEcpmValue=Float.valueOf(adFullEcpm);
                        LogUtil.wxz("全屏视频保存第一次ecpm-------firstEcpmValue=="+firstEcpmValue);
                        CommonData.getInstance().setFirstRewardEcpm(firstEcpmValue);
                    }else {
                        CommonData.getInstance().setIngots(CommonData.getInstance().getIngots() + ecpmValvavoDetail);
                    }
                }

            }

            // A failed show is only logged and tracked. The listener is not told and no reload
            // starts.
            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                LogUtil.wxz("wxzlog","ADFullManager----onInterstitialFullShowFail---");
                AppLogUtils.log(TAG, "onInterstitialFullShowFail" + adError.toString());

                Map<String, Object> eventEntity = new HashMap<>();
                eventEntity.put("category", "GMInterstitialFullAd_onInterstitialFullShowFail");
                eventEntity.put("group_ad_unit_id", CommonData.getInstance().getFullVideoAdId());
                eventEntity.put("child_ad_unit_id", adNetworkRitId);
                eventEntity.put("ad_error_code", adError.code);
                eventEntity.put("ad_error_message", adError.message);

                TrackClient.getInstance().track(eventEntity);

            }

            @Override
            public void onInterstitialFullClick() {
                LogUtil.wxz("wxzlog","ADFullManager----onInterstitialFullClick---");
                AppLogUtils.log(TAG, "onInterstitialFullClick");

                // A click refreshes the eCPM and network ID the same way a show does, then reports
                // "ad_click" with the same fields as the show report.
                GMAdEcpmInfo showEcpm = mInterstitialFullAd.getShowEcpm();
                if (showEcpm != null) {
                    String ecpm = showEcpm.getPreEcpm();
                    if (ecpm != null) {
                        adFullEcpm = ecpm;
                        CommonData.getInstance().setEcpm(ecpm);
                    }
                    adNetworkRitId = showEcpm.getAdNetworkRitId();
                }
                //adNetworkPlatformName
                String platformName = "";
                if (showEcpm != null) {
                    platformName = showEcpm.getAdNetworkPlatformName();
                }
                //adNetworkRitId
                String ritId = "";
                if (showEcpm != null) {
                    ritId = showEcpm.getAdNetworkRitId();
                }
                //reqBiddingType
                int biddingType = 0;
                if (showEcpm != null) {
                    biddingType = showEcpm.getReqBiddingType();
                }
                //上报点击
                AdReportedUtils.adShowReported("ad_click", "full", adFullEcpm, "",
                        mActivity, CommonData.getInstance().getOnLineMinutes(),
                        platformName, ritId, biddingType);

                Map<String, Object> eventEntity = new HashMap<>();
                eventEntity.put("category", "GMInterstitialFullAd_onInterstitialFullClick");
                eventEntity.put("group_ad_unit_id", CommonData.getInstance().getFullVideoAdId());
                eventEntity.put("child_ad_unit_id", adNetworkRitId);

                TrackClient.getInstance().track(eventEntity);
            }

            @Override
            public void onInterstitialFullClosed() {//全屏视频关闭
                LogUtil.wxz("wxzlog","ADFullManager----onInterstitialFullClosed---");
                AppLogUtils.log(TAG, "onInterstitialFullClosed");
                // Rewards the listener with true on every close. The code does not check whether
                // onVideoComplete or onSkippedVideo fired first.
                if (listner != null) {
                    listner.reward(true, adData);
                }
                //加载新的广告
                if (mActivity != null) {
                    loadRewardAd(mActivity, adData);
                }

                Map<String, Object> eventEntity = new HashMap<>();
                eventEntity.put("category", "GMInterstitialFullAd_onInterstitialFullClosed");
                eventEntity.put("group_ad_unit_id", CommonData.getInstance().getFullVideoAdId());
                eventEntity.put("child_ad_unit_id", adNetworkRitId);

                TrackClient.getInstance().track(eventEntity);

                // For these correct-answer counts the block only logs whether mDialog exists with
                // a context. It does not show the dialog.
                int index = CommonData.getInstance().getTotalTureAnswerTv();
                if (index==10||index==55||index==145||index==280||index==540||
                        index==1620||index==2120||index==2720||index==3520||index==5420){
                    try {
                        if (mDialog != null && mDialog.getContext() != null) {
                            AppLogUtils.log(TAG, "mDialog不空------显示show");
                        } else {
                            AppLogUtils.log(TAG, "mDialog为空------");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // onClose comes after reward and the reload. The listener is kept, so it also
                // receives callbacks from the next ad until a new show replaces it.
                if (listner != null) {
                    listner.onClose();
                }
                // Records the close time in CommonData.
                CommonData.getInstance().setLatestADInterstitialShowTime(System.currentTimeMillis());

            }

            @Override
            public void onVideoComplete() {//视频播放完
                LogUtil.wxz("wxzlog","ADFullManager----onVideoComplete---");
                AppLogUtils.log(TAG, "onVideoComplete");
                // Clears the flag that onInterstitialFullShow set to true.
                SPUtil.putAdCompletionTimes(false);

                Map<String, Object> eventEntity = new HashMap<>();
                eventEntity.put("category", "GMInterstitialFullAd_onVideoComplete");
                eventEntity.put("group_ad_unit_id", CommonData.getInstance().getFullVideoAdId());
                eventEntity.put("child_ad_unit_id", adNetworkRitId);

                TrackClient.getInstance().track(eventEntity);

            }

            @Override
            public void onVideoError() {
                LogUtil.wxz("wxzlog","ADFullManager----onVideoError---");
                AppLogUtils.log(TAG, "onVideoError");

                Map<String, Object> eventEntity = new HashMap<>();
                eventEntity.put("category", "GMInterstitialFullAd_onVideoError");
                eventEntity.put("group_ad_unit_id", CommonData.getInstance().getFullVideoAdId());
                eventEntity.put("child_ad_unit_id", adNetworkRitId);

                TrackClient.getInstance().track(eventEntity);
            }

            @Override
            public void onSkippedVideo() {
                LogUtil.wxz("wxzlog","ADFullManager----onSkippedVideo---");
                AppLogUtils.log(TAG, "onSkippedVideo");

                Map<String, Object> eventEntity = new HashMap<>();
                eventEntity.put("category", "GMInterstitialFullAd_onSkippedVideo");
                eventEntity.put("group_ad_unit_id", CommonData.getInstance().getFullVideoAdId());
                eventEntity.put("child_ad_unit_id", adNetworkRitId);

                TrackClient.getInstance().track(eventEntity);
            }

            @Override
            public void onAdOpened() {
                LogUtil.wxz("wxzlog","ADFullManager----onAdOpened---");
                AppLogUtils.log(TAG, "onAdOpened");

                Map<String, Object> eventEntity = new HashMap<>();
                eventEntity.put("category", "GMInterstitialFullAd_onAdOpened");
                eventEntity.put("group_ad_unit_id", CommonData.getInstance().getFullVideoAdId());
                eventEntity.put("child_ad_unit_id", adNetworkRitId);

                TrackClient.getInstance().track(eventEntity);
            }

            @Override
            public void onAdLeftApplication() {
                LogUtil.wxz("wxzlog","ADFullManager----onAdLeftApplication---");
                AppLogUtils.log(TAG, "onAdLeftApplication");

                Map<String, Object> eventEntity = new HashMap<>();
                eventEntity.put("category", "GMInterstitialFullAd_onAdLeftApplication");
                eventEntity.put("group_ad_unit_id", CommonData.getInstance().getFullVideoAdId());
                eventEntity.put("child_ad_unit_id", adNetworkRitId);

                TrackClient.getInstance().track(eventEntity);
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                LogUtil.wxz("wxzlog","ADFullManager----onRewardVerify---");
                AppLogUtils.log(TAG, "onRewardVerify");


                Map<String, Object> eventEntity = new HashMap<>();
                eventEntity.put("category", "GMInterstitialFullAd_onRewardVerify");
                eventEntity.put("group_ad_unit_id", CommonData.getInstance().getFullVideoAdId());
                eventEntity.put("child_ad_unit_id", adNetworkRitId);

                TrackClient.getInstance().track(eventEntity);
            }

        });
        LogUtil.wxz("wxzlog","ADFullManager-------loadAd----结尾");
        // Starts the load with the slot built above. Success or failure arrives in the callback
        // below.
        mInterstitialFullAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(final AdError adError) {

                LogUtil.wxz("wxzlog","ADFullManager-------loadAd----onInterstitialFullLoadFail---adError.code=="+adError.code+adError.toString());
                AppLogUtils.log(TAG, "onInterstitialFullLoadFail" + adError.toString());
                // Counts consecutive failures with code 20005. Any other failure code resets the
                // count to 0, which shortens the retry delay again.
                if (adError.code == 20005) {
                    adError20005Count++;
                } else {
                    adError20005Count = 0;
                }
                // Reporting errors are swallowed so the listener notification and retry below
                // still run.
                try {
                    //加载失败上报
                    AdReportedUtils.videoReported("ad_error", "full", adFullEcpm, adError.message, mActivity);
                } catch (Exception e) {
                }
                // The listener hears about the failure once, as a string code, and is then
                // dropped. A later show must supply it again.
                if (listner != null) {
                    listner.error(String.valueOf(adError.code), adData);
                    listner = null;
                }
                // Only codes accepted by XSAdSdk.isMindError reset loadStart.
                if (XSAdSdk.isMindError(String.valueOf(adError.code))) {
                    loadStart = 0L;
                }
                // Retries only after a show has set mActivity. A background thread waits 2
                // seconds, or 20 seconds once 10 or more 20005 failures have come in a row, then
                // posts loadRewardAd to the UI thread. An interrupted sleep retries early.
                if (mActivity != null) {
                    // Retry after a delay; back off longer after repeated 20005 errors
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (adError20005Count < 10) {
                                    Thread.sleep(2000);
                                } else {
                                    Thread.sleep(20000);
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Posts through the activity field. The retried loadRewardAd then
                            // overwrites that field with mActivity.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadRewardAd(mActivity, adData);
                                }
                            });
                        }
                    }).start();
                }
                // Resets after the failure, so checkAdStatus reports the initial value until
                // another ad loads or shows.
                adFullEcpm = "0.0D";

                Map<String, Object> eventEntity = new HashMap<>();
                eventEntity.put("category", "GMInterstitialFullAd_onInterstitialFullLoadFail");
                eventEntity.put("group_ad_unit_id", CommonData.getInstance().getFullVideoAdId());
                eventEntity.put("child_ad_unit_id", adNetworkRitId);
                eventEntity.put("ad_error_code", adError.code);
                eventEntity.put("ad_error_message", adError.message);

                TrackClient.getInstance().track(eventEntity);
            }

            @Override
            public void onInterstitialFullAdLoad() {
                LogUtil.wxz("wxzlog","ADFullManager-------loadAd----onInterstitialFullAdLoad==");
                AppLogUtils.log(TAG, "onInterstitialFullAdLoad");
                // Reads loadingAd, the ad from this load, so a newer loadAd cannot swap it. The
                // best eCPM updates adFullEcpm but not CommonData; only show and click write
                // CommonData.
                GMAdEcpmInfo bestEcpm = loadingAd.getBestEcpm();
                if (bestEcpm != null) {
                    String ecpm = bestEcpm.getPreEcpm();
                    if (ecpm != null) {
                        adFullEcpm = ecpm;
                    }
                    adNetworkRitId = bestEcpm.getAdNetworkRitId();
                    AppLogUtils.log(TAG, "preEcpm : " + ecpm);
                    AppLogUtils.log(TAG, "adNetworkRitId : " + adNetworkRitId);

                } else {
                    AppLogUtils.log(TAG, "getBestEcpm null");
                }
                // An empty cache list is only logged.
                if (loadingAd.getCacheList() == null) {
                    AppLogUtils.log(TAG, "cacheList null ");
                }

                Map<String, Object> eventEntity = new HashMap<>();
                eventEntity.put("category", "GMInterstitialFullAd_onInterstitialFullAdLoad");
                eventEntity.put("group_ad_unit_id", CommonData.getInstance().getFullVideoAdId());
                eventEntity.put("child_ad_unit_id", adNetworkRitId);

                TrackClient.getInstance().track(eventEntity);
            }

            @Override
            public void onInterstitialFullCached() {
                LogUtil.wxz("wxzlog","ADFullManager-------loadAd----onInterstitialFullCached==");
                AppLogUtils.log(TAG, "onInterstitialFullCached");

                // Caching is only tracked. The ad is shown only when showFullVideo later finds it
                // ready.
                Map<String, Object> eventEntity = new HashMap<>();
                eventEntity.put("category", "GMInterstitialFullAd_onInterstitialFullCached");
                eventEntity.put("group_ad_unit_id", CommonData.getInstance().getFullVideoAdId());
                eventEntity.put("child_ad_unit_id", adNetworkRitId);

                TrackClient.getInstance().track(eventEntity);
            }

        });
    }

    /**
     * Written by the load-failure callback and read by the retry thread to choose its delay.
     */
    private int adError20005Count = 0;

    //加载
    public void loadRewardAd(Activity activity, AdData adData) {
        // Stores the activity and data that loadAd and the config callback read. A second call
        // made before the config arrives overwrites them, so the deferred load uses the latest
        // values.
        this.activity = activity;
        this.adData = adData;

        // When the config has not loaded, the callback is registered and loadAd runs once the SDK
        // has it.
        if (GMMediationAdSdk.configLoadSuccess()) {
            LogUtil.wxz("wxzlog","ADFullManager-------加载调用loadAd");
            loadAd();
        } else {
            LogUtil.wxz("wxzlog","ADFullManager-------loadRewardAd---configLoad");
            GMMediationAdSdk.registerConfigCallback(gmSettingConfigCallback);
        }
    }

    /**
     * Keeps the earliest start time. Later calls change nothing until loadStart is reset to 0.
     */
    synchronized private void onAdLoadStart() {
        if (loadStart == 0L) {
            loadStart = System.currentTimeMillis();
        }
    }

    /**
     * When ads are disabled it calls error with an empty code and a fresh AdData. It then returns
     * without storing the activity, data or listener.
     */
    public void showFullVideo(Activity activity, AdData adVideoData, XSAdSdk.OnAdShowListner listner) {
        if (!CommonData.getInstance().getEnabledAd()) {
            if (listner != null) {
                LogUtil.wxz("wxzlog","showFullVideo----getEnabledAd---listner非空");
                listner.error("", new AdData());
            }
            LogUtil.wxz("wxzlog","showFullVideo----getEnabledAd----直接return");
            return;
        }
        AppLogUtils.log(TAG, "showFullVideo" + GsonUtils.getGson().toJson(adVideoData));
        AppApplication.rewarded_video = true;
        // Stores the data, listener and activity that the SDK callbacks and the dialog read later,
        // replacing those from any earlier show.
        this.adData = adVideoData;
        this.listner = listner;
        this.mActivity = activity;

        // In debug builds no SDK ad is shown. If the dialog is already open it returns without
        // calling startPlay; otherwise it calls startPlay and opens the dialog.
        if (AppConstant.isDebug) {
            if (getFalseDialog().isShowing()) {
                LogUtil.wxz("wxzlog","showFullVideo----getFalseDialog----直接return");
                return;
            } else {
                if (listner != null) {
                    listner.startPlay(adVideoData);
                }
                getFalseDialog().show();
                LogUtil.wxz("wxzlog","showFullVideo----AppConstant.isDebug----直接return");
                return;
            }
        }

        // Shows the ad only if a load has already finished. Otherwise it only starts a load:
        // onInterstitialFullAdLoad never calls showAd, so that ad waits for the next
        // showFullVideo.
        if (mInterstitialFullAd != null && mInterstitialFullAd.isReady()) {
            LogUtil.wxz("wxzlog","showFullVideo----广告已经预加载----显示广告");
            AppLogUtils.log(TAG, "广告已经预加载");
            mInterstitialFullAd.showAd(activity);
        } else {
            LogUtil.wxz("wxzlog","showFullVideo----广告未预加载----loadRewardAd");
            AppLogUtils.log(TAG, "广告未预加载");
            loadRewardAd(activity, adVideoData);
        }
    }


    /**
     * Repeats the disabled-ad check and the rewarded_video flag, then hands off to showFullVideo,
     * which checks and sets them again.
     */
    @Override
    public void showVideo(Activity activity, AdData adVideoData, XSAdSdk.OnAdShowListner listner) {
        if (!CommonData.getInstance().getEnabledAd()) {
            if (listner != null) {
                listner.error("", new AdData());
            }
            return;
        }
        AppApplication.rewarded_video = true;
        showFullVideo(activity, adVideoData, listner);
    }


    /**
     * Returns the eCPM string from the latest load, show or click, or "0.0D" before any load and
     * after a failure.
     */
    @Override
    public String checkAdStatus() {
        return adFullEcpm;
    }

    @Override
    public void clearPlay() {
    }


    @Override
    public void preLoad() {

    }

    /**
     * The dialog is bound to mActivity. A call from another activity builds it again for that
     * one.
     */
    private TextWatchAdDialog getFalseDialog() {
        // Returns null until a show has set mActivity.
        if (mActivity == null) {
            return null;
        }
        // Rebuilt when there is no dialog yet or its owner is not the current mActivity. Otherwise
        // the same dialog and its listener are reused.
        if (mDialog == null || mDialog.getOwnerActivity() != mActivity) {
            mDialog = new TextWatchAdDialog(mActivity);
            mDialog.setOwnerActivity(mActivity);
            mDialog.setLayoutChange(1);
            // The buttons read listner and adData when clicked, not when the dialog was built, so
            // they act on the latest show. Skip and complete both reward with true and differ only
            // in the jump flag.
            mDialog.setOnListener(new TextWatchAdDialog.OnListener() {
                @Override
                public void OnClickJumpVideo() {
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
                    // Reports the fixed code "10000" and then drops the listener, the same way a
                    // real load failure does.
                    if (listner != null) {
                        listner.error("10000", adData);
                        listner = null;
                    }
                    if (XSAdSdk.isMindError("10000")) {
                        loadStart = 0L;
                    }

                }
            });
        }
        return mDialog;
    }

    @Override
    public String getVideoType() {
        // Always returns "Full1".
        return "Full" + "1";
    }


}
