/*
 * Robolectric tests that run the three health calculators end to end. openFromTab shows that each
 * calculator is launched from the main screen's calculators tab. The helpers type text straight
 * into fields, capture the toast a click raises, and pick rows from the bottom sheets. Each test
 * types inputs, presses compute, and checks the result texts, the error dialog and the reset. The
 * other calculator test class reuses type and clickForToast.
 */
package com.hk.norrerix.lxtj.jkzc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.health.calc.DataErrorDialog;

import com.hk.norrerix.lxtj.R;
import com.hk.norrerix.lxtj.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The three calculators as a user runs them: opened from the calculators tab, typed into, picked from the sheets. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorJobsTest {

    /** Opens the calculators tab of the main screen, taps one of its icons and starts the activity it asked for. */
    static <A extends Activity> A openFromTab(int iconId, Class<A> screen) {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ll_four selects the calculators tab. idle() lets it finish showing before its icon is
        // tapped.
        host.findViewById(R.id.ll_four).performClick();
        idle();
        host.findViewById(iconId).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The calculator is built from the intent the tab sent, so it receives whatever extras
        // that intent carried.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks a view and returns the toast it raised, or null. */
    static String clickForToast(Activity a, int id) {
        // The toast record is reset first, so a null result means this click raised no toast.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the sheet behind [rowId], checks its title and picks the row at [position]. */
    static void pick(Activity a, int rowId, String title, int position) {
        a.findViewById(rowId).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(title, ((TextView) sheet.findViewById(R.id.tv_select_unit)).getText().toString());
        RecyclerView list = sheet.findViewById(R.id.rcv_cly);
        // The sheet list is measured at a fixed width with height capped at 2000 px and then laid
        // out, so its rows are bound before a holder is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        // A pick also closes the sheet.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void bmiFromHeightAndWeight() {
        BMICalculatorActivity a = openFromTab(R.id.iv_bmi, BMICalculatorActivity.class);
        // With both fields empty, compute only raises a toast.
        assertEquals("\u6761\u4ef6\u4e0d\u8db3\uff01", clickForToast(a, R.id.bt_js));
        type(a, R.id.et_height, "170");
        type(a, R.id.et_weight, "65");
        assertNull(clickForToast(a, R.id.bt_js));
        assertEquals(View.VISIBLE, a.findViewById(R.id.con_result).getVisibility());
        // 65 / 1.70² = 65 / 2.89 ≈ 22.49.
        assertEquals("22.49", text(a, R.id.tv_bmi_value));
        assertEquals("63.00", text(a, R.id.tv_bz_weight));
        assertEquals("\u6b63\u5e38", text(a, R.id.tv_zk));
        assertEquals("\u4f4e", text(a, R.id.tv_jb));
        assertEquals("\u54c7\uff0c\u4f60\u7684\u4f53\u578b\u597d\u6807\u51c6", text(a, R.id.tv_hs));

        // Reset hides the result and empties both inputs.
        a.findViewById(R.id.tv_reset).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.con_result).getVisibility());
        assertEquals("", text(a, R.id.et_height));
        assertEquals("", text(a, R.id.et_weight));
    }

    @Test
    public void bodyFatBmrAndCaloriesWithPickedSexAndLevel() {
        CalHealthActivity a = openFromTab(R.id.iv_health, CalHealthActivity.class);
        // Row 1 of each sheet: the second activity level and, for sex, the row shown as "女".
        pick(a, R.id.rl_select_dj, "运动量等级", 1);
        assertEquals("轻度运动者/每周1至3天运动", text(a, R.id.tv_select_dj));
        pick(a, R.id.rl_select_sex, "性别", 1);
        assertEquals("女", text(a, R.id.tv_select_sex));
        type(a, R.id.et_height, "175");
        type(a, R.id.et_weight, "70");
        type(a, R.id.et_old, "30");
        type(a, R.id.et_yw, "80");
        assertNull(clickForToast(a, R.id.bt_js));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_result).getVisibility());
        assertEquals("26.53%", text(a, R.id.tv_ber_value));
        // The calories equal BMR × 1.375 for this level: 1482.75 × 1.375 ≈ 2038.78.
        assertEquals("1482.75大卡", text(a, R.id.tv_bmr_value));
        assertEquals("2038.78大卡", text(a, R.id.tv_kll_value));

        // a waist too small for the weight gives a negative fat mass: the error dialog, closed by its button
        type(a, R.id.et_yw, "50");
        // Clicked without clickForToast because this input opens a dialog instead of raising a
        // toast.
        a.findViewById(R.id.bt_js).performClick();
        idle();
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error instanceof DataErrorDialog && error.isShowing());
        error.findViewById(R.id.bt_sure).performClick();
        assertFalse(error.isShowing());

        // Reset also clears both picks. The next compute then asks for the level first, before it
        // would ask for sex.
        a.findViewById(R.id.tv_reset).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.ll_result).getVisibility());
        assertEquals("", text(a, R.id.et_yw));
        assertEquals("", text(a, R.id.tv_select_dj));
        assertEquals("", text(a, R.id.tv_select_sex));
        type(a, R.id.et_height, "175");
        type(a, R.id.et_weight, "70");
        type(a, R.id.et_old, "30");
        type(a, R.id.et_yw, "80");
        assertEquals("请选择运动等级！", clickForToast(a, R.id.bt_js));
    }

    @Test
    public void standardMeasurementsInCentimetresAndInches() {
        CalSCActivity a = openFromTab(R.id.iv_sc, CalSCActivity.class);
        // The height unit starts in centimetres.
        assertEquals("cm", text(a, R.id.tv_height_unit));
        type(a, R.id.et_height, "170");
        assertNull(clickForToast(a, R.id.bt_js));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_result).getVisibility());
        String[] cm = {"63.00kg", "62.90cm", "90.10cm", "91.80cm", "52.00cm", "30.60cm"};
        int[] ids = {R.id.tv_bz_weight, R.id.tv_bz_yw, R.id.tv_bz_xw, R.id.tv_bz_tw, R.id.tv_bz_dt, R.id.tv_bz_xt};
        for (int i = 0; i < ids.length; i++) assertEquals(cm[i], text(a, ids[i]));

        // Row 1 of the unit sheet switches to inches, which changes both the unit label and the
        // sheet label.
        pick(a, R.id.rl_select_unit, "选择单位", 1);
        assertEquals("in", text(a, R.id.tv_height_unit));
        assertEquals("英寸", text(a, R.id.tv_select_unit));
        // 70 in is 177.8 cm, so every result is larger than for 170 cm, though still shown in cm
        // and kg.
        type(a, R.id.et_height, "70");
        assertNull(clickForToast(a, R.id.bt_js));
        String[] in = {"70.02kg", "65.79cm", "94.23cm", "96.01cm", "54.03cm", "32.00cm"};
        for (int i = 0; i < ids.length; i++) assertEquals(in[i], text(a, ids[i]));

        // Reset also puts the unit back to centimetres.
        a.findViewById(R.id.tv_reset).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.ll_result).getVisibility());
        assertEquals("", text(a, R.id.et_height));
        assertEquals("cm", text(a, R.id.tv_height_unit));
        assertEquals("厘米", text(a, R.id.tv_select_unit));
    }

    /** The sheet's close view (found by the fixed id 2131297027) closes it without a pick. */
    @Test
    public void unitSheetClosesWithoutPicking() {
        CalSCActivity a = Robolectric.buildActivity(CalSCActivity.class).setup().get();
        a.findViewById(R.id.rl_select_unit).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Pinning the literal to R.id.tv_close makes a renumbered resource fail here, instead of
        // surfacing as a missing view.
        assertEquals(2131297027, R.id.tv_close);
        View close = sheet.findViewById(2131297027);
        assertNotNull(close);
        close.performClick();
        assertFalse(sheet.isShowing());
        // The unit is unchanged, so closing made no pick.
        assertEquals("cm", text(a, R.id.tv_height_unit));
    }
}
