/*
 * Helpers shared by the monitoring tests: seeding MMKV with records as Gson JSON, starting
 * MainActivity, finding its monitoring fragments by tag, and clicking views or list rows. Every
 * helper that can post work to the main thread ends with idle(), so the next lookup or assertion
 * sees the settled UI. The fragment lookups depend on the tags the app adds its fragments with,
 * and next expects the host's latest started activity to be of the given type.
 */
package com.hk.norrerix.lxtj.monitoring;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hk.norrerix.lxtj.activity.MainActivity;
import com.hk.norrerix.lxtj.monitoring.bean.RecordBloodPressureBean;
import com.hk.norrerix.lxtj.monitoring.bean.RecordXueTangBean;
import com.hk.norrerix.lxtj.monitoring.fragment.BloodPressureFragment;
import com.hk.norrerix.lxtj.monitoring.fragment.BloodSugarFragment;
import com.tencent.mmkv.MMKV;

import d.v.AppHelper;

import java.util.Arrays;

import org.robolectric.Robolectric;

/** Drives the monitoring tab of the real MainActivity and seeds the MMKV records. */
final class MonitoringTestSupport {
    private MonitoringTestSupport() {
    }

    static void idle() {
        // Runs every task queued on the paused main looper; without it, posted clicks and fragment
        // transactions would not have run by the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Marks both kinds as used, so the first-use guide stays closed. */
    static void skipGuides() {
        // A stored true under both keys counts as already used.
        MMKV.defaultMMKV().encode("isFirstXueYa", true);
        MMKV.defaultMMKV().encode("isFirstXueTang", true);
    }

    static MainActivity startMain() {
        // setup() drives the activity through create, start and resume and makes its window
        // visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    static MonitoringFragment monitoring(MainActivity main) {
        // A tag that does not match gives null here, and a NullPointerException at the caller.
        return (MonitoringFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
    }

    static BloodPressureFragment pressure(MainActivity main) {
        return (BloodPressureFragment) monitoring(main).getChildFragmentManager().findFragmentByTag("health_blood_pressure");
    }

    static BloodSugarFragment sugar(MainActivity main) {
        return (BloodSugarFragment) monitoring(main).getChildFragmentManager().findFragmentByTag("health_blood_sugar");
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static void clickRow(RecyclerView rv, int position) {
        // A RecyclerView binds no rows until it is laid out, so it is measured 720 wide and at
        // most 4000 tall, then laid out. A position that does not fit in that height has no view
        // holder, and the click throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 720, rv.getMeasuredHeight());
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Builds the activity the host asked for (startActivity or startActivityForResult). */
    static <T extends Activity> T next(Activity host, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each started activity can be
        // picked up only once.
        Intent intent = shadowOf(host).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static int[] today() {
        return AppHelper.today();
    }

    /** The day [year, month, day] that lies n days before today. */
    static int[] daysAgo(int n) {
        // Calendar handles rollover: one day before the 1st gives the last day of the previous
        // month. MONTH is zero-based, hence the +1.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, -n);
        return new int[]{c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH)};
    }

    static int[] timeOf(int[] date) {
        // Every seeded record is timed at 08:30:00 on its own date.
        return new int[]{date[0], date[1], date[2], 8, 30, 0};
    }

    static RecordBloodPressureBean bp(int id, int[] date, int ssy, int szy) {
        return new RecordBloodPressureBean(id, date, timeOf(date), ssy, szy);
    }

    static RecordXueTangBean bs(int id, int[] date, double xtz) {
        return new RecordXueTangBean(id, date, timeOf(date), xtz);
    }

    static void storePressure(RecordBloodPressureBean... records) {
        MMKV.defaultMMKV().encode("xueya", new Gson().toJson(Arrays.asList(records)));
        // The counter key gets the highest seeded id, or 0 when no records are given.
        int max = 0;
        for (RecordBloodPressureBean r : records) max = Math.max(max, r.getId());
        MMKV.defaultMMKV().encode("xueya_id", max);
    }

    static void storeSugar(RecordXueTangBean... records) {
        MMKV.defaultMMKV().encode("XueTang", new Gson().toJson(Arrays.asList(records)));
        int max = 0;
        for (RecordXueTangBean r : records) max = Math.max(max, r.getId());
        MMKV.defaultMMKV().encode("xuetang_id", max);
    }

    /**
     * Writes raw JSON and leaves the id counter as it is, for text the bean builders cannot
     * produce.
     */
    static void storePressureJson(String json) {
        MMKV.defaultMMKV().encode("xueya", json);
    }

    static void storeSugarJson(String json) {
        MMKV.defaultMMKV().encode("XueTang", json);
    }

    static String ymd(int[] date) {
        // No zero padding: {2025, 3, 1} gives 2025年3月1日.
        return date[0] + "年" + date[1] + "月" + date[2] + "日";
    }
}
