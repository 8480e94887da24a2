/*
 * Builds a help and FAQ home screen from a SupportMenuDatum that is handed to the constructor or
 * read from the fragment arguments. onCreate reads the topic id and the menu data. onCreateView
 * inflates the layout, initViews binds the widgets, and setResponseData turns the data into
 * FaqArticleListItem lists, ordered by sortList, and puts them into recycler views. The adapters
 * call back through onItemClick (list type plus position) or openItemPage (the item itself), which
 * open a video player activity, a PDF viewer fragment or an HTML viewer fragment. A scroll offset
 * per topic id is kept in the application-wide faqScrollPosHold map; item clicks write it and
 * onCreateView reads it back.
 */
package com.cyvafen.fision.fragment.dashboard.support.faq;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.YoutubePlayerActivity;
import com.cyvafen.fision.adapter.FaqHelpTabsAdapter;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.PDfViewerAndDownloaderFragment;
import com.cyvafen.fision.fragment.HtmlTextViewerFragment;
import com.cyvafen.fision.fragment.dashboard.support.FaqArticleListFragment;
import com.cyvafen.fision.interfaces.AccountListItemClickListener;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.FAQSelectedTab;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.model.FAQHelp.HelpAndFAQSupportAllResponseNew;
import com.cyvafen.fision.model.FAQHelp.TabFragmentResponse.TabFAQFragmentResponse;
import com.cyvafen.fision.model.FaqArticleListItem;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements several callback interfaces so the list adapters, the error dialog and the network
 * request can all report back to this one instance; each adapter receives this fragment as its
 * listener.
 */
public class FaqHomeFragment extends BaseFragment implements DialogButtonListener, HotwireNetworkResponseListener, AccountListItemClickListener, FAQSelectedTab, FaqHelpTabsAdapter.TabItemDetail {

    /**
     * The value comes from FaqArticleListFragment's class name, not from this class.
     */
    public static final String IDENTIFIER = FaqArticleListFragment.class.getName();

    private static final String TAG = "FaqHomeFragment";
    private static final int UPDATE_FAQ_HOME_FRAGMENT_TITLE = 601, UPDATE_TOOLBAR_TITLE_REQUEST_CODE = 31;

    private RecyclerView mVideoRecyclerView = null, mPdfRecyclerView = null, mHtmRecyclerView = null, mVideoVertivalRecyclerView = null, mPdfVerticalRecyclerView = null;
    private FaqHomeVideoListAdapter mVideoAdapter = null;
    private FaqHomePdfListAdapter mPdfAdapter = null;
    private FaqHomeHtmlPageListAdapter mHtmlPageAdapter = null;
    /**
     * The video, PDF and HTML lists back the three section adapters, and onItemClick indexes into
     * them; mHomeListItem and mTopFAQItem back the two FaqHelpTabsAdapter lists. mListHtml is
     * assigned only in setList.
     */
    private List<FaqArticleListItem> mListVideo = null, mListPdf = null, mListHtml = null, mHomeListItem, mTopFAQItem;
    private TextView mVedioTitle = null, mPdfTitle = null, mFAQTitle = null;
    private ScrollView mScrollView = null;
    private RecyclerView rvTopSection;
    private RecyclerView rvHomeSection;
    /**
     * Topic id from the "topic_id" argument, or 1 when that key is absent; seletedTab can replace
     * it. It is both the key into faqScrollPosHold and a path segment of the getArticleList URL.
     */
    private int mArticleId;
    /**
     * Set in onPause and never cleared in this class; while it is true, onCreateView skips
     * restoring the scroll position.
     */
    private boolean mISpause = false;
    /**
     * Source of all list content, set by the constructor or from arguments; setResponseData
     * dereferences it, so it must be non-null by the time onCreateView runs.
     */
    HelpAndFAQSupportAllResponseNew.SupportMenuDatum supportMenuDatum;


    /**
     * The framework recreates fragments through this public no-arg constructor; in that case the
     * menu data has to come from the "supportMenuDatum" argument.
     */
    public FaqHomeFragment() { }

    /**
     * Stores the data only in the field, not in the arguments, so the fragment keeps it only while
     * this instance lives.
     */
    public FaqHomeFragment(HelpAndFAQSupportAllResponseNew.SupportMenuDatum mfaqHome) {
        supportMenuDatum = mfaqHome;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Example: arguments holding topic_id 5 give mArticleId 5. The serialized
        // "supportMenuDatum" argument is used only when the constructor did not already supply the
        // data.
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            this.mArticleId = bundle.getInt("topic_id", 1);
            if (supportMenuDatum == null) supportMenuDatum = (HelpAndFAQSupportAllResponseNew.SupportMenuDatum) bundle.getSerializable("supportMenuDatum");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Once paused, a later onCreateView on this retained instance leaves the scroll offset
        // where the layout puts it.
        mISpause = true;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.getInstance().LogD(TAG, "onResume -- faqHomeFragment");
    }


    /**
     * Splits items into video, PDF and HTML lists by article type, then picks layouts and adapters
     * per list. A SUBSECTION header has no list of its own, so it is filed under the type of the
     * item right after it. Example: [SUBSECTION, PDFFILE, PDFFILE] puts all three into mListPdf.
     * Types not named in either switch are dropped. All three lists are new objects on every call.
     */
    private void setList(List<FaqArticleListItem> items) {
        mListVideo = new ArrayList<>();
        mListPdf = new ArrayList<>();
        mListHtml = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getArticleType().equals("SUBSECTION")) {
                // A subsection header goes into the list of the item type that follows it
                switch (items.get(i + 1).getArticleType()) {
                    case "HTMLARTICLE":
                    case "FAQ":
                        mListHtml.add(items.get(i));
                        break;

                    case "PDFFILE":
                        mListPdf.add(items.get(i));
                        break;
                    case "YOUTUBEVIDEO":
                        mListVideo.add(items.get(i));
                        break;
                }

            } else {
                switch (items.get(i).getArticleType()) {
                    case "FAQ":
                    case "HTMLARTICLE":
                        mListHtml.add(items.get(i));
                        break;
                    case "YOUTUBEVIDEO":
                    case "FEATURE_VIDEO_SUB_SECTION":
                        mListVideo.add(items.get(i));
                        break;
                    case "PDFFILE":
                    case "FEATURE_PDF_SUB_SECTION":
                        mListPdf.add(items.get(i));
                        break;
                }
            }

        }
        // Must run after the lists are filled, because it decides title visibility from their
        // first items.
        setVisibilityLayout();

        RecyclerView.LayoutManager layoutManagerVedio;
        // A horizontal strip is used only when the list starts with a FEATURE_VIDEO_SUB_SECTION
        // item. In the SUBSECTION example above, the PDF list starts with SUBSECTION and so
        // scrolls vertically.
        if (mListVideo.size() > 0) {
            if (mListVideo.get(0).getArticleType().equals("FEATURE_VIDEO_SUB_SECTION")) {
                layoutManagerVedio = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            } else {
                layoutManagerVedio = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            }
            mVideoRecyclerView.setLayoutManager(layoutManagerVedio);
        }
        RecyclerView.LayoutManager layoutManagerPdf;
        if (mListPdf.size() > 0) {
            if (mListPdf.get(0).getArticleType().equals("FEATURE_PDF_SUB_SECTION")) {
                layoutManagerPdf = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            } else {
                layoutManagerPdf = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            }
            mPdfRecyclerView.setLayoutManager(layoutManagerPdf);
        }
        LinearLayoutManager layoutManagerHtml = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        mHtmRecyclerView.setLayoutManager(layoutManagerHtml);

        // The first call creates each adapter; later calls hand the fresh list to the existing
        // adapter through swap instead of replacing it.
        if (mListVideo.size() > 0) {
            if (mVideoAdapter == null) {
                mVideoRecyclerView.setVisibility(View.VISIBLE);
                mVideoAdapter = new FaqHomeVideoListAdapter(mListVideo, activity, this);
                mVideoRecyclerView.setAdapter(mVideoAdapter);
            } else {
                mVideoAdapter.swap(mListVideo);
            }
        } else {
            mVideoRecyclerView.setVisibility(View.GONE);
        }

        if (mListPdf.size() > 0) {
            if (mPdfAdapter == null) {
                // An exception while building the PDF adapter is printed, and the PDF list is then
                // left without an adapter.
                try {
                    mPdfRecyclerView.setVisibility(View.VISIBLE);
                    mPdfAdapter = new FaqHomePdfListAdapter(mListPdf, activity, this);
                    mPdfRecyclerView.setAdapter(mPdfAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mPdfAdapter.swap(mListPdf);
            }
        } else {
            mPdfRecyclerView.setVisibility(View.GONE);
        }
        if (mListHtml.size() > 0) {
            if (mHtmlPageAdapter == null) {
                mHtmRecyclerView.setVisibility(View.VISIBLE);
                mHtmlPageAdapter = new FaqHomeHtmlPageListAdapter(mListHtml, activity, this);
                mHtmRecyclerView.setAdapter(mHtmlPageAdapter);
            } else {
                mHtmlPageAdapter.swap(mListHtml);
            }
        } else {
            mHtmRecyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Chooses which section titles show, based on which lists have items and on the type of each
     * list's first item, and uses that item's title as the heading text. Example: no videos, PDFs
     * headed by FEATURE_PDF_SUB_SECTION and HTML headed by SUBSECTION hides the video title and
     * shows the PDF and FAQ titles. Combinations that match no branch leave the titles as they
     * were. Any exception is printed and swallowed.
     */
    private void setVisibilityLayout() {
        try {
            if (mListVideo.size() > 0 && mListPdf.size() > 0 && mListHtml.size() > 0) {
                if (mListVideo.get(0).getArticleType().equals("FEATURE_VIDEO_SUB_SECTION") &&
                        mListPdf.get(0).getArticleType().equals("FEATURE_PDF_SUB_SECTION") &&
                        mListHtml.get(0).getArticleType().equals("SUBSECTION")) {
                    mVedioTitle.setVisibility(View.VISIBLE);
                    mPdfTitle.setVisibility(View.VISIBLE);
                    mFAQTitle.setVisibility(View.VISIBLE);
                    mVedioTitle.setText(mListVideo.get(0).getArticle_title());
                    mPdfTitle.setText(mListPdf.get(0).getArticle_title());
                    mFAQTitle.setText(mListHtml.get(0).getArticle_title());
                }
                // Evaluated even when the block above ran, but it needs a PDF head that is neither
                // FEATURE_PDF_SUB_SECTION nor SUBSECTION. That block requires
                // FEATURE_PDF_SUB_SECTION, so this one can never undo it.
                if (mListVideo.get(0).getArticleType().equals("SUBSECTION")
                        && !mListPdf.get(0).getArticleType().equals("FEATURE_PDF_SUB_SECTION")
                        && !mListPdf.get(0).getArticleType().equals("SUBSECTION")) {
                    mVedioTitle.setVisibility(View.VISIBLE);
                    mVedioTitle.setText(mListVideo.get(0).getArticle_title());
                    mPdfTitle.setVisibility(View.GONE);
                    mFAQTitle.setVisibility(View.GONE);
                } else if (mListVideo.get(0).getArticleType().equals("FEATURE_VIDEO_SUB_SECTION")
                        && !mListPdf.get(0).getArticleType().equals("FEATURE_PDF_SUB_SECTION")
                        && !mListPdf.get(0).getArticleType().equals("SUBSECTION")) {
                    mVedioTitle.setVisibility(View.VISIBLE);
                    mPdfTitle.setVisibility(View.VISIBLE);

                    mVedioTitle.setText(mListVideo.get(0).getArticle_title());
                    mPdfTitle.setText(mListHtml.get(0).getArticle_title());
                    mFAQTitle.setVisibility(View.GONE);
                }
            } else if (mListVideo.size() <= 0 && mListPdf.size() > 0 && mListHtml.size() > 0) {
                if (mListPdf.get(0).getArticleType().equals("FEATURE_PDF_SUB_SECTION") &&
                        mListHtml.get(0).getArticleType().equals("SUBSECTION")) {
                    mVedioTitle.setVisibility(View.GONE);
                    mPdfTitle.setVisibility(View.VISIBLE);
                    mFAQTitle.setVisibility(View.VISIBLE);
                    mPdfTitle.setText(mListPdf.get(0).getArticle_title());
                    mFAQTitle.setText(mListHtml.get(0).getArticle_title());
                } else if (!mListPdf.get(0).getArticleType().equals("FEATURE_PDF_SUB_SECTION")
                        && !mListPdf.get(0).getArticleType().equals("SUBSECTION")
                        && mListHtml.get(0).getArticleType().equals("SUBSECTION")) {
                    mVedioTitle.setVisibility(View.GONE);
                    mPdfTitle.setVisibility(View.VISIBLE);
                    mPdfTitle.setText(mListHtml.get(0).getArticle_title());
                    mFAQTitle.setVisibility(View.GONE);
                }
            } else if (mListVideo.size() <= 0 && mListPdf.size() <= 0 && mListHtml.size() > 0) {
                if (mListHtml.get(0).getArticleType().equals("SUBSECTION")) {
                    mVedioTitle.setVisibility(View.GONE);
                    mPdfTitle.setVisibility(View.GONE);
                    mFAQTitle.setVisibility(View.VISIBLE);
                    mFAQTitle.setText(mListHtml.get(0).getArticle_title());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // frag_user_account_viewpager must contain every id looked up in initViews.
        View view = inflater.inflate(R.layout.frag_user_account_viewpager, container, false);
        // Keeps this instance across configuration changes, so fields such as mISpause, mArticleId
        // and supportMenuDatum survive while the views are rebuilt.
        setRetainInstance(true);

        // The lists are recreated on every view creation because setResponseData appends to them;
        // reusing the old lists would duplicate each item.
        mHomeListItem = new ArrayList<>();
        mTopFAQItem = new ArrayList<>();
        mListVideo = new ArrayList<>();
        mListPdf = new ArrayList<>();
        // Restores any list saved under "mFaqArticleListItem". Since onSaveInstanceState writes
        // nothing under that key, the lookup can return null; the empty list is kept in that case.
        if (savedInstanceState != null && savedInstanceState.getSerializable("mFaqArticleListItem") != null)
            mHomeListItem = (ArrayList<FaqArticleListItem>) savedInstanceState.getSerializable("mFaqArticleListItem");

        if (mHomeListItem != null && mHomeListItem.size() > 0)
            setList(mHomeListItem);
        // Must come before setResponseData, which writes to these widgets straight away.
        initViews(view);
        setResponseData(supportMenuDatum);
        if (!mISpause) {
            try {
                // The global layout listener waits until the content has been measured, and post
                // defers the scroll until the layout pass is over, so the stored offset is not
                // clipped. Example: with faqScrollPosHold {5 to 840} and mArticleId 5, the view
                // scrolls to y 840. The listener is never removed, so each later layout pass
                // scrolls to that offset again.
                mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(() ->
                        mScrollView.post(() -> {
                            for (Map.Entry<Integer, Integer> scrollPos : HotwireApplication.getInstance().faqScrollPosHold.entrySet()) {
                                // The Integer key is unboxed for the comparison with the int id,
                                // so the values are compared rather than the object identities.
                                if (scrollPos.getKey() == mArticleId) {
                                    mScrollView.scrollTo(0, scrollPos.getValue());
                                }
                            }
                        }));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Binds the widgets that setList, setResponseData, setVisibilityLayout and showListTitle write
     * to; all of them assume this has run.
     */
    private void initViews(View view) {
        rvTopSection = view.findViewById(R.id.top_faq_recyclerview);
        rvHomeSection = view.findViewById(R.id.rv_home_section);
        mVideoRecyclerView = view.findViewById(R.id.Video_list);
        mPdfRecyclerView = view.findViewById(R.id.pdf_list);
        mHtmRecyclerView = view.findViewById(R.id.html_list);
        mVedioTitle = view.findViewById(R.id.Vedio_tutorial_title);
        mPdfTitle = view.findViewById(R.id.Manual_tutorial_title);
        mFAQTitle = view.findViewById(R.id.FAQ_title);
        mScrollView = view.findViewById(R.id.scroll_id);
    }

    private void getArticleList() {
        showProgressDialog();
        // Requests base URL + "/" + mArticleId + "/" + the stored language, for example
        // base/5/language for topic 5, with request id 1 and TabFAQFragmentResponse as the
        // response type. The outcome comes back through onSuccess, onError or onNOInternet, each
        // of which closes the progress dialog opened here.
        HotwireNetworkRequest networkRequest = new HotwireNetworkRequest(activity, GET_HELP_ITEMS_LIST_URL_NEW_TREE + "/" + mArticleId + "/" + sharedPreference.getLanguage(), 1, this, TabFAQFragmentResponse.class, getClass().getSimpleName(), sharedPreference);
        networkRequest.executeToServer();
    }

    /**
     * Reached from the error dialog built in onError; pressing OK leaves the screen through the
     * activity's back handling.
     */
    @Override
    public void onPositiveButtonClick(int callerId) {
        activity.onBackPressed();
    }

    @Override
    public void onNegativeButtonClick(int callerId) {

    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {
        // Closes the progress dialog opened by getArticleList.
        hideProgressDialog();

    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    /**
     * Copies the id (converted to a string), content, title, type code and thumbnail of each
     * support item into a FaqArticleListItem. Top-level items go to mHomeListItem. Sub-menus are
     * matched by title, ignoring case: "Top FAQs" goes to mTopFAQItem, "Top Videos" to mListVideo
     * and "New Manuals" to mListPdf, and any other title is skipped. Each batch passes through
     * sortList, and then the adapters are bound.
     */
    void setResponseData(HelpAndFAQSupportAllResponseNew.SupportMenuDatum jsonObject) {
        List<HelpAndFAQSupportAllResponseNew.SupportItemsDatum> supportItemsData = jsonObject.getSupportItemsData();
        List<HelpAndFAQSupportAllResponseNew.SupportSubMenuDatum> supportSubMenuData = jsonObject.getSupportSubMenuData();
        ArrayList<FaqArticleListItem> tempList = new ArrayList<>();
        tempList.clear();
        // The top-level item list may be null; in that case mHomeListItem only receives the empty
        // result of sortList.
        if (supportItemsData != null){
            for (HelpAndFAQSupportAllResponseNew.SupportItemsDatum supportData : supportItemsData) {
                FaqArticleListItem item = new FaqArticleListItem();
                item.setId(String.valueOf(supportData.getId()));
                item.setArticle_content(supportData.getContent());
                item.setArticle_title(supportData.getTitle());
                item.setArticleType(supportData.getTypeCode());
                item.setThumbnail(supportData.getThumbnailPath());
                tempList.add(item);
            }
        }
        // sortList returns a new list, so clearing tempList afterwards leaves the appended items
        // intact and frees tempList for the next sub-menu.
        mHomeListItem.addAll(sortList(tempList));
        tempList.clear();
        // Example: sub-menus titled "TOP FAQS", "Top Videos" and "Extras" fill mTopFAQItem and
        // mListVideo, and "Extras" adds nothing.
        for (int supportDataIdx = 0; supportDataIdx < supportSubMenuData.size(); supportDataIdx++) {
            if (supportSubMenuData.get(supportDataIdx).getTitle().equalsIgnoreCase("Top FAQs")) {
                for (int subMenuIdx = 0;
                     subMenuIdx < supportSubMenuData.get(supportDataIdx).getSupportItemsData().size();
                     subMenuIdx++) {
                    FaqArticleListItem item = new FaqArticleListItem();
                    item.setId(String.valueOf(supportSubMenuData.get(supportDataIdx).getSupportItemsData().get(subMenuIdx).getId()));
                    item.setArticle_content(supportSubMenuData.get(supportDataIdx).getSupportItemsData().get(subMenuIdx).getContent());
                    item.setArticle_title(supportSubMenuData.get(supportDataIdx).getSupportItemsData().get(subMenuIdx).getTitle());
                    item.setArticleType(supportSubMenuData.get(supportDataIdx).getSupportItemsData().get(subMenuIdx).getTypeCode());
                    item.setThumbnail(supportSubMenuData.get(supportDataIdx).getSupportItemsData().get(subMenuIdx).getThumbnailPath());
                    tempList.add(item);
                }
                mTopFAQItem.addAll(sortList(tempList));
                tempList.clear();
                // The FAQ heading is shown only when a top-FAQs sub-menu is present.
                mFAQTitle.setVisibility(View.VISIBLE);
            } else if (supportSubMenuData.get(supportDataIdx).getTitle().equalsIgnoreCase("Top Videos")) {
                for (int subMenuIdx = 0;
                     subMenuIdx < supportSubMenuData.get(supportDataIdx).getSupportItemsData().size();
                     subMenuIdx++) {
                    FaqArticleListItem item = new FaqArticleListItem();
                    item.setId(String.valueOf(supportSubMenuData.get(supportDataIdx).getSupportItemsData().get(subMenuIdx).getId()));
                    item.setArticle_content(supportSubMenuData.get(supportDataIdx).getSupportItemsData().get(subMenuIdx).getContent());
                    item.setArticle_title(supportSubMenuData.get(supportDataIdx).getSupportItemsData().get(subMenuIdx).getTitle());
                    item.setArticleType(supportSubMenuData.get(supportDataIdx).getSupportItemsData().get(subMenuIdx).getTypeCode());
                    item.setThumbnail(supportSubMenuData.get(supportDataIdx).getSupportItemsData().get(subMenuIdx).getThumbnailPath());
                    tempList.add(item);
                }
                mListVideo.addAll(sortList(tempList));
                tempList.clear();
            } else if (supportSubMenuData.get(supportDataIdx).getTitle().equalsIgnoreCase("New Manuals")) {
                for (int subMenuIdx = 0;
                     subMenuIdx < supportSubMenuData.get(supportDataIdx).getSupportItemsData().size();
                     subMenuIdx++) {
                    FaqArticleListItem item = new FaqArticleListItem();
                    item.setId(String.valueOf(supportSubMenuData.get(supportDataIdx).getSupportItemsData().get(subMenuIdx).getId()));
                    item.setArticle_content(supportSubMenuData.get(supportDataIdx).getSupportItemsData().get(subMenuIdx).getContent());
                    item.setArticle_title(supportSubMenuData.get(supportDataIdx).getSupportItemsData().get(subMenuIdx).getTitle());
                    item.setArticleType(supportSubMenuData.get(supportDataIdx).getSupportItemsData().get(subMenuIdx).getTypeCode());
                    item.setThumbnail(supportSubMenuData.get(supportDataIdx).getSupportItemsData().get(subMenuIdx).getThumbnailPath());
                    tempList.add(item);
                }
                mListPdf.addAll(sortList(tempList));
                tempList.clear();
            }
        }
        // Both strips are always horizontal here, whatever their first item is. The new adapters
        // replace any that setList created, and the PDF heading stays hidden while its list is
        // shown.
        mVedioTitle.setVisibility(View.VISIBLE);
        mVideoRecyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManagerVedio = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        mVideoRecyclerView.setLayoutManager(layoutManagerVedio);
        mVideoAdapter = new FaqHomeVideoListAdapter(mListVideo, activity, FaqHomeFragment.this);
        mVideoRecyclerView.setAdapter(mVideoAdapter);
        mPdfTitle.setVisibility(View.GONE);
        mPdfRecyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManagerPdf = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        mPdfRecyclerView.setLayoutManager(layoutManagerPdf);
        mPdfAdapter = new FaqHomePdfListAdapter(mListPdf, activity, FaqHomeFragment.this);
        mPdfRecyclerView.setAdapter(mPdfAdapter);
        // The two FaqHelpTabsAdapter lists receive this fragment as their callback.
        // setHasFixedSize tells RecyclerView that content changes do not alter the view's own
        // size.
        rvHomeSection.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHomeSection.setVisibility(View.VISIBLE);
        rvHomeSection.setAdapter(new FaqHelpTabsAdapter(getActivity(), mHomeListItem, this));
        rvHomeSection.setHasFixedSize(true);
        rvTopSection.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTopSection.setVisibility(View.VISIBLE);
        rvTopSection.setAdapter(new FaqHelpTabsAdapter(getActivity(), mTopFAQItem, this));
        rvTopSection.setHasFixedSize(true);
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        hideProgressDialog();
        // The dialog uses caller id 1 and this fragment as its listener, so OK reaches
        // onPositiveButtonClick.
        hotwireUtil.createDialog(activity, 1, this, activity.getString(R.string.alert), errorResponse.getMessage(activity), R.string.ok, 0, false).show();
    }

    /**
     * Returns a new list grouped by type: HTMLARTICLE and FAQ first, then YOUTUBEVIDEO, then
     * PDFFILE, keeping the input order inside each group. Any other type, such as SUBSECTION or
     * the FEATURE types, is dropped. Example: [PDF a, FAQ b, video c, HTML d, SUBSECTION e]
     * becomes [b, d, c, a]. A null input gives an empty list. An exception mid-way, such as a null
     * type, is printed, and the items gathered so far are returned.
     */
    private ArrayList<FaqArticleListItem> sortList(ArrayList<FaqArticleListItem> tempList) {
        ArrayList<FaqArticleListItem> finalList = new ArrayList<>();
        if (tempList != null) {
            try {
                for (FaqArticleListItem item : tempList)
                    if (item.getArticleType().equals("HTMLARTICLE") || item.getArticleType().equals("FAQ"))
                        finalList.add(item);
                for (FaqArticleListItem item : tempList)
                    if (item.getArticleType().equals("YOUTUBEVIDEO"))
                        finalList.add(item);
                for (FaqArticleListItem item : tempList)
                    if (item.getArticleType().equals("PDFFILE"))
                        finalList.add(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return finalList;

    }

    @Override
    public void onNOInternet() {
        // Only closes the progress dialog; no message is shown.
        hideProgressDialog();
    }


    /**
     * List type 2 selects the videos, 3 the PDFs and 4 the HTML list. Before leaving, the current
     * scroll offset is stored under mArticleId so onCreateView can return to it.
     */
    @Override
    public void onItemClick(int clickedListType, int selectedPosition) {
        List<FaqArticleListItem> listOfItems = new ArrayList<>();
        switch (clickedListType) {
            case 2:
                listOfItems = mListVideo;
                break;
            case 3:
                // For PDFs the offset is not stored when the topic id is 1, the default from
                // onCreate.
                if (this.mArticleId != 1)
                    HotwireApplication.getInstance().faqScrollPosHold.put(this.mArticleId, this.mScrollView.getScrollY());
                listOfItems = mListPdf;
                break;
            case 4:
                try {
                    HotwireApplication.getInstance().faqScrollPosHold.put(this.mArticleId, this.mScrollView.getScrollY());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listOfItems = mListHtml;
                break;
        }

        // The action depends on the clicked item's own type, not on the list it came from. Items
        // of any other type, such as headings, do nothing.
        switch (listOfItems.get(selectedPosition).getArticleType()) {
            case "YOUTUBEVIDEO":
                try {
                    Intent i = new Intent(activity, YoutubePlayerActivity.class);
                    // For videos, the article content is passed on as the video id.
                    i.putExtra("videoId", listOfItems.get(selectedPosition).getArticle_content());
                    i.putExtra("title", listOfItems.get(selectedPosition).getArticle_title());
                    activity.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "PDFFILE":
                Fragment google_document_viewer = new PDfViewerAndDownloaderFragment();
                Bundle bundle = new Bundle();
                bundle.putString("file_url", listOfItems.get(selectedPosition).getArticle_content());
                // The subpath is the text after the last "/": "files/guide.pdf" gives "guide.pdf".
                // Content with no "/" gives lastIndexOf -1, plus 1 is 0, so the whole string is
                // used.
                bundle.putString("subpath", listOfItems.get(selectedPosition).getArticle_content().substring(listOfItems.get(selectedPosition).getArticle_content().lastIndexOf("/") + 1));
                google_document_viewer.setArguments(bundle);
                hotwireUtil.addFragment((AppCompatActivity) activity, google_document_viewer, listOfItems.get(selectedPosition).getArticle_title(), true, true);
                break;
            case "FAQ":
            case "HTMLARTICLE":
                Fragment frag = new HtmlTextViewerFragment();
                bundle = new Bundle();
                bundle.putString("article_content", listOfItems.get(selectedPosition).getArticle_content());
                frag.setArguments(bundle);
                hotwireUtil.addFragment((AppCompatActivity) activity, frag, activity.getString(R.string.article), true, true);
                break;
        }

    }


    /**
     * Opens an item in the same way as onItemClick, but it receives the item directly and stores
     * no scroll offset. The video launch here is not wrapped in try.
     */
    @Override
    public void openItemPage(FaqArticleListItem faqArticleDetailPage) {
        switch (faqArticleDetailPage.getArticleType()) {
            case "YOUTUBEVIDEO":
                Intent i = new Intent(activity, YoutubePlayerActivity.class);
                i.putExtra("videoId", faqArticleDetailPage.getArticle_content());
                i.putExtra("title", faqArticleDetailPage.getArticle_title());
                activity.startActivity(i);
                break;
            case "PDFFILE":
                Fragment google_document_viewer = new PDfViewerAndDownloaderFragment();
                Bundle bundle = new Bundle();
                bundle.putString("file_url", faqArticleDetailPage.getArticle_content());
                bundle.putString("subpath", faqArticleDetailPage.getArticle_content().substring(faqArticleDetailPage.getArticle_content().lastIndexOf("/") + 1));
                google_document_viewer.setArguments(bundle);
                hotwireUtil.addFragment((AppCompatActivity) activity, google_document_viewer, faqArticleDetailPage.getArticle_title(), true, true);
                break;
            case "FAQ":
            case "HTMLARTICLE":
                Fragment frag = new HtmlTextViewerFragment();
                bundle = new Bundle();
                bundle.putString("article_content", faqArticleDetailPage.getArticle_content());
                frag.setArguments(bundle);
                frag.setArguments(bundle);
                hotwireUtil.addFragment((AppCompatActivity) activity, frag, activity.getString(R.string.article), true, true);
                break;
        }
    }

    @Override
    public void seletedTab(int mlistposition) {
        // Changes the key used for later scroll offsets and the id used in the getArticleList URL;
        // nothing is reloaded here.
        mArticleId = mlistposition;
    }

    /**
     * Unlike setVisibilityLayout, each title is decided on its own: it is shown with the first
     * item's title when that item is the list's heading type (compared ignoring case), and hidden
     * otherwise. Example: videos headed by "feature_video_sub_section" show the video title, and
     * an empty PDF list hides the PDF title. All three lists must be non-null.
     */
    private void showListTitle() {
        if (mListVideo.size() > 0 && "FEATURE_VIDEO_SUB_SECTION".equalsIgnoreCase(mListVideo.get(0).getArticleType())) {
            mVedioTitle.setVisibility(View.VISIBLE);
            mVedioTitle.setText(mListVideo.get(0).getArticle_title());
        } else
            mVedioTitle.setVisibility(View.GONE);

        if (mListPdf.size() > 0 && "FEATURE_PDF_SUB_SECTION".equalsIgnoreCase(mListPdf.get(0).getArticleType())) {
            mPdfTitle.setVisibility(View.VISIBLE);
            mPdfTitle.setText(mListPdf.get(0).getArticle_title());
        } else
            mPdfTitle.setVisibility(View.GONE);
        if (mListHtml.size() > 0 && "SUBSECTION".equalsIgnoreCase(mListHtml.get(0).getArticleType())) {
            mFAQTitle.setVisibility(View.VISIBLE);
            mFAQTitle.setText(mListHtml.get(0).getArticle_title());
        } else
            mFAQTitle.setVisibility(View.GONE);
    }


}
