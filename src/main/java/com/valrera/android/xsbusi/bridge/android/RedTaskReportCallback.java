/*
 * Callback with one method that receives a LocalRedTask after a red task report.
 */
package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.module.LocalRedTask;

public interface RedTaskReportCallback {
    void onRedTaskReportResult(LocalRedTask rt);
}
