/*
 * Shows a full-screen start screen with three image buttons: settings, the list of saved cards,
 * and a new card in the image filter screen. Each click logs, starts the target activity and then
 * asks the interstitial manager to show an ad over this activity. The one shared ad listener
 * writes the current time to CommonData whenever an ad is shown, so other code can read when the
 * last interstitial appeared.
 */
package com.gardetia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.welrotec.common.data.CommonData;
import com.valvavo.android.answer.base.BaseActivity;
import com.valvavo.android.answer.ui.activity.Setting2Activity;
import com.valvavo.android.answer.utils.LogUtil;
import com.whlf.bdgk.R;
import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.sdk.manager.ADInterstitialManager;
import com.valrera.android.xsbusi.XSAdSdk;

public class MyFirstActivity extends BaseActivity  {

    private ImageView guka_settingIv;
    private ImageView guka_my_listIv;
    private ImageView guka_beginIv;

    /**
     * Shared by all three click handlers. Only adShow does any work: it stores the wall-clock time
     * of the display, in milliseconds, in CommonData. The other callbacks are left empty.
     */
    private XSAdSdk.OnAdShowListner adShowListener = new XSAdSdk.OnAdShowListner() {
        @Override
        public void startPlay(AdData mAdData) {

        }
        @Override
        public void error(String msg, AdData mAdData) {

        }

        @Override
        public void adShow(AdData mAdData) {
            CommonData.getInstance().setLatestADInterstitialShowTime(System.currentTimeMillis());

        }

        @Override
        public void onClose() {

        }

        @Override
        public void reward(boolean verify, AdData mAdData) {

        }

        @Override
        public void timeout(AdData mAdData) {

        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.my_first_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before the content view is attached, hiding the status bar
        // for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.my_first_layout);
        guka_settingIv = findViewById(R.id.setting_imageview);
        guka_my_listIv = findViewById(R.id.my_guka_imageview);
        guka_beginIv = findViewById(R.id.beginGuKaImageV);
        // Listeners are attached only after all three views have been looked up, because initEvent
        // dereferences each of them.
        initEvent();
    }


    private void initEvent() {
        guka_settingIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.wxz("MyFirstActivity---点击设置----");
                Intent intent = new Intent(getBaseContext(), Setting2Activity.class);
                startActivity(intent);
                // The ad is requested after startActivity, with this activity as host while the
                // next screen launches; each request passes a new, empty AdData.
                ADInterstitialManager.getInstance().showInterstitial(MyFirstActivity.this, new AdData(), adShowListener);

            }
        });

        guka_my_listIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.wxz("MyFirstActivity---点击我的咕卡----");
                Intent intent = new Intent(getBaseContext(),MyGuKaActivity.class);
                startActivity(intent);

                ADInterstitialManager.getInstance().showInterstitial(MyFirstActivity.this, new AdData(), adShowListener);

            }
        });

        guka_beginIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.wxz("MyFirstActivity---点击开始咕卡----");
                Intent intent = new Intent(getBaseContext(),FilterImageActivity.class);
                startActivity(intent);

                ADInterstitialManager.getInstance().showInterstitial(MyFirstActivity.this, new AdData(), adShowListener);

            }
        });

    }
}
