/*
 * Shows the detail screen for one community calendar event and lets the user save or unsave it,
 * add it to or remove it from the device calendar, and open navigation to its address.
 * onCreateView reads the chosen event (eventid, EventDate, menuId, isPastEvent) from the
 * "ComonData" preferences, marks the heart from the cached saved-events JSON, and starts
 * GetEventDetails. That task's result is kept in jsonObjectEvent and scanned for the first image
 * URL, which GetShortURL tries to shorten. It then goes to LoadData, which fills the text views
 * and binds each entry of calendarMobilePageList as a swipeable page drawn by one of six template
 * builders. The heart icon's Boolean tag holds the saved state: Post_Event or Delete_Event call
 * the server, then GetSavedEventList refetches the saved list and caches it through common_class
 * for the next visit. The three network tasks share the responseCode field, and the adapter passes
 * each page to the template builders only through the pages field.
 */
package com.cyvafen.fision.fragment_new.dashboard.community_new;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bitly.Bitly;
import com.bitly.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.model.CalendarPositionSingelton;
import com.cyvafen.fision.model.PastRecordingsModelData;
import com.cyvafen.fision.network.Global_Api;
import com.cyvafen.fision.network.Response_stb_login;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.HotwireUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment for a single event's details. It registers itself as a LocationListener in getLocation,
 * but its location callbacks are empty, so positions are only read through getLastKnownLocation.
 * As a View.OnClickListener it handles only the two page arrows; every other button gets its own
 * anonymous listener in initViews or displayPermissionLayout.
 */
public class Community_Event_Details extends BaseFragment implements LocationListener, View.OnClickListener {
    /**
     * Distance threshold in meters, passed together with MIN_TIME_BW_UPDATES (60000 ms) to both
     * requestLocationUpdates calls in getLocation.
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters

    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1; // 1 minute

    /**
     * Pixel paddings read from dimension resources in onCreateView. The template builders use them
     * on the text WebView, giving the first page (viewId 0) no top padding and every later page
     * top and bottom padding.
     */
    int paddingTopBottom, paddingLeftRight, paddingTopSubject;
    /**
     * Set from getActivity() in onCreateView and reassigned to the hosting activity by every
     * setTitle call. Several methods cast it to DashBoardInnerActivity, so those methods need that
     * host.
     */
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The container passed to onCreateView. Template_selection inflates page layouts against it
     * for layout parameters only (attachToRoot is false), and the adapter then adds each inflated
     * page to its own holder.
     */
    private ViewGroup container;
    public static final String IDENTIFIER = "com.cyvafen.fision.fragment_new.dashboard.community_new.Community_Event_Details";
    /**
     * Tag used for this class's log lines in LoadData and getNavigationStatus.
     */
    public static final String IDENTIFIER_TAG = "Community_Event_Details";
    /**
     * txt_add_calendar's visible text doubles as state: its click handler compares the text with
     * the add and remove strings to decide whether to insert into or delete from the device
     * calendar. isEventAlreadyExist, removeFromCalendar and showAlert switch that text.
     */
    private TextView txtException, txtAddr, txtStarttime, txtEndtime, mTxtTitle, mTxtMsg, mTxtOptionEnable, mTxtOptionNotNow, txtDateTime, txt_add_calendar, Txt_addr1;
    private RelativeLayout relException, rl_arrow,mRelativeOuter;
    private ScrollView linlayMain, mPermissionLayout;
    private View viewOne;
    /**
     * Response_stb_login callbacks. getEventResponse is rebuilt by getEventResponse() right before
     * each saved-list request. getSavedEventResponse is rebuilt by getSavedEventResponse() or
     * getDeleteSavedEventResponse() at the start of each save or delete.
     */
    private Response_stb_login<String> getEventResponse, getSavedEventResponse;
    private common_class cc;
    /**
     * jsonObjectEvent holds the whole details response, and jsonObjectEventData its "data" object
     * stored by callTemplate so Template_selection can read templateId. pages is the page
     * currently being bound by the adapter. CMMSubMenuEvebtJsonObj is the event chosen on the
     * previous screen, with eventid, EventDate in MM/dd/yyyy form, menuId and isPastEvent.
     */
    private JSONObject jsonObjectEvent, jsonObjectEventData, pages, CMMSubMenuEvebtJsonObj;
    private Button btnEvent;
    /**
     * The event's calendarMobilePageList array. Its length decides whether the arrows are shown
     * and bounds the arrow and scroll handling.
     */
    private JSONArray jsonArrayCalendar;
    private RecyclerView relTemplate;
    private RelativeLayout mRelativeFutureEvent, mRelativePastEvent;
    private WebView Webview_text;
    /**
     * Scratch list rebuilt by each text template builder from the page's controls and sorted by
     * their "position" value.
     */
    private ArrayList<PastRecordingsModelData> pastRecordingsModelDatas;
    private Delete_Event delete_event;
    /**
     * HTML assembled by a template builder. Each builder resets it to "" first, so text from a
     * previously bound page does not leak into the next one.
     */
    private String Concatenate;
    private ImageView arrow_right, arrow_left, txt_directions, mImgFavourite, mImgPermission;
    /**
     * Last known device location, filled by getLocation and read by getLatitude and getLongitude.
     */
    Location location;
    /**
     * Shared helper instance used for logging, toasts, token checks, image loading and text
     * formatting.
     */
    private final HotwireUtil hotwireUtil = HotwireUtil.getInstance();

    double latitude, longitude; // latitude and longitude

    // flag for GPS status
    boolean isGPSEnabled = false;

    // flag for network status
    boolean isNetworkEnabled = false;

    // flag for GPS status
    boolean canGetLocation = false;

    /**
     * Kept as fields so onDestroy can cancel the tasks that are still running.
     */
    private GetEventDetails getEventDetails;
    private LocationManager locationManager;
    private Post_Event post_event;
    /**
     * Status code shared by all three network tasks: each doInBackground writes it.
     * GetEventDetails.onPostExecute treats 200 as success and resets it to 0 on every path, so a
     * later check does not see a stale value.
     */
    private int responseCode;
    /**
     * Checked and cleared by syncPermissionButtons. Only when it is true does a missing location
     * permission make the directions button invisible.
     */
    private boolean isDirectionClick = false;
    /**
     * shortUrl starts as the first image URL found in the pages and is replaced by the shortened
     * link if the Bitly callback succeeds. It becomes the description of the inserted calendar
     * event. startDateTime and endDateTime hold "MM/dd/yyyy hh:mm aa" strings built by
     * setCurrentDate.
     */
    private String shortUrl = "", startDateTime, endDateTime;
    /**
     * isPastEvent defaults to true and is overwritten from the stored event JSON. It blocks
     * isCalendarPermission and makes a successful unsave hide the heart. isBlackIcon is set by the
     * heading-text templates so the unfavourite icon uses its dark variant.
     */
    private boolean isPastEvent = true, isBlackIcon = false;
    /**
     * Tab position read from preferences; handed to common_class after each successful save or
     * delete.
     */
    private int Tab_Id_pos = -1; // as default value
    private DashBoardInnerActivity mParentActivity;
    /**
     * Set once a past event is unsaved, so displayEvents and displaySaveEvents keep the heart
     * hidden from then on.
     */
    private boolean isPastEventUnSaved = false;
    /**
     * Index of the page the arrows work from. The scroll listener sets it from the first visible
     * item, and the arrow clicks move it by one.
     */
    private int RecylerCurrentposition = 0;

    /**
     * Empty public constructor; the framework uses it to recreate fragments.
     */
    public Community_Event_Details() {

    }

    /**
     * Order matters here. The permission views are bound before getCalendar, because getCalendar
     * may call checkPermission, which fills and shows that layout. CMMSubMenuEvebtJsonObj is
     * loaded from preferences before getCalendar and initViews, because both read it. If the key
     * is missing, the field stays null and those reads end in their own catch blocks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        try {
            // If the host is not a DashBoardInnerActivity the cast fails, the exception is logged
            // and mParentActivity stays null; setTitle then skips its toolbar updates.
            mParentActivity = (DashBoardInnerActivity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clears the saved flag and sets the tab position to -1 on every open. Post_Event and
        // Delete_Event set them again only after the server confirms a change.
        cc = new common_class(context);
        cc.setEventSaved(false);
        cc.setEventTabPos(-1);
        layoutInflater = inflater;
        View view = inflater.inflate(R.layout.community_event_details, container, false);
        mImgPermission = view.findViewById(R.id.mImgPermission);
        mTxtTitle = view.findViewById(R.id.mTxtTitle);
        mTxtMsg = view.findViewById(R.id.mTxtMsg);
        mTxtOptionEnable = view.findViewById(R.id.mTxtOptionEnable);
        mTxtOptionNotNow = view.findViewById(R.id.mTxtOptionNotNow);
        rl_arrow = view.findViewById(R.id.rl_arrow);
        mPermissionLayout = view.findViewById(R.id.mPermissionLayout);
        setHasOptionsMenu(true);
        this.container = container;
        // Both the paddings and the preferences need a context, so a detached fragment keeps zero
        // paddings and skips the stored event.
        if (context != null) {
            paddingTopBottom = context.getResources().getDimensionPixelOffset(R.dimen.cor_dimens_size_15);
            paddingLeftRight = context.getResources().getDimensionPixelOffset(R.dimen.cor_dimens_size_20);
            paddingTopSubject = context.getResources().getDimensionPixelOffset(R.dimen.cor_dimens_size_7);
        }
        SharedPreferences preferences = null;
        if (context != null) {
            preferences = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        }
        try {
            if (preferences != null && preferences.contains("CMM_Sub_menu_JsonObj")) {
                JSONObject jsonObject = new JSONObject(preferences.getString("CMM_Sub_menu_JsonObj", ""));
            }
            if (preferences != null && preferences.contains("CMM_Sub_menu_Event_JsonObj")) {
                // A missing isPastEvent key defaults to true, matching the field's initial value,
                // so an event of unknown type is treated as past.
                CMMSubMenuEvebtJsonObj = new JSONObject(preferences.getString("CMM_Sub_menu_Event_JsonObj", ""));
                isPastEvent = CMMSubMenuEvebtJsonObj.optBoolean("isPastEvent", true);
            }
            // A missing tab position keeps -1.
            if (preferences != null && preferences.contains("CMM_Sub_menu_Event_Tab_Id_pos")) {
                Tab_Id_pos = preferences.getInt("CMM_Sub_menu_Event_Tab_Id_pos", -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The progress indicator stays up until displayEvents, displaySaveEvents or displayError
        // hides it at the end of the details flow.
        showProgressDialog(true);
        /*** init ***/
        getCalendar();
        // initViews starts the details request, so it has to run after the stored event has been
        // loaded above.
        initViews(view);
        return view;
    }

    /**
     * Replaces any menu items already present with the dashboard menu and hides its calendar icon
     * for this screen.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.dashboard_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.findItem(R.id.Cal_icon);
        item.setVisible(false);
    }

    /**
     * Retaining the instance keeps fields such as the loaded event JSON and the saved flags across
     * configuration changes, while onCreateView still rebuilds the views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    /**
     * Binds the views, then reads the locally cached saved list so the heart is correct before the
     * server answers, then starts GetEventDetails and wires the click and scroll listeners. Needs
     * context set, since setTitle reads resources from it.
     */
    private void initViews(View view) {
        setTitle(context.getResources().getString(R.string.txt_event_detail));
        txt_directions = view.findViewById(R.id.Txt_directions);
        arrow_right = view.findViewById(R.id.arrow_right);
        arrow_left = view.findViewById(R.id.arrow_left);
        mRelativeFutureEvent = view.findViewById(R.id.mRelativeFutureEvent);
        mRelativePastEvent = view.findViewById(R.id.mRelativePastEvent);
        mImgFavourite = view.findViewById(R.id.mImgFavourite);
        mRelativeOuter = view.findViewById(R.id.mRelativeOuter);
        Txt_addr1 = view.findViewById(R.id.Txt_addr1);
        txt_add_calendar = view.findViewById(R.id.Txt_add_calendar);
        relException = view.findViewById(R.id.Rel_exception);
        linlayMain = view.findViewById(R.id.Linlay_main);
        relTemplate = view.findViewById(R.id.Rel_template);
        viewOne = view.findViewById(R.id.view_one);
        txtException = view.findViewById(R.id.Txt_exception);
        txtAddr = view.findViewById(R.id.Txt_addr);
        txtDateTime = view.findViewById(R.id.Txt_date_time);
        txtStarttime = view.findViewById(R.id.Txt_starttime);
        txtEndtime = view.findViewById(R.id.Txt_endtime);
        btnEvent = view.findViewById(R.id.btn_event);
        ProgressBar progressBar = view.findViewById(R.id.loadingProgressbar);
        // The tag defaults to Boolean false, meaning "not saved". The favourite click handler and
        // displaySaveEventError compare it by reference with Boolean.valueOf(false). That works
        // because autoboxing and Boolean.valueOf both return the shared Boolean constants.
        mImgFavourite.setTag(false);
        arrow_left.setOnClickListener(this);
        arrow_right.setOnClickListener(this);
        // Must run after mImgFavourite is bound, because a match in the cache sets the filled icon
        // and a true tag.
        getSavedEvents();
        getEventDetails = new GetEventDetails();
        getEventDetails.execute();
        // displayProgress hides the content and the heart before the request, so a second tap
        // cannot start another request in the meantime. The result handlers bring the content
        // back.
        mImgFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayProgress();
                if (v.getTag() == Boolean.valueOf(false)) {
                    callSaveEventApi();
                } else {
                    callDeleteSaveEventApi();
                }
            }
        });
        // The current label picks the action: the add label inserts an event, the remove label
        // deletes the matching ones, and any other text does nothing.
        txt_add_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txt_add_calendar.getText().toString().equals(context.getResources().getString(R.string.txt_add_calendar))) {
                    addEventCalendar();
                } else if (txt_add_calendar.getText().toString().equals(context.getResources().getString(R.string.txt_remove_calendar))) {
                    removeFromCalendar();
                }
            }
        });
        // Logs an analytics event before handing the event address to the maps app.
        txt_directions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FabricIOUtils.logCustomEvent(context, "Community_Calendar_Directions", "EventType", "Screen_View");
                openMapsDefault();
            }
        });

        // Only onScrolled does work. It keeps the arrows in step with the page a swipe lands on,
        // and only when there are at least two pages.
        relTemplate.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    if (jsonArrayCalendar.length() > 1) {
                        // With three pages: at index 0 the left arrow hides and the right one
                        // shows; at index 2 the right arrow hides; at index 1 both show. A null
                        // layout manager throws inside requireNonNull and is caught below.
                        RecylerCurrentposition = ((LinearLayoutManager) (Objects.requireNonNull(relTemplate.getLayoutManager()))).findFirstVisibleItemPosition();
                        if (RecylerCurrentposition == 0) {
                            arrow_left.setVisibility(View.GONE);
                            arrow_right.setVisibility(View.VISIBLE);
                        } else if (RecylerCurrentposition == jsonArrayCalendar.length() - 1) {
                            arrow_right.setVisibility(View.GONE);
                            arrow_left.setVisibility(View.VISIBLE);
                        } else if (RecylerCurrentposition > 0 && RecylerCurrentposition < jsonArrayCalendar.length()) {
                            arrow_right.setVisibility(View.VISIBLE);
                            arrow_left.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Arrow clicks move the page by one and update the index right away, without waiting for the
     * scroll listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_left:
                try {
                    // From index 2, a left click scrolls to 1, stores 1 and shows the right arrow.
                    // At index 0 it only resets the arrows to "left hidden, right shown".
                    if (RecylerCurrentposition > 0) {
                        relTemplate.scrollToPosition(RecylerCurrentposition - 1);
                        RecylerCurrentposition = RecylerCurrentposition - 1;
                        if (RecylerCurrentposition < jsonArrayCalendar.length()) {
                            arrow_right.setVisibility(View.VISIBLE);
                        }
                    } else {
                        arrow_left.setVisibility(View.GONE);
                        arrow_right.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.arrow_right:
                try {
                    // With three pages, a right click at index 1 scrolls to 2 and stores 2. A
                    // right click at index 2 stores 3, which is not below the length 3, so the
                    // right arrow hides. The scroll listener resets the index from the visible
                    // item on the next scroll.
                    if (RecylerCurrentposition < jsonArrayCalendar.length()) {
                        relTemplate.scrollToPosition(RecylerCurrentposition + 1);
                        arrow_left.setVisibility(View.VISIBLE);
                        RecylerCurrentposition = RecylerCurrentposition + 1;
                        if (RecylerCurrentposition >= jsonArrayCalendar.length()) {
                            arrow_right.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }

    }

    /**
     * Cancels whichever of the save, delete and details tasks is still running. AsyncTask then
     * calls onCancelled instead of onPostExecute, whose code touches views and the context.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (post_event != null && post_event.getStatus() == AsyncTask.Status.RUNNING) {
            post_event.cancel(true);
        }
        if (delete_event != null && delete_event.getStatus() == AsyncTask.Status.RUNNING) {
            delete_event.cancel(true);
        }
        if (getEventDetails != null && getEventDetails.getStatus() == AsyncTask.Status.RUNNING) {
            getEventDetails.cancel(true);
        }
    }

    /**
     * Fills the detail views from the full details response. It reads everything from the
     * response's "data" object, and the page list is bound first. Any exception ends the method
     * early, leaving the remaining views as they were.
     */
    private void LoadData(JSONObject jsonObject_data) {
        try {
            JSONObject jsonObject = jsonObject_data.getJSONObject("data");
            /**** Template selection parsing ****/
            callTemplate(jsonObject);
            txtAddr.setText(hotwireUtil.toTitleCase(jsonObject.optString("eventLocation", "")));
            String city = jsonObject.optString("city", "");
            String state = jsonObject.optString("state", "");
            String zipcode = jsonObject.optString("zipcode", "");

            // Builds the "city, state zip" line. Example: "Austin", "TX", "78701" gives "Austin,
            // TX 78701". City alone gives "Austin", and state plus zip gives "TX 78701". The comma
            // is only added when something follows the city.
            if (!TextUtils.isEmpty(city)) {
                if (!TextUtils.isEmpty(state) || !TextUtils.isEmpty(zipcode)) {
                    city = city + ", ";
                }
            }
            if (!TextUtils.isEmpty(state)) {
                state = state + " ";
            }

            // With an empty address2 the address has two lines, street and city line. Otherwise
            // address2 sits on its own middle line.
            if (jsonObject.optString("address2", "").equalsIgnoreCase("")) {
                Txt_addr1.setText(hotwireUtil.toTitleCase(jsonObject.optString("eventAddress", "")) + "\n" + city + state + zipcode);
            } else {
                Txt_addr1.setText(hotwireUtil.toTitleCase(jsonObject.optString("eventAddress", "")) + "\n" + jsonObject.optString("address2", "") + "\n" + city + state + zipcode);
            }
            try {
                // The directions button is shown only when getNavigationStatus finds street, city,
                // state and zip all present. A failure in that check leaves the button as it was.
                boolean isEventDestination = getNavigationStatus(jsonObject_data);
                hotwireUtil.logs(IDENTIFIER_TAG, " event destination " + isEventDestination + " " + city);
                txt_directions.setVisibility(isEventDestination ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // EventDate is split on "/" as month, day, year. The month is reduced by one because
            // Calendar months are zero-based: month 3 becomes index 2. A date with fewer than
            // three parts throws and is caught by the outer handler.
            if (CMMSubMenuEvebtJsonObj != null && CMMSubMenuEvebtJsonObj.length() > 0 && CMMSubMenuEvebtJsonObj.has("EventDate")) {

                String separator[] = CMMSubMenuEvebtJsonObj.get("EventDate").toString().split("/");
                GregorianCalendar gc = new GregorianCalendar(Integer.valueOf(separator[2]), Integer.valueOf(separator[0]) - 1, Integer.valueOf(separator[1]));

                int month_num = (Integer.valueOf(separator[0]) - 1);

                // getWeekdays returns an array indexed 1 to 7, matching Calendar.DAY_OF_WEEK, so
                // the day can be looked up directly. The weekday uses the default locale while
                // getMonthName always gives a US month name. The line reads "weekday, month day
                // year from start to end".
                String[] days = new DateFormatSymbols().getWeekdays();
                txtDateTime.setText(days[gc.get(Calendar.DAY_OF_WEEK)].concat(", ").concat(getMonthName(month_num)).concat(" ").concat(separator[1]).concat(" ").concat(separator[2]).concat(" ").concat(getResources().getString(R.string.from)).concat(" ").concat(hotwireUtil.replaceWithEmpty(jsonObject.get("startTime").toString())).concat(" ").concat(getResources().getString(R.string.to)).concat(" ").concat(hotwireUtil.replaceWithEmpty(jsonObject.get("endTime").toString())));
            }

            // Start and end time are shown only when the key exists and is non-empty; otherwise
            // the view is cleared so no earlier text remains.
            if (jsonObject.has("startTime") && jsonObject.getString("startTime").length() > 0) {
                txtStarttime.setText(hotwireUtil.replaceWithEmpty(jsonObject.optString("startTime", "")));

            } else {
                txtStarttime.setText("");
            }


            if (jsonObject.has("endTime") && jsonObject.getString("endTime").length() > 0) {
                txtEndtime.setText(hotwireUtil.replaceWithEmpty(jsonObject.optString("endTime", "")));
            } else {
                txtEndtime.setText("");
            }

            hotwireUtil.logs("analyse log ", hotwireUtil.capFirstLetterPositions(jsonObject.optString("eventname", "")));
            // Turning off all-caps keeps the casing produced by capFirstLetterPositions instead of
            // the button's default upper-case style.
            btnEvent.setAllCaps(false);
            btnEvent.setText(hotwireUtil.capFirstLetterPositions(jsonObject.optString("eventname", "")));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the full US English month name for a zero-based month index. The day is set to 1
     * before formatting: otherwise, on a 31st, a month with fewer days would roll over into the
     * next month and the wrong name would come back.
     */
    private String getMonthName(final int month_full_name) {
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.set(Calendar.MONTH, month_full_name);
        calendar.set(Calendar.DATE, 1);
        return new SimpleDateFormat("MMMM", Locale.US).format(calendar.getTime());
    }

    /**
     * Replaces every occurrence of the fixed fragment "168.20.54" with "168.75.54" in the URL.
     * Applied only to image URLs marked NOREPLACEMENT before they go to picassoGlobal.
     */
    private String replaceendpoint(String endpoint) {
        return endpoint.replace("168.20.54", "168.75.54");
    }

    /**
     * Inflates and fills the layout for one page. The choice comes from the event-level
     * templateId, so every page of an event uses the same template, while the content comes from
     * the pages field set just before by the adapter. An unknown id leaves view null. Any
     * exception returns null, and the adapter's catch then handles the failed addView.
     */
    private View Template_selection(final ViewGroup container, final int pageCounter) {
        try {
            View view = null;
            switch (jsonObjectEventData.getString("templateId")) {
                case "TMP_SNGL_IMG":
                    view = layoutInflater.inflate(R.layout.comm_temp_full_image, container, false);
                    TMPLATE_SNGL_IMG_FULL_SCREEN(view);
                    break;

                case "HotelImg_HTxt_BTxt":
                    view = layoutInflater.inflate(R.layout.comm_temp_img_text1, container, false);
                    TMPLATE_IMG_TXT(view, pageCounter);
                    break;

                case "TMP_HTXT_IMG":
                    view = layoutInflater.inflate(R.layout.comm_temp_h_text_img1, container, false);
                    // The two heading-text templates switch the heart to its dark unfavourite
                    // variant when the event is not saved, and record that through isBlackIcon.
                    setBlackFavIcon();
                    TMPLATE_HTXT_IMG(view, pageCounter);
                    break;
                case "TMP_HTXT_CTXT":
                    view = layoutInflater.inflate(R.layout.comm_temp_h_text_c_text, container, false);
                    setBlackFavIcon();
                    TMPLATE_HTXT_CTXT(view, pageCounter);
                    break;
                case "TMP_SNGL_VDO":
                    view = layoutInflater.inflate(R.layout.comm_temp_full_video, container, false);
                    TMPLATETMP_SNGL_VDO(view);
                    break;
                case "TMP_VDO_TXT":
                    view = layoutInflater.inflate(R.layout.comm_temp_video_text, container, false);
                    TMPLATE_VDO_TXT(view);
                    break;
            }
            return Add_Template(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the display metrics but returns the layout unchanged.
     */
    private View Add_Template(View mainLayout) {

        DisplayMetrics metrics = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
        return mainLayout;
    }

    /**
     * Full-screen single image. The image height follows the stored orientation: in landscape it
     * is 0.59 of HotwireUtil.getAspectHeight, so 1000 px gives (int) 590.0 = 590; in portrait it
     * is the full aspect height. Each "I" control loads into the same ImageView, so the last one
     * in the list is what remains.
     */
    private void TMPLATE_SNGL_IMG_FULL_SCREEN(View template_view) {
        try {
            ImageView Img_view = template_view.findViewById(R.id.Img_view);
            hotwireUtil.imageZoom(getActivity(), Img_view);
            hotwireUtil.logs("analyse acpect ", String.valueOf(HotwireUtil.getAspectHeight(context)).concat("  ").concat(String.valueOf(cc.getorientatmode())));
            if (cc.getorientatmode() == Configuration.ORIENTATION_LANDSCAPE) {
                Img_view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((double) HotwireUtil.getAspectHeight(context) * 0.59)));
            } else if (cc.getorientatmode() == Configuration.ORIENTATION_PORTRAIT) {
                Img_view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HotwireUtil.getAspectHeight(context)));
            }

            if (pages.has("mobileControlsList")) {
                final JSONArray mobileControlsList = pages.getJSONArray("mobileControlsList");
                if (mobileControlsList.length() > 0) {
                    for (int j = 0; j < mobileControlsList.length(); j++) {
                        final JSONObject jsonObject;
                        jsonObject = mobileControlsList.getJSONObject(j);
                        if (jsonObject.getString("controlType").trim().equals("I")) {
                            // URLs containing NOREPLACEMENT take the picassoGlobal path after
                            // replaceendpoint rewrites them. All others load through Glide with a
                            // GIF placeholder as thumbnail, the source kept in the disk cache and
                            // the memory cache skipped.
                            if (jsonObject.getString("sectionData").contains("NOREPLACEMENT")) {
                                hotwireUtil.picassoGlobal(context, Img_view, replaceendpoint(jsonObject.getString("sectionData")), R.drawable.imagee_placeholder, R.drawable.error_placeholder, 0, 0, 0, 0);
                            } else {
                                Glide.with(context)
                                        .load(jsonObject.getString("sectionData"))
                                        .thumbnail(Glide.with(context).load(R.drawable.large_gif_placeholder1))
                                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true))
                                        .addListener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                try {
                                                    Img_view.setScaleType(ImageView.ScaleType.FIT_XY);
                                                    Img_view.setImageResource(R.drawable.error_placeholder); //display error image
                                                } catch (Exception e1) {
                                                    e1.printStackTrace();
                                                }
                                                // Returning true tells Glide the failure is handled
                                                // here, so it does not apply its own error handling
                                                // to the target; the error placeholder is set by
                                                // hand instead.
                                                return true;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                Img_view.setImageDrawable(resource);
                                                Img_view.setScaleType(ImageView.ScaleType.FIT_XY);
                                                // Returning true keeps Glide from also delivering
                                                // the drawable to the target, so this listener alone
                                                // sets the image and the FIT_XY scaling.
                                                return true;
                                            }
                                        })
                                        .into(Img_view);
                            }
                        }
                    }
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Hides the dashboard tabs and the status bar, locks the drawer, applies full-screen flags to
     * the decor view and hides the action bar. exitFullscreen undoes each step. Both cast context,
     * so the host must be a DashBoardInnerActivity.
     */
    public void setFullscreen(Activity activity) {
        ((DashBoardInnerActivity) context).settablayoutshown(false);
        ((DashBoardInnerActivity) context).setDrawerLocked(true);
        ((DashBoardInnerActivity) context).HideStatusBar();
        int UI_OPTIONS = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        // isImmersiveAvailable always returns true, so the sticky immersive and hide-navigation
        // flags are always added to the full-screen flags.
        if (isImmersiveAvailable()) {
            // immersive sticky mode also hides the navigation bar
            UI_OPTIONS = UI_OPTIONS | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(UI_OPTIONS);
        AppCompatActivity appActivity = (AppCompatActivity) activity;
        ActionBar actionBar = appActivity.getSupportActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }
    }

    public static boolean isImmersiveAvailable() {
        return true;
    }

    public void exitFullscreen(Activity activity) {
        ((DashBoardInnerActivity) context).settablayoutshown(true);
        ((DashBoardInnerActivity) context).setDrawerLocked(false);
        ((DashBoardInnerActivity) context).ShowStatusBar();
        // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every flag set by setFullscreen in one call.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        AppCompatActivity appActivity = (AppCompatActivity) activity;
        ActionBar actionBar = appActivity.getSupportActionBar();
        if (null != actionBar) {
            actionBar.show();
        }
    }

    /**
     * Sets up the horizontal page list only when the event has a non-empty templateId and at least
     * one page. It stores the event data for Template_selection before the adapter is attached,
     * because binding reads it. PagerSnapHelper makes a swipe stop on exactly one page, and the
     * arrow row appears only for two or more pages.
     */
    private void callTemplate(JSONObject jsonobject) {
        try {
            if (jsonobject.length() > 0) {
                if (jsonobject.has("templateId") && jsonobject.optString("templateId", "").length() > 0) {
                    if (jsonobject.has("calendarMobilePageList")) {
                        jsonArrayCalendar = jsonobject.optJSONArray("calendarMobilePageList");
                        if (jsonArrayCalendar.length() > 0) {
                            jsonObjectEventData = jsonobject;
                            CustomEventsAdapter customEventsAdapter = new CustomEventsAdapter(jsonArrayCalendar);
                            LinearLayoutManager llm = new LinearLayoutManager(context);
                            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                            relTemplate.setLayoutManager(llm);
                            relTemplate.setAdapter(customEventsAdapter);
                            relTemplate.setVisibility(View.VISIBLE);
                            PagerSnapHelper snapHelper = new PagerSnapHelper();
                            snapHelper.attachToRecyclerView(relTemplate);
                            viewOne.setVisibility(View.VISIBLE);
                            if (jsonArrayCalendar.length() > 1) {
                                rl_arrow.setVisibility(View.VISIBLE);
                            } else {
                                rl_arrow.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /********
     * HeadingText CenterBottomText TMP_HTXT_CTXT
     *
     * @param viewId
     */
    private void TMPLATE_HTXT_CTXT(View view, final int viewId) {
        // Heading-text and centre-text template. Controls are sorted by position; position 1
        // becomes the header div and position 2 the footer div, and other positions are ignored.
        // The joined HTML is loaded only if non-empty, after customTextSizeWebContent wraps it. A
        // missing position, sectionData or controlType key throws and is caught.
        Concatenate = "";
        Webview_text = view.findViewById(R.id.Webview_text);
        try {
            if (pages.has("mobileControlsList")) {
                final JSONArray mobileControlsList = pages.getJSONArray("mobileControlsList");
                if (mobileControlsList.length() > 0) {
                    pastRecordingsModelDatas = new ArrayList<PastRecordingsModelData>();
                    for (int j = 0; j < mobileControlsList.length(); j++) {
                        final JSONObject jsonObject;
                        jsonObject = mobileControlsList.getJSONObject(j);
                        PastRecordingsModelData pastRecordingsModelData = new PastRecordingsModelData();
                        pastRecordingsModelData.setRec_count(jsonObject.getInt("position"));
                        pastRecordingsModelData.setRecord_Desc(jsonObject.getString("sectionData"));
                        pastRecordingsModelData.setRecord_Title(jsonObject.getString("controlType"));
                        pastRecordingsModelDatas.add(pastRecordingsModelData);
                    }
                    // Sorting before the switch makes the header text come before the footer text
                    // whatever the control order in the JSON.
                    Collections.sort(pastRecordingsModelDatas, new OutcomeDescComparatortime());
                    for (int k = 0; k < pastRecordingsModelDatas.size(); k++) {
                        switch (pastRecordingsModelDatas.get(k).getRec_count()) {
                            case 1:
                                String Headerloadstring = "<div class='header'>" + pastRecordingsModelDatas.get(k).getRecord_Desc() + "</div>";
                                Concatenate = Concatenate.concat(Headerloadstring);
                                break;
                            case 2:
                                String footerloadstring = "<div class='footer'>" + pastRecordingsModelDatas.get(k).getRecord_Desc() + "</div>";
                                Concatenate = Concatenate.concat(footerloadstring);
                                break;

                        }
                    }
                    if (hotwireUtil.isnotempty(Concatenate)) {
                        String encodedHtml = hotwireUtil.customTextSizeWebContent(Concatenate);
                        Webview_text.loadData(encodedHtml, "text/html", "UTF-8");
                    }
                    if (viewId == 0) {
                        Webview_text.setPadding(paddingLeftRight, 0, paddingLeftRight, paddingTopBottom);
                    } else {
                        Webview_text.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /*********
     * HotelImagee Header BottomText TMP_IMG_TXT
     * @param viewId
     */

    private void TMPLATE_IMG_TXT(View view, final int viewId) {

        // Image template with header and footer text. Image controls ("I") fill the image; text
        // controls at position 2 become the header and position 3 the footer, so position 1 is
        // left to the image. The image view takes the page index as its id, and the image height
        // follows the same landscape and portrait rule as the full-image template.
        Concatenate = "";
        Webview_text = view.findViewById(R.id.Webview_text);
        ImageView Img_view = view.findViewById(R.id.Img_view);
        Img_view.setId(viewId);
        if (cc.getorientatmode() == Configuration.ORIENTATION_LANDSCAPE) {
            Img_view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((double) HotwireUtil.getAspectHeight(context) * 0.59)));
        } else if (cc.getorientatmode() == Configuration.ORIENTATION_PORTRAIT) {
            Img_view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HotwireUtil.getAspectHeight(context)));
        }
        hotwireUtil.imageZoom(getActivity(), Img_view);
        try {
            if (pages.has("mobileControlsList")) {
                final JSONArray mobileControlsList = pages.getJSONArray("mobileControlsList");
                if (mobileControlsList.length() > 0) {
                    pastRecordingsModelDatas = new ArrayList<PastRecordingsModelData>();
                    for (int j = 0; j < mobileControlsList.length(); j++) {
                        final JSONObject jsonObject;
                        jsonObject = mobileControlsList.getJSONObject(j);
                        PastRecordingsModelData pastRecordingsModelData = new PastRecordingsModelData();
                        pastRecordingsModelData.setRec_count(jsonObject.getInt("position"));
                        pastRecordingsModelData.setRecord_Desc(jsonObject.getString("sectionData"));
                        pastRecordingsModelData.setRecord_Title(jsonObject.getString("controlType"));
                        pastRecordingsModelDatas.add(pastRecordingsModelData);
                    }
                    Collections.sort(pastRecordingsModelDatas, new OutcomeDescComparatortime());
                    for (int k = 0; k < pastRecordingsModelDatas.size(); k++) {
                        if (pastRecordingsModelDatas.get(k).getRecord_Title().trim().equals("I")) {
                            if (pastRecordingsModelDatas.get(k).getRecord_Desc().contains("NOREPLACEMENT")) {
                                hotwireUtil.picassoGlobal(context, Img_view, replaceendpoint(pastRecordingsModelDatas.get(k).getRecord_Desc()), R.drawable.imagee_placeholder, R.drawable.error_placeholder, 0, 0, 0, 0);
                            } else {
                                Glide.with(context)
                                        .load(pastRecordingsModelDatas.get(k).getRecord_Desc())
                                        .thumbnail(Glide.with(context).load(R.drawable.large_gif_placeholder1))
                                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true))
                                        .addListener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                try {
                                                    Img_view.setScaleType(ImageView.ScaleType.FIT_XY);
                                                    Img_view.setImageResource(R.drawable.error_placeholder); //display error image
                                                } catch (Exception e1) {
                                                    e1.printStackTrace();
                                                }
                                                return true;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                Img_view.setImageDrawable(resource);
                                                Img_view.setScaleType(ImageView.ScaleType.FIT_XY);
                                                return true;
                                            }
                                        })
                                        .into(Img_view);
                            }
                        } else {

                            switch (pastRecordingsModelDatas.get(k).getRec_count()) {

                                case 2:
                                    String Headerloadstring = "<div class='header'>" + pastRecordingsModelDatas.get(k).getRecord_Desc() + "</div>";
                                    Concatenate = Concatenate.concat(Headerloadstring);
                                    break;

                                case 3:
                                    String footerloadstring = "<div class='footer'>" + pastRecordingsModelDatas.get(k).getRecord_Desc() + "</div>";
                                    Concatenate = Concatenate.concat(footerloadstring);
                                    break;
                            }
                        }
                    }
                    if (hotwireUtil.isnotempty(Concatenate)) {
                        String encodedHtml = hotwireUtil.customTextSizeWebContent(Concatenate);
                        Webview_text.loadData(encodedHtml, "text/html", "UTF-8");
                    }
                }
            }

            if (viewId == 0) {
                Webview_text.setPadding(paddingLeftRight, 0, paddingLeftRight, paddingTopBottom);
            } else {
                Webview_text.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Heading-text template with an image. Every "T" control is appended as a header div, and the
     * WebView is reloaded after each one. The final content is therefore all text controls in
     * position order. Controls of any other type are skipped.
     */
    private void TMPLATE_HTXT_IMG(View view, final int viewId) {
        Concatenate = "";
        Webview_text = view.findViewById(R.id.Webview_text);
        ImageView Img_view = view.findViewById(R.id.Img_view);
        Img_view.setId(viewId);
        if (cc.getorientatmode() == Configuration.ORIENTATION_LANDSCAPE) {
            Img_view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((double) HotwireUtil.getAspectHeight(context) * 0.59)));
        } else if (cc.getorientatmode() == Configuration.ORIENTATION_PORTRAIT) {
            Img_view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HotwireUtil.getAspectHeight(context)));
        }
        hotwireUtil.imageZoom(getActivity(), Img_view);
        try {
            if (pages.has("mobileControlsList")) {
                final JSONArray mobileControlsList = pages.getJSONArray("mobileControlsList");
                if (mobileControlsList.length() > 0) {
                    pastRecordingsModelDatas = new ArrayList<PastRecordingsModelData>();
                    for (int j = 0; j < mobileControlsList.length(); j++) {
                        final JSONObject jsonObject;
                        jsonObject = mobileControlsList.getJSONObject(j);
                        PastRecordingsModelData pastRecordingsModelData = new PastRecordingsModelData();
                        pastRecordingsModelData.setRec_count(jsonObject.getInt("position"));
                        pastRecordingsModelData.setRecord_Desc(jsonObject.getString("sectionData"));
                        pastRecordingsModelData.setRecord_Title(jsonObject.getString("controlType"));
                        pastRecordingsModelDatas.add(pastRecordingsModelData);
                    }
                    Collections.sort(pastRecordingsModelDatas, new OutcomeDescComparatortime());
                    for (int k = 0; k < pastRecordingsModelDatas.size(); k++) {
                        if (pastRecordingsModelDatas.get(k).getRecord_Title().trim().equals("I")) {
                            if (pastRecordingsModelDatas.get(k).getRecord_Desc().contains("NOREPLACEMENT")) {
                                hotwireUtil.picassoGlobal(context, Img_view, replaceendpoint(pastRecordingsModelDatas.get(k).getRecord_Desc()), R.drawable.imagee_placeholder, R.drawable.error_placeholder, 0, 0, 0, 0);
                            } else {
                                Glide.with(context)
                                        .load(pastRecordingsModelDatas.get(k).getRecord_Desc())
                                        .thumbnail(Glide.with(context).load(R.drawable.large_gif_placeholder1))
                                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true))
                                        .addListener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                try {
                                                    Img_view.setScaleType(ImageView.ScaleType.FIT_XY);
                                                    Img_view.setImageResource(R.drawable.error_placeholder); //display error image
                                                } catch (Exception e1) {
                                                    e1.printStackTrace();
                                                }
                                                return true;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                Img_view.setImageDrawable(resource);
                                                Img_view.setScaleType(ImageView.ScaleType.FIT_XY);
                                                return true;
                                            }
                                        })
                                        .into(Img_view);
                            }
                        } else if (pastRecordingsModelDatas.get(k).getRecord_Title().trim().equals("T")) {
                            String Headerloadstring = "<div class='header'>" + pastRecordingsModelDatas.get(k).getRecord_Desc() + "</div>";
                            Concatenate = Concatenate.concat(Headerloadstring);
                            if (hotwireUtil.isnotempty(Concatenate)) {
                                String encodedHtml = hotwireUtil.customTextSizeWebContent(Concatenate);
                                Webview_text.loadData(encodedHtml, "text/html", "UTF-8");
                            }
                        }
                    }
                }
            }

            if (viewId == 0) {
                Webview_text.setPadding(paddingLeftRight, 0, paddingLeftRight, paddingTopBottom);
            } else {
                Webview_text.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Full-screen video. The path is set only for "V" controls, but the media controller setup and
     * start() sit inside the loop, so they run once for every control in the list. The controller
     * created for the first setMediaController call is replaced by the anchored one right after.
     */
    private void TMPLATETMP_SNGL_VDO(View view) {
        VideoView Video_view = view.findViewById(R.id.Video_view);
        try {
            if (pages.has("mobileControlsList")) {
                final JSONArray mobileControlsList = pages.getJSONArray("mobileControlsList");
                if (mobileControlsList.length() > 0) {
                    for (int j = 0; j < mobileControlsList.length(); j++) {
                        final JSONObject jsonObject = mobileControlsList.getJSONObject(j);
                        if (jsonObject.getString("controlType").trim().equals("V")) {
                            Video_view.setVideoPath(jsonObject.getString("sectionData"));
                        }
                        Video_view.setMediaController(new MediaController(context));
                        MediaController mc = new MediaController(context);
                        mc.setAnchorView(Video_view);
                        Video_view.setMediaController(mc);
                        Video_view.start();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Video with text below. A "V" control sets the path, attaches an anchored media controller
     * and starts playback. A "T" control loads its sectionData into the WebView as given, without
     * the customTextSizeWebContent wrapper the other text templates use.
     */
    private void TMPLATE_VDO_TXT(View view) {
        // VIDEO BottomText TMP_VDO_TXT
        VideoView Video_view = view.findViewById(R.id.Video_view);
        Webview_text = view.findViewById(R.id.Webview_text);
        Webview_text = view.findViewById(R.id.Webview_text);
        try {
            if (pages.has("mobileControlsList")) {
                final JSONArray mobileControlsList = pages.getJSONArray("mobileControlsList");
                if (mobileControlsList.length() > 0) {
                    for (int j = 0; j < mobileControlsList.length(); j++) {
                        final JSONObject jsonObject = mobileControlsList.getJSONObject(j);
                        if (jsonObject.getString("controlType").trim().equals("V")) {
                            Video_view.setVideoPath(jsonObject.getString("sectionData"));
                            Video_view.setMediaController(new MediaController(context));
                            MediaController mc = new MediaController(context);
                            mc.setAnchorView(Video_view);
                            Video_view.setMediaController(mc);
                            Video_view.start();
                        } else if (jsonObject.getString("controlType").trim().equals("T")) {

                            Webview_text.loadData(jsonObject.getString("sectionData"), "text/html", "UTF-8");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*****
     * Event Details calling api for *
     * SaveDeleteEvents save event status is 1  if available.
     ***/
    private void callSaveEventApi() {
        // Saving needs a valid token and an event that has not ended yet. For an ended event the
        // content comes back through displaySaveEvents with a past-event toast, and no request is
        // sent. An invalid token or an exception shows the save error and restores the view
        // through displayEvents.
        getSavedEventResponse();
        try {
            if (hotwireUtil.isTokenValid(sharedPreference)) {
                if (eventTimeValidation()) {
                    post_event = new Post_Event();
                    post_event.execute();
                } else {
                    displaySaveEvents();
                    hotwireUtil.showToast(context, context.getResources().getString(R.string.txt_past_event), 0);
                }
            } else {
                displaySaveEventError();
            }
        } catch (Exception e) {
            displaySaveEventError();
            e.printStackTrace();
        }
    }

    /********
     * Delete Event
     */

    private void callDeleteSaveEventApi() {
        // Unsaving checks only the token, so an event that has already ended can still be removed
        // from the saved list.
        getDeleteSavedEventResponse();
        try {
            if (hotwireUtil.isTokenValid(sharedPreference)) {
                delete_event = new Delete_Event();
                delete_event.execute();
            } else {
                displaySaveEventError();
            }
        } catch (Exception e) {
            displaySaveEventError();
            e.printStackTrace();
        }
    }


    /**
     * POSTs the event id and EventDate for the community account to the mark-as-favourite
     * endpoint, with the access token in the "mrtoken" header. The body is read line by line and
     * joined without newlines. Any exception returns whatever was read, often "", which
     * onPostExecute reports as a save error.
     */
    private class Post_Event extends AsyncTask<String, Void, String> {
        HttpResponse httpResponse;

        @Override
        protected String doInBackground(String... params) {
            StringBuilder builder = new StringBuilder();
            try {
                DefaultHttpClient client = new DefaultHttpClient();
                String url = new common_class(getActivity()).getComm_Ipaddr()
                        .concat(new common_class(getActivity()).getComm_extension())
                        .concat("restService/mobile/v2/")
                        .concat("markMobileCalendarEventAsFavorite?accountId=")
                        .concat(cc.getMrSubIdCommunity())
                        .concat("&calenderEventId=")
                        .concat(CMMSubMenuEvebtJsonObj.getString("eventid"))
                        .concat("&seletedEventDate=").concat(CMMSubMenuEvebtJsonObj.optString("EventDate", ""));
                HttpPost post = new HttpPost(url);
                post.setHeader("mrtoken", sharedPreference.getAccessToken());
                httpResponse = FirebasePerfHttpClient.execute(client, post);
                InputStream inputStream = httpResponse.getEntity().getContent();
                // Stored in the shared field; this task's onPostExecute decides only from the
                // "status" field of the body.
                responseCode = httpResponse.getStatusLine().getStatusCode();
                if (inputStream != null) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        builder.append(line);
                    }
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return builder.toString();
        }

        @Override
        protected void onPostExecute(String mResponse) {
            // Restores the home/up navigation before handling the result.
            super.onPostExecute(mResponse);
            /*** used to visible navigation drawer ****/
            ((DashBoardInnerActivity) context).HomeUpNavigation(true);
            try {
                hotwireUtil.logs("analyse get event Response ", mResponse);
                context.getResources().getString(R.string.txt_save_event);
                if (hotwireUtil.isnotempty(mResponse)) {
                    JSONObject jsonObject = new JSONObject(mResponse);
                    // On a true "status" the heart is shown as saved, the tag turns true and
                    // common_class records the saved flag and tab position. The saved list is then
                    // refetched, and its callback brings back the content hidden by
                    // displayProgress. A missing or false status goes to displaySaveEventError.
                    if (jsonObject.has("status") && jsonObject.getBoolean("status")) {
                        hotwireUtil.showToast(context, context.getResources().getString(R.string.txt_save_event), 1);
                        FabricIOUtils.logCustomEvent(context,"Community_Calendar_Saved","EventType","Screen_View");
                        cc.setEventSaved(true);
                        cc.setEventTabPos(Tab_Id_pos);
                        mImgFavourite.setTag(Boolean.valueOf(true));
                        mImgFavourite.setImageResource(R.drawable.ic_heart_favorited);
                        GetSavedEventList();
                    } else {
                        displaySaveEventError();
                    }
                } else {
                    displaySaveEventError();
                }
            } catch (Exception e) {
                displaySaveEventError();
                e.printStackTrace();
            }
        }
    }


    /**
     * Same request as Post_Event, but as a DELETE to the remove-from-favourites endpoint. The URL
     * is logged before sending.
     */
    private class Delete_Event extends AsyncTask<String, Void, String> {
        HttpResponse httpResponse;

        @Override
        protected String doInBackground(String... params) {
            StringBuilder builder = new StringBuilder();
            try {
                DefaultHttpClient client = new DefaultHttpClient();
                String url = new common_class(getActivity()).getComm_Ipaddr()
                        .concat(new common_class(getActivity()).getComm_extension())
                        .concat("restService/mobile/v2/")
                        .concat("deleteMobileCalendarEventFromFavourite?accountId=")
                        .concat(cc.getMrSubIdCommunity())
                        .concat("&calenderEventId=")
                        .concat(CMMSubMenuEvebtJsonObj.getString("eventid"))
                        .concat("&seletedEventDate=").concat(CMMSubMenuEvebtJsonObj.optString("EventDate", ""));
                hotwireUtil.logs("analyse delete url ", url);
                HttpDelete delete = new HttpDelete(url);
                delete.setHeader("mrtoken", sharedPreference.getAccessToken());
                httpResponse = FirebasePerfHttpClient.execute(client, delete);
                InputStream inputStream = httpResponse.getEntity().getContent();
                responseCode = httpResponse.getStatusLine().getStatusCode();

                if (inputStream != null) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        builder.append(line);

                    }
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return builder.toString();
        }

        @Override
        protected void onPostExecute(String mResponse) {
            super.onPostExecute(mResponse);
            /*** used to visible navigation drawer ****/
            ((DashBoardInnerActivity) context).HomeUpNavigation(true);
            hotwireUtil.logs("analyse get delete event Response ", mResponse);

            try {
                context.getResources().getString(R.string.txt_delete_event);
                if (hotwireUtil.isnotempty(mResponse)) {
                    JSONObject jsonObject = new JSONObject(mResponse);
                    // On success, a past event also loses its heart for good through
                    // isPastEventUnSaved. common_class gets the same flag value and tab position
                    // as after a save. The tag becomes false and the icon switches to the
                    // unfavourite variant, after which the saved list is refetched.
                    if (jsonObject.has("status") && jsonObject.getBoolean("status")) {
                        if (isPastEvent) {
                            isPastEventUnSaved = true;
                            mImgFavourite.setVisibility(View.GONE);
                        }
                        hotwireUtil.showToast(context, context.getResources().getString(R.string.txt_delete_event), 1);
                        FabricIOUtils.logCustomEvent(context,"Community_Calendar_Unsaved","EventType","Screen_View");
                        cc.setEventTabPos(Tab_Id_pos);
                        cc.setEventSaved(true);
                        mImgFavourite.setTag(Boolean.valueOf(false));
                        // isBlackIcon is cleared once used, so the dark icon applies to this
                        // change only, until a heading-text template is bound again and sets it.
                        if (isBlackIcon) {
                            isBlackIcon = false;
                            mImgFavourite.setImageResource(R.drawable.ic_heart_unfavorite_black);
                        } else {
                            mImgFavourite.setImageResource(R.drawable.ic_heart_unfavorite);
                        }
                        GetSavedEventList();
                    } else {
                        displaySaveEventError();
                    }
                } else {
                    displaySaveEventError();
                }
            } catch (Exception e) {
                displaySaveEventError();
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the save-result callback. It prefers the server's "message" and falls back to the
     * local save string when that is missing or empty. On success it shows the filled heart and
     * refetches the saved list; on any other result it shows the save error.
     */
    private void getSavedEventResponse() {
        getSavedEventResponse = new Response_stb_login<String>() {
            @Override
            public void OnRead_response(String mResponse, String TAG) {
                hotwireUtil.logs("analyse get event Response ", mResponse);
                try {
                    String message = context.getResources().getString(R.string.txt_save_event);
                    if (hotwireUtil.isnotempty(mResponse)) {
                        JSONObject jsonObject = new JSONObject(mResponse);
                        if (jsonObject.has("status") && jsonObject.getBoolean("status")) {
                            if (jsonObject.has("message"))
                                message = jsonObject.optString("message", "");
                            if (hotwireUtil.isnotempty(message)) {
                                hotwireUtil.showToast(context, message, Toast.LENGTH_LONG);
                            } else {
                                hotwireUtil.showToast(context, context.getResources().getString(R.string.txt_save_event), Toast.LENGTH_LONG);
                            }
                            mImgFavourite.setImageResource(R.drawable.ic_heart_favorited);
                            GetSavedEventList();
                        } else {
                            displaySaveEventError();
                        }
                    } else {
                        displaySaveEventError();
                    }
                } catch (Exception e) {
                    displaySaveEventError();
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Delete counterpart of getSavedEventResponse, stored in the same field. It shows the server
     * message or the local delete string, picks the unfavourite icon variant through isBlackIcon
     * and refetches the saved list.
     */
    private void getDeleteSavedEventResponse() {
        getSavedEventResponse = new Response_stb_login<String>() {
            @Override
            public void OnRead_response(String mResponse, String TAG) {

                hotwireUtil.logs("analyse get delete event Response ", mResponse);
                try {
                    String message = context.getResources().getString(R.string.txt_delete_event);
                    if (hotwireUtil.isnotempty(mResponse)) {
                        JSONObject jsonObject = new JSONObject(mResponse);
                        if (jsonObject.has("status") && jsonObject.getBoolean("status")) {
                            if (jsonObject.has("message"))
                                message = jsonObject.optString("message", "");
                            if (hotwireUtil.isnotempty(message)) {
                                hotwireUtil.showToast(context, message, Toast.LENGTH_LONG);
                            } else {
                                hotwireUtil.showToast(context, context.getResources().getString(R.string.txt_delete_event), Toast.LENGTH_LONG);
                            }
                            if (isBlackIcon) {
                                isBlackIcon = false;
                                mImgFavourite.setImageResource(R.drawable.ic_heart_unfavorite_black);
                            } else {
                                mImgFavourite.setImageResource(R.drawable.ic_heart_unfavorite);
                            }
                            GetSavedEventList();

                        } else {
                            displaySaveEventError();
                        }
                    } else {
                        displaySaveEventError();
                    }
                } catch (Exception e) {
                    displaySaveEventError();
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Requests every saved event ("_MySaved" category) between the start and end dates held by
     * CalendarPositionSingelton, in the app's language. The callback is created first so it is
     * ready when Global_Api answers. Without a valid token no request is made.
     */
    private void GetSavedEventList() {
        getEventResponse();
        String url = new common_class(getActivity()).getComm_Ipaddr()
                + new common_class(getActivity()).getComm_extension()
                + "restService/mobile/v2/getMobileCalendarAllEvents?accountId=" + cc.getMrSubIdCommunity()
                + "&langCode=" + new common_class(getActivity()).getComm_lang()
                + "&startDate=" + CalendarPositionSingelton.getInstance().getStartdate()
                + "&endDate=" + CalendarPositionSingelton.getInstance().getEnddate()
                + "&categoryId=_MySaved";
        if (hotwireUtil.isTokenValid(sharedPreference)) {
            new Global_Api(url, sharedPreference.getAccessToken(), getEventResponse, 0).execute();
        }
    }

    /**
     * The saved-list callback restores the content view, then caches the raw response through
     * common_class. getSavedEvents reads that cache the next time this screen opens.
     */
    private void getEventResponse() {
        getEventResponse = new Response_stb_login<String>() {
            @Override
            public void OnRead_response(String mResponse, String TAG) {
                hotwireUtil.logs("analyse get event Response.. ", mResponse);
                displaySaveEvents();
                try {
                    cc.setSavedEvents(mResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * The four LocationListener callbacks are empty, so the updates requested in getLocation
     * change nothing here.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Fetches the event's details by event id and language over an HttpURLConnection that
     * hotwireUtil creates and signs with a JWT. Lines are joined with "\n". Any exception,
     * including an error status thrown by getInputStream, returns null, and the status code stays
     * whatever the shared field held.
     */
    private class GetEventDetails extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            StringBuffer stringBuffer;
            String strLine = null;
            try {
                URL url = new URL(cc.getComm_Ipaddr()
                        + cc.getComm_extension()
                        + "restService/mobile/v2/getMobileCalenderEventDetails/"
                        + CMMSubMenuEvebtJsonObj.getString("eventid")
                        + "/" + cc.getComm_lang());
                hotwireUtil.logs("analyse calendar event url ", String.valueOf(url));
                HttpURLConnection httpURLConnection = hotwireUtil.gethttpconnection(context, url, false);
                httpURLConnection = hotwireUtil.addJwt(context, httpURLConnection);
                BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                stringBuffer = new StringBuffer();
                responseCode = httpURLConnection.getResponseCode();
                while ((strLine = bufferedreader.readLine()) != null) {
                    stringBuffer.append(strLine + "\n");
                }
                return stringBuffer.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // A 200 with a "data" key continues to getImageUrlFromTemplate, which ends in
                // displayEvents. Any other status shows the no-data text through displayError. A
                // body that fails to parse is caught and also ends in displayError.
                if (responseCode == 200) {
                    responseCode = 0;
                    hotwireUtil.logs("analyse calendar event url result ", s);
                    jsonObjectEvent = new JSONObject(s);
                    if (jsonObjectEvent.has("data")) {
                        getImageUrlFromTemplate();
                        responseCode = 0;
                    }
                } else {
                    responseCode = 0;
                    txtException.setText(getResources().getString(R.string.nodata));
                    displayError();
                }
            } catch (Exception e) {
                e.printStackTrace();
                displayError();
            }
        }
    }

    /**
     * Marks the heart as saved when the cached saved list contains this event. It first finds the
     * date group whose "date" (EEE, MMM dd, yyyy) parses to the same milliseconds as EventDate
     * (MM/dd/yyyy). It then looks in that group for an entry with the same eventid and menuId. The
     * first match stops both loops. A missing or malformed cache leaves the heart unsaved.
     */
    private void getSavedEvents() {
        try {
            common_class commonClass = new common_class(context);
            if (hotwireUtil.isnotempty(commonClass.getSavedEvents())) {
                JSONObject jsonObject = new JSONObject(commonClass.getSavedEvents());
                if (jsonObject.has("status") && jsonObject.optBoolean("status", false) && jsonObject.has("data") && jsonObject.getJSONObject("data") != null && jsonObject.getJSONObject("data").length() > 0) {
                    jsonObject = jsonObject.getJSONObject("data");
                    if (jsonObject.has("calendarEventListGroupByDate") && jsonObject.getJSONArray("calendarEventListGroupByDate") != null && jsonObject.getJSONArray("calendarEventListGroupByDate").length() > 0) {
                        JSONArray JarrayEventName = jsonObject.getJSONArray("calendarEventListGroupByDate");
                        boolean isAvailable = false;
                        for (int i = 0; i < JarrayEventName.length(); i++) {

                            JSONObject jobjectD = JarrayEventName.getJSONObject(i);
                            if (jobjectD.length() > 0 && (hotwireUtil.millisecondsFrom_Date_Time(jobjectD.optString("date", ""), "EEE, MMM dd, yyyy") == hotwireUtil.millisecondsFrom_Date_Time(CMMSubMenuEvebtJsonObj.getString("EventDate"), "MM/dd/yyyy"))) {
                                if (jobjectD.has("calendarEventList") && jobjectD.getJSONArray("calendarEventList") != null && jobjectD.getJSONArray("calendarEventList").length() > 0) {
                                    JSONArray jarrayEvent = jobjectD.getJSONArray("calendarEventList");
                                    for (int j = 0; j < jarrayEvent.length(); j++) {
                                        JSONObject jobjectEvent = jarrayEvent.getJSONObject(j);
                                        // A missing eventid defaults to a single space, so it does
                                        // not equal a real id. A missing menuId defaults to 0 on
                                        // both sides, so two entries without one count as equal.
                                        if (jobjectEvent != null && jobjectEvent.length() > 0 && jobjectEvent.optString("eventid", " ").equals(CMMSubMenuEvebtJsonObj.getString("eventid")) && jobjectEvent.optInt("menuId", 0) == CMMSubMenuEvebtJsonObj.optInt("menuId", 0)) {
                                            mImgFavourite.setImageResource(R.drawable.ic_heart_favorited);
                                            mImgFavourite.setTag(Boolean.valueOf(true));
                                            isAvailable = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (isAvailable) {
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /***
     * the event is still valid while its end time is not in the past
     */
    private boolean eventTimeValidation() {
        // Returns true while the event's end is not in the past. The presence check is on
        // startTime, but the time compared is EventDate plus endTime in "MM/dd/yyyy hh:mm aa"
        // form. An unparsable end gives 0 ms, which is never at or after now, so the event counts
        // as ended. A null jsonObjectEvent throws and returns false.
        boolean isValidate = false;
        try {

            if (jsonObjectEvent.has("data") && jsonObjectEvent.getString("data").length() > 0) {
                JSONObject jobj = jsonObjectEvent.getJSONObject("data");
                if (jobj.has("startTime") && jobj.getString("startTime").length() > 0) {
                    String Date_time_object = CMMSubMenuEvebtJsonObj.optString("EventDate", "").concat(" ").concat(jobj.getString("endTime"));
                    hotwireUtil.logs("analyse date  ", Date_time_object.concat("  ").concat(String.valueOf(milliSecondsFrom_Date_Time(Date_time_object))));
                    if (milliSecondsFrom_Date_Time(Date_time_object) >= Calendar.getInstance().getTimeInMillis()) {
                        hotwireUtil.logs("analyse date True ", Date_time_object.concat("  ").concat(String.valueOf(milliSecondsFrom_Date_Time(Date_time_object))));
                        isValidate = true;

                    } else {
                        isValidate = false;
                        hotwireUtil.logs("analyse date false ", Date_time_object);
                    }
                }
            }
            return isValidate;
        } catch (Exception e) {
            e.printStackTrace();
            return isValidate;
        }
    }

    /**
     * Parses "MM/dd/yyyy hh:mm aa" (12-hour clock with AM/PM, US locale) in the default time zone
     * and returns epoch milliseconds. A ParseException returns 0. Other exceptions, such as a null
     * argument, go to the caller.
     */
    public long milliSecondsFrom_Date_Time(String Date_time_object) {
        SimpleDateFormat sdf = null;
        long seconds = 0;
        sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
        try {
            seconds = sdf.parse(Date_time_object).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return seconds;
    }

    /**
     * Opens the calendar app's new-event screen filled from the event: begin and end times, name
     * as title, shortUrl as description, eventAddress as location, marked busy. The intent leaves
     * the actual insert to the calendar app, so it is launched even when checkPermission has just
     * shown the calendar permission prompt.
     */
    private void addEventCalendar() {
        try {
            if (jsonObjectEvent.has("data") && jsonObjectEvent.getString("data").length() > 0) {
                JSONObject jobj = jsonObjectEvent.getJSONObject("data");
                if (jobj != null && jobj.length() > 0) {
                    setCurrentDate(jobj);
                    if (getActivity() != null) {
                        checkPermission(0);
                        hotwireUtil.logs("analyse short ", shortUrl);
                        startActivity(new Intent(Intent.ACTION_INSERT)
                                .setData(CalendarContract.Events.CONTENT_URI)
                                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, milliSecondsFrom_Date_Time(startDateTime))
                                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, milliSecondsFrom_Date_Time(endDateTime))
                                .putExtra(CalendarContract.Events.TITLE, jobj.getString("eventname"))
                                .putExtra(CalendarContract.Events.DESCRIPTION, shortUrl)
                                .putExtra(CalendarContract.Events.EVENT_LOCATION, jobj.getString("eventAddress"))
                                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes device calendar entries titled with the event name whose instances fall in the
     * event's start and end window. The Instances URI takes the window as two appended millisecond
     * values. Each deleted entry resets the button to its add state and re-runs
     * isEventAlreadyExist. Without calendar permission the provider throws, and the catch leaves
     * the button unchanged.
     */
    private void removeFromCalendar() {
        try {
            if (getActivity() != null && jsonObjectEvent.has("data") && jsonObjectEvent.getString("data").length() > 0) {
                JSONObject jobj = jsonObjectEvent.getJSONObject("data");
                if (jobj != null && jobj.length() > 0) {
                    String startDate = CMMSubMenuEvebtJsonObj.optString("EventDate", "").concat(" ").concat(jobj.getString("startTime"));
                    String endDate = CMMSubMenuEvebtJsonObj.optString("EventDate", "").concat(" ").concat(jobj.getString("endTime"));
                    String[] projection = new String[]{
                            CalendarContract.Instances.EVENT_ID, CalendarContract.Instances.BEGIN, CalendarContract.Events.TITLE};

                    String selection = "title = ?";
                    String selectionArgs[] = new String[]{jobj.getString("eventname")};

                    Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
                    ContentUris.appendId(builder, milliSecondsFrom_Date_Time(startDate));
                    ContentUris.appendId(builder, milliSecondsFrom_Date_Time(endDate));

                    Cursor cursor = getActivity().getContentResolver().query(builder.build(), projection, selection, selectionArgs, null);

                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            long eventId = cursor.getLong(0); // column 0 is the event id
                            Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
                            int rows = getActivity().getContentResolver().delete(deleteUri, null, null);
                            if (rows > 0) {
                                txt_add_calendar.setText(context.getResources().getString(R.string.txt_add_calendar));
                                txt_add_calendar.setBackgroundColor(ContextCompat.getColor(context, R.color.comm_Popup_Textcolor));
                                isEventAlreadyExist();
                            } else if (rows == 0) {
                                Toast.makeText(getActivity(), "Event Not Found", Toast.LENGTH_LONG).show();
                            }
                        }
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs on every return to the screen, for example after the calendar app closes. It relocks
     * the orientation, hides the permission layout and refreshes the calendar button label. It
     * also stores the orientation mode the image templates size themselves by, and shows the
     * calendar button only when the content is visible and calendar access is granted.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!hotwireUtil.isTablet(context)) {
            if (getActivity() != null) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            hotwireUtil.lockOrientation(getActivity());
        }
        syncPermissionButtons();
        isEventAlreadyExist();
        if (!hotwireUtil.getOrientLockStatus(context)) {
            cc.setorientatmode(((DashBoardInnerActivity) context).getorientfromactivity());
        } else {
            cc.setorientatmode(Configuration.ORIENTATION_PORTRAIT);
        }
        if (txt_add_calendar != null && linlayMain.getVisibility() == View.VISIBLE) {
            if (isCalendarPermission()) {
                txt_add_calendar.setVisibility(View.VISIBLE);
            } else {
                txt_add_calendar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Logs the current coordinates and passes a fixed coordinate pair to getAddress, which only
     * logs the result. It then opens a maps URL with the current latitude and longitude as both
     * start and destination. Any exception, including a failed geocoder lookup, is logged and
     * skips the maps launch.
     */
    private void openMaps() {
        try {
            if (getActivity() != null) {
                hotwireUtil.logs("analyse get current location ", String.valueOf(getLatitude()).concat("  ").concat(String.valueOf(getLongitude())));
                getAddress(17.240971, 78.429336);
                startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?" +
                                "saddr=" + getLatitude() + "," + getLongitude() + "&" +
                                "daddr=" + getLatitude() + "," + getLongitude())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Registers for network updates, reads that provider's last known location and, only if that
     * is null and GPS is on, tries the GPS provider the same way. It then calls openMaps. With
     * both providers off it returns the existing location unchanged. Missing permission makes
     * requestLocationUpdates throw, which is caught before openMaps runs.
     */
    public Location getLocation() {
        try {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // getting GPS status
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // getting network status
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (!isGPSEnabled && !isNetworkEnabled) {
                // no network provider is enabled
            } else {
                this.canGetLocation = true;
                checkPermission(1);
                // First get location from Network Provider
                locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        MIN_TIME_BW_UPDATES,
                        MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                if (locationManager != null) {
                    location = locationManager
                            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }
                }
                // if GPS Enabled get lat/long using GPS Services
                if (isGPSEnabled) {
                    if (location == null) {
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                MIN_TIME_BW_UPDATES,
                                MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                        if (locationManager != null) {
                            location = locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                            }
                        }
                    }
                }
                openMaps();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return location;
    }


    /**
     * Stop using GPS listener Calling this function will stop using GPS in your
     * app
     */
    public void stopUsingGPS() {
        // Unregisters this fragment from location updates; onStop calls it so updates do not
        // continue after the screen is hidden.
        if (locationManager != null) {
            locationManager.removeUpdates(Community_Event_Details.this);
        }
    }

    /**
     * Function to get latitude
     */
    public double getLatitude() {
        // Refreshes the stored latitude from the last location if there is one; otherwise returns
        // the previous value, 0.0 before any fix.
        if (location != null) {
            latitude = location.getLatitude();
        }
        // return latitude
        return latitude;
    }

    /**
     * Function to get longitude
     */
    public double getLongitude() {
        // Same rule as getLatitude for the longitude.
        if (location != null) {
            longitude = location.getLongitude();
        }
        // return longitude
        return longitude;
    }

    @Override
    public void onStop() {
        super.onStop();
        stopUsingGPS();
    }

    /**
     * Shows a dialog that cannot be dismissed by tapping outside. Its OK button switches the
     * calendar button to the remove label on the red background before closing.
     */
    private void showAlert() {
        if (context != null) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle(getResources().getString(R.string.txt_add_calendar_popup_msg));

            dialog.setCancelable(false);
            dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    txt_add_calendar.setText(context.getResources().getString(R.string.txt_remove_calendar));
                    txt_add_calendar.setBackgroundColor(ContextCompat.getColor(context, R.color.icon_red));
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }


    /**
     * Sets the calendar button to remove (red) when the device calendar has an instance titled
     * with the event name inside the event's window, and to add otherwise. Skipped for past events
     * and before the details are loaded. A missing read permission throws inside the query and is
     * caught, leaving the label unchanged.
     */
    private void isEventAlreadyExist() {
        try {
            if (!CMMSubMenuEvebtJsonObj.optBoolean("isPastEvent", false) && getActivity() != null && jsonObjectEvent != null) {
                checkPermission(0);
                if (jsonObjectEvent.has("data") && jsonObjectEvent.getString("data").length() > 0) {
                    JSONObject jobj = jsonObjectEvent.getJSONObject("data");
                    if (jobj != null && jobj.length() > 0) {
                        String[] projection = new String[]{CalendarContract.Events.TITLE};
                        String selection = "title = ?";
                        String selectionArgs[] = new String[]{jobj.getString("eventname")};
                        setCurrentDate(jobj);
                        Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
                        ContentUris.appendId(builder, milliSecondsFrom_Date_Time(startDateTime));
                        ContentUris.appendId(builder, milliSecondsFrom_Date_Time(endDateTime));
                        Cursor cursor = getActivity().getContentResolver().query(builder.build(), projection, selection, selectionArgs, null);
                        if (cursor != null) {
                            cursor.getCount();
                            hotwireUtil.logs("analyse count ", String.valueOf(cursor.getCount()));
                            cursor.moveToFirst();
                            if (cursor.getCount() > 0) {
                                // Each matching row sets the same label and colour, so one match
                                // or several give the same result; the loop only adds a log line
                                // per title.
                                do {
                                    txt_add_calendar.setText(context.getResources().getString(R.string.txt_remove_calendar));
                                    txt_add_calendar.setBackgroundColor(ContextCompat.getColor(context, R.color.icon_red));
                                    hotwireUtil.logs("analyse loop  ", cursor.getString(0));
                                } while (cursor.moveToNext());
                            } else {
                                txt_add_calendar.setText(context.getResources().getString(R.string.txt_add_calendar));
                                txt_add_calendar.setBackgroundColor(ContextCompat.getColor(context, R.color.comm_Popup_Textcolor));
                            }
                            cursor.close();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For non-past events, it may show the calendar permission prompt, then reads every calendar's
     * id and display name into local arrays and closes the cursor. A null cursor gives empty
     * arrays. A denied permission throws and is caught.
     */
    private void getCalendar() {
        try {
            if (getActivity() != null && !CMMSubMenuEvebtJsonObj.optBoolean("isPastEvent", false)) {
                checkPermission(0);
                Cursor cursor = null;
                ContentResolver contentResolver = getActivity().getContentResolver();
                Uri uri = Uri.parse("content://com.android.calendar/calendars");
                String[] calendarsProjection = new String[]{CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME};
                cursor = contentResolver.query(uri, calendarsProjection, null, null, null);
                if (cursor != null)
                    cursor.moveToFirst();
                // The array size comes from the cursor count, so the loop reads one row per
                // calendar after the earlier moveToFirst.
                String[] CalNames = new String[cursor != null ? cursor.getCount() : 0];
                if (cursor != null) {
                    int[] CalIds = new int[cursor.getCount()];
                    for (int i = 0; i < CalNames.length; i++) {
                        CalIds[i] = cursor.getInt(0);
                        CalNames[i] = cursor.getString(1);
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Mode 0 checks calendar access and mode 1 location access. The prompt appears only when both
     * permissions of the pair are denied, so either one granted is enough.
     */
    private void checkPermission(int pos) {
        if (getActivity() != null) {
            if (pos == 0) {// for calendar check
                if (
                        ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED &&
                                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    displayPermissionLayout(pos);
                }
            } else if (pos == 1) {// for location
                if ((ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) != PackageManager.PERMISSION_GRANTED &&
                        (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) != PackageManager.PERMISSION_GRANTED) {
                    if (getActivity() != null) {
                        displayPermissionLayout(pos);
                    }
                }
            }
        }
    }

    /**
     * Fills the prompt with the calendar or location texts. The calendar prompt becomes visible
     * only while the progress indicator is showing; the location prompt always does. "Not now"
     * hides the prompt along with the calendar or directions button that needs the denied access.
     * "Enable" requests the pair with request code 0 (calendar) or 101 (location) and hides the
     * prompt.
     */
    private void displayPermissionLayout(final int Position) {
        if (Position == 1) {
            mImgPermission.setImageResource(R.drawable.image_location_access);
            mTxtTitle.setText(context.getResources().getString(R.string.loc_access_title));
            mTxtMsg.setText(context.getResources().getString(R.string.loc_access_msg));
            mTxtOptionEnable.setText(context.getResources().getString(R.string.loc_access_enable));
        } else if (Position == 0) {
            mImgPermission.setImageResource(R.drawable.image_calendar_access);
            mTxtTitle.setText(context.getResources().getString(R.string.cal_access_title));
            mTxtMsg.setText(context.getResources().getString(R.string.cal_access_msg));
            mTxtOptionEnable.setText(context.getResources().getString(R.string.cal_access_enable));
        }
        if (getProgressVisibility() || Position == 1) {
            mPermissionLayout.setVisibility(View.VISIBLE);
        }
        mTxtOptionNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPermissionLayout.setVisibility(View.GONE);
                if (getActivity() != null) {
                    // The calendar check comes first, so when both are denied only the calendar
                    // button is hidden on this tap.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                        txt_add_calendar.setVisibility(View.GONE);

                    } else if (
                            (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) != PackageManager.PERMISSION_GRANTED &&
                                    (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) != PackageManager.PERMISSION_GRANTED) {
                        txt_directions.setVisibility(View.INVISIBLE);
                    }
                }

            }
        });
        mTxtOptionEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    if (Position == 0) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]
                                {Manifest.permission.WRITE_CALENDAR,
                                        Manifest.permission.READ_CALENDAR}, 0);
                    } else if (Position == 1) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]
                                {Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                    }
                }
                mPermissionLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Hides the prompt, then hides the calendar button if calendar access is fully denied.
     * Otherwise, if location is fully denied and the directions flag was set, it makes the
     * directions button invisible and clears the flag.
     */
    private void syncPermissionButtons() {
        mPermissionLayout.setVisibility(View.GONE);
        if (getActivity() != null) {
            if (
                    ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                txt_add_calendar.setVisibility(View.GONE);
            } else if ((ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) != PackageManager.PERMISSION_GRANTED &&
                    (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) != PackageManager.PERMISSION_GRANTED) {
                if (isDirectionClick) {
                    isDirectionClick = false;
                    txt_directions.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Keeps the orientation locked while paused: portrait on phones, the helper's lock on tablets.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!hotwireUtil.isTablet(context)) {
            if (getActivity() != null) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            hotwireUtil.lockOrientation(getActivity());
        }
    }

    /**
     * Puts the title back to the text derived from the no-events string before the next screen
     * shows, and keeps the orientation lock.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setTitle(context.getResources().getString(R.string.txt_no_events));
        if (!hotwireUtil.isTablet(context)) {
            if (getActivity() != null) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            hotwireUtil.lockOrientation(getActivity());
        }
    }

    /**
     * Reverse-geocodes one result and builds a multi-line address of country, code, admin area,
     * postal code, sub-admin area, locality and house number, which is only printed and logged.
     * Only IOException is caught here; an empty result list throws IndexOutOfBoundsException to
     * the caller.
     */
    public void getAddress(double lat, double lng) {
        List<Address> addresses;
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(lat, lng, 1);
            Address obj = addresses.get(0);
            String add = obj.getAddressLine(0);
            double latitude = obj.getLatitude();
            double longitude = obj.getLongitude();
            String SubAdminArea = obj.getSubAdminArea();
            String adAdminArea = obj.getAdminArea();
            add = add + "\n" + obj.getCountryName();
            add = add + "\n" + obj.getCountryCode();
            add = add + "\n" + obj.getAdminArea();
            add = add + "\n" + obj.getPostalCode();
            add = add + "\n" + obj.getSubAdminArea();
            add = add + "\n" + obj.getLocality();
            add = add + "\n" + obj.getSubThoroughfare();

            System.out.println("obj.getCountryName()" + obj.getCountryName());
            System.out.println("obj.getCountryCode()" + obj.getCountryCode());
            System.out.println("obj.getAdminArea()" + obj.getAdminArea());
            System.out.println("obj.getPostalCode()" + obj.getPostalCode());
            System.out.println("obj.getSubAdminArea()" + obj.getSubAdminArea());
            System.out.println("obj.getLocality()" + obj.getLocality());
            System.out.println("obj.getSubThoroughfare()" + obj.getSubThoroughfare());
            hotwireUtil.logs("analyse IGA", "Address" + add);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * True only when the event data has a non-empty eventAddress, city, state and zipcode. Any
     * missing part hides the directions button in LoadData.
     */
    private boolean getNavigationStatus(JSONObject data) {
        boolean isShow = false;
        try {

            if (data != null && data.length() > 0 && data.has("data")) {
                data = data.optJSONObject("data");
                if (data != null && data.length() > 0 && data.has("eventAddress")) {
                    String city = data.optString("city", "");
                    String state = data.optString("state", "");
                    String zipcode = data.optString("zipcode", "");
                    String streetAddress = data.optString("eventAddress", "");
                    hotwireUtil.logs(IDENTIFIER_TAG, " " + city + " " + state + "  " + streetAddress + " " + zipcode);
                    if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(state) && !TextUtils.isEmpty(zipcode) && !TextUtils.isEmpty(streetAddress)) {
                        isShow = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isShow;
    }

    /**
     * Builds the full address text in the same layout as LoadData and hands it to the Google Maps
     * app as a navigation query. With no event data or no eventAddress it shows the no-events
     * toast. If the launch itself throws after the address was built, the flag is already set, so
     * only the exception is logged.
     */
    private void openMapsDefault() {
        boolean isEventAdded = false;
        try {

            if (jsonObjectEvent != null && jsonObjectEvent.length() > 0 && jsonObjectEvent.has("data")) {
                JSONObject data = jsonObjectEvent.optJSONObject("data");
                if (data != null && data.length() > 0 && data.has("eventAddress")) {
                    String addressTotal = "";
                    if (data.optString("address2", "").equalsIgnoreCase("")) {
                        addressTotal = hotwireUtil.toTitleCase(data.optString("eventAddress", "")) + "\n"
                                + data.optString("city") + ", " + data.optString("state") + " " + data.optString("zipcode");
                    } else {
                        addressTotal = hotwireUtil.toTitleCase(data.optString("eventAddress",""))+"\n"+
                                data.optString("address2","")
                                +"\n"+data.optString("city")+", "+data.optString("state")+ " " +data.optString("zipcode");
                    }
                    if (hotwireUtil.isnotempty(addressTotal)) {
                        isEventAdded = true;
                        startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("google.navigation:q=" + addressTotal)).setPackage("com.google.android.apps.maps"));
                    }
                }
            }

            if (!isEventAdded) {
                hotwireUtil.showToast(context, context.getResources().getString(R.string.txt_no_events), Toast.LENGTH_LONG);
            }
        } catch (Exception e) {
            if (!isEventAdded) {
                hotwireUtil.showToast(context, context.getResources().getString(R.string.txt_no_events), Toast.LENGTH_LONG);
            }
            e.printStackTrace();
        }
    }


    /**
     * Also points context at the hosting activity. For the no-events string it splits on spaces
     * and shows the second word as the toolbar title, so "A B" shows "B". Any other title goes to
     * the parent activity's setTitle. Without a parent activity or action bar nothing changes.
     */
    private void setTitle(String title) {
        try {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (activity != null) {
                ActionBar actionbar = activity.getSupportActionBar();
                context = activity;
                if (actionbar != null && hotwireUtil.isnotempty(title)) {
                    if (title.equals(context.getResources().getString(R.string.txt_no_events))) {
                        String titles[] = context.getResources().getString(R.string.txt_no_events).split(" ");
                        if (titles.length > 0 && mParentActivity != null) {
                            mParentActivity.SetToolbarTitle(titles[1]);
                        }
                    } else if (mParentActivity != null) {
                        mParentActivity.setTitle(title);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On rotation it stores the new orientation mode and rebinds every page, so the template
     * builders recompute image heights. This happens only when the page list is visible and has at
     * least one child.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (relTemplate != null && relTemplate.getAdapter() != null && (relTemplate.getChildCount() > 0) && relTemplate.getVisibility() == View.VISIBLE) {
            if (!hotwireUtil.getOrientLockStatus(context)) {
                cc.setorientatmode(((DashBoardInnerActivity) context).getorientfromactivity());
            } else {
                cc.setorientatmode(Configuration.ORIENTATION_PORTRAIT);
            }
            relTemplate.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Final step of loading. It refreshes the calendar label, hides progress and shows the
     * content. Past events get the past layout and a heart unless they were unsaved here. Future
     * events get the full layout, with the calendar button only when permitted. The heart and
     * calendar button are hidden again once the end time has passed.
     */
    private void displayEvents() {
        isEventAlreadyExist();
        hideProgressDialog();
        linlayMain.setVisibility(View.VISIBLE);
        relException.setVisibility(View.GONE);
        if (CMMSubMenuEvebtJsonObj.optBoolean("isPastEvent", false)) {
            viewOne.setVisibility(View.GONE);
            mRelativePastEvent.setVisibility(View.VISIBLE);
            mRelativeFutureEvent.setVisibility(View.GONE);
            if (!isPastEventUnSaved) {
                mImgFavourite.setVisibility(View.VISIBLE);
            }

        } else {
            viewOne.setVisibility(View.VISIBLE);
            mRelativePastEvent.setVisibility(View.GONE);
            mRelativeFutureEvent.setVisibility(View.VISIBLE);
            mRelativeOuter.setVisibility(View.VISIBLE);
            mImgFavourite.setVisibility(View.VISIBLE);
            if (isCalendarPermission()) {
                txt_add_calendar.setVisibility(View.VISIBLE);
            }
            if (!eventTimeValidation()) {
                mImgFavourite.setVisibility(View.GONE);
                txt_add_calendar.setVisibility(View.GONE);

            }
        }

    }

    /**
     * Same layout rules as displayEvents without re-querying the device calendar; used after the
     * saved list reloads and when a save is refused for an ended event.
     */
    private void displaySaveEvents() {
        hideProgressDialog();
        linlayMain.setVisibility(View.VISIBLE);
        relException.setVisibility(View.GONE);
        if (CMMSubMenuEvebtJsonObj.optBoolean("isPastEvent", false)) {
            viewOne.setVisibility(View.GONE);
            mRelativePastEvent.setVisibility(View.VISIBLE);
            mRelativeFutureEvent.setVisibility(View.GONE);
            if (!isPastEventUnSaved) {
                mImgFavourite.setVisibility(View.VISIBLE);
            }

        } else {
            viewOne.setVisibility(View.VISIBLE);
            mRelativePastEvent.setVisibility(View.GONE);
            mRelativeFutureEvent.setVisibility(View.VISIBLE);
            mRelativeOuter.setVisibility(View.VISIBLE);
            mImgFavourite.setVisibility(View.VISIBLE);
            if (isCalendarPermission()) {
                txt_add_calendar.setVisibility(View.VISIBLE);
            }
            if (!eventTimeValidation()) {
                mImgFavourite.setVisibility(View.GONE);
                txt_add_calendar.setVisibility(View.GONE);

            }
        }

    }

    /**
     * Shown while a save or delete runs: progress on, and the content, heart and calendar button
     * hidden so nothing can be tapped until a result handler restores them.
     */
    private void displayProgress() {
        showProgressDialog(true);
        linlayMain.setVisibility(View.GONE);
        mRelativeOuter.setVisibility(View.GONE);
        relException.setVisibility(View.GONE);
        mImgFavourite.setVisibility(View.GONE);
        txt_add_calendar.setVisibility(View.GONE);

    }

    /**
     * Replaces the content with the exception area, which shows the no-data text when the details
     * request fails, and hides every action button.
     */
    private void displayError() {
        hideProgressDialog();
        relException.setVisibility(View.VISIBLE);
        linlayMain.setVisibility(View.GONE);
        mRelativeOuter.setVisibility(View.GONE);
        mImgFavourite.setVisibility(View.GONE);
        txt_add_calendar.setVisibility(View.GONE);
    }

    /**
     * The tag still holds the state from before the request: false means a save failed, true an
     * unsave. The matching message is shown, then the content is restored.
     */
    private void displaySaveEventError() {
        if (mImgFavourite.getTag() == Boolean.valueOf(false)) {
            hotwireUtil.showToast(context, context.getResources().getString(R.string.txt_save_event_error), 1);
        } else {
            hotwireUtil.showToast(context, context.getResources().getString(R.string.txt_delete_save_event_error), 1);
        }
        displayEvents();
    }

    /**
     * The tag is cast directly, so it must already be set; initViews sets it before any page is
     * bound. A saved event keeps its filled heart.
     */
    private void setBlackFavIcon() {
        isBlackIcon = true;
        if (!(Boolean) mImgFavourite.getTag()) {
            mImgFavourite.setImageResource(R.drawable.ic_heart_unfavorite_black);
        }
    }

    /**
     * True only when both read and write calendar access are granted and the event is not past,
     * using the isPastEvent field read in onCreateView.
     */
    private boolean isCalendarPermission() {
        return getActivity() != null && (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED && !isPastEvent);
    }

    /**
     * Combines EventDate with the start and end times into the "MM/dd/yyyy hh:mm aa" strings read
     * by addEventCalendar and isEventAlreadyExist. A missing time throws and keeps the previous
     * values.
     */
    private void setCurrentDate(JSONObject data) {
        try {
            if (data != null && data.length() > 0) {
                startDateTime = CMMSubMenuEvebtJsonObj.optString("EventDate", "").concat(" ").concat(data.getString("startTime"));
                endDateTime = CMMSubMenuEvebtJsonObj.optString("EventDate", "").concat(" ").concat(data.getString("endTime"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks across the pages, in order, for the first control whose type contains "I", and keeps
     * its sectionData as shortUrl. The plain break leaves the control loop and the labelled break
     * leaves the page loop once a URL is found. With a URL it goes on to GetShortURL; without one
     * it loads the data at once.
     */
    private void getImageUrlFromTemplate() {
        try {

            if (jsonObjectEvent != null && jsonObjectEvent.length() > 0 && jsonObjectEvent.has("data") && jsonObjectEvent.getString("data").length() > 0) {
                JSONObject jsonObject = jsonObjectEvent.getJSONObject("data");
                if (jsonObject != null && jsonObject.length() > 0 && jsonObject.has("templateId") && jsonObject.optString("templateId", "").length() > 0) {
                    if (jsonObject.has("calendarMobilePageList")) {
                        JSONArray calendarMobilePageList = jsonObject.optJSONArray("calendarMobilePageList");
                        if (calendarMobilePageList.length() > 0) {
                            JSONObject pageJsonObject;
                            JSONArray mobileControlsList = new JSONArray();
                            JSONObject channelsJsonObject;
                            outerloop:
                            for (int i = 0; i < calendarMobilePageList.length(); i++) {
                                pageJsonObject = calendarMobilePageList.getJSONObject(i);
                                if (pageJsonObject != null && pageJsonObject.length() > 0) {
                                    mobileControlsList = pageJsonObject.optJSONArray("mobileControlsList");
                                    if (mobileControlsList != null && mobileControlsList.length() > 0) {
                                        for (int j = 0; j < mobileControlsList.length(); j++) {
                                            channelsJsonObject = mobileControlsList.getJSONObject(j);
                                            if (channelsJsonObject != null && channelsJsonObject.length() > 0) {
                                                if (channelsJsonObject.optString("controlType").contains("I")) {
                                                    shortUrl = channelsJsonObject.optString("sectionData", "");
                                                    break;
                                                }
                                            }
                                        }

                                    }
                                }
                                if (hotwireUtil.isnotempty(shortUrl)) {
                                    break outerloop;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (hotwireUtil.isnotempty(shortUrl)) {
            try {
                new GetShortURL().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            loadData();
        }
    }

    /**
     * Tries to shorten shortUrl with the Bitly SDK, whose answer arrives through a callback. If
     * that callback reports status 200 with a link, shortUrl becomes the shortened link; otherwise
     * the error is logged and the original URL stays.
     */
    private class GetShortURL extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                Bitly.initialize(context, "YOUR_BITLY_ACCESS_TOKEN");
                Bitly.shorten(shortUrl, new Bitly.Callback() {
                    @Override
                    public void onResponse(Response response) {
                        if (response != null && response.getStatusCode() == 200 && response.getBitlink() != null) {
                            shortUrl = response.getBitlink();
                            hotwireUtil.logs("analyse Shorten URL ", String.valueOf(response.getBitlink()));
                        }
                    }

                    @Override
                    public void onError(com.bitly.Error error) {
                        hotwireUtil.logs("analyse error URL ", error.getErrorMessage());
                    }
                });
                hotwireUtil.logs("analyse short last  ", shortUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // The handler is created in onPostExecute on the main thread, so loadData runs
                // there 1000 ms later. The calendar description uses whatever shortUrl holds by
                // then. If posting fails, loadData runs at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 1000);

            } catch (Exception e) {
                loadData();
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the views from the stored details response, then shows them.
     */
    private void loadData() {

        LoadData(jsonObjectEvent);
        displayEvents();
    }

    /**
     * Sorts controls in ascending order of their "position" value; comparing boxed Integers avoids
     * the overflow a subtraction could cause.
     */
    private class OutcomeDescComparatortime implements Comparator<PastRecordingsModelData> {
        @Override
        public int compare(PastRecordingsModelData t1, PastRecordingsModelData t2) {
            return Integer.valueOf(t1.getRec_count()).compareTo(Integer.valueOf(t2.getRec_count()));
        }
    }

    /**
     * One item per entry of calendarMobilePageList. Holders are recycled, so each bind removes the
     * previous page's views before adding the new one.
     */
    private class CustomEventsAdapter extends RecyclerView.Adapter<CustomEventsAdapter.MyViewHolder> {
        final JSONArray data;


        private CustomEventsAdapter(final JSONArray DATA) {
            data = DATA;
        }

        @Override
        public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            final View view_layout = layoutInflater.inflate(R.layout.new_event_template_layout, parent, false);
            return new MyViewHolder(view_layout);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            try {
                DisplayMetrics metrics = new DisplayMetrics();
                if (getActivity() != null) {
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                }
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The page must be stored in the shared pages field before Template_selection
                // runs, because the template builders read the page from that field and not from a
                // parameter.
                pages = data.getJSONObject(position);
                holder.mView.removeAllViews();
                holder.mView.addView(Template_selection(container, position));
                holder.mView.setLayoutParams(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set outside the try, so even a page that failed to build is tagged with its
            // position.
            holder.mView.setTag(position);
        }


        @Override
        public int getItemCount() {
            return data.length();
        }

        /**
         * Holds the layout from new_event_template_layout that each page's template view is placed
         * into.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            final ConstraintLayout mView;

            public MyViewHolder(View calEvent) {
                super(calEvent);
                mView = calEvent.findViewById(R.id.mView);
            }
        }
    }
}
