/*
 * Walks the blood pressure and blood sugar panels of the monitoring tab through the real screens,
 * one job per test. MonitoringTestSupport seeds records or raw JSON, starts MainActivity, clicks,
 * and reaches started activities. Saves are checked both in BloodPressureRecordStore or
 * BloodSugarRecordStore and on the panel view captured earlier, which updates while add screens
 * stay open. Dialogs are found as the latest ShadowDialog. Every test except job11 calls
 * skipGuides first. In job11 an AddDataDialog appears at start.
 */
package com.hk.norrerix.lxtj.monitoring;

import static com.hk.norrerix.lxtj.monitoring.MonitoringTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hk.norrerix.lxtj.R;
import com.hk.norrerix.lxtj.activity.MainActivity;
import com.hk.norrerix.lxtj.monitoring.activity.AddBoolPressureActivity;
import com.hk.norrerix.lxtj.monitoring.activity.AddBoolSugarActivity;
import com.hk.norrerix.lxtj.monitoring.activity.HistoryBoolPressureActivity;
import com.hk.norrerix.lxtj.monitoring.activity.HistoryXueTangActivity;
import com.hk.norrerix.lxtj.monitoring.bean.RecordBloodPressureBean;
import com.hk.norrerix.lxtj.monitoring.bean.RecordXueTangBean;
import com.hk.norrerix.lxtj.monitoring.view.CalendarXueTangView;
import com.hk.norrerix.lxtj.monitoring.view.CalendarXueYaView;
import com.hk.norrerix.lxtj.monitoring.view.GregorianLunarCalendarView;

import app.monitoring.dialog.AddDataDialog;
import app.monitoring.dialog.picker.BloodPressureTypeDialog;
import app.monitoring.dialog.picker.CalendarDateDialog;
import app.monitoring.dialog2.SugarTypeDialog;
import app.monitoring.pager.BloodSugarMonthPagerAdapter;
import app.monitoring.store.BloodPressureRecordStore;
import app.monitoring.store.BloodSugarRecordStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One test a job of the monitoring tab, each through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class MonitoringJobsTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void clickTimes(View root, int id, int times) {
        // Each click goes through the root view, so the id is found anywhere in the window,
        // whatever view was passed in.
        for (int i = 0; i < times; i++) click(root.getRootView(), id);
    }

    private static List<Integer> ids(RecyclerView rv) {
        List<Integer> ids = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            // Any item that is not a RecordBloodPressureBean is cast to RecordXueTangBean. That
            // lets one helper read ids from either panel's list, and any other item type throws
            // ClassCastException.
            ids.add(o instanceof RecordBloodPressureBean ? ((RecordBloodPressureBean) o).getId() : ((RecordXueTangBean) o).getId());
        }
        return ids;
    }

    private static View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be an older one already closed, so asserting it is showing catches
        // an action that opened nothing.
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    private static void clickDialog(int id) {
        dialogView(id).performClick();
        // idle() lets work posted by the dialog's click handler run before the next assertion.
        idle();
    }

    private static View sugarTab(MainActivity main) {
        // The sugar fragment is null until its segment is first clicked (see job1), so the click
        // must come before sugar(main).
        click(monitoring(main).requireView(), R.id.tv_segment_sugar);
        return sugar(main).requireView();
    }

    /** Picks year and month on the date dialog's wheels and confirms. */
    private static void pickMonth(int year, int month) {
        GregorianLunarCalendarView picker = (GregorianLunarCalendarView) dialogView(R.id.select_year_month_day);
        int[] values = {year, month};
        for (int i = 0; i < 2; i++) {
            // The picker's first two children are the year and month wheels, in that order.
            NumberPicker wheel = (NumberPicker) picker.getChildAt(i);
            int old = wheel.getValue();
            wheel.setValue(values[i]);
            // NumberPicker.setValue does not notify the listener, so the listener taken from the
            // shadow is called by hand with the old and new values, as a user scroll would.
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, values[i]);
        }
        clickDialog(R.id.tv_sure);
    }

    private static String monthLabel(int[] ym) {
        // For example {2023, 5} gives 2023年5月, the format of the panels' month titles.
        return ym[0] + "年" + ym[1] + "月";
    }

    @Test
    public void job1_segmentsSwitchPanelsAndRestyle() {
        skipGuides();
        MainActivity main = startMain();
        View root = monitoring(main).requireView();
        assertTrue(pressure(main).isVisible());
        // On start only the pressure fragment exists. The sugar fragment is created on demand.
        assertNull(sugar(main));

        click(root, R.id.tv_segment_sugar);
        assertTrue(sugar(main).isVisible());
        assertTrue(pressure(main).isHidden());
        // The selected segment's text turns 0xFF333333 and the other segment's turns white.
        assertEquals(0xFF333333, ((TextView) root.findViewById(R.id.tv_segment_sugar)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) root.findViewById(R.id.tv_segment_pressure)).getCurrentTextColor());

        click(root, R.id.tv_segment_pressure);
        assertTrue(pressure(main).isVisible());
        assertTrue(sugar(main).isHidden());
        assertEquals(0xFF333333, ((TextView) root.findViewById(R.id.tv_segment_pressure)).getCurrentTextColor());
    }

    @Test
    public void job2_pressurePanelShowsTodayAndFourNewest() {
        skipGuides();
        // Two readings fall on today, 125/82 and then 150/95. The header shows 150/95, the later
        // of the two in the seeding, and its class and background.
        storePressure(bp(1, daysAgo(3), 118, 70), bp(2, today(), 125, 82), bp(3, today(), 150, 95),
                bp(4, daysAgo(1), 100, 70), bp(5, daysAgo(2), 110, 70));
        View root = pressure(startMain()).requireView();
        assertEquals("高血压一期", text(root, R.id.tv_xueya_record));
        assertEquals("您的血压略高，如有不适，请尽快联系医生", text(root, R.id.tv_xueya_record_tip));
        assertEquals("150", text(root, R.id.tv_xueya_ssy));
        assertEquals("95", text(root, R.id.tv_xueya_szy));
        assertEquals(R.mipmap.bg_xueya_four, shadowOf(root.findViewById(R.id.iv_xueya_bg).getBackground()).getCreatedFromResId());
        // Five are seeded and four are listed as 5, 4, 3, 2. That order does not follow the seeded
        // days, since 5 is two days old and 2 is today.
        assertEquals(List.of(5, 4, 3, 2), ids(root.findViewById(R.id.rcv_xy)));

        // Reseeding replaces the store. With only a three-day-old reading, the header falls back
        // to no data and dashes, but the bottom list is still shown.
        storePressure(bp(1, daysAgo(3), 118, 70));
        root = pressure(startMain()).requireView();
        assertEquals("暂无数据", text(root, R.id.tv_xueya_record));
        assertEquals("--", text(root, R.id.tv_xueya_ssy));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_bottom_data).getVisibility());

        MonitoringTestSupport.storePressureJson("");
        root = pressure(startMain()).requireView();
        // Unlike the one-old-reading case above, this leaves ll_bottom_data GONE.
        assertEquals(View.GONE, root.findViewById(R.id.ll_bottom_data).getVisibility());
    }

    @Test
    public void job3_addPressureKeepsRangesRefusesBadGapAndSaves() {
        skipGuides();
        MainActivity main = startMain();
        View panel = pressure(main).requireView();
        click(panel, R.id.iv_xueya_jskb_add);
        AddBoolPressureActivity add = next(main, AddBoolPressureActivity.class);
        View screen = add.getWindow().getDecorView();
        assertEquals("添加血压数据", text(screen, R.id.tv_title));
        assertEquals(View.GONE, screen.findViewById(R.id.iv_delete).getVisibility());

        // 21 minus clicks run into the floor of 70. The value stays there and the limit toast
        // shows. A step of 1 is confirmed later, since 70 plus 55 clicks gives 125.
        clickTimes(screen, R.id.btnSystolicMinus, 21);
        assertEquals("70", text(screen, R.id.tvSystolicValue));
        assertEquals("收缩压不能低于70mmHg", ShadowToast.getTextOfLatestToast());

        // 70 over the untouched diastolic of 60 is refused as a bad gap, and nothing is stored.
        click(screen, R.id.tv_add_xueya_save);
        assertEquals("血压值设置不合理，请检查输入", ShadowToast.getTextOfLatestToast());
        assertTrue(BloodPressureRecordStore.getRecords().isEmpty());

        // At 125/60 the reading is classed 血压偏高, and only the third interval marker is visible.
        clickTimes(screen, R.id.btnSystolicPlus, 55);
        assertEquals("血压偏高", text(screen, R.id.tv_add_xueya_type));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_add_xueya_interval_three).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.iv_add_xueya_interval_two).getVisibility());
        click(screen, R.id.tv_add_xueya_type);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BloodPressureTypeDialog);
        ShadowDialog.getLatestDialog().dismiss();

        click(screen, R.id.tv_add_xueya_save);
        RecordBloodPressureBean saved = BloodPressureRecordStore.getRecords().get(0);
        // The first record saved into an empty store gets id 1, and the diastolic is still its
        // default of 60.
        assertEquals(1, saved.getId());
        assertEquals(125, saved.getSsy());
        assertEquals(60, saved.getSzy());
        // The panel captured before the add screen opened already shows the new reading, while the
        // add screen is still up behind its confirm dialog.
        assertEquals("血压偏高", text(panel, R.id.tv_xueya_record));
        assertEquals("125", text(panel, R.id.tv_xueya_ssy));
        RecyclerView recent = panel.findViewById(R.id.rcv_xy);
        // measure(0, 0) passes UNSPECIFIED specs. The layout then lets the RecyclerView create the
        // holder read below.
        recent.measure(0, 0);
        recent.layout(0, 0, 720, 2000);
        assertEquals(ymd(today()), text(recent.findViewHolderForAdapterPosition(0).itemView, R.id.item_tv_xueya_data));

        // The ok on the confirm dialog closes the add screen with result code 101.
        clickDialog(R.id.iv_xueya_record_ok);
        assertTrue(add.isFinishing());
        assertEquals(101, shadowOf(add).getResultCode());
    }

    @Test
    public void job4_editReplacesAndDeleteRemovesPressure() {
        skipGuides();
        storePressure(bp(1, daysAgo(1), 118, 70), bp(2, today(), 130, 85));
        MainActivity main = startMain();
        View panel = pressure(main).requireView();
        // Row 1 here opens the 118 reading seeded a day ago.
        clickRow(panel.findViewById(R.id.rcv_xy), 1);
        AddBoolPressureActivity edit = next(main, AddBoolPressureActivity.class);
        View screen = edit.getWindow().getDecorView();
        // In edit mode the title shows the record's date instead of the add title, and the delete
        // icon is visible.
        assertEquals(ymd(daysAgo(1)), text(screen, R.id.tv_title));
        assertEquals("118", text(screen, R.id.tvSystolicValue));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_delete).getVisibility());
        click(screen, R.id.btnSystolicPlus);
        click(screen, R.id.tv_add_xueya_save);
        List<RecordBloodPressureBean> stored = BloodPressureRecordStore.getRecords();
        assertEquals(2, stored.size());
        // The count stays at 2 and id 1 is kept with systolic 119, so the edit replaces the record
        // rather than adding one. The edited record now sits at index 1.
        assertEquals(1, stored.get(1).getId());
        assertEquals(119, stored.get(1).getSsy());
        clickDialog(R.id.iv_xueya_record_ok);

        // Row 1 now opens the 130 reading instead of the edited one, so the edit changed the order
        // of the rows.
        clickRow(panel.findViewById(R.id.rcv_xy), 1);
        AddBoolPressureActivity delete = next(main, AddBoolPressureActivity.class);
        assertEquals("130", text(delete.getWindow().getDecorView(), R.id.tvSystolicValue));
        click(delete.getWindow().getDecorView(), R.id.iv_delete);
        // Deleting takes the icon and then the confirm on the dialog it opens.
        clickDialog(R.id.tv_delete_sure);
        stored = BloodPressureRecordStore.getRecords();
        assertEquals(1, stored.size());
        assertEquals(1, stored.get(0).getId());
        assertTrue(delete.isFinishing());
        // With today's only reading gone, the header shows no data while the list keeps the older
        // record.
        assertEquals("暂无数据", text(panel, R.id.tv_xueya_record));
        assertEquals(List.of(1), ids(panel.findViewById(R.id.rcv_xy)));
    }

    @Test
    public void job5_pressureHistoryNewestIdFirstEmptyViewAndEdit() {
        skipGuides();
        storePressure(bp(1, daysAgo(5), 118, 70), bp(3, daysAgo(1), 142, 88), bp(2, daysAgo(3), 121, 75));
        MainActivity main = startMain();
        click(pressure(main).requireView(), R.id.tv_xueya_record_more);
        HistoryBoolPressureActivity history = next(main, HistoryBoolPressureActivity.class);
        RecyclerView list = history.findViewById(R.id.rv_history_xueya_recycler);
        // Seeded as 1, 3, 2 and listed as 3, 2, 1, so the history sorts by id with the highest
        // first, not by seeding order.
        assertEquals(List.of(3, 2, 1), ids(list));
        clickRow(list, 0);
        AddBoolPressureActivity edit = next(history, AddBoolPressureActivity.class);
        assertEquals("142", text(edit.getWindow().getDecorView(), R.id.tvSystolicValue));

        MonitoringTestSupport.storePressureJson("");
        // Built directly and with nothing stored, the history adapter has no data and shows its
        // empty view instead of rows.
        HistoryBoolPressureActivity empty = Robolectric.buildActivity(HistoryBoolPressureActivity.class).setup().get();
        idle();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) empty.findViewById(R.id.rv_history_xueya_recycler)).getAdapter();
        assertTrue(adapter.getData().isEmpty());
        assertTrue(adapter.hasEmptyView());
    }

    @Test
    public void job6_pressureCalendarPagesPickerJumpsAndLevelTableOpens() {
        skipGuides();
        View panel = pressure(startMain()).requireView();
        CalendarXueYaView calendar = panel.findViewById(R.id.cv_xueya_calendar);
        int[] today = today();
        assertEquals(monthLabel(today), text(panel, R.id.tv_xueya_solar));
        calendar.setCurrentItem(calendar.getCurrentItem() + 1);
        idle();
        // This is the month after today, rolling December into January of the next year. For
        // example {2024, 12} becomes {2025, 1}.
        int[] next = today[1] == 12 ? new int[]{today[0] + 1, 1} : new int[]{today[0], today[1] + 1};
        assertEquals(monthLabel(next), text(panel, R.id.tv_xueya_solar));

        click(panel, R.id.tv_xueya_solar);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CalendarDateDialog);
        pickMonth(2023, 5);
        assertEquals("2023年5月", text(panel, R.id.tv_xueya_solar));
        // Pages count months from January 1900 with a zero-based month. May 2023 is (2023 - 1900)
        // * 12 + 4 = 1476 + 4 = 1480.
        assertEquals((2023 - 1900) * 12 + 4, calendar.getCurrentItem());

        click(panel, R.id.tv_xueya_tip);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BloodPressureTypeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void job7_sugarPanelShowsTodayByLevelAndFourNewest() {
        skipGuides();
        // Today has 3.9 and then 6.2. As with pressure, the header takes 6.2, the later of the
        // two, and shows the high class and background.
        storeSugar(bs(1, daysAgo(2), 5.0), bs(2, daysAgo(1), 4.4), bs(3, today(), 3.9), bs(4, daysAgo(4), 7.0), bs(5, today(), 6.2));
        View panel = sugarTab(startMain());
        assertEquals("高血糖", text(panel, R.id.tv_xuetang_record));
        assertEquals("您的血糖偏高，如有不适，请尽快联系医生", text(panel, R.id.tv_xuetang_record_tip));
        assertEquals("6.2", text(panel, R.id.tv_xuetang_xtz));
        assertEquals(R.mipmap.bg_bool_sugar_hight, shadowOf(panel.findViewById(R.id.iv_xuetang_bg).getBackground()).getCreatedFromResId());
        // As on the pressure panel, four of the five seeded readings are listed as 5, 4, 3, 2.
        assertEquals(List.of(5, 4, 3, 2), ids(panel.findViewById(R.id.rcv_xt)));
    }

    @Test
    public void job8_addEditDeleteSugar() {
        skipGuides();
        MainActivity main = startMain();
        View panel = sugarTab(main);
        click(panel, R.id.iv_xuetang_jskb_add);
        AddBoolSugarActivity add = next(main, AddBoolSugarActivity.class);
        View screen = add.getWindow().getDecorView();
        assertEquals("4.0", text(screen, R.id.tvSugarValue));
        // 35 minus clicks from 4.0 would reach 0.5 in steps of 0.1. The value stops at 0.6 and
        // shows the floor toast, and the type label reads 低血糖.
        clickTimes(screen, R.id.btnSugarMinus, 35);
        assertEquals("0.6", text(screen, R.id.tvSugarValue));
        assertEquals("血糖值不能低于0.6mmol/L", ShadowToast.getTextOfLatestToast());
        assertEquals("低血糖", text(screen, R.id.tv_add_xuetang_type));
        click(screen, R.id.tv_add_xuetang_save);
        assertEquals("低血糖", text(panel, R.id.tv_xuetang_record));
        assertEquals("0.6", text(panel, R.id.tv_xuetang_xtz));
        clickDialog(R.id.iv_xueya_record_ok);
        // Sugar screens close with result code 103, while the pressure add screen uses 101.
        assertEquals(103, shadowOf(add).getResultCode());

        clickRow(panel.findViewById(R.id.rcv_xt), 0);
        AddBoolSugarActivity edit = next(main, AddBoolSugarActivity.class);
        screen = edit.getWindow().getDecorView();
        // 50 plus clicks from 0.6 give 5.6, which is classed 正常.
        clickTimes(screen, R.id.btnSugarPlus, 50);
        click(screen, R.id.tv_add_xuetang_save);
        assertEquals(1, BloodSugarRecordStore.getRecords().size());
        // A delta of 0.0 requires exactly the double 5.6, so fifty 0.1 steps must not leave a
        // rounding error in the stored value.
        assertEquals(5.6, BloodSugarRecordStore.getRecords().get(0).getXtz(), 0.0);
        assertEquals("正常", text(panel, R.id.tv_xuetang_record));
        clickDialog(R.id.iv_xueya_record_ok);

        clickRow(panel.findViewById(R.id.rcv_xt), 0);
        AddBoolSugarActivity delete = next(main, AddBoolSugarActivity.class);
        click(delete.getWindow().getDecorView(), R.id.iv_delete);
        clickDialog(R.id.tv_delete_sure);
        assertTrue(BloodSugarRecordStore.getRecords().isEmpty());
        assertTrue(delete.isFinishing());
        assertEquals("暂无记录", text(panel, R.id.tv_xuetang_record));
        // With no records left, the header shows no record and the bottom block is GONE.
        assertEquals(View.GONE, panel.findViewById(R.id.ll_bottom_data).getVisibility());
    }

    @Test
    public void job9_sugarHistoryNewestIdFirstAndEmptyView() {
        skipGuides();
        storeSugar(bs(2, daysAgo(3), 5.0), bs(5, daysAgo(1), 8.1), bs(1, daysAgo(6), 3.2));
        MainActivity main = startMain();
        click(sugarTab(main), R.id.tv_xuetang_record_more);
        HistoryXueTangActivity history = next(main, HistoryXueTangActivity.class);
        RecyclerView list = history.findViewById(R.id.rv_history_xuetang_recycler);
        // Seeded as 2, 5, 1 and listed as 5, 2, 1: the same highest-id-first order as the pressure
        // history.
        assertEquals(List.of(5, 2, 1), ids(list));
        clickRow(list, 0);
        AddBoolSugarActivity edit = next(history, AddBoolSugarActivity.class);
        assertEquals("8.1", text(edit.getWindow().getDecorView(), R.id.tvSugarValue));

        MonitoringTestSupport.storeSugarJson("");
        HistoryXueTangActivity empty = Robolectric.buildActivity(HistoryXueTangActivity.class).setup().get();
        idle();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) empty.findViewById(R.id.rv_history_xuetang_recycler)).getAdapter();
        assertTrue(adapter.getData().isEmpty());
        assertTrue(adapter.hasEmptyView());
    }

    @Test
    public void job10_sugarCalendarMarksDaysByLastReadingAndPickerMovesIt() {
        skipGuides();
        int[] today = today();
        // Another day of the same month, day 1 unless today is the 1st, so both cells are on the
        // page currently shown.
        int[] other = {today[0], today[1], today[2] == 1 ? 2 : 1};
        // The other day gets 3.5 and then 7.2, so its dot colour below comes from 7.2, the last
        // reading of that day.
        storeSugar(bs(1, other, 3.5), bs(2, other, 7.2), bs(3, today, 3.0));
        View panel = sugarTab(startMain());
        CalendarXueTangView calendar = panel.findViewById(R.id.cv_xuetang_calendar);
        // activeViews on BloodSugarMonthPagerAdapter is looked up by the current item to reach the
        // shown month's page. Each day cell is matched by an Integer tag equal to its day of
        // month.
        ViewGroup page = ((BloodSugarMonthPagerAdapter) calendar.getAdapter()).activeViews.get(calendar.getCurrentItem());
        View otherCell = null;
        View todayCell = null;
        for (int i = 0; i < page.getChildCount(); i++) {
            Object tag = page.getChildAt(i).getTag();
            if (Integer.valueOf(other[2]).equals(tag)) otherCell = page.getChildAt(i);
            if (Integer.valueOf(today[2]).equals(tag)) todayCell = page.getChildAt(i);
        }
        View dot = otherCell.findViewById(R.id.iv_solar_state);
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals(0xFFFE4600, ((GradientDrawable) dot.getBackground()).getColor().getDefaultColor());
        View day = todayCell.findViewById(R.id.tv_solar_day);
        // Today's day number gets a 0xFF00D6CD background, and the tv_is_j marker shows on its
        // cell.
        assertEquals(0xFF00D6CD, ((GradientDrawable) day.getBackground()).getColor().getDefaultColor());
        assertEquals(View.VISIBLE, todayCell.findViewById(R.id.tv_is_j).getVisibility());

        click(panel, R.id.tv_xuetang_tip);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SugarTypeDialog);
        ShadowDialog.getLatestDialog().dismiss();
        click(panel, R.id.tv_xuetang_solar);
        pickMonth(2024, 2);
        assertEquals("2024年2月", text(panel, R.id.tv_xuetang_solar));
        // February 2024 is (2024 - 1900) * 12 + 1 = 1488 + 1 = 1489.
        assertEquals((2024 - 1900) * 12 + 1, calendar.getCurrentItem());
    }

    @Test
    public void job11_firstUseGuideOffersAddOrCancel() {
        // Without skipGuides, an AddDataDialog shows over the pressure panel and the add icon
        // stays GONE until the guide is answered.
        MainActivity main = startMain();
        View panel = pressure(main).requireView();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AddDataDialog);
        assertEquals(View.GONE, panel.findViewById(R.id.iv_xueya_jskb_add).getVisibility());
        // tv_add makes the add icon visible and starts the add screen, which next() takes.
        clickDialog(R.id.tv_add);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.iv_xueya_jskb_add).getVisibility());
        next(main, AddBoolPressureActivity.class);

        View sugarPanel = sugarTab(main);
        // Opening the sugar segment shows a second guide.
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof AddDataDialog);
        clickDialog(R.id.tv_cancel);
        assertFalse(guide.isShowing());
        assertEquals(View.VISIBLE, sugarPanel.findViewById(R.id.iv_xuetang_jskb_add).getVisibility());
        // Cancel closes the guide and makes the sugar add icon visible. The add screen was already
        // taken above, so a null here means cancel started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
