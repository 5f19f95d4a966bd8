/*
 * Turns height, weight, age and waist, plus a sex and an activity level picked from dialogs, into
 * a body-fat percentage, a basal metabolic rate and a daily calorie estimate. The calculate click
 * handler checks the inputs, stops with a toast at the first failure, computes the figures and
 * writes a UiResult into the view model's mutableResult. initData observes the read-only result
 * and either shows an error dialog or fills the result panel. The sex and level choices live in
 * two activity fields that start at -1 and go back to -1 on reset.
 */
package com.hk.norrerix.lxtj.jkzc

import android.os.Bundle
import android.view.View
import app.health.calc.CalUnitDialog
import app.health.calc.DataErrorDialog
import app.health.calc.ActivityLevelPickListener
import app.health.calc.SexPickListener
import app.health.calc.UiResult
import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.base.BaseActivity
import d.v.AppHelper
import kotlinx.android.synthetic.main.ac_cal_health.*
import java.math.BigDecimal

class CalHealthActivity : BaseActivity<CalHealthVM>() {

    override fun initData() {
        this.observe(viewModel.result) {
            // Only EmptyResult and Success are handled; any other UiResult leaves the screen
            // unchanged.
            if(it is UiResult.EmptyResult) DataErrorDialog(this).show()
            else if(it is UiResult.Success) {
                this.ll_result.visibility = View.VISIBLE
                this.tv_ber_value.text = it.bfr
                this.tv_bmr_value.text = it.bmr
                this.tv_kll_value.text = it.kll
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        this.setupToolbar(this.rl_top, this.iv_back)
        AppHelper.putMmkv("isFirst", true)
        AppHelper.putMmkv("isFirst1", true)

        AppHelper.onClick(this.rl_select_dj) {
            // The list order fixes the level index: the factor table in the calculate handler maps
            // indexes 0 to 4 to these labels in this order.
            val array = AppHelper.toArrayList(arrayOf("无运动习惯者/久坐族", "轻度运动者/每周1至3天运动", "中度运动者/每周3至5天运动", "激烈运动者/每周6至7天运动", "超激烈运动者/体力活工作/每天训练2次"))
            CalUnitDialog(this, array, "运动量等级").apply {
                listener = ActivityLevelPickListener(this@CalHealthActivity, array)
                show()
            }
        }

        AppHelper.onClick(this.rl_select_sex) {
            val array = AppHelper.toArrayList(arrayOf("男", "女"))
            CalUnitDialog(this, array, "性别").apply {
                listener = SexPickListener(this@CalHealthActivity, array)
                show()
            }
        }

        AppHelper.onClick(this.bt_js) {
            hideKeyboard()

            val vm = this.viewModel
            val heightS = this.et_height.text.toString()
            val weightS = this.et_weight.text.toString()
            val ageS = this.et_old.text.toString()
            val waistS = this.et_yw.text.toString()
            val sex = this.gender
            val level = this.activityLevel

            // Checks run in this order: blanks, number format, numeric ranges, activity level,
            // then sex. Each failure shows its toast and returns before any result is written.
            if (heightS.isEmpty() || weightS.isEmpty() || ageS.isEmpty() || waistS.isEmpty()) {
                vm.showToast("条件不足！")
                return@onClick
            }

            // Accepts a plain integer, or a decimal that parses and contains a dot: "170" and
            // "170.5" pass, while "1e2" parses as a double but has no dot and is rejected.
            val isOkHeight = try { heightS.toInt(); true } catch (e: NumberFormatException) { false } || try { heightS.toDouble(); heightS.contains(".") } catch (e: NumberFormatException) { false }
            if(!isOkHeight) {
                vm.showToast("输入的数字不合法！")
                return@onClick
            }

            val isOkWeight = try { weightS.toInt(); true } catch (e: NumberFormatException) { false } || try { weightS.toDouble(); weightS.contains(".") } catch (e: NumberFormatException) { false }
            if(!isOkWeight) {
                vm.showToast("输入的数字不合法！")
                return@onClick
            }

            val isOkAge = try { ageS.toInt(); true } catch (e: NumberFormatException) { false } || try { ageS.toDouble(); ageS.contains(".") } catch (e: NumberFormatException) { false }
            if(!isOkAge) {
                vm.showToast("输入的数字不合法！")
                return@onClick
            }

            val isOkWaist = try { waistS.toInt(); true } catch (e: NumberFormatException) { false } || try { waistS.toDouble(); waistS.contains(".") } catch (e: NumberFormatException) { false }
            if(!isOkWaist) {
                vm.showToast("输入的数字不合法！")
                return@onClick
            }

            val height = heightS.toDouble()
            val weight = weightS.toDouble()
            val age = ageS.toDouble()
            val waist = waistS.toDouble()

            // Ranges are inclusive except where zero is excluded: height 50 to 300, weight above 0
            // up to 300, age 0 to 150, waist above 0 up to 100.
            if(height < 50 || height > 300) {
                vm.showToast("请输入正常的身高！")
                return@onClick
            }

            if(weight <= 0 || weight > 300) {
                vm.showToast("请输入正常的体重！")
                return@onClick
            }

            if(age < 0 || age > 150) {
                vm.showToast("请输入正常的年龄！")
                return@onClick
            }

            if(waist <= 0 || waist > 100) {
                vm.showToast("请输入正常的腰围！")
                return@onClick
            }

            if(level == -1) {
                vm.showToast("请选择运动等级！")
                return@onClick
            }

            if(sex == -1) {
                vm.showToast("请选择性别！")
                return@onClick
            }

            // Sex code 0 subtracts 44.74 and any other code 34.89. With waist 60, weight 70 and
            // code 0, 44.4 - 50.48 = -6.08, which is posted as EmptyResult and opens the error
            // dialog instead of a result.
            val fatMass = 0.74 * waist - (0.082 * weight + if (sex == 0) 44.74 else 34.89)

            if(fatMass < 0.0) {
                vm.mutableResult.value = UiResult.EmptyResult.INSTANCE
                return@onClick
            }

            // Scaled to percent before rounding to 2 places. For example, 8.72 / 70 is shown as
            // "12.46".
            val bfr = BigDecimal(fatMass)
                .multiply(BigDecimal(100))
                .divide(BigDecimal(weight), 2, BigDecimal.ROUND_HALF_UP)
                .toString()

            // With weight 70, height 175, age 30 and code 0: 700 + 1093.75 - 150 + 5 = 1648.75.
            val bmr = if (sex == 0) // 男
                10 * weight + 6.25 * height - 5 * age + 5
            else // 女
                10 * weight + 6.25 * height - 5 * age - 161

            // Level -1 is rejected above, so the else branch covers index 4 and any larger value.
            val factor = when (level) {
                0 -> 1.200000 // 无运动习惯者/久坐族
                1 -> 1.375000 // 轻度运动者/每周1至3天运动
                2 -> 1.550000 // 中度运动者/每周3至5天运动
                3 -> 1.725000 // 激烈运动者/每周6至7天运动
                else -> 1.900000 // 超激烈运动者/体力活工作/每天训练2次
            }

            // For the example above at level 1, 1648.75 × 1.375 = 2267.03125, shown as
            // "2267.03大卡".
            val calories = bmr * factor

            vm.mutableResult.value = UiResult.Success("$bfr%", "%.2f".format(bmr) + "大卡", "%.2f".format(calories) + "大卡")
        }

        // Returning both selections to -1 forces new picks before the next calculation. The last
        // value in the view model is left as it is.
        this.tv_reset.setOnClickListener {
            this.ll_result.visibility = View.GONE
            this.et_height.setText("")
            this.et_weight.setText("")
            this.et_old.setText("")
            this.et_yw.setText("")
            this.tv_select_dj.text = ""
            this.tv_select_sex.text = ""
            this.activityLevel = -1
            this.gender = -1
        }
    }

    override fun getLayoutId() = R.layout.ac_cal_health

    @JvmField var gender = -1

    @JvmField var activityLevel = -1

}
