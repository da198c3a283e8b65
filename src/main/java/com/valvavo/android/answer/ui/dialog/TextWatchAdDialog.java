/*
 * Full-screen dialog that simulates an ad. processLogic uses adType, set through setLayoutChange,
 * to choose the title text and whether the jump button shows. Touches outside the dialog and the
 * back key do not close it, so only its three buttons do. Each button calls the matching
 * OnListener method, if one is set, and then dismisses.
 */
package com.valvavo.android.answer.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavo.android.answer.base.BaseDialog;
import com.whlf.bdgk.R;

public class TextWatchAdDialog extends BaseDialog {

    @BindView(R.id.jump_show_ad)
    Button jump_show_ad;
    @BindView(R.id.close_show_ad)
    Button close_show_ad;
    @BindView(R.id.change_text_title_content)
    TextView change_text_title_content;
    @BindView(R.id.ad_load_faile)
    Button ad_load_faile;


    //模拟广告弹窗点击回调
    public interface OnListener {
        void OnClickComplete();

        void OnClickJumpVideo();

        void OnClickAdLoadFaile();

    }

    /**
     * Public, so it can be set directly or through setOnListener; when it is null, the buttons
     * only dismiss.
     */
    public OnListener onListener;
    private Context mContext;

    public TextWatchAdDialog(Context context) {
        super(context, R.style.NormalDialog);
        this.mContext = context;
    }

    public void setOnListener(OnListener listener) {
        onListener = listener;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setWindowLocation();
        // Together with the onBackPressed override, this leaves the buttons as the only way to
        // close the dialog.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Going by the titles processLogic shows, 1 is full-screen video, 2 is rewarded video and 3 is
     * interstitial. Any other value leaves the layout's own text and visibility unchanged.
     */
    private int adType = 1;

    /**
     * adType is read only in processLogic, so this must be called before that runs for the change
     * to show.
     */
    public void setLayoutChange(int type) {
        this.adType = type;
    }

    private void setWindowLocation() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // MATCH_PARENT on both sides makes the window fill the screen; the CENTER gravity matters
        // only if the window ends up smaller.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // 设置显示位置
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }


    @Override
    protected void initClick() {
        super.initClick();
        jump_show_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListener != null) {
                    onListener.OnClickJumpVideo();
                }
                // dismiss runs after the callback, so the dialog is still showing while the
                // callback runs.
                dismiss();
            }
        });
        close_show_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListener != null) {
                    onListener.OnClickComplete();
                }
                dismiss();
            }
        });
        ad_load_faile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListener != null) {
                    onListener.OnClickAdLoadFaile();
                }
                dismiss();
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Example: setLayoutChange(2) shows the rewarded-video title and hides the jump button,
        // which leaves only the close and load-failure buttons.
        if (adType == 1) {
            change_text_title_content.setText("模拟(全屏视频)广告内容正在展示");
            jump_show_ad.setVisibility(View.VISIBLE);
        } else if (adType == 2) {
            change_text_title_content.setText("模拟(激励视频)广告内容正在展示");
            jump_show_ad.setVisibility(View.GONE);
        } else if (adType == 3) {
            change_text_title_content.setText("模拟(插屏)广告内容正在展示");
            jump_show_ad.setVisibility(View.GONE);

        }
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {
        // Back presses are swallowed without calling super.
        return;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.test_watch_ad_fcct;
    }
}
