/*
 * Sends ad show events to the server. adShowReported puts the event name, ad type, cpm, message,
 * online minutes, platform, slot id and bidding type into a JSON object. It adds the device and
 * app details from getUserMessageInfo as one string, encrypts the whole object with AcsAppAES, and
 * posts it as the single field "param" to report/event. On a response with code 0, the callback
 * resets the ad completion counter for action_abnormal_skip_ad events and forwards any non-empty
 * CbCsjEvent name to RangersAppLogSdk.track. Failures are printed and swallowed, so callers never
 * learn the outcome.
 */
package com.valrera.android.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.welrotec.cyzqb.sdk.RangersAppLogSdk;
import com.google.gson.JsonObject;
import com.valvavo.android.answer.AppApplication;
import com.valvavo.android.answer.utils.AcsAppAES;
import com.valvavo.android.answer.utils.CommonUtil;
import com.valvavo.android.answer.utils.LogUtil;
import com.valvavo.android.answer.utils.SPUtil;
import com.valvavo.android.answer.utils.SystemServiceUtil;
import com.valrera.android.xsbusi.network.HttpRequestHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AdReportedUtils {
    private static final String TAG = "AdReportedUtils";

    /**
     * 广告展示成功埋点 adShowReported
     */
    public static void adShowReported(final String event, final String adType, final String cpm, final String eventMsg, final Context context,
                                      final int minutes, final String platform, final String ritid, final int biddingType) {
        LogUtil.wxz("adShowReported--开始----RangersAppLogSdk.track");
        AppLogUtils.log(TAG, "event:" + event + " ad_type:" + adType + " cpm:" + cpm + " event_msg:" + eventMsg);
        // Any exception while building, encrypting or posting is printed and dropped; the caller
        // is not told.
        try {
            JsonObject object = new JsonObject();
            object.addProperty("requestTime", System.currentTimeMillis());//请求时间 毫秒时间戳
            object.addProperty("event", event);
            object.addProperty("event_msg", eventMsg);
            object.addProperty("ad_type", adType);
            object.addProperty("cpm", cpm);
            LogUtil.wxz("adShowReported---adShowReported-----汇报参数---event:" + event + " ad_type:" + adType + "--minutes==" + minutes + "--platform==" + platform + "--ritid==" + ritid + "--biddingType==" + biddingType);
            object.addProperty("online_minutes", minutes);//累计在线时间
            object.addProperty("PlatformName", platform);//平台名称
            object.addProperty("RitId", ritid);//广告位ID
            object.addProperty("BiddingType", biddingType);//竞价类型
            // Stored as a JSON string inside a property, not as a nested object, so the server
            // receives escaped JSON text.
            String info = getUserMessageInfo(context);
            object.addProperty("appInfo", info);
            //加密传输
            String json = AcsAppAES.encodeData(object.toString(), "YOUR_AES_KEY_16B");
            // Only the ciphertext travels in the body, wrapped as {"param": ...}.
            JsonObject param = new JsonObject();
            param.addProperty("param", json);
            HttpRequestHelper.post("report/event", param.toString(),
                    new HttpRequestHelper.RequestCallback() {
                        @Override
                        public void onRequestOk(String result) {
                            try {
                                // If the response is not JSON or lacks "code", the JSONException
                                // is printed and neither follow-up action runs.
                                JSONObject json = new JSONObject(result);
                                if (json.getInt("code") == 0) {
                                    if (event.equals("action_abnormal_skip_ad")) {
                                        SPUtil.putAdCompletionTimesZero();
                                    }
                                }
                                // isNull is also true for a missing key, so an absent CbCsjEvent
                                // is skipped, and the empty-string check below skips a blank one.
                                if (json.getInt("code") == 0 && !json.isNull("CbCsjEvent")) {
                                    String CbCsjEvent = json.getString("CbCsjEvent");
                                    if (!"".equals(CbCsjEvent)) {
                                        LogUtil.wxz("接口返回后--CbCsjEvent-----RangersAppLogSdk.track");
                                        RangersAppLogSdk.track(CbCsjEvent);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onRequestError() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gathers device and app identifiers into one flat JSON string. Each failed read is caught
     * where it happens, so one unreadable value does not stop the report.
     */
    private static String getUserMessageInfo(Context context) {
        JsonObject userMessageInfo = new JsonObject();
        String sim = CommonUtil.getSimSerialNumber();
        String vn = CommonUtil.getVersion(context);
        String userId = UnityNative.getTdid();
        boolean isAccessibility = CommonUtil.isAccessibilityEnabled(AppApplication.getContext());
        String oaid = IDT.getDeviceID(context);
        int vc = CommonUtil.getCurrentVersionCode();
        Boolean enableAdb = CommonUtil.isDebugMode(AppApplication.getContext());
        String registerTime = SPUtil.getAcsRegisterTimer();
        String channel = CommonUtil.getUmChannel(AppApplication.getContext());
        String pkg = AppApplication.getContext().getPackageName();
        String imsi = UtilsHelper.getOperatorName(AppApplication.getContext());
        String mac = null;
        // mac is only reported when it could be read
        boolean hasMac = false;
        try {
            mac = DeviceUtils.getMacAddress(AppApplication.getContext());
            hasMac = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String deOs = "Android";
        // Stays "" when the telephony call throws, for example a SecurityException without the
        // phone-state permission.
        String deviceId = "";
        try {
            deviceId = SystemServiceUtil.getTelephonyService().getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String appCode = "huanle";
        String androidId = Settings.System.getString(AppApplication.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String imei = UtilsHelper.getImei(AppApplication.getContext());//获取imei
        String osRom = Build.VERSION.RELEASE;//获取手机系统
        String model = Build.MODEL; // 手机型号
        String brand = Build.BRAND;//手机品牌
        // Joined with no separators: brand "Xiaomi", model "M2" and release "11" give
        // "XiaomiM211".
        String osR = brand + model + osRom;
        String appName = "欢乐答题宝";
        boolean isWifiProxy = CommonUtil.isWifiProxy(AppApplication.getContext());
        long requestTime = System.currentTimeMillis();
        userMessageInfo.addProperty("sim", sim);//设备SIM卡Id
        userMessageInfo.addProperty("vn", vn);//版本号名称
        userMessageInfo.addProperty("userId", userId);//tdid
        userMessageInfo.addProperty("isAccessibility", isAccessibility);//辅助功能是否开启
        userMessageInfo.addProperty("oaid", oaid);//oaid 广告标识
        userMessageInfo.addProperty("vc", vc);//版本号码
        userMessageInfo.addProperty("enableAdb", enableAdb);//开发者模式是否打开
        userMessageInfo.addProperty("registerTime", registerTime);//注册(新增)时间
        userMessageInfo.addProperty("channel", channel);//渠道号
        userMessageInfo.addProperty("pkg", pkg);//包
        // The string concatenation turns a null operator name into the text "null" instead of a
        // JSON null.
        userMessageInfo.addProperty("imsi", "" + imsi);//当前运营商 sim运营商名称
        if (hasMac) {
            userMessageInfo.addProperty("mac", mac);//设备MAC地址
        }
        userMessageInfo.addProperty("deOs", deOs);//设备操作系统
        userMessageInfo.addProperty("deviceId", deviceId);//设备Id
        userMessageInfo.addProperty("appCode", appCode);//项目标志
        userMessageInfo.addProperty("androidId", androidId);//安卓Id
        userMessageInfo.addProperty("imei", imei);//IMEI
        userMessageInfo.addProperty("osRom", osR);//操作系统信息
        userMessageInfo.addProperty("appName", appName);//app名称
        userMessageInfo.addProperty("brand", brand);//手机品牌
        userMessageInfo.addProperty("wifiProxy", isWifiProxy);//是否代理上网
        userMessageInfo.addProperty("requestTime", requestTime);//请求时间 毫秒时间戳
        userMessageInfo.addProperty("model", model);//手机型号
        return userMessageInfo.toString();
    }

    public static void videoReported(final String event, final String adType, final String cpm, final String eventMsg, final Context context) {
    }
}
