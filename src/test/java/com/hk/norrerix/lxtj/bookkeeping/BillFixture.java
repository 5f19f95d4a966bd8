/*
 * Static helpers shared by the bookkeeping tests, in two groups. Builders (book into day into
 * month) create bills shaped the way the app stores them, with day and month totals summed as
 * BigDecimal. store writes these to the cache under "billInfoList", and stored and storedMonth
 * read them back. Screen helpers click views, read texts, lay out list rows, set date-picker
 * wheels, and build the activity that a screen started. Each interaction is followed by idle() so
 * posted main-looper work finishes before assertions. next and returnResult are used as a pair to
 * carry a start-for-result round trip between two Robolectric activities.
 */
package com.hk.norrerix.lxtj.bookkeeping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.storage.FastBillCache;

import com.hk.norrerix.lxtj.R;
import com.hk.norrerix.lxtj.activity.MainActivity;
import com.hk.norrerix.lxtj.bookkeeping.bean.FastHomeBillBean;
import com.hk.norrerix.lxtj.bookkeeping.bean.FastHomeBillBean.DailyBillDetail;
import com.hk.norrerix.lxtj.bookkeeping.bean.FastHomeBillBean.DailyBillDetail.UserAccountBook;
import com.hk.norrerix.lxtj.bookkeeping.bean.FastLocalBillInfo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Bills in the cache as the app stores them, and the steps a user takes on the bill book's screens. */
final class BillFixture {

    /** "yyyy-MM" of the month [offset] months from now. */
    static String ym(int offset) {
        Calendar c = Calendar.getInstance();
        // With the day pinned to 1, add changes only the month and year. An offset of −1 in
        // January rolls back to December of the previous year.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, offset);
        return new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(c.getTime());
    }

    static UserAccountBook book(long id, String name, boolean expense, String amount, String remarks) {
        UserAccountBook b = new UserAccountBook();
        b.setId(id);
        b.setBillName(name);
        // Type 2 means expense and 1 means income; day() sums by this code.
        b.setBillType(expense ? 2 : 1);
        b.setBillTypeName(expense ? "支出" : "收入");
        b.setBillAmount(amount);
        b.setRemarks(remarks);
        return b;
    }

    /** A day "yyyy-MM-dd" with its bills and their totals. */
    static DailyBillDetail day(long id, String date, UserAccountBook... books) {
        DailyBillDetail d = new DailyBillDetail();
        d.setId(id);
        // "yyyy-MM-dd" becomes "MM月dd日": a date ending "-03-05" gives "03月05日".
        d.setBillDate(date.substring(5, 7) + "月" + date.substring(8) + "日");
        // The weekday is fixed, not derived from the date.
        d.setWeekFlag("星期一");
        BigDecimal in = BigDecimal.ZERO, out = BigDecimal.ZERO;
        for (UserAccountBook b : books) {
            // Each bill is stamped with its day's id and full date, so bills point back at the day
            // that holds them.
            b.setDailyBillId(id);
            b.setBillDate(date);
            // Amounts must be valid BigDecimal strings. The sum keeps their scale, so "10" + "20"
            // gives "30", while "1.50" + "2" gives "3.50".
            if (b.getBillType() == 1) in = in.add(new BigDecimal(b.getBillAmount()));
            else out = out.add(new BigDecimal(b.getBillAmount()));
        }
        d.setIncomeAmount(in.toString());
        d.setExpenditureAmount(out.toString());
        // A mutable ArrayList copy, so screens can add or remove bills in the list later.
        d.setUserAccountBooks(new ArrayList<>(Arrays.asList(books)));
        return d;
    }

    static FastLocalBillInfo month(String ym, DailyBillDetail... days) {
        FastHomeBillBean home = new FastHomeBillBean();
        BigDecimal in = BigDecimal.ZERO, out = BigDecimal.ZERO;
        // Month totals are sums of the day totals, so day() must run first for each day.
        for (DailyBillDetail d : days) {
            in = in.add(new BigDecimal(d.getIncomeAmount()));
            out = out.add(new BigDecimal(d.getExpenditureAmount()));
        }
        home.setTotalIncomeAmount(in.toString());
        home.setTotalExpenditureAmount(out.toString());
        home.setDailyBillDetailList(new ArrayList<>(Arrays.asList(days)));
        FastLocalBillInfo info = new FastLocalBillInfo();
        info.setDate(ym);
        info.setJZHomeBillBean(home);
        return info;
    }

    static void store(FastLocalBillInfo... months) {
        // The singleton is dropped so the save goes through a freshly obtained instance.
        FastBillCache.instance = null;
        FastBillCache.getInstance().saveBills("billInfoList", new ArrayList<>(Arrays.asList(months)));
    }

    static List<FastLocalBillInfo> stored() {
        return FastBillCache.getInstance().getBills("billInfoList");
    }

    static FastHomeBillBean storedMonth(String ym) {
        // Returns null when no stored month has that key.
        for (FastLocalBillInfo info : stored()) if (info.getDate().equals(ym)) return info.getJZHomeBillBean();
        return null;
    }

    static void idle() {
        // Runs every task queued on the paused main looper, for example posted UI updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen with the bill book tab selected. */
    static MainActivity openBillBook() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ll_three is the tab that shows the bill book.
        click(main, R.id.ll_three);
        return main;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list row at [position] (day headers and bills in display order). */
    static View row(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.rv_month_bill);
        // The list has no parent size in tests, so it is measured and laid out explicitly. Without
        // layout, no view holders are bound and the lookup returns null. At 4000 px tall, every
        // row used by these tests gets bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static int rows(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.rv_month_bill)).getAdapter().getItemCount();
    }

    /** Sets the wheels of the open date picker (year, month, then day if shown) and confirms. */
    static void pick(int... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        int wheel = 0;
        // Wheels are filled in depth-first view order, which is how the picker shows year, month
        // and then day. The count check catches a picker with a different number of wheels.
        for (View v : views) if (v instanceof NumberPicker) ((NumberPicker) v).setValue(values[wheel++]);
        assertEquals(values.length, wheel);
        // The picker is confirmed by clicking the view whose text is "确定".
        for (View v : views) if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) v.performClick();
        idle();
    }

    private static void collect(View v, List<View> out) {
        // Pre-order walk: each parent is added before its children.
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The screen [from] started, created from the intent it was started with. */
    static <A extends Activity> A next(Activity from, Class<A> cls) {
        // Takes the next started intent off the queue and builds the new screen from it, so the
        // screen receives the same extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails here if the screen started a different activity from the one expected.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Hands the result [child] finished with back to [parent], which started it. */
    static void returnResult(Activity parent, Activity child) {
        // Delivers the child's result code and data to the parent's onActivityResult, matched by
        // the child's starting intent.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }
}
