/*
 * Loads and shows one interstitial full-screen ad through the mediation SDK, kept in a singleton
 * shared by all callers. loadRewardAd stores the activity and AdData and starts a load, either at
 * once or from the config callback once the SDK config is ready. showInterstitial passes a request
 * only if the enable flag is on, the minimum interval has passed and the frequency counter allows
 * it; it then shows a preloaded ad or starts a load. The ad's callbacks record eCPM and network
 * rit id, forward show, reward and error events to the caller's OnAdShowListner, report to the
 * backend and track events. A close or a load failure starts another load, so an ad is kept ready;
 * in debug builds a local dialog stands in for the ad.
 */
package com.valrera.android.sdk.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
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
import com.valvavo.android.answer.AppApplication;
import com.valvavo.android.answer.AppConstant;
import com.valvavo.android.answer.ui.dialog.TextWatchAdDialog;
import com.valvavo.android.answer.utils.LogUtil;
import com.valvavo.android.answer.utils.SPUtil;
import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.sdk.utils.AdReportedUtils;
import com.valrera.android.xsbusi.XSAdSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Every callback reads the activity, AdData and listener in the fields at the time it fires, which
 * are those of the latest loadRewardAd or showInterstitial call rather than the ones in place when
 * the ad was requested.
 */
public class ADInterstitialManager {

    // 插屏广告位id
    private static final String GROUP_AD_UNIT_ID = "YOUR_GROUP_AD_UNIT_ID";

    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static ADInterstitialManager adManager;
    private String TAG = "ad_store";
    private GMInterstitialFullAd mInterstitialFullAd;
    private Activity mActivity;
    /**
     * Set only by showInterstitial once all its gates pass. After a load failure reports its
     * error, the field is cleared to null, so the retries that follow report nothing to that
     * caller.
     */
    private XSAdSdk.OnAdShowListner listner;
    /**
     * Holds the last pre-eCPM string, taken from the best eCPM on load and from the show eCPM on
     * show or click. A null eCPM from the SDK keeps the previous value. It is reset to "0.0D" on
     * load failure and passed unchanged to the backend reports.
     */
    private String adInterstitialEcpm = "0.0D";//接收ecpm
    /**
     * Overwritten by every load, show or click that has eCPM info, even when the SDK returns null.
     * Every tracked event sends it as child_ad_unit_id, and onInterstitialFullShow copies it into
     * the AdData.
     */
    private String adNetworkRitId;//接收广告id
    private TextWatchAdDialog mDialog;
    private AdData adData;
    /**
     * The no-argument Handler constructor binds it to the looper of the thread that creates the
     * singleton. Only the debug path in showInterstitial posts to it, and handleMessage ignores
     * the message's what value.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
                // Returns early while the dialog is already up, so repeated debug messages do not
                // fire adShow and startPlay a second time.
                if(getFalseDialog().isShowing()){
                    return;
                }
            try {
                // If show throws, the catch logs the exception and the listener calls after it are
                // skipped.
                getFalseDialog().show();
                // Mirrors the real ad's onInterstitialFullShow: adShow, then startPlay, both with
                // the current AdData.
                if (listner!=null){
                    listner.adShow(adData);
                    listner.startPlay(adData);
                }
            } catch (Exception e) {
                LogUtil.wxz( "getFalseDialog异常--------e=="+e.getLocalizedMessage());
            }

        }
    };

    /**
     * Registered by loadRewardAd while the SDK config is not yet loaded. configLoad runs loadAd
     * with whatever mActivity and adData hold when the config arrives.
     */
    private GMSettingConfigCallback gmSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            // 配置加载成功
            AppLogUtils.log(TAG,"配置加载成功");
            loadAd();
        }
    };

    // 连续 20005 加载失败的次数
    private int adError20005Count = 0;

    /**
     * Each call builds a fresh ad object and replaces mInterstitialFullAd. The show callbacks
     * below read the field, so they see whichever ad the latest load created; the load callback
     * reads loadingAd, the ad of its own load.
     */
    private void loadAd() {

        AppLogUtils.log(TAG, "loadAd");

        // Tracked before the request is made; child_ad_unit_id is whatever the previous load or
        // show recorded, and is null before the first one.
        Map<String, Object> event = new HashMap<>();
        event.put("category", "GMInterstitialFullAd_loadAd");
        event.put("group_ad_unit_id", GROUP_AD_UNIT_ID);
        event.put("child_ad_unit_id", adNetworkRitId);
        TrackClient.getInstance().track(event);

        String requestUserId=SPUtil.getAcsRequestUserID();
        String  userId = "";
        // 同一个人使用相同的id
        if (requestUserId==null){
            userId = SystemUtils.getAndroidID(mActivity);
        }else {
            userId=requestUserId;
        }

       
        // Each load creates a new ad object. Calling loadRewardAd while an ad is ready replaces
        // that ready ad with a new, not yet loaded one.
        mInterstitialFullAd = new GMInterstitialFullAd(mActivity, GROUP_AD_UNIT_ID);
        final GMInterstitialFullAd loadingAd = mInterstitialFullAd;

        // 创建插屏全屏广告请求参数AdSlot
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) // 配置百度adn的扩展参数
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) // 配置gdt的扩展参数
                .setImageAdSize(UIUtils.getScreenWidth(mActivity), UIUtils.getScreenHeight(mActivity))
                .setVolume(1f) //  视频的初始音量
                .setUserID(userId) // 用户id,必传参数
                .setCustomData(new HashMap<>()) // 用户的服务器回调自定义数据，选传
                .setRewardName("金币")
                .setRewardAmount(1)
                .setOrientation(2) // 期望视频的播放方向
                .build();

        // The listener is attached before loadAd so that every show-side event of this ad object
        // arrives. Each handler below tracks an event tagged with the group id and the current
        // adNetworkRitId.
        mInterstitialFullAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                // 插屏全屏广告展示
                AppLogUtils.log(TAG, "onInterstitialFullShow");
                Log.e("adState","插屏广告展示");
                // The SDK may return null here. In that case the previous eCPM and rit id stay,
                // and the report below sends empty platform and rit strings with bidding type 0.
                GMAdEcpmInfo showEcpm = mInterstitialFullAd.getShowEcpm();
                if (showEcpm != null) {
                    // 记录ecpm
                    String ecpm = showEcpm.getPreEcpm();
                    if (ecpm != null) {
                        adInterstitialEcpm = ecpm ;
                    }
                    adNetworkRitId= showEcpm.getAdNetworkRitId();
                }
                // 回调广告开始播放
                if (listner != null) {
                    // 设置广告id 为获取的广告id
                    if (adNetworkRitId != null&&adData!=null) {
                        // Copied only when both the rit id and AdData exist, so the caller sees
                        // which network source filled the impression.
                        adData.setAdSourceId(adNetworkRitId);
                    }
                    listner.adShow(adData);
                    listner.startPlay(adData);
                }

                // Called with true here and with false in onInterstitialFullClosed, so the stored
                // value marks whether an interstitial is on screen.
                SPUtil.putAdCompletionTimes(true);
                //穿山甲上报后台
                String platformName = "";
                String ritId = "";
                int biddingType = 0;
                if (showEcpm != null) {
                    platformName = showEcpm.getAdNetworkPlatformName();
                    ritId = showEcpm.getAdNetworkRitId();
                    // biddingType comes from the request bidding type and stays 0 when no ecpm info
                    // exists.
                    biddingType = showEcpm.getReqBiddingType();
                }
                // Backend report of type "ad_show" for slot kind "insert" with the current eCPM
                // and online minutes. The click handler sends the same report as "ad_click".
                AdReportedUtils.adShowReported("ad_show","insert",adInterstitialEcpm,"",
                        mActivity, CommonData.getInstance().getOnLineMinutes(),platformName,ritId,biddingType);
                AppLogUtils.log(TAG, "adFullEcpm:"+adInterstitialEcpm+" adFullEcpm"+adNetworkRitId);

                Map<String, Object> event = new HashMap<>();
                event.put("category", "GMInterstitialFullAd_onInterstitialFullShow");
                event.put("group_ad_unit_id", GROUP_AD_UNIT_ID);
                event.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(event);
            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                // 插屏全屏广告展示失败
                AppLogUtils.log(TAG, "onInterstitialFullShowFail");

                Map<String, Object> event = new HashMap<>();
                event.put("category", "GMInterstitialFullAd_onInterstitialFullShowFail");
                event.put("group_ad_unit_id", GROUP_AD_UNIT_ID);
                event.put("child_ad_unit_id", adNetworkRitId);
                event.put("ad_error_code", adError.code);
                event.put("ad_error_message", adError.message);
                TrackClient.getInstance().track(event);
            }

            @Override
            public void onInterstitialFullClick() {
                // 插屏全屏广告被点击
                AppLogUtils.log(TAG, "onInterstitialFullClick");
                // Reads the show eCPM again in the same way as onInterstitialFullShow, so the
                // click report carries the values current at click time.
                GMAdEcpmInfo showEcpm = mInterstitialFullAd.getShowEcpm();
                if (showEcpm != null) {
                    // 记录ecpm
                    String ecpm = showEcpm.getPreEcpm();
                    if (ecpm != null) {
                        adInterstitialEcpm = ecpm ;
                    }
                    adNetworkRitId= showEcpm.getAdNetworkRitId();
                }
                //插屏广告点击穿山甲上报后台
                String platformName = "";
                String ritId = "";
                int biddingType = 0;
                if (showEcpm != null) {
                    platformName = showEcpm.getAdNetworkPlatformName();
                    ritId = showEcpm.getAdNetworkRitId();
                    biddingType = showEcpm.getReqBiddingType();
                }
                AdReportedUtils.adShowReported("ad_click", "insert", adInterstitialEcpm, "",
                        mActivity, CommonData.getInstance().getOnLineMinutes(), platformName, ritId, biddingType);

                Map<String, Object> event = new HashMap<>();
                event.put("category", "GMInterstitialFullAd_onInterstitialFullClick");
                event.put("group_ad_unit_id", GROUP_AD_UNIT_ID);
                event.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(event);
            }

            @Override
            public void onInterstitialFullClosed() {
                // 插屏全屏广告关闭
                AppLogUtils.log(TAG, "onInterstitialFullClosed" );
                // A close always counts as rewarded (true) for the caller; onVideoComplete,
                // onSkippedVideo and onRewardVerify only track events and do not change this.
                if (listner != null) {
                    listner.reward(true, adData);
                }
                //预加载下次的广告
                if (mActivity != null) {
                    // Preloads the next ad with the stored activity and AdData, so a later
                    // showInterstitial can find the ad ready.
                    loadRewardAd(mActivity,adData);
                }

                SPUtil.putAdCompletionTimes(false);

                Map<String, Object> event = new HashMap<>();
                event.put("category", "GMInterstitialFullAd_onInterstitialFullClosed");
                event.put("group_ad_unit_id", GROUP_AD_UNIT_ID);
                event.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(event);
            }

            @Override
            public void onVideoComplete() {
                // 视频播放完成回调
                AppLogUtils.log(TAG, "onVideoComplete");

                Map<String, Object> event = new HashMap<>();
                event.put("category", "GMInterstitialFullAd_onVideoComplete");
                event.put("group_ad_unit_id", GROUP_AD_UNIT_ID);
                event.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(event);
            }

            @Override
            public void onVideoError() {
                // 视频播放出错回调
                AppLogUtils.log(TAG, "onVideoError");

                Map<String, Object> event = new HashMap<>();
                event.put("category", "GMInterstitialFullAd_onVideoError");
                event.put("group_ad_unit_id", GROUP_AD_UNIT_ID);
                event.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(event);
            }

            @Override
            public void onSkippedVideo() {
                // 视频播放跳过回调
                AppLogUtils.log(TAG, "onSkippedVideo");

                Map<String, Object> event = new HashMap<>();
                event.put("category", "GMInterstitialFullAd_onSkippedVideo");
                event.put("group_ad_unit_id", GROUP_AD_UNIT_ID);
                event.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(event);
            }

            @Override
            public void onAdOpened() {
                // 插屏全屏广告打开广告页回调
                AppLogUtils.log(TAG, "onAdOpened");

                Map<String, Object> event = new HashMap<>();
                event.put("category", "GMInterstitialFullAd_onAdOpened");
                event.put("group_ad_unit_id", GROUP_AD_UNIT_ID);
                event.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(event);
            }

            @Override
            public void onAdLeftApplication() {
                // 插屏全屏广告离开应用回调
                AppLogUtils.log(TAG, "onAdLeftApplication");

                Map<String, Object> event = new HashMap<>();
                event.put("category", "GMInterstitialFullAd_onAdLeftApplication");
                event.put("group_ad_unit_id", GROUP_AD_UNIT_ID);
                event.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(event);
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // 奖励验证回调
                AppLogUtils.log(TAG, "onRewardVerify");

                Map<String, Object> event = new HashMap<>();
                event.put("category", "GMInterstitialFullAd_onRewardVerify");
                event.put("group_ad_unit_id", GROUP_AD_UNIT_ID);
                event.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(event);
            }
        });

        mInterstitialFullAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                //广告加载失败
                AppLogUtils.log(TAG, "onInterstitialFullLoadFail");
                // Only code 20005 raises the counter, and any other error code resets it.
                if (adError.code == 20005) {
                    adError20005Count++;
                } else {
                    adError20005Count = 0;
                }
               // Resets the eCPM so the failure report and any later report before a new load do
               // not carry the eCPM of an earlier ad.
               adInterstitialEcpm = "0.0D";
               // 穿山甲上报后台广告加载失败
                AdReportedUtils.videoReported("ad_error", "insert", adInterstitialEcpm,
                        adError.message,mActivity);

                if (listner != null) {
                    // The caller receives the numeric error code as a string and the AdData in the
                    // field at failure time.
                    listner.error(String.valueOf(adError.code),adData);
                    listner=null;
                }
                // 加载失败继续预加载下次广告
                if(mActivity!=null){
                    // Each failure schedules another load, so loading repeats until one succeeds.
                    // The wait runs on a plain thread to keep the UI thread free. An interrupt
                    // ends the sleep early, and the retry then runs at once.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // 连续 20005 错误少于 10 次时 2 秒后重试，否则 20 秒后重试
                            try {
                                if (adError20005Count < 10) {
                                    Thread.sleep(2 * 1000);
                                } else {
                                    Thread.sleep(20 * 1000);
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // loadRewardAd runs on the UI thread with the mActivity and adData
                            // current when the delay ends, which may differ from those at failure
                            // time.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadRewardAd(mActivity,adData);
                                }
                            });
                        }
                    }).start();
                }
                Map<String, Object> event = new HashMap<>();
                event.put("category", "GMInterstitialFullAd_onInterstitialFullLoadFail");
                event.put("group_ad_unit_id", GROUP_AD_UNIT_ID);
                event.put("child_ad_unit_id", adNetworkRitId);
                event.put("ad_error_code", adError.code);
                event.put("ad_error_message", adError.message);
                TrackClient.getInstance().track(event);
            }

            @Override
            public void onInterstitialFullAdLoad() {
                //广告加载完成
                AppLogUtils.log(TAG, "onInterstitialFullAdLoad");

                // Reads the ad this load requested rather than the field, because a newer loadAd
                // may already have replaced mInterstitialFullAd.
                GMAdEcpmInfo bestEcpm = loadingAd.getBestEcpm();
                if (bestEcpm != null) {
                    // 记录ecpm
                    String ecpm = bestEcpm.getPreEcpm();
                    if (ecpm != null) {
                        adInterstitialEcpm = ecpm ;
                        AppLogUtils.log(TAG, "adInterstitialEcpm : " +adInterstitialEcpm);
                    }
                    // Overwritten even when the SDK returns null, unlike the eCPM above, which
                    // keeps its old value.
                    adNetworkRitId = bestEcpm.getAdNetworkRitId();
                    AppLogUtils.log(TAG, "adNetworkRitId : " + adNetworkRitId);
                } else {
                    AppLogUtils.log(TAG, "getBestEcpm null ");
                }

                Map<String, Object> event = new HashMap<>();
                event.put("category", "GMInterstitialFullAd_onInterstitialFullAdLoad");
                event.put("group_ad_unit_id", GROUP_AD_UNIT_ID);
                event.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(event);
            }

            @Override
            public void onInterstitialFullCached() {
                // 插屏全屏视频缓存中
                AppLogUtils.log(TAG, "onInterstitialFullCached");

                Map<String, Object> event = new HashMap<>();
                event.put("category", "GMInterstitialFullAd_onInterstitialFullCached");
                event.put("group_ad_unit_id", GROUP_AD_UNIT_ID);
                event.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(event);
            }
        });
    }

    /**
     * The null check and creation are not synchronized, so the singleton is meant to be reached
     * from the UI thread.
     */
    public static ADInterstitialManager getInstance() {

        if (adManager == null) {
            adManager = new ADInterstitialManager();
        }

        return adManager;
    }

    // 加载插屏，不进行拦截
    public void loadRewardAd(Activity activity,AdData mAdData) {
        // Stores the activity and AdData but leaves listner unchanged, so an earlier caller's
        // listener still receives this load's failure or the next close.
        AppLogUtils.log(TAG,GsonUtils.getGson().toJson(mAdData));
        this.mActivity = activity;
        this.adData = mAdData;
        // When the config is ready the load starts at once, even if an ad is already loaded.
        if (GMMediationAdSdk.configLoadSuccess()) {
            LogUtil.wxz( "插屏预加载------configLoadSuccess---");
            loadAd();
        } else {
            // The config callback is registered and runs loadAd() once the config has loaded.
            GMMediationAdSdk.registerConfigCallback(gmSettingConfigCallback);
        }
    }


    // 显示插屏
    public void showInterstitial(Activity activity, AdData mAdData, XSAdSdk.OnAdShowListner listnerCallBack) {
        // When interstitials are disabled, the caller gets an error with an empty code and a new,
        // empty AdData rather than the one passed in. Nothing is stored.
        if (!CommonData.getInstance().getEnabledInsAd()){
            if (listnerCallBack!=null){
                LogUtil.wxz( "showInterstitial------listner非空");
                listnerCallBack.error("",new AdData());
            }
            LogUtil.wxz( "showInterstitial------getEnabledInsAd拦截直接返回");
            return;
        }
        long lastTime=CommonData.getInstance().getLatestADInterstitialShowTime();
        LogUtil.wxz("wxzlog", "触发插屏时机----showInterstitial==="+CommonData.getInstance().getADInterstitialInterval());
        // The interval is in seconds and the stored time in milliseconds. Example: interval 30 and
        // last show at T. A call at T+25 s gives 25000 > 30000, false, so only a log line runs and
        // the listener gets no callback. A call at T+31 s passes.
        if (System.currentTimeMillis() - lastTime > CommonData.getInstance().getADInterstitialInterval() * 1000) {

            LogUtil.wxz("wxzlog", "符合条件--调用显示插屏-------showInterstitial");
            if (CommonData.getInstance().getInAdFrequency()==0){
                LogUtil.wxz("wxzlog", "符合插屏频次--调用显示插屏-------getInAdFrequency()为0不限制");
            }else {
                // A frequency of N lets only calls with insAdTimes divisible by N through; every
                // other call adds one and returns with no callback. Example with N = 3, starting
                // at 0: the call at 0 shows and moves to 1, the calls at 1 and 2 are skipped, and
                // the call at 3 shows.
                if (0!=CommonData.getInstance().getInsAdTimes()%CommonData.getInstance().getInAdFrequency()){
                    int mInsAdTimes=CommonData.getInstance().getInsAdTimes();
                    LogUtil.wxz( "wxzlog", "不显示插屏---未到设置频次----getInsAdTimes=="+mInsAdTimes);
                    CommonData.getInstance().setInsAdTimes(mInsAdTimes+1);
                    return;
                }else {
                    LogUtil.wxz("wxzlog", "符合插屏频次--调用显示插屏-------showInterstitial");
                }
            }
            AppLogUtils.log(TAG, "showInterstitial");
             // Stored only after the gates pass, so a blocked call does not replace the pending
             // caller's AdData or listener.
             adData= mAdData;
             listner= listnerCallBack;
             mActivity= activity;
            if (AppConstant.isDebug){
                LogUtil.wxz( "showInterstitial------isDebug直接返回");
                // The debug path updates neither the last show time nor the counter, so the
                // interval and frequency gates keep passing for later debug calls.
                mHandler.sendEmptyMessage(1001);
                return;
            }
            // Shows only a fully loaded ad; otherwise it falls through to a new load.
            if (mInterstitialFullAd != null && mInterstitialFullAd.isReady()) {
                AppLogUtils.log(TAG, "广告已经预加载");
                LogUtil.wxz( "showInterstitial------广告已经预加载--直接显示时间为"+ DateFormat.format("MM-dd HH:mm:ss", System.currentTimeMillis()));
                //当前弹窗广告显示，将时间保存
                CommonData.getInstance().setLatestADInterstitialShowTime(System.currentTimeMillis());
                //当前弹窗广告显示，频次+1
                if (CommonData.getInstance().getInAdFrequency()==0){
                    LogUtil.wxz("wxzlog", "符合插屏频次--调用显示插屏-------getInAdFrequency()为0不限制");
                }else {
                    // The counter moves only when an ad is actually shown. A request that finds no
                    // ready ad leaves it unchanged, so the next request is eligible again.
                    int mInsAdTimes=CommonData.getInstance().getInsAdTimes();
                    CommonData.getInstance().setInsAdTimes(mInsAdTimes+1);
                }
                AppApplication.rewarded_video = false;
                mInterstitialFullAd.showAd(activity);
            } else {
                AppLogUtils.log(TAG, "广告未预加载");
                LogUtil.wxz( "showInterstitial------广告未预加载--去加载");
                // A successful load does not show the ad by itself; the caller must call
                // showInterstitial again. If this load fails, the stored listener receives the
                // error.
                loadRewardAd(activity,mAdData);
            }

        } else {
            LogUtil.wxz("wxzlog", "不显示插屏---未超过固定秒----showInterstitial");
        }
    }

    /**
     * Returns null when no activity has been set. The dialog is bound to mActivity and built again
     * when a show comes from another activity.
     */
    private TextWatchAdDialog getFalseDialog() {
        // The null check on the owner activity means a dialog is built again whenever the show
        // comes from a different activity than the cached dialog's.
        if (mActivity==null)return null;
        if (mDialog == null || mDialog.getOwnerActivity() != mActivity) {
            mDialog = new TextWatchAdDialog(mActivity);
            mDialog.setOwnerActivity(mActivity);
            mDialog.setLayoutChange(3);
            mDialog.setOnListener(new TextWatchAdDialog.OnListener() {
                @Override
                public void OnClickJumpVideo() {
                    // Marks the AdData as skipped, yet still reports reward true, the same as the
                    // completion button.
                    adData.setJumpAd(true);
                    if (listner!=null){
                        listner.reward(true,adData);
                    }
                }

                @Override
                public void OnClickComplete() {
                    // Completion clears the skip mark on the AdData and reports reward true.
                    adData.setJumpAd(false);
                    if (listner!=null){
                        listner.reward(true,adData);
                    }
                }

                @Override
                public void OnClickAdLoadFaile() {
                    if (listner!=null){
                        // The dialog's load-failure button reports error code "10000" with the
                        // current AdData.
                        listner.error("10000",adData);
                    }
                }
            });

        }

        // Returns the cached dialog when its owner still matches mActivity, so repeated debug
        // shows reuse one instance.
        return mDialog;
    }
}
