/*
 * Base of services backed by the backend. A subclass names its config action and its type T, and
 * checkUpdate fetches that config into the shared config field while isExpired is true, on a new
 * thread that the caller may join. postRequest sends any other action and delivers the parsed
 * answer to a RequestHandler on the main thread. Both paths add the uid through body and treat a
 * code other than "0" as failure. Target types are read from generic type arguments by reflection.
 */
package com.valrera.android.xsbusi.service;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.network.HttpRequestHelper;
import com.valvavo.android.answer.utils.LogUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * A service with a config of type T from the backend (getRequestAction()). Every request carries the
 * user's uid; an answer whose code is not "0" is a server error.
 */
public abstract class BaseService<T> {

    /**
     * Written on the fetch thread and read by callers. It stays null until the first successful
     * fetch and is not reset by this class.
     */
    protected T config;

    /**
     * Keeps a second fetch from starting while one is running. It is set before the thread starts
     * and cleared in that thread's finally block.
     */
    private volatile boolean updating;

    /**
     * The config is fetched while this is true.
     */
    protected boolean isExpired() {
        return config == null;
    }

    /**
     * True when the caller must wait for the update: ServiceManager.getService then returns only
     * once the config has been fetched (or the fetch failed). False runs the update in the
     * background.
     */
    protected boolean isUpdateBlocked() {
        return false;
    }

    protected abstract String getRequestAction();

    protected void onUpdateConfigSuccess() {
        LogUtil.wxz(getClass().getSimpleName() + "---配置更新成功");
    }

    /**
     * Run by ServiceManager.getService: fetches the config when it is expired.
     */
    public void checkUpdate() {
        // Returns at once when a config is present or a fetch is already running, so a blocking
        // caller that arrives during another fetch does not wait for it.
        if (!isExpired() || updating) {
            return;
        }
        updating = true;
        // The new thread has no looper, so HttpRequestHelper runs the request inline on it, and
        // the join below waits for the whole exchange and parse.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    update();
                } finally {
                    updating = false;
                }
            }
        });
        thread.start();
        if (isUpdateBlocked()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller; the fetch thread keeps running.
                Thread.currentThread().interrupt();
            }
        }
    }

    private void update() {
        final String name = getClass().getSimpleName();
        HttpRequestHelper.post(getRequestAction(), body(new HashMap<String, Object>()), new HttpRequestHelper.RequestCallback() {
            @Override
            public void onRequestOk(String result) {
                T newConfig = null;
                try {
                    // Only an answer whose code is "0" is parsed a second time as T. Any parse
                    // exception leaves newConfig null.
                    if ("0".equals(JSON.parseObject(result).getString("code"))) {
                        newConfig = JSON.parseObject(result, configType());
                    }
                } catch (Exception e) {
                    LogUtil.wxz(name + "---配置解析失败---" + e);
                }
                // A rejected or unparsable answer keeps the old config; with the default
                // isExpired, a null config makes the next checkUpdate try again.
                if (newConfig == null) {
                    LogUtil.wxz(name + "---配置更新失败---" + result);
                    return;
                }
                config = newConfig;
                // Runs on the fetch thread, after config has been set.
                onUpdateConfigSuccess();
            }

            @Override
            public void onRequestError() {
                LogUtil.wxz(name + "---配置更新失败---网络错误");
            }
        });
    }

    /**
     * Posts params (plus the uid) to action; the answer is parsed into the R of the handler's
     * RequestHandler&lt;R&gt; and handed over on the main thread.
     */
    public <R> void postRequest(final String action, Map<String, Object> params, final RequestHandler<R> handler) {
        // Resolved before sending. A handler class that directly implements RequestHandler<Foo>
        // yields Foo here.
        final Type type = responseType(handler);
        // Both outcomes are posted through this handler, so the RequestHandler runs on the main
        // thread whichever thread did the request.
        final Handler main = new Handler(Looper.getMainLooper());
        HttpRequestHelper.post(action, body(params), new HttpRequestHelper.RequestCallback() {
            @Override
            public void onRequestOk(final String result) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject answer;
                        R respData;
                        try {
                            answer = JSON.parseObject(result);
                            // The answer is parsed twice, once generically to read code and msg
                            // and once into R; a failure in either gives code -2.
                            respData = JSON.parseObject(result, type);
                        } catch (Exception e) {
                            handler.onPostRequestFail(action, -2, "数据解析失败");
                            return;
                        }
                        String code = answer.getString("code");
                        // Any code other than "0", including a missing one, goes to
                        // onPostRequestServerError, and respData is then dropped.
                        if (!"0".equals(code)) {
                            handler.onPostRequestServerError(action, code, answer.getString("msg"));
                        } else {
                            handler.onPostRequestSuccess(action, respData, result);
                        }
                    }
                });
            }

            @Override
            public void onRequestError() {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // -1 marks a transport failure, as opposed to -2 for a parse failure.
                        handler.onPostRequestFail(action, -1, "网络请求失败");
                    }
                });
            }
        });
    }

    private static String body(Map<String, Object> params) {
        // Copied, so the caller's map is left unchanged; a uid key in params is overwritten, and
        // params must not be null.
        Map<String, Object> body = new HashMap<>(params);
        body.put("uid", XSSdk.getUid());
        return JSON.toJSONString(body);
    }

    private Type configType() {
        // Needs the runtime class to extend BaseService<Concrete> directly. Otherwise the cast or
        // the index fails, which update catches and logs as a parse failure.
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    private static Type responseType(RequestHandler<?> handler) {
        for (Type t : handler.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == RequestHandler.class) {
                return ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        // Fallback when no directly declared RequestHandler<X> is found, for example with a lambda
        // or an inherited implementation; the answer is then parsed as a JSONObject.
        return JSONObject.class;
    }
}
