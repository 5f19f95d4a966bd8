package com.hk.norrerix.lxtj.bookkeeping;

import static com.hk.norrerix.lxtj.bookkeeping.BillFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.storage.FastBillCache;

import com.hk.norrerix.lxtj.R;
import com.hk.norrerix.lxtj.activity.MainActivity;
import com.hk.norrerix.lxtj.bookkeeping.bean.FastHomeBillBean;
import com.hk.norrerix.lxtj.bookkeeping.bean.FastSingleBillBean;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The bill book's seven jobs, each as a user runs it on the real screens. */
@RunWith(RobolectricTestRunner.class)
public class BillBookJobsTest {
    private final String now = ym(0);

    @Before
    public void resetCache() {
        FastBillCache.instance = null;
    }

    private void storeThisMonth() {
        store(month(now,
                day(2, now + "-20", book(1, "工资", false, "100", "")),
                day(1, now + "-03", book(1, "餐饮", true, "12.50", "午饭"), book(2, "其他", true, "3", ""))));
    }

    @Test
    public void monthListShowsTotalsDaysAndBills() {
        storeThisMonth();
        MainActivity main = openBillBook();
        assertEquals(now.substring(0, 4), text(main, R.id.tv_year));
        assertEquals(now.substring(5), text(main, R.id.tv_month));
        assertEquals("100", text(main, R.id.tv_income));
        assertEquals("15.50", text(main, R.id.tv_expend));
        assertEquals(5, rows(main));
        View header = row(main, 2);
        assertEquals(now.substring(5) + "月03日", text(header, R.id.tv_month));
        assertEquals("星期一", text(header, R.id.tv_week));
        assertEquals("支出：15.50", text(header, R.id.tv_month_expend));
        assertEquals(View.GONE, header.findViewById(R.id.tv_month_income).getVisibility());
        View bill = row(main, 3);
        assertEquals("餐饮", text(bill, R.id.tv_name));
        assertEquals("午饭", text(bill, R.id.tv_remark));
        assertEquals("-12.50", text(bill, R.id.tv_amount));
        assertEquals(View.GONE, row(main, 4).findViewById(R.id.tv_remark).getVisibility());
        assertEquals("100", text(row(main, 1), R.id.tv_amount));
        assertNotNull(((ImageView) bill.findViewById(R.id.iv_icon)).getDrawable());
        assertEquals(View.GONE, main.findViewById(R.id.ll_month_no_bill).getVisibility());
    }

    @Test
    public void choosingAMonthShowsItsBills() {
        store(month(ym(-2), day(1, ym(-2) + "-09", book(1, "交通", true, "7", ""))));
        MainActivity main = openBillBook();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_month_no_bill).getVisibility());
        assertEquals("0", text(main, R.id.tv_expend));
        click(main, R.id.ll_month_choose);
        pick(Integer.parseInt(ym(-2).substring(0, 4)), Integer.parseInt(ym(-2).substring(5)));
        assertEquals(ym(-2).substring(5), text(main, R.id.tv_month));
        assertEquals("7", text(main, R.id.tv_expend));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rv_month_bill).getVisibility());
        assertEquals("交通", text(row(main, 1), R.id.tv_name));
    }

    @Test
    public void pullingStepsToTheNeighbouringMonthsWithBills() {
        store(month(ym(-3), day(1, ym(-3) + "-01", book(1, "书籍", true, "30", ""))),
                month(ym(-1), day(1, ym(-1) + "-01", book(1, "水果", true, "5", ""))),
                month(now, day(1, now + "-01", book(1, "餐饮", true, "1", ""))),
                month(ym(2), day(1, ym(2) + "-01", book(1, "理财", false, "9", ""))));
        MainActivity main = openBillBook();
        pullUp(main);
        assertEquals(ym(-1).substring(5), text(main, R.id.tv_month));
        assertEquals("5", text(main, R.id.tv_expend));
        pullDown(main);
        pullDown(main);
        assertEquals(ym(2).substring(5), text(main, R.id.tv_month));
        assertEquals("9", text(main, R.id.tv_income));
    }

    @Test
    public void addingABillWithTheKeypadSavesAndListsIt() {
        storeThisMonth();
        MainActivity main = openBillBook();
        click(main, R.id.iv_append_bill);
        AddBookKeepingActivity add = next(main, AddBookKeepingActivity.class);
        assertEquals(View.GONE, add.findViewById(R.id.ll_append_bill_info).getVisibility());
        click(add, R.id.ll_income);
        click(add, R.id.rb_jianz);
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_append_bill_info).getVisibility());
        press(add, R.id.tv_2, R.id.tv_0, R.id.tv_plus, R.id.tv_5, R.id.tv_dot, R.id.tv_5);
        assertEquals("20+5.5", text(add, R.id.tv_amount));
        assertEquals("=", text(add, R.id.tv_finish));
        click(add, R.id.tv_finish);
        assertEquals("25.50", text(add, R.id.tv_amount));
        assertEquals("完成", text(add, R.id.tv_finish));
        click(add, R.id.tv_time);
        pick(Integer.parseInt(now.substring(0, 4)), Integer.parseInt(now.substring(5)), 20);
        assertEquals(now + "-20", text(add, R.id.tv_time));
        ((android.widget.EditText) add.findViewById(R.id.et_remarks)).setText("周末");
        click(add, R.id.tv_finish);
        assertTrue(add.isFinishing());
        returnResult(main, add);
        assertEquals("125.50", text(main, R.id.tv_income));
        assertEquals("收入：125.50", text(row(main, 0), R.id.tv_month_income));
        assertEquals("兼职", text(row(main, 2), R.id.tv_name));
        assertEquals("25.50", text(row(main, 2), R.id.tv_amount));
        assertEquals("周末", text(row(main, 2), R.id.tv_remark));
    }

    @Test
    public void tappingABillOpensItsDetails() {
        storeThisMonth();
        MainActivity main = openBillBook();
        row(main, 3).findViewById(R.id.ll_bill_details).performClick();
        BookKeepingDetailsActivity details = next(main, BookKeepingDetailsActivity.class);
        assertEquals("餐饮", text(details, R.id.tv_name));
        assertEquals("金额：-12.50", text(details, R.id.tv_amount));
        assertEquals("日期：" + now + "-03", text(details, R.id.tv_date));
        assertEquals("备注：午饭", text(details, R.id.tv_remark));
        assertEquals("类型：支出", text(details, R.id.tv_type));
    }

    @Test
    public void editingFromTheDetailsMovesTheBillAndShowsTheResult() {
        storeThisMonth();
        MainActivity main = openBillBook();
        row(main, 3).findViewById(R.id.ll_bill_details).performClick();
        BookKeepingDetailsActivity details = next(main, BookKeepingDetailsActivity.class);
        click(details, R.id.tv_edit);
        AddBookKeepingActivity edit = next(details, AddBookKeepingActivity.class);
        assertEquals("12.50", text(edit, R.id.tv_amount));
        assertEquals(View.GONE, edit.findViewById(R.id.ll_income).getVisibility());
        press(edit, R.id.tv_8);
        click(edit, R.id.tv_time);
        pick(Integer.parseInt(ym(-1).substring(0, 4)), Integer.parseInt(ym(-1).substring(5)), 2);
        click(edit, R.id.tv_finish);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(100, shadowOf(edit).getResultCode());
        FastSingleBillBean result = (FastSingleBillBean) shadowOf(edit).getResultIntent().getSerializableExtra("singleBillBean");
        assertEquals("8", result.getBillAmount().toPlainString());
        returnResult(details, edit);
        assertEquals("金额：-8", text(details, R.id.tv_amount));
        assertEquals("日期：" + ym(-1) + "-02", text(details, R.id.tv_date));
        FastHomeBillBean old = storedMonth(now);
        assertEquals("3.00", old.getTotalExpenditureAmount());
        assertEquals("8", storedMonth(ym(-1)).getTotalExpenditureAmount());
        // the details now act on the moved bill
        click(details, R.id.tv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("0", storedMonth(ym(-1)).getTotalExpenditureAmount());
        assertTrue(details.isFinishing());
        returnResult(main, details);
        assertEquals("3.00", text(main, R.id.tv_expend));
    }

    @Test
    public void deletingFromTheSwipeMenuRemovesBillsAndDays() {
        storeThisMonth();
        MainActivity main = openBillBook();
        swipeDelete(main, 3);
        assertEquals("3.00", text(main, R.id.tv_expend));
        assertEquals("支出：3.00", text(row(main, 2), R.id.tv_month_expend));
        assertEquals("其他", text(row(main, 3), R.id.tv_name));
        swipeDelete(main, 0);
        assertEquals("0", text(main, R.id.tv_income));
        assertEquals(2, rows(main));
        swipeDelete(main, 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_month_no_bill).getVisibility());
        assertTrue(storedMonth(now).getDailyBillDetailList().isEmpty());
    }

    @Test
    public void deletingFromTheDetailsAsksFirst() {
        storeThisMonth();
        MainActivity main = openBillBook();
        row(main, 1).findViewById(R.id.ll_bill_details).performClick();
        BookKeepingDetailsActivity details = next(main, BookKeepingDetailsActivity.class);
        click(details, R.id.tv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals("100", storedMonth(now).getTotalIncomeAmount());
        click(details, R.id.tv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("0", storedMonth(now).getTotalIncomeAmount());
        assertEquals(1, storedMonth(now).getDailyBillDetailList().size());
        returnResult(main, details);
        assertEquals("0", text(main, R.id.tv_income));
        assertEquals(3, rows(main));
    }

    static void press(Activity a, int... keys) {
        for (int k : keys) click(a, k);
    }

    static void pullDown(MainActivity main) {
        refresh(main).autoRefresh();
        settle();
    }

    static void pullUp(MainActivity main) {
        refresh(main).autoLoadMore();
        settle();
    }

    private static com.scwang.smart.refresh.layout.SmartRefreshLayout refresh(Activity a) {
        return a.findViewById(R.id.refresh);
    }

    private static void settle() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /** Opens the row's swipe menu and taps its "删除". */
    static void swipeDelete(Activity a, int position) {
        SwipeMenuLayout layout = (SwipeMenuLayout) row(a, position);
        layout.smoothOpenRightMenu(0);
        layout.computeScroll();
        ViewGroup menu = layout.findViewById(R.id.swipe_right);
        menu.getChildAt(0).performClick();
        idle();
    }
}
