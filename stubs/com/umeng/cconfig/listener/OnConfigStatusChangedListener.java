// Stand-in for the Umeng remote config SDK (not served by any registry here): fetch / activate callbacks.
package com.umeng.cconfig.listener;

public interface OnConfigStatusChangedListener {
    void onFetchComplete();

    void onActiveComplete();
}
