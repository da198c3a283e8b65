/*
 * Checks TextWatchAdDialog's three layouts and its buttons. setLayoutChange picks the shown text
 * by type, 1 to 3, and only type 1 shows the skip button. Each of the three buttons calls its own
 * listener method and closes the dialog, while the back key leaves it open.
 */
package com.valvavo.android.answer.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.whlf.bdgk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextWatchAdDialogTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void eachTypeSetsItsTextAndTheSkipButton() {
        String[] texts = {"模拟(全屏视频)广告内容正在展示", "模拟(激励视频)广告内容正在展示", "模拟(插屏)广告内容正在展示"};
        // Types run from 1 to 3 and index texts at type - 1, so type 2 expects texts[1].
        for (int type = 1; type <= 3; type++) {
            TextWatchAdDialog dialog = new TextWatchAdDialog(activity);
            dialog.setLayoutChange(type);
            dialog.show();
            assertEquals(texts[type - 1], ((TextView) dialog.findViewById(R.id.change_text_title_content)).getText().toString());
            assertEquals(type == 1 ? View.VISIBLE : View.GONE, dialog.findViewById(R.id.jump_show_ad).getVisibility());
            dialog.dismiss();
        }
    }

    @Test
    public void buttonsCallTheListenerAndCloseWhileBackIsIgnored() {
        List<String> calls = new ArrayList<>();
        TextWatchAdDialog.OnListener listener = new TextWatchAdDialog.OnListener() {
            @Override
            public void OnClickComplete() {
                calls.add("complete");
            }

            @Override
            public void OnClickJumpVideo() {
                calls.add("jump");
            }

            @Override
            public void OnClickAdLoadFaile() {
                calls.add("fail");
            }
        };
        // Each button gets a new dialog, checked after an ignored back press; the order of ids
        // fixes the order of calls: jump_show_ad gives jump, close_show_ad gives complete, and
        // ad_load_faile gives fail.
        for (int id : new int[]{R.id.jump_show_ad, R.id.close_show_ad, R.id.ad_load_faile}) {
            TextWatchAdDialog dialog = new TextWatchAdDialog(activity);
            dialog.setOnListener(listener);
            dialog.show();
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(Arrays.asList("jump", "complete", "fail"), calls);
    }
}
