package com.valrera.android.xsbusi;

import android.text.TextUtils;

import com.valrera.android.xsbusi.database.DataCenter;

import java.util.UUID;

public class XSSdk {
    private static final String KEY_UID = "XS_UID";

    /**
     * The user id of this install: made on first use and kept in DataCenter.
     */
    public static synchronized String getUid() {
        String uid = DataCenter.getString(KEY_UID, "");
        if (TextUtils.isEmpty(uid)) {
            uid = UUID.randomUUID().toString().replace("-", "");
            DataCenter.putString(KEY_UID, uid);
        }
        return uid;
    }
}
