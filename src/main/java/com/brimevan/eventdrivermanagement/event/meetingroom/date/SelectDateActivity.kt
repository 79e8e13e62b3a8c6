/*
 * Lets the user pick a date range on a calendar and stores its first and last day in
 * AppPreferences before moving on to time selection. setupView fills both labels with today,
 * limits the calendar from today to five years ahead with Sundays disabled, and registers a
 * listener that rewrites the labels and the stored start and end dates on every selection.
 * Preferences must be injected before any selection reaches that listener.
 */
package com.brimevan.eventdrivermanagement.event.meetingroom.date

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.navigation.DateFormatter
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import com.savvi.rangedatepicker.CalendarPickerView
import kotlinx.android.synthetic.main.activity_date_calendar.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class SelectDateActivity : BaseActivity() {

    @Inject
    lateinit var apiService: EventRepository

    @Inject
    lateinit var preferences: AppPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_date_calendar)
        // Injection fills preferences, which the date listener reads later; it runs before
        // setupView registers that listener.
        getAppComponent().inject(this)

        setHomeButton(true)
        setActivityTitle("Pilih Tanggal")

        setupView()
    }

    private fun setupView() {
        buttonNext.setOnClickListener {
            startActivity(IntentFactory.selectTimeIntent(this))
        }

        // Both labels start at today, matching the date preselected in the calendar below, so they
        // read correctly before any tap.
        val dateStart = findViewById<View>(R.id.date_start) as TextView
        dateStart.text = DateFormatter.formatFullDate(Calendar.getInstance().time)

        val dateEnd = findViewById<View>(R.id.date_end) as TextView
        dateEnd.text = DateFormatter.formatFullDate(Calendar.getInstance().time)

        // Upper bound of the selectable range: the same moment five years ahead of now.
        val fiveYearsLater = Calendar.getInstance()
        fiveYearsLater.add(Calendar.YEAR, 5)

        val today = Date()

        val calendarView = findViewById<View>(R.id.calendarView) as CalendarPickerView
        calendarView.init(today, fiveYearsLater.time)

        // day of week 1 (Sunday) cannot be picked
        val holidays = ArrayList<Int>()
        holidays.add(Calendar.SUNDAY)

        val highlightedDates = ArrayList<Date>()

        // This second init replaces the bounds set above and adds the month header format; in
        // RANGE mode selectedDates holds every day from the first to the last picked day, in
        // order.
        calendarView
                .init(today, fiveYearsLater.time, SimpleDateFormat("MMMM, yyyy", Locale.getDefault()))
                .inMode(CalendarPickerView.SelectionMode.RANGE)
                .withSelectedDate(Date())
                .withDeactivateDates(holidays)
                .withHighlightedDates(highlightedDates)

        calendarView.setOnDateSelectedListener(object : CalendarPickerView.OnDateSelectedListener {
            override fun onDateSelected(date: Date?) {
                val selectedCal = Calendar.getInstance()
                selectedCal.time = date

                val dates = findViewById<View>(R.id.calendarView) as CalendarPickerView
                // Each pass writes the same values: index 0 is the range start and the last index
                // its end, so a single-day pick gives equal start and end.
                for (date in dates.selectedDates) {

                    val start = findViewById<View>(R.id.date_start) as TextView
                    val cal1 = findViewById<View>(R.id.calendarView) as CalendarPickerView
                    start.text = DateFormatter.formatFullDate(cal1.selectedDates[0])

                    val end = findViewById<View>(R.id.date_end) as TextView
                    val cal2 = findViewById<View>(R.id.calendarView) as CalendarPickerView

                    end.text = DateFormatter.formatFullDate(cal2.selectedDates[cal2.selectedDates.size - 1])

                    // Stored strings use Locale.US so the month abbreviation is English whatever
                    // the device locale, unlike the display labels.
                    val formatDate = SimpleDateFormat("dd MMM yyyy", Locale.US)

                    val calendar = findViewById<View>(R.id.calendarView) as CalendarPickerView
                    val startDate = formatDate.format(calendar.selectedDates[0])

                    val endCal2 = findViewById<View>(R.id.calendarView) as CalendarPickerView
                    val endDate = formatDate.format(endCal2.selectedDates[endCal2.selectedDates.size - 1])

                    preferences.setStartDate(startDate)
                    preferences.setEndDate(endDate)
                }
            }

            override fun onDateUnselected(date: Date) {

            }
        })
    }
}
