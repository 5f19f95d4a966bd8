package app.monitoring.listener

/** Called when the first-use guide asks for the calendar. */
interface AddDataCallback {
    /**
     * Takes no date; the implementer decides which day the calendar shows.
     */
    fun onCalendar()
}
