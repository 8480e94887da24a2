// Stand-in for the flexible calendar widget library (com.pelderio.fcalendar; its sources are not in the tree and no
// registry serves it). A month grid built in code: a header with previous / next month buttons and the month's title,
// the weekday names, and one cell per day (tag "1" when the adapter has events that day, "0" otherwise). Views carry
// the app's ids of the library's names (btn_prev_month, btn_next_month, txt_title, table_body, txt_day,
// img_event_tag), looked up by name.
package com.pelderio.fcalendar.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pelderio.fcalendar.data.CalendarAdapter;
import com.pelderio.fcalendar.data.Day;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FlexibleCalendar extends LinearLayout {

    public interface CalendarListener {
        void onDaySelect();

        void onItemClick(View v);

        void onDataUpdate();

        void onMonthChange();

        void onWeekChange(int position);
    }

    public interface MySwipeListener {
        boolean onItemTouch(View v, MotionEvent event);
    }

    private static final int SELECTED_COLOR = 0xFFCCE5FF;
    /** Months moved from the month the calendar opened on (negative: back). */
    public int currentMonth;
    private final TextView title;
    private final TableLayout body;
    private CalendarAdapter adapter;
    private CalendarListener listener;
    private MySwipeListener swipeListener;
    private Day selectedDay;
    private View selectedCell;
    private boolean reload = true;
    private boolean expanded = true;

    public FlexibleCalendar(Context context) {
        this(context, null);
    }

    public FlexibleCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView prev = button("<", "btn_prev_month");
        prev.setOnClickListener(v -> mPrevMonthProcess(null));
        TextView next = button(">", "btn_next_month");
        next.setOnClickListener(v -> mNextMonthProcess());
        title = new TextView(context);
        title.setId(id("txt_title"));
        title.setGravity(Gravity.CENTER);
        header.addView(prev);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(next);
        addView(header);
        LinearLayout weekDays = new LinearLayout(context);
        String[] names = new DateFormatSymbols(Locale.US).getShortWeekdays();
        for (int d = Calendar.SUNDAY; d <= Calendar.SATURDAY; d++) {
            TextView name = new TextView(context);
            name.setText(names[d]);
            name.setGravity(Gravity.CENTER);
            weekDays.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekDays);
        body = new TableLayout(context);
        body.setId(id("table_body"));
        body.setStretchAllColumns(true);
        addView(body);
        Calendar today = Calendar.getInstance();
        setAdapter(new CalendarAdapter(context, today, null));
    }

    public void setAdapter(CalendarAdapter adapter) {
        this.adapter = adapter;
        draw();
        if (listener != null) listener.onDataUpdate();
    }

    public void setCalendarListener(CalendarListener listener) {
        this.listener = listener;
    }

    public void setTouchListener(MySwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    /** When false, the day the user picks next is not marked as selected. */
    public void setReload(boolean reload) {
        this.reload = reload;
    }

    public void mPrevMonthProcess(String categoryId) {
        moveMonth(-1);
    }

    public void mNextMonthProcess() {
        moveMonth(1);
    }

    private void moveMonth(int by) {
        Calendar c = adapter.getCalendar();
        c.add(Calendar.MONTH, by);
        currentMonth += by;
        selectedDay = null;
        draw();
        if (listener != null) listener.onMonthChange();
    }

    /** Back to today's month with nothing selected. */
    public void reset() {
        Calendar today = Calendar.getInstance();
        adapter.setMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH));
        currentMonth = 0;
        selectedDay = null;
        draw();
    }

    public void setSelectedItem(Day day) {
        selectedDay = day;
        draw();
    }

    public Day getSelectedDay() {
        return selectedDay;
    }

    /** Clears the selection mark (the selected day is kept). */
    public void setBgColor() {
        if (selectedCell != null) selectedCell.setBackgroundColor(Color.TRANSPARENT);
        selectedCell = null;
    }

    /** Marks the selected day's cell. */
    public void setCurrentDayColor() {
        if (selectedDay == null) return;
        View cell = body.findViewWithTag(cellKey(selectedDay));
        if (cell != null) {
            setBgColor();
            selectedCell = (View) cell.getParent();
            selectedCell.setBackgroundColor(SELECTED_COLOR);
        }
    }

    /** Redraws the month as it stands. */
    public void sample() {
        draw();
    }

    public int getYear() {
        return adapter.getCalendar().get(Calendar.YEAR);
    }

    public int getMonth() {
        return adapter.getCalendar().get(Calendar.MONTH);
    }

    /** The number of days in the month shown. */
    public int getActualMax() {
        return adapter.getCalendar().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Shows every week of the month (no animation here, whatever the duration). */
    public void expand(int duration) {
        expanded = true;
        showWeeks();
    }

    /** Shows only the week of the selected day, or the first week. */
    public void collapse(int duration) {
        expanded = false;
        showWeeks();
    }

    private void showWeeks() {
        int keep = 0;
        for (int r = 0; r < body.getChildCount(); r++) {
            if (selectedDay != null && body.getChildAt(r).findViewWithTag(cellKey(selectedDay)) != null) keep = r;
        }
        for (int r = 0; r < body.getChildCount(); r++) {
            body.getChildAt(r).setVisibility(expanded || r == keep ? VISIBLE : GONE);
        }
        if (listener != null && !expanded) listener.onWeekChange(keep);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void draw() {
        Calendar month = adapter.getCalendar();
        title.setText(new SimpleDateFormat("MMMM yyyy", Locale.US).format(month.getTime()));
        body.removeAllViews();
        selectedCell = null;
        Calendar today = Calendar.getInstance();
        TableRow row = new TableRow(getContext());
        for (int i = 1; i < month.get(Calendar.DAY_OF_WEEK); i++) row.addView(new View(getContext()), new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1));
        for (Day day : adapter.getDays()) {
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            boolean event = adapter.hasEvent(day);
            cell.setTag(event ? "1" : "0");
            TextView text = new TextView(getContext());
            text.setId(id("txt_day"));
            text.setTag(cellKey(day));
            text.setGravity(Gravity.CENTER);
            text.setText(String.valueOf(day.getDay()));
            if (day.getYear() == today.get(Calendar.YEAR) && day.getMonth() == today.get(Calendar.MONTH)
                    && day.getDay() == today.get(Calendar.DAY_OF_MONTH)) {
                text.setTypeface(Typeface.DEFAULT_BOLD);
            }
            ImageView tag = new ImageView(getContext());
            tag.setId(id("img_event_tag"));
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            dot.setSize(8, 8);
            tag.setImageDrawable(dot);
            tag.setVisibility(event ? VISIBLE : INVISIBLE);
            cell.addView(text);
            cell.addView(tag);
            cell.setOnClickListener(v -> onDayClick(day, v));
            cell.setOnTouchListener((v, e) -> swipeListener != null && swipeListener.onItemTouch(v, e));
            row.addView(cell);
            if (row.getChildCount() == 7) {
                body.addView(row);
                row = new TableRow(getContext());
            }
        }
        if (row.getChildCount() > 0) body.addView(row);
        setCurrentDayColor();
        showWeeks();
    }

    private void onDayClick(Day day, View cell) {
        selectedDay = day;
        if (listener != null) listener.onDaySelect();
        if (reload) setCurrentDayColor();
        if (listener != null) listener.onItemClick(cell);
    }

    private TextView button(String text, String idName) {
        TextView b = new TextView(getContext());
        b.setId(id(idName));
        b.setText(text);
        b.setPadding(24, 8, 24, 8);
        return b;
    }

    private static String cellKey(Day day) {
        return "day-" + day.getYear() + "-" + day.getMonth() + "-" + day.getDay();
    }

    private int id(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id != 0 ? id : View.generateViewId();
    }
}
