/*
 * Validates height (in centimetres) and weight text, computes BMI rounded to two decimals and
 * sorts it into one of four bands. The result is published through LiveData for the activity to
 * observe. Each rejected input shows a toast and returns without posting, so any earlier result
 * remains displayed.
 */
package com.hk.norrerix.lxtj.jkzc

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.health.calc.BmiUiResult
import com.hk.norrerix.lxtj.base.BaseViewModel
import java.math.BigDecimal

class BMICalculatorVM : BaseViewModel() {
    /**
     * Written only here; exposed read-only as result.
     */
    private val resultData = MutableLiveData<BmiUiResult>()
    val result: LiveData<BmiUiResult> = resultData

    fun calculate(heightText: String, weightText: String) {
        // Checks run in order (empty, format, range), and the first failure ends the call.
        if (heightText.isEmpty() || weightText.isEmpty()) {
            showToast("\u6761\u4ef6\u4e0d\u8db3\uff01")
            return
        }
        if (!isNumber(heightText) || !isNumber(weightText)) {
            showToast("\u8f93\u5165\u7684\u6570\u5b57\u4e0d\u5408\u6cd5\uff01")
            return
        }
        val height = heightText.toDouble()
        val weight = weightText.toDouble()
        // Height must lie in 50..300 and weight in 0..300, both inclusive; a weight of 0 passes
        // and gives a BMI of 0.00, which falls in the first band.
        if (height < 50.0 || height > 300.0) {
            showToast("\u8bf7\u8f93\u5165\u6b63\u5e38\u7684\u8eab\u9ad8\uff01")
            return
        }
        if (weight < 0.0 || weight > 300.0) {
            showToast("\u8bf7\u8f93\u5165\u6b63\u5e38\u7684\u4f53\u91cd\uff01")
            return
        }
        // Height is entered in centimetres
        val heightInMetres = height / 100
        // Example: 170 cm and 65 kg give 65 / (1.7 × 1.7) ≈ 22.49 at scale 2, rounded half-up. The
        // minimum height of 0.5 m keeps the divisor above zero.
        val bmi = BigDecimal(weight).divide(
            BigDecimal(heightInMetres).multiply(BigDecimal(heightInMetres)),
            2,
            BigDecimal.ROUND_HALF_UP,
        )
        val bmiValue = bmi.toDouble()
        // Bands are below 18.5, 18.5 to under 23, 23 to under 30, and 30 or more; each triple
        // gives the physique, disease-risk and hint texts.
        val (physique, diseaseRisk, hint) = when {
            bmiValue < 18.5 -> Triple(
                "\u504f\u7626", "\u4f4e",
                "\u4f60\u7684\u4f53\u578b\u9002\u5408\u5f53\u6a21\u7279",
            )
            bmiValue < 23.0 -> Triple(
                "\u6b63\u5e38", "\u4f4e",
                "\u54c7\uff0c\u4f60\u7684\u4f53\u578b\u597d\u6807\u51c6",
            )
            bmiValue < 30.0 -> Triple(
                "\u8fc7\u91cd", "\u7565\u9ad8",
                "\u60a8\u7684\u4f53\u578b\u5728\u5927\u5510\u662f\u6807\u51c6\u8eab\u6750\u54e6",
            )
            else -> Triple(
                "\u80a5\u80d6", "\u9ad8",
                "\u989d\uff5e\u81ea\u5df1\u5f00\u5fc3\u5c31\u597d\uff01o(\u03c0--\u03c0)o",
            )
        }
        resultData.value = BmiUiResult(
            bmi.toString(),
            "%.2f".format((height - 100) * 0.9),
            physique,
            diseaseRisk,
            hint,
        )
    }

    // Accepts integers, or decimals written with a dot
    private fun isNumber(text: String): Boolean {
        // Plain integers such as "170" are accepted here.
        try {
            text.toInt()
            return true
        } catch (e: NumberFormatException) {
        }
        // Otherwise the text must parse as a double and contain a dot: "65.5" passes, while "1e2"
        // and "99999999999" (too large for Int) are rejected.
        return try {
            text.toDouble()
            text.contains(".")
        } catch (e: NumberFormatException) {
            false
        }
    }
}
