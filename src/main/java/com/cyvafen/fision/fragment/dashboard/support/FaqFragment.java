/*
 * Shows the help and FAQ screen: a tab strip driven by a ViewPager whose pages are built from a
 * support-menu model in the host activity's intent, plus a search overlay that posts the typed
 * query to the server and lists matching articles. onCreateView reads the model and the
 * device-info flag, binds the views, then builds the tabs, while onActivityCreated wires the
 * search box, its cancel controls and the keyboard action. The shared searchFlag decides how
 * network callbacks are read: while it is set, a reply is treated as search results, otherwise as
 * tab-menu data or an alert. Tapping a result opens an HTML, PDF or video viewer chosen by its
 * article type.
 */
package com.cyvafen.fision.fragment.dashboard.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.google.android.material.tabs.TabLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.YoutubePlayerActivity;
import com.cyvafen.fision.adapter.DashboardPagerAdapter;
import com.cyvafen.fision.adapter.FaqHelpSearchResultAdapter;
import com.cyvafen.fision.constant.Const;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.PDfViewerAndDownloaderFragment;
import com.cyvafen.fision.fragment.HtmlTextViewerFragment;
import com.cyvafen.fision.fragment.dashboard.support.faq.FaqHelpTabsFragment;
import com.cyvafen.fision.fragment.dashboard.support.faq.FaqHomeFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.model.FAQHelp.HelpAndFAQSupportAllResponseNew;
import com.cyvafen.fision.model.FAQHelp.TapBar.TapBarResponse;
import com.cyvafen.fision.model.FAQHelp.searchSection.FAQHelpResponseNew;
import com.cyvafen.fision.model.FaqArticleListItem;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.FaqHelpTopicsResponse;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.JsonRequests;
import com.cyvafen.fision.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own listener for dialog buttons, network responses and search-result taps, so
 * requests, the alert dialog and the result adapter all call back into this instance.
 */
public class FaqFragment extends
        BaseFragment implements DialogButtonListener, HotwireNetworkResponseListener, FaqHelpSearchResultAdapter.SearchItemDetail {
    public static final String IDENTIFIER = FaqFragment.class.getName();

    private static final String TAG = "FaqFragment";

    private EditText mEdtUserInput;
    private InputMethodManager mInputMethodManager;
    private TextView mTxtNoResultTextView;
    private RecyclerView mFaqHelpRecyclerView;
    private TextView mCancelButton,mGrayView;
    /**
     * Holds the current search results; a search response clears and refills this same list object
     * rather than replacing it, then hands it to a fresh adapter.
     */
    private List<FaqArticleListItem> mFaqArticleListItem = new ArrayList<>();
    private RelativeLayout mSearchLayout;
    public List<Fragment> fragments;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private LinearLayout mLlHelpSearch;
    /**
     * When true the pager starts on the second page (index 1) instead of the first, and onDestroy
     * reports RESULT_OK to the target fragment.
     */
    private boolean isFromDeviceInfo;

    private static final int UPDATE_FAQ_FRAGMENT_TITLE = 601;

    /**
     * Topic array in tab order, built from tab-menu response data; setListOnTab turns each entry
     * into one tab and one page.
     */
    private FaqHelpTopicsResponse.HelpItems[] mFaqArray;

    /**
     * Last tab position the user selected; onResume moves the pager back to it.
     */
    private int mPageIndex;

    public FaqFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.tab_layout_help_faq_frag, container, false);

        Bundle lBundle = getArguments();
        if (lBundle != null) {

            if (lBundle.containsKey("IS_FROM_DEVICE_INFO")) {
                isFromDeviceInfo = lBundle.getBoolean("IS_FROM_DEVICE_INFO");
            }
            // The activity intent's extra, defaulting to false, decides the final value whatever
            // the arguments held; both reads happen only when arguments exist.
            isFromDeviceInfo = getActivity().getIntent().getBooleanExtra("IS_FROM_DEVICE_INFO", false);
            // The support-menu model comes from the host activity's intent under "model", not from
            // the fragment arguments; without arguments the field stays null.
            allResponseNew = (HelpAndFAQSupportAllResponseNew) activity.getIntent().getSerializableExtra("model");
        }

        // initViews must run first, since setListOnTabNew adds tabs to mTabLayout and sets the
        // adapter on mViewPager, which are only bound there.
        initViews(mView);
        setListOnTabNew(allResponseNew);
        return mView;
    }
    HelpAndFAQSupportAllResponseNew allResponseNew;

    private void initViews(View mView) {
        mTabLayout = (TabLayout) mView.findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) mView.findViewById(R.id.pager);

        mLlHelpSearch = (LinearLayout) mView.findViewById(R.id.ll_help_search);
        // Opening search sets searchFlag first, so any network reply arriving afterwards is read
        // as a search result; the old list is hidden and the box cleared before the keyboard is
        // shown.
        mLlHelpSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchFlag = true;

                mLlHelpSearch.setVisibility(View.GONE);
                mSearchLayout.setVisibility(View.VISIBLE);
                mEdtUserInput.setText("");
                mFaqHelpRecyclerView.setVisibility(View.GONE);
                mEdtUserInput.requestFocus();
                mInputMethodManager.showSoftInput(mEdtUserInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        mCancelButton = (TextView) mView.findViewById(R.id.button_cancel_search);

        mEdtUserInput = (EditText) mView.findViewById(R.id.edt_help_faq_search);
        mGrayView = (TextView) mView.findViewById(R.id.txt_gray);
        mFaqHelpRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_help_faq_search_result);
        mFaqHelpRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mSearchLayout = (RelativeLayout) mView.findViewById(R.id.rl_search_feq_help);
        mTxtNoResultTextView = (TextView) mView.findViewById(R.id.txt_result_found);

    }

    /**
     * True while the search overlay is open; onSuccess, onError and onPositiveButtonClick branch
     * on it, since the search and tab-menu requests both use request id 1 and cannot be told apart
     * by id.
     */
    private boolean searchFlag;

    /**
     * Hides the keyboard and any old results or no-result text, shows progress, then posts the
     * query; the outcome lands in onSuccess or onError while searchFlag is still set.
     */
    private void getUserSearchData(String userInput) {
        mInputMethodManager.hideSoftInputFromWindow(mEdtUserInput.getWindowToken(), 0);
        mFaqHelpRecyclerView.setVisibility(View.GONE);
        mTxtNoResultTextView.setVisibility(View.GONE);
        showProgressDialog();
        // The body carries the query, the fixed scope "all" and the user's stored language.
        JSONObject searchRequestBody = JsonRequests.getHelpAndFAQSearch(userInput,"all",sharedPreference.getLanguage());
        HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(Request.Method.POST,activity,GET_FAQ_HELP_SEARCH_NEW,searchRequestBody,1,this,true,FAQHelpResponseNew.class,this.getClass().getSimpleName(),sharedPreference);
        hotwireNetworkRequest.executeToServer();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched here, before any view exists, because the search-open, search and hide handlers
        // all use it.
        mInputMethodManager = (InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        // Retaining the instance keeps fields such as mPageIndex, mFaqArray and the result list
        // across configuration changes while the views are rebuilt.
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the topic array and the result list when the saved state holds them, then
        // rebuilds tabs and the result list from whichever of them is non-empty.
        if (savedInstanceState != null) {
            mFaqArray = (FaqHelpTopicsResponse.HelpItems[]) savedInstanceState.getSerializable("FaqArray");
            if (savedInstanceState.containsKey("mFaqArticleListItem")) {
                mFaqArticleListItem = (ArrayList) savedInstanceState.getSerializable("mFaqArticleListItem");
            }
        }

        if (mFaqArray != null && mFaqArray.length != 0) {
            setListOnTab(mFaqArray);
        }
        // Shows stored results straight away with a new adapter, so a recreated view shows the
        // last search without a new request.
        if (mFaqArticleListItem != null && mFaqArticleListItem.size() > 0) {
            mFaqHelpRecyclerView.setVisibility(View.VISIBLE);
            hideProgressDialog();
            mFaqHelpRecyclerView.setAdapter(new FaqHelpSearchResultAdapter(mFaqArticleListItem, getActivity(),FaqFragment.this));
        }

        // Cancel and the gray backdrop both close the overlay in the same way.
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSearchViews();
            }
        });

        mGrayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSearchViews();
            }
        });


        mEdtUserInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                String edttext = s.toString();
                // strip leading whitespace from the query
                if (edttext.startsWith(" ")) {
                    // For example " help " becomes "help" with the cursor at 4, and "   " becomes
                    // "" with the cursor at 0; trim also drops trailing spaces.
                    String trimmed = edttext.trim();
                    mEdtUserInput.setText( TextUtils.isEmpty(trimmed) ? "" : trimmed);
                    mEdtUserInput.setSelection(trimmed.length());
                    // setText ran this watcher again for the stripped text; edttext is stale now.
                    return;
                }
                // With text present the keyboard action becomes Search; it is reapplied on the
                // first character, or whenever the action bits differ from IME_ACTION_SEARCH, so
                // it is not reset on every keystroke.
                if (!TextUtils.isEmpty(edttext)) {
                    if (edttext.length() == 1 || (mEdtUserInput.getImeOptions() & EditorInfo.IME_MASK_ACTION) != EditorInfo.IME_ACTION_SEARCH) {
                        mEdtUserInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                        mEdtUserInput.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                    }
                } else {
                    // Empty text sets IME_NULL, removing the Search action until a character is
                    // typed again.
                    mEdtUserInput.setImeOptions(EditorInfo.IME_NULL);
                    mEdtUserInput.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                }
            }
        });


        mEdtUserInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Search action is consumed; a query that is blank after trimming sends
                // nothing but still returns true, while other actions return false for default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String query = mEdtUserInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(query)) {
                        getUserSearchData(query);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void getFaqList() {
        HotwireNetworkRequest lHotwireNetworkRequest = new HotwireNetworkRequest(
                Request.Method.GET,
                activity,
                Const.GET_HELP_ITEMS_LIST_URL_NEW,
                1,
                this,
                TapBarResponse.class,
                getClass().getSimpleName(),sharedPreference);
        showProgressDialog();
        lHotwireNetworkRequest.executeToServer();
    }

    /**
     * For each topic adds a tab titled with its title and a page whose arguments carry "topic_id";
     * a null array leaves the tabs and pager untouched.
     */
    private void setListOnTab(FaqHelpTopicsResponse.HelpItems[] faqArray) {
        if (faqArray != null) {
            fragments = new ArrayList<>();
            List list = new ArrayList<>(Arrays.asList(faqArray));
            for (int i = 0; i < list.size(); i++) {
                Fragment mFragment;
                Bundle mBundle = new Bundle();
                mTabLayout.addTab(mTabLayout.newTab().setText(((FaqHelpTopicsResponse.HelpItems) list.get(i)).getTitle()));
                Log.e(TAG, "setListOnTab: "+((FaqHelpTopicsResponse.HelpItems) list.get(i)).getCode() );
                int id = ((FaqHelpTopicsResponse.HelpItems) list.get(i)).getSupportMenuId();
                mBundle.putInt("topic_id", id);
                // supportMenuId 1 selects the home page fragment; every other id gets the generic
                // tab page.
                if (id== 1){
                    mFragment = new FaqHomeFragment();
                }else {
                    mFragment = new FaqHelpTabsFragment();
                }
                mFragment.setArguments(mBundle);
                fragments.add(mFragment);
            }
            try {
                DashboardPagerAdapter mPagerAdapter = new DashboardPagerAdapter(getChildFragmentManager(),
                        mTabLayout.getTabCount(), fragments);
                mViewPager.setAdapter(mPagerAdapter);
                mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
                // Setting the off-screen limit to the page count keeps every page alive once
                // created, so switching tabs does not rebuild them.
                mViewPager.setOffscreenPageLimit(fragments.size());
                // Chooses the starting page: index 0 normally, index 1 when opened from device
                // info.
                if (!isFromDeviceInfo) {
                    mViewPager.setCurrentItem(0);
                } else {
                    mViewPager.setCurrentItem(1);
                }
                mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Records the position for onResume before moving the pager to the tapped
                        // tab.
                        mPageIndex = tab.getPosition();
                        mViewPager.setCurrentItem(tab.getPosition());
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Builds tabs and pages from the support-menu list in the intent model; each page fragment
     * receives its menu entry both through its constructor and as "supportMenuDatum" in its
     * arguments.
     */
    private void setListOnTabNew(HelpAndFAQSupportAllResponseNew arrayList)
    {

        fragments = new ArrayList<>();
        try {
            // If the model or its data is null, the first call throws, the catch below logs it,
            // and the pager is still set up with whatever fragments were added, possibly none.
            for(int i=0;i<arrayList.getData().getSupportMenuData().size();i++)
            {
                mTabLayout.addTab(mTabLayout.newTab().setText(arrayList.getData().getSupportMenuData().get(i).getTitle()));
                Fragment mFragment;
                Bundle mBundle = new Bundle();
                if (arrayList.getData().getSupportMenuData().get(i).getSupportMenuId() == 1){
                    mFragment = new FaqHomeFragment(arrayList.getData().getSupportMenuData().get(i));
                }else {
                    mFragment = new FaqHelpTabsFragment(arrayList.getData().getSupportMenuData().get(i));
                }
                mBundle.putSerializable("supportMenuDatum", arrayList.getData().getSupportMenuData().get(i));
                mFragment.setArguments(mBundle);
                fragments.add(mFragment);

            }
        }catch (Exception e){
            e.printStackTrace();
        }


        try {
            DashboardPagerAdapter mPagerAdapter = new DashboardPagerAdapter(getChildFragmentManager(),
                    mTabLayout.getTabCount(), fragments);
            mViewPager.setAdapter(mPagerAdapter);
            mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
            mViewPager.setOffscreenPageLimit(fragments.size());
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    mPageIndex = tab.getPosition();
                    mViewPager.setCurrentItem(tab.getPosition());
                }
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {}

                @Override
                public void onTabReselected(TabLayout.Tab tab) {}
            });
            if (!isFromDeviceInfo) {
                mViewPager.setCurrentItem(0);
            } else {
                mViewPager.setCurrentItem(1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }



    @Override
    public void onResume() {
        super.onResume();

        // Returns the pager to the last tapped tab each time the fragment resumes; while
        // mPageIndex is still 0 this is the first page.
        mViewPager.setCurrentItem(mPageIndex);
        Logger.getInstance().LogD(TAG, "onResume - FaqFragment");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPositiveButtonClick(int callerId) {
        // The alert from onError uses this listener; pressing OK leaves the screen through the
        // activity's back handling, but not while search is open.
        if (!searchFlag) {
            activity.onBackPressed();
        }

    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {
        Log.e(TAG, "onSuccess: "+requestId );
        // With search open the response is read as a list of search results; otherwise it is taken
        // as tab-menu data.
        if (searchFlag) {
            mFaqArticleListItem.clear();
            FaqArticleListItem items;

            // Each result becomes a list item, with its numeric id stored as text and its type
            // code kept so openSearchItemPage can route on it.
            for (FAQHelpResponseNew.SupportItemData supportItemDatum : ((FAQHelpResponseNew) jsonObject).getData().getSupportItemData()) {
                items = new FaqArticleListItem();
                items.setId(String.valueOf(supportItemDatum.getId()));
                items.setArticle_content(supportItemDatum.getContent());
                items.setArticle_title(supportItemDatum.getTitle());
                items.setArticleType(supportItemDatum.getTypeCode());
                items.setThumbnail(supportItemDatum.getThumbnailPath());
                mFaqArticleListItem.add(items);
            }
            // An empty result set still shows the list, now empty, and keeps the no-result text
            // hidden; that text appears only from onError.
            mFaqHelpRecyclerView.setVisibility(View.VISIBLE);
            hideProgressDialog();
            mTxtNoResultTextView.setVisibility(View.GONE);
            mFaqHelpRecyclerView.setAdapter(new FaqHelpSearchResultAdapter(mFaqArticleListItem,getActivity(),FaqFragment.this));

        }
        else {
            try {
                hideProgressDialog();
                Log.e(TAG, "onSuccess: "+jsonObject );
                Log.e(TAG, "onSuccess: before" );
                // Tab-menu path: converts each menu entry into a HelpItems with the same menu id,
                // code, title and id, skipping the loop when the entry array is null.
                TapBarResponse.SupportMenuData[] tapBarResponse = ((TapBarResponse) jsonObject).getData().getSupportMenuData();
                Log.e(TAG, "onSuccess: after" );
                FaqHelpTopicsResponse .HelpItems[] helpItems;
                List<FaqHelpTopicsResponse.HelpItems> items = new ArrayList<>();
                Log.e(TAG, "onSuccess: one" );
                if(tapBarResponse!=null){
                    for (TapBarResponse.SupportMenuData datum : tapBarResponse) {
                        FaqHelpTopicsResponse.HelpItems item = new FaqHelpTopicsResponse.HelpItems();
                        item.supportMenuId = datum.getSupportMenuId();
                        item.code = datum.code;
                        item.title = datum.title;
                        item.id = datum.id;
                        items.add(item);
                        Log.e(TAG, "onSuccess: 11" );
                    }
                }

                // A null menu array yields an empty array here, not null, so setListOnTab still
                // runs but adds no tabs.
                helpItems = items.toArray(new FaqHelpTopicsResponse.HelpItems[0]);
                mFaqArray = helpItems;


                if (mFaqArray!=null){
                    setListOnTab(mFaqArray);
                }


                addFabricEvent(jsonObject.getMessage(), jsonObject.getSuccess());
            } catch (Exception e){
                Log.e(TAG, "onSuccess: exception "+ e.getMessage() );
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        Log.e(TAG, "onError: "+requestId );
        // A failed search shows the no-result text; a failed menu load shows an alert when an
        // error body exists, and with a null error only the progress dialog is hidden.
        if (searchFlag) {
            hideProgressDialog();
            mTxtNoResultTextView.setVisibility(View.VISIBLE);
        }
        else {
            hideProgressDialog();
            if (errorResponse != null) {

                // Caller id 1 and this as listener route the OK press to onPositiveButtonClick.
                hotwireUtil.createDialog(activity, 1, this, activity.getString(R.string.alert), errorResponse.getMessage(activity), R.string.ok, 0, false).show();
                addFabricEvent(errorResponse.getMessageKey(), errorResponse.getSuccess());
            }
        }
    }

    @Override
    public void onNegativeButtonClick(int callerId) {

    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    /**
     * Tells a caller whether search was open: if so it closes the overlay and returns true,
     * otherwise it returns false and changes nothing.
     */
    public boolean showSearchView() {
        if (searchFlag) {
            hideSearchViews();
            return true;
        }
        return false;
    }

    @Override
    public void openSearchItemPage(FaqArticleListItem item) {
        // Routes by article type; HTML articles and FAQs share one viewer fed the raw content, and
        // any other type opens nothing.
        switch (String.valueOf(item.getArticleType()))
        {
            case "HTMLARTICLE":
            case "FAQ":
                Fragment htmlArticleFragment = new HtmlTextViewerFragment();
                Bundle data = new Bundle();
                data.putString("article_content",item.getArticle_content());
                htmlArticleFragment.setArguments(data);
                hotwireUtil.addFragment((AppCompatActivity) activity, htmlArticleFragment, activity.getString(R.string.article), true, true);
                break;

            case "PDFFILE":
                Fragment mFragment = new PDfViewerAndDownloaderFragment();
                Bundle fileBody = new Bundle();
                fileBody.putString("file_url",item.getArticle_content());
                // The file name is the text after the last slash, so "docs/guide.pdf" gives
                // "guide.pdf"; with no slash lastIndexOf returns -1, the start becomes 0, and the
                // whole content is used.
                fileBody.putString("subpath",item.getArticle_content().substring(item.getArticle_content().lastIndexOf("/")+1));
                mFragment.setArguments(fileBody);

                hotwireUtil.addFragment((AppCompatActivity) activity, mFragment, item.getArticle_title(), true, true);
                break;

            case "YOUTUBEVIDEO":

                // For videos the article content is passed as the video id, together with the
                // title, to a separate player activity.
                Intent youtubePlayer = new Intent(activity, YoutubePlayerActivity.class);
                youtubePlayer.putExtra("videoId",item.getArticle_content());
                youtubePlayer.putExtra("title",item.getArticle_title());
                activity.startActivity(youtubePlayer);
                break;
        }



    }

    /**
     * Sends one custom analytics event tagged with the stored user name, the message key and the
     * success flag.
     */
    private void addFabricEvent(String messageKey, String success) {
        HashMap<String, String> atts = new HashMap<>();
        atts.put("Username", sharedPreference.getUserName());
        atts.put("messageKey", messageKey);
        atts.put("success", success);
        FabricIOUtils.logCustomEvent(activity, "Support_Help_&_FAQ_Viewed", atts);
    }

    /**
     * Closes the overlay and clears searchFlag so later responses return to the tab-menu path; the
     * result list keeps its contents and visibility until search is reopened.
     */
    private void hideSearchViews() {

        try {
            mInputMethodManager.hideSoftInputFromWindow(mEdtUserInput.getWindowToken(), 0);
            mSearchLayout.setVisibility(View.GONE);
            mTxtNoResultTextView.setVisibility(View.GONE);
            mLlHelpSearch.setVisibility(View.VISIBLE);
            searchFlag = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        // When opened from device info, reports RESULT_OK with no data to the target fragment, if
        // one is set, before the fragment is torn down.
        if (isFromDeviceInfo) {
            if (getTargetFragment() != null) {
                getTargetFragment().onActivityResult(
                        getTargetRequestCode(),
                        Activity.RESULT_OK,
                        null);
            }
        }
        super.onDestroy();
    }
}
