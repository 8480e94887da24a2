/*
 * Collects the app's shared helpers behind one lazily created instance plus static methods. Login,
 * account-status and payment replies are copied field by field into HotwireSharedPreference and
 * common_class. Later checks such as token validity, service flags, portal type and equipment
 * status read those stores back, so the saving methods must run first for the checks to give
 * current answers. Set-top-box loading sends one device-list request per subscriber id, merges the
 * replies, saves the list and selected box, then broadcasts and asks the waiting screen to retry.
 * The rest are helpers for dates, phone numbers, money, dialogs, fragments, images and device
 * features.
 */
package com.cyvafen.fision.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.AppUpdateActivity;
import com.cyvafen.fision.activity.BaseActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.constant.Const;
import com.cyvafen.fision.database.EpgDatabase;
import com.cyvafen.fision.fragment.dashboard.CommunityFragment;
import com.cyvafen.fision.fragment.dashboard.CommunityFragmentV2;
import com.cyvafen.fision.fragment.dashboard.tivo.CommunityFragmentV3;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.DialogListItemClickListner;
import com.cyvafen.fision.interfaces.DialogOptionsInterface;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.interfaces.MyCustomDialogListener;
import com.cyvafen.fision.interfaces.SwapAccount;
import com.cyvafen.fision.model.DeviceModel;
import com.cyvafen.fision.model.StbModel;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.AccountStatusResponse;
import com.cyvafen.fision.response_models_v2.AccountSwitchResponse;
import com.cyvafen.fision.response_models_v2.ApiInfoResponse;
import com.cyvafen.fision.response_models_v2.GetDeviceListResponse;
import com.cyvafen.fision.response_models_v2.LoginResponse;
import com.cyvafen.fision.response_models_v2.PaymentAttributesData;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The app's central helper: dialogs, fragment transactions, session and account state saved from
 * the server's replies, connections to the DVR and community servers, and date, phone and money
 * formatting. One shared instance ({@link #getInstance()}) plus static helpers.
 */
public class HotwireUtil {

    private static final String TAG = "HotwireUtil";
    /**
     * Created on the first getInstance call and kept for the life of the process, so its fields
     * (flow names, progress dialog, indicator height) are shared by every screen that uses it.
     */
    private static HotwireUtil instance;

    /** Set while the bill history screen is open / was opened from billing info (DashBoardInnerActivity). */
    public static boolean IS_HISTORY_FRAGMENT_Active = false;
    /**
     * Only a public flag on the class; nothing in this class reads or writes it, so its meaning is
     * set by the screens that toggle it.
     */
    public static boolean IS_HISTORY_FRAGMENT_lAUNCHED = false;

    /** Local log files are written only when this is on; the release build leaves it off. */
    private static final boolean LOCAL_LOG = false;
    /** Seconds before the stored JWT expiry at which it counts as expired (as common_class.JwtTokenTimeOut). */
    static final long TOKEN_EXPIRY_MARGIN_MS = 60 * 1000;
    /** Customer care number used when the property gives none (the tree's own fallback number). */
    static final String DEFAULT_CUSTOMER_CARE_NUMBER = "5555550100";
    /** Query that opens the community menu call; the account id and "&langCode=..." follow. */
    private static final String COMMUNITY_MENU_PATH = "restService/mobile/v2/community?accountId=";
    /** Default community base, the one CommunityFragmentV2 writes when none is stored. */
    private static final String DEFAULT_COMMUNITY_BASE = "https://resiportal-api.example/residentialService/";
    /** Code of the app feature that switches the Android app off. */
    private static final String FEATURE_ANDROID_APP = "ANDROID_APP";
    /**
     * Request code sent with every device-list call in Load_STBList; the one-argument onSuccess
     * forwards with it so both success paths are counted the same way.
     */
    private static final int REQUEST_ID_STB_LIST = 4090;

    /** Choices of the DVR save dialogs; positions match the value lists the recording screens send. */
    public final CharSequence[] items_stop = {"At scheduled end time", "5 minutes after", "15 minutes after",
            "30 minutes after", "1 hour later", "2 hours later", "3 hours later"};
    /**
     * Two choices; their positions are the values the recording screens send back for the
     * show-type option.
     */
    public final CharSequence[] items_showtype = {"First run & rerun", "First run only"};
    /**
     * Position 0 keeps the recording until space is needed, position 1 until the user erases it.
     */
    public final CharSequence[] items_keep_manual = {"Keep until space is needed", "Keep until I erase"};
    /**
     * Points at the very same array object as items_keep_manual, so an edit to one of the elements
     * shows up in both.
     */
    public final CharSequence[] items_alert = items_keep_manual;
    /**
     * Positions 3 to 7 name one to five latest episodes; getepisodesInt_save turns those positions
     * into counts through EPISODE_NUMBERS.
     */
    public final CharSequence[] items_keep = {"All episodes until space is needed", "All episodes until I erase",
            "Latest episodes", "1 latest episodes", "2 latest episodes", "3 latest episodes", "4 latest episodes",
            "5 latest episodes"};
    /**
     * Units change part way: the first three entries are minutes, the last three hours. For
     * example getItemsInt_save(0) is 5 for "5 minutes after" and getItemsInt_save(3) is 1 for "1
     * hour later", so callers must know which unit applies.
     */
    private static final int[] ITEMS_STOP_NUMBERS = {5, 15, 30, 1, 2, 3};
    /**
     * Index 0 gives 1 episode and index 4 gives 5; any index outside 0 to 4 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] EPISODE_NUMBERS = {1, 2, 3, 4, 5};
    /**
     * Padding text used when a recording has none; it is a string because the padding values
     * travel as text.
     */
    public final String default_HardStartPadding = "0";
    /** Logos of the old canvas guide; none are served, so every channel draws without one. */
    public final ArrayList<String> availableChannelLogos = new ArrayList<>(Arrays.asList("", "", "", "", ""));
    /**
     * Written only through setcomm_indicator_height; as a public field of the shared instance it
     * holds the last height any screen set.
     */
    public int communityindicatorheight = 0;

    /**
     * Never null: setFlowName stores "" for null, so getFlowName callers can compare it without a
     * null check.
     */
    private String flowName = "";
    /**
     * Unlike flowName, stored exactly as given, so getPasswordFlow can return null.
     */
    private String passwordFlow = "";
    /**
     * At most one progress dialog is tracked; showProgressDialog closes the previous one before
     * replacing this reference.
     */
    private Dialog progressDialog;
    /**
     * Built once on the application context by picasso(Context) and reused for every load.
     */
    private static Picasso picasso;

    /**
     * Synchronized so two threads calling at once still get a single instance; there is no way to
     * reset it.
     */
    public static synchronized HotwireUtil getInstance() {
        if (instance == null) {
            instance = new HotwireUtil();
        }
        return instance;
    }

    // ---------------------------------------------------------------- logging and errors

    public void logs(String tag, String message) {
        // String.valueOf turns a null message into the text "null" before it reaches Log, which
        // does not accept a null message.
        Log.d(tag, String.valueOf(message));
    }

    public static boolean createLocalLog() {
        // Returns the compile-time switch, so writeLocalLog skips every file write in this build.
        return LOCAL_LOG;
    }

    public static void saveLogToLocal(Context context, String tag, String message) {
        // Both helpers share writeLocalLog and differ only in the file name inside the app's
        // private files directory.
        writeLocalLog(context, "application_log.txt", tag, message);
    }

    public static void saveGuideLogToLocal(Context context, String tag, String message) {
        writeLocalLog(context, "guide_log.txt", tag, message);
    }

    /**
     * Always writes to logcat first; the file append happens only when the switch is on and a
     * context is given, and any I/O error is logged rather than thrown to the caller.
     */
    private static void writeLocalLog(Context context, String file, String tag, String message) {
        Log.d(tag, String.valueOf(message));
        if (!createLocalLog() || context == null) {
            return;
        }
        // The true flag opens the file in append mode, so each call adds one timestamped line;
        // try-with-resources closes the writer even when the write fails.
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), file), true)) {
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())
                    + " " + tag + ": " + message + "\n");
        } catch (Exception e) {
            Log.e(TAG, "local log", e);
        }
    }

    /**
     * A null throwable is ignored; otherwise it goes to logcat and is recorded in Firebase
     * Crashlytics as a non-fatal issue, so callers can report a caught exception and carry on.
     */
    public static void recordException(Throwable throwable) {
        if (throwable != null) {
            Log.e(TAG, "recorded", throwable);
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
    }

    /**
     * Only eventName and value are forwarded; the value is sent under the parameter name "status".
     */
    public static void addFabricEvent(Activity activity, String userName, String eventName, String value) {
        FabricIOUtils.logCustomEvent(activity, eventName, "status", value);
    }

    // ---------------------------------------------------------------- strings

    public boolean isnotempty(String value) {
        // Whitespace-only text and the word null in any case (such as "NULL" sent by the server)
        // count as empty, alongside a real null.
        return value != null && !value.trim().isEmpty() && !value.equalsIgnoreCase("null");
    }

    public String capfirstletter(String value) {
        // Empty-looking input comes back unchanged (or "" for null) instead of being cased.
        if (!isnotempty(value)) {
            return value == null ? "" : value;
        }
        // Only the very first character is upper-cased and the whole rest lower-cased: "hELLO
        // wORLD" becomes "Hello world".
        return value.substring(0, 1).toUpperCase(Locale.US) + value.substring(1).toLowerCase(Locale.US);
    }

    /** Capitalises the first letter of every word. */
    public String capFirstLetterPositions(String value) {
        return toTitleCase(value);
    }

    /**
     * Any whitespace character starts a new word; other separators do not, so "mARY o'neil-smith"
     * becomes "Mary O'neil-smith". Null becomes "".
     */
    public String toTitleCase(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(value.length());
        boolean next = true;
        for (char c : value.toCharArray()) {
            if (Character.isWhitespace(c)) {
                next = true;
                out.append(c);
            } else if (next) {
                out.append(Character.toUpperCase(c));
                next = false;
            } else {
                out.append(Character.toLowerCase(c));
            }
        }
        return out.toString();
    }

    public static String makFirstLetterCaps(String value) {
        // Static route to the instance method, for callers that hold no HotwireUtil reference.
        return getInstance().capfirstletter(value);
    }

    public String ToUppercase(String value) {
        // Locale.US keeps the result the same on devices whose default locale changes letter cases
        // differently.
        return value == null ? "" : value.toUpperCase(Locale.US);
    }

    /** Appends the "-" that separates the margin values the old guide keeps in one string. */
    public String ConcatIfen(String value) {
        // "10" becomes "10-"; an empty-looking value gives "", so no lone dash is appended.
        return isnotempty(value) ? value + "-" : "";
    }

    public String removeCharacter(String value, String target, String replacement) {
        // Replaces every occurrence, not just the first; a null value gives "".
        return value == null ? "" : value.replace(target, replacement);
    }

    public String replaceWithEmpty(String value) {
        // Case-sensitive and also inside words: "Apt null" becomes "Apt", and "nullify" becomes
        // "ify". The result is then trimmed.
        return value == null ? "" : value.replace("null", "").trim();
    }

    /**
     * Searches from the start again after each replacement until the target no longer appears, so
     * "1-2-3" with "-" and "" becomes "123". Each replacement is a separate edit of the Editable,
     * made in place.
     */
    public static void replaceParticularChar(Editable editable, String target, String replacement) {
        int index;
        while ((index = editable.toString().indexOf(target)) >= 0) {
            editable.replace(index, index + target.length(), replacement);
        }
    }

    /**
     * Returns the last count characters, such as the final four digits of a card number; a shorter
     * value is returned whole and null gives "".
     */
    public String getStringFromLast(String value, int count) {
        if (value == null) {
            return "";
        }
        return value.length() <= count ? value : value.substring(value.length() - count);
    }

    public Spanned fromHtml(String html) {
        // Null becomes an empty Spanned; FROM_HTML_MODE_LEGACY separates block elements with blank
        // lines.
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    /** Repairs text whose UTF-8 bytes were read as Latin-1 ("CafÃ©" becomes "Café"); other text is returned as is. */
    public static String convertUTF8ToString(String value) {
        // Text that was read correctly is left untouched by two checks.
        if (value == null) {
            return null;
        }
        // A character above 0xFF cannot come from one Latin-1 byte, so the text was not misread
        // and is returned as it is.
        for (char c : value.toCharArray()) {
            if (c > 0xFF) {
                return value;
            }
        }
        // Each character is turned back into its byte and the bytes are decoded as UTF-8: "CafÃ©"
        // holds bytes C3 A9 for "Ã©", which decode to "é".
        String decoded = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        // A correctly read "Café" has the lone byte E9, which is not valid UTF-8 and decodes to
        // U+FFFD, so the original text is kept.
        return decoded.contains("\uFFFD") ? value : decoded;
    }

    public String customTextSizeWebContent(String html) {
        // Wraps the fragment in a full page with a fixed 15px body font; null gives an empty body.
        return "<html><head><style>body{font-size:15px;}</style></head><body>" + (html == null ? "" : html)
                + "</body></html>";
    }

    public String increaseFontSizeHtmlResponse(String html) {
        // Same wrapper as customTextSizeWebContent, but scales the WebView's default size to 120%
        // instead of fixing it.
        return "<html><head><style>body{font-size:120%;}</style></head><body>" + (html == null ? "" : html)
                + "</body></html>";
    }

    /** A retail customer's rate sheet holds no bulk (property-included) product. */
    public boolean isRetailCustomer(JSONObject ratesheetData) {
        // The rate sheet is an object of categories, each with an "items" array; the first item
        // with isBulk 1 ends the search. An empty sheet, or one whose categories lack items,
        // counts as retail. The sheet must not be null.
        for (String key : getJSONObjectKey(ratesheetData)) {
            JSONObject category = ratesheetData.optJSONObject(key);
            JSONArray items = category == null ? null : category.optJSONArray("items");
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null && item.optInt("isBulk", 0) == 1) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Copies the keys in the order the JSONObject's iterator returns them; the object must not be
     * null.
     */
    public List<String> getJSONObjectKey(JSONObject object) {
        List<String> keys = new ArrayList<>();
        Iterator<String> it = object.keys();
        while (it.hasNext()) {
            keys.add(it.next());
        }
        return keys;
    }

    /**
     * Returns a stateful filter for streams: the first element for each key passes and later ones
     * with an equal key are dropped. The set is concurrent so parallel streams can share it, and a
     * null key throws NullPointerException because such sets reject null.
     */
    public static <T> Predicate<T> distinctByKey(Function<? super T, ?> key) {
        Set<Object> seen = ConcurrentHashMap.newKeySet();
        return t -> seen.add(key.apply(t));
    }

    public static String getVerifiedOwnershipBy(int type) {
        // Unknown codes, including 0, map to "None".
        switch (type) {
            case 1: return "Mobile";
            case 2: return "Home";
            case 3: return "Email";
            case 4: return "PIN";
            default: return "None";
        }
    }

    public void setFlowName(String name) {
        // The name lives on the shared instance, so it stays set for later screens until something
        // sets it again.
        flowName = name == null ? "" : name;
    }

    public String getFlowName() {
        return flowName;
    }

    public void setPasswordFlow(String flow) {
        passwordFlow = flow;
    }

    public String getPasswordFlow() {
        return passwordFlow;
    }

    public String getSystemLanguage() {
        // Two-letter language code of the device's default locale, such as "en".
        return Locale.getDefault().getLanguage();
    }

    // ---------------------------------------------------------------- phone numbers

    /** The ten national digits of a US number: non-digits and a leading country code 1 removed. */
    private static String nationalDigits(String number) {
        // "+1 (555) 555-0100" loses its non-digits to give "15555550100", which is 11 digits
        // starting with 1, so the 1 is dropped to give "5555550100". Null gives "".
        String digits = number == null ? "" : number.replaceAll("[^0-9]", "");
        if (digits.length() == 11 && digits.startsWith("1")) {
            digits = digits.substring(1);
        }
        return digits;
    }

    /**
     * A US number in the form the app shows, stores and compares with its phone fields, "(555) 555-0100": non-digits
     * and a leading country code 1 removed; anything but ten digits comes back as its digits.
     */
    public static String getValidNumber(String number) {
        // Any count other than ten digits is not formatted: "12345" comes back as "12345" and null
        // as "".
        String d = nationalDigits(number);
        if (d.length() != 10) {
            return d;
        }
        // "5555550100" is split as 3, 3 and 4 digits into "(555) 555-0100".
        return "(" + d.substring(0, 3) + ") " + d.substring(3, 6) + "-" + d.substring(6);
    }

    public String removeNonNumericChars(String value) {
        return value == null ? "" : value.replaceAll("[^0-9]", "");
    }

    public String removeCountryCodeFromMobile(String number) {
        // Formatting twice changes nothing, because the second pass strips the result back to its
        // ten digits first.
        return formatNumbersAsCode(getValidNumber(number));
    }

    /** "(555) 555-0100" for ten digits; anything else comes back as its digits. */
    public static String formatNumbersAsCode(String number) {
        // Same result as getValidNumber; kept under this name for its callers.
        return getValidNumber(number);
    }

    public String formatToUsMobileNumberString(String number) {
        return formatNumbersAsCode(number);
    }

    /** FORMAT_TYPE_BRACE "(555) 555-0100", FORMAT_TYPE_DASH_SEPARATOR "555-555-0100", FORMAT_TYPE_START_ONE "1-555-555-0100". */
    public String formatCustomerCareNumber(String number, String formatType) {
        // With ten digits "5555550100", DASH_SEPARATOR gives "555-555-0100", START_ONE gives
        // "1-555-555-0100", and any other type, including null, falls through to the brace form.
        String d = nationalDigits(number);
        // Numbers that are not ten digits come back as bare digits whatever the type asked for.
        if (d.length() != 10) {
            return d;
        }
        String dashed = d.substring(0, 3) + "-" + d.substring(3, 6) + "-" + d.substring(6);
        if ("FORMAT_TYPE_DASH_SEPARATOR".equals(formatType)) {
            return dashed;
        } else if ("FORMAT_TYPE_START_ONE".equals(formatType)) {
            return "1-" + dashed;
        }
        return getValidNumber(d);
    }

    public String getCustomerCareNumber(Context context, String formatType) {
        // Always formats the fixed default number; the context argument is not read.
        return formatCustomerCareNumber(DEFAULT_CUSTOMER_CARE_NUMBER, formatType);
    }

    /** The property's sales number, or customer care when the property has none. */
    public String getSalesNumber(Activity activity) {
        // The stored sales number wins when it is not empty-looking; the result is always in brace
        // form.
        String sales = new HotwireSharedPreference(activity).getSalesPhoneNumber();
        return formatCustomerCareNumber(isnotempty(sales) ? sales : DEFAULT_CUSTOMER_CARE_NUMBER, "FORMAT_TYPE_BRACE");
    }

    // ---------------------------------------------------------------- card and money

    /** Groups a card number in fours: "4111111111111111" becomes "4111 1111 1111 1111". */
    public String insertSpace(String cardNumber) {
        // Existing whitespace is removed first so spaced input is regrouped rather than doubled;
        // the length is not checked, so a 15-digit number gives "3782 8224 6310 005".
        String digits = cardNumber == null ? "" : cardNumber.replaceAll("\\s", "");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
        }
        return out.toString();
    }

    /** Card expiry "MMyy", "MM/yy" or "yyyy-MM[-dd]" shown as "MM/yy". */
    public static String getCreditCardExpDate(String expiry) {
        if (expiry == null) {
            return "";
        }
        String value = expiry.trim();
        // ISO dates take month from characters 5–6 and the year's last two digits: "2027-09-30"
        // becomes "09/27".
        if (value.matches("\\d{4}-\\d{2}.*")) {
            return value.substring(5, 7) + "/" + value.substring(2, 4);
        }
        String digits = value.replaceAll("[^0-9]", "");
        // "0927" and "09/27" both reduce to four digits and become "09/27".
        if (digits.length() == 4) {
            return digits.substring(0, 2) + "/" + digits.substring(2);
        }
        // Six digits are read as MMyyyy: "092027" becomes "09/27".
        if (digits.length() == 6) {
            return digits.substring(0, 2) + "/" + digits.substring(4);
        }
        // Anything else comes back trimmed but otherwise unchanged.
        return value;
    }

    public String converToDecimal(double value) {
        // Always two decimals, no grouping: 3.5 becomes "3.50". DecimalFormat rounds with its
        // default half-even mode.
        return new DecimalFormat("0.00").format(value);
    }

    public static String formatNumber(double value) {
        // Grouped with two decimals: 1234.5 becomes "1,234.50".
        return new DecimalFormat("#,##0.00").format(value);
    }

    /** Whole dollars with thousands separators: "1234" becomes "1,234". */
    public String formatCurrencyToUS(String dollars) {
        try {
            // Only whole numbers parse; "12.50" fails and comes back unchanged, and null comes
            // back as null through the catch.
            return new DecimalFormat("#,##0").format(Long.parseLong(dollars.trim()));
        } catch (Exception e) {
            return dollars;
        }
    }

    /** "-12.00" becomes "-$12.00", "12.00" becomes "$12.00". */
    public String alignMinusSign(Activity activity, String amount) {
        // The currency sign comes from the string resource, so it follows the app's resources
        // rather than the device locale.
        String dollar = activity.getString(R.string.dollar_sign);
        // Moves the minus in front of the sign so negatives read "-$12.00" rather than "$-12.00".
        if (amount != null && amount.startsWith("-")) {
            return "-" + dollar + amount.substring(1);
        }
        return dollar + amount;
    }

    /** Cuts the amount to the given number of decimals, without rounding. */
    public String filter(String amount, int decimals) {
        // Values without a dot, and null, are returned as given.
        if (amount == null || !amount.contains(".")) {
            return amount;
        }
        int dot = amount.indexOf('.');
        // "12.3456" with 2: the dot is at 2, the cut at 5, giving "12.34". "12.3" with 2 stays
        // "12.3" (no padding), and 0 decimals leaves "12." with its dot.
        return amount.substring(0, Math.min(amount.length(), dot + 1 + decimals));
    }

    // ---------------------------------------------------------------- date and time

    private static String reformat(String value, String from, String to, TimeZone fromZone, TimeZone toZone) {
        // Shared converter for the date helpers below. Null stays null, and text that does not
        // parse comes back unchanged with a warning, so callers see the raw value rather than an
        // error. An invalid pattern is not caught and throws IllegalArgumentException.
        if (value == null) {
            return null;
        }
        try {
            // New formatters on every call, because SimpleDateFormat keeps parse state and must
            // not be shared across threads.
            SimpleDateFormat in = new SimpleDateFormat(from, Locale.US);
            in.setTimeZone(fromZone);
            SimpleDateFormat out = new SimpleDateFormat(to, Locale.US);
            out.setTimeZone(toZone);
            // Parsing stops once the pattern is satisfied, so extra characters after it are
            // ignored.
            return out.format(in.parse(value.trim()));
        } catch (ParseException e) {
            Log.w(TAG, "date " + value + " not " + from);
            return value;
        }
    }

    private static String reformat(String value, String from, String to) {
        // Both zones are the device zone, so only the layout changes, not the clock time.
        return reformat(value, from, to, TimeZone.getDefault(), TimeZone.getDefault());
    }

    /** Strips a "Z" or ".sss" from an ISO date-time; "2024-01-05T10:30:00.000Z" becomes "2024-01-05T10:30:00". */
    private static String isoBody(String value) {
        // A space is turned into 'T' first, so "2024-01-05 10:30:00" is read like an ISO value.
        // The value must not be null; the public callers check for null before calling.
        String v = value.trim().replace(' ', 'T');
        if (v.endsWith("Z")) {
            v = v.substring(0, v.length() - 1);
        }
        int dot = v.indexOf('.');
        // Cutting at the first dot drops fractional seconds, which the callers' patterns do not
        // include.
        return dot > 0 ? v.substring(0, dot) : v;
    }

    /** DVR UTC time "2024-01-05T18:30:00Z" to local "2024-01-05T13:30:00". */
    public String COnvertUTCtoLocalTime(String utc) {
        // Returns null for null, unlike convertUTCTimeToLocalTime which returns "".
        if (utc == null) {
            return null;
        }
        // The output has no 'Z', so it can be passed straight to milliseconds_from_date_TIME,
        // which reads it in the device zone.
        return reformat(isoBody(utc), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss",
                TimeZone.getTimeZone("UTC"), TimeZone.getDefault());
    }

    /** Local "2024-01-05T13:30:00Z" (the Z is written by the callers) to UTC "2024-01-05T18:30:00Z". */
    public String COnvertLocaltoUTCTime(Context context, String local) {
        if (local == null) {
            return null;
        }
        // Any trailing Z is stripped, the value is read in the device zone, and a literal 'Z' is
        // added back after converting to UTC. The context is not read.
        return reformat(isoBody(local), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss'Z'",
                TimeZone.getDefault(), TimeZone.getTimeZone("UTC"));
    }

    /** Server UTC "yyyy-MM-dd HH:mm:ss" (or ISO) shown as local "MM/dd/yyyy hh:mm a". */
    public static String convertUTCTimeToLocalTime(String utc) {
        // Example with the device 5 hours behind UTC: "2024-01-05 18:30:00" becomes
        // "2024-01-05T18:30:00" and then "01/05/2024 01:30 PM". Unreadable input comes back in its
        // cleaned form, with 'T' and without 'Z'.
        if (utc == null) {
            return "";
        }
        return reformat(isoBody(utc), "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy hh:mm a",
                TimeZone.getTimeZone("UTC"), TimeZone.getDefault());
    }

    /** A UTC time written in {@code format} converted to local time in the same format. */
    public static String convertUTCtoLocal(String utc, String format) {
        // No isoBody cleaning here, so the text must match format exactly, 'Z' and fractions
        // included.
        return reformat(utc, format, format, TimeZone.getTimeZone("UTC"), TimeZone.getDefault());
    }

    /** "yyyy-MM-dd" to "MM/dd/yyyy". */
    public static String mmddyyformatWitSlash(String date) {
        // "2024-03-04" becomes "03/04/2024"; the device zone is used on both sides.
        return reformat(date, "yyyy-MM-dd", "MM/dd/yyyy");
    }

    /** "MM/dd/yyyy HH:mm[:ss]" to "MM/dd/yyyy hh:mm a". */
    public static String mmddyyampmformatWitSlash(String dateTime) {
        // The colon count picks the pattern: "03/04/2024 14:05:30" has three parts and uses
        // seconds, "03/04/2024 14:05" has two; both give "03/04/2024 02:05 PM".
        String pattern = dateTime != null && dateTime.trim().split(":").length > 2 ? "MM/dd/yyyy HH:mm:ss" : "MM/dd/yyyy HH:mm";
        return reformat(dateTime, pattern, "MM/dd/yyyy hh:mm a");
    }

    public static String dateFormatter(String date, String from, String to) {
        // A layout change within the device zone; unreadable input comes back unchanged.
        return reformat(date, from, to);
    }

    public String scheduledDate(String date, String from, String to) {
        return reformat(date, from, to);
    }

    public static String getTodayDate() {
        // Formatted in the device zone at the moment of the call.
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());
    }

    public String getCurrentDate() {
        return getCurrentDate(System.currentTimeMillis());
    }

    public String getCurrentDate(long millis) {
        // Locale.US keeps digits and month names the same on every device language.
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date(millis));
    }

    public String getCurrentDateTime() {
        // Same layout as the appointment times, so the result can be compared or parsed with the
        // same pattern.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public String getDateFromMilli(long millis) {
        // No zone mark: the text is local time, the form milliseconds_from_date_TIME reads back.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date(millis));
    }

    public String getDateFromMilliCustomFormat(long millis) {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date(millis));
    }

    public String getDateFromMilliFormat(long millis, String format) {
        return new SimpleDateFormat(format, Locale.US).format(new Date(millis));
    }

    public String getMonthName(int month) {
        // Months are 1-based: 3 gives "Mar"; anything outside 1 to 12 gives "".
        String[] names = new java.text.DateFormatSymbols(Locale.US).getShortMonths();
        return month >= 1 && month <= 12 ? names[month - 1] : "";
    }

    /** Recording dates: "yyyy-MM-dd" to "MM/dd/yyyy", the form the day labels read back. */
    public String getdate_customformat(String date, Context context) {
        // The context is not read; unreadable dates come back unchanged.
        return reformat(date, "yyyy-MM-dd", "MM/dd/yyyy");
    }

    public String getdate_customformat11(String date, Context context) {
        return reformat(date, "yyyy-MM-dd", "MM/dd/yyyy");
    }

    /** "MM/dd/yyyy" to "EEE, MMM dd". */
    public String getdate_customformat1(String date, Context context) {
        // "03/04/2024" becomes "Mon, Mar 04".
        return reformat(date, "MM/dd/yyyy", "EEE, MMM dd");
    }

    public String getdate_customformat_mmdd(String date, Context context) {
        // "2024-03-04" becomes "03/04".
        return reformat(date, "yyyy-MM-dd", "MM/dd");
    }

    public String getdate_customformatWitSlash(String date) {
        // "2024-03-04" becomes "03/04/24", with a two-digit year.
        return reformat(date, "yyyy-MM-dd", "MM/dd/yy");
    }

    public String getdate_customformatInEnglish(String date) {
        // "2024-03-04" becomes "March 04, 2024", with English month names whatever the device
        // language.
        return reformat(date, "yyyy-MM-dd", "MMMM dd, yyyy");
    }

    /** "Today", "Yesterday" or "Tomorrow" for a "MM/dd/yyyy" date, otherwise null. */
    public String get_today_yes_tomor_fromdate(String date, Context context) {
        if (date == null) {
            return null;
        }
        // The input must be zero-padded like the formatter's output: "3/4/2024" never matches
        // "03/04/2024".
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Calendar day = Calendar.getInstance();
        for (int offset = -1; offset <= 1; offset++) {
            // Each offset is taken from a clone of the same "now", so the three dates are
            // consecutive days even across midnight.
            Calendar c = (Calendar) day.clone();
            c.add(Calendar.DAY_OF_YEAR, offset);
            if (format.format(c.getTime()).equals(date.trim())) {
                // Offset -1 is yesterday, 0 today and 1 tomorrow; any other date falls through to
                // null.
                return offset == 0 ? "Today" : offset < 0 ? "Yesterday" : "Tomorrow";
            }
        }
        return null;
    }

    /** "HH:mm" to "h:mm AM". */
    public String convert24to12hrformat(String time, Context context) {
        // "14:05" becomes "2:05 PM"; unreadable text comes back unchanged.
        return reformat(time, "HH:mm", "h:mm a");
    }

    /**
     * Keeps only the first two colon-separated parts: "14:05:30" becomes "14:05" and
     * "2024-01-05T14:05:30" becomes "2024-01-05T14:05". Text without a colon is returned whole.
     */
    public String splitDate(String time) {
        if (time == null) {
            return "";
        }
        String[] parts = time.split(":");
        return parts.length >= 2 ? parts[0] + ":" + parts[1] : time;
    }

    /** Today's date at the given "HH:mm" (or "hh:mm a") time, in milliseconds. */
    public long millisecondsHHMM(String time, Context context) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // The patterns are tried in order with strict field checking and the first success wins;
        // "14:05" gives today at 14:05 in the device zone.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd hh:mm a"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
                f.setLenient(false);
                return f.parse(today + " " + time.trim()).getTime();
            } catch (Exception ignored) {
                // try the next pattern
            }
        }
        // Null or unreadable time ends here as 0, since every attempt fails inside the loop.
        return 0;
    }

    /** Local "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-ddTHH:mm:ss" in milliseconds; 0 when unreadable. */
    public long milliseconds_from_date_TIME(String dateTime, Context context) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            // Both the space and the 'T' forms pass through isoBody, and the result is read in the
            // device zone; null or unreadable text gives 0.
            return f.parse(isoBody(dateTime)).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public long milliSecondsFrom_Date_Time(String dateTime, String format) {
        try {
            // 0 on any failure, including a null date or format, so callers cannot tell a failure
            // from the epoch itself.
            return new SimpleDateFormat(format, Locale.US).parse(dateTime).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public long millisecondsFrom_Date_Time(String dateTime, String format) {
        // Same as milliSecondsFrom_Date_Time; only the letter case of the name differs.
        return milliSecondsFrom_Date_Time(dateTime, format);
    }

    /** A community page is shown when today lies between its "startdate" and "enddate" (either may be absent). */
    public boolean millisecondsFromDateTimeCustomFormat(JSONObject page, SimpleDateFormat format) {
        // Formatting and re-parsing now cuts it to the format's precision, so with "MM/dd/yyyy"
        // now becomes today's midnight.
        String today = format.format(new Date());
        try {
            long now = format.parse(today).getTime();
            String start = page.optString("startdate", "");
            String end = page.optString("enddate", "");
            // A start later than today hides the page. Example: today 03/04/2024, start
            // "03/05/2024", hidden.
            if (isnotempty(start) && format.parse(start).getTime() > now) {
                return false;
            }
            // The end day is inclusive: an end of "03/04/2024" equals now and still shows the
            // page. A missing end never hides it.
            return !isnotempty(end) || format.parse(end).getTime() >= now;
        } catch (Exception e) {
            // Unparseable dates, or a null page, leave the page shown.
            return true;
        }
    }

    public boolean isUtcGreaterCurrentTime(Context context, String utc) {
        // The UTC time is moved to local text and read back as milliseconds; an unreadable time
        // gives 0, so the result is false.
        return milliseconds_from_date_TIME(COnvertUTCtoLocalTime(utc), context) > System.currentTimeMillis();
    }

    /** Minutes between two times. */
    public int diffInTimes(long later, long earlier) {
        // Integer division truncates: 89 999 ms is 1 minute, and the result is negative when later
        // is before earlier.
        return (int) ((later - earlier) / 60000);
    }

    /** Start of today. */
    public long getMidNighttime() {
        // Local midnight in the device zone, not UTC midnight.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Drops seconds and milliseconds. */
    public long roundOff(long millis) {
        // 125 000 ms becomes 120 000 ms, the start of its minute.
        return millis - millis % 60000;
    }

    /** End of the guide data that is kept: 24 hours from now. */
    public static long getMaxTime() {
        // Counted from now, not from midnight, so the window moves with each call.
        return System.currentTimeMillis() + 24L * 60 * 60 * 1000;
    }

    /** Rounds up to the next half hour (unchanged when already on one). */
    public long endMilliNearestRound(long millis) {
        // 10:17:45 drops to 10:17:00, which is not on a slot, so the result is 10:00 + 30 min =
        // 10:30. 10:30:20 drops to 10:30:00 and stays. Slots are counted from the epoch, in UTC.
        long slot = 30L * 60 * 1000;
        long floor = millis - millis % 60000;
        return floor % slot == 0 ? floor : floor - floor % slot + slot;
    }

    // Appointment times come as "yyyy-MM-dd HH:mm:ss".
    private static final String APPT = "yyyy-MM-dd HH:mm:ss";

    public Date getAppointmentDate(String dateTime) {
        try {
            // Only the first ten characters, the date part, are read, giving local midnight of
            // that day; shorter or unreadable text gives null.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dateTime.trim().substring(0, 10));
        } catch (Exception e) {
            return null;
        }
    }

    public String getDayOfWeek(String dateTime) {
        // Full English weekday, such as "Monday", from an appointment time.
        return reformat(dateTime, APPT, "EEEE");
    }

    public String getAppointmentDateString(String dateTime) {
        // "2024-03-04 10:00:00" becomes "March 04, 2024".
        return reformat(dateTime, APPT, "MMMM dd, yyyy");
    }

    /** The same texts from a date written in {@code format} (the trouble-call slots give "yyyy-MM-dd"). */
    public String getDayOfWeek(String dateTime, String format) {
        return reformat(dateTime, format, "EEEE");
    }

    public String getAppointmentDateString(String dateTime, String format) {
        return reformat(dateTime, format, "MMMM dd, yyyy");
    }

    public String scheduledDateAndTime(String dateTime) {
        // "2024-03-04 10:00:00" becomes "Monday, March 04, 2024".
        return reformat(dateTime, APPT, "EEEE, MMMM dd, yyyy");
    }

    public String scheduledFromToTime(String from, String to, boolean lowerCase) {
        return scheduledFromToTime(from, to, lowerCase, APPT);
    }

    /** "10:00 AM - 12:00 PM" from two times written in {@code format}. */
    public String scheduledFromToTime(String from, String to, boolean lowerCase, String format) {
        // Each half is converted on its own; a half that does not parse appears as its raw text.
        String text = reformat(from, format, "hh:mm a") + " - " + reformat(to, format, "hh:mm a");
        // Lower-casing affects the whole text: "10:00 am - 12:00 pm".
        return lowerCase ? text.toLowerCase(Locale.US) : text;
    }

    public String scheduledFromAndTime(String from, String to, boolean lowerCase) {
        // Same times joined by " to ", which formatScheduledDateAndTime relies on to keep its own
        // " - " as the only dash.
        return scheduledFromToTime(from, to, lowerCase).replace(" - ", " to ");
    }

    /** "Monday, March 04 - 10:00 AM to 12:00 PM": date and time halves joined by " - ". */
    public String formatScheduledDateAndTime(String start, String due) {
        // Start "2024-03-04 10:00:00" and due "2024-03-04 12:00:00" give "Monday, March 04 - 10:00
        // AM to 12:00 PM".
        return reformat(start, APPT, "EEEE, MMMM dd") + " - " + scheduledFromAndTime(start, due, false);
    }

    // ---------------------------------------------------------------- screen metrics

    private static DisplayMetrics metrics() {
        // Resources.getSystem() describes the whole display, ignoring any per-activity or
        // per-window configuration; getwidth(Context) uses the context's own metrics instead.
        return android.content.res.Resources.getSystem().getDisplayMetrics();
    }

    public static int getWidth() {
        return metrics().widthPixels;
    }

    public static int getHeight() {
        return metrics().heightPixels;
    }

    public static int getwidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 16:9 height for the full screen width. */
    public static int getAspectHeight(Context context) {
        // 0.5625 is 9/16: a width of 1080 px gives 607 (607.5 truncated).
        return (int) (getwidth(context) * 0.5625);
    }

    /** Width the guide may still draw: the wanted width, capped at what is left of maxWidth. */
    public static double checkAvialbalewidthEPG(double used, double wanted, double maxWidth) {
        // Example: maxWidth 1000, used 900, wanted 300 gives 100; once used passes maxWidth the
        // result is 0, never negative.
        double left = maxWidth - used;
        return Math.max(0, Math.min(wanted, left));
    }

    /** Minutes of a 60-minute slot still free: the wanted minutes, capped at what is left. */
    public int checkAvialbalewidth(int used, int wanted) {
        // Used 45, wanted 30 gives 15; used 60 or more gives 0.
        return Math.max(0, Math.min(wanted, 60 - used));
    }

    /** Layout weight (and width share) of a programme cell: its minutes, never negative. */
    public int setweight(int minutes) {
        // Negative durations, such as a programme already ended, become 0 so the cell takes no
        // space.
        return Math.max(0, minutes);
    }

    /** Lets the time-left text take the space the time-slot text does not need. */
    public void setWeight(TextView first, TextView second) {
        // Width 0 with weight 1 makes the first view take whatever the wrapped second view leaves.
        first.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        second.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public boolean isTablet(Context context) {
        // LARGE and XLARGE screen-size buckets both count as tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Tablet test by the smallest width (600 dp and up). */
    public boolean isTabletSample1(Context context) {
        // Uses the smallest width in dp, which does not change with rotation.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public String getDeviceDensityString(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        // Checked from highest to lowest so each density falls into the first bucket it reaches;
        // anything below hdpi is reported as "mdpi".
        if (dpi >= DisplayMetrics.DENSITY_XXXHIGH) return "xxxhdpi";
        if (dpi >= DisplayMetrics.DENSITY_XXHIGH) return "xxhdpi";
        if (dpi >= DisplayMetrics.DENSITY_XHIGH) return "xhdpi";
        if (dpi >= DisplayMetrics.DENSITY_HIGH) return "hdpi";
        return "mdpi";
    }

    public void setcomm_indicator_height(int height) {
        communityindicatorheight = height;
    }

    /**
     * A list without an adapter is left alone.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int total = 0;
        // Rows are measured against the list's current width, so the list should already have been
        // laid out.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        for (int i = 0; i < adapter.getCount(); i++) {
            // A fresh view is created for every row, with no recycling, so the cost grows with the
            // item count.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: 5 rows with 2 px dividers add 8 px.
        params.height = total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    public static void addRecyclerAnimation(RecyclerView recyclerView) {
        // Replaces whatever animator the RecyclerView had with the default one.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    // ---------------------------------------------------------------- session and account state

    /** The JWT is usable while its saved expiry is more than a minute away. */
    public boolean isTokenValid(HotwireSharedPreference sharedPreference) {
        // The margin is 60 000 ms: with expiry at 12:00:00, a check at 11:59:30 already counts as
        // expired, so a refresh is due a minute early. An empty-looking token is never valid.
        return isnotempty(sharedPreference.getAccessToken())
                && System.currentTimeMillis() < sharedPreference.getAccessTokenExp() - TOKEN_EXPIRY_MARGIN_MS;
    }

    /** Expiry time in epoch milliseconds for an expires_in given in seconds; now when unreadable. */
    static long tokenExpiryMillis(String expiresInSeconds, long now) {
        // "3600" at now N gives N + 3 600 000. Null or non-numeric text gives now, which
        // isTokenValid then treats as expired.
        try {
            return now + Long.parseLong(expiresInSeconds.trim()) * 1000L;
        } catch (Exception e) {
            return now;
        }
    }

    private static boolean isOne(String flag) {
        // Accepts "1" and "true" in any case; null, "0" and padded text such as " 1" are false.
        return "1".equals(flag) || "true".equalsIgnoreCase(flag);
    }

    /**
     * Keeps nulls out of the stored text values.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /** Saves the session and profile a login (or token refresh, or account switch) returned. */
    public void saveUserDetailsToSharedPrefs(LoginResponse.Data data, HotwireSharedPreference sp, Context context) {
        // The token and its expiry are saved first, then the login flag. The data argument must
        // not be null.
        sp.setAccessToken(data.getAccess_token());
        sp.setAccessTokenExp(tokenExpiryMillis(data.getExpires_in(), System.currentTimeMillis()));
        sp.setLoginStatus(true);
        // The stored language is replaced only when the reply carries one.
        if (data.getLanguage() != null) {
            sp.setLanguage(data.getLanguage());
        }
        LoginResponse.User user = data.getUser();
        // Each section is written only when present, so a reply that lacks one keeps the values
        // stored from an earlier reply.
        if (user != null) {
            sp.setUserId(user.getId());
            sp.setUserName(user.getUsername());
            // A missing user key keeps the stored one.
            if (user.getUserKey() != null) {
                sp.setUserkey(user.getUserKey());
            }
            sp.setFirstName(user.getFirstName());
            sp.setMiddleName(user.getMiddleInitial());
            sp.setLastName(user.getLastName());
            sp.setDisplayName(user.getDisplayName());
            sp.setEmail(orEmpty(user.getEmail()));
            sp.setPhone(orEmpty(user.getMobilePhone()));
            sp.setHomePhone(orEmpty(user.getHomePhone()));
            // Verification and notification flags arrive as text and are stored as booleans
            // through isOne.
            sp.setEmailVerificationStatus(isOne(user.getEmailVerified()));
            sp.setPhoneVerificationStatus(isOne(user.getMobilePhoneVerified()));
            sp.setNotificationStatus(isOne(user.getPushNotificationEnabled()));
            sp.setLastPasswordResetTime(orEmpty(user.getLastPasswordReset()));
            sp.setUserProfilePic(orEmpty(user.getProfilePicPathName()));
        }
        LoginResponse.UserPreflight preflight = data.getUserPreflight();
        if (preflight != null) {
            sp.setTosAcceptance(isOne(preflight.getTosAccepted()));
            sp.setPpAcceptance(isOne(preflight.getPpAccepted()));
        }
        LoginResponse.CustomerData customer = data.getCustomerData();
        if (customer != null) {
            // The customer's last name is written through two separate setters, setCustomerLName
            // and setCustomerLastName.
            sp.setCustomerNumber(customer.getEbsCustomerId());
            sp.setSiteId(customer.getEbsSiteId());
            sp.setCustomerFName(customer.getFirstName());
            sp.setCustomerMName(customer.getMiddleInitial());
            sp.setCustomerLName(customer.getLastName());
            sp.setCustomerLastName(customer.getLastName());
            sp.setCustomerBusinessName(orEmpty(customer.getBusinessName()));
            sp.setCustomerEmail(customer.getEmail());
            sp.setCustomerMobile(customer.getMobilePhone());
            sp.setCustomerHomeNumber(customer.getHomePhone());
            // The PIN and security-question flags are kept twice: as booleans via isOne and as the
            // raw reply value.
            sp.setPINCreatedStatus(isOne(customer.getHasPin()));
            sp.setHasPin(customer.getHasPin());
            sp.setSecurityQuestionStatus(isOne(customer.getHasSecurityQuestion()));
            sp.setHasSecurityQuestion(customer.getHasSecurityQuestion());
            sp.setStatusCode(orEmpty(customer.getStatus()));
            sp.setStatusDescription(orEmpty(customer.getStatusDesc()));
            sp.setHasStatement(customer.getHasStatement());
            sp.setPaperlessBillingStatus(isOne(customer.getPaperlessActive()));
            // Payment flags are nested in the customer data and saved with the same helper the
            // payment screens use.
            if (customer.getPaymentAttributesData() != null) {
                savePaymentAttributeData(customer.getPaymentAttributesData(), sp);
            }
        }
        LoginResponse.PropertyData property = data.getPropertyData();
        if (property != null) {
            sp.setPropertyName(orEmpty(property.getName()));
            sp.setCommunity(orEmpty(property.getName()));
            sp.setMsaPropertyId(property.getMsaPropertyId());
            sp.setApiPropertyId(property.getApiPropertyId());
            sp.setManagerName(orEmpty(property.getManagerName()));
            sp.setBackgroundPicUrl(orEmpty(property.getPhotoMedia()));
            sp.setOutage(orEmpty(property.getOutage()));
            sp.setOfficePhoneNumber(orEmpty(property.getOfficePhoneNumber()));
            sp.setSalesPhoneNumber(orEmpty(property.getSalesPhoneNumber()));
            // The whole property section is also kept as JSON for screens that need fields not
            // stored separately.
            sp.setPropertyObject(new Gson().toJson(property));
            String platform = property.getCommunityPortalPlatform();
            // A blank platform is stored as "MR", the default communityPortalType also falls back
            // to.
            sp.setCommunityPortalPlatform(isnotempty(platform) ? platform : "MR");
            if (property.getPropertyLaunchData() != null) {
                sp.setSurveySchedulingNumber(orEmpty(property.getPropertyLaunchData().getSurveySchedulingNumber()));
            }
            if (property.getPropertyServiceData() != null) {
                sp.setHasRuckusOneInternet(orEmpty(property.getPropertyServiceData().getHasRuckusOneInternet()));
            }
        }
        LoginResponse.SiteData site = data.getSiteData();
        if (site != null) {
            sp.setMduId(orEmpty(site.getMduId()));
            sp.setPropertyAddressId(orEmpty(site.getAddressId()));
            sp.setDivisionCode(orEmpty(site.getDivisionCode()));
            // A missing house info code keeps the stored one, which the equipment status checks
            // read.
            if (site.getHouseInfoCode() != null) {
                sp.setHouseInfoCode(site.getHouseInfoCode());
            }
            sp.setHouseInfoDesc(orEmpty(site.getHousInfoDesc()));
        }
        LoginResponse.UserAccount account = data.getUserAccount();
        if (account != null) {
            sp.setHeadOfHousehold(account.getHeadOfHousehold());
            LoginResponse.AccountServiceData services = account.getAccountServiceData();
            // Subscriber ids and the DVR and IPTV flags are kept in common_class, a separate store
            // from sp.
            common_class cc = new common_class(context);
            // The ids are saved even when the service data is absent, so equipment checks still
            // see them.
            saveMrSubscriberIds(cc, account.getMrSubscriberId());
            if (services != null) {
                sp.setHasFisionTV(orEmpty(services.getHasFisionTV()));
                sp.setHasFisionTVPlus(orEmpty(services.getHasFisionTVPlus()));
                sp.setHasInternet(orEmpty(services.getHasInternet()));
                sp.setHasRgNetsInternet(orEmpty(services.getHasRgNetsInternet()));
                cc.setHasDVR(isOne(services.getHasDvr()));
                cc.setHasIPTV(isOne(services.getHasIptv()));
            }
        }
    }

    private void saveMrSubscriberIds(common_class cc, String[] ids) {
        // The array is copied into an ArrayList because Arrays.asList gives a fixed-size list that
        // would reject removeIf. Example: ["A", "", null, "B"] is stored as ["A","B"] with count 2
        // and the flag true; a null array stores "[]", 0 and false.
        List<String> list = ids == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(ids));
        list.removeIf(id -> !isnotempty(id));
        cc.setMrSubscriberIdList(new Gson().toJson(list));
        cc.setMrSubscriberIdListCount(list.size());
        cc.setHasMrSubscriberIdList(!list.isEmpty());
    }

    /** Saves what the account status call returned (account, status, services, subscriber ids). */
    public void saveUserAccountDetailsToSharedPreferences(Activity activity, AccountStatusResponse.Data data) {
        // Updates only a subset of what saveUserDetailsToSharedPrefs writes; fields this reply
        // lacks keep their stored values.
        if (data == null) {
            return;
        }
        HotwireSharedPreference sp = new HotwireSharedPreference(activity);
        AccountStatusResponse.CustomerData customer = data.getCustomerData();
        if (customer != null) {
            sp.setCustomerNumber(customer.getEbsCustomerId());
            sp.setSiteId(customer.getEbsSiteId());
            sp.setStatusCode(orEmpty(customer.getStatus()));
            sp.setStatusDescription(orEmpty(customer.getStatusDesc()));
            sp.setCustomerLastName(customer.getLastName());
            sp.setCustomerBusinessName(orEmpty(customer.getBusinessName()));
            // The value is stored through String.valueOf, so a null comes out as the text "null".
            sp.setHasStatement(String.valueOf(customer.getHasStatement()));
            sp.setPINCreatedStatus(isOne(customer.getHasPin()));
            sp.setSecurityQuestionStatus(isOne(customer.getHasSecurityQuestion()));
        }
        AccountStatusResponse.PropertyData property = data.getPropertyData();
        if (property != null) {
            sp.setPropertyName(orEmpty(property.getName()));
            sp.setCommunity(orEmpty(property.getName()));
            sp.setBackgroundPicUrl(orEmpty(property.getPhotoMedia()));
            sp.setOutage(orEmpty(property.getOutage()));
        }
        AccountStatusResponse.AccountData account = data.getAccountData();
        if (account != null) {
            // The common_class store is opened only when account data is present.
            common_class cc = new common_class(activity);
            saveMrSubscriberIds(cc, account.getMrSubscriberId());
            if (account.getSiteData() != null) {
                sp.setMduId(orEmpty(account.getSiteData().getMduId()));
                if (account.getSiteData().getHouseInfoCode() != null) {
                    sp.setHouseInfoCode(account.getSiteData().getHouseInfoCode());
                }
            }
            AccountStatusResponse.AccountServiceData services = account.getAccountServiceData();
            if (services != null) {
                sp.setHasFisionTV(orEmpty(services.getHasFisionTV()));
                sp.setHasFisionTVPlus(orEmpty(services.getHasFisionTVPlus()));
                sp.setHasInternet(orEmpty(services.getHasInternet()));
                // Only the IPTV flag is refreshed here; the DVR flag keeps the value the login
                // saved.
                cc.setHasIPTV(isOne(services.getHasIptv()));
            }
        }
    }

    public void savePaymentAttributeData(PaymentAttributesData data, HotwireSharedPreference sp) {
        // Null data leaves every stored payment flag as it was.
        if (data == null) {
            return;
        }
        // Flags are stored as text with nulls as "", and later compared with "1" by
        // checkIsAutoPayAllowed and checkIsStoredMethodAllowed.
        sp.setAutoPayCardActive(orEmpty(data.getAutoPaycardActive()));
        sp.setAutoDebitActive(orEmpty(data.getAutoDebitActive()));
        sp.setAutoPayActive(orEmpty(data.getAutoPayActive()));
        sp.setPayCardAllowed(orEmpty(data.getPaycardAllowed()));
        sp.setECheckAllowed(orEmpty(data.getEcheckAllowed()));
        sp.setAutoPayCardAllowed(orEmpty(data.getAutoPaycardAllowed()));
        sp.setAutoDebitAllowed(orEmpty(data.getAutoDebitAllowed()));
        sp.setPaymentKind(orEmpty(data.getPaymentKind()));
    }

    /**
     * App user type: "2" for business customers (customer class code starting with "B"), "0"
     * otherwise. The division code is kept for the appointment checks that look for "HOME".
     */
    public void saveAppUserTypeNew(Activity activity, String siteDivisionCode, String propertyDivisionCode,
                                   String serviceProviderId, String serviceProviderType, String custClassCode) {
        HotwireSharedPreference sp = new HotwireSharedPreference(activity);
        sp.setDivisionCode(orEmpty(siteDivisionCode));
        // Only the site division code and the class code are read. "BUS" gives business, "RES" or
        // null gives residential; the comparison ignores leading spaces and case.
        boolean business = custClassCode != null && custClassCode.trim().toUpperCase(Locale.US).startsWith("B");
        sp.saveAppUserType("hotwire_user_type", business ? "2" : "0");
    }

    public String getUserType(String type) {
        // "2" gives "Business", "0" gives "Residential", anything else "Type " plus the value, so
        // null gives "Type null".
        if ("2".equals(type)) {
            return "Business";
        }
        return "0".equals(type) ? "Residential" : "Type " + type;
    }

    public boolean isBusinessCustomer(Activity activity) {
        // Reads the type saved by saveAppUserTypeNew, so it is false until that has run.
        return "2".equals(new HotwireSharedPreference(activity).getAppUserType());
    }

    /** Business accounts use the Fision Work product. */
    public boolean isFisionWorkUser(Context context) {
        // The same test as isBusinessCustomer, taking a Context instead of an Activity.
        return "2".equals(new HotwireSharedPreference(context).getAppUserType());
    }

    public boolean changeServiceColorToRed(String statusCode) {
        // Every status other than "5" (Active in getAccountStatusFromStatusCode) is shown in red,
        // null included.
        return !"5".equals(statusCode);
    }

    /** Account status text for a status code (0 prospect ... 8). */
    public String getAccountStatusFromStatusCode(Activity activity, int statusCode) {
        switch (statusCode) {
            case 0: return activity.getString(R.string.prospect);
            case 1: return "Pending";
            case 2: return "Pending Install";
            case 3: return "Install Scheduled";
            case 4: return "Installing";
            case 5: return "Active";
            case 6: return "Suspended";
            case 7: return "Disconnected";
            case 8: return "Pending Disconnect";
            // Unknown codes fall back to the description saved from the server.
            default: return new HotwireSharedPreference(activity).getStatusDesc();
        }
    }

    public static boolean isTVServicesEnabled(HotwireSharedPreference sp) {
        // Either TV service flag is enough; both are stored as text and read through isOne.
        return isOne(sp.getHasFisionTV()) || isOne(sp.getHasFisionTVPlus());
    }

    public static boolean hasFisionTVEnabled(HotwireSharedPreference sp) {
        // Checks the first TV flag only, not the second one.
        return isOne(sp.getHasFisionTV());
    }

    public boolean isGuideEnabled(Context context) {
        // The guide depends on that same single flag.
        return hasFisionTVEnabled(new HotwireSharedPreference(context));
    }

    // ---------------------------------------------------------------- app keys and features

    /** Value of an app key from the API-info reply Splash saved; "" when absent. */
    public static String getAppKeysValue(String key) {
        // A linear scan in which the first matching key wins; keys are case-sensitive. A missing
        // application, list or key gives "", and a null key throws.
        HotwireApplication app = HotwireApplication.getInstance();
        List<ApiInfoResponse.AppKeyValue> list = app == null ? null : app.getAppKeyValueList();
        if (list != null) {
            for (ApiInfoResponse.AppKeyValue keyValue : list) {
                if (keyValue != null && key.equals(keyValue.getKey())) {
                    return orEmpty(keyValue.getValue());
                }
            }
        }
        return "";
    }

    /**
     * First feature with the code, or null when the application, the list or the code is missing.
     */
    private static ApiInfoResponse.AppFeature feature(String code) {
        HotwireApplication app = HotwireApplication.getInstance();
        List<ApiInfoResponse.AppFeature> list = app == null ? null : app.getAppFeatures();
        if (list != null) {
            for (ApiInfoResponse.AppFeature f : list) {
                if (f != null && code.equals(f.getCode())) {
                    return f;
                }
            }
        }
        return null;
    }

    /** True when the API-info reply lists the feature as enabled ("1"). */
    public static boolean getAppFeatureKeyValue(String code) {
        ApiInfoResponse.AppFeature f = feature(code);
        // Only an explicit "1" enables: a missing feature counts as off.
        return f != null && "1".equals(f.getIsEnabled());
    }

    public boolean isAndroidAppDisabled() {
        ApiInfoResponse.AppFeature f = feature(FEATURE_ANDROID_APP);
        // The reverse default: the app counts as disabled only on an explicit "0", so a missing
        // feature leaves it running.
        return f != null && "0".equals(f.getIsEnabled());
    }

    public void moveToAppOfflineActivity(Activity activity) {
        ApiInfoResponse.AppFeature f = feature(FEATURE_ANDROID_APP);
        Intent intent = new Intent(activity, AppUpdateActivity.class);
        intent.putExtra("appOfflineStatus", true);
        intent.putExtra("appOfflineStatusTime", f == null ? "" : f.getReenabledTimeForAppOffline());
        // NEW_TASK with CLEAR_TASK removes every screen of the task, so Back cannot return to the
        // app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The re-enable time is passed as text, or "" when the feature is missing.
        activity.startActivity(intent);
        activity.finish();
    }

    public static boolean isTveGreenDotEnabled() {
        return getAppFeatureKeyValue("TVE_GREEN_DOT");
    }

    private static HotwireSharedPreference appPrefs() {
        // Uses the application as context so static helpers work without an activity;
        // HotwireApplication must have been created.
        return new HotwireSharedPreference(HotwireApplication.getInstance());
    }

    /** Autopay may be set up when the account allows a card or a bank account for it. */
    public static boolean checkIsAutoPayAllowed() {
        HotwireSharedPreference sp = appPrefs();
        // Either flag set to "1" allows autopay; empty or missing values do not.
        return "1".equals(sp.getAutoPayCardAllowed()) || "1".equals(sp.getAutoDebitAllowed());
    }

    /** A payment method may be stored when the account allows card or e-check payments. */
    public static boolean checkIsStoredMethodAllowed() {
        HotwireSharedPreference sp = appPrefs();
        // Same rule for stored methods, using the card and e-check flags.
        return "1".equals(sp.getPayCardAllowed()) || "1".equals(sp.getECheckAllowed());
    }

    /** Shows the convenience-fee note (text from app key {@code key}) when card payments apply and a fee is set. */
    public static void convenienceNote(LinearLayout container, TextView note, Activity activity, boolean cardAllowed, String key) {
        String text = getAppKeysValue(key);
        double fee;
        try {
            // A missing or non-numeric fee parses as 0 and hides the note.
            fee = Double.parseDouble(getAppKeysValue("CARD_CONVENIENCE_FEE"));
        } catch (Exception e) {
            fee = 0;
        }
        // Example: card allowed, fee "2.95" and a non-empty text show the note; any one missing
        // hides the whole container.
        boolean show = cardAllowed && fee > 0 && !text.isEmpty();
        if (show) {
            note.setText(text);
        }
        container.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public static void displayAMEXCutoffNote(TextView note) {
        // The cast picks the View overload; without it the call would resolve to this same method
        // again.
        displayAMEXCutoffNote((View) note);
    }

    /** Shows the AMEX cut-off note (app key AMEX_CUTOFF_NOTE) when the server sends one. */
    public static void displayAMEXCutoffNote(View view) {
        // Views that are not text views are ignored.
        if (!(view instanceof TextView)) {
            return;
        }
        String text = getAppKeysValue("AMEX_CUTOFF_NOTE");
        ((TextView) view).setText(text);
        // An empty key value hides the note instead of leaving a blank line.
        view.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** DVR menus follow feature RDVR; without that feature DVR stays on. */
    public void setRDVR(ApiInfoResponse.Data data, common_class cc) {
        // Note the opposite defaults: DVR stays on when RDVR is missing, while FISIONGO needs an
        // explicit "1".
        ApiInfoResponse.AppFeature f = feature("RDVR");
        cc.setDVREnabled(f == null || "1".equals(f.getIsEnabled()));
        cc.setFisionGoEnabled(getAppFeatureKeyValue("FISIONGO"));
    }

    public void setCommunityBanner(ApiInfoResponse.Data data, common_class cc) {
        // The banner needs an explicit "1" for MYPROPERTY.
        cc.setShowCommunityBanner(getAppFeatureKeyValue("MYPROPERTY"));
    }

    public boolean getSplashApiStatus(common_class cc) {
        // Reads the saved flag; nothing here sets it.
        return cc.getSplashAPI();
    }

    // ---------------------------------------------------------------- connections

    public boolean isNetConnected(Context context, boolean showDialog) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        // The dialog needs a FragmentActivity; from other contexts the result is returned without
        // one.
        if (!connected && showDialog && context instanceof FragmentActivity) {
            createInternetDialog((FragmentActivity) context);
        }
        return connected;
    }

    public String connectivityType(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "None";
        }
        // Every connected type other than Wi-Fi, such as Ethernet, is reported as "Mobile Data".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WiFi" : "Mobile Data";
    }

    /**
     * A GET connection: with mdsToken the DVR headers (MDSToken, User-Agent), otherwise the
     * portal JWT in Authorization.
     */
    public HttpURLConnection gethttpconnection(Context context, URL url, boolean mdsToken) throws java.io.IOException {
        // Opening does not connect; the caller connects by reading, and must do so after adding
        // any further headers.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        // 30 s for connecting and 30 s for each read; a timeout surfaces as an exception to the
        // caller.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        if (mdsToken) {
            // The DVR token is read from common_class on every call, so a refreshed token is
            // picked up without rebuilding anything.
            connection.setRequestProperty("MDSToken", new common_class(context).getMDSToken());
            connection.setRequestProperty("User-Agent", "Mozilla/5.0");
            connection.setRequestProperty("Accept", "*/*");
        } else {
            // The portal token is sent as the bare stored value, with no "Bearer" prefix added.
            connection.setRequestProperty("Authorization", new HotwireSharedPreference(context).getAccessToken());
        }
        return connection;
    }

    /** Adds the JWT the community portal reads ("mrtoken", as Global_Api sends it). */
    public HttpURLConnection addJwt(Context context, HttpURLConnection connection) {
        // Works on the same connection and returns it for chaining; headers must be set before the
        // connection opens.
        connection.setRequestProperty("mrtoken", new HotwireSharedPreference(context).getAccessToken());
        return connection;
    }

    public HttpURLConnection contentType(HttpURLConnection connection) {
        // Same chaining style; only the JSON content type is added.
        connection.setRequestProperty("Content-Type", "application/json");
        return connection;
    }

    // ---------------------------------------------------------------- set-top boxes

    /** The account's MR subscriber ids, without repeats. */
    public HashSet<String> getUniqueMrSubIdList(Context context) {
        // A LinkedHashSet behind the HashSet type keeps the saved order and drops repeats and
        // empty-looking ids. An unreadable or missing list gives an empty set.
        HashSet<String> ids = new LinkedHashSet<>();
        try {
            JSONArray array = new JSONArray(new common_class(context).getMrSubscriberIdList());
            for (int i = 0; i < array.length(); i++) {
                if (isnotempty(array.optString(i))) {
                    ids.add(array.optString(i));
                }
            }
        } catch (Exception e) {
            // no list saved yet
        }
        return ids;
    }

    static List<StbModel> readStbList(String json) {
        try {
            // Gson returns null for null input, which becomes an empty list; malformed JSON is
            // caught and also gives an empty list.
            StbModel[] boxes = new Gson().fromJson(json, StbModel[].class);
            return boxes == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(boxes));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public static boolean isStbList(common_class cc) {
        // Parses the saved list on every call; an empty or unreadable list counts as none.
        return !readStbList(cc.getstblist()).isEmpty();
    }

    public boolean isStbPairedRCU(common_class cc) {
        // Needs both a saved box list and the stored pairing flag.
        return isStbList(cc) && cc.IsRcuPaired();
    }

    public void Load_STBList(Context context) {
        // Without a screen to notify, only the broadcast tells listeners the list is ready.
        Load_STBList(context, null);
    }

    /**
     * Loads the boxes of every MR subscriber id (GET_LOAD_DEVICE_LIST/{id}), saves them as the STB
     * list, keeps or picks the selected box, then broadcasts "stbResponse" and asks the given
     * screen to check again.
     */
    public void Load_STBList(final Context context, final Fragment fragment) {
        final HashSet<String> ids = getUniqueMrSubIdList(context);
        final List<StbModel> boxes = new ArrayList<>();
        // With no ids the saved list is cleared; with a non-activity context no request is sent
        // and the saved list is re-saved as it is. Both still end in finishStbList, so listeners
        // always get the broadcast.
        if (ids.isEmpty() || !(context instanceof Activity)) {
            finishStbList(context, fragment, ids.isEmpty() ? boxes : readStbList(new common_class(context).getstblist()));
            return;
        }
        // One slot per request, in an array so the anonymous listener can count it down. Each
        // request must end in exactly one callback, otherwise finishStbList is never reached.
        final int[] pending = {ids.size()};
        HotwireNetworkResponseListener listener = new HotwireNetworkResponseListener() {
            @Override
            public void onSuccess(HotwireBaseResponse response, int requestCode) {
                if (response instanceof GetDeviceListResponse && ((GetDeviceListResponse) response).getData() != null
                        && ((GetDeviceListResponse) response).getData().getCustomerDeviceData() != null) {
                    for (DeviceModel device : ((GetDeviceListResponse) response).getData().getCustomerDeviceData()) {
                        // The default device goes to the front and the rest are appended: replies
                        // [B, default A, C] give [A, B, C]. A later default goes in front of an
                        // earlier one.
                        boxes.add(device.isDefault() ? 0 : boxes.size(), toStb(device));
                    }
                }
                done();
            }

            @Override
            public void onSuccess(HotwireBaseResponse response) {
                // Forwards with the list's request code so both success paths count down once.
                onSuccess(response, REQUEST_ID_STB_LIST);
            }

            @Override
            public void onError(ErrorResponse error, int requestCode) {
                // Failures and a missing connection still count down, so one failed id does not
                // block the boxes the other ids returned.
                done();
            }

            @Override
            public void onNOInternet() {
                done();
            }

            private void done() {
                // Only the last callback reaches zero and saves the merged list, and it does so
                // once.
                if (--pending[0] == 0) {
                    finishStbList(context, fragment, boxes);
                }
            }
        };
        HotwireSharedPreference sp = new HotwireSharedPreference(context);
        for (String id : ids) {
            // One GET per subscriber id; replies fill the shared list without locking.
            new HotwireNetworkRequest(0, (Activity) context, Const.GET_LOAD_DEVICE_LIST + "/" + id, REQUEST_ID_STB_LIST,
                    listener, GetDeviceListResponse.class, TAG, sp).executeToServer();
        }
    }

    private static StbModel toStb(DeviceModel device) {
        // The MAC becomes the external id and the device name the location text shown for the box.
        StbModel box = new StbModel();
        box.setEquipmentGuid(device.getGuid());
        box.setExternalId(device.getMacAddr());
        box.setEbsLocation(device.getName());
        box.setMrSubscriberId(device.getMrSubId());
        box.setMrSubIdDvr(device.isDvr());
        box.setPairedForRemoteControl(device.isPaired());
        return box;
    }

    private void finishStbList(Context context, Fragment fragment, List<StbModel> boxes) {
        common_class cc = new common_class(context);
        // An empty result stores "" rather than "[]", so isnotempty checks on the list read it as
        // absent.
        cc.setstblist(boxes.isEmpty() ? "" : new Gson().toJson(boxes));
        if (!boxes.isEmpty()) {
            int selected = -1;
            // Keeps the box whose equipment guid matches the stored one; otherwise index 0, which
            // is the default device when there is one.
            for (int i = 0; i < boxes.size() && selected < 0; i++) {
                if (boxes.get(i).getEquipmentGuid() != null && boxes.get(i).getEquipmentGuid().equals(cc.getequipGuid())) {
                    selected = i;
                }
            }
            selected = Math.max(selected, 0);
            StbModel box = boxes.get(selected);
            // The DVR API base address is rewritten every time a non-empty list is saved.
            cc.setIpaddr("https://dvr.example/RemoteDVRApi/api/v1/");
            // The selected box's details are copied one by one into common_class, which the DVR
            // and remote screens read instead of the list itself. An empty list leaves the
            // previous selection in place.
            cc.setDVRslected_pos(selected);
            cc.setMrsubID(box.getMrSubscriberId());
            cc.setequipGuid(box.getEquipmentGuid());
            cc.setebsLoc(box.getEbsLocation());
            cc.setMrSubIdDVREnabled(box.isMrSubIdDvr());
            cc.setIsRcuPaired(box.isPairedForRemoteControl());
            cc.setDeviceid(box.getEquipmentGuid());
        }
        if (context instanceof Activity) {
            // Only activities can hold the progress dialog, so other contexts skip this.
            hideProgressDialog((Activity) context);
        }
        // Sent whether or not anything was found, so receivers registered for "stbResponse" always
        // hear back.
        context.sendBroadcast(new Intent("stbResponse"));
        // Checked in this order and only the first matching type is retried; other screens rely on
        // the broadcast.
        if (fragment instanceof com.cyvafen.fision.fragment.dashboard.TvFisionFragment) {
            ((com.cyvafen.fision.fragment.dashboard.TvFisionFragment) fragment).retry();
        } else if (fragment instanceof CommunityFragmentV2) {
            ((CommunityFragmentV2) fragment).retry();
        } else if (fragment instanceof CommunityFragment) {
            ((CommunityFragment) fragment).retry();
        }
    }

    public DeviceModel getCurrentDevice(ArrayList<DeviceModel> devices, String macAddress) {
        for (DeviceModel device : devices) {
            // MACs are compared ignoring case and the first match wins; the list must not be null.
            if (device.getMacAddr() != null && device.getMacAddr().equalsIgnoreCase(macAddress)) {
                return device;
            }
        }
        return null;
    }

    public String getDeviceName(String input, DeviceModel device) {
        // Typed input wins; otherwise the device's name, or "" when there is no device.
        return isnotempty(input) ? input : device == null ? "" : orEmpty(device.getName());
    }

    /**
     * Service state for Fision GO: null when it can be used, otherwise the state the equipment
     * status screen explains.
     */
    public String equipmentStatusForFisionGo() {
        HotwireSharedPreference sp = appPrefs();
        common_class cc = new common_class(HotwireApplication.getInstance());
        String house = sp.getHouseInfoCode();
        // The checks run in order and the first hit wins: a survey code is reported even for a
        // disconnected account.
        if ("NEEDSUR".equals(house) || "SURCOMP".equals(house)) {
            return house;
        }
        // "7" is the disconnected status in getAccountStatusFromStatusCode.
        if ("7".equals(sp.getStatusCode())) {
            return "Disconnect";
        }
        if (!isTVServicesEnabled(sp)) {
            return "NO_HAVE_IPTV";
        }
        if (!cc.getHasMrSubscriberIdList()) {
            return "HAS_IPTV_AND_NO_MR_SUB_ID";
        }
        // null means every check passed and streaming is switched on.
        return cc.isFisionGoEnabled() ? null : "HAS_IPTV_AND_NO_HAS_STREAMING";
    }

    /** Community state: "COMMUNITY_AVAILABLE", or the state the equipment status screen explains. */
    public String equipmentStatusForCommunity() {
        HotwireSharedPreference sp = appPrefs();
        common_class cc = new common_class(HotwireApplication.getInstance());
        String house = sp.getHouseInfoCode();
        if ("NEEDSUR".equals(house) || "SURCOMP".equals(house)) {
            return house;
        }
        if ("7".equals(sp.getStatusCode())) {
            return "Disconnect";
        }
        // TV accounts need saved subscriber ids; other accounts need an MDU id.
        boolean account = isTVServicesEnabled(sp) ? cc.getHasMrSubscriberIdList() : isnotempty(sp.getMduId());
        return account ? "COMMUNITY_AVAILABLE" : "NO_COMMUNITY";
    }

    // ---------------------------------------------------------------- community portal

    /** The portal platform saved from the login's property data: "MR" (default) or "TIVO". */
    public static String communityPortalType(HotwireSharedPreference sp) {
        String platform = sp.getCommunityPortalPlatform();
        // Any value containing "tivo" in any case counts: "TiVo_v2" gives "TIVO"; null or anything
        // else gives "MR".
        return platform != null && platform.trim().toUpperCase(Locale.US).contains("TIVO") ? "TIVO" : "MR";
    }

    /** My Property tab page: the TiVo portal screen for "TIVO", the MR portal screen otherwise. */
    public Fragment setCommunityFragmentV2(String portalType) {
        // Any portal type other than exactly "TIVO", null included, gets the V2 page.
        return "TIVO".equals(portalType) ? new CommunityFragmentV3() : new CommunityFragmentV2();
    }

    /** My Property tab page of the older tab builder. */
    public Fragment setCommunityFragment() {
        return new CommunityFragment();
    }

    public String getCommunityExtension() {
        // Only the fixed path; callers add the account id and the language parameter after it.
        return COMMUNITY_MENU_PATH;
    }

    /** Makes sure the community base address is stored before a deep link opens a community screen. */
    public void setCOMM_IP_ADDR(Activity activity, common_class cc) {
        // Reads the "ComonData" preferences directly to see whether the keys exist at all; only
        // missing ones are filled, so stored values, even empty ones, are kept.
        SharedPreferences prefs = activity.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        if (!prefs.contains("com_ipaddr")) {
            cc.setComm_Ipaddr(DEFAULT_COMMUNITY_BASE);
        }
        if (!prefs.contains("com_extension")) {
            cc.setComm_extension("");
        }
    }

    /** Newest message first in data.messageTOList ("date" is "MM/dd/yyyy hh:mm a"). */
    public JSONObject messagesDateSorting(JSONObject response) {
        // A reply without data or messageTOList comes back untouched.
        JSONObject data = response.optJSONObject("data");
        JSONArray list = data == null ? null : data.optJSONArray("messageTOList");
        if (list == null) {
            return response;
        }
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            items.add(list.optJSONObject(i));
        }
        final SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);
        // Arguments are swapped (b before a) for newest first; unreadable dates count as 0 and
        // sink to the end.
        Collections.sort(items, (a, b) -> Long.compare(time(b, format), time(a, format)));
        try {
            // The sorted list replaces the old array inside the same response object, which is
            // returned for chaining.
            data.put("messageTOList", new JSONArray(items));
        } catch (Exception e) {
            recordException(e);
        }
        return response;
    }

    private static long time(JSONObject item, SimpleDateFormat format) {
        try {
            // A non-object entry is null here; the resulting exception is caught and it sorts as
            // 0.
            return format.parse(item.optString("date")).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- guide and recordings

    public EpgDatabase getEpgDatabaseInstance(Context context) {
        // Delegates to the database class's own accessor.
        return EpgDatabase.getDatabase(context);
    }

    /** Empties the guide database (off the main thread, which Room requires for this). */
    public void deleteEpg(Context context) {
        // The application context avoids holding the activity while the thread runs.
        final Context app = context.getApplicationContext();
        // Returns at once; callers cannot wait for the clearing to finish, and errors are only
        // recorded.
        new Thread(() -> {
            try {
                EpgDatabase.getDatabase(app).clearAllTables();
            } catch (Exception e) {
                recordException(e);
            }
        }).start();
    }

    private static String stationId(JSONObject item) {
        String ext = item.optString("StationExtId", "");
        String[] parts = ext.split("/");
        // "a/b/c" gives "c"; with fewer than three parts the plain StationId field is used.
        return parts.length > 2 ? parts[2] : item.optString("StationId", "");
    }

    /** "number:callsign" of the channel a programme or recording is on; "" when unknown. */
    public String getchannelnameutil(JSONObject item, Context context) {
        // A non-numeric ChannelNumber reads as 0, so the number text becomes "0".
        String number = item.has("ChannelNumber") ? String.valueOf(item.optInt("ChannelNumber", 0)) : "";
        return new common_class(context).getChannelName(stationId(item), false, number);
    }

    /** {number, callsign} of a guide station. */
    public String[] getChannelNameSplit(JSONObject station, Context context) {
        String name = getchannelnameutil(station, context);
        if (!isnotempty(name)) {
            // When the lookup finds nothing, the name is built from the station's own number and
            // call sign.
            name = station.optString("ChannelNumber", "") + ":" + station.optString("CallSign", "");
        }
        // The split limit of 2 keeps a call sign containing ':' whole: "7:ABC" gives {"7","ABC"},
        // "7" gives {"7",""}.
        String[] parts = name.split(":", 2);
        return parts.length == 2 ? parts : new String[]{parts[0], ""};
    }

    /** Recordings the box can make at once; a new one that would overlap this many is refused. */
    static final int MAX_PARALLEL_RECORDINGS = 2;

    /**
     * True when the time range overlaps MAX_PARALLEL_RECORDINGS or more of the scheduled (or
     * currently recording) items; the lists are the DVR's {"Items":[{StartUtc,EndUtc}]} replies.
     */
    public boolean checkScheduledConflict(String scheduled, String startUtc, String endUtc, Context context, String recordings) {
        long start = utcMillis(startUtc);
        long end = utcMillis(endUtc);
        // An unreadable start or an end not after the start is never a conflict.
        if (start <= 0 || end <= start) {
            return false;
        }
        // Example: new 18:00–19:00, one scheduled 18:30–19:30 and one recording 17:00–18:15 give
        // 2, which reaches the limit of 2, so it conflicts.
        int overlapping = countOverlaps(scheduled, start, end) + countOverlaps(recordings, start, end);
        return overlapping >= MAX_PARALLEL_RECORDINGS;
    }

    private int countOverlaps(String json, long start, long end) {
        int count = 0;
        try {
            // Accepts either a bare array or an object holding "Items"; null or unreadable JSON is
            // caught and counts nothing.
            JSONArray items = json.trim().startsWith("[") ? new JSONArray(json) : new JSONObject(json).optJSONArray("Items");
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                long s = utcMillis(item.optString("StartUtc"));
                long e = utcMillis(item.optString("EndUtc"));
                // Ranges overlap when each starts before the other ends, so back-to-back items
                // (one ends as the other starts) do not count. An item with exactly the same range
                // and IsSame true is skipped. An unreadable start or end also drops the item.
                if (s > 0 && s < end && e > start && !(s == start && e == end && item.optBoolean("IsSame", false))) {
                    count++;
                }
            }
        } catch (Exception e) {
            // no readable list: nothing overlaps
        }
        return count;
    }

    private static long utcMillis(String utc) {
        try {
            // Times are read as UTC after isoBody cleaning; 0 marks a value that could not be
            // read.
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return f.parse(isoBody(utc)).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Tells the scheduled-recordings list that a recording was cancelled. */
    public void sendScheduledBroadcast(Context context, boolean cancelled, String action, boolean notUpdateToolbar,
                                       boolean notUpdateToolbarSeries) {
        // The action is chosen by the caller; the extras tell the receiver whether a recording was
        // cancelled and whether to leave its toolbar as it is.
        Intent intent = new Intent(action);
        intent.putExtra("isRecordCancelled", cancelled);
        intent.putExtra("IS_RECORDCANCELLED_NOT_UPDATE_TOOLBAR", notUpdateToolbar);
        intent.putExtra("IS_RECORDCANCELLED_NOT_UPDATE_TOOLBAR_Series_info", notUpdateToolbarSeries);
        context.sendBroadcast(intent);
    }

    /** Remembers that a recording was changed from a details screen, so the list reloads on return. */
    public void clickApiValue(boolean changed, Context context) {
        // Only sets the flag; checkUpdateScheduleList acts on it later.
        new common_class(context).setClickScheduled(changed);
    }

    public void checkUpdateScheduleList(Activity activity) {
        common_class cc = new common_class(activity);
        if (cc.getClickScheduled()) {
            // The flag is cleared before broadcasting, so one change triggers one reload.
            cc.setClickScheduled(false);
            sendScheduledBroadcast(activity, true, "scheduledRecordingCancel", false, false);
        }
    }

    /** Numbers of the stop-recording choices 1 to 6 (minutes, then hours). */
    public int getItemsInt_save(int index) {
        return ITEMS_STOP_NUMBERS[index];
    }

    /** Episode counts of the series keep choices 3 to 7. */
    public int getepisodesInt_save(int index) {
        return EPISODE_NUMBERS[index];
    }

    /** Disk use from 90% on is shown in red. */
    public void diskSpacePercentColorChange(float percent, TextView view, Context context) {
        // 90 is inclusive: 89.9 stays black, 90.0 turns red.
        view.setTextColor(ContextCompat.getColor(context, percent >= 90 ? R.color.icon_red : R.color.black));
    }

    // ---------------------------------------------------------------- dialogs

    private static void buttons(android.app.AlertDialog.Builder b, Context c, int positive, int negative, boolean showNegative,
                                DialogInterface.OnClickListener pos, DialogInterface.OnClickListener neg) {
        // A resource id of 0 means no button.
        if (positive != 0) {
            b.setPositiveButton(c.getString(positive), pos);
        }
        if (showNegative && negative != 0) {
            b.setNegativeButton(c.getString(negative), neg);
        }
    }

    /**
     * Message dialog reporting to a DialogButtonListener with {@code id}; the negative button is
     * shown only when {@code showNegative} is true.
     */
    public android.app.AlertDialog createDialog(Activity activity, final int id, final DialogButtonListener listener, String title,
                                                String message, int positive, int negative, boolean showNegative) {
        // Back and outside taps cannot close it; a button is the only way out.
        android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setCancelable(false);
        // Each button closes the dialog before calling the listener; a null listener is allowed.
        buttons(b, activity, positive, negative, showNegative,
                (d, w) -> { d.dismiss(); if (listener != null) listener.onPositiveButtonClick(id); },
                (d, w) -> { d.dismiss(); if (listener != null) listener.onNegativeButtonClick(id); });
        return b.create();
    }

    /** As createDialog, for listeners that dismiss the dialog themselves. */
    public androidx.appcompat.app.AlertDialog createDialogNew(Context activity, final int id, final DialogButtonClickListener listener,
                                                              String title, String message, int positive, int negative,
                                                              boolean showNegative) {
        // Unlike createDialog, a listener gets the dialog and must close it itself; without a
        // listener the buttons close it.
        androidx.appcompat.app.AlertDialog.Builder b = new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle(title).setMessage(message).setCancelable(false);
        if (positive != 0) {
            b.setPositiveButton(activity.getString(positive), (d, w) -> {
                if (listener != null) listener.onPositiveButtonClick(id, d); else d.dismiss();
            });
        }
        if (showNegative && negative != 0) {
            b.setNegativeButton(activity.getString(negative), (d, w) -> {
                if (listener != null) listener.onNegativeButtonClick(id, d); else d.dismiss();
            });
        }
        return b.create();
    }

    /** Shows a message dialog at once (appointment screens). */
    public static void openDialog(Activity activity, String title, String message, int id, boolean showNegative,
                                  DialogButtonListener listener, int positive, int negative) {
        // Shows at once, so the activity must still be running.
        getInstance().createDialog(activity, id, listener, title, message, positive, negative, showNegative).show();
    }

    public Dialog createOkCancelDialog(Activity activity, final int id, final DialogButtonListener listener, String title,
                                       String message, String positive, String negative, boolean cancelable) {
        // Both buttons are always shown and take literal texts, not resource ids.
        return new android.app.AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(positive, (d, w) -> { d.dismiss(); if (listener != null) listener.onPositiveButtonClick(id); })
                .setNegativeButton(negative, (d, w) -> { d.dismiss(); if (listener != null) listener.onNegativeButtonClick(id); })
                .create();
    }

    public Dialog createContinueWatchingDialog(Activity activity, int id, DialogButtonListener listener, String title,
                                               String message, String positive, String negative, boolean cancelable) {
        // Identical to the OK/Cancel dialog; only the name differs.
        return createOkCancelDialog(activity, id, listener, title, message, positive, negative, cancelable);
    }

    public void createSurveyDialog(Context context, final DialogButtonListener listener, String message) {
        // The listener is called without a null check and always with id 0.
        new android.app.AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton(context.getString(R.string.ok), (d, w) -> { d.dismiss(); listener.onPositiveButtonClick(0); })
                .show();
    }

    public void createDeleteUserDialog(Activity activity, int id, DialogButtonClickListener listener) {
        // Uses createDialogNew, so the listener has to close the dialog itself.
        createDialogNew(activity, id, listener, activity.getString(R.string.delete_user),
                activity.getString(R.string.core_delete_user_message), R.string.yes, R.string.cancel, true).show();
    }

    public void createInternetDialog(FragmentActivity activity) {
        // Cancelable by default; OK only closes it.
        new android.app.AlertDialog.Builder(activity).setTitle(activity.getString(R.string.no_internet_dialog_title))
                .setMessage(activity.getString(R.string.core_no_internet_message))
                .setPositiveButton(activity.getString(R.string.ok), (d, w) -> d.dismiss()).show();
    }

    /** The DVR cannot be reached: Retry asks for a new DVR token and reports to the listener. */
    public void createConnectivityFailureDialog(final Context context, final HotwireNetworkRequest.OnTokenRefreshListener listener) {
        new android.app.AlertDialog.Builder(context).setTitle(context.getString(R.string.connectionTimeout))
                .setMessage(context.getString(R.string.connectionTimeoutMessage)).setCancelable(false)
                .setPositiveButton(context.getString(R.string.retry), (d, w) -> {
                    // Closed first, then a new DVR token is requested and the result goes to the
                    // listener. Cancel closes without calling the listener.
                    d.dismiss();
                    HotwireNetworkRequest.refreshMDSToken(new HotwireSharedPreference(context), context, true, listener);
                })
                .setNegativeButton(context.getString(R.string.cancel), (d, w) -> d.dismiss()).show();
    }

    /**
     * Remote-control pairing prompt with three choices: how to pair (option 1), check the boxes
     * again (option 2), close (option 3). The buttons leave dismissing to the listener.
     */
    public void createRcuPairedDialog(Activity activity, final DialogOptionsInterface listener, common_class cc) {
        // The selected box's name is added in parentheses when known.
        String box = isnotempty(cc.getebsLoc()) ? " (" + cc.getebsLoc() + ")" : "";
        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.txt_pairing_required))
                .setMessage(activity.getString(R.string.core_rcu_not_paired) + box).setCancelable(false)
                .setPositiveButton(activity.getString(R.string.core_how_to_pair), null)
                .setNeutralButton(activity.getString(R.string.core_refresh), null)
                .setNegativeButton(activity.getString(R.string.core_close), null).create();
        // Buttons built with null handlers are rebound once the dialog is shown, because the stock
        // handlers always close it; these buttons keep it open until the listener decides.
        dialog.setOnShowListener(d -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> listener.option1Selected(dialog));
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(v -> listener.option2Selected(dialog));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> listener.option3Selected(dialog));
            // Called after the buttons are bound, so the listener can change them.
            listener.alertDisplayed(dialog);
        });
        dialog.show();
    }

    /** List of choices; the picked index goes to the listener. With cancelable, Cancel is offered too. */
    public Dialog showListDialog(Activity activity, String[] items, final DialogListItemClickListner listener, boolean cancelable) {
        android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(activity).setCancelable(cancelable)
                .setItems(items, (d, which) -> { d.dismiss(); listener.onDialogListItemClick(which); });
        if (cancelable) {
            b.setNegativeButton(activity.getString(R.string.cancel), (d, w) -> d.dismiss());
        }
        return b.create();
    }

    /** Two-button dialog that hands {@code data} back to the listener. */
    public Dialog myCustomDialog(Activity activity, final int id, final MyCustomDialogListener listener, final String data,
                                 String title, String message, boolean showPositive, String positive, boolean showNegative,
                                 String negative) {
        android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setCancelable(false);
        if (showPositive) {
            // The data string is handed back unchanged; the listener is called without a null
            // check, so it is required whenever a button is shown.
            b.setPositiveButton(positive, (d, w) -> { d.dismiss(); listener.onMyCustomPositiveButtonClick(id, data); });
        }
        if (showNegative) {
            b.setNegativeButton(negative, (d, w) -> { d.dismiss(); listener.onMyCustomNegativeButtonClick(id, data); });
        }
        return b.create();
    }

    private static String accountLabel(AccountSwitchResponse.AccountData account) {
        // Example "#1234" plus the property name and the formatted address, each on its own line
        // when present.
        String label = "#" + orEmpty(account.getEbsCustomerId());
        if (account.getMsaPropertyName() != null) {
            label += "\n" + account.getMsaPropertyName();
        }
        if (account.getSiteData() != null && account.getSiteData().getSiteAddressData() != null
                && account.getSiteData().getSiteAddressData().getFormatted() != null) {
            label += "\n" + account.getSiteData().getSiteAddressData().getFormatted();
        }
        return label;
    }

    private static AccountSwitchResponse.AccountData[] accounts(AccountSwitchResponse.Data data) {
        // Missing data gives no rows rather than an error.
        return data == null || data.getAccountData() == null ? new AccountSwitchResponse.AccountData[0] : data.getAccountData();
    }

    /** The user's accounts; picking another one than {@code currentCustomerId} switches to it. */
    public void showLinkAccountListDialog(String title, Activity activity, final SwapAccount listener,
                                          AccountSwitchResponse.Data data, final String currentCustomerId) {
        final AccountSwitchResponse.AccountData[] all = accounts(data);
        String[] labels = new String[all.length];
        for (int i = 0; i < all.length; i++) {
            // The current account is marked with a check mark; ids are compared after turning null
            // into "".
            labels[i] = accountLabel(all[i]) + (orEmpty(all[i].getEbsCustomerId()).equals(currentCustomerId) ? "  \u2713" : "");
        }
        new android.app.AlertDialog.Builder(activity).setTitle(title)
                .setItems(labels, (d, which) -> {
                    d.dismiss();
                    AccountSwitchResponse.AccountData picked = all[which];
                    // Picking the current account only closes the list.
                    if (!orEmpty(picked.getEbsCustomerId()).equals(currentCustomerId)) {
                        listener.swapAnotherAccount(picked.getAccountId(), orEmpty(picked.getMsaPropertyName()), picked.getEbsCustomerId());
                    }
                })
                .setNegativeButton(activity.getString(R.string.cancel), (d, w) -> d.dismiss()).show();
    }

    /** The user's other accounts; picking one asks the listener to unlink it. */
    public void showUnLinkAccountListDialog(String title, Activity activity, final SwapAccount listener,
                                            AccountSwitchResponse.Data data, String currentCustomerId) {
        // The current account is left out, since it cannot be unlinked from itself.
        final List<AccountSwitchResponse.AccountData> others = new ArrayList<>();
        for (AccountSwitchResponse.AccountData account : accounts(data)) {
            if (!orEmpty(account.getEbsCustomerId()).equals(currentCustomerId)) {
                others.add(account);
            }
        }
        // With no other accounts the listener shows a message and no list is opened.
        if (others.isEmpty()) {
            listener.showSimpleDialog(activity.getString(R.string.core_no_other_accounts));
            return;
        }
        String[] labels = new String[others.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = accountLabel(others.get(i));
        }
        new android.app.AlertDialog.Builder(activity).setTitle(title)
                .setItems(labels, (d, which) -> {
                    d.dismiss();
                    AccountSwitchResponse.AccountData picked = others.get(which);
                    // The confirmation text has the picked customer id filled into the string
                    // resource.
                    listener.unLinkAccount(picked.getAccountId(),
                            activity.getString(R.string.core_unlink_account_message, picked.getEbsCustomerId()),
                            picked.getEbsCustomerId());
                })
                .setNegativeButton(activity.getString(R.string.cancel), (d, w) -> d.dismiss()).show();
    }

    /** Centres the buttons of a shown dialog. */
    public void alertBtnsCenterAlign(android.app.AlertDialog dialog, Context context) {
        // Buttons exist only after show(); before that they are null and center skips them.
        if (dialog != null) {
            center(dialog.getButton(DialogInterface.BUTTON_POSITIVE), dialog.getButton(DialogInterface.BUTTON_NEGATIVE),
                    dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
        }
    }

    public void alertBtnsCenterAlign(androidx.appcompat.app.AlertDialog dialog, Context context) {
        if (dialog != null) {
            center(dialog.getButton(DialogInterface.BUTTON_POSITIVE), dialog.getButton(DialogInterface.BUTTON_NEGATIVE),
                    dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
        }
    }

    /** Centres the buttons and gives them the app's colour. */
    public void alertBtnsCenterAlignAppAlert(android.app.AlertDialog dialog, Context context) {
        // Centres and then colours the positive and negative buttons; the neutral one keeps its
        // colour. The dialog must not be null.
        alertBtnsCenterAlign(dialog, context);
        tint(context, dialog.getButton(DialogInterface.BUTTON_POSITIVE), dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
    }

    public void alertBtnsCenterAlignAppAlert(androidx.appcompat.app.AlertDialog dialog, Context context) {
        alertBtnsCenterAlign(dialog, context);
        tint(context, dialog.getButton(DialogInterface.BUTTON_POSITIVE), dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
    }

    /**
     * Only buttons with LinearLayout params are changed; MATCH_PARENT with weight 1 shares the row
     * equally.
     */
    private static void center(Button... buttons) {
        for (Button button : buttons) {
            if (button != null && button.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
                params.gravity = Gravity.CENTER;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.weight = 1;
                button.setLayoutParams(params);
            }
        }
    }

    private static void tint(Context context, Button... buttons) {
        for (Button button : buttons) {
            if (button != null) {
                // Colour from R.color.colorPrimary.
                button.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            }
        }
    }

    // ---------------------------------------------------------------- toasts, keyboard, progress

    public void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public void customToast(Context context, String message, int duration) {
        // A plain toast; despite the name nothing is customised.
        showToast(context, message, duration);
    }

    public void showCustomToast(Context context, String message, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        // Centred on the screen instead of the default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void hideKeyboard(Context context) {
        // Only activities have a focused view; from other contexts nothing is hidden.
        View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void hideKeyBoard(Activity activity) {
        hideKeyboard(activity);
    }

    public void showKeyBoard(Activity activity, android.widget.EditText editText) {
        // Focus first so the keyboard attaches to this field; SHOW_IMPLICIT lets the input method
        // decline.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void showProgressDialog(Activity activity, String message) {
        // Any dialog still tracked is closed first, so at most one is showing.
        hideProgressDialogUpgrade();
        progressDialog = new ProgressDialogwithTextUtils(activity, R.style.CircularProgressNew, message);
        // Not cancelable: only hideProgressDialog or hideProgressDialogUpgrade closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void hideProgressDialog(Activity activity) {
        hideProgressDialogUpgrade();
        // Also closes the BaseActivity's own progress dialog, which is separate from this one.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideProgressDialog();
        }
    }

    public void hideProgressDialogUpgrade() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The reference is cleared even when the dialog was not showing, so it does not keep an
        // old activity alive.
        progressDialog = null;
    }

    // ---------------------------------------------------------------- fragments and toolbar

    private static String tagOf(Fragment fragment) {
        // The simple class name is the tag, so two fragments of one class share a tag and lookups
        // find only one of them.
        return fragment.getClass().getSimpleName();
    }

    /** Replaces the container's fragment; it is tagged with its class name, its back-stack entry named by the title. */
    public void replaceFragment(AppCompatActivity activity, int containerId, Fragment fragment, String title,
                                boolean addToBackStack, boolean animate) {
        // The back-stack entry is named by the title, which is also what popBackStack by name
        // uses.
        commit(begin(activity, animate).replace(containerId, fragment, tagOf(fragment)), title, addToBackStack);
    }

    private static FragmentTransaction begin(AppCompatActivity activity, boolean animate) {
        FragmentTransaction t = activity.getSupportFragmentManager().beginTransaction();
        if (animate) {
            // Fade in and out both going forward and coming back.
            t.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        }
        return t;
    }

    private static void commit(FragmentTransaction t, String title, boolean addToBackStack) {
        if (addToBackStack) {
            t.addToBackStack(title);
        }
        // Allowed even after the activity saved its state; such a change can be lost on restore.
        // The commit runs later, not at once.
        t.commitAllowingStateLoss();
    }

    /** As replaceFragment, with {@code param} handed to the fragment as argument "fragmentParam". */
    public void replaceFragmentWithParam(AppCompatActivity activity, int containerId, Fragment fragment, String title,
                                         boolean addToBackStack, boolean animate, String param) {
        // Existing arguments are kept and the parameter is added to them.
        Bundle args = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
        args.putString("fragmentParam", param);
        fragment.setArguments(args);
        replaceFragment(activity, containerId, fragment, title, addToBackStack, animate);
    }

    private static Fragment create(String className) {
        try {
            // Needs a public no-argument constructor; failures are recorded and give null, which
            // the callers skip.
            return (Fragment) Class.forName(className).newInstance();
        } catch (Exception e) {
            recordException(e);
            return null;
        }
    }

    public void replaceFragmentByStringIdentification(AppCompatActivity activity, int containerId, String className,
                                                      String title, boolean addToBackStack, boolean animate) {
        Fragment fragment = create(className);
        if (fragment != null) {
            replaceFragment(activity, containerId, fragment, title, addToBackStack, animate);
        }
    }

    /** Adds the fragment over the one in the container. */
    public void addFragment(AppCompatActivity activity, int containerId, Fragment fragment, String title,
                            boolean addToBackStack, boolean animate) {
        // The existing fragment stays underneath, and both remain in the container.
        commit(begin(activity, animate).add(containerId, fragment, tagOf(fragment)), title, addToBackStack);
    }

    public void addFragment(AppCompatActivity activity, Fragment fragment, String title, boolean addToBackStack, boolean animate) {
        // Uses R.id.fragment_container as the container.
        addFragment(activity, R.id.fragment_container, fragment, title, addToBackStack, animate);
    }

    public void addFragmentBy(AppCompatActivity activity, int containerId, String className, String title,
                              boolean addToBackStack, boolean animate) {
        addFragmentWithBundle(activity, containerId, className, title, addToBackStack, animate, null);
    }

    public void addFragmentWithBundle(AppCompatActivity activity, int containerId, String className, String title,
                                      boolean addToBackStack, boolean animate, Bundle bundle) {
        // The bundle replaces any arguments the new fragment had.
        Fragment fragment = create(className);
        if (fragment != null) {
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            addFragment(activity, containerId, fragment, title, addToBackStack, animate);
        }
    }

    /** Takes the fragment away together with the back-stack entry that brought it. */
    public void removeFragment(AppCompatActivity activity, Fragment fragment) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // The removal commit runs later, while the pop that follows takes off the topmost
        // back-stack entry, whichever it is.
        fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
    }

    public void removeAllFragments(AppCompatActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Pops every back-stack entry at once, then removes fragments that were added without one.
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction t = fm.beginTransaction();
        for (Fragment fragment : fm.getFragments()) {
            t.remove(fragment);
        }
        t.commitAllowingStateLoss();
    }

    public static Fragment getVisibleFragment(AppCompatActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Searches from the most recently added fragment downwards and returns the first visible
        // one.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /** Shows the title in the toolbar's title view (R.id.toolbar_title) or, without one, the action bar. */
    public void changeToolbarTitle(AppCompatActivity activity, String title) {
        // The custom title view takes priority; the action bar is used only when the layout has
        // none.
        TextView titleView = activity.findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        } else if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(title);
        }
    }

    public void setBackButtonDisable(AppCompatActivity activity, boolean disable) {
        ActionBar bar = activity.getSupportActionBar();
        if (bar != null) {
            // Hides the Up arrow and also disables the home button.
            bar.setDisplayHomeAsUpEnabled(!disable);
            bar.setHomeButtonEnabled(!disable);
        }
    }

    /** Drawer rows: Fision GO, Remote Control (a box and IPTV) and DVR, each with its icon. */
    public Pair<ArrayList<String>, ArrayList<Integer>> getBulletMenuTitleIconList(Activity activity) {
        common_class cc = new common_class(activity);
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<Integer> icons = new ArrayList<>();
        // Business users never get the Fision GO row, even with the feature on.
        if (cc.isFisionGoEnabled() && !isFisionWorkUser(activity)) {
            titles.add(activity.getString(R.string.fision_go));
            icons.add(R.drawable.ic_bulletmenu_go);
        }
        // The remote row needs both a saved box list and IPTV.
        if (isnotempty(cc.getstblist()) && cc.isHasIPTV()) {
            titles.add(activity.getString(R.string.remote_control));
            icons.add(R.drawable.ic_bulletmenu_remotecontrol);
        }
        if (cc.isDVRMenuEnabled()) {
            titles.add("DVR");
            icons.add(R.drawable.ic_bulletmenu_dvr);
        }
        // The two lists stay index-aligned: titles.get(i) goes with icons.get(i).
        return new Pair<>(titles, icons);
    }

    // ---------------------------------------------------------------- tabs, icons, images

    private static void tabBackgrounds(TabLayout tabLayout, int... backgrounds) {
        // The TabLayout's first child is its strip of tab views; extra tabs or extra backgrounds
        // are ignored.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; strip != null && i < strip.getChildCount() && i < backgrounds.length; i++) {
            strip.getChildAt(i).setBackgroundResource(backgrounds[i]);
        }
    }

    public void setTabBG(int left, int right, TabLayout tabLayout) {
        tabBackgrounds(tabLayout, left, right);
    }

    public void setTabBG(int left, int middle, int right, TabLayout tabLayout) {
        tabBackgrounds(tabLayout, left, middle, right);
    }

    /** Selected/unselected segment backgrounds for the currently selected tab. */
    public void setTabBgDynamically(TabLayout tabLayout) {
        // Example with three tabs and tab 1 selected: left unselected, middle selected, right
        // unselected. A single tab takes the left drawables.
        int selected = tabLayout.getSelectedTabPosition();
        int count = tabLayout.getTabCount();
        int[] backgrounds = new int[count];
        for (int i = 0; i < count; i++) {
            boolean on = i == selected;
            if (i == 0) {
                backgrounds[i] = on ? R.drawable.tab_left_select : R.drawable.tab_left_unselect;
            } else if (i == count - 1) {
                backgrounds[i] = on ? R.drawable.tab_right_select : R.drawable.tab_right_unselect;
            } else {
                backgrounds[i] = on ? R.drawable.tab_middle_select : R.drawable.tab_middle_unselect;
            }
        }
        tabBackgrounds(tabLayout, backgrounds);
    }

    public void setIconTintColor(Activity activity, ImageView icon, int colorRes) {
        // Resolves the colour resource and tints the whole icon.
        icon.setColorFilter(ContextCompat.getColor(activity, colorRes));
    }

    /** The help icon is coloured while the entry is valid, grey otherwise. */
    public void handleInfoButtonColor(boolean valid, ImageView icon) {
        // Uses the icon's own context, so no activity is needed.
        icon.setColorFilter(ContextCompat.getColor(icon.getContext(), valid ? R.color.colorPrimary : R.color.event_linegrey_color));
    }

    public static void setImageUrl(ImageView view, String url) {
        try {
            // Load errors, including a view whose activity is gone, are logged instead of thrown.
            Glide.with(view.getContext()).load(url).into(view);
        } catch (Exception e) {
            Log.w(TAG, "image " + url, e);
        }
    }

    private static synchronized Picasso picasso(Context context) {
        if (picasso == null) {
            // Built on the application context so the cached instance holds no activity.
            picasso = new Picasso.Builder(context.getApplicationContext()).build();
        }
        return picasso;
    }

    /** Loads the url; with useLocal 1 the local image is shown instead. Width and height above 0 resize. */
    public void picassoGlobal(Context context, ImageView view, String url, int placeholder, int error, int width, int height,
                              int localImage, int useLocal) {
        // useLocal 1 shows the local image, or the error image when none is given; an
        // empty-looking url also shows the error image.
        if (useLocal == 1 || !isnotempty(url)) {
            view.setImageResource(useLocal == 1 && localImage != 0 ? localImage : error);
            return;
        }
        try {
            RequestCreator request = picasso(context).load(url).placeholder(placeholder).error(error);
            // Resizes only when both sizes are positive; otherwise the image keeps its own size.
            if (width > 0 && height > 0) {
                request = request.resize(width, height);
            }
            request.into(view);
        } catch (Exception e) {
            view.setImageResource(error);
        }
    }

    public void picassoGlobalNoPlaceholder(Context context, ImageView view, String url) {
        // An empty-looking url leaves the view as it was.
        if (!isnotempty(url)) {
            return;
        }
        try {
            picasso(context).load(url).into(view);
        } catch (Exception e) {
            Log.w(TAG, "image " + url, e);
        }
    }

    public void glideClearMemory(Context context) {
        // Glide expects memory clearing on the main thread.
        Glide.get(context).clearMemory();
    }

    public void glideClearCache(Context context) {
        final Context app = context.getApplicationContext();
        // Disk clearing blocks, and Glide does not allow it on the main thread, hence the thread.
        new Thread(() -> Glide.get(app).clearDiskCache()).start();
    }

    /** A tap shows the image full screen in a dialog. */
    public void imageZoom(FragmentActivity activity, final ImageView view) {
        view.setOnClickListener(v -> {
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            ImageView full = new ImageView(activity);
            // The drawable is taken at tap time, so the latest loaded image is shown.
            full.setImageDrawable(view.getDrawable());
            full.setScaleType(ImageView.ScaleType.FIT_CENTER);
            full.setOnClickListener(x -> dialog.dismiss());
            dialog.setContentView(full);
            dialog.show();
        });
    }

    public void imageZoom1(FragmentActivity activity, ImageView view, int position, boolean fullScreen) {
        // Behaves exactly like imageZoom.
        imageZoom(activity, view);
    }

    /** Lets the web text be pinch-zoomed, with the given cache mode. */
    public void imageZoom2(FragmentActivity activity, WebView webView, int cacheMode, boolean showZoomControls) {
        // Zoom gestures are always turned on; the flag only decides whether the on-screen zoom
        // buttons appear.
        webView.getSettings().setCacheMode(cacheMode);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(showZoomControls);
    }

    // ---------------------------------------------------------------- onboarding

    /** The onboarding images on the image server: the activity's endpoint list. */
    public String[] getOnBoardingImageEndPoints(BaseActivity activity) {
        // The activity supplies the list; nothing is copied.
        return activity.onBoardingImageEndpointList;
    }

    /** Full image URLs (API-info image base + orientation folder + name); none until the base is known. */
    public ArrayList<String> getOnBoardingImageCompletePathList(BaseActivity activity) {
        ArrayList<String> paths = new ArrayList<>();
        String base = activity.getBaseUrlOnBoarding();
        if (!isnotempty(base)) {
            return paths;
        }
        // A slash is added only when the base lacks one: base "…/img" gives "…/img/portrait/name".
        String folder = base.endsWith("/") ? base : base + "/";
        for (String name : getOnBoardingImageEndPoints(activity)) {
            paths.add(folder + getScreenOrientation(activity) + "/" + name);
        }
        return paths;
    }

    public int getOnBoardingPlaceHolderImage(Context context) {
        // The same placeholder for every context.
        return R.drawable.imagee_placeholder;
    }

    public String getScreenOrientation(Context context) {
        // Anything not landscape, square included, counts as portrait.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? "landscape" : "portrait";
    }

    // ---------------------------------------------------------------- orientation

    /** True when the user has turned auto-rotate off. */
    public boolean getOrientLockStatus(Context context) {
        // A missing setting defaults to 1 (rotation on), so it reads as unlocked.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1) == 0;
    }

    /** Phones stay portrait; tablets follow the sensor unless the user locked rotation. */
    public void lockOrientation(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        // Phones are always held in portrait.
        if (!isTablet(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // A locked tablet keeps whatever orientation it has now; otherwise every rotation the
            // user allows is followed.
            activity.setRequestedOrientation(getOrientLockStatus(activity)
                    ? ActivityInfo.SCREEN_ORIENTATION_LOCKED : ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        }
    }

    public void unlockOrientation(FragmentActivity activity) {
        if (activity != null) {
            // Gives the choice back to the system and the manifest.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /** Tab pages use the same rule as lockOrientation. */
    public void orientationLockUnlock(TabLayout.Tab tab, FragmentActivity activity) {
        // The tab is not read; tab pages follow the same rule as lockOrientation.
        lockOrientation(activity);
    }

    // ---------------------------------------------------------------- phone, store, other apps

    /** Whether the device can place calls; says so with a toast when it cannot. */
    public boolean telephonyChecker(Context context) {
        // Tablets without a phone radio fail here and get the toast.
        boolean supported = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
        if (!supported) {
            showToast(context, context.getString(R.string.core_calls_not_supported), Toast.LENGTH_SHORT);
        }
        return supported;
    }

    private void dial(Context context, String number) {
        // Only digits are dialled: "(555) 555-0100" becomes "tel:5555550100". NEW_TASK lets a
        // non-activity context start it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + nationalDigits(number)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No dialer app means nothing opens; the error is only recorded.
            recordException(e);
        }
    }

    public void openDialer(Context context) {
        dial(context, DEFAULT_CUSTOMER_CARE_NUMBER);
    }

    public void openDialerWithSales(Activity activity) {
        // The formatted sales number is stripped back to digits by dial.
        dial(activity, getSalesNumber(activity));
    }

    public void openDialerForEquipment(Activity activity, int id, String number) {
        // An empty-looking number falls back to customer care.
        dial(activity, isnotempty(number) ? number : DEFAULT_CUSTOMER_CARE_NUMBER);
    }

    /** Calls customer care directly when the call permission is granted, otherwise opens the dialer. */
    public void makePhoneCall(Context context) {
        // ACTION_CALL is used only when the permission is granted; if it cannot start, the code
        // falls through to the dialer.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + DEFAULT_CUSTOMER_CARE_NUMBER));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                recordException(e);
            }
        }
        dial(context, DEFAULT_CUSTOMER_CARE_NUMBER);
    }

    public void openSettings(Activity activity) {
        // Opens this app's details page in system settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Any lookup failure, including the package being absent, gives false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens the app's store page: the Play Store app, or the store URL in a browser. */
    public static void launchPlayStore(Activity activity, String packageName, String storeUrl) {
        try {
            // The market: link needs a store app; without one the browser fallback runs.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // A missing store URL is built from the package name.
            String url = storeUrl != null && !storeUrl.isEmpty() ? storeUrl
                    : "https://play.google.com/store/apps/details?id=" + packageName;
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /** Starts the installed app, or its store page when it is not installed. */
    public void openApp(String packageName, String storeUrl, Activity activity) {
        // With no launch intent the app counts as not installed and the store opens.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            activity.startActivity(launch);
        } else {
            launchPlayStore(activity, packageName, storeUrl);
        }
    }

    /**
     * Opens the live chat page named by app key LIVE_CHAT_URL for the saved chat group and
     * licence; a toast says so when the server gives no such page.
     */
    public void moveToLiveChatScreen(Activity activity, HotwireSharedPreference sp) {
        String url = getAppKeysValue("LIVE_CHAT_URL");
        // An empty key means no chat page, and only the toast is shown.
        if (url.isEmpty()) {
            showToast(activity, activity.getString(R.string.core_live_chat_unavailable), Toast.LENGTH_SHORT);
            return;
        }
        // The group and licence are added as query parameters to whatever the key's URL already
        // has.
        Uri uri = Uri.parse(url).buildUpon().appendQueryParameter("group", sp.getLiveChatGroupId())
                .appendQueryParameter("license", sp.getPrefLiveChatLicenseId()).build();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            recordException(e);
        }
    }

    /** Compares dotted versions: negative, 0 or positive as {@code a} is older, equal or newer. */
    public int compareVersionNames(String a, String b) {
        // "1.10.2" against "1.9": 1 equals 1, then 10 against 9 gives a positive result. Missing
        // parts count as 0, so "2.0" equals "2"; null counts as "".
        String[] x = (a == null ? "" : a).split("\\.");
        String[] y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseInt(x[i]) : 0;
            int q = i < y.length ? parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parseInt(String value) {
        try {
            // Non-digits are stripped, so "2-beta" reads 2; an empty or overflowing part reads 0.
            return Integer.parseInt(value.replaceAll("[^0-9]", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- calendar

    /** Asks the calendar provider to sync the device calendars. */
    public static void syncCalendars(Context context) {
        if (context == null) {
            return;
        }
        Bundle extras = new Bundle();
        // Manual and expedited, so the sync is not held back by the system's usual scheduling.
        extras.putBoolean(android.content.ContentResolver.SYNC_EXTRAS_MANUAL, true);
        extras.putBoolean(android.content.ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        // A null account asks every account that syncs calendars.
        android.content.ContentResolver.requestSync(null, CalendarContract.AUTHORITY, extras);
    }

    /** Id of the first calendar event titled {@code title}, or -1. */
    public long getEventId(Activity activity, String title) {
        // Exact title match; the first row the provider returns wins. Missing calendar permission
        // throws, which is caught and recorded.
        try (android.database.Cursor cursor = activity.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID}, CalendarContract.Events.TITLE + " = ?", new String[]{title}, null)) {
            // An empty or null cursor gives -1.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            recordException(e);
        }
        return -1;
    }

    public boolean deleteCalendarEvent(Activity activity, long eventId) {
        // -1 from getEventId is refused without touching the provider.
        if (eventId < 0) {
            return false;
        }
        try {
            // True only when at least one row was deleted; errors give false.
            return activity.getContentResolver().delete(
                    android.content.ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), null, null) > 0;
        } catch (Exception e) {
            recordException(e);
            return false;
        }
    }
}
