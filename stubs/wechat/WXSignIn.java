// Stand-in for WeChat sign-in (a sign-in service: the auth request is answered by the WeChat app,
// which can't be had here): the user signs in and WeChat answers, later on the main thread, with a
// one-time auth code.
package wechat;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class WXSignIn {

    public interface Callback {
        /** The auth code of the sign-in; empty when it was refused. */
        void onResult(String code);
    }

    public static void signIn(final Callback callback) {
        final String code = UUID.randomUUID().toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(code);
            }
        });
    }
}
