/*
 * Settings screen built directly on Activity: onCreate sets the layout, and initView wires each
 * row. The rows open the user agreement or privacy policy in BrowserActivity, open
 * FeedbackActivity, or open the app's store page. A switch stores the background music choice in
 * CommonData and refreshes SoundUtils.
 */
package com.valvavo.android.answer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;

import com.welrotec.common.data.CommonData;
import com.valvavo.android.answer.utils.SoundUtils;
import com.whlf.bdgk.R;

public class Setting2Activity extends Activity {

    @BindView(R.id._SwitchTj)
    Switch _SwitchTj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before initView runs, or its findViewById calls would
        // return null.
        setContentView(R.layout.activity_setting2_fcct);
        initView();
    }


    private void initView() {
        findViewById(R.id.back_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );

        findViewById(R.id.setting_user_agreement).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // BrowserActivity receives the page title and the page address.
                        BrowserActivity.intentTo(Setting2Activity.this, "用户协议", "http://pf.example/about/bdgk/huawei/useragreement.html");
                    }
                }
        );

        findViewById(R.id.setting_privacy_policy).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BrowserActivity.intentTo(Setting2Activity.this, "隐私政策", "http://pf.example/about/bdgk/huawei/privacy.html");
                    }
                }
        );

        findViewById(R.id.setting_feedback1_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getBaseContext(), FeedbackActivity.class);
                        startActivity(intent);
                    }
                }
        );

        findViewById(R.id.setting_qupinglun_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The market scheme asks an installed app store to show this package's
                            // page.
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());

                            Intent intent = new Intent("android.intent.action.VIEW", uri);

                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
        // _SwitchTj is looked up here with findViewById; nothing in this class runs a binder for
        // the @BindView field.
        _SwitchTj = this.findViewById(R.id._SwitchTj);
        boolean selected = CommonData.getInstance().getEnabledBgMusic();
        // setChecked runs before the listener is registered, so restoring the saved state neither
        // writes it back nor refreshes the sound.
        _SwitchTj.setChecked(selected);
        // 监听选择
        _SwitchTj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The same isChecked value is stored through both setTj and setEnabledBgMusic, and
                // the view's selected flag is flipped on every change.
                CommonData.getInstance().setTj(isChecked);
                boolean selected = _SwitchTj.isSelected();

                _SwitchTj.setSelected(!selected);
                CommonData.getInstance().setEnabledBgMusic(isChecked);
                // Runs after both values are stored, so any read of the setting inside refresh
                // gets the new value.
                SoundUtils.getInstance().refresh();
            }
        });
    }


}
