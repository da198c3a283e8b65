// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk; not served by any registry here):
// an error the network reports for a load or a show.
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message='" + message + "'}";
    }
}
