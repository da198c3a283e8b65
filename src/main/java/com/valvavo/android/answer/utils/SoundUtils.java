/*
 * Holds one looping background-music player in a lazily created singleton. Each refresh call
 * starts or releases that player to match the music setting in CommonData. The player field is
 * non-null only while music is playing. With the setting on, repeated refresh calls therefore do
 * nothing; with it off, they release the player once.
 */
package com.valvavo.android.answer.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.valvavo.android.answer.AppApplication;
import com.welrotec.common.data.CommonData;
import com.whlf.bdgk.R;

/**
 * Background music: plays res/raw/bg_music in a loop while the music setting is on.
 */
public class SoundUtils {
    private static volatile SoundUtils instance;
    private MediaPlayer bgPlayer;

    public static SoundUtils getInstance() {
        if (instance == null) {
            synchronized (SoundUtils.class) {
                if (instance == null) {
                    instance = new SoundUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 按背景音乐开关播放或停止
     */
    public void refresh() {
        if (CommonData.getInstance().getEnabledBgMusic()) {
            if (bgPlayer == null) {
                Context context = AppApplication.getContext();
                MediaPlayer player = new MediaPlayer();
                try {
                    player.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.bg_music));
                    player.setLooping(true);
                    player.prepare();
                    player.start();
                    // The player is stored only after start succeeded, so a failed setup leaves
                    // the field null and the next refresh tries again.
                    bgPlayer = player;
                } catch (Exception e) {
                    LogUtil.wxz("背景音乐播放失败:" + e.getLocalizedMessage());
                    player.release();
                }
            }
        } else if (bgPlayer != null) {
            bgPlayer.stop();
            bgPlayer.release();
            bgPlayer = null;
        }
    }
}
