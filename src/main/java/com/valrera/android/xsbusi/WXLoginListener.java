/*
 * A two-method result callback, onSuccess or onFailure, that carries no data.
 */
package com.valrera.android.xsbusi;

public interface WXLoginListener {
    void onSuccess();

    void onFailure();
}
