/*
 * Robolectric tests of the calculators' boundaries. BMI is checked on BMICalculatorVM directly,
 * reading its result and toast LiveData. The health and standard-measurement screens are driven by
 * setting the screens' pick fields and unit label directly, then capturing the toast a compute
 * click raises. Table-driven cases walk each band edge and each refused input, together with the
 * matching toast.
 */
package com.hk.norrerix.lxtj.jkzc;

import static com.hk.norrerix.lxtj.jkzc.CalculatorJobsTest.clickForToast;
import static com.hk.norrerix.lxtj.jkzc.CalculatorJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import app.health.calc.BmiUiResult;
import app.health.calc.UiResult;

import com.hk.norrerix.lxtj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the three calculators rest on: BMI bands, BMR and calorie factors, and the input checks. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorRulesTest {

    private static BmiUiResult bmi(BMICalculatorVM vm, String height, String weight) {
        // Returns null when the input is refused; the reason is then in the toast LiveData.
        vm.calculate(height, weight);
        return vm.getResult().getValue();
    }

    @Test
    public void bmiBandsWithTheirBounds() {
        // {height, weight, bmi, physique, disease risk, hint}
        String[][] cases = {
                {"170", "50", "17.30", "\u504f\u7626", "\u4f4e", "\u4f60\u7684\u4f53\u578b\u9002\u5408\u5f53\u6a21\u7279"},
                {"100", "18.5", "18.50", "\u6b63\u5e38", "\u4f4e", "\u54c7\uff0c\u4f60\u7684\u4f53\u578b\u597d\u6807\u51c6"},
                {"100", "23", "23.00", "\u8fc7\u91cd", "\u7565\u9ad8", "\u60a8\u7684\u4f53\u578b\u5728\u5927\u5510\u662f\u6807\u51c6\u8eab\u6750\u54e6"},
                {"170", "90", "31.14", "\u80a5\u80d6", "\u9ad8", "\u989d\uff5e\u81ea\u5df1\u5f00\u5fc3\u5c31\u597d\uff01o(\u03c0--\u03c0)o"},
        };
        for (String[] c : cases) {
            BmiUiResult r = bmi(new BMICalculatorVM(), c[0], c[1]);
            // standardWeight is copied from the actual result, so only BMI, bands and hint are
            // compared. The rows show the band edges: 18.5 / 1.0² = 18.50 and 23.00 open the band
            // they equal, while 50 / 2.89 ≈ 17.30 and 90 / 2.89 ≈ 31.14 fall in the outer bands.
            assertEquals(c[0] + "/" + c[1], new BmiUiResult(c[2], r.standardWeight, c[3], c[4], c[5]), r);
        }
    }

    @Test
    public void bmiInputChecks() {
        String empty = "\u6761\u4ef6\u4e0d\u8db3\uff01";
        String notANumber = "\u8f93\u5165\u7684\u6570\u5b57\u4e0d\u5408\u6cd5\uff01";
        String height = "\u8bf7\u8f93\u5165\u6b63\u5e38\u7684\u8eab\u9ad8\uff01";
        String weight = "\u8bf7\u8f93\u5165\u6b63\u5e38\u7684\u4f53\u91cd\uff01";
        // {height, weight, toast}
        String[][] cases = {
                {"", "60", empty}, {"170", "", empty},
                {"1.7.0", "60", notANumber}, {"170", "1e3", notANumber}, {"NaN", "60", notANumber},
                {"49.9", "60", height}, {"300.1", "60", height},
                {"170", "-1", weight}, {"170", "300.5", weight},
        };
        // Exponent forms and "NaN" are refused as malformed, not parsed. Height must lie in
        // 50..300 and weight in 0..300, since 49.9, 300.1, −1 and 300.5 are all refused.
        for (String[] c : cases) {
            BMICalculatorVM vm = new BMICalculatorVM();
            assertNull(bmi(vm, c[0], c[1]));
            assertEquals(c[0] + "/" + c[1], c[2], vm.getToast().getValue());
        }
        // Both edges pass: height 300 and weight 0 give 0 / 9 = 0.00.
        assertEquals("0.00", bmi(new BMICalculatorVM(), "300", "0").bmi);
    }

    @Test
    public void bmrAndCaloriesBySexAndLevel() {
        // Built directly rather than from the tab. The fields are typed once and reused by every
        // case.
        CalHealthActivity a = Robolectric.buildActivity(CalHealthActivity.class).setup().get();
        type(a, R.id.et_height, "175");
        type(a, R.id.et_weight, "70");
        type(a, R.id.et_old, "30");
        type(a, R.id.et_yw, "80");
        // rows: sex 0 (male) and 1 (female); BMR, then the calories of levels 0..4
        String[][] expected = {
                {"1648.75", "1978.50", "2267.03", "2555.56", "2844.09", "3132.63"},
                {"1482.75", "1779.30", "2038.78", "2298.26", "2557.74", "2817.23"},
        };
        String[] fat = {"12.46%", "26.53%"};
        for (int sex = 0; sex < 2; sex++) {
            for (int level = 0; level < 5; level++) {
                // The picks are set on the screen's fields, skipping the sheets.
                a.gender = sex;
                a.activityLevel = level;
                a.findViewById(R.id.bt_js).performClick();
                UiResult.Success r = (UiResult.Success) a.getViewModel().getResult().getValue();
                // Body fat depends only on sex here, because height, weight, age and waist stay
                // the same.
                assertEquals(new UiResult.Success(fat[sex], expected[sex][0] + "大卡", expected[sex][level + 1] + "大卡"), r);
            }
        }
    }

    @Test
    public void healthInputChecks() {
        CalHealthActivity a = Robolectric.buildActivity(CalHealthActivity.class).setup().get();
        // {height, weight, age, waist, toast}, with a level and a sex picked
        String[][] cases = {
                {"", "70", "30", "80", "条件不足！"}, {"175", "70", "30", "", "条件不足！"},
                {"1.7.5", "70", "30", "80", "输入的数字不合法！"}, {"175", "70", "3..0", "80", "输入的数字不合法！"},
                {"175", "7e1", "30", "80", "输入的数字不合法！"}, {"175", "70", "30", "Infinity", "输入的数字不合法！"},
                {"49", "70", "30", "80", "请输入正常的身高！"}, {"301", "70", "30", "80", "请输入正常的身高！"},
                {"175", "0", "30", "80", "请输入正常的体重！"}, {"175", "300.1", "30", "80", "请输入正常的体重！"},
                {"175", "70", "-1", "80", "请输入正常的年龄！"}, {"175", "70", "151", "80", "请输入正常的年龄！"},
                {"175", "70", "30", "0", "请输入正常的腰围！"}, {"175", "70", "30", "100.5", "请输入正常的腰围！"},
        };
        // Level and sex are set before each case, so only the typed fields decide the toast. "7e1"
        // and "Infinity" count as malformed. Weight 0, age −1 and waist 0 are refused, while 151
        // years and a waist of 100.5 exceed the upper bounds.
        for (String[] c : cases) {
            a.activityLevel = 0;
            a.gender = 0;
            type(a, R.id.et_height, c[0]);
            type(a, R.id.et_weight, c[1]);
            type(a, R.id.et_old, c[2]);
            type(a, R.id.et_yw, c[3]);
            assertEquals(String.join("/", c), c[4], clickForToast(a, R.id.bt_js));
        }
        type(a, R.id.et_height, "175");
        type(a, R.id.et_weight, "70");
        // Age 0 and waist 100 sit on the accepted edges, so only the picks remain to fail.
        type(a, R.id.et_old, "0");
        type(a, R.id.et_yw, "100");
        // With both picks unset, the level is checked before sex.
        a.activityLevel = -1;
        a.gender = -1;
        assertEquals("请选择运动等级！", clickForToast(a, R.id.bt_js));
        a.activityLevel = 4;
        assertEquals("请选择性别！", clickForToast(a, R.id.bt_js));
        a.gender = 1;
        assertNull(clickForToast(a, R.id.bt_js));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_result).getVisibility());
    }

    @Test
    public void standardMeasurementChecks() {
        CalSCActivity a = Robolectric.buildActivity(CalSCActivity.class).setup().get();
        // {height, unit, toast}: the range 50..250 is in centimetres, also for heights typed in inches
        String[][] cases = {
                {"", "cm", "条件不足！"}, {"1.7.0", "cm", "输入的数字不合法！"}, {"1e2", "cm", "输入的数字不合法！"},
                {"49.9", "cm", "请输入正常的身高！"}, {"251", "cm", "请输入正常的身高！"},
                {"19", "in", "请输入正常的身高！"}, {"120", "in", "请输入正常的身高！"},
        };
        for (String[] c : cases) {
            ((android.widget.TextView) a.findViewById(R.id.tv_height_unit)).setText(c[1]);
            type(a, R.id.et_height, c[0]);
            assertEquals(String.join("/", c), c[2], clickForToast(a, R.id.bt_js));
        }
        // Every case was refused, so the result panel never showed.
        assertEquals(View.GONE, a.findViewById(R.id.ll_result).getVisibility());
    }
}
