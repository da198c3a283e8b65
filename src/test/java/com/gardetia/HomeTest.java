/*
 * Builds the home activity and clicks its three buttons in turn. Each click must start its screen
 * and raise the interstitial request counter in CommonData by one.
 */
package com.gardetia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valvavo.android.answer.ui.activity.Setting2Activity;
import com.welrotec.common.data.CommonData;
import com.whlf.bdgk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen's three buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void eachButtonOpensItsScreenAndAsksForAnInterstitial() {
        MyFirstActivity home = Robolectric.buildActivity(MyFirstActivity.class).setup().get();
        // Runs posted startup work before the ad settings are changed.
        shadowOf(Looper.getMainLooper()).idle();
        // interstitials on, no interval, one in 100 shown: every ask that reaches the frequency
        // gate advances the counter
        CommonData data = CommonData.getInstance();
        data.setEnabledInsAd(true);
        data.setInsAdSpace(0);
        data.setInsAdFrequency(100);
        // The counter starts at 1, so after click i it reads 2 + i: first 2, then 3, then 4.
        data.setInsAdTimes(1);
        int[] buttons = {R.id.setting_imageview, R.id.my_guka_imageview, R.id.beginGuKaImageV};
        Class<?>[] screens = {Setting2Activity.class, MyGuKaActivity.class, FilterImageActivity.class};
        for (int i = 0; i < 3; i++) {
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity pops the intent, so each loop step sees only the start caused
            // by its own button.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            assertEquals(2 + i, data.getInsAdTimes());
        }
    }
}
