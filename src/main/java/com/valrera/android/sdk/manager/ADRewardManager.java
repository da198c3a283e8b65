/*
 * Manages a single rewarded video ad through the mediation SDK. loadRewardAd stores the activity
 * and ad data, then either runs loadAd at once or waits for the SDK config callback. loadAd builds
 * a new GMRewardAd with its slot and listeners. showRewardedVideo shows a ready ad or starts a
 * load; in debug builds it shows a TextWatchAdDialog instead. The callbacks pass results to the
 * caller's OnAdShowListner, record eCPM in CommonData and send tracking events, and a close or
 * load failure starts another load when a show activity is known.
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
import com.valvavo.android.answer.AppApplication;
import com.valvavo.android.answer.AppConstant;
import com.valvavo.android.answer.ui.dialog.TextWatchAdDialog;
import com.valvavo.android.answer.utils.LogUtil;
import com.valvavo.android.answer.utils.SPUtil;
import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.sdk.utils.AdReportedUtils;
import com.valrera.android.xsbusi.XSAdSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 激励视频广告管理类
 */
public class ADRewardManager implements IAdVideoService {

    /**
     * Created on the first getInstance call and reused after that, so all load and show state
     * below is shared by every caller.
     */
    private static ADRewardManager adManager;
    /**
     * Holds the ad of the latest load. loadAd replaces it each time, and showRewardedVideo,
     * printLoadAdInfo and the show callbacks read whichever ad is current.
     */
    private GMRewardAd mttRewardAd;
    /**
     * mActivity comes from showRewardedVideo and is used for showing, reports and reloads after a
     * close or failure. activity comes from loadRewardAd and is used to build the ad and read the
     * Android ID.
     */
    private Activity mActivity,activity;
    /**
     * The caller's request data. Each loadRewardAd and showRewardedVideo call overwrites it, it is
     * handed back to the listener, and the show callback sets its ad source id.
     */
    private AdData adData;
    /**
     * Set by showRewardedVideo and cleared after a load failure is reported, so one listener
     * receives a given load error at most once.
     */
    private XSAdSdk.OnAdShowListner listner;
    /**
     * Start time in milliseconds recorded by onAdLoadStart. A value of 0 means no start is
     * recorded. It is volatile because SDK callbacks reset it.
     */
    private volatile long loadStart = 0;
    /**
     * Child ad unit id from the latest best or show eCPM info. Every tracking event sends it as
     * child_ad_unit_id, and it stays null until a load or show supplies one.
     */
    private String adNetworkRitId;
    private static final String TAG = "ADRewardManager";
    /**
     * eCPM string as the SDK gives it. checkAdStatus returns it, and a load failure resets it to
     * "0.0D".
     */
    private String adRewardEcpm = "0.0D";//广告收益
    /**
     * Only onRewardVerify sets it, and only when the item verifies. It is cleared when a show
     * starts and read and cleared at close, so each close reports the result of its own show.
     */
    private volatile boolean rewardVerified = false;//本次展示是否已通过奖励校验

    public static ADRewardManager getInstance() {

        //如果唯一的实例不存在那么就新建一个
        if (adManager == null) {
            adManager = new ADRewardManager();
        }
        return adManager;
    }

    /**
     * loadRewardAd registers this callback while the SDK config is not yet loaded. On config load
     * it runs loadAd with whatever activity and adData are stored at that moment.
     */
    private GMSettingConfigCallback gmSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            AppLogUtils.log(TAG, "配置加载成功");
            loadAd();
        }
    };

    /**
     * 加载广告
     */
    private void loadAd() {

        // A load attempt is tracked before the ad is built. Its child unit id is the one from the
        // previous load or show, or null on the first load.
        Map<String, Object> loadAdMap = new HashMap<>();
        loadAdMap.put("category", "GMRewardAd_loadAd");
        loadAdMap.put("group_ad_unit_id", CommonData.getInstance().getRewardVideoAdId());
        loadAdMap.put("child_ad_unit_id", adNetworkRitId);
        TrackClient.getInstance().track(loadAdMap);

        //此处为用户的唯一标识，没有时使用AndroidID
        String rewardUserId = SPUtil.getAcsRequestUserID();
        // Only null falls back to the Android ID; an empty stored id is passed to the slot as it
        // is.
        if(rewardUserId==null) {
            rewardUserId = SystemUtils.getAndroidID(activity);
        }
        // Every load replaces the previous GMRewardAd and registers fresh callbacks on it. It uses
        // the activity field, which loadRewardAd sets before it gets here. The load callback reads
        // loadingAd, the ad of its own load.
        mttRewardAd = new GMRewardAd(activity, CommonData.getInstance().getRewardVideoAdId());
        final GMRewardAd loadingAd = mttRewardAd;

        // Custom data passed through to each network by setCustomData. Every key maps to a fixed
        // string.
        Map<String, String> extras = new HashMap<>();
        extras.put("pangle", "pangle media_extra");
        extras.put("gdt", "gdt custom data");
        extras.put("ks", "ks custom data");
        extras.put("gromoreExtra", "gromore serverside verify extra data");

        // The slot is rebuilt on every load with the same settings; only the user id can differ
        // between loads.
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                // 用户可以在这里添加media端透传的参数
                .setCustomData(extras)
                .setRewardName("金币") // 奖励的名称
                .setRewardAmount(1)  // 奖励的数量
                .setUserID(rewardUserId)// 用户id
                .setUseSurfaceView(false) // 不使用SurfaceView进行播放
                .setOrientation(1)// 期望视频播放的方向：竖屏
                .setBidNotify(true)
                .build();

        // 设置广告展示回调
        mttRewardAd.setRewardAdListener(new GMRewardedAdListener() {
            // Clears the verified flag first so a verification from an earlier show cannot carry
            // over. It then refreshes eCPM and rit id from the shown ad before startPlay, so
            // adData carries the source of the ad actually shown.
            @Override
            public void onRewardedAdShow() {
                // 当广告打开
                AppLogUtils.log(TAG, "onRewardedAdShow");
                rewardVerified = false;

                // 获取当前展示广告的ecpm信息
                GMAdEcpmInfo showEcpm = mttRewardAd.getShowEcpm();
                // With no show eCPM, the values recorded at load stay in place and are used for
                // the listener call and the reports below.
                if (showEcpm != null) {
                    adRewardEcpm = showEcpm.getPreEcpm();
                    adNetworkRitId = showEcpm.getAdNetworkRitId();
                    CommonData.getInstance().setEcpm(adRewardEcpm);
                } else {
                    AppLogUtils.log(TAG, "getShowEcpm null");
                }
                if (listner != null) {
                    // The source id is copied only when a rit id is known; otherwise adData keeps
                    // whatever source id it already had.
                    if (adNetworkRitId != null) adData.setAdSourceId(adNetworkRitId);
                    listner.startPlay(adData);
                }
                // Records a show in SPUtil; onVideoComplete makes the matching call with false.
                SPUtil.putAdCompletionTimes(true);

                // With no show ecpm, the report gets empty platform and rit strings and bidding type 0.
                String platformName = showEcpm != null ? showEcpm.getAdNetworkPlatformName() : "";
                String ritId = showEcpm != null ? showEcpm.getAdNetworkRitId() : "";
                int biddingType = showEcpm != null ? showEcpm.getReqBiddingType() : 0;
                //广告展示
                AdReportedUtils.adShowReported("ad_show", "reward", adRewardEcpm, "", mActivity, CommonData.getInstance().getOnLineMinutes(),
                        platformName, ritId, biddingType);
                AppLogUtils.log(TAG, "adFullEcpm:" + adRewardEcpm + " adFullEcpm" + adNetworkRitId);

                Map<String, Object> adShowMap = new HashMap<>();
                adShowMap.put("category", "GMRewardAd_onRewardedAdShow");
                adShowMap.put("group_ad_unit_id", CommonData.getInstance().getRewardVideoAdId());
                adShowMap.put("child_ad_unit_id", adNetworkRitId);
                adShowMap.put("ecpm", adRewardEcpm);
                TrackClient.getInstance().track(adShowMap);
            }

            // A show failure is only logged and tracked: the listener is not told, listner is
            // kept, and no reload starts here.
            @Override
            public void onRewardedAdShowFail(AdError error) {
                // 当广告打开失败时回调
                AppLogUtils.log(TAG, "onRewardedAdShowFail" + error.toString());

                Map<String, Object> adShowfailMap = new HashMap<>();
                adShowfailMap.put("category", "GMRewardAd_onRewardedAdShowFail");
                adShowfailMap.put("group_ad_unit_id", CommonData.getInstance().getRewardVideoAdId());
                adShowfailMap.put("child_ad_unit_id", adNetworkRitId);
                adShowfailMap.put("ad_error_code", error.code);
                adShowfailMap.put("ad_error_message", error.message);
                TrackClient.getInstance().track(adShowfailMap);
            }

            @Override
            public void onRewardClick() {
                // 当广告点击时回调
                AppLogUtils.log(TAG, "onRewardClick");
                // A click refreshes eCPM and rit id the same way a show does, so the click report
                // carries the shown ad's values.
                GMAdEcpmInfo showEcpm = mttRewardAd.getShowEcpm();

                if (showEcpm != null) {
                    adRewardEcpm = showEcpm.getPreEcpm();
                    adNetworkRitId = showEcpm.getAdNetworkRitId();

                    CommonData.getInstance().setEcpm(adRewardEcpm);
                } else {
                    AppLogUtils.log(TAG, "getShowEcpm null");
                }
                // Building the click report is wrapped so that an exception is logged and the
                // click tracking event below is still sent.
                try {
                    String platformName = showEcpm != null ? showEcpm.getAdNetworkPlatformName() : "";
                    String ritId = showEcpm != null ? showEcpm.getAdNetworkRitId() : "";
                    int biddingType = showEcpm != null ? showEcpm.getReqBiddingType() : 0;
                    //广告点击
                    AdReportedUtils.adShowReported("ad_click", "reward", adRewardEcpm, "", mActivity, CommonData.getInstance().getOnLineMinutes(),
                            platformName, ritId, biddingType);
                } catch (Exception e) {
                    LogUtil.wxz("获取在线时长异常===" + e);
                }

                Map<String, Object> adClickMap = new HashMap<>();
                adClickMap.put("category", "GMRewardAd_onRewardClick");
                adClickMap.put("group_ad_unit_id", CommonData.getInstance().getRewardVideoAdId());
                adClickMap.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(adClickMap);
            }

            @Override
            public void onRewardedAdClosed() {
                // 当广告关闭时回调
                AppLogUtils.log(TAG, "onRewardedAdClosed");
                // The flag is copied and cleared before the listener runs, so a reload or a new
                // show started from the listener begins at false. The listener gets false when
                // verification never arrived, for example after a skip.
                boolean verified = rewardVerified;
                rewardVerified = false;
                if (listner != null) {
                    listner.reward(verified, adData);
                }
                // Reloads after a close so the next show can find a ready ad, using the show
                // activity and the adData of the last request.
                if (null != mActivity) {
                    loadRewardAd(mActivity, adData);
                }

                Map<String, Object> adCloseMap = new HashMap<>();
                adCloseMap.put("category", "GMRewardAd_onRewardedAdClosed");
                adCloseMap.put("group_ad_unit_id", CommonData.getInstance().getRewardVideoAdId());
                adCloseMap.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(adCloseMap);
            }

            @Override
            public void onVideoComplete() {
                // 当视频播放完成时回调
                AppLogUtils.log(TAG, "onVideoComplete");
                // Pairs with the true call made at show start.
                SPUtil.putAdCompletionTimes(false);

                Map<String, Object> adCompleteMap = new HashMap<>();
                adCompleteMap.put("category", "GMRewardAd_onVideoComplete");
                adCompleteMap.put("group_ad_unit_id", CommonData.getInstance().getRewardVideoAdId());
                adCompleteMap.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(adCompleteMap);
            }

            @Override
            public void onVideoError() {
                // 当视频播放出错时回调
                AppLogUtils.log(TAG, "onVideoError");

                Map<String, Object> videoErrorMap = new HashMap<>();
                videoErrorMap.put("category", "GMRewardAd_onVideoError");
                videoErrorMap.put("group_ad_unit_id", CommonData.getInstance().getRewardVideoAdId());
                videoErrorMap.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(videoErrorMap);
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // 奖励校验时回调
                AppLogUtils.log(TAG, "onRewardVerify");
                // A null item or one that fails rewardVerify leaves the flag unchanged, so a
                // failed verify after a passed one in the same show does not undo it.
                if (rewardItem != null && rewardItem.rewardVerify()) {
                    rewardVerified = true;
                }

                Map<String, Object> rewardVerifyMap = new HashMap<>();
                rewardVerifyMap.put("category", "GMRewardAd_onRewardVerify");
                rewardVerifyMap.put("group_ad_unit_id", CommonData.getInstance().getRewardVideoAdId());
                rewardVerifyMap.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(rewardVerifyMap);
            }

            @Override
            public void onSkippedVideo() {
                // 视频播放时点跳过回调
                AppLogUtils.log(TAG, "onSkippedVideo");

                // A skip is only tracked; it does not clear the verified flag.
                Map<String, Object> skippedVideoMap = new HashMap<>();
                skippedVideoMap.put("category", "GMRewardAd_onSkippedVideo");
                skippedVideoMap.put("group_ad_unit_id", CommonData.getInstance().getRewardVideoAdId());
                skippedVideoMap.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(skippedVideoMap);
            }
        });
        mttRewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                AppLogUtils.log(TAG, "onRewardVideoLoadFail" + adError.toString());
                // Counts load failures with code 20005 in a row; any other code resets the count,
                // and a successful load leaves it as it is. Example: after ten such failures in a
                // row the count is 10, so that retry waits 20 seconds instead of 2.
                if(adError.code == 20005) {
                    adError20005Count ++;
                } else {
                    adError20005Count = 0;
                }
                // The error is reported and the listener dropped, so retries below never reach it
                // and a later show must pass a listener again.
                if(listner != null) {
                    listner.error(String.valueOf(adError.code), adData);
                    listner = null;
                }

                // loadStart is cleared only for codes that XSAdSdk.isMindError accepts; other
                // failures leave a recorded start in place.
                if (XSAdSdk.isMindError(String.valueOf(adError.code))) loadStart = 0;
                // Retries happen only once a show activity exists, so failed preloads from before
                // the first show are not retried. The wait runs on a new thread so the callback is
                // not blocked, then the load goes back to the UI thread. An interrupt ends the
                // wait early and still reloads.
                if (null != mActivity) {
                    // 延时后重新加载，连续20005错误过多时延长等待
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if(adError20005Count<10) {
                                    Thread.sleep(2*1000);
                                } else {
                                    Thread.sleep(20*1000);
                                }
                            } catch (InterruptedException e) {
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
                // Reset before the error report, so checkAdStatus returns "0.0D" after a failed
                // load.
                adRewardEcpm = "0.0D";
                AdReportedUtils.videoReported("ad_error", "reward", adRewardEcpm, adError.message, mActivity);

                Map<String, Object> adErrorMap = new HashMap<>();
                adErrorMap.put("category", "GMRewardAd_onRewardVideoLoadFail");
                adErrorMap.put("group_ad_unit_id", CommonData.getInstance().getRewardVideoAdId());
                adErrorMap.put("child_ad_unit_id", adNetworkRitId);
                adErrorMap.put("ad_error_code", adError.code);
                adErrorMap.put("ad_error_message", adError.message);
                TrackClient.getInstance().track(adErrorMap);
            }

            @Override
            public void onRewardVideoAdLoad() {
                AppLogUtils.log(TAG, "onRewardVideoAdLoad");
                // A successful load clears the start time and logs the bidding details.
                loadStart = 0;
                printLoadAdInfo();

                // Reads loadingAd, the ad this callback belongs to, rather than the field, which a
                // later load may already have replaced.
                GMAdEcpmInfo bestEcpm = loadingAd.getBestEcpm();
                if (bestEcpm != null) {
                    adRewardEcpm = bestEcpm.getPreEcpm();
                    adNetworkRitId = bestEcpm.getAdNetworkRitId();
                    AppLogUtils.log(TAG, "adReward2Ecpm :" + adRewardEcpm);
                    AppLogUtils.log(TAG, "adNetworkRitId :" + adNetworkRitId);

                } else {
                    AppLogUtils.log(TAG, "getBestEcpm null");
                }

                Map<String, Object> adLoadMap = new HashMap<>();
                adLoadMap.put("category", "GMRewardAd_onRewardVideoAdLoad");
                adLoadMap.put("group_ad_unit_id", CommonData.getInstance().getRewardVideoAdId());
                adLoadMap.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(adLoadMap);
            }

            @Override
            public void onRewardVideoCached() {
                AppLogUtils.log(TAG, "onRewardVideoCached");

                // Caching is only logged and tracked; a show still depends on isReady in
                // showRewardedVideo.
                Map<String, Object> adCacheMap = new HashMap<>();
                adCacheMap.put("category", "GMRewardAd_onRewardVideoCached");
                adCacheMap.put("group_ad_unit_id", CommonData.getInstance().getRewardVideoAdId());
                adCacheMap.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(adCacheMap);
            }
        });
    }

    /**
     * 激励视频广告加载完成后，打印日志：
     * 多阶/client竞价的广告位信息
     * 实时填充/缓存池中价格最优的广告位信息
     * 缓存池的全部信息
     */

    public void printLoadAdInfo() {
        // Logs the current ad's multi-level bidding list, best eCPM and cache pool at error level.
        // Each getter may return null, and a null one is logged on its own.
        if (mttRewardAd == null) {
            return;
        }
        List<GMAdEcpmInfo> infoList = mttRewardAd.getMultiBiddingEcpm();
        if (infoList != null) {
            for (GMAdEcpmInfo ecpmInfo : infoList) {
                Log.e(TAG, "***多阶+client相关信息***"
                        + " AdNetworkPlatformId" + ecpmInfo.getAdNetworkPlatformId()
                        + "  AdNetworkRitId:" + ecpmInfo.getAdNetworkRitId()
                        + "  ReqBiddingType:" + ecpmInfo.getReqBiddingType()
                        + "  PreEcpm:" + ecpmInfo.getPreEcpm()
                        + "  LevelTag:" + ecpmInfo.getLevelTag()
                        + "  ErrorMsg:" + ecpmInfo.getErrorMsg()
                        + "  request_id:" + ecpmInfo.getRequestId()
                        + "  SdkName:" + ecpmInfo.getAdNetworkPlatformName()
                        + "  CustomSdkName:" + ecpmInfo.getCustomAdNetworkPlatformName());
            }
        } else {
            Log.e(TAG, "printLoadAdInfo: getMultiBiddingEcpm null");

        }
        // 实时比价/缓存池中 ecpm最高的代码位对应的信息
        GMAdEcpmInfo bestEcpmObject = mttRewardAd.getBestEcpm();
        if (bestEcpmObject != null) {
            Log.e(TAG, "***实时填充/缓存池中价格最优的代码位信息***"
                    + " AdNetworkPlatformId" + bestEcpmObject.getAdNetworkPlatformId()
                    + "  AdNetworkRitId:" + bestEcpmObject.getAdNetworkRitId()
                    + "  ReqBiddingType:" + bestEcpmObject.getReqBiddingType()
                    + "  PreEcpm:" + bestEcpmObject.getPreEcpm()
                    + "  LevelTag:" + bestEcpmObject.getLevelTag()
                    + "  ErrorMsg:" + bestEcpmObject.getErrorMsg()
                    + "  request_id:" + bestEcpmObject.getRequestId()
                    + "  SdkName:" + bestEcpmObject.getAdNetworkPlatformName()
                    + "  CustomSdkName:" + bestEcpmObject.getCustomAdNetworkPlatformName());
        } else {
            Log.e(TAG, "printLoadAdInfo: getBestEcpm null");
        }
        List<GMAdEcpmInfo> cacheInfoList = mttRewardAd.getCacheList();
        if (cacheInfoList != null) {
            for (GMAdEcpmInfo cacheEcpmInfo : cacheInfoList) {
                Log.e(TAG, "***缓存池的全部信息***"
                        + " AdNetworkPlatformId" + cacheEcpmInfo.getAdNetworkPlatformId()
                        + "  AdNetworkRitId:" + cacheEcpmInfo.getAdNetworkRitId()
                        + "  ReqBiddingType:" + cacheEcpmInfo.getReqBiddingType()
                        + "  PreEcpm:" + cacheEcpmInfo.getPreEcpm()
                        + "  LevelTag:" + cacheEcpmInfo.getLevelTag()
                        + "  ErrorMsg:" + cacheEcpmInfo.getErrorMsg()
                        + "  request_id:" + cacheEcpmInfo.getRequestId()
                        + "  SdkName:" + cacheEcpmInfo.getAdNetworkPlatformName()
                        + "  CustomSdkName:" + cacheEcpmInfo.getCustomAdNetworkPlatformName());
            }
        } else {
            Log.e(TAG, "printLoadAdInfo: getCacheList null");
        }
    }

    /**
     * 加载广告
     * @param activity
     * @param adData
     */
    public void loadRewardAd(Activity activity,AdData adData) {
        // Logs the request as JSON before storing it.
        AppLogUtils.log(TAG,GsonUtils.getGson().toJson(adData));
        // Stores what loadAd and the config callback read. Calling this again before a load
        // finishes replaces them, so the pending load uses the newer values.
        this.activity = activity;
        this.adData = adData;
        // Before the config has loaded, the callback is registered and loadAd runs once it loads.
        if (GMMediationAdSdk.configLoadSuccess()) {
            // 在配置拉取成功后去加载广告
            loadAd();
        } else {
            // 配置未拉取成功时注册回调，拉取成功后加载
            GMMediationAdSdk.registerConfigCallback(gmSettingConfigCallback);
        }
    }

    /**
     * Records only the first start. Later calls keep the earlier time until loadStart goes back to
     * 0 after a load success or an error that isMindError accepts.
     */
    private synchronized void onAdLoadStart() {
        if (loadStart == 0)
            loadStart = System.currentTimeMillis();
    }

    /**
     * Marks AppApplication.rewarded_video and stores the request, so the show callbacks and any
     * later reload use this activity, adData and listener.
     */
    public void showRewardedVideo(Activity mActivity, AdData adData, XSAdSdk.OnAdShowListner listner) {
        AppLogUtils.log(TAG,"showRewardedVideo");
        AppApplication.rewarded_video = true;
        this.adData = adData;
        this.listner = listner;
        this.mActivity = mActivity;

        // In debug builds no ad is loaded. The dialog stands in, and its buttons report a reward
        // or error "10000" to the listener. A call made while the dialog is open returns without
        // another startPlay.
        if (AppConstant.isDebug) {
            if (getFalseDialog().isShowing()) return;
            getFalseDialog().show();
            if (listner != null) listner.startPlay(adData);
            return;
        }

        // A ready ad is shown at once. Otherwise a load starts, but nothing shows it when the load
        // finishes: onRewardVideoAdLoad only records eCPM, so the caller must call show again.
        if (mttRewardAd != null && mttRewardAd.isReady()) {
            //广告已就绪，直接展示
            AppLogUtils.log(TAG, "广告已经预加载");
            mttRewardAd.showRewardAd(mActivity);
        } else {
            AppLogUtils.log(TAG, "广告未预加载");
            loadRewardAd(mActivity, adData);
        }
    }

    /**
     * Delegates to showRewardedVideo with the same arguments.
     */
    @Override
    public void showVideo(Activity mActivity, AdData adData, XSAdSdk.OnAdShowListner listner) {
        showRewardedVideo(mActivity, adData, listner);
    }

    @Override
    public void preLoad() {

    }

    /**
     * Returns the eCPM string of the latest load or show, or "0.0D" at start and after a failed
     * load.
     */
    @Override
    public String checkAdStatus() {
        return adRewardEcpm;
    }

    @Override
    public void clearPlay() {
    }
    @Override
    public String getVideoType() {
        return "Reward1";
    }
    /**
     * Number of 20005 load failures in a row. The retry thread reads it to pick a 2 or 20 second
     * delay.
     */
    private int adError20005Count = 0;

    private TextWatchAdDialog mDialog;

    private TextWatchAdDialog getFalseDialog() {
        if (mActivity == null) return null;
        // The dialog is tied to mActivity and created again when a show comes from another
        // activity. Its handlers read listner and adData when clicked, so they act on the most
        // recent show request.
        if (mDialog == null || mDialog.getOwnerActivity() != mActivity) {
            mDialog = new TextWatchAdDialog(mActivity);
            mDialog.setOwnerActivity(mActivity);

            mDialog.setLayoutChange(2);
            // Both completion buttons report the reward as verified (true) and differ only in the
            // jump flag set on adData.
            mDialog.setOnListener(new TextWatchAdDialog.OnListener() {
                @Override
                public void OnClickJumpVideo() {
                    adData.setJumpAd(true);
                    if (listner != null)
                        listner.reward(true, adData);
                }

                @Override
                public void OnClickComplete() {
                    adData.setJumpAd(false);
                    if (listner != null)
                        listner.reward(true, adData);
                }

                // Reports the fixed error code "10000" with the current adData to the latest
                // listener.
                @Override
                public void OnClickAdLoadFaile() {
                    if (listner != null)
                        listner.error("10000", adData);
                }
            });
        }
        return mDialog;
    }
}
