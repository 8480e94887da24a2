/*
 * A ViewGroup that draws the whole guide itself in onDraw rather than laying out child views.
 * Setters store the data, channel names, time window and flags, and recalculateAndRedraw then
 * settles the scroll position and redraws, so it should be called after them. Scroll state is two
 * pixel offsets kept inside the content by clampScroll. xForTime and the tap mapping use those
 * offsets to convert between pixels and epoch milliseconds at 240 dp per hour. A GestureDetector
 * turns drags into scrolling and taps into calls on the EPGClickListener.
 */
package com.cyvafen.fision.epgCanvas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.cyvafen.fision.activity.common_class;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The guide grid drawn on a canvas: a time bar on top (its left cell shows the day and opens the
 * day picker, a "Now" cell resets to the current time), the channel column on the left and one row
 * of program cells per channel, placed by start and end time in the window set by setEndTime.
 * Dragging scrolls both ways; reaching the last rows asks the Pagination listener for more.
 */
public class EPG extends ViewGroup {

    /**
     * Fixed sizes in dp, converted to pixels by px using the screen density: channel column width,
     * time bar height and row height.
     */
    private static final int CHANNEL_WIDTH_DP = 80;
    private static final int TIME_BAR_HEIGHT_DP = 48;
    private static final int ROW_HEIGHT_DP = 64;
    /**
     * One hour spans 240 dp, so a half-hour slot is 120 dp; at density 2 an hour is 480 px.
     */
    private static final int HOUR_WIDTH_DP = 240;
    /**
     * The step between the time bar's labels.
     */
    private static final long HALF_HOUR = 30 * 60 * 1000L;

    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect rect = new Rect();
    private final GestureDetector gestureDetector;
    /**
     * Reused for every label; Locale.US keeps the AM/PM text the same whatever the device locale.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.US);

    private EPGData epgData;
    private EPGClickListener clickListener;
    private Pagination pagination;
    private common_class cc;
    private ArrayList<String> channelNames = new ArrayList<>();
    /**
     * Shown in the top-left cell; both stay empty until setDateDay is called.
     */
    private String dateText = "", dayText = "";

    /**
     * All in milliseconds: windowStart is an epoch time, windowSpan the window length, and
     * nowOffset the current time's distance from windowStart.
     */
    private long windowStart, windowSpan, nowOffset;
    /**
     * customTime hides the now line and the current-program highlight and shows the Now cell.
     * scrollReset and floatCheck are one-shot requests consumed by recalculateAndRedraw.
     */
    private boolean customTime, scrollReset, floatCheck;
    /**
     * Scroll offsets in pixels; View's own scroll is never moved, and drawing subtracts these by
     * hand.
     */
    private int scrollXPos, scrollYPos;
    /**
     * Makes the pagination call fire once per data set; setEPGData clears it.
     */
    private boolean paginationAsked;

    public EPG(Context context) {
        this(context, null);
    }

    public EPG(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default, so without this the grid would never be drawn.
        setWillNotDraw(false);
        density = context.getResources().getDisplayMetrics().density;
        // GestureListener is an inner class, so it reads and changes this view's scroll fields
        // directly.
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    public void setEPGData(EPGData data, Context context) {
        this.epgData = data;
        // New data may add rows, so the next time the last row shows, more rows are asked for
        // again.
        paginationAsked = false;
    }

    public void setEPGClickListener(EPGClickListener listener) {
        this.clickListener = listener;
    }

    public void onPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    /**
     * span: length of the window in ms; current: how far now is into the window (ms);
     * start: the window's first slot in epoch ms. Orientation and screen size come from the host.
     */
    public void setEndTime(long span, long current, long start, int orientation, int width, int height) {
        // These values are only stored; nothing is redrawn until recalculateAndRedraw runs.
        this.windowSpan = span;
        this.nowOffset = current;
        this.windowStart = start;
    }

    public void setCustomTime(boolean customTime) {
        this.customTime = customTime;
    }

    public void setDateDay(String date, String day) {
        // Nulls become empty strings so that drawText always receives a string.
        this.dateText = date == null ? "" : date;
        this.dayText = day == null ? "" : day;
        invalidate();
    }

    public void setCommonClass(common_class cc) {
        this.cc = cc;
    }

    public void setListMap(ArrayList<String> channelNames) {
        // Names here override channel names by row index; for rows past the end of a shorter list,
        // EPGChannel.getName is used.
        this.channelNames = channelNames == null ? new ArrayList<String>() : channelNames;
    }

    public void setFloatCheck(boolean floatCheck) {
        this.floatCheck = floatCheck;
    }

    public void setScrollReset(boolean scrollReset) {
        this.scrollReset = scrollReset;
    }

    /**
     * Applies the data and window set before. A scroll reset (new day) goes back to the top left;
     * otherwise, on return from a program, the clicked program stays in view.
     */
    public void recalculateAndRedraw(boolean withAnimation) {
        // Both flags are consumed here, so a reset applies to this one call; with neither flag and
        // no later program end, the scroll stays where it was. Example: the window starts at 18:00
        // and the clicked program ends at 20:30, so scrollXPos becomes 1.5 hours of width (360
        // dp), which puts 19:30 at the grid's left edge and the end one hour in.
        if (scrollReset || floatCheck) {
            scrollXPos = 0;
            scrollYPos = 0;
            scrollReset = false;
            floatCheck = false;
        } else if (cc != null && cc.getGuideClickMillisEnd() > windowStart + 3600000L) {
            // Back from a program: its end stays one hour into the visible grid.
            scrollXPos = (int) ((cc.getGuideClickMillisEnd() - windowStart - 3600000L) * hourWidth() / 3600000L);
        }
        // Clamping after the branch keeps a restored position inside the content, so a program
        // ending near the window's end cannot scroll past the last slot.
        clampScroll();
        requestLayout();
        invalidate();
    }

    /**
     * Moves the guide's own offsets instead of View's scroll, clamped the same way as a drag.
     */
    @Override
    public void scrollTo(int x, int y) {
        scrollXPos = x;
        scrollYPos = y;
        clampScroll();
        invalidate();
    }

    /**
     * No children are placed; everything is drawn in onDraw.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    private float px(int dp) {
        return dp * density;
    }

    private float hourWidth() {
        return px(HOUR_WIDTH_DP);
    }

    /**
     * The whole window's width in px; for example, a 3-hour span at density 2 is 3 × 480 = 1440
     * px.
     */
    private int contentWidth() {
        return (int) (windowSpan * hourWidth() / 3600000L);
    }

    private int contentHeight() {
        return epgData == null ? 0 : (int) (epgData.getChannelCount() * px(ROW_HEIGHT_DP));
    }

    /**
     * The maximum scroll is the content size minus the area left after the channel column or time
     * bar. Example: 1440 px of content in a 1080 px view with a 160 px column gives maxX = 1440 −
     * 920 = 520. Content smaller than that area gives 0.
     */
    private void clampScroll() {
        int maxX = Math.max(0, contentWidth() - (int) (getWidth() - px(CHANNEL_WIDTH_DP)));
        int maxY = Math.max(0, contentHeight() - (int) (getHeight() - px(TIME_BAR_HEIGHT_DP)));
        scrollXPos = Math.max(0, Math.min(scrollXPos, maxX));
        scrollYPos = Math.max(0, Math.min(scrollYPos, maxY));
    }

    /**
     * The inverse of the tap mapping in onSingleTapUp: when unscrolled, windowStart sits at the
     * column's right edge, and each hour adds hourWidth px.
     */
    private float xForTime(long time) {
        return px(CHANNEL_WIDTH_DP) + (time - windowStart) * hourWidth() / 3600000L - scrollXPos;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float channelW = px(CHANNEL_WIDTH_DP), barH = px(TIME_BAR_HEIGHT_DP), rowH = px(ROW_HEIGHT_DP);
        paint.setTextSize(px(12));
        // Rows and the now line are drawn only when there is data; the time bar and day cell below
        // are always drawn.
        if (epgData != null && epgData.hasData()) {
            for (int c = 0; c < epgData.getChannelCount(); c++) {
                float top = barH + c * rowH - scrollYPos;
                // Skips rows lying wholly above the time bar or below the view.
                if (top + rowH < barH || top > getHeight()) {
                    continue;
                }
                List<EPGEvent> events = epgData.getEvents(c);
                for (int e = 0; events != null && e < events.size(); e++) {
                    EPGEvent event = events.get(e);
                    // A program that starts before the visible grid is clipped at the column edge,
                    // so its title starts where it can be seen.
                    float left = Math.max(channelW, xForTime(event.getStart()));
                    float right = xForTime(event.getEnd());
                    // Skips programs lying wholly behind the channel column or to the right of the
                    // view.
                    if (right <= channelW || left > getWidth()) {
                        continue;
                    }
                    // The airing program is highlighted only in live mode; with a custom time
                    // every cell uses the plain colour.
                    paint.setColor(event.isCurrent() && !customTime ? Color.rgb(60, 60, 80) : Color.rgb(40, 40, 50));
                    canvas.drawRect(left + 1, top + 1, right - 1, top + rowH - 1, paint);
                    // Title colour: yellow for a conflict wins over red for a scheduled recording
                    // or series, and anything else is white.
                    paint.setColor(event.isScheduleConflict() || event.isSeriesConflict() ? Color.YELLOW
                            : event.isScheduled() || event.isSeries() ? Color.RED : Color.WHITE);
                    // The title is cut to the cell width less 4 dp of padding on each side, so a
                    // narrow cell gets an empty or ellipsis-only title.
                    String title = TextUtils.ellipsize(event.getTitle(), new android.text.TextPaint(paint),
                            Math.max(0, right - left - px(8)), TextUtils.TruncateAt.END).toString();
                    canvas.drawText(title, left + px(4), top + rowH / 2, paint);
                }
                // The channel cell is drawn after the row's programs so that it covers the column
                // area.
                paint.setColor(Color.DKGRAY);
                canvas.drawRect(0, top, channelW, top + rowH - 1, paint);
                paint.setColor(Color.WHITE);
                EPGChannel channel = epgData.getChannel(c);
                // The name comes from the channelNames entry for this row index first, then the
                // channel's own name, then an empty string.
                String name = c < channelNames.size() ? channelNames.get(c) : channel != null ? channel.getName() : "";
                canvas.drawText(name, px(4), top + rowH / 2, paint);
                if (channel != null) {
                    canvas.drawText(channel.getChannelID(), px(4), top + rowH / 2 + px(14), paint);
                }
            }
            if (!customTime) {
                paint.setColor(Color.RED);
                // The current time as x. For example, 45 minutes into an unscrolled window is the
                // column width plus 0.75 hour widths; the line is skipped once it scrolls behind
                // the column.
                float nowX = xForTime(windowStart + nowOffset);
                if (nowX > channelW) {
                    canvas.drawLine(nowX, barH, nowX, getHeight(), paint);
                }
            }
        }
        // Drawn after the rows, so rows scrolled up under the bar are covered.
        paint.setColor(Color.BLACK);
        canvas.drawRect(0, 0, getWidth(), barH, paint);
        paint.setColor(Color.WHITE);
        // Labels every half hour from windowStart; a 3-hour window gives six labels, each drawn
        // only when its x lies inside the grid.
        for (long slot = windowStart; slot < windowStart + windowSpan; slot += HALF_HOUR) {
            float x = xForTime(slot);
            if (x >= channelW && x < getWidth()) {
                canvas.drawText(timeFormat.format(slot), x + px(4), barH / 2 + px(4), paint);
            }
        }
        // The top-left cell is drawn last so it covers any label or row under the corner.
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(0, 0, channelW, barH, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(dayText, px(4), barH / 2 - px(2), paint);
        canvas.drawText(dateText, px(4), barH / 2 + px(12), paint);
        // Shown only once the grid is scrolled right or in custom-time mode.
        if (scrollXPos > 0 || customTime) {
            canvas.drawText("Now", getWidth() - px(40), barH / 2 + px(4), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector goes first; when it consumes the event, View's default handling is
        // skipped.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX and distanceY are the finger's movement since the last event, reversed, so
            // dragging left increases scrollXPos and shows later times.
            scrollXPos += (int) distanceX;
            scrollYPos += (int) distanceY;
            clampScroll();
            invalidate();
            // Checked after clamping, so the test sees the final offset.
            askForNextPage();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Without a listener, every tap is consumed and ignored.
            if (clickListener == null) {
                return true;
            }
            float x = e.getX(), y = e.getY();
            float channelW = px(CHANNEL_WIDTH_DP), barH = px(TIME_BAR_HEIGHT_DP);
            // Taps on the time bar: the left cell opens the day picker, the right 48 dp go to
            // onResetButtonClicked, and the rest do nothing.
            if (y < barH) {
                if (x < channelW) {
                    clickListener.TimeBarDayClicked();
                } else if (x > getWidth() - px(48)) {
                    clickListener.onResetButtonClicked();
                }
                return true;
            }
            if (epgData == null) {
                return true;
            }
            // Row from y. Example: at density 2 the bar is 96 px and a row 128 px, so a tap at y
            // 400 with scrollYPos 100 gives (400 − 96 + 100) / 128 = 3 after truncation.
            int channelPos = (int) ((y - barH + scrollYPos) / px(ROW_HEIGHT_DP));
            if (channelPos < 0 || channelPos >= epgData.getChannelCount()) {
                return true;
            }
            if (x < channelW) {
                clickListener.onChannelClicked(channelPos, epgData.getChannel(channelPos));
                return true;
            }
            // Pixel back to time, the inverse of xForTime; for example, 480 px past the column at
            // 480 px per hour, unscrolled, is windowStart + 1 h.
            long time = windowStart + (long) ((x - channelW + scrollXPos) * 3600000L / hourWidth());
            List<EPGEvent> events = epgData.getEvents(channelPos);
            for (int i = 0; events != null && i < events.size(); i++) {
                // Start is inclusive and end exclusive, so a tap on a boundary picks the later
                // program, and the first match wins.
                if (time >= events.get(i).getStart() && time < events.get(i).getEnd()) {
                    clickListener.onEventClicked(channelPos, i, events.get(i));
                    break;
                }
            }
            return true;
        }
    }

    // Once the last row is on screen the host is asked, once per data set, for the next stations.
    private void askForNextPage() {
        // Fires when the bottom of the visible rows reaches the top of the last row. Example: 20
        // rows of 128 px (2560 px) with a 1000 px grid area need scrollYPos ≥ 2432 − 1000 = 1432.
        if (pagination != null && !paginationAsked && epgData != null
                && scrollYPos + getHeight() - px(TIME_BAR_HEIGHT_DP) >= contentHeight() - px(ROW_HEIGHT_DP)) {
            paginationAsked = true;
            pagination.onPageScrollPagination();
        }
    }
}
