/*
 * Searches guide programs by term and lists the hits. The keyboard search action or a tap on
 * mTxtsearch clears the stored term "SaveSearchResult" and refreshes the MDS token through
 * HotwireNetworkRequest. On success it runs GetSearchResult, which fetches /Search off the UI
 * thread, parses the JSON with Gson, strips VideoOnDemand entries, caches the rest in
 * GuideProgramSearchSingelton and binds them to the RecyclerView. Opening a hit stores the typed
 * term under "SaveSearchResult", which initView later uses to restore the cached list or repeat
 * the query. Empty or failed responses, and responses without items, show the no-result hint
 * instead of the list.
 */
package com.cyvafen.fision.fragment.dashboard.recordings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.adapter.GuideCanvasSearchAdapter;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.model.GuideProgramSearchSingelton;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.GuideProgramSearchResultAllResponse;
import com.cyvafen.fision.responseModels.GuideProgramSearchResultListResponse;
import com.cyvafen.fision.util.SharedPreferenceManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Acts as the click listener of mTxtsearch and, through onitemclick, as GuideCanvasSearchAdapter's
 * row-tap callback. It also receives fragmentBecameVisible through
 * Guide_Search_Viewpager_Fragment.IisFragmentVisibale.
 */
public class GuideCanvasSearchFragment extends BaseFragment implements View.OnClickListener, GuideCanvasSearchAdapter.IonItemClick ,Guide_Search_Viewpager_Fragment.IisFragmentVisibale {

    public static String IDENTIFIER = GuideCanvasSearchFragment.class.getSimpleName();
    private EditText mEdtEpgSearch;
    private TextView mTxtsearch,mTxtautoHint;
    private RecyclerView mRcvSearch;

    private final SharedPreferences prefs = null;

    private Context mContext;

    /**
     * Same object as mContext, cast in onCreateView, so the host activity must be a
     * DashBoardInnerActivity or that cast throws; onitemclick navigates only when it is non-null.
     */
    private DashBoardInnerActivity mParentActivity;


    public GuideCanvasSearchFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guidecanvassearchfragment, container, false);
        setRetainInstance(true);

        mContext = getActivity();
        mParentActivity = (DashBoardInnerActivity) mContext;

        new common_class(mContext);
        // Must follow the mContext assignment, because initView calls changeColor, which reads
        // resources through mContext.
        initView(view);

        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gives the search field focus each time the fragment resumes, so typed keys go to it.
        mEdtEpgSearch.requestFocus();
    }

    private void initView(View view) {
        mEdtEpgSearch = (EditText) view.findViewById(R.id.mEdtEpgSearch);
        mTxtsearch = (TextView) view.findViewById(R.id.mTxtsearch);
        mTxtautoHint = (TextView) view.findViewById(R.id.mTxtautoHint);
        mRcvSearch = (RecyclerView) view.findViewById(R.id.mRcvSearch);

        mTxtsearch.setVisibility(View.VISIBLE);
        // The button stays visible but inert; only changeColor(true), run when the field holds
        // text, attaches this fragment as its click listener.
        mTxtsearch.setOnClickListener(null);

        // Starts without the clear icon and with a grey button; getContext() must be non-null
        // here, as changeColor loads drawables from it.
        changeColor(getContext(),false);

        mEdtEpgSearch.setFocusable(true);
        mEdtEpgSearch.setFocusableInTouchMode(true);
        mEdtEpgSearch.requestFocus();

        mEdtEpgSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs after every edit. Any text shows the right-hand clear icon and enables the
                // button, while empty text removes the icon and disables the button again;
                // mTxtsearch itself is never hidden here.
                if (hotwireUtil.isnotempty(mEdtEpgSearch.getText().toString())) {
                    mTxtsearch.setVisibility(View.VISIBLE);
                    changeColor(getContext(),true);
                } else {
                    changeColor(getContext(),false);

                }
            }
        });

        mEdtEpgSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.performClick();
                }
            }
        });

        mEdtEpgSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap on the right-hand clear icon resets the search
                    if (mEdtEpgSearch.getCompoundDrawables()[2] != null) {
                        // Compares the tap x with getRight() minus the icon width: with getRight()
                        // 600 and a 48 px icon, x 560 clears the search and x 500 does not. Index
                        // 2 is the right drawable, which changeColor sets only while text is
                        // present.
                        if (event.getX() >= (mEdtEpgSearch.getRight() - mEdtEpgSearch.getCompoundDrawables()[2].getBounds().width())) {

                            // Clearing the text also fires afterTextChanged, which calls
                            // changeColor(false) and so removes this clear icon and disables the
                            // button.
                            mEdtEpgSearch.setText("");
                            mRcvSearch.setAdapter(null);
                            mRcvSearch.setVisibility(View.VISIBLE);
                            mTxtautoHint.setVisibility(View.VISIBLE);
                            mTxtautoHint.bringToFront();
                            mTxtautoHint.setText(mContext.getResources().getString(R.string.search_value));
                            return true;
                        }
                    }
                    // Any other tap restores focusability and the cursor, and returning false lets
                    // the EditText handle the touch normally.
                    mEdtEpgSearch.setFocusable(true);
                    mEdtEpgSearch.setCursorVisible(true);
                    mEdtEpgSearch.setFocusableInTouchMode(true);
                }
                return false;
            }
        });



        mEdtEpgSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Handles only the keyboard search action and consumes it even when the field is
                // empty, in which case nothing is sent; other actions return false to the default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (hotwireUtil.isnotempty(mEdtEpgSearch.getText().toString())){
                            // Blanking the stored term makes GetSearchResult query the field's
                            // text instead of a term saved earlier.
                            SharedPreferenceManager.store("SaveSearchResult", "");
                        SendSearchServerRequest();
                    }
                    return true;
                }
                return false;
            }
        });

        // A non-empty "SaveSearchResult" is written in this class only by redirectFragment when a
        // hit is opened. Coming back, the cached filtered list is shown if it has items; otherwise
        // the stored term is queried again.
        if (!SharedPreferenceManager.get("SaveSearchResult", "").equalsIgnoreCase("")) {
            if (GuideProgramSearchSingelton.getInstance().getRemovesearchResultListResponses() != null && GuideProgramSearchSingelton.getInstance().getRemovesearchResultListResponses().size() > 0) {
                hideProgressDialog();
                LoadSearchList(GuideProgramSearchSingelton.getInstance().getRemovesearchResultListResponses());
            } else {
                SendSearchServerRequest();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }



    private void SendSearchServerRequest() {
        // The search task starts only after the token refresh succeeds. On refresh error nothing
        // runs, no progress dialog appears, and the screen keeps what it showed.
        HotwireNetworkRequest.refreshMDSToken(sharedPreference, activity, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
            @Override
            public void onTokenRefreshSuccess(JSONObject response) {
                new GetSearchResult().execute();
            }

            @Override
            public void onTokenRefreshError(VolleyError error) {

            }
        });
    }


    private void LoadSearchList(ArrayList<GuideProgramSearchResultListResponse> mGuideProgramSearchResultListResponses) {

        // A null or empty list shows the no-result hint and hides the RecyclerView; otherwise a
        // new adapter and vertical layout manager replace any previous ones on each call.
        if (mGuideProgramSearchResultListResponses != null && mGuideProgramSearchResultListResponses.size() > 0) {

            GuideCanvasSearchAdapter mGuideProgramSearchViewAdapterV2 = new GuideCanvasSearchAdapter(this, mGuideProgramSearchResultListResponses);
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mRcvSearch.setLayoutManager(mLinearLayoutManager);
            mRcvSearch.setAdapter(mGuideProgramSearchViewAdapterV2);

            manageRecyclerviewVisibilty();
        } else {
            mTxtautoHint.setText(mContext.getResources().getString(R.string.guide_search_no_result_found));
            mTxtautoHint.setVisibility(View.VISIBLE);
            mRcvSearch.setVisibility(View.GONE);
        }
    }

    /*-----------------------------------------Drop video-on-demand entries from the search results-----------------------------------------------------*/

    private void RemoveItemFromListDependuponResultType(ArrayList<GuideProgramSearchResultListResponse> mGuideProgramSearchResultListResponses) {
        // Matches are collected first and removed in one removeAll, so the list is not changed
        // while the index loop walks it. For example, 5 items with 2 typed "videoondemand" in any
        // case leave 3. If every item was VideoOnDemand, an empty list goes to the singleton and
        // LoadSearchList shows the no-result hint, so a later restore in initView queries the
        // server again.
        ArrayList<GuideProgramSearchResultListResponse> removeListRes = new ArrayList<>();

        for (int a = 0; a < mGuideProgramSearchResultListResponses.size(); a++) {

            // A null result type throws here; because the call comes from onPostExecute's try
            // block, the exception is caught there and the list is left as it was.
            if (mGuideProgramSearchResultListResponses.get(a).getResultType().equalsIgnoreCase("VideoOnDemand")) {
                removeListRes.add(mGuideProgramSearchResultListResponses.get(a));
            }
        }

        mGuideProgramSearchResultListResponses.removeAll(removeListRes);
        GuideProgramSearchSingelton.getInstance().setRemovesearchResultListResponses(mGuideProgramSearchResultListResponses);
        LoadSearchList(mGuideProgramSearchResultListResponses);
    }


    @Override
    public void onClick(View v) {

        // Only mTxtsearch is handled, and it receives this listener only while the field holds
        // text; it starts the same fresh search as the keyboard search action.
        switch (v.getId()) {


            case R.id.mTxtsearch:
                SharedPreferenceManager.store("SaveSearchResult", "");
                SendSearchServerRequest();

                break;

            default:
                break;
        }
    }

    private class GetSearchResult extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            showProgressDialog(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {

            common_class mCommon;
            URL url = null;

            String uri;

            try {

                // Picks the query term: with no stored term, the field's current text is sent;
                // otherwise the stored term is sent. Either is URL-encoded as UTF-8, so "news at
                // 9" goes out as "news+at+9".
                if (SharedPreferenceManager.get("SaveSearchResult", "").equalsIgnoreCase("")) {
                    mCommon = new common_class(getActivity());
                    url = new URL(mCommon.getIpaddr() + "/Search?searchTerm=" + URLEncoder.encode(mEdtEpgSearch.getText().toString(), "UTF-8"));
                }else {
                    mCommon = new common_class(getActivity());
                    url = new URL(mCommon.getIpaddr() + "/Search?searchTerm="+URLEncoder.encode(SharedPreferenceManager.get("SaveSearchResult", ""), "UTF-8"));

                }
                hotwireUtil.logs("All Channels", "" + url);

                HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                urlConnection.setRequestMethod("GET");
                urlConnection.setConnectTimeout(30 * 1000);
                // The token header is read when the task runs, which SendSearchServerRequest
                // starts only after its token refresh has succeeded.
                urlConnection.setRequestProperty("MDSToken", new common_class(getActivity()).getMDSToken());
                urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
                urlConnection.setRequestProperty("Accept", "*/*");

                // read the response
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(urlConnection.getInputStream())
                );
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');

                }
                uri = sb.toString();
            } catch (Exception e) {
                // Any failure yields an empty string rather than null; this includes an HTTP error
                // status, which makes getInputStream throw. Such failures therefore reach the
                // isEmpty branch of onPostExecute.
                e.printStackTrace();
                uri = "";
            }
            return uri;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                hideProgressDialog();
                if (result == null) {
                    mTxtautoHint.setText(mContext.getResources().getString(R.string.guide_search_no_result_found));
                    mTxtautoHint.setVisibility(View.VISIBLE);
                    mRcvSearch.setVisibility(View.GONE);
                } else {
                    if (!result.isEmpty()) {
                        Gson gson = new Gson();
                        GuideProgramSearchResultAllResponse mGuideProgramSearchResultAllResponse = null;


                        // Malformed JSON makes Gson throw. The exception is caught below, which
                        // hides the dialog and otherwise leaves the hint and list as they were.
                        mGuideProgramSearchResultAllResponse = gson.fromJson(result, GuideProgramSearchResultAllResponse.class);

                        if (mGuideProgramSearchResultAllResponse != null) {
                            if (mGuideProgramSearchResultAllResponse.getItems() != null && mGuideProgramSearchResultAllResponse.getItems().size() > 0) {
                                RemoveItemFromListDependuponResultType(mGuideProgramSearchResultAllResponse.getItems());
                            } else {
                                mTxtautoHint.setText(mContext.getResources().getString(R.string.guide_search_no_result_found));
                                mTxtautoHint.setVisibility(View.VISIBLE);
                                mRcvSearch.setVisibility(View.GONE);
                            }
                        } else {
                            mTxtautoHint.setText(mContext.getResources().getString(R.string.guide_search_no_result_found));
                            mTxtautoHint.setVisibility(View.VISIBLE);
                            mRcvSearch.setVisibility(View.GONE);
                        }
                    } else {
                        mTxtautoHint.setText(mContext.getResources().getString(R.string.guide_search_no_result_found));
                        mTxtautoHint.setVisibility(View.VISIBLE);
                        mRcvSearch.setVisibility(View.GONE);
                    }
                }


            } catch (Exception e) {
                hideProgressDialog();
                e.printStackTrace();
            }

        }
    }


    /* ** ***************************************Hide and Show Keyboard********************************** */

    private void hideKeyboard(Context context)
    {
        // Sets the activity window's soft input mode to always hidden, then hides the keyboard
        // from the focused view's window token if there is one. A null or non-Activity context
        // throws inside the try and is only logged.
        try
        {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            if(((Activity) context).getCurrentFocus() != null && Objects.requireNonNull(((Activity) context).getCurrentFocus()).getWindowToken() != null)
            {
                InputMethodManager inputManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(Objects.requireNonNull(((Activity) context).getCurrentFocus()).getWindowToken(), 0);
            }

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void showKeyboard() {
        // Posting runs the focus and show request later on the UI thread through the field's
        // message queue instead of at once. If the fragment is detached by then, requireActivity
        // throws, and that is caught and logged.
        mEdtEpgSearch.post(() -> {
            try {

                mEdtEpgSearch.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEdtEpgSearch, InputMethodManager.SHOW_IMPLICIT);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    @Override
    public void onDestroy() {
        hideKeyboard(mContext);
        super.onDestroy();
    }

    private void changeColor(Context context,boolean isbooloan) {
        // Fresh mutated drawables are loaded on every call, so tinting them does not change other
        // uses of the same resources; a missing drawable makes requireNonNull throw.
        Drawable searchIcon = Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.ic_remotecontrol_search)).mutate();
        Drawable cancelIcon = Objects.requireNonNull(ContextCompat.getDrawable(context, R.mipmap.ic_close)).mutate();
        searchIcon.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
        // With text, the field gets a right-hand clear icon, which the touch listener tests as
        // drawable index 2, and the button turns white and clickable. Without text, the clear icon
        // is removed and the button is grey with no listener.
        if (isbooloan){
            mEdtEpgSearch.setCompoundDrawablesWithIntrinsicBounds(searchIcon,null, cancelIcon,null);
            mTxtsearch.setTextColor(mContext.getResources().getColor(R.color.white));
            mTxtsearch.setOnClickListener(this);
        }else {
            mEdtEpgSearch.setCompoundDrawablesWithIntrinsicBounds(searchIcon,null,null,null);
            mTxtsearch.setTextColor(mContext.getResources().getColor(R.color.grey));
            mTxtsearch.setOnClickListener(null);
        }

    }
    private void manageRecyclerviewVisibilty() {
        mRcvSearch.setVisibility(View.VISIBLE);
        mTxtautoHint.setVisibility(View.GONE);
        hideKeyboard(mContext);
    }

    @Override
    public void onitemclick(GuideProgramSearchResultListResponse mGuideProgramSearchResultListResponses) {
        if (mParentActivity!=null){
            redirectFragment(GuideProgramSearchResultFragmentV2.newInstance(mGuideProgramSearchResultListResponses));

        }
    }
    private void redirectFragment(Fragment name) {
        // The current field text is stored before the replacement so that initView can later
        // restore the cached list or rerun the query for that term.
        SharedPreferenceManager.store("SaveSearchResult", mEdtEpgSearch.getText().toString());
        hotwireUtil.replaceFragment((AppCompatActivity) mContext, R.id.fragment_container, name, "", true,false);
    }


    @Override
    public void fragmentBecameVisible() {
        showProgressDialogwithText(true,"");

        hideProgressDialog();
        // Keyboard handling runs only with no stored term: a cached list with items hides the
        // keyboard, and otherwise the keyboard is shown for a new entry. With a stored term
        // nothing more happens.
        if (SharedPreferenceManager.get("SaveSearchResult", "").equalsIgnoreCase("")) {
            if (GuideProgramSearchSingelton.getInstance().getRemovesearchResultListResponses() != null && GuideProgramSearchSingelton.getInstance().getRemovesearchResultListResponses().size() > 0) {
                hideProgressDialog();
                hideKeyboard(mContext);
            }else {
                showKeyboard();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
