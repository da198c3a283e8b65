/*
 * Feedback screen. onCreate looks up the views, and initData makes the status bar transparent and
 * sizes a spacer to it. onClick handles the submit and back clicks that
 * FeedbackActivity_ViewBinding sends here through debounced listeners. Submit checks that both
 * fields hold non-blank text and reports them through TrackClient when an instance exists; after a
 * 1.5 second delay it shows a success toast and closes. Back reports a click event and closes.
 */
package com.valvavo.android.answer.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrotec.cyzqb.sdk.TrackClient;
import com.valvavo.android.answer.base.BaseActivity;
import com.valvavo.android.answer.utils.SystemBarUtil;
import com.whlf.bdgk.R;
import com.valrera.android.sdk.utils.SafeToast;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "FeedbackActivity";

    private LinearLayout linearLayoutBack;
    private ImageView imageViewBack;
    private ImageView imageViewSelect;
    private TextView textViewSubmit;
    private EditText editTextContent;
    private EditText editTextContact;


    @BindView(R.id.system_bar)
    RelativeLayout mSystemBar;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        SystemBarUtil.transparentStatusBar(this);
        // mSystemBar is assigned by FeedbackActivity_ViewBinding, so binding must have run before
        // this line or it throws NullPointerException. The spacer takes the status bar's height so
        // that content starts below the now transparent bar.
        mSystemBar.getLayoutParams().height = getStatusBarHeight();
    }

    @Override
    @OnClick({R.id.textViewSubmit, R.id.linearLayoutBack, R.id.imageViewBack})
    public void onClick(View v) {
        if (v.getId() == R.id.textViewSubmit) {
            // Text is trimmed before the check, so input of only spaces counts as empty, and the
            // method returns with a toast before tracking anything.
            if (editTextContent.getText().toString().trim().isEmpty()) {
                showToast("请输入内容");
                return;
            }
            if (editTextContact.getText().toString().trim().isEmpty()) {
                showToast("请输入联系方式");
                return;
            }
            // Tracking is skipped when TrackClient has no instance, but the delayed success path
            // below still runs.
            if (TrackClient.getInstance() != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("category", "feedback");
                map.put("page_name", FeedbackActivity.class.getCanonicalName());
                map.put("content", editTextContent.getText().toString().trim());
                map.put("contact", editTextContact.getText().toString().trim());
                TrackClient.getInstance().track(map);
            }


            // Disabling the button blocks a second submit during the delay; the activity finishes
            // afterwards, so the button is never enabled again.
            v.setEnabled(false);// 防止重复提交
            // 延时后提示提交成功并关闭页面
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The sleep runs on a worker thread so the UI thread stays free, which is why
                    // the toast and finish are posted back through runOnUiThread.
                    SystemClock.sleep(1500);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("反馈成功");
                            finish();
                        }
                    });
                }
            }).start();
        } else if (v.getId() == R.id.linearLayoutBack || v.getId() == R.id.imageViewBack) {
            if (TrackClient.getInstance() != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("category", "button_click");
                map.put("page_name", FeedbackActivity.class.getCanonicalName());
                map.put("button_name", "返回");
                TrackClient.getInstance().track(map);
            }
            finish();
        }
    }

    private void showToast(String message) {
        // Posts the toast to the UI thread so that showToast can be called from any thread; when
        // called on the UI thread, runOnUiThread runs it at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SafeToast.show(getApplicationContext(), message, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void intentTo(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as an application
        // context, start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // findViewById returns null for an id that is missing from the current content view, and
        // onClick reads editTextContent and editTextContact without null checks.
        linearLayoutBack = findViewById(R.id.linearLayoutBack);
        imageViewBack = findViewById(R.id.imageViewBack);

        imageViewSelect = findViewById(R.id.imageViewSelect);

        textViewSubmit = findViewById(R.id.textViewSubmit);
        editTextContent = findViewById(R.id.editTextContent);
        editTextContact = findViewById(R.id.editTextContact);
    }

    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        // Layout id handed to BaseActivity through this override.
        return R.layout.activity_feedback;
    }
}
