// Stand-in for the app's backend server (which can't be had here): a plain HTTP server on this
// machine's loopback, on the port of the app's backend_url setting. It answers every action the app
// posts, in the shapes the callers parse, computing each answer from the request: attribution and ad
// reports in the AES envelope (AcsAppAES) their callers use, the red packet config, offers, claims
// (a claim backed by a watched video pays double), balances and the red task in plain JSON.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valvavo.android.answer.AppApplication;
import com.valvavo.android.answer.utils.AcsAppAES;
import com.whlf.bdgk.R;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class BackendServer {
    /** The keys the app's callers encrypt with (report/event, loginYc/GetAdChannel). */
    private static final String EVENT_KEY = "YOUR_AES_KEY_16B";
    private static final String CHANNEL_KEY = "YOUR_AES_KEY";
    private static final String CONFIG = "{\"fullvideo\":20,\"playTime\":5,\"chaiCfg\":{\"cd\":300},"
            + "\"achiveTaskReward\":[0.3,0.5,1.0],\"reward5Cfg\":{\"forceCfgs\":[{\"times\":[1,-1],\"rate\":[5]}]}}";
    private static final int[] TASK_CENTS = {30, 50, 100};
    private static final int RED_TASK_TARGET = 30;
    private static final int RED_TASK_CENTS = 500;
    private static final long DAY_MS = 24L * 3600 * 1000;
    /** Switches a test may set, kept as system properties so every class loader's copy sees them. */
    private static final String P_CHANNEL = "backend.adChannel";
    private static final String P_CODE = "backend.forcedCode";

    private static HttpServer server;
    private static final Map<String, User> users = new HashMap<>();

    private static class User {
        int balanceCents;
        int levels;
        int taskStart = -1;
        long taskEnd;
        final Set<String> claimed = new HashSet<>();
    }

    /** The AdChannel attribution answers: "" for a user who came from no ad. */
    public static void setAdChannel(String adChannel) {
        System.setProperty(P_CHANNEL, adChannel);
    }

    /** Every action answers this error code; null for normal answers. */
    public static void setForcedCode(String code) {
        if (code == null) {
            System.clearProperty(P_CODE);
        } else {
            System.setProperty(P_CODE, code);
        }
    }

    /** Starts serving, once the app is up (the port comes from its backend_url). */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        URI uri = URI.create(AppApplication.getContext().getString(R.string.backend_url));
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(uri.getHost()), uri.getPort()), 0);
        } catch (BindException e) {
            // Another copy of this class (another Robolectric class loader) already serves the port.
            return;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", BackendServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    // Requests are served one at a time, on the server's thread.
    private static void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring(1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONObject answer;
        try {
            answer = answer(action, JSON.parseObject(body));
        } catch (Exception e) {
            answer = error("400", "请求有误: " + e.getMessage());
        }
        byte[] out = (answer == null ? "{}" : answer.toJSONString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JSONObject answer(String action, JSONObject req) throws Exception {
        String forced = System.getProperty(P_CODE);
        if (forced != null) {
            return error(forced, "服务器错误" + forced);
        }
        if (action.equals("report/event")) {
            JSONObject event = JSON.parseObject(AcsAppAES.decodeData(req.getString("param"), EVENT_KEY));
            JSONObject answer = ok(null);
            // A shown ad is a conversion the ad platform should learn of: the answer names the event.
            answer.put("CbCsjEvent", !"ad_show".equals(event.getString("event")) ? ""
                    : new JSONObject().fluentPut("event", "ad_show").fluentPut("ad_type", event.getString("ad_type"))
                    .fluentPut("cpm", event.getString("cpm")).toJSONString());
            return answer;
        }
        if (action.equals("loginYc/GetAdChannel")) {
            JSONObject query = JSON.parseObject(AcsAppAES.decodeData(req.getString("param"), CHANNEL_KEY));
            if (query.getString("userId") == null || query.getString("userId").isEmpty()) {
                return error("1001", "缺少userId");
            }
            JSONObject data = new JSONObject().fluentPut("AdChannel", System.getProperty(P_CHANNEL, ""));
            return ok(AcsAppAES.encodeData(data.toJSONString(), CHANNEL_KEY));
        }
        if (action.equals("base/tv/config/v4")) {
            return ok(JSON.parseObject(CONFIG));
        }
        String uid = req.getString("uid");
        User user = users.computeIfAbsent(uid, k -> new User());
        boolean video = req.getIntValue("rewardType") == 1;
        int gate = req.getIntValue("gateNumber");
        switch (action) {
            case "dfdr/gate/reportV3":
                return ok(new JSONObject().fluentPut("amount", money(levelCents(gate))).fluentPut("huanChongStatus", 0)
                        .fluentPut("antiTag", 0).fluentPut("videoMultipleTag", gate % 5 == 0 ? 1 : 0)
                        .fluentPut("nextLevelTitleCount", 5).fluentPut("level", gate)).fluentPut("unwelcome", 0);
            case "dfdr/gate/reward": {
                JSONObject answer = claim(user, "gate" + gate, levelCents(gate), video);
                if (answer.getJSONObject("data") != null) {
                    user.levels++;
                    answer.getJSONObject("data").put("rewardTaskVO", redTask(user, uid));
                }
                return answer;
            }
            case "dfdr/redpack/chai/reward":
                return claim(user, null, 10 + req.getIntValue("redpackIndex") % 5 * 2, video);
            case "dfdr/redpack/task/show": {
                int task = req.getIntValue("taskId");
                return task < 0 || task >= TASK_CENTS.length ? error("4001", "任务不存在")
                        : ok(new JSONObject().fluentPut("amount", money(TASK_CENTS[task])).fluentPut("huanChongStatus", 0));
            }
            case "dfdr/redpack/task/reward": {
                int task = req.getIntValue("taskId");
                return task < 0 || task >= TASK_CENTS.length ? error("4001", "任务不存在")
                        : claim(user, "task" + task, TASK_CENTS[task], video);
            }
            case "dfdr/startRewardRedPackTask":
                if (!("rt_" + uid).equals(req.getString("taskId"))) {
                    return error("3001", "任务不存在");
                }
                if (user.taskStart < 0) {
                    user.taskStart = user.levels;
                    user.taskEnd = System.currentTimeMillis() + DAY_MS;
                }
                return ok(new JSONObject().fluentPut("etime", user.taskEnd));
            case "dfdr/dtIncomeforecast": {
                int cents = 0;
                for (int g = gate + 1; g <= gate + 40; g++) {
                    cents += levelCents(g);
                }
                return ok(new JSONObject().fluentPut("gateNumber", gate).fluentPut("amount", money(cents)));
            }
            default:
                return null;
        }
    }

    /** A level's red packet shrinks by a cent a level, to 5 cents. */
    private static int levelCents(int gate) {
        return Math.max(5, 30 - gate);
    }

    private static JSONObject claim(User user, String once, int cents, boolean video) {
        if (once != null && !user.claimed.add(once)) {
            return error("2001", "该红包已领取");
        }
        int amount = video ? cents * 2 : cents;
        user.balanceCents += amount;
        return ok(new JSONObject().fluentPut("amount", money(amount)).fluentPut("balance", money(user.balanceCents))
                .fluentPut("huanChongStatus", 0));
    }

    /** The red task comes with the first level: started on request, done after RED_TASK_TARGET more levels. */
    private static JSONObject redTask(User user, String uid) {
        boolean started = user.taskStart >= 0;
        int done = started ? user.levels - user.taskStart : 0;
        return new JSONObject().fluentPut("taskId", "rt_" + uid).fluentPut("taskNum", 1)
                .fluentPut("taskStatus", !started ? 0 : done >= RED_TASK_TARGET ? 2 : 1)
                .fluentPut("answerTarget", RED_TASK_TARGET).fluentPut("answerNum", Math.min(done, RED_TASK_TARGET))
                .fluentPut("amount", money(RED_TASK_CENTS))
                .fluentPut("etime", started ? user.taskEnd : System.currentTimeMillis() + DAY_MS);
    }

    private static String money(int cents) {
        return String.format(Locale.US, "%d.%02d", cents / 100, cents % 100);
    }

    private static JSONObject ok(Object data) {
        return new JSONObject().fluentPut("code", "0").fluentPut("msg", "success").fluentPut("data", data);
    }

    private static JSONObject error(String code, String msg) {
        return new JSONObject().fluentPut("code", code).fluentPut("msg", msg);
    }
}
