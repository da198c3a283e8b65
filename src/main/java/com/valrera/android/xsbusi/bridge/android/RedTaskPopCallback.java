/*
 * Callback with one method that receives a LocalRedTask through onRedTaskPop.
 */
package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.module.LocalRedTask;

public interface RedTaskPopCallback {
    void onRedTaskPop(LocalRedTask rt);
}
