/*
 * Checks the rules behind blood pressure and blood sugar monitoring under Robolectric. It covers
 * the step limits and save check of the pressure entry screen, the level bands of both
 * classifiers, the sugar upper limit, record ids after an edit, and the month grid helpers. The UI
 * tests seed MMKV through MonitoringTestSupport, start the real MainActivity, click through its
 * monitoring fragments and read results back from the record stores. Each UI test calls skipGuides
 * before startMain, so no first-use guide is open when the panels are clicked.
 */
package com.hk.norrerix.lxtj.monitoring;

import static com.hk.norrerix.lxtj.monitoring.MonitoringTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.hk.norrerix.lxtj.R;
import com.hk.norrerix.lxtj.activity.MainActivity;
import com.hk.norrerix.lxtj.monitoring.activity.AddBoolPressureActivity;
import com.hk.norrerix.lxtj.monitoring.activity.AddBoolSugarActivity;
import com.hk.norrerix.lxtj.monitoring.bean.DateBean;
import com.hk.norrerix.lxtj.monitoring.bean.RecordBloodPressureBean;
import com.hk.norrerix.lxtj.monitoring.bean.RecordXueTangBean;
import com.hk.norrerix.lxtj.monitoring.viewmodel.AddXueYaViewModel;

import app.monitoring.level.SugarValidator;
import app.monitoring.pressure.PressureClassifier;
import app.monitoring.pressure.PressureClassifier.PressureLevel;
import app.monitoring.store.BloodPressureRecordStore;
import app.monitoring.store.BloodSugarRecordStore;

import d.v.AppHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the monitoring jobs rest on: ranges, level bands, ids after an edit, month grids. */
@RunWith(RobolectricTestRunner.class)
public class MonitoringRulesTest {

    /**
     * Reads the shown text of the TextView with this id under root; the cast throws
     * ClassCastException if the id belongs to another kind of view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void pressureStepsStopAtTheirLimitsAndSaveNeedsAPlausibleGap() {
        // The view model is checked on its own first: an adjust call that would cross a limit
        // returns false and posts a toast. The value stays where it was, which the step from 40 to
        // 41 at the end shows.
        AddXueYaViewModel vm = new AddXueYaViewModel();
        // 200 is the systolic ceiling, so a step of +1 from it must be refused.
        vm.setSystolic(200);
        assertFalse(vm.adjustSystolic(1));
        assertEquals("收缩压不能高于200mmHg", vm.getToast().getValue());
        // 130 is the diastolic ceiling and 40 its floor, each checked with the step that would
        // cross it.
        vm.setDiastolic(130);
        assertFalse(vm.adjustDiastolic(1));
        assertEquals("舒张压不能高于130mmHg", vm.getToast().getValue());
        vm.setDiastolic(40);
        assertFalse(vm.adjustDiastolic(-1));
        assertEquals("舒张压不能低于40mmHg", vm.getToast().getValue());
        assertTrue(vm.adjustDiastolic(1));
        assertEquals(41, vm.getDiastolic());

        // The second half drives the real entry screen, opened from the pressure panel's add
        // button.
        skipGuides();
        MainActivity main = startMain();
        click(pressure(main).requireView(), R.id.iv_xueya_jskb_add);
        AddBoolPressureActivity add = next(main, AddBoolPressureActivity.class);
        // Every pair here is refused on save. In 100/100 and 95/100 the diastolic is not below the
        // systolic. 190/80 has a gap of 110, while 180/80 below, with a gap of 100, is accepted.
        int[][] refused = {{190, 80}, {100, 100}, {95, 100}};
        for (int[] reading : refused) {
            add.getViewModel().setSystolic(reading[0]);
            add.getViewModel().setDiastolic(reading[1]);
            click(add.getWindow().getDecorView(), R.id.tv_add_xueya_save);
            assertEquals("血压值设置不合理，请检查输入", ShadowToast.getTextOfLatestToast());
        }
        // None of the refused saves reached the store.
        assertTrue(BloodPressureRecordStore.getRecords().isEmpty());
        add.getViewModel().setSystolic(180);
        add.getViewModel().setDiastolic(80);
        click(add.getWindow().getDecorView(), R.id.tv_add_xueya_save);
        // A size of one shows the accepted reading was saved exactly once.
        assertEquals(1, BloodPressureRecordStore.getRecords().size());
    }

    @Test
    public void levelBandsOfPressureAndSugar() {
        // The pairs sit on band edges. 89/59 and 85/70 are LOW, and 119/79 is still NORMAL. 110/80
        // is HIGH, so a diastolic of 80 alone lifts the level. 140/60 and 180/60 show the systolic
        // alone setting grades 1 and 3, and 120/100 shows the diastolic alone setting grade 2.
        PressureClassifier pressure = new PressureClassifier();
        assertEquals(PressureLevel.LOW, pressure.classify(89, 59));
        assertEquals(PressureLevel.LOW, pressure.classify(85, 70));
        assertEquals(PressureLevel.NORMAL, pressure.classify(119, 79));
        assertEquals(PressureLevel.HIGH, pressure.classify(110, 80));
        assertEquals(PressureLevel.HYPERTENSION_1, pressure.classify(140, 60));
        assertEquals(PressureLevel.HYPERTENSION_2, pressure.classify(120, 100));
        assertEquals(PressureLevel.HYPERTENSION_3, pressure.classify(180, 60));

        // 3.9 is LOW, 4.0 and 6.1 are NORMAL and 6.2 is HIGH, so at one-decimal steps NORMAL spans
        // 4.0 through 6.1.
        SugarValidator sugar = new SugarValidator();
        assertEquals(SugarValidator.SugarLevel.LOW, sugar.classify(3.9));
        assertEquals(SugarValidator.SugarLevel.NORMAL, sugar.classify(4.0));
        assertEquals(SugarValidator.SugarLevel.NORMAL, sugar.classify(6.1));
        assertEquals(SugarValidator.SugarLevel.HIGH, sugar.classify(6.2));
    }

    @Test
    public void sugarStepStopsAt33point3() {
        skipGuides();
        // One record already sits at the 33.3 ceiling, so the first plus tap on its edit screen
        // must be refused.
        storeSugar(bs(1, today(), 33.3));
        MainActivity main = startMain();
        // The sugar segment has to be selected before the sugar fragment's list is clicked.
        click(monitoring(main).requireView(), R.id.tv_segment_sugar);
        // Tapping row 0 opens the edit screen for the only stored record.
        clickRow(sugar(main).requireView().findViewById(R.id.rcv_xt), 0);
        AddBoolSugarActivity edit = next(main, AddBoolSugarActivity.class);
        click(edit.getWindow().getDecorView(), R.id.btnSugarPlus);
        assertEquals("血糖值不能高于33.3mmol/L", ShadowToast.getTextOfLatestToast());
        // After the refused step, the value text stays at 33.3 and the type label keeps its
        // high-level wording.
        assertEquals("33.3", text(edit.getWindow().getDecorView(), R.id.tvSugarValue));
        assertEquals("高血糖", text(edit.getWindow().getDecorView(), R.id.tv_add_xuetang_type));
    }

    /** After an older record is edited, a new record still gets an unused id. */
    @Test
    public void newRecordAfterEditingAnOlderOneKeepsEveryRecord() {
        skipGuides();
        // Seeds pressure ids 1 to 3; storePressure also sets the stored id counter to 3.
        storePressure(bp(1, daysAgo(2), 118, 70), bp(2, daysAgo(1), 120, 75), bp(3, today(), 130, 80));
        storeSugar(bs(1, daysAgo(1), 5.0), bs(2, today(), 6.0));
        MainActivity main = startMain();
        View panel = pressure(main).requireView();
        // Row 2 is opened and saved without changes.
        clickRow(panel.findViewById(R.id.rcv_xy), 2);
        AddBoolPressureActivity edit = next(main, AddBoolPressureActivity.class);
        click(edit.getWindow().getDecorView(), R.id.tv_add_xueya_save);
        click(panel, R.id.iv_xueya_jskb_add);
        AddBoolPressureActivity add = next(main, AddBoolPressureActivity.class);
        // One plus tap changes the systolic from its starting value before the new record is
        // saved.
        click(add.getWindow().getDecorView(), R.id.btnSystolicPlus);
        click(add.getWindow().getDecorView(), R.id.tv_add_xueya_save);
        List<RecordBloodPressureBean> pressures = BloodPressureRecordStore.getRecords();
        assertEquals(4, pressures.size());
        // The new record gets id 4, one above the highest seeded id, and none of the four records
        // is lost after the edit.
        assertEquals(4, pressures.get(3).getId());
        assertEquals(120, pressures.get(0).getSsy());

        click(monitoring(main).requireView(), R.id.tv_segment_sugar);
        View sugarPanel = sugar(main).requireView();
        // The same check runs for sugar: row 1 is edited and saved, then one record is added,
        // giving three records with the new one at id 3.
        clickRow(sugarPanel.findViewById(R.id.rcv_xt), 1);
        AddBoolSugarActivity editSugar = next(main, AddBoolSugarActivity.class);
        click(editSugar.getWindow().getDecorView(), R.id.tv_add_xuetang_save);
        click(sugarPanel, R.id.iv_xuetang_jskb_add);
        AddBoolSugarActivity addSugar = next(main, AddBoolSugarActivity.class);
        click(addSugar.getWindow().getDecorView(), R.id.tv_add_xuetang_save);
        List<RecordXueTangBean> sugars = BloodSugarRecordStore.getRecords();
        assertEquals(3, sugars.size());
        assertEquals(3, sugars.get(2).getId());
        assertEquals(6.0, sugars.get(0).getXtz(), 0.0);
    }

    @Test
    public void monthGridsStartOnSundayAndFillWholeWeeks() {
        // February 2026 starts on a Sunday and has 28 days, so its grid is exactly four weeks.
        // There are no leading or trailing cells, and every cell has type 1.
        List<DateBean> february = AppHelper.monthCells(2026, 2, null);
        assertEquals(28, february.size());
        assertArrayEquals(new int[]{2026, 2, 1}, february.get(0).getSolar());
        for (DateBean cell : february) assertEquals(1, cell.getType());

        // March 2025 starts on a Saturday, so six February days, 23 to 28, lead with type 0, and
        // March 1 sits at index 6. March's 31 days fill indices 6 to 36, and five April days, 1 to
        // 5, pad the grid to 42 cells with type 2.
        List<DateBean> march = AppHelper.monthCells(2025, 3, null);
        assertEquals(42, march.size());
        assertArrayEquals(new int[]{2025, 2, 23}, march.get(0).getSolar());
        assertEquals(0, march.get(5).getType());
        assertArrayEquals(new int[]{2025, 3, 1}, march.get(6).getSolar());
        assertEquals(1, march.get(36).getType());
        assertArrayEquals(new int[]{2025, 4, 5}, march.get(41).getSolar());
        assertEquals(2, march.get(41).getType());

        // 2024 is a leap year. 2100 is divisible by 100 but not by 400, so its February has 28
        // days.
        assertEquals(29, AppHelper.daysInMonth(2024, 2));
        assertEquals(28, AppHelper.daysInMonth(2100, 2));
        // Adds n months to a year and month and carries into the next year: 11 after January 1900
        // is December 1900, and 1 after December 1900 rolls to January 1901.
        assertArrayEquals(new int[]{1900, 12}, AppHelper.monthAfter(11, 1900, 1));
        assertArrayEquals(new int[]{1901, 1}, AppHelper.monthAfter(1, 1900, 12));
        // dateNumber must order dates across a year boundary, so December 31 comes before the next
        // January 1.
        assertTrue(AppHelper.dateNumber(new int[]{2024, 12, 31}) < AppHelper.dateNumber(new int[]{2025, 1, 1}));
    }
}
