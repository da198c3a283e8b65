package com.valrera.android.xsbusi.service;

/**
 * Answer of BaseService.postRequest, on the main thread. R is the class the answer is parsed into.
 */
public interface RequestHandler<R> {
    void onPostRequestSuccess(String action, R respData, String responseText);

    void onPostRequestFail(String action, int code, String msg);

    void onPostRequestServerError(String action, String code, String msg);
}
