/*
 * Robolectric tests that drive the bill book's add, details and main screens the way a user would,
 * then read back the months saved in FastBillCache to check what each step stored. Each test
 * starts with the cache singleton cleared, and most seed it through store(...) and read it back
 * through stored() and storedMonth(). Views are reached by resource id, and every click or press
 * lets posted main-looper work run before the assertions. Between them the tests check keypad
 * rules, id allocation after deletes, radio exclusivity, in-place edits, month ordering and month
 * stepping by pulls.
 */
package com.hk.norrerix.lxtj.bookkeeping;

import static com.hk.norrerix.lxtj.bookkeeping.BillBookJobsTest.*;
import static com.hk.norrerix.lxtj.bookkeeping.BillFixture.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import org.robolectric.RuntimeEnvironment;

import app.storage.FastBillCache;

import com.hk.norrerix.lxtj.R;
import com.hk.norrerix.lxtj.activity.MainActivity;
import com.hk.norrerix.lxtj.bookkeeping.bean.FastHomeBillBean.DailyBillDetail;
import com.hk.norrerix.lxtj.bookkeeping.bean.FastHomeBillBean.DailyBillDetail.UserAccountBook;
import com.hk.norrerix.lxtj.bookkeeping.bean.FastLocalBillInfo;
import com.hk.norrerix.lxtj.bookkeeping.view.MultiLineRadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The rules the bill book's jobs rest on: keypad input, totals, ids, month order and stepping. */
@RunWith(RobolectricTestRunner.class)
public class BillBookRulesTest {
    /**
     * Today in the "yyyy-MM-dd" form the fixture's day() takes. It is used to pick a second day in
     * the same month that differs from today.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    /**
     * The current month as "yyyy-MM". Bills dated today are saved under this month key.
     */
    private final String now = ym(0);

    @Before
    public void resetCache() {
        // Clearing the singleton means the next getInstance call does not hand back the instance
        // an earlier test left behind.
        FastBillCache.instance = null;
    }

    @Test
    public void keypadLimitsInputEvaluatesAndRefusesAmountsNotAboveZero() {
        // setup() runs the activity through create, start and resume, so its views exist before
        // they are clicked.
        AddBookKeepingActivity add = Robolectric.buildActivity(AddBookKeepingActivity.class).setup().get();
        click(add, R.id.rb_cy);
        // Leading zeros are dropped and decimals stop at two places, so 0,0,5,.,1,2,3 gives "5.12"
        // and the final 3 is refused.
        press(add, R.id.tv_0, R.id.tv_0, R.id.tv_5, R.id.tv_dot, R.id.tv_1, R.id.tv_2, R.id.tv_3);
        assertEquals("5.12", text(add, R.id.tv_amount));
        // The clear key removes one character ("5.12" becomes "5.1"). A minus pressed straight
        // after a plus replaces the pending operator instead of stacking it.
        press(add, R.id.rl_clear, R.id.tv_plus, R.id.tv_minus, R.id.tv_9);
        assertEquals("5.1-9", text(add, R.id.tv_amount));
        // Pressing an operator while an expression is pending first evaluates it: 5.1 − 9 = −3.90,
        // and then "+1" is appended. While an expression is open the finish key reads "=".
        press(add, R.id.tv_plus, R.id.tv_1);
        assertEquals("-3.90+1", text(add, R.id.tv_amount));
        assertEquals("=", text(add, R.id.tv_finish));
        // This finish evaluates −3.90 + 1 = −2.90 instead of saving.
        press(add, R.id.tv_finish);
        assertEquals("-2.90", text(add, R.id.tv_amount));
        // With no operator left, finish tries to save. A result that is not above zero only raises
        // the toast: the screen stays open and the cache stays empty.
        press(add, R.id.tv_finish);
        assertEquals("输入金额必须大于0~", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(stored().isEmpty());
        while (!text(add, R.id.tv_amount).equals("0")) press(add, R.id.rl_clear);
        // Nine digits are pressed but only eight are kept, which caps the whole-number part at
        // eight digits.
        press(add, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9);
        assertEquals("12345678", text(add, R.id.tv_amount));
        EditText remarks = add.findViewById(R.id.et_remarks);
        // A remark containing an emoji is rejected as a whole, leaving the field empty rather than
        // trimmed to its plain part.
        remarks.setText("早餐\uD83D\uDE00");
        assertEquals("", remarks.getText().toString());
        remarks.setText("早餐");
        press(add, R.id.tv_finish);
        assertTrue(add.isFinishing());
        // The cache was empty, so the save created the current month with one day and one bill at
        // index 0.
        UserAccountBook saved = storedMonth(now).getDailyBillDetailList().get(0).getUserAccountBooks().get(0);
        assertEquals("12345678", saved.getBillAmount());
        assertEquals("早餐", saved.getRemarks());
        assertEquals("餐饮", saved.getBillName());
    }

    @Test
    public void newIdsNeverRepeatAfterDeletes() throws InterruptedException {
        // A second day in the same month that is not today. New expenses therefore join today's
        // day and never this one.
        String other = today.endsWith("01") ? now + "-02" : now + "-01";
        // Today (day id 1) holds bills 1 and 2, totalling 30. The other day (id 2) holds bill 1,
        // totalling 1. Bill ids count within a day.
        store(month(now, day(1, today, book(1, "餐饮", true, "10", ""), book(2, "交通", true, "20", "")),
                day(2, other, book(1, "日用", true, "1", ""))));
        MainActivity main = openBillBook();
        // Row 0 is today's header, so row 1 is its first bill (id 1). After this delete, today
        // keeps only bill 2.
        swipeDelete(main, 1);
        addExpense(main, R.id.rb_gw, R.id.tv_4);
        DailyBillDetail first = storedMonth(now).getDailyBillDetailList().get(0);
        // The new bill gets id 3, one above the highest id left, not the count plus one, which
        // would give a second 2.
        assertEquals(3, first.getUserAccountBooks().get(1).getId());
        // Row 2 is the new shopping bill, which is deleted through its details screen and the
        // confirm dialog.
        row(main, 2).findViewById(R.id.ll_bill_details).performClick();
        BookKeepingDetailsActivity details = next(main, BookKeepingDetailsActivity.class);
        assertEquals("购物", text(details, R.id.tv_name));
        click(details, R.id.tv_delete);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        returnResult(main, details);
        // Expenses are now 20 + 1 = 21.
        assertEquals("交通", text(row(main, 1), R.id.tv_name));
        assertEquals("21", text(main, R.id.tv_expend));
        // Swiping a day header deletes the whole day, so today and its 20 go. Only day id 2
        // remains.
        swipeDelete(main, 0);
        Thread.sleep(1100); // the add button takes one tap a second
        addExpense(main, R.id.rb_sg, R.id.tv_2);
        List<Long> dayIds = new ArrayList<>();
        for (DailyBillDetail d : storedMonth(now).getDailyBillDetailList()) dayIds.add(d.getId());
        // The new day must not reuse id 2. A count-based id would have done so.
        assertEquals(2, dayIds.size());
        assertNotEquals(dayIds.get(0), dayIds.get(1));
        // 1 from the remaining day plus the new 2.
        assertEquals("3", text(main, R.id.tv_expend));
    }

    /**
     * Adds one single-digit expense through the main screen's add button, then returns the result
     * so the main screen reloads.
     */
    private void addExpense(MainActivity main, int category, int digit) {
        click(main, R.id.iv_append_bill);
        AddBookKeepingActivity add = next(main, AddBookKeepingActivity.class);
        click(add, category);
        press(add, digit, R.id.tv_finish);
        returnResult(main, add);
    }

    @Test
    public void categoryGroupKeepsOneButtonCheckedAndClearsOnUncheck() {
        AddBookKeepingActivity add = Robolectric.buildActivity(AddBookKeepingActivity.class).setup().get();
        MultiLineRadioGroup group = add.findViewById(R.id.mrg_expend);
        // A button added after inflation, and already checked, must still take part in the group's
        // exclusivity.
        RadioButton added = new RadioButton(add);
        added.setChecked(true);
        group.addView(added);
        click(add, R.id.rb_cy);
        assertFalse(added.isChecked());
        ((RadioButton) add.findViewById(R.id.rb_cy)).setChecked(false);
        assertEquals(-1, group.getMCheckedId());
    }

    @Test
    public void editKeepingTheDateRewritesTheBillInPlace() {
        // One day with two income bills (type 1), 100 and 30. Row 1 is the first of them.
        store(month(now, day(1, now + "-05", book(1, "工资", false, "100", ""), book(2, "兼职", false, "30", ""))));
        MainActivity main = openBillBook();
        row(main, 1).findViewById(R.id.ll_bill_details).performClick();
        BookKeepingDetailsActivity details = next(main, BookKeepingDetailsActivity.class);
        click(details, R.id.tv_edit);
        AddBookKeepingActivity edit = next(details, AddBookKeepingActivity.class);
        // The stored amount ends as 150, so the typed digits replace the old 100 rather than
        // append to it.
        press(edit, R.id.tv_1, R.id.tv_5, R.id.tv_0);
        ((EditText) edit.findViewById(R.id.et_remarks)).setText("奖金");
        press(edit, R.id.tv_finish);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Index 0 for both the day and the bill shows that the edit rewrote the bill in place
        // instead of adding a new one.
        DailyBillDetail day = storedMonth(now).getDailyBillDetailList().get(0);
        // Day and month totals are recomputed: 150 + 30 = 180.
        assertEquals("180", day.getIncomeAmount());
        assertEquals("180", storedMonth(now).getTotalIncomeAmount());
        assertEquals("150", day.getUserAccountBooks().get(0).getBillAmount());
        assertEquals("奖金", day.getUserAccountBooks().get(0).getRemarks());
        // Results go back one screen at a time: first the details screen refreshes, then the main
        // screen.
        returnResult(details, edit);
        assertEquals("金额：150", text(details, R.id.tv_amount));
        returnResult(main, details);
        assertEquals("180", text(main, R.id.tv_income));
        assertEquals("奖金", text(row(main, 1), R.id.tv_remark));
    }

    @Test
    public void aBillInANewMonthCreatesThatMonthInOrder() {
        // Months three back and current are stored. The month one back does not exist yet.
        store(month(ym(-3), day(1, ym(-3) + "-01", book(1, "餐饮", true, "1", ""))),
                month(now, day(1, now + "-01", book(1, "餐饮", true, "2", ""))));
        AddBookKeepingActivity add = Robolectric.buildActivity(AddBookKeepingActivity.class).setup().get();
        click(add, R.id.rb_kd);
        press(add, R.id.tv_6);
        click(add, R.id.tv_time);
        // ym(−1) is "yyyy-MM": substring(0, 4) is the year and substring(5) is the month. The
        // picker shows three wheels, so day 15 is set as well.
        pick(Integer.parseInt(ym(-1).substring(0, 4)), Integer.parseInt(ym(-1).substring(5)), 15);
        press(add, R.id.tv_finish);
        List<String> months = new ArrayList<>();
        for (FastLocalBillInfo info : stored()) months.add(info.getDate());
        // The new month is inserted between the two existing ones, keeping the list in ascending
        // date order.
        assertEquals(List.of(ym(-3), ym(-1), now), months);
        assertEquals("6", storedMonth(ym(-1)).getTotalExpenditureAmount());
        // The day label is the two-digit month followed by the day, for example "…月15日".
        assertEquals(ym(-1).substring(5) + "月15日", storedMonth(ym(-1)).getDailyBillDetailList().get(0).getBillDate());
        // Reads the raw preference JSON to check the serialised field name, not just the bean
        // contents.
        String json = RuntimeEnvironment.getApplication().getSharedPreferences("CACHE", Context.MODE_PRIVATE).getString("billInfoList", "");
        assertTrue(json.contains("\"JZHomeBillBean\""));
    }

    @Test
    public void pullsWorkAgainAfterTheSlideInAndStopAtTheEnds() {
        // The current month and the next one are stored, and there is no month before now.
        store(month(now, day(1, now + "-01", book(1, "餐饮", true, "2", ""))),
                month(ym(1), day(1, ym(1) + "-01", book(1, "餐饮", true, "4", ""))));
        MainActivity main = openBillBook();
        // A pull-down moves to the later month. The label shows only the "MM" part.
        pullDown(main);
        assertEquals(ym(1).substring(5), text(main, R.id.tv_month));
        // Ending the slide-in animation clears it from the list. The next pull is checked only
        // after that.
        endSlideIn(main);
        assertNull(main.findViewById(R.id.rv_month_bill).getAnimation());
        // There is no month after ym(1), so this pull keeps the label unchanged.
        pullDown(main);
        assertEquals(ym(1).substring(5), text(main, R.id.tv_month));
        pullUp(main);
        assertEquals(now.substring(5), text(main, R.id.tv_month));
        // There is no month before now, so this pull also stays. The totals and the visible list
        // are still the current month's.
        pullUp(main);
        assertEquals(now.substring(5), text(main, R.id.tv_month));
        assertEquals("2", text(main, R.id.tv_expend));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rv_month_bill).getVisibility());
    }
}
