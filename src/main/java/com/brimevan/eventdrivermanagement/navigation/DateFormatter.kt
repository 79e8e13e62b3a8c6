/*
 * Turns date strings in several fixed SimpleDateFormat patterns into display text with Indonesian
 * month names from monthNames. Most parsing methods parse the input, reformat it to yyyy-MM-dd and
 * hand it to formatIsoDate, which splits it and calls formatDate with a zero-based month. On a
 * ParseException they print the stack trace and return "". Everything sits in the companion object
 * and keeps no state, building a new SimpleDateFormat on each call.
 */
package com.brimevan.eventdrivermanagement.navigation

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateFormatter {

    companion object {

        /**
         * Indexed by zero-based month, the same numbering as Calendar.MONTH, so index 0 is Januari
         * and 11 is Desember.
         */
        private val monthNames = arrayOf(
                "Januari", "Februari", "Maret",
                "April", "Mei", "Juni", "Juli", "Agustus",
                "September", "Oktober", "November", "Desember")

        /**
         * The month argument is zero-based: (day, 2019, 0, 20) gives the day text followed by ",
         * 20 Januari 2019".
         */
        fun formatDateWithDay(day: String, year: Int, month: Int, dayOfMonth: Int): String {
            return "$day, $dayOfMonth ${getMonthName(month)} $year"
        }

        fun formatDate(year: Int, month: Int, dayOfMonth: Int): String {
            return "$dayOfMonth ${getMonthName(month)} $year"
        }

        /**
         * Calendar.MONTH is already zero-based, so it goes straight to getMonthName, while
         * getDayName spells the day name in the default locale.
         */
        fun formatFullDate(date: Date?): String {
            val cal = Calendar.getInstance()
            cal.time = date
            return formatDateWithDay(getDayName(date!!), cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
        }

        /**
         * Format date string to more user friendly format (e.g. 20 Januari 2019)
         *
         * @param requestFormattedDate String - date string to format, expected to be in format 'yyyy-MM-dd'
         * @return String
         */
        fun formatIsoDate(requestFormattedDate: String): String {
            // The input must split on "-" into exactly three parts, or "" is returned: "2019-01"
            // gives "". A part that is not a number makes toInt throw NumberFormatException, which
            // is not caught here.
            val splitDate = requestFormattedDate.split("-")
                    .takeIf { hasThreeParts(it.size) } ?: return ""
            // The one-based month in the string is shifted down by one, so "2019-01-20" becomes
            // formatDate(2019, 0, 20), giving "20 Januari 2019".
            return formatDate(splitDate[0].toInt(), splitDate[1].toInt() - 1, splitDate[2].toInt())
        }

        private fun getMonthName(month: Int): String {
            // An out-of-range month falls back to index 0, so 12 or -1 shows as Januari instead of
            // throwing.
            return if (month in 0 until monthNames.size) {
                monthNames[month]
            } else {
                monthNames[0]
            }
        }

        private fun hasThreeParts(size: Int): Boolean {
            return size == 3
        }

        /**
         * Get the name of day from a Date
         *
         * @param date Date
         * @return String - day string (e.g. Monday)
         */
        fun getDayName(date: Date): String {
            val res: String
            // No locale is given, so the spelled-out day follows Locale.getDefault() at the time
            // of the call.
            val simpleDateformat = SimpleDateFormat("EEEE") // the day of the week spelled out completely

            try {
                res = simpleDateformat.format(date)
            } catch (e: ParseException) {
                e.printStackTrace()
                return ""
            }

            return res
        }

        fun formatTime(dt: String): String {
            var date: String
            try {
                // Input such as "20-01-2019 14:30" is parsed and only the time is kept, giving
                // "14:30".
                val initDate = SimpleDateFormat("dd-MM-yyyy HH:mm")
                        .parse(dt)
                val parsedDate = SimpleDateFormat("HH:mm")
                date = parsedDate.format(initDate)
            } catch (e: ParseException) {
                date = ""
                e.printStackTrace()
            }
            return date
        }

        fun dateTimeToDisplayDate(dt: String): String {
            return try {
                // Reformatting to yyyy-MM-dd lets formatIsoDate split the result: "20-01-2019
                // 14:30" becomes "2019-01-20" and then "20 Januari 2019".
                SimpleDateFormat("yyyy-MM-dd").format(SimpleDateFormat("dd-MM-yyyy HH:mm").parse(dt))
                        .let { formatIsoDate(it) }
            } catch (e: ParseException) {
                e.printStackTrace()
                return ""
            }
        }

        /**
         * Same as dateTimeToDisplayDate but the input has no time part, e.g. "20-01-2019".
         */
        fun dateToDisplayDate(dt: String): String {
            return try {
                SimpleDateFormat("yyyy-MM-dd").format(SimpleDateFormat("dd-MM-yyyy").parse(dt))
                        .let { formatIsoDate(it) }
            } catch (e: ParseException) {
                e.printStackTrace()
                ""
            }
        }

        fun isoDateTimeToDate(dt: String): String {
            return try {
                // Only the date part of input such as "2019-01-20T14:30:00" is kept, so the result
                // is "20 Januari 2019".
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(dt)
                        .let { SimpleDateFormat("yyyy-MM-dd").format(it) }
                        .let { formatIsoDate(it) }


            } catch (e: ParseException) {
                e.printStackTrace()
                ""
            }
        }

        fun formatDayDateTime(dt: String): String {
            return try {
                // Here the day and month abbreviations come from SimpleDateFormat in the default
                // locale, not from monthNames.
                SimpleDateFormat("dd-MM-yyyy HH:mm").parse(dt)
                        .let { SimpleDateFormat("EEE, d MMM yyyy HH:mm").format(it) }
            } catch (e: ParseException) {
                e.printStackTrace()
                ""
            }
        }

        fun isoToDayName(dt: String): String {
            return try {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(dt)
                        .let { SimpleDateFormat("EEEE").format(it) }
                        .let { it }
            } catch (e: ParseException) {
                e.printStackTrace()
                ""
            }
        }

        fun isoToDayOfMonth(dt: String): String {
            return try {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(dt)
                        .let { SimpleDateFormat("dd").format(it) }
                        .let { it }
            } catch (e: ParseException) {
                e.printStackTrace()
                ""
            }
        }

        fun isoToYear(dt: String): String {
            return try {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(dt)
                        .let { SimpleDateFormat("yyyy").format(it) }
                        .let { it }
            } catch (e: ParseException) {
                e.printStackTrace()
                ""
            }
        }

        fun isoToMonthName(dt: String): String {
            return try {
                // MMM takes the abbreviated month name from the default locale, not from
                // monthNames.
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(dt)
                        .let { SimpleDateFormat("MMM").format(it) }
                        .let { it }
            } catch (e: ParseException) {
                e.printStackTrace()
                ""
            }
        }

        fun monthNameDateToIso(dt: String): String {
            return try {
                // Locale.US fixes English month abbreviations, so "20 Jan 2019" parses to
                // "2019-01-20" whatever the default locale is.
                SimpleDateFormat("dd MMM yyyy", Locale.US).parse(dt)
                        .let { SimpleDateFormat("yyyy-MM-dd").format(it) }
            } catch (e: ParseException) {
                e.printStackTrace()
                ""
            }
        }
    }
}
