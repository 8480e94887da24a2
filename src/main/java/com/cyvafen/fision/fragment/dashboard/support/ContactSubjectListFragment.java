/*
 * Shows the contact-us subjects fetched from the server and opens a contact form for the one
 * tapped. onCreate reads the manager details, the account-manager flag and the toolbar title from
 * the arguments, and onCreateView binds the views. onActivityCreated then either reuses a subject
 * array restored from the activity intent or sends an authenticated GET. In the response, the
 * first issue becomes the heading and the later issues become list rows. Those rows are kept both
 * in an ArrayList and in an array, and onItemClick reads both by position to build the form's
 * arguments, along with the raw response text.
 */
package com.cyvafen.fision.fragment.dashboard.support;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cyvafen.fision.R;
import com.cyvafen.fision.adapter.AccountListAdapter;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.AccountListItemClickListener;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.model.AccountListItem;
import com.cyvafen.fision.model.support.ContactFormResponseModel;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.ContactUsSubjectListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactSubjectListFragment extends BaseFragment implements DialogButtonListener, HotwireNetworkResponseListener, AccountListItemClickListener {

    /**
     * Timeout in milliseconds for the first attempt of the subject-list request.
     */
    private static final int CONNECTION_TIMEOUT = 60000;
    public static final String IDENTIFIER = ContactSubjectListFragment.class.getName();

    private RecyclerView mRecyclerView;
    /**
     * Subjects parsed from the response, in response order, skipping the first issue entry;
     * onItemClick reads title and code from it by position.
     */
    private final ArrayList<ContactUsSubjectListResponse.ContactMethods> mContactUsSubjectArraylist = new ArrayList<>();
    /**
     * Array form of the subjects, built from the ArrayList after parsing or restored from the
     * activity intent; null until one of those happens.
     */
    private ContactUsSubjectListResponse.ContactMethods[] mContactUsSubjectLists;
    private String mManagerName, mManagerId;
    List<AccountListItem> list;
    /**
     * Set from the "source" argument; when true, the heading view is not bound and setList drops
     * any subject whose code is CONTACTACCOUNTMANAGER.
     */
    private boolean isContactToManger;

    ContactFormResponseModel contactResponseModel;

    TextView title;
    String toolbarTitle;

    /**
     * Raw JSON text of the last successful response, passed unchanged to the contact form in
     * onItemClick.
     */
    private String contactUsResponse;

    /**
     * Heading taken from the first issue entry; empty until a response is parsed, which onResume
     * checks before re-applying it.
     */
    String titleText = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_contact_subject_list, container, false);
        initViews(view);
        return view;
    }

    /**
     * Runs before onCreateView, so isContactToManger is already set when initViews decides whether
     * to bind the heading. Missing string arguments fall back to empty strings; with no arguments
     * at all, the manager fields and toolbarTitle stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mManagerName = bundle.getString("manager_name_key", "");
            mManagerId = bundle.getString("manager_id_key", "");
             isContactToManger = bundle.getBoolean("source",false);
            if (bundle.containsKey("toolBarTitle")) {
                toolbarTitle = bundle.getString("toolBarTitle");
                hotwireUtil.changeToolbarTitle((AppCompatActivity) activity, toolbarTitle);
            } else {
                toolbarTitle = "";
            }
        }
    }

    /**
     * With saved state, this tries to rebuild the subject array from the hosting activity's intent
     * extra. Any failure there, such as the extra being absent, is caught. A non-empty array is
     * shown directly; otherwise the list is requested from the server.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            try {
                Parcelable[] parcelables = activity.getIntent().getParcelableArrayExtra("mContactUsSubjectLists");
                ContactUsSubjectListResponse.ContactMethods[] contactUsSubjectListObject = new ContactUsSubjectListResponse.ContactMethods[parcelables.length];

                for (int i = 0; i < parcelables.length; i++) {
                    // A Parcelable of another type throws ClassCastException, which the catch
                    // below absorbs, leaving the previous array in place.
                    contactUsSubjectListObject[i] = (ContactUsSubjectListResponse.ContactMethods) parcelables[i];
                }
                mContactUsSubjectLists = contactUsSubjectListObject;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mContactUsSubjectLists != null && mContactUsSubjectLists.length != 0) {
            setList(mContactUsSubjectLists);
        } else {
            getContactSUbjectList();
        }
    }

    private void getContactSUbjectList() {
        callAPItoGetContactFormFromServer();
    }

    /**
     * Shows the progress dialog, then sends a GET on a new Volley queue with the stored access
     * token as the Authorization header. Volley delivers both callbacks on the main thread, so
     * they can touch views.
     */
    void callAPItoGetContactFormFromServer() {
        showProgressDialog();

        RequestQueue queue = Volley.newRequestQueue(activity);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, GET_CONTACT_SUBJECT_LIST_URL_new, response -> {

            hideProgressDialog();
            try {
                // Stored before parsing so the raw text reaches both updateUIWithContactUsResponse
                // and the form; if it is not valid JSON, the exception is printed and no list is
                // shown.
                contactUsResponse = response;
                updateUIWithContactUsResponse(new JSONObject(response));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }, error -> {

            Log.e("TAG", "onErrorResponse: error message" + error);
            hideProgressDialog();
            // The message is concatenated with an empty string in showErrorResponseDialog, so a
            // null Volley message is shown as the text "null".
            showErrorResponseDialog(error.getMessage());

            Log.e("TAG", "onErrorResponse: " + error.getMessage());
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley uses getParams only to build a request body, and this GET has none.
                return new HashMap<>();
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", sharedPreference.getAccessToken());
                return headers;
            }
        };

        // One retry is allowed. Volley adds timeout × multiplier after a failed attempt, so the
        // retry waits 60000 + 60000 = 120000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(CONNECTION_TIMEOUT, 1, 1.0f));
        queue.add(stringRequest);
    }

    private void initViews(View v) {
        mRecyclerView = v.findViewById(R.id.rv);
        // In the account-manager flow title stays null. updateUIWithContactUsResponse and onResume
        // call setText on it only when it is bound.
        if (!isContactToManger)
        title=v.findViewById(R.id.title);
    }

    /**
     * Rebuilds the layout manager, animator and adapter on each call. Every subject becomes a
     * type-1 row with its content and id, except CONTACTACCOUNTMANAGER subjects in the
     * account-manager flow; for example, three subjects with one such code give two rows.
     */
    private void setList(ContactUsSubjectListResponse.ContactMethods[] contactUsSubjectLists) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        list = new ArrayList<>();
        for (ContactUsSubjectListResponse.ContactMethods contactMethods : contactUsSubjectLists) {
            if (!isContactToManger || !contactMethods.getCode().equals("CONTACTACCOUNTMANAGER"))
                list.add(new AccountListItem(contactMethods.getContact_content(), "", 1, contactMethods.getId()));
        }
        AccountListAdapter adapter = new AccountListAdapter(list, activity, this);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * The error alert is created with this fragment as listener, so confirming it leaves the
     * screen.
     */
    @Override
    public void onPositiveButtonClick(int callerId) {
        activity.onBackPressed();
    }

    @Override
    public void onNegativeButtonClick(int callerId) {
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {

    }


    /**
     * Walks data.webFormData.webFormIssuesData. Entry 0 only supplies the heading text. Each later
     * entry becomes a ContactMethods with content from issueName, id from issueId and code from
     * issueMapId; with four entries, three subjects are appended.
     */
    void updateUIWithContactUsResponse(JSONObject response) {

        /*update contact us subject list*/
        try {
            JSONObject contactResponse = new JSONObject(contactUsResponse);
            JSONArray webFormIssuesData = response.getJSONObject("data").getJSONObject("webFormData").getJSONArray("webFormIssuesData");


            for (int i = 0; i < webFormIssuesData.length(); i++) {

                Log.d("TAG", "issueName : " + webFormIssuesData.getJSONObject(i).getString("issueName"));
                if (i == 0) {
                    titleText = ((JSONObject) webFormIssuesData.get(i)).getString("issueName");
                    if (title != null)
                        title.setText(titleText);
                } else {
                    ContactUsSubjectListResponse.ContactMethods contactMethods = new ContactUsSubjectListResponse.ContactMethods();
                    JSONObject opject = ((JSONObject) webFormIssuesData.get(i));

                    contactMethods.setContact_content(opject.getString("issueName"));
                    // isNull is true for a missing key as well as for JSON null, so both cases
                    // store an empty description instead of throwing.
                    if (!opject.isNull("issueDesc")) {
                        contactMethods.setIssueDec(opject.getString("issueDesc"));
                    } else
                        contactMethods.setIssueDec("");
                    contactMethods.setId(opject.getString("issueId"));
                    contactMethods.setCode(opject.getString("issueMapId"));
                    // The list is appended to, not cleared, so a second parsed response adds its
                    // subjects after the first set.
                    mContactUsSubjectArraylist.add(contactMethods);
                }

            }

            mContactUsSubjectLists = mContactUsSubjectArraylist.toArray(new ContactUsSubjectListResponse.ContactMethods[0]);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("TAG", "onSuccess: error " + e.getMessage());
        }
        // Runs even after a JSONException, showing whatever items were parsed before the failure.
        // If nothing was ever parsed, the array is null and no list is set.
        if (mContactUsSubjectLists != null)
            setList(mContactUsSubjectLists);

    }

    /**
     * Also hides the progress dialog, so callers need not do it first; callerId 1 identifies this
     * alert to the listener methods.
     */
    void showErrorResponseDialog(String errorResponse) {
        hideProgressDialog();
        hotwireUtil.createDialog(activity, 1, this, activity.getString(R.string.alert), errorResponse + "", R.string.ok, 0, false).show();
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    /**
     * item indexes both the ArrayList and the array, which hold the same subjects in the same
     * order after a fetch. The manager keys are copied only when non-null. The
     * CONTACTACCOUNTMANAGER subject takes its title and subject text from string resources and
     * sets "source" to true.
     */
    @Override
    public void onItemClick(int position, int item) {
        Fragment f = new ContactUsFormFragment();

        Bundle bundle = new Bundle();


        if (mManagerName != null) {
            bundle.putString("manager_name_key", mManagerName);
        }
        if (mManagerId != null) {
            bundle.putString("manager_id_key", mManagerId);
        }
        String title = mContactUsSubjectArraylist.get(item).getContact_content();

        if (mContactUsSubjectLists[item].getCode().equals("CONTACTACCOUNTMANAGER")) {
            title = getString(R.string.contact_manager);
            bundle.putBoolean("source", true);
            bundle.putString("subject_key", getString(R.string.general_question_comment));
        } else {
            bundle.putString("subject_key", mContactUsSubjectLists[item].getContact_content());
        }
        // The issueMapId code goes under both contactFormIssueFieldMapId and subject_code_key,
        // while the key issueMapId carries the subject id read from issueId.
        bundle.putString("contactFormIssueFieldMapId", mContactUsSubjectArraylist.get(item).getCode());
        bundle.putString("subject_code_key", mContactUsSubjectLists[item].getCode());
        bundle.putString("issueDesc", mContactUsSubjectLists[item].getIssueDec());
        bundle.putString("issueMapId", mContactUsSubjectLists[item].getId());
        // This is null when the subjects came from the restored array rather than a fetch.
        bundle.putString("contactUsResponse", contactUsResponse);

        f.setArguments(bundle);
        hotwireUtil.addFragment((AppCompatActivity) activity, f, title, true, true);

    }

    /**
     * Puts the heading back when the fragment resumes, provided one was parsed and the heading
     * view is bound.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!titleText.equalsIgnoreCase("") && title != null) {
            title.setText(titleText);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Restores the toolbar title read from the arguments whenever an activity result is delivered
     * to this fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        hotwireUtil.changeToolbarTitle((AppCompatActivity) activity, toolbarTitle);
    }
}
