/*
 * Checks Setting2Activity's music switch against SoundUtils' background player, and its links to
 * the agreement pages, feedback, a store review and back. The player lives in a private bgPlayer
 * field on the SoundUtils singleton, read by reflection. It is null while music is off, and a new,
 * looping, playing player while music is on. The flag is stored in CommonData before the
 * application's onCreate, which starts the music from it.
 */
package com.valvavo.android.answer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.Switch;

import com.valvavo.android.answer.utils.SoundUtils;
import com.welrotec.common.data.CommonData;
import com.whlf.bdgk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class Setting2ActivityTest {

    /**
     * Reads the singleton's private bgPlayer field by reflection, so tests can see the live player
     * or null.
     */
    private static MediaPlayer bgPlayer() throws Exception {
        Field f = SoundUtils.class.getDeclaredField("bgPlayer");
        f.setAccessible(true);
        return (MediaPlayer) f.get(SoundUtils.getInstance());
    }

    @Test
    public void musicSwitchStoresTheFlagAndTheMusicFollows() throws Exception {
        // Robolectric's MediaPlayer needs media info for a source before it can prepare; this
        // gives every source a 500 ms duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        CommonData.getInstance().setEnabledBgMusic(true);
        // a start with the music stored on plays it, and Settings shows it on
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(bgPlayer().isPlaying());
        Setting2Activity activity = Robolectric.setupActivity(Setting2Activity.class);
        Switch music = activity.findViewById(R.id._SwitchTj);
        assertTrue(music.isChecked());

        music.performClick();
        assertFalse(CommonData.getInstance().getEnabledBgMusic());
        // Turning music off drops the player, leaving the field null.
        assertNull(bgPlayer());

        music.performClick();
        assertTrue(CommonData.getInstance().getEnabledBgMusic());
        MediaPlayer player = bgPlayer();
        assertNotNull(player);
        assertTrue(player.isPlaying());
        // Turning it on builds a new player that plays and loops.
        assertTrue(player.isLooping());

        music.performClick();
        assertFalse(CommonData.getInstance().getEnabledBgMusic());
        assertNull(bgPlayer());
        // The earlier player was released, as its END state shows.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void linksFeedbackReviewAndBack() {
        Setting2Activity activity = Robolectric.setupActivity(Setting2Activity.class);
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.setting_user_agreement).performClick();
        Intent agreement = shadow.getNextStartedActivity();
        // The agreement link opens BrowserActivity with title and url extras, the same contract
        // BrowserActivityTest checks through intentTo.
        assertEquals(BrowserActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("用户协议", agreement.getStringExtra("title"));
        assertEquals("http://pf.example/about/bdgk/huawei/useragreement.html", agreement.getStringExtra("url"));

        activity.findViewById(R.id.setting_privacy_policy).performClick();
        Intent privacy = shadow.getNextStartedActivity();
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        assertEquals("http://pf.example/about/bdgk/huawei/privacy.html", privacy.getStringExtra("url"));

        activity.findViewById(R.id.setting_feedback1_btn).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // No store app handles market://: the exception is caught and nothing starts.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.setting_qupinglun_btn).performClick();
        assertNull(shadow.getNextStartedActivity());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
