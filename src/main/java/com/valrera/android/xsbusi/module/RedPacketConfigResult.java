package com.valrera.android.xsbusi.module;

/**
 * Outcome of a red packet config request: code 0 with the config to claim, or -1 with a message.
 */
public class RedPacketConfigResult {
    public final int code;
    public final String msg;
    public final int index;
    public final RedPacketRewardConfig config;

    public RedPacketConfigResult(int code, String msg, int index, RedPacketRewardConfig config) {
        this.code = code;
        this.msg = msg;
        this.index = index;
        this.config = config;
    }
}
