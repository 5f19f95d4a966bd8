/*
 * Screen that takes height and weight, passes the raw text to BMICalculatorVM.calculate and fills
 * the result panel when the view model publishes a result. The activity parses nothing itself;
 * invalid input is rejected in the view model, and reset hides the panel and clears both fields.
 */
package com.hk.norrerix.lxtj.jkzc

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.base.BaseActivity
import d.v.AppHelper

class BMICalculatorActivity : BaseActivity<BMICalculatorVM>() {

    override fun getLayoutId(): Int = R.layout.activity_bmi

    override fun initView(savedInstanceState: Bundle?) {
        // Stores true under "isFirst" and "isFirst1" each time the screen is initialised.
        AppHelper.putMmkv("isFirst", true)
        AppHelper.putMmkv("isFirst1", true)
        setupToolbar(findViewById<RelativeLayout>(R.id.rl_top), findViewById<ImageView>(R.id.iv_back))

        AppHelper.onClick(findViewById<TextView>(R.id.tv_reset)) {
            findViewById<ConstraintLayout>(R.id.con_result).visibility = View.GONE
            findViewById<EditText>(R.id.et_height).setText("")
            findViewById<EditText>(R.id.et_weight).setText("")
        }

        // Empty, non-numeric or out-of-range input gets only a toast from the view model, so the
        // result panel stays as it was.
        AppHelper.onClick(findViewById<TextView>(R.id.bt_js)) {
            hideKeyboard()
            viewModel.calculate(
                findViewById<EditText>(R.id.et_height).text.toString(),
                findViewById<EditText>(R.id.et_weight).text.toString(),
            )
        }
    }

    override fun initData() {
        // The panel is made visible only here, after a valid calculation; reset hides it again.
        observe(viewModel.result) { result ->
            findViewById<ConstraintLayout>(R.id.con_result).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_bmi_value).text = result.bmi
            findViewById<TextView>(R.id.tv_bz_weight).text = result.standardWeight
            findViewById<TextView>(R.id.tv_zk).text = result.physique
            findViewById<TextView>(R.id.tv_jb).text = result.diseaseRisk
            findViewById<TextView>(R.id.tv_hs).text = result.hint
        }
    }

}
