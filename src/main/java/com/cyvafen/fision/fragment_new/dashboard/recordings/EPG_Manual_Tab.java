/*
 * Schedules a manual recording from a channel number, a date at most 15 days ahead and a start and
 * stop time, and posts it on a background task as an XML Scheduled element. Channel numbers are
 * matched against the JSON channel list stored under "EPG_Channel_data" in the "ComonData"
 * preferences, and a match also supplies the station id sent with the request. The date and time
 * pickers write into shared fields, and each RangeTimePickerDialog constructor resets the
 * validate, validTime and showtoast flags that every time callback then reads. The add button runs
 * validation, which rechecks every field and then executes the single-use Post_Settings_Data task;
 * its onPostExecute shows the form again, replaces the task and, on status 201, resets the form
 * with loadDefaults. A single keep-until option row lets the user set keepPos, which picks the
 * KeepUntil value that is sent.
 */
package com.cyvafen.fision.fragment_new.dashboard.recordings;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description This class is responsible for manual EPG scheduling.
 */

public class EPG_Manual_Tab extends BaseFragment {

    /**
     * The four form fields; edtDate, edtStart and edtStop get InputType.TYPE_NULL in initViews, so
     * their text comes only from the date and time pickers and from loadDefaults.
     */
    private EditText edtChNo, edtDate, edtStart, edtStop;
    private Context context;
    /**
     * TimePicker taken by reflection from inside the latest RangeTimePickerDialog; settimeformat
     * changes its view mode, so it must be captured before that method is called.
     */
    private TimePicker mTimePicker1;
    /**
     * Latest time dialog; every start or stop picker replaces it, and timepickerformatalign is
     * what shows it.
     */
    private RangeTimePickerDialog mTimePicker = null;
    /**
     * Holds the spaceIsNeeded and forever strings in that order and is indexed by keepPos when the
     * KeepUntil attribute is written, so keepPos must stay 0 or 1 by then.
     */
    private ArrayList<String> defaultItemsKeep = new ArrayList<String>();
    /**
     * Descriptions read by index alongside the titles in populateOPTSRecordings; getkeep_pos
     * refills it with one entry for keepPos 0 or 1, matching the one title passed there.
     */
    private ArrayList<String> itemsDesc = new ArrayList<String>();
    private int keepPos = 0; // 0 - keep until space is needed, 1 - keep until I erase
    private common_class cc;
    /**
     * Channel list parsed in initViews; it stays null when no non-empty "EPG_Channel_data" value
     * was stored or the value failed to parse.
     */
    private JSONArray epgChannelJsonObj;
    /**
     * Result of the latest checkChannelNumber call, which sets it false before searching.
     */
    private boolean IsChannelValid = false;
    private LinearLayout prgmOptsListview;
    /**
     * Picker mode shared with the callbacks: 0 when a start-time dialog was built last, 1 for a
     * stop-time dialog, and -1 until the first dialog is constructed. CheckValidEnteredTime also
     * reads it to decide whether to store startMillis.
     */
    private int validate = -1;
    private int responseCode;
    private RelativeLayout relRecord;
    private Calendar calendar;
    /**
     * Today's date captured in initViews and refreshed in showDatePicker; currentMonth is 1-based
     * except during the updateDate call in showDatePicker.
     */
    private int currentYear, currentMonth, currentDay;
    /**
     * Date as year/month/day without zero padding, ending in "/5/9" for month 5 and day 9;
     * replaceSlash turns the slashes into dashes before it is sent.
     */
    private String Selecteddate = "";
    /**
     * selStartTime and selStopTime hold "H:m" without padding, such as "14:5" for 14:05, and an
     * empty string means no valid pick. selStationId and selCahnnel are written by
     * checkChannelNumber on a match, selDuration by omriFunction in seconds.
     */
    private String selStartTime = "", selStopTime = "", selStationId = "",
            selCahnnel = "", selDuration = "";
    /**
     * Outcome of the latest time check; each RangeTimePickerDialog constructor sets it true, and
     * only the edtStart click callback can set it false.
     */
    private boolean validTime = true;
    /**
     * Exclusive upper bound on the length of the text in edtStart and edtStop: validation and the
     * focus-loss checks accept only shorter text.
     */
    private final int timeStringCount = 9;
    private Button btn_add_rec;
    /**
     * An AsyncTask instance runs only once, so a new one is assigned after every finished request,
     * at the end of initViews and in onActivityCreated.
     */
    private Post_Settings_Data postSettingsData;
    private ProgressBar pastRecLoading;
    private ImageView imgChNo;
    /**
     * Limits the "select a future time" toast to one per dialog; the RangeTimePickerDialog
     * constructor clears it.
     */
    private boolean showtoast = false;
    private LayoutInflater inflater;
    /**
     * System TIME_12_24 value read by getDeviceTimeFormat; it stays 0 until that setting is found.
     */
    private int time_format = 0;
    private final String dateIfen = "-";
    /**
     * The picked date, month 1-based, set to today by initViews and loadDefaults and to the picked
     * day by showDatePicker; CheckValidEnteredTime and validation read it.
     */
    private int selMon = 0;
    private int selDate = 0;
    private int selYear = 0;
    /**
     * Hour and minute from the latest edtStart click callback; loadDefaults sets them back to 0.
     */
    private int selHour = 0;
    private int selMin = 0;
    /**
     * Instant of the latest start time that passed CheckValidEnteredTime with validate 0, or 0
     * after loadDefaults; the edtStart click callback uses it as the reference when validate is
     * not 0 and it is positive.
     */
    private long startMillis = 0;
    private SharedPreferences prefs = null;
    public EPG_Manual_Tab() {

    }

    /**
     * Runs after onCreateView, so this replaces the still unexecuted task that initViews created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        postSettingsData = new Post_Settings_Data();
    }

    /**
     * The hosting activity must be a DashBoardInnerActivity, since context is cast to it here, in
     * validation and in onPostExecute. The inflater is kept for populateOPTSRecordings, which
     * inflates the option rows later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater_, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        cc = new common_class(context);
        prefs =  context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        this.inflater = inflater_;
        View view_ = null;
        ((DashBoardInnerActivity) context).setDrawerLocked(false);
        // Inflate the layout for this fragment
        view_ = inflater_.inflate(R.layout.epg_manual_tab, container, false);
        initViews(view_);
        return view_;
    }

    /**
     * The form is reset every time the fragment starts, including a return from the background, so
     * entries made before onStop are cleared.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadDefaults();
    }

    /**
     * Reads today's date, wires every listener and builds the keep-until row; the date fields set
     * here are the ones loadDefaults and showDatePicker later read and compare against.
     */
    private void initViews(View view) {
        calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        Selecteddate = currentYear + "/" + currentMonth + "/" + currentDay;
        pastRecLoading = view.findViewById(R.id.loadingProgressbar);
        RelativeLayout relException = view.findViewById(R.id.relException);
        relRecord = view.findViewById(R.id.Rel_record);
        imgChNo = view.findViewById(R.id.img_Ch_no);
        prgmOptsListview = view.findViewById(R.id.prgm_opts_listview);

        edtDate = view.findViewById(R.id.edt_date);
        edtChNo = view.findViewById(R.id.edt_Ch_no);
        edtStart = view.findViewById(R.id.edt_start);
        edtStop = view.findViewById(R.id.edt_stop);

        btn_add_rec = view.findViewById(R.id.Btn_add_rec);

        // TYPE_NULL keeps the soft keyboard from editing these fields; together with the touch
        // listeners below, taps open pickers instead.
        edtStart.setInputType(InputType.TYPE_NULL);
        edtStop.setInputType(InputType.TYPE_NULL);
        edtDate.setInputType(InputType.TYPE_NULL);

        SharedPreferences pref = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        // Only a stored, non-empty, parseable channel list shows the record form and button and
        // hides the exception layout; otherwise their visibility stays as inflated and
        // epgChannelJsonObj stays null.
        if (pref.contains("EPG_Channel_data")) {
            try {
                String cmnDatas = pref.getString("EPG_Channel_data", "");
                if (cmnDatas.length() > 0) {
                    epgChannelJsonObj = new JSONArray(pref.getString(
                            "EPG_Channel_data", ""));
                    relRecord.setVisibility(View.VISIBLE);
                    btn_add_rec.setVisibility(View.VISIBLE);
                    relException.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // The picked date starts as today, and CheckValidEnteredTime needs these values positive
        // before it accepts any time.
        selMon = currentMonth;
        selDate = currentDay;
        selYear = currentYear;
        // The date field text is the capitalised today string, three spaces and month/day such as
        // 5/9; loadDefaults writes the same form.
        edtDate.setText(hotwireUtil.capfirstletter(context.getResources().getString(R.string.toDay)) + "   " + currentMonth + "/" + currentDay);


        edtStart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The dialog opens at the current hour and minute.
                Calendar selectedTime = Calendar.getInstance();
                int hour = selectedTime.get(Calendar.HOUR_OF_DAY);
                int minute = selectedTime.get(Calendar.MINUTE);

                // Passing 0 makes the constructor set validate to 0, validTime true and showtoast
                // false before this callback can run.
                mTimePicker = new RangeTimePickerDialog(context, 0, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        selHour = selectedHour;
                        selMin = selectedMinute;
                        validTime = false;
                        // With validate 0 the pick must lie after the current instant on the
                        // picked date; with today picked at 14:30, choosing 14:00 fails, while any
                        // time on a later date passes. A passing pick also stores startMillis.
                        if (validate == 0) {
                            Calendar cal = Calendar.getInstance();
                            long mills = cal.getTimeInMillis();
                            if (CheckValidEnteredTime(mills, selHour, selMin))
                                validTime = true;
                        } else {
                            // This branch runs only if validate changed after this dialog was
                            // built; it then needs a positive startMillis and a pick after it, and
                            // otherwise leaves validTime false.
                            if (startMillis > 0) {
                                if (CheckValidEnteredTime(startMillis, selHour, selMin))
                                    validTime = true;
                            }
                        }
                        // The first failing pick in a dialog shows one toast; showtoast stops
                        // repeats until the next dialog resets it.
                        if (validTime) {
                            validTime = true;
                        } else {
                            validTime = false;
                            if (!showtoast) {
                                showtoast = true;
                                Toast.makeText(context, getResources().getString(R.string.epg_manual_sel_future), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // A valid pick is stored as unpadded "H:m" and shown through
                        // convert24to12hrformat; an invalid one clears the stored time and puts
                        // the future-time message in the field, and the start branch also clears
                        // the channel field's icon.
                        if (validTime) {

                            if (validate == 0) {
                                selStartTime = selectedHour + ":" + selectedMinute;
                                edtStart.setText(hotwireUtil.convert24to12hrformat(selectedHour + ":" + selectedMinute, context));
                            } else {
                                selStopTime = selectedHour + ":" + selectedMinute;
                                edtStop.setText(hotwireUtil.convert24to12hrformat(selectedHour + ":" + selectedMinute, context));
                            }
                        } else {
                            if (validate == 0) {
                                selStartTime = "";
                                edtChNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                edtStart.setText(getResources().getString(R.string.epg_manual_sel_future));
                            } else {
                                selStopTime = "";
                                edtStop.setText(getResources().getString(R.string.epg_manual_sel_future));
                            }

                        }
                    }


                }, hour, minute);
                mTimePicker.setTitle(context.getResources().getString(R.string.selectTime));
                mTimePicker.setMin(hour, minute);
                // The dialog is shown only through timepickerformatalign.
                timepickerformatalign();

            }

        });

        edtStop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The stop picker opens only after a start time is stored; otherwise a toast asks
                // for the start time first.
                if (selStartTime.length() > 0) {

                    Calendar selectedTime = Calendar.getInstance();
                    int hour = selectedTime.get(Calendar.HOUR_OF_DAY);
                    int minute = selectedTime.get(Calendar.MINUTE);

                    // Passing 1 sets validate to 1 and validTime true; this callback never calls
                    // CheckValidEnteredTime, so validTime stays true unless another open dialog's
                    // callback changes it meanwhile.
                    mTimePicker = new RangeTimePickerDialog(context, 1, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                            if (validTime) {
                                if (validate == 0) {
                                    selStartTime = selectedHour + ":" + selectedMinute;
                                    edtStart.setText(hotwireUtil.convert24to12hrformat(selectedHour + ":" + selectedMinute, context));
                                } else {
                                    selStopTime = selectedHour + ":" + selectedMinute;
                                    edtStop.setText(hotwireUtil.convert24to12hrformat(selectedHour + ":" + selectedMinute, context));
                                }
                            } else {
                                if (validate == 0) {
                                    selStartTime = "";
                                    edtStart.setText(getResources().getString(R.string.epg_manual_sel_future));
                                } else {
                                    selStopTime = "";
                                    edtStop.setText(getResources().getString(R.string.epg_manual_sel_future));
                                }
                            }
                            // The stop time is kept only when it is strictly later than the stored
                            // start, both compared through hotwireUtil.millisecondsHHMM; an equal
                            // or earlier stop clears selStopTime and the field and shows a toast.
                            if (hotwireUtil.millisecondsHHMM(selStartTime, context) < hotwireUtil.millisecondsHHMM(selStopTime, context)) {
                                selStopTime = selectedHour + ":" + selectedMinute;

                                edtStop.setText(hotwireUtil.convert24to12hrformat(selectedHour + ":" + selectedMinute, context));

                            } else {
                                selStopTime = "";
                                edtStop.setText("");
                                Toast.makeText(context, context.getResources().getString(R.string.manualTabTimeValidation), Toast.LENGTH_SHORT).show();
                            }

                        }


                    }, hour, minute);
                    mTimePicker.setTitle(context.getResources().getString(R.string.selectTime));
                    mTimePicker.setMin(hour, minute);
                    timepickerformatalign();


                } else
                    Toast.makeText(context, context.getResources().getString(R.string.manualTabStartTimeValidation), Toast.LENGTH_SHORT).show();
            }

        });
        // to send the manual recorded data

        btn_add_rec.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // All form checks and the request start from validation.
                validation();
            }
        });

        // On focus loss the keyboard visibility is toggled and the channel number is checked,
        // updating IsChannelValid and the field icons.
        edtChNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    checkChannelNumber();
                }

            }
        });

        edtChNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                // Done on the keyboard checks the channel too; returning false leaves the action
                // to the platform's default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    checkChannelNumber();

                    handled = false;
                }
                return handled;
            }

        });

        // Gaining focus opens the start picker and losing it sets a check or invalid icon; see
        // checkStartTime.
        edtStart.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                checkStartTime(hasFocus);
            }

        });

        // Same handling for the stop field through checkStopTime.
        edtStop.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                checkStopTime(hasFocus);
            }

        });

        // A click and gaining focus both open the date picker.
        edtDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showDatePicker();
            }
        });
        edtDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {

                    showDatePicker();
                }
            }
        });

        // The event is passed to the view's own onTouchEvent so its click and focus handling,
        // which open the pickers, still runs; the keyboard is then hidden and returning true
        // consumes the event.
        edtStart.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.onTouchEvent(event);
                InputMethodManager imm = (InputMethodManager) v
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);

                if (imm != null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return true;
            }
        });

        // Same handling for the stop field.
        edtStop.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.onTouchEvent(event);
                InputMethodManager imm = (InputMethodManager) v
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);

                if (imm != null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return true;
            }
        });

        // Builds the keep-until row for the starting keepPos of 0.
        getkeep_pos();

        postSettingsData = new Post_Settings_Data();

    }


    /**
     * Opens a date picker limited to the range from the stored calendar's instant to 15 days from
     * now, and writes the pick into selYear, selMon, selDate, Selecteddate and the date field.
     */
    private void showDatePicker() {
        DatePickerDialog datePickerDialog;
        datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // newDate is used only to get the weekday name.
                Calendar newDate = Calendar.getInstance();
                newDate.set(Calendar.YEAR, year);
                newDate.set(Calendar.MONTH, monthOfYear);
                newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String dayofweek = "";

                // currentMonth is 1-based here, monthOfYear is 0-based
                if (monthOfYear + 1 == currentMonth && dayOfMonth == currentDay) {
                    // Month and day alone identify today because the picker allows no date as much
                    // as a year ahead.
                    dayofweek = hotwireUtil.capfirstletter(context.getResources().getString(R.string.toDay)) + " ";
                } else {
                    // Other days show the short weekday in the US locale, such as "Thu", followed
                    // by two spaces and month/day.
                    dayofweek = String.valueOf(newDate.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US));
                }
                // monthOfYear is 0-based from the picker, so 1 is added before it is stored;
                // picking May gives selMon 5.
                monthOfYear = monthOfYear + 1;
                selMon = monthOfYear;
                selDate = dayOfMonth;
                selYear = year;
                edtDate.setText(dayofweek + "  " + monthOfYear + "/" + dayOfMonth);
                // Selecteddate is unpadded, so day 9 of month 5 ends in "/5/9".
                Selecteddate = year + "/" + monthOfYear + "/" + dayOfMonth;


            }
        }, currentYear, currentMonth, currentDay);
        // The minimum comes from calendar as last set, before the refresh below: the time of view
        // creation on the first open, or of the previous open after that.
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        Calendar c = Calendar.getInstance();
        // The maximum is 15 days after the current instant.
        c.add(Calendar.DATE, 15);
        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        // For updateDate, currentMonth briefly holds the 0-based month; the line after restores
        // the 1-based value that onDateSet's today check and loadDefaults expect.
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog.getDatePicker().updateDate(currentYear, currentMonth, currentDay);
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        // Rebuilt from the stored pick, so cancelling the dialog keeps the previous date.
        Selecteddate = selYear + "/" + selMon + "/" + selDate;
        datePickerDialog.show();
        hotwireUtil.alertBtnsCenterAlignAppAlert(datePickerDialog,context);
    }

    /**
     * Checks run in order and stop at the first failure with its own toast: all four fields
     * non-empty, a known channel, both time texts shorter than timeStringCount, a start not before
     * the current time when the date is today, and a stop later than the start. Only when all pass
     * does the request start.
     */
    private void validation() {
        if (edtChNo.getText().toString().length() > 0 && edtDate.getText().toString().length() > 0 &&
                edtStart.getText().toString().length() > 0 && edtStop.getText().toString().length() > 0) {
            // The channel is checked again from the current text rather than relying on an earlier
            // focus-loss check.
            checkChannelNumber();
            if (IsChannelValid) {
                if (edtStart.getText().toString().length() < timeStringCount) {
                    if (edtStop.getText().toString().length() < timeStringCount) {
                        // The start time is compared with the current time of day only when the
                        // selected date is today; on a later date any start time is accepted.
                        Calendar today = Calendar.getInstance();
                        boolean laterDate = selYear != today.get(Calendar.YEAR) || selMon != today.get(Calendar.MONTH) + 1
                                || selDate != today.get(Calendar.DAY_OF_MONTH);
                        if (laterDate || hotwireUtil.millisecondsHHMM(selStartTime, context) >= hotwireUtil.millisecondsHHMM(getcurrenttime(), context)) {
                            edtStart.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_menu_check, 0);
                            if (hotwireUtil.millisecondsHHMM(selStartTime, context) < hotwireUtil.millisecondsHHMM(selStopTime, context)) {
                                edtStop.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_menu_check, 0);
                                // The form and button are hidden and the progress bar shown until
                                // onPostExecute restores them; HomeUpNavigation(false) here is
                                // matched by HomeUpNavigation(true) there.
                                pastRecLoading.setVisibility(View.VISIBLE);
                                relRecord.setVisibility(View.GONE);
                                btn_add_rec.setVisibility(View.GONE);
                                ((DashBoardInnerActivity) context).HomeUpNavigation(false);
                                // postSettingsData must be a task that has not run yet;
                                // onPostExecute assigns a fresh one after every request.
                                postSettingsData.execute();
                            } else {
                                edtStop.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.input_invalid, 0);
                                Toast.makeText(context, context.getResources().getString(R.string.manualTabTimeValidation), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            edtStart.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.input_invalid, 0);
                            Toast.makeText(context, context.getResources().getString(R.string.manualTabFutureTimeValidation), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.manualTabStopTimeValidation), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.manualTabStartTimeEnterValidation), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.manualTabChannelNumberValidation), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.enterEmptyFields), Toast.LENGTH_SHORT).show();
        }

    }

    // Recordings
    private void getkeep_pos() {

        // Rebuilds itemsDesc with one description, keepUntil plus spaceneed for keepPos 0 and
        // keepUntilIErase for keepPos 1, then redraws the option row.
        try {

            itemsDesc = new ArrayList<String>();
            if (keepPos == 0) {
                keepPos = 0;
                itemsDesc.add(context.getResources().getString(R.string.keepUntil).concat(" ").concat(context.getResources().getString(R.string.spaceneed)));
            } else if (keepPos == 1) {
                keepPos = 1;
                itemsDesc.add(context.getResources().getString(R.string.keepUntilIErase));
            }
            setAdapterToListView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * defaultItemsKeep is recreated on each call with spaceIsNeeded at index 0 and forever at
     * index 1, matching the keepPos values. Only one title is passed, so itemsDesc must hold at
     * least one entry.
     */
    private void setAdapterToListView() {
        defaultItemsKeep = new ArrayList<String>();
        defaultItemsKeep.add(context.getResources().getString(R.string.spaceIsNeeded));
        defaultItemsKeep.add(context.getResources().getString(R.string.forever));
        ArrayList<String> optionsStr = new ArrayList<String>();
        optionsStr.add(context.getResources().getString(R.string.keepUntil));
        populateOPTSRecordings(optionsStr);

    }

    // Recordings
    private void showalert(final CharSequence[] items_local, int sel_Pos, final int tags) {


        // Shows a single-choice dialog with sel_Pos checked; the OK button starts disabled and is
        // enabled by the first item tap. On OK with tags 0, the checked index goes into keepPos
        // and the row is rebuilt.
        if (context != null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.RadioDialogTheme);

            // ###programatically check the radiobutton
            builder.setSingleChoiceItems(items_local, sel_Pos, new DialogInterface.OnClickListener() {

                // Tapping an item enables and recolours OK, which onShow disabled.
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AlertDialog alert = (AlertDialog) dialog;
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.comm_Popup_Textcolor));

                }

            });

            builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    AlertDialog alert = (AlertDialog) dialog;
                    // getCheckedItemPosition is -1 when nothing is checked, and then keepPos is
                    // left unchanged.
                    if (alert.getListView().getCheckedItemPosition() != -1) {

                        // Only the call with tags 0, made for the row at position 0, changes
                        // keepPos.
                        if (tags == 0)
                            keepPos = alert.getListView().getCheckedItemPosition();
                        getkeep_pos();
                        dialog.dismiss();
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            builder.setCancelable(true);

            final AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialog) {

                    // button holds the positive button and the variable positive holds the
                    // negative one; the positive starts disabled and grey, the negative enabled.
                    AlertDialog alert = (AlertDialog) dialog;
                    Button button = alert
                            .getButton(AlertDialog.BUTTON_POSITIVE);
                    Button positive = alert
                            .getButton(AlertDialog.BUTTON_NEGATIVE);
                    LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams) button
                            .getLayoutParams();
                    LinearLayout.LayoutParams negativeButtonLL = (LinearLayout.LayoutParams) button
                            .getLayoutParams();
                    positiveButtonLL.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    negativeButtonLL.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    button.setEnabled(false);
                    button.setTextColor(Color.DKGRAY);
                    button.setAllCaps(false);

                    positive.setEnabled(true);
                    positive.setTextColor(ContextCompat.getColor(context, R.color.comm_Popup_Textcolor));
                    positive.setAllCaps(false);
                    alert.getListView().setDivider(ContextCompat
                            .getDrawable(context,android.R.drawable.divider_horizontal_bright));
                }
            });

            dialog.show();
            hotwireUtil.alertBtnsCenterAlignAppAlert(dialog,context);
        }

    }

    /**
     * Posts the scheduled recording off the main thread; doInBackground builds the XML from the
     * form fields and records the status in responseCode, and onPostExecute acts on that status on
     * the main thread.
     */
    private class Post_Settings_Data extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... param) {
            HttpResponse res = null;
            HttpPost post;
            String jsonRes = "";
            try {

                DefaultHttpClient defaultHTTPClient = new DefaultHttpClient();

                post = new HttpPost(cc.getIpaddr() + "Scheduled");
                // A keepPos of -1 is mapped to 0 so the index into defaultItemsKeep below stays in
                // range.
                if (keepPos == -1)
                    keepPos = 0;

                // The body is one Scheduled element whose attributes are StartUtc, StationId,
                // ChannelNumber, Duration and KeepUntil, each on its own line.
                StringBuilder xml = new StringBuilder();
                xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>").append("\n");
                xml.append("<Scheduled ").append("\n");
                xml.append("  StartUtc=\"");
                // For month 5, day 9 and a start of "14:5", the local text passed to
                // hotwireUtil.COnvertLocaltoUTCTime ends in "-5-9T14:5:00Z", unpadded.
                xml.append(String.valueOf(hotwireUtil.COnvertLocaltoUTCTime(context, replaceSlash(Selecteddate) + "T" + selStartTime + ":00Z"))).append("\" ").append("\n");
                xml.append("  StationId=\"");
                xml.append(selStationId).append("\" ").append("\n");
                xml.append("  ChannelNumber=\"");
                xml.append(selCahnnel).append("\" ").append("\n");
                xml.append("  Duration=\"");
                // omriFunction must run before selDuration is appended, since it computes the
                // value from selStartTime and selStopTime.
                omriFunction();
                xml.append(selDuration).append("\" ").append("\n");
                xml.append("  KeepUntil=\"");
                // keepPos 0 sends the spaceIsNeeded string and 1 the forever string.
                xml.append(defaultItemsKeep.get(keepPos)).append("\" >").append("\n");
                xml.append("</Scheduled>");
                StringEntity str = new StringEntity(xml.toString(), "UTF-8");
                str.setContentType("text/xml");
                post.setEntity(str);

                post.setHeader("Content-type", "application/xml");
                post.setHeader("MDSToken", cc.getMDSToken());
                res = FirebasePerfHttpClient.execute(defaultHTTPClient,post);
                // responseCode is a fragment field read in onPostExecute. It is left unchanged
                // when the request throws, and the 201 branch is the only place that resets it to
                // 0.
                responseCode = res.getStatusLine().getStatusCode();
                InputStream inputStream;
                // get the response content as inputStream
                HttpEntity httpEntity = res.getEntity();
                // The body is read line by line and joined without line breaks; onPostExecute
                // decides by responseCode, not by this text.
                inputStream = httpEntity.getContent();

                // By using read the content we convert it into a string
                if (inputStream != null) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                    String line;
                    while ((line = bufferedReader.readLine()) != null)
                        jsonRes += line;
                    inputStream.close();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty string comes back when the request throws or the body is empty.
            return jsonRes;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ((DashBoardInnerActivity) context).HomeUpNavigation(true);
            try {
                // Only status 201 (as for EPG_Record_Save's POST to the same Scheduled) is a successful
                // schedule: it shows the scheduled message, sets the "ismanualtabnav" flag and clears the
                // form. Every other status, including an exception, shows the "unable to schedule" message.
                if (responseCode == 201) {
                    prefs =  context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("ismanualtabnav", true);
                    editor.apply();
                    // responseCode is cleared so a later request that throws before setting it
                    // does not look like another 201.
                    responseCode = 0;
                    // A fresh task replaces the one that just ran, since an AsyncTask executes
                    // once; each branch below does the same.
                    postSettingsData = new Post_Settings_Data();
                    Toast.makeText(context, getResources().getString(R.string.recordingschedule_msg), Toast.LENGTH_SHORT).show();
                    relRecord.setVisibility(View.VISIBLE);
                    btn_add_rec.setVisibility(View.VISIBLE);
                    pastRecLoading.setVisibility(View.GONE);
                    // loadDefaults clears the form for the next entry.
                    loadDefaults();
                } else {
                    postSettingsData = new Post_Settings_Data();
                    pastRecLoading.setVisibility(View.GONE);
                    relRecord.setVisibility(View.VISIBLE);
                    btn_add_rec.setVisibility(View.VISIBLE);
                    Toast.makeText(context, getResources().getString(R.string.unableToSchedule), Toast.LENGTH_SHORT).show();

                }
            } catch (Exception e) {
                // Any exception in the branches above falls back to the same restore-and-toast
                // path as a failed status.
                e.printStackTrace();
                postSettingsData = new Post_Settings_Data();
                pastRecLoading.setVisibility(View.GONE);
                relRecord.setVisibility(View.VISIBLE);
                btn_add_rec.setVisibility(View.VISIBLE);
                Toast.makeText(context, getResources().getString(R.string.unableToSchedule), Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * cancel(true) interrupts the worker thread; a cancelled AsyncTask calls onCancelled instead
     * of onPostExecute, so the form is not restored after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (postSettingsData != null && postSettingsData.getStatus() == AsyncTask.Status.RUNNING)
            postSettingsData.cancel(true);
    }

    /**
     * Sets selDuration to stop minus start in whole seconds; for "14:5" and "15:35" that is 90
     * minutes, so "5400". If either time fails to parse, date2 stays null and the duration is "0".
     */
    private void omriFunction() {

        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.US);
        Date date = null, date2 = null;
        try {
            date = formatter.parse(selStartTime);
            date2 = formatter.parse(selStopTime);
        } catch (ParseException e) {
        }

        long millis = 0;
        if (date2 != null) {
            millis = date2.getTime() - date.getTime();
        }
        selDuration = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(millis));
    }

    /**
     * Returns the current time as unpadded "H:m", such as "9:5" at 09:05, the same form as
     * selStartTime so the two pass through the same hotwireUtil call.
     */
    private String getcurrenttime() {
        String currentTime = "";

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        currentTime = hour + ":" + minute;

        return currentTime;

    }

    /**
     * Searches epgChannelJsonObj for an entry whose ChannelNumber equals the typed number; on a
     * match it sets the check icons, IsChannelValid, selCahnnel and, when present, selStationId,
     * and stops at the first match.
     */
    private void checkChannelNumber() {
        JSONObject json;
        IsChannelValid = false;
        // Empty text leaves IsChannelValid false without changing icons.
        if (edtChNo.getText().toString().length() > 0) {
            try {

                for (int i = 0; i < epgChannelJsonObj.length(); i++) {
                    json = epgChannelJsonObj.getJSONObject(i);
                    if (json.has("ChannelNumber")) {
                        if (!json.isNull("ChannelNumber")) {
                            // The text is compared as a number, so "007" matches channel 7, while
                            // selCahnnel keeps the typed "007".
                            if (json.getInt("ChannelNumber") == Integer.valueOf(edtChNo.getText().toString())) {
                                imgChNo.setImageResource(R.drawable.ic_menu_check);
                                edtChNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_menu_check, 0);
                                IsChannelValid = true;
                                selCahnnel = edtChNo.getText().toString();
                                if (json.has("StationId")) {
                                    if (!json.isNull("StationId")) {
                                        // Without a non-null StationId the previous selStationId
                                        // is kept.
                                        selStationId = json.getInt("StationId") + "";
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
                // Entries lacking a ChannelNumber are skipped; no match shows invalid icons.
                if (!IsChannelValid) {
                    edtChNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.input_invalid, 0);
                    imgChNo.setImageResource(R.drawable.input_invalid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * On focus loss, sets a check icon when the start text is non-empty and shorter than
     * timeStringCount and an invalid icon when it is that long or longer; on focus gain, opens the
     * start picker.
     */
    private void checkStartTime(boolean hasfocus) {
        if (!hasfocus) {
            if (edtStart.getText().length() > 0) {
                // This local selStartTime is the displayed text and shadows the field, which stays
                // unchanged.
                String selStartTime = edtStart.getText().toString();
                if (selStartTime.length() < timeStringCount) {
                    edtStart.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_menu_check, 0);
                } else {
                    edtStart.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.input_invalid, 0);
                }
            }
        } else {
            Calendar selectedTime = Calendar.getInstance();
            int hour = selectedTime.get(Calendar.HOUR_OF_DAY);
            int minute = selectedTime.get(Calendar.MINUTE);

            // validate becomes 0 and validTime true; this callback runs no CheckValidEnteredTime,
            // so a picked time is stored as selStartTime unless validTime changed after
            // construction.
            mTimePicker = new RangeTimePickerDialog(context, 0, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                    if (validTime) {
                        if (validate == 0) {
                            selStartTime = selectedHour + ":" + selectedMinute;
                            edtStart.setText(hotwireUtil.convert24to12hrformat(selectedHour + ":" + selectedMinute, context));
                        } else {
                            selStopTime = selectedHour + ":" + selectedMinute;
                            edtStop.setText(hotwireUtil.convert24to12hrformat(selectedHour + ":" + selectedMinute, context));
                        }
                    } else {
                        if (validate == 0) {
                            selStartTime = "";
                            edtChNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            edtStart.setText(getResources().getString(R.string.epg_manual_sel_future));
                        } else {
                            selStopTime = "";
                            edtStop.setText(getResources().getString(R.string.epg_manual_sel_future));
                        }
                    }
                }
            }, hour, minute);
            mTimePicker.setTitle(context.getResources().getString(R.string.selectTime));
            mTimePicker.setMin(hour, minute);
            timepickerformatalign();
        }
    }

    /**
     * Mirrors checkStartTime for the stop field; on focus gain it opens the stop picker only when
     * a start time is stored.
     */
    private void checkStopTime(boolean hasfocus) {
        if (!hasfocus) {
            if (edtStop.getText().length() > 0) {
                String selStopTime = edtStop.getText().toString();
                if (selStopTime.length() < timeStringCount) {
                    edtStop.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_menu_check, 0);
                } else {
                    edtStop.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.input_invalid, 0);
                }
            }
        } else {
            if (selStartTime.length() > 0) {

                Calendar selectedTime = Calendar.getInstance();
                int hour = selectedTime.get(Calendar.HOUR_OF_DAY);
                int minute = selectedTime.get(Calendar.MINUTE);
                mTimePicker = new RangeTimePickerDialog(context, 1, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        if (validTime) {
                            if (validate == 0) {
                                selStartTime = selectedHour + ":" + selectedMinute;
                                edtStart.setText(hotwireUtil.convert24to12hrformat(selectedHour + ":" + selectedMinute, context));
                            } else {
                                selStopTime = selectedHour + ":" + selectedMinute;
                                edtStop.setText(hotwireUtil.convert24to12hrformat(selectedHour + ":" + selectedMinute, context));
                            }
                        } else {
                            if (validate == 0) {
                                selStartTime = "";
                                edtStart.setText(getResources().getString(R.string.epg_manual_sel_future));
                            } else {
                                selStopTime = "";
                                edtStop.setText(getResources().getString(R.string.epg_manual_sel_future));
                            }
                        }
                        // As in the edtStop click callback, the stop is kept only when strictly
                        // later than the start; otherwise it is cleared with a toast.
                        if (hotwireUtil.millisecondsHHMM(selStartTime, context) < hotwireUtil.millisecondsHHMM(selStopTime, context)) {
                            selStopTime = selectedHour + ":" + selectedMinute;
                            edtStop.setText(hotwireUtil.convert24to12hrformat(selectedHour + ":" + selectedMinute, context));
                        } else {
                            selStopTime = "";
                            edtStop.setText("");
                            Toast.makeText(context, context.getResources().getString(R.string.manualTabTimeValidation), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, hour, minute);

                mTimePicker.setTitle(context.getResources().getString(R.string.selectTime));
                mTimePicker.setMin(hour, minute);
                timepickerformatalign();
            } else
                Toast.makeText(context, context.getResources().getString(R.string.manualTabStartTimeValidation), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets the form to today with empty channel and times, keepPos 0, cleared icons and a
     * rebuilt option row. The selStartTime, selStopTime, selCahnnel and selStationId strings are
     * not cleared here; validation still requires the visible fields to be filled again.
     */
    private void loadDefaults() {
        edtChNo.setText("");
        // Uses the date captured at view creation or by the last showDatePicker, not a fresh
        // reading.
        Selecteddate = currentYear + "/" + currentMonth + "/" + currentDay;

        selMon = currentMonth;
        selDate = currentDay;
        selYear = currentYear;
        edtDate.setText(hotwireUtil.capfirstletter(context.getResources().getString(R.string.toDay)) + "   " + currentMonth + "/" + currentDay);
        edtStart.setText("");
        edtStop.setText("");
        keepPos = 0;
        selHour = 0;
        selMin = 0;
        startMillis = 0;
        edtChNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        edtStart.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        edtStop.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        getkeep_pos();

    }

    /**
     * The focus listeners are attached only in initViews, so they stay removed until the view is
     * created again.
     */
    @Override
    public void onStop() {
        super.onStop();
        edtChNo.setOnFocusChangeListener(null);
        edtDate.setOnFocusChangeListener(null);
        edtStart.setOnFocusChangeListener(null);
        edtStop.setOnFocusChangeListener(null);
    }

    /**
     * A missing setting throws SettingNotFoundException, which is printed and leaves time_format
     * at its previous value.
     */
    private void getDeviceTimeFormat() {
        try {
            time_format = android.provider.Settings.System.getInt(context.getContentResolver(), Settings.System.TIME_12_24);

        } catch (android.provider.Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * The setting is read again on every open; both branches show the dialog, and a positive
     * time_format first goes to settimeformat.
     */
    private void timepickerformatalign() {

        getDeviceTimeFormat();
        if (time_format > 0 && mTimePicker != null) {
            mTimePicker.settimeformat(time_format);
            mTimePicker.show();
        } else {
            if (mTimePicker != null)
                mTimePicker.show();

        }
    }

    /**
     * TimePickerDialog whose constructor resets the fragment's validate, validTime and showtoast
     * fields and captures its internal TimePicker into mTimePicker1.
     */
    private class RangeTimePickerDialog extends TimePickerDialog {
        private final int maxHour = 25;
        private final int maxMinute = 25;

        RangeTimePickerDialog(Context context, int valid, TimePickerDialog.OnTimeSetListener callBack,
                              int hourOfDay, int minute) {
            // The last argument false opens the dialog in 12-hour mode.
            super(context, callBack, hourOfDay, minute, false);
            validate = valid;
            validTime = true;
            showtoast = false;

            // Grab the dialog's internal TimePicker so time changes can be observed
            try {
                // getSuperclass is TimePickerDialog, whose private mTimePicker field holds the
                // picker; if the field is missing the exception is printed and mTimePicker1 keeps
                // its earlier value.
                Field mTimePickerField = this.getClass().getSuperclass()
                        .getDeclaredField("mTimePicker");
                mTimePickerField.setAccessible(true);
                mTimePicker1 = (TimePicker) mTimePickerField.get(this);
                // TimePickerDialog implements TimePicker.OnTimeChangedListener, so this dialog
                // receives the picker's changes through the empty onTimeChanged below.
                mTimePicker1.setOnTimeChangedListener(this);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        void setMin(int hour, int minute) {
            // no lower bound is enforced on the picker
        }

        /**
         * Both branches call setIs24HourView(false), so any positive time_format, 12 or 24, leaves
         * the picker in 12-hour mode.
         */
        void settimeformat(int time_format) {
            if (time_format > 0)
                if (time_format == 24)
                    mTimePicker1.setIs24HourView(false);
                else
                    mTimePicker1.setIs24HourView(false);
        }

        /**
         * Overrides the superclass handler without calling it, so changes made while the picker
         * scrolls trigger nothing.
         */
        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        }
    }

    /**
     * Rebuilds one row per title in prgmOptsListview; row i shows titles.get(i) and
     * itemsDesc.get(i), so itemsDesc needs at least as many entries as titles. A tap on row 0
     * opens the keep-until dialog.
     */
    private void populateOPTSRecordings(final ArrayList<String> titles) {

        try {
            String data;
            int i;
            View optionView;
            TextView optTitle, optDesc, tagsTxt;
            // Old rows are removed first so each rebuild replaces rather than appends.
            prgmOptsListview.removeAllViews();
            for (i = 0; i < titles.size(); i++) {
                data = titles.get(i);
                // relRecord is passed only for layout parameters; false keeps the row unattached
                // until addView below.
                optionView = inflater.inflate(R.layout.listitems_series, relRecord, false);
                optTitle = optionView.findViewById(R.id.Txt_title);
                optDesc = optionView.findViewById(R.id.Txt_desc);
                tagsTxt = optionView.findViewById(R.id.Txt_id);
                RelativeLayout relRow = optionView.findViewById(R.id.Rel_record);
                optTitle.setText(data);
                // An empty description hides the description view and gives the title a bottom
                // margin instead.
                if (itemsDesc.get(i).length() > 0) {
                    optDesc.setText(itemsDesc.get(i));
                } else {
                    RelativeLayout.LayoutParams rel = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rel.setMargins(0, 0, 0, (int) context.getResources().getDimension(R.dimen.cor_dimens_size_12));
                    optTitle.setLayoutParams(rel);
                    optDesc.setVisibility(View.GONE);
                }
                // The index is kept as the row's tag and read back in the click listener below.
                tagsTxt.setText(" " + i);
                relRow.setTag(i);
                relRow.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int position = (Integer) v.getTag();

                        // Only position 0 has an action; it opens showalert with keepPos
                        // preselected and tags 0, so OK updates keepPos.
                        if (position == 0) {
                            showalert(hotwireUtil.items_keep_manual, keepPos, position);

                        }

                    }
                });
                prgmOptsListview.addView(optionView);
            }
            prgmOptsListview.setVisibility(View.VISIBLE);
            pastRecLoading.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns every "/" into "-", so a date ending in "/5/9" ends in "-5-9"; null or empty input is
     * returned unchanged.
     */
    private String replaceSlash(String date) {
        if (!TextUtils.isEmpty(date))
            if (date.contains("/"))
                return date.replaceAll("/", "-");
            else
                return date;
        else
            return date;
    }


    /**
     * Returns true only when the picked date with the given hour and minute is after mills;
     * callers pass the current instant for a start check and startMillis otherwise.
     */
    private boolean CheckValidEnteredTime(long mills, int hours, int minute) {
        boolean isValid = false;
        try {
            // A zero or negative month, day or year returns false, and any exception also returns
            // false.
            if (selMon > 0 && selDate > 0 && selYear > 0) {
                if (String.valueOf(selMon).length() < 1)
                    selMon = Integer.parseInt("0" + selMon);
                String mString = "";
                // The five values are joined as zero-padded text to match the "yyyyMMddHHmm"
                // parse below, for example "202405091430".
                mString = String.format(Locale.US, "%04d%02d%02d%02d%02d", selYear, selMon, selDate, hours, minute);

                String dateIN = mString;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
                Date d;
                try {
                    d = sdf.parse(dateIN);
                    // The entered time counts as valid only when the parsed date is later than
                    // mills, the reference instant. When validate is 0 the parsed instant is stored
                    // in startMillis, which the stop-time check then uses as its reference.
                    if (d.getTime() > mills) {
                        if (validate == 0)
                            startMillis = d.getTime();
                        isValid = true;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isValid;
    }


}
