package com.standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/** Starts the stand-in server, waits for replies delivered on the main looper, and calls its control URLs. */
public final class TestSupport {

    private TestSupport() {
    }

    public static void startServer() {
        SdkServer.start();
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Calls a control URL of the stand-in server, e.g. control("/standin/pay?order_id=last"); returns its data. */
    public static JSONObject control(String pathAndQuery) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1" + pathAndQuery).openConnection();
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return new JSONObject(out.toString("UTF-8"));
    }
}
