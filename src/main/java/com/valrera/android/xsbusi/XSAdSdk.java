/*
 * showAd checks the cooldown, picks a service through AdVideoHelper, plays the video on the main
 * activity and arms a 3 s timeout. CallbackListener folds the manager's callbacks into at most one
 * onAdOver or onAdError per request. The cooldown is a static flag, set when a video starts and
 * cleared when its result arrives. onGameStart does nothing until AdVideoHelper holds a main
 * activity.
 */
package com.valrera.android.xsbusi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.sdk.manager.ADFullManager;
import com.valrera.android.sdk.manager.ADInterstitialManager;
import com.valrera.android.sdk.manager.ADRewardManager;
import com.valrera.android.sdk.manager.ADRewardManager2;
import com.valrera.android.sdk.manager.AdVideoHelper;
import com.valrera.android.sdk.manager.IAdVideoService;
import com.valvavo.android.answer.utils.LogUtil;

/**
 * SDK的广告入口：按AdData选出视频广告服务，在AdVideoHelper持有的主界面上播放，
 * 把广告管理类的回调转成 onAdPlay / onAdOver / onAdError / onAdCD。
 */
public class XSAdSdk {

    /** 广告管理类的展示回调 */
    public interface OnAdShowListner {
        void startPlay(AdData adData);

        void error(String code, AdData adData);

        void adShow(AdData adData);

        void onClose();

        void reward(boolean verify, AdData adData);

        void timeout(AdData adData);
    }

    /** 调用方(红包服务)的视频回调 */
    public interface VideoRewardCallback {
        void onAdPlay();

        void onAdOver();

        void onAdError();

        void onAdCD();
    }

    /** 管理类遇到后会退避重试的加载失败码 */
    private static final String RETRIED_ERROR = "20005";

    /** 请求后这么久还没有视频开始播放(管理类只是去加载)，这次请求以timeout结束 */
    private static final long SHOW_TIMEOUT_MILLIS = 3000;

    /**
     * 冷却中：一条视频广告开始播放后到它结束前。冷却中再请求视频广告得到onAdCD，AdData.cdIgnor为true的除外。
     */
    private static boolean inCD;

    /**
     * 游戏开始(AdVideoHelper.onGameStart之后)：在主界面上预加载激励视频(按竞价开关选的那个)和全屏视频，
     * 让之后的showAd能直接播放。
     */
    public static void onGameStart() {
        Activity activity = mainActivity();
        if (activity == null) {
            LogUtil.wxz("XSAdSdk----onGameStart---没有主界面");
            return;
        }
        AdData rewardData = new AdData();
        rewardData.setType(AdVideoHelper.REWARD_VIDEO);
        // The reward service is whatever AdVideoHelper returns for a REWARD_VIDEO request. Only
        // the two reward manager types are preloaded; any other result is skipped.
        IAdVideoService rewardService = AdVideoHelper.getInstance().getAdVideoService(rewardData);
        if (rewardService instanceof ADRewardManager2) {
            ((ADRewardManager2) rewardService).loadRewardAd(activity, null);
        } else if (rewardService instanceof ADRewardManager) {
            ((ADRewardManager) rewardService).loadRewardAd(activity, null);
        }
        // The full-screen video is preloaded whenever the activity exists.
        ADFullManager.getInstance().loadRewardAd(activity, null);
    }

    public static void showAd(AdData data, VideoRewardCallback callback) {
        // A request with cdIgnor set bypasses the cooldown and still plays. Otherwise the caller
        // gets onAdCD and nothing is shown.
        if (inCD && !data.getCdIgnor()) {
            LogUtil.wxz("XSAdSdk----showAd---冷却中--onAdCD");
            callback.onAdCD();
            return;
        }
        Activity activity = mainActivity();
        IAdVideoService service = AdVideoHelper.getInstance().getAdVideoService(data);
        // Either missing piece ends the request with onAdError before any listener is created, so
        // no timeout is armed.
        if (activity == null || service == null) {
            LogUtil.wxz("XSAdSdk----showAd---没有主界面或广告服务--onAdError");
            callback.onAdError();
            return;
        }
        LogUtil.wxz("XSAdSdk----showAd---" + service.getVideoType());
        // One listener is created per request; its over flag keeps late callbacks from reaching
        // the caller a second time.
        final CallbackListener listener = new CallbackListener(callback, service);
        service.showVideo(activity, data, listener);
        // Posted on the main looper after showVideo returns. If startPlay has not arrived within
        // 3000 ms, the request ends as onAdError through timeout; if the result has already come,
        // finish ignores it.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!listener.started) {
                listener.timeout(data);
            }
        }, SHOW_TIMEOUT_MILLIS);
    }

    /** 插页广告：经ADInterstitialManager展示，受其开关、间隔和频次限制 */
    public static void showInterVideo(String name, VideoRewardCallback callback) {
        Activity activity = mainActivity();
        if (activity == null) {
            callback.onAdError();
            return;
        }
        AdData data = new AdData();
        data.setId(name);
        data.setType(AdVideoHelper.INTERSTITIAL);
        // The listener gets a null service, so startPlay reports no ecpm for interstitials but
        // still sets the cooldown. Unlike showAd, no timeout is armed here.
        ADInterstitialManager.getInstance().showInterstitial(activity, data, new CallbackListener(callback, null));
    }

    /**
     * 需要处理的错误码：广告网络或模拟广告给出的失败码。空码(广告开关关闭)和管理类退避重试的20005不算。
     */
    public static boolean isMindError(String code) {
        // A null code and the retried code both give false; any other non-empty code gives true.
        return !TextUtils.isEmpty(code) && !RETRIED_ERROR.equals(code);
    }

    private static Activity mainActivity() {
        return AdVideoHelper.mainActivity == null ? null : AdVideoHelper.mainActivity.get();
    }

    /**
     * 一次展示只回一次结果：看完(reward verify=true)为onAdOver，失败、超时或未通过校验为onAdError。
     * 管理类在关闭后继续持有监听(重新加载失败也会回调)，结果之后的回调都忽略。
     * 视频广告服务的视频开始播放时，把它的ecpm交给AdVideoHelper.onVideoPlay。
     */
    private static class CallbackListener implements OnAdShowListner {
        private final VideoRewardCallback callback;
        private final IAdVideoService service;
        /**
         * over means a result has been delivered; started means startPlay came first, which stops
         * the timeout from firing.
         */
        private boolean over;
        private boolean started;

        CallbackListener(VideoRewardCallback callback, IAdVideoService service) {
            this.callback = callback;
            this.service = service;
        }

        @Override
        public void startPlay(AdData adData) {
            // A start that arrives after the result, for example after a timeout, is ignored, so
            // it cannot set the cooldown again.
            if (over) {
                return;
            }
            started = true;
            inCD = true;
            if (service != null) {
                // The ecpm is looked up from the same service that played the video, then handed
                // to onVideoPlay.
                AdVideoHelper.getInstance().onVideoPlay(AdVideoHelper.getInstance().getEcpmAndCheckService(service));
            }
            callback.onAdPlay();
        }

        @Override
        public void error(String code, AdData adData) {
            LogUtil.wxz("XSAdSdk----error---code==" + code);
            finish(false);
        }

        @Override
        public void adShow(AdData adData) {
        }

        @Override
        public void onClose() {
        }

        @Override
        public void reward(boolean verify, AdData adData) {
            // verify=false counts as a failed view and sends onAdError.
            finish(verify);
        }

        @Override
        public void timeout(AdData adData) {
            finish(false);
        }

        private void finish(boolean watched) {
            if (over) {
                return;
            }
            over = true;
            // The cooldown ends with the result, whatever that result was.
            inCD = false;
            if (watched) {
                callback.onAdOver();
            } else {
                callback.onAdError();
            }
        }
    }
}
