/*
 * Builds and submits a support contact form inside a fragment, in one of two modes chosen by a
 * boolean argument: a free-text message to a named manager, or a form whose fields are parsed from
 * a JSON response passed in the arguments. In form mode, init turns the first issue map of that
 * response into field models and a profile JSON object, and addDynamicView turns those models into
 * labels, text boxes, spinners and checkboxes under one container. Each input carries its API
 * field name as content description and a required flag (1 or 0) as tag. submitBtnClicked walks
 * the container, checks required inputs and collects values into resultMap, and
 * callAPIToSubmitForm sends them when nothing is missing. Network callbacks then close the
 * progress dialog and show a result dialog, and the success dialog's OK button pops the back
 * stack.
 */
package com.cyvafen.fision.fragment.dashboard.support;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyvafen.fision.R;
import com.cyvafen.fision.constant.Const;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.account.user_account.MyProfileFragment;
import com.cyvafen.fision.interfaces.AccountListItemClickListener;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.model.support.ContactFormResponseModel;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for dialog buttons, network results and the submit button, so the ids
 * passed to createDialog and HotwireNetworkRequest are what the callbacks below switch on.
 */
public class ContactUsFormFragment extends BaseFragment implements DialogButtonListener, HotwireNetworkResponseListener, AccountListItemClickListener, View.OnClickListener {

    public static final String IDENTIFIER = ContactUsFormFragment.class.getName();
    private static final String TAG = "ContactUsFormFragment";
    /**
     * Set when the fragment is constructed, so onClick also ignores a submit tap that comes within
     * 500 ms of the fragment being created.
     */
    private long mLastClickTime = System.currentTimeMillis();
    private static final long CLICK_TIME_INTERVAL = 500;

    /**
     * Request id handed to HotwireNetworkRequest and matched in onSuccess to recognise the submit
     * response.
     */
    private final int SUBMIT_CONTACT_US_ID = 1;
    private String mSubject, mBody, mSubjectCode, mMangerName, issueId, contactUsResponse, issueDescription, contactFormIssueFieldMapId;
    private TextView issueIndicates, issueDescriptionTV;
    /**
     * Field models built by init from the first issue map; addDynamicView iterates over them, so
     * init has to run before it.
     */
    ArrayList<ContactFormResponseModel.ContactFormIssueFieldData> contactFormIssueFieldData;
    /**
     * Maps each field's API name, taken from the input's content description, to the value sent.
     * addDynamicView seeds it with empty values for required checkbox groups, and submitBtnClicked
     * blanks every value but keeps every key before refilling it.
     */
    private final HashMap<String, String> resultMap = new HashMap<>();
    /**
     * True selects the free-text message mode. It stays false when the argument is absent, and
     * then the dynamic form is built.
     */
    private boolean isMessageEnabled = false;
    private LinearLayout mParentLayout;
    private LinearLayout mMainLinearLayout;
    private Button mSubmitBtn;
    /**
     * Every CheckBox created by addDynamicView, across all checkbox fields; cleared on each
     * rebuild so it matches the boxes currently in the layout.
     */
    ArrayList<CheckBox> checkBoxArraySize = new ArrayList<>();

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Clearing here removes any items already in the menu, so this fragment shows none even
        // though it asks for an options menu.
        menu.clear();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_contact_us_form,
                container, false);
        initViews(view);
        // Registered on every onCreateView call. After any back stack change it checks whether
        // this fragment is again the last one in the manager. In form mode it then re-reads the
        // response and the shared-preference profile values and rebuilds the form, for instance
        // after returning from the profile screen opened by navigateToMyProfile.
        getFragmentManager().addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {
                    public void onBackStackChanged() {
                        try {
                            List<Fragment> list = getFragmentManager()
                                    .getFragments();
                            // An empty fragment list skips the check; any exception thrown while
                            // rebuilding is caught and printed so it does not escape the listener.
                            if (list.size() > 0) {
                                Fragment currentFragment = list.get(list.size() - 1);
                                // Rebuild the form when this fragment is back on top
                                if (currentFragment instanceof ContactUsFormFragment && !isMessageEnabled) {
                                    init();
                                    addDynamicView(requireActivity());
                                    hotwireUtil.changeToolbarTitle((AppCompatActivity) activity, mSubject);
                                }
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every string field stays null and isMessageEnabled stays false, so
        // form mode is used. Most keys fall back to empty strings, but contactUsResponse,
        // issueDesc and contactFormIssueFieldMapId stay null when absent.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mSubject = bundle.getString("subject_key", "");
            mSubjectCode = bundle.getString("subject_code_key", "");
            issueId = bundle.getString("issueMapId", "");
            bundle.getString("manager_id_key", "");
            contactUsResponse = bundle.getString("contactUsResponse");
            issueDescription = bundle.getString("issueDesc");
            contactFormIssueFieldMapId = bundle.getString("contactFormIssueFieldMapId");

            // The containsKey checks leave the field defaults, false and null, in place when the
            // key is absent.
            if (bundle.containsKey("body_boolean_key")) {
                isMessageEnabled = bundle.getBoolean("body_boolean_key", false);
            }
            if (bundle.containsKey("body_key")) {
                mBody = bundle.getString("body_key", "");
            }
            mMangerName = bundle.getString("manager_name_key", "");
        }
        setHasOptionsMenu(true);
        // Retaining the instance keeps these fields, resultMap and the parsed models across
        // activity recreation.
        setRetainInstance(true);
    }

    /**
     * Profile values keyed by the same names that fields use as apiFieldName, so addDynamicView
     * can prefill matching inputs; set by init.
     */
    JSONObject userData;

    /**
     * Rebuilds userData and contactFormIssueFieldData from scratch on each call, which lets the
     * back stack listener call it again right before a rebuild.
     */
    private void init() {

        try {
            // This local shadows the resultMap field; it only fills userData and never touches the
            // map that is submitted.
            JSONObject resultMap = new JSONObject();
            resultMap.put("firstName", sharedPreference.getFirstName());
            resultMap.put("lastName", sharedPreference.getLastName());
            resultMap.put("email", sharedPreference.getEmail());
            resultMap.put("homePhone", sharedPreference.getHomePhone());
            resultMap.put("mobilePhone", sharedPreference.getPhone());
            // Always empty, so a field whose API name is ebsCustomerId gets an empty string as its
            // prefill.
            resultMap.put("ebsCustomerId", "");
            resultMap.put("address", sharedPreference.getAddressLine1());
            userData = resultMap;
            // Expected shape: data.webFormData.webFormIssueMapsData is an array whose elements
            // each hold a webFormIssueMapData array of field objects.
            JSONObject jsonObject = new JSONObject(contactUsResponse);
            JSONArray data = jsonObject.getJSONObject("data").getJSONObject("webFormData").getJSONArray("webFormIssueMapsData");
            for (int i = 0; i < data.length(); i++) {
                // Only the first issue map is read and later elements are skipped. An empty array
                // leaves contactFormIssueFieldData as it was before the call, which is null on the
                // first call.
                if (i == 0) {
                    JSONArray webFormIssueMapsData = data.getJSONObject(i).getJSONArray("webFormIssueMapData");
                    contactFormIssueFieldData = new ArrayList<>();
                    for (int k = 0; k < webFormIssueMapsData.length(); k++) {
                        JSONObject webFormData = webFormIssueMapsData.getJSONObject(k);
                        ContactFormResponseModel.ContactFormIssueFieldData contactFormIssue = new ContactFormResponseModel.ContactFormIssueFieldData();
                        contactFormIssue.setApiFieldName(webFormData.getString("apiFieldName"));
                        contactFormIssue.setColumnSpan(webFormData.getString("columnSpan"));
                        contactFormIssue.setWebFormIssueMapId(webFormData.getString("webFormIssueMapId"));
                        contactFormIssue.setDisplayName(webFormData.getString("displayName"));
                        contactFormIssue.setDisplayType(webFormData.getString("displayType"));
                        contactFormIssue.setFieldClass(webFormData.getString("fieldClass"));
                        // getString and getInt throw JSONException when a key is missing, so one
                        // incomplete field object ends parsing there and the list keeps only the
                        // fields before it.
                        contactFormIssue.setReadonly(webFormData.getInt("readonly"));
                        contactFormIssue.setRequired(webFormData.getInt("required"));
                        contactFormIssue.setRow(webFormData.getString("row"));
                        contactFormIssue.setRuleValidation(webFormData.getString("ruleValidation"));
                        // fieldOptions is optional; when absent or JSON null, setFieldOptions is
                        // not called, and menu and checkbox fields later cast this value to
                        // JSONObject.
                        if (!webFormData.isNull("fieldOptions")) {
                            contactFormIssue.setFieldOptions(webFormData.get("fieldOptions"));
                        }
                        contactFormIssueFieldData.add(contactFormIssue);
                    }
                }
            }

        } catch (JSONException e) {
            // Parse errors are only logged. userData is already set by this point, so prefill
            // still works for whatever fields were parsed.
            e.printStackTrace();
            Log.e("TAG", "init: model error " + e.getMessage());
        }


    }

    /**
     * Last known keyboard state, so onKeyboardVisibilityChanged runs only when the state flips
     * rather than on every layout pass.
     */
    boolean isKeyboardShowing = false;

    /**
     * Adds 600 px of bottom padding to the parent layout while the keyboard is open and sets it
     * back to zero when the keyboard closes.
     */
    void onKeyboardVisibilityChanged(boolean opened) {
        if (opened) {
            mParentLayout.setPadding(0, 0, 0, 600);
        } else {
            mParentLayout.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Listens to every global layout of the given view and compares the visible window frame with
     * the root view's height to infer whether the soft keyboard is open.
     */
    void isKeyboardVisibleOrNot(final View activityRootView) {
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> {
                    Rect r = new Rect();
                    activityRootView.getWindowVisibleDisplayFrame(r);
                    int screenHeight = activityRootView.getRootView().getHeight();

                    // r.bottom is the position above soft keypad or device button.
                    // if keypad is shown, the r.bottom is smaller than that before.
                    int keypadHeight = screenHeight - r.bottom;

                    // Example: a root height of 2000 and a visible bottom of 1200 give 800, above
                    // the 300 threshold, so the keyboard counts as open; a bottom of 1900 gives
                    // 100 and counts as closed.
                    Log.d(TAG, "keypadHeight = " + keypadHeight);

                    if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                        // keyboard is opened
                        if (!isKeyboardShowing) {
                            isKeyboardShowing = true;
                            onKeyboardVisibilityChanged(isKeyboardShowing);
                        }
                    } else {
                        // keyboard is closed
                        if (isKeyboardShowing) {
                            isKeyboardShowing = false;
                            onKeyboardVisibilityChanged(isKeyboardShowing);
                        }
                    }
                });
    }

    private void initViews(View view) {
        isKeyboardVisibleOrNot(view);
        mParentLayout = view.findViewById(R.id.ll_parentLayout);
        mMainLinearLayout = view.findViewById(R.id.ll_main_layout);

        mSubmitBtn = view.findViewById(R.id.btn_submit);
        issueIndicates = view.findViewById(R.id.textview_indicates);
        issueDescriptionTV = view.findViewById(R.id.issueDecTv);

        // A null description leaves the text view visible but empty; only an empty string hides
        // it.
        issueDescriptionTV.setText(issueDescription);
        if (issueDescription != null && issueDescription.isEmpty())
            issueDescriptionTV.setVisibility(View.GONE);

        // onClick filters on the button id, so this is the only view routed to it.
        mSubmitBtn.setOnClickListener(this);

        // Message mode replaces the dynamic form with a subject line and one prefilled comment box
        // and does not call init. At submit, resultMap then receives only the comment plus the
        // issue id.
        if (isMessageEnabled) {
            issueIndicates.setVisibility(View.GONE);
            issueDescriptionTV.setVisibility(View.GONE);
            String mMessageBody;
            // The message is the hi string, a space, a name, a comma, a blank line, then mBody.
            // The name is the manager name when set, otherwise the second space-separated word of
            // the contact_manager string, otherwise nothing.
            if (hotwireUtil.isnotempty(mMangerName))
                mMessageBody = getString(R.string.hi).concat(" ").concat(mMangerName).concat(",").concat("\n").concat("\n").concat(mBody);
            else if (hotwireUtil.isnotempty(getResources().getString(R.string.contact_manager))) {
                String managerName = getResources().getString(R.string.contact_manager);
                String mName = "";
                // Example: a contact_manager value such as "Your Manager" splits into two words,
                // and the second, "Manager", becomes the name.
                if (managerName.contains(" ")) {
                    String[] parts = managerName.split(" ");
                    if (hotwireUtil.isnotempty(parts[1]) && hotwireUtil.isnotempty(parts[1]))
                        mName = parts[1];
                    mMessageBody = getString(R.string.hi).concat(" ").concat(mName).concat(",").concat("\n").concat("\n").concat(mBody);
                } else {
                    mMessageBody = "";
                }
                // This fallback covers the no-space case, where mMessageBody was set to an empty
                // string just above.
                if (!hotwireUtil.isnotempty(mMessageBody))
                    mMessageBody = getString(R.string.hi).concat(" ").concat(",").concat("\n").concat("\n").concat(mBody);
            } else
                mMessageBody = getString(R.string.hi).concat(" ").concat(",").concat("\n").concat("\n").concat(mBody);

            // Message mode always submits with issue id 1, replacing whatever the issueMapId
            // argument supplied.
            issueId = "1";
            hotwireUtil.changeToolbarTitle((AppCompatActivity) activity, "Contact " + mMangerName);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.setMargins(0, 0, 0, 30);
            TextView TextViewQS = new TextView(activity);
            TextViewQS.setTextSize(18);
            TextViewQS.setTypeface(null, Typeface.NORMAL);
            String subTitle = "Subject";
            TextViewQS.setText(Html.fromHtml(subTitle));

            TextView subjectTV = new TextView(activity);
            subjectTV.setTextSize(18);
            subjectTV.setTypeface(null, Typeface.NORMAL);
            // The subject argument is rendered as HTML and placed first, with the 30 px bottom
            // margin from param.
            subjectTV.setText(Html.fromHtml(mSubject));
            mMainLinearLayout.addView(subjectTV);
            subjectTV.setLayoutParams(param);

            EditText queryEditText = new EditText(activity);
            queryEditText.setGravity(Gravity.TOP | Gravity.START);
            queryEditText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Tag 1 marks the box as required, and the content description "comment" becomes its
            // key in resultMap, the same key the form mode's comment box uses.
            queryEditText.setTag(1);
            queryEditText.setContentDescription("comment");
            queryEditText.setText(mMessageBody);
            queryEditText.setMinLines(3);
            queryEditText.setSingleLine(false);
            queryEditText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            mMainLinearLayout.addView(queryEditText);
        } else {
            init();
            addDynamicView(requireActivity());
        }
    }

    /**
     * Creates the views in order: a required comment box and a profile link first, then one group
     * per field model. Text, menu and hidden fields each get a label plus an input, and checkbox
     * fields get a label plus one CheckBox per option. Other display types add nothing.
     */
    private void addDynamicView(Activity activity) {
        // All views are cleared so a rebuild does not duplicate fields, and checkBoxArraySize is
        // cleared with them. A comment already typed is kept across the rebuild.
        String typedComment = null;
        for (int c = 0; c < mMainLinearLayout.getChildCount(); c++) {
            View child = mMainLinearLayout.getChildAt(c);
            if (child instanceof EditText && "comment".equals(String.valueOf(child.getContentDescription()))) {
                typedComment = ((EditText) child).getText().toString();
            }
        }
        mMainLinearLayout.removeAllViews();
        checkBoxArraySize.clear();
        // Labels like this one are plain TextViews, which the instanceof checks in
        // submitBtnClicked skip; only EditTexts, Spinners and CheckBoxes are read back.
        TextView titleTV = new TextView(activity);
        titleTV.setTextSize(18);
        titleTV.setPadding(0, 5, 0, 0);
        titleTV.setTypeface(null, Typeface.BOLD);
        String titleString = "Question or Comments <font color='#EE0000'>*</font>";
        titleTV.setText(Html.fromHtml(titleString));
        mMainLinearLayout.addView(titleTV);

        EditText etBoxComments = new EditText(activity);
        etBoxComments.setGravity(Gravity.TOP | Gravity.START);
        etBoxComments.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Tag 1 makes the comment mandatory: submitBtnClicked stops with the required-field alert
        // while it is empty.
        etBoxComments.setTag(1);
        etBoxComments.setContentDescription("comment");
        etBoxComments.setMinLines(3);
        etBoxComments.setSingleLine(false);
        etBoxComments.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        etBoxComments.setHint("Write your message here.");
        if (typedComment != null) etBoxComments.setText(typedComment);
        mMainLinearLayout.addView(etBoxComments);

        TextView TextViewQS1 = new TextView(activity);
        TextViewQS1.setTextSize(14);
        TextViewQS1.setPadding(0, 5, 0, 5);
        TextViewQS1.setTypeface(null, Typeface.NORMAL);
        // Only the profile string is coloured, but the whole text view is clickable and opens the
        // profile screen.
        String profileString = "<font color='#4D6BF9'>" + getString(R.string.user_profile) + "</font>";
        String subTitle = getString(R.string.is_this_account_information_still_correct) + " " + profileString + ". ";
        TextViewQS1.setText(Html.fromHtml(subTitle));
        mMainLinearLayout.addView(TextViewQS1);

        TextViewQS1.setOnClickListener(view -> {
            navigateToMyProfile();
        });

        // contactFormIssueFieldData has to be non-null here, which holds once init has parsed a
        // response; displayType is compared ignoring case.
        for (int i = 0; i < contactFormIssueFieldData.size(); i++) {

            if (contactFormIssueFieldData.get(i).displayType.equalsIgnoreCase("text")) {

                TextView textViewNormal = new TextView(activity);
                textViewNormal.setTextSize(18);
                textViewNormal.setPadding(0, 5, 0, 0);
                textViewNormal.setTypeface(null, Typeface.BOLD);
                mMainLinearLayout.addView(textViewNormal);

                EditText editTextBox = new EditText(activity);
                editTextBox.setTextColor(getResources().getColor(R.color.black));
                editTextBox.setTextSize(16);
                // Required text fields get a red asterisk and tag 1. Optional ones get tag 0 and
                // are also disabled, so they only show a prefilled value or the hint.
                if (contactFormIssueFieldData.get(i).required == 1) {
                    String titleS = contactFormIssueFieldData.get(i).displayName + "<font color='#EE0000'> *</font>";
                    textViewNormal.setText(Html.fromHtml(titleS));
                    editTextBox.setTag(1);
                } else {
                    textViewNormal.setText(contactFormIssueFieldData.get(i).displayName);
                    editTextBox.setTag(0);
                    editTextBox.setEnabled(false);
                }
                // The field first shows its display name as a hint. When the profile has a value
                // under the same key, that value is filled in.
                editTextBox.setHint(contactFormIssueFieldData.get(i).displayName);
                editTextBox.setContentDescription(contactFormIssueFieldData.get(i).apiFieldName);
                mMainLinearLayout.addView(editTextBox);
                // readonly disables the box even when it is required. A required read-only box
                // then passes validation only if it was prefilled from userData.
                if (contactFormIssueFieldData.get(i).readonly == 1) {
                    editTextBox.setEnabled(false);
                }
                String key = contactFormIssueFieldData.get(i).getApiFieldName();
                if (userData.has(key)) {
                    try {
                        String value = userData.getString(key);
                        // Removes a space that follows each line break, so "a", newline, space,
                        // "b" becomes "a", newline, "b"; hidden fields below take the value
                        // unchanged.
                        editTextBox.setText(value.replaceAll("\n ", "\n"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (contactFormIssueFieldData.get(i).displayType.equalsIgnoreCase("menu")) {
                // Menu options are the values of the fieldOptions object in its key iteration
                // order; the submitted value is the option text, not its key.
                TextView textViewNormal = new TextView(activity);
                textViewNormal.setTextSize(18);
                textViewNormal.setPadding(0, 5, 0, 0);
                textViewNormal.setTypeface(null, Typeface.BOLD);
                if (contactFormIssueFieldData.get(i).required == 1) {
                    String titleS = contactFormIssueFieldData.get(i).displayName + "<font color='#EE0000'> *</font>";
                    textViewNormal.setText(Html.fromHtml(titleS));
                } else {
                    textViewNormal.setText(contactFormIssueFieldData.get(i).displayName);
                }
                mMainLinearLayout.addView(textViewNormal);
                ArrayList<String> list = new ArrayList<>();
                JSONObject jsonObject = (JSONObject) contactFormIssueFieldData.get(i).getFieldOptions();
                HashMap<String, String> productMap = new HashMap<>();
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    productMap.put(key, jsonObject.optString(key));
                    list.add(jsonObject.optString(key));
                }
                // The spinner starts at position 0, which submitBtnClicked treats as no choice.
                Spinner spinner = new Spinner(activity);
                spinner.setContentDescription(contactFormIssueFieldData.get(i).apiFieldName);
                if (contactFormIssueFieldData.get(i).required == 1) {
                    spinner.setTag(1);
                } else {
                    spinner.setTag(0);
                }
                ArrayAdapter<String> itemsAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, list);
                spinner.setAdapter(itemsAdapter);
                mMainLinearLayout.addView(spinner);
            } else if (contactFormIssueFieldData.get(i).displayType.equalsIgnoreCase("hidden")) {
                // Hidden fields add a gone label and a gone text box that still carry values. The
                // box starts with the display name and is overwritten by a matching userData
                // value, and submitBtnClicked reads it regardless of visibility.
                TextView textViewNormal = new TextView(activity);
                textViewNormal.setTextSize(18);
                textViewNormal.setPadding(0, 5, 0, 0);
                textViewNormal.setTypeface(null, Typeface.BOLD);
                textViewNormal.setVisibility(View.GONE);
                mMainLinearLayout.addView(textViewNormal);

                EditText editTextBox = new EditText(activity);
                if (contactFormIssueFieldData.get(i).required == 1) {
                    String titleS = contactFormIssueFieldData.get(i).displayName + "<font color='#EE0000'> *</font>";
                    textViewNormal.setText(Html.fromHtml(titleS));
                    editTextBox.setTag(1);
                } else {
                    textViewNormal.setText(contactFormIssueFieldData.get(i).displayName);
                    editTextBox.setTag(0);
                    editTextBox.setEnabled(false);
                }
                editTextBox.setText(contactFormIssueFieldData.get(i).displayName);
                editTextBox.setContentDescription(contactFormIssueFieldData.get(i).apiFieldName);
                mMainLinearLayout.addView(editTextBox);
                editTextBox.setVisibility(View.GONE);
                if (contactFormIssueFieldData.get(i).readonly == 1) {
                    editTextBox.setEnabled(false);
                }
                String key = contactFormIssueFieldData.get(i).getApiFieldName();
                if (userData.has(key)) {
                    try {
                        String value = userData.getString(key);
                        editTextBox.setText(value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (contactFormIssueFieldData.get(i).displayType.equalsIgnoreCase("checkbox")) {
                TextView textViewNormal = new TextView(activity);
                textViewNormal.setTextSize(18);
                textViewNormal.setPadding(0, 5, 0, 0);
                textViewNormal.setTypeface(null, Typeface.BOLD);
                if (contactFormIssueFieldData.get(i).required == 1) {
                    String titleS = contactFormIssueFieldData.get(i).displayName + "<font color='#EE0000'> *</font>";
                    textViewNormal.setText(Html.fromHtml(titleS));
                } else {
                    textViewNormal.setText(contactFormIssueFieldData.get(i).displayName);
                }
                mMainLinearLayout.addView(textViewNormal);
                ArrayList<String> list = new ArrayList<>();
                JSONObject jsonObject = (JSONObject) contactFormIssueFieldData.get(i).getFieldOptions();
                HashMap<String, String> productMap = new HashMap<>();
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    productMap.put(key, jsonObject.optString(key));
                    list.add(jsonObject.optString(key));
                }

                // Each option becomes its own CheckBox, and all of them share the field's API name
                // as content description; that shared name is what groups them at submit.
                for (int j = 0; j < list.size(); j++) {
                    CheckBox editTextBox = new CheckBox(activity);
                    editTextBox.setContentDescription(contactFormIssueFieldData.get(i).apiFieldName);
                    if (contactFormIssueFieldData.get(i).required == 1) {
                        // A required group is seeded with an empty value so its key exists before
                        // submit; each box of the group repeats the same put.
                        resultMap.put(contactFormIssueFieldData.get(i).apiFieldName, "");
                        editTextBox.setTag(1);
                    } else {
                        editTextBox.setTag(0);
                    }
                    editTextBox.setText(list.get(j));

                    mMainLinearLayout.addView(editTextBox);
                    checkBoxArraySize.add(editTextBox);

                }
            }

        }


    }

    /**
     * Opens the profile screen as a new fragment on top. When the back stack later changes with
     * this fragment on top again, the listener in onCreateView rebuilds this form.
     */
    private void navigateToMyProfile() {
        Fragment fragment = new MyProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fragment_to_open", MyProfileFragment.IDENTIFIER);
        bundle.putString("toolBarTitle", activity.getString(R.string.my_profile));
        fragment.setArguments(bundle);
        hotwireUtil.addFragment((AppCompatActivity) activity,
                fragment,
                activity.getString(R.string.my_profile),
                true,
                true);
    }

    @Override
    public void onPositiveButtonClick(int callerId) {
        // Only caller id 2, the success dialog from onSuccess, acts here. It pops the back stack,
        // and in message mode it also calls onBackPressed for one more step back. The alerts use
        // ids 5 and 1 and fall to default, so the form stays as it was.
        switch (callerId) {
            case 2: {
                getFragmentManager().popBackStack();
                if (isMessageEnabled)
                    activity.onBackPressed();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onNegativeButtonClick(int callerId) {
    }

    @Override
    public void onItemClick(int areaType, int position) {
    }


    private boolean validateInputs() {
        return false;
    }

    private void submitMessage() {
    }

    /**
     * Validates and collects in one pass over the container's children in layout order. It stops
     * at the first missing required input and calls the API only when no error was found.
     */
    private void submitBtnClicked() {

        // Blanking the values keeps an earlier failed attempt's values from being sent again. The
        // keys stay, so any not refilled go out as empty strings.
        for (Map.Entry<String, String> entry : resultMap.entrySet()) {
            entry.setValue("");
        }
        int count = mMainLinearLayout.getChildCount();
        Log.e(TAG, "addDynamicView: count " + count);
        boolean isError = false;
        String errorMessage = "";
        // Example: with the comment filled, a required text field empty and a spinner after it,
        // the loop breaks at the text field, the spinner is never read and the alert shows.
        for (int i = 0; i < count; i++) {
            final View v1 = mMainLinearLayout.getChildAt(i);
            if (v1 instanceof EditText) {
                EditText editText = ((EditText) v1);
                // Each EditText added to the container gets a tag of 1 or 0 when it is created,
                // and this cast reads it as the required flag.
                int tag = (int) editText.getTag();
                Log.e(TAG, "submitBtnClicked: tag " + tag);
                if (tag == 1) {
                    if (editText.getText() == null
                            || editText.getText().toString().equalsIgnoreCase("")) {
                        isError = true;
                        errorMessage = getString(R.string.please_fill_all_required_field);
                        break;
                    } else {
                        String key = editText.getContentDescription().toString();
                        String value = editText.getText().toString();
                        resultMap.put(key, value);
                    }
                } else {
                    String key = editText.getContentDescription().toString();
                    String value = editText.getText().toString();
                    resultMap.put(key, value);
                }
            } else if (v1 instanceof Spinner) {
                Spinner spinner = (Spinner) v1;
                String key = spinner.getContentDescription().toString();
                int tag = (int) spinner.getTag();
                Log.e(TAG, "submitBtnClicked: tag " + tag);
                if (tag == 1) {
                    // Position 0 is treated as no choice: a required menu left there raises the
                    // alert, and an optional one sends nothing.
                    if (spinner.getSelectedItemPosition() == 0) {
                        isError = true;
                        errorMessage = getString(R.string.please_fill_all_required_field);
                        break;
                    } else {
                        String value = spinner.getSelectedItem().toString();
                        resultMap.put(key, value);
                    }
                } else {
                    if (spinner.getSelectedItemPosition() != 0) {
                        String value = spinner.getSelectedItem().toString();
                        resultMap.put(key, value);
                    }
                }
            } else if (v1 instanceof CheckBox) {
                // This branch runs once per CheckBox, so a group with three options is visited
                // three times, each visit adding only that box's text if it is checked.
                CheckBox checkBox = (CheckBox) v1;
                String key = checkBox.getContentDescription().toString();
                int tag = (int) checkBox.getTag();
                boolean flag = true;
                String value = "";
                if (tag == 1) {
                    // checkBoxArraySize holds the boxes of every checkbox field, so only boxes
                    // of this group count for the required check.
                    for (int k = 0; k < checkBoxArraySize.size(); k++) {
                        if (checkBoxArraySize.get(k).isChecked()
                                && key.equals(String.valueOf(checkBoxArraySize.get(k).getContentDescription()))) {
                            // A box is added only when it is itself checked. The outer loop over
                            // checkBoxArraySize only decides whether any box of this group is
                            // checked, and breaks at the first one found.
                            if (checkBox.isChecked()) {
                                // Append the checked option to the comma-separated value, skipping duplicates
                                if (resultMap.containsKey(key)) {
                                    // Example: with Email and Phone checked, the Email visit
                                    // stores "Email", and the Phone visit finds it and appends to
                                    // get "Email,Phone"; a second Phone visit leaves the value
                                    // unchanged.
                                    value = resultMap.get(key);
                                    if (value.equalsIgnoreCase("")) {
                                        value = checkBox.getText().toString();
                                    } else if (!Arrays.asList(value.split(",")).contains(checkBox.getText().toString())) {
                                        value = value + "," + checkBox.getText();
                                    }
                                } else {
                                    value = checkBox.getText().toString();
                                }
                                resultMap.put(key, value);
                            }
                            flag = false;
                            break;
                        }
                    }
                    // flag stays true when no box of this group is checked, so the alert is raised
                    // at the group's first box.
                    if (flag) {
                        isError = true;
                        errorMessage = getString(R.string.please_fill_all_required_field);
                        break;
                    }
                } else {
                    // Optional groups proceed when any box in any group is checked. This box's
                    // text is still added only when it is itself checked, and the split check
                    // keeps repeats across iterations to one entry.
                    for (int k = 0; k < checkBoxArraySize.size(); k++) {
                        if (checkBoxArraySize.get(k).isChecked()) {
                            if (checkBox.isChecked()) {
                                if (resultMap.containsKey(key)) {
                                    value = resultMap.get(key);
                                    if (value.equalsIgnoreCase("")) {
                                        value = checkBox.getText().toString();
                                    } else if (!Arrays.asList(value.split(",")).contains(checkBox.getText().toString())) {
                                        value = value + "," + checkBox.getText();
                                    }
                                } else {
                                    value = checkBox.getText().toString();
                                }
                                resultMap.put(key, value);
                            }
                        }
                    }
                }
            }

        }
        // The alert uses caller id 5, which onPositiveButtonClick ignores, so the user stays on
        // the form to correct it.
        if (isError) {
            hotwireUtil.createDialog(activity,
                    5,
                    this,
                    activity.getString(R.string.alert),
                    errorMessage,
                    R.string.ok,
                    0,
                    false).show();
        } else {
            callAPIToSubmitForm();
        }
        Log.e(TAG, "addDynamicView: result map " + resultMap);

    }

    @Override
    public void onClick(View v) {
        long currentTime;
        switch (v.getId()) {
            case R.id.btn_submit:
                currentTime = System.currentTimeMillis();
                // Example: a tap 300 ms after the last accepted one is dropped; one 500 ms or more
                // later is accepted and moves the timer forward.
                if (currentTime - mLastClickTime >= CLICK_TIME_INTERVAL) {
                    mLastClickTime = currentTime;
                    submitBtnClicked();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Builds {data: {webFormSubmissionData: {...}}} with one entry per resultMap key plus issueId,
     * and hands it to HotwireNetworkRequest under SUBMIT_CONTACT_US_ID. The progress dialog shown
     * first is hidden again in onSuccess, onError or onNOInternet.
     */
    private void callAPIToSubmitForm() {
        showProgressDialog();

        JSONObject jsonObject = new JSONObject();
        JSONObject webForm = new JSONObject();
        JSONObject data = new JSONObject();
        for (Map.Entry<String, String> entry : resultMap.entrySet()) {
            try {
                data.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            // issueId is put after the map entries, so it replaces any field whose API name is
            // also issueId.
            data.put("issueId", issueId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            webForm.put("webFormSubmissionData", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.putOpt("data", webForm);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "callAPIToSubmitForm: json obj " + jsonObject);
        new HotwireNetworkRequest(SUBMIT_CONTACT_US_ID,
                activity,
                Const.SUBMIT_CONTACT_US_FORM_URL_NEW,
                jsonObject,
                1,
                this,
                true,
                HotwireBaseResponse.class,
                getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {
        try {
            hideProgressDialog();
            String messageBtn;
            String positiveBtnString;

            switch (requestId) {
                case SUBMIT_CONTACT_US_ID: {
                    messageBtn = getString(R.string.message_st_str);
                    positiveBtnString = getString(R.string.contact_us_str);
                    hotwireUtil.createDialog(activity,
                            2,
                            ContactUsFormFragment.this,
                            messageBtn,
                            positiveBtnString,
                            R.string.ok,
                            0,
                            false).show();
                    break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        hideProgressDialog();
        String alertMessage = getString(R.string.alert);
        // The default text comes from the error response; the two known message keys below replace
        // both the title and the text with fixed strings.
        String messageText = errorResponse.getMessage(activity);

        String messageKey = errorResponse.getMessageKey();
        // A null message key is treated as an unknown key, so the default alert is shown.
        switch (messageKey != null ? messageKey : "") {
            case "email_not_sent":
                alertMessage = getString(R.string.message_not_sent);
                messageText = getString(R.string.contact_message_not_sent);
                break;
            case "contactUs_too_many_requests_sent_24_hours":
                alertMessage = getString(R.string.maximum_reached);
                messageText = getString(R.string.maximum_rech_description);
                break;
            default:
                break;
        }
        // Caller id 1 has no case in onPositiveButtonClick, so dismissing this alert leaves the
        // form open for another try.
        hotwireUtil.createDialog(activity,
                1,
                this,
                alertMessage,
                messageText,
                R.string.ok,
                0,
                false).show();
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }


}
