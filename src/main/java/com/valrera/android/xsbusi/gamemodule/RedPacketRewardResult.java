package com.valrera.android.xsbusi.gamemodule;

/**
 * Outcome of a red packet claim: code 0 is success, value the amount credited.
 */
public class RedPacketRewardResult {
    public final int code;
    public final String msg;
    public final String configId;
    public final int count;
    public final float value;

    public RedPacketRewardResult(int code, String msg, String configId, int count, float value) {
        this.code = code;
        this.msg = msg;
        this.configId = configId;
        this.count = count;
        this.value = value;
    }
}
