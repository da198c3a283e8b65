/*
 * Callback with one method that hands over the outcome of a red packet config request.
 */
package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.module.RedPacketConfigResult;

public interface RedPacketConfigCallback {
    void onRedPacketConfigGet(RedPacketConfigResult result);
}
