// Stand-in for savvi's range date picker CalendarPickerView: a list of the selectable days that keeps one day or a range selected.
package com.savvi.rangedatepicker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CalendarPickerView extends ListView {
    public enum SelectionMode { SINGLE, RANGE }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        /**
         * This stub never calls it, while the library reports the days it unselects.
         */
        void onDateUnselected(Date date);
    }

    private final List<Date> days = new ArrayList<>();
    private final List<Date> selectedDays = new ArrayList<>();
    private final Set<Date> highlightedDays = new HashSet<>();
    private final List<Integer> deactivatedWeekdays = new ArrayList<>();
    private final DateFormat dayFormat = new SimpleDateFormat("d", Locale.getDefault());
    private DateFormat monthFormat;
    private SelectionMode mode;
    private OnDateSelectedListener listener;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return days.size();
        }

        @Override
        public Object getItem(int position) {
            return days.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            return !isDeactivated(days.get(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = (TextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_activated_1, parent, false));
            Date day = days.get(position);
            row.setText(dayFormat.format(day) + " " + monthFormat.format(day));
            row.setEnabled(isEnabled(position));
            row.setActivated(selectedDays.contains(day));
            row.setTypeface(null, highlightedDays.contains(day) ? Typeface.BOLD : Typeface.NORMAL);
            return row;
        }
    };

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
        setOnItemClickListener((parent, view, position, id) -> selectDate(days.get(position)));
    }

    public FluentInitializer init(Date minDate, Date maxDate) {
        return init(minDate, maxDate, new SimpleDateFormat("MMMM yyyy", Locale.getDefault()));
    }

    /** The days from minDate's day up to, not including, maxDate; monthFormat labels their month. */
    public FluentInitializer init(Date minDate, Date maxDate, DateFormat monthFormat) {
        this.monthFormat = monthFormat;
        mode = SelectionMode.SINGLE;
        days.clear();
        selectedDays.clear();
        highlightedDays.clear();
        deactivatedWeekdays.clear();
        // This gives no days when minDate is after maxDate, while the library's init throws
        // IllegalArgumentException in that case.
        for (Calendar day = startOfDay(minDate); day.getTime().before(maxDate); day.add(Calendar.DAY_OF_MONTH, 1)) {
            days.add(day.getTime());
        }
        adapter.notifyDataSetChanged();
        return new FluentInitializer();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /** The selected days in order: one day, or every day of the range from its first to its last. */
    public List<Date> getSelectedDates() {
        return new ArrayList<>(selectedDays);
    }

    /** Selects the day of date as a tap does; false when it is outside the list or deactivated. */
    public boolean selectDate(Date date) {
        Date day = startOfDay(date).getTime();
        int index = days.indexOf(day);
        // This returns false for a day outside the list, while the library's selectDate throws
        // IllegalArgumentException for a date outside its range.
        if (index < 0 || isDeactivated(day)) return false;
        if (mode == SelectionMode.RANGE && selectedDays.size() == 1 && !day.before(selectedDays.get(0))) {
            // The second tap of a range ends it.
            selectedDays.addAll(days.subList(days.indexOf(selectedDays.get(0)) + 1, index + 1));
        } else {
            selectedDays.clear();
            selectedDays.add(day);
        }
        adapter.notifyDataSetChanged();
        if (listener != null) listener.onDateSelected(day);
        return true;
    }

    private boolean isDeactivated(Date day) {
        return deactivatedWeekdays.contains(startOfDay(day).get(Calendar.DAY_OF_WEEK));
    }

    private static Calendar startOfDay(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    public class FluentInitializer {
        public FluentInitializer inMode(SelectionMode selectionMode) {
            mode = selectionMode;
            return this;
        }

        public FluentInitializer withSelectedDate(Date date) {
            selectDate(date);
            return this;
        }

        /** Weekdays, as Calendar.SUNDAY..SATURDAY, that cannot be selected. */
        public FluentInitializer withDeactivateDates(List<Integer> weekdays) {
            deactivatedWeekdays.addAll(weekdays);
            adapter.notifyDataSetChanged();
            return this;
        }

        public FluentInitializer withHighlightedDates(Collection<Date> dates) {
            for (Date date : dates) highlightedDays.add(startOfDay(date).getTime());
            adapter.notifyDataSetChanged();
            return this;
        }
    }
}
