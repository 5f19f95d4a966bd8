package app.monitoring.level

/**
 * Sorts a blood sugar value (mmol/L) into a level: up to 3.9 is low, above that up to 6.1
 * normal, anything else high. The month calendar colours its days by these levels.
 */
class SugarValidator {
    /**
     * Both bounds are inclusive: 3.9 is LOW, 6.1 NORMAL, 6.2 HIGH. NaN fails both tests and ends
     * up HIGH.
     */
    fun classify(xtz: Double): SugarLevel = when {
        xtz <= 3.9 -> SugarLevel.LOW
        xtz <= 6.1 -> SugarLevel.NORMAL
        else -> SugarLevel.HIGH
    }

    enum class SugarLevel(val title: String, val tip: String, val details: String) {
        LOW("低血糖", "您的血糖偏低，如有不适，请尽快联系医生", "血糖值≤3.9mmol/L"),
        NORMAL("正常", "您今天的血糖状态很好，尽量保持哦", "血糖值4.0-6.1mmol/L"),
        HIGH("高血糖", "您的血糖偏高，如有不适，请尽快联系医生", "血糖值>6.1mmol/L")
    }
}
