/*
 * Computes reference body measurements from a single height. calculate reads the height and the
 * unit label and checks the value. It converts inches to centimetres, derives six figures as fixed
 * multiples of the height and writes a BodyShapeResult to the view model's resultData. initData
 * observes the view model's result and copies its six strings into the result panel. resetForm
 * hides that panel and restores the unit to centimetres.
 */
package com.hk.norrerix.lxtj.jkzc

import android.os.Bundle
import android.view.View
import app.health.calc.BodyShapeResult
import app.health.calc.CalUnitDialog
import app.health.calc.UnitPickListener
import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.base.BaseActivity
import d.v.AppHelper
import kotlinx.android.synthetic.main.ac_cal_sc.*

class CalSCActivity : BaseActivity<CalSCVM>() {


    override fun initData() {
        this.observe(viewModel.result) {
            this.ll_result.visibility = View.VISIBLE
            this.tv_bz_weight.text = it.weight
            this.tv_bz_yw.text = it.waist
            this.tv_bz_xw.text = it.bust
            this.tv_bz_tw.text = it.hip
            this.tv_bz_dt.text = it.thigh
            this.tv_bz_xt.text = it.calf
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        this.setupToolbar(this.rl_top, this.iv_back)
        AppHelper.putMmkv("isFirst", true)
        AppHelper.putMmkv("isFirst1", true)

        AppHelper.onClick(this.rl_select_unit) {
            val array = AppHelper.toArrayList(arrayOf("厘米", "英寸"))
            CalUnitDialog(this, array, "选择单位").apply {
                listener = UnitPickListener(this@CalSCActivity)
                show()
            }
        }

        this.bt_js.setOnClickListener { calculate(this, it) }

        this.tv_reset.setOnClickListener { resetForm(this, it) }
    }

    override fun getLayoutId() = R.layout.ac_cal_sc

    companion object {
        /**
         * Lives in the companion object, so it reaches the fields and view model only through the
         * activity passed in; the view argument is not read.
         */
        private fun calculate(activity: CalSCActivity, view: View) {
            activity.hideKeyboard()

            val viewModel = activity.viewModel
            val heightS = activity.et_height.text.toString()
            val unit = activity.tv_height_unit.text.toString()

            if (heightS.isEmpty()) {
                viewModel.showToast("条件不足！")
                return
            }

            // Uses the same rule as the health screen: an integer, or a parseable decimal that
            // contains a dot.
            val isOkHeight = try { heightS.toInt(); true } catch (e: NumberFormatException) { false } ||
                    try { heightS.toDouble(); heightS.contains(".") } catch (e: NumberFormatException) { false }

            if(!isOkHeight) {
                viewModel.showToast("输入的数字不合法！")
                return
            }

            var height = heightS.toDouble()
            // Only the exact label "in" triggers conversion, so 68 in becomes 172.72 cm.
            if(unit == "in") height *= 2.54

            // The range is checked in centimetres, after inch conversion.
            if(height < 50 || height > 250) {
                viewModel.showToast("请输入正常的身高！")
                return
            }

            val resultData = viewModel.resultData
            // For height 170 cm this gives weight 63.00kg, waist 62.90cm, bust 90.10cm, hip
            // 91.80cm, thigh 52.00cm and calf 30.60cm.
            val weight = (height - 100) * 0.9
            val waist = height * 0.37
            val bust = height * 0.53
            val hip = height * 0.54
            val thigh = 7.8 + height * 0.26
            val calf = height * 0.18

            resultData.value = BodyShapeResult("%.2f".format(weight) + "kg", "%.2f".format(waist) + "cm", "%.2f".format(bust) + "cm", "%.2f".format(hip) + "cm", "%.2f".format(thigh) + "cm", "%.2f".format(calf) + "cm")
        }

        private fun resetForm(activity: CalSCActivity, view: View) {
            activity.ll_result.visibility = View.GONE
            activity.et_height.setText("")
            // Restoring "cm" matters because calculate converts whenever this label reads "in".
            activity.tv_height_unit.text = "cm"
            activity.tv_select_unit.text = "厘米"
        }
    }
}
