package com.hk.norrerix.lxtj.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;


import com.hk.norrerix.lxtj.util.ActivityTracker;
import com.hk.norrerix.lxtj.util.DeviceIds;
import com.umeng.commonsdk.UMConfigure;

import java.io.IOException;
import org.robolectric.RuntimeEnvironment;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

/** Shared steps of the job tests: the app server, the main looper, stored values. */
public final class Jobs {
    private static AppServer server;

    private Jobs() {
    }

    /** Starts (once) the app's server stand-in and points the app's API host at it. */
    public static synchronized AppServer server() throws IOException {
        // Port 0 lets the system pick a free port, and one server then serves every test in the
        // process.
        if (server == null) server = AppServer.start(0);
        // Re-pointed on every call, so each test talks to this server.
        return server.useAsApiHost();
    }

    /** Clears what lives on in statics from an earlier test (one process runs them all). */
    public static void freshProcess() throws IOException {
        server();
        // Each of these statics would otherwise carry state from an earlier test in the same
        // process.
        ActivityTracker.activities.clear();
        DeviceIds.setUdid(null);
        UMConfigure.isInit = false;
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until [done] holds (network answers come back on other threads). */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // A ten-second cap, so a missing answer fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            idle();
            // The short sleep gives the network threads time between looper passes.
            Thread.sleep(20);
        }
    }

    public static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void setConsent(boolean agreed) {
        // commit writes synchronously, so the next screen built reads the value.
        prefs("app_config").edit().putBoolean("agreement_status", agreed).commit();
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
