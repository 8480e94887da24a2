/*
 * Lists the articles of one help menu. The menu data comes from the constructor or, failing that,
 * from the "supportMenuDatum" serializable argument. setResponseData flattens the menu's direct
 * items, then each non-empty submenu as a HEADING row followed by its items, into
 * mFaqArticleListItem. Each group is ordered by article type and handed to FaqHelpTabsAdapter.
 * Tapping a row calls back into openItemPage, which opens an HTML viewer fragment, a YouTube
 * player activity or a PDF viewer fragment depending on the row's type; network callbacks only
 * hide progress or show an error dialog.
 */
package com.cyvafen.fision.fragment.dashboard.support.faq;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.YoutubePlayerActivity;
import com.cyvafen.fision.adapter.FaqHelpTabsAdapter;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.PDfViewerAndDownloaderFragment;
import com.cyvafen.fision.fragment.HtmlTextViewerFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.model.FAQHelp.HelpAndFAQSupportAllResponseNew;
import com.cyvafen.fision.model.FAQHelp.TabFragmentResponse.TabFAQFragmentResponse;
import com.cyvafen.fision.model.FaqArticleListItem;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class FaqHelpTabsFragment extends BaseFragment implements DialogButtonClickListener,
        HotwireNetworkResponseListener, FaqHelpTabsAdapter.TabItemDetail {
    public final static String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.support.faq.FaqHelpTabsFragment";
    private static final int UPDATE_FAQ_HELP_FRAGMENT_TITLE = 601;
    private List<FaqArticleListItem> mFaqArticleListItem = new ArrayList<>();
    /**
     * Read from the "topic_id" argument and used only to build the article list URL in
     * getArticleList.
     */
    private int mArticleId;
    private RecyclerView mFaqHelpRecyclerView;
    /**
     * Package-private; may be set by the constructor or restored from the arguments in onCreate.
     */
    HelpAndFAQSupportAllResponseNew.SupportMenuDatum supportMenuDatum;

    public FaqHelpTabsFragment() {

    }

    /**
     * This value lives only in the field, not in a Bundle; when the system recreates a fragment it
     * uses the no-argument constructor, so onCreate then relies on the "supportMenuDatum"
     * argument.
     */
    @SuppressLint("ValidFragment")
    public FaqHelpTabsFragment(HelpAndFAQSupportAllResponseNew.SupportMenuDatum supportMenuDatum) {
        this.supportMenuDatum = supportMenuDatum;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Defaults to 1 when the key is absent.
            mArticleId = args.getInt("topic_id", 1);
            // The argument is consulted only when the constructor did not supply the menu.
            if (supportMenuDatum == null) supportMenuDatum = (HelpAndFAQSupportAllResponseNew.SupportMenuDatum) args.getSerializable("supportMenuDatum");
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_faq_help_tabs, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View v) {
        mFaqHelpRecyclerView = v.findViewById(R.id.rv_help_faq_tab);
        mFaqHelpRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Builds and binds the list during view creation, so supportMenuDatum must be non-null by
        // now.
        setResponseData(supportMenuDatum);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so a list found in the saved state replaces
        // the one just built. A missing key yields null, and then nothing is rebound.
        if (savedInstanceState != null) {
            mFaqArticleListItem = (ArrayList<FaqArticleListItem>) savedInstanceState.getSerializable("mFaqArticleListItem");
        }
        if (mFaqArticleListItem != null && mFaqArticleListItem.size() > 0) {
            mFaqHelpRecyclerView.setVisibility(View.VISIBLE);
            hideProgressDialog();
            mFaqHelpRecyclerView.setAdapter(new FaqHelpTabsAdapter(getActivity(), mFaqArticleListItem, this));
        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestCode) {
        hideProgressDialog();
    }

    /**
     * Rebuilds mFaqArticleListItem from a fresh list, so calling it twice on the same instance
     * does not duplicate entries. A null supportMenuDatum throws.
     */
    void setResponseData(HelpAndFAQSupportAllResponseNew.SupportMenuDatum supportMenuDatum) {
        mFaqArticleListItem = new ArrayList<>();

        // Either list may be null and is then skipped, leaving only the other group.
        List<HelpAndFAQSupportAllResponseNew.SupportItemsDatum> responseDataArrayList = supportMenuDatum.getSupportItemsData();
        List<HelpAndFAQSupportAllResponseNew.SupportSubMenuDatum> responseSubArrayList = supportMenuDatum.getSupportSubMenuData();

        ArrayList<FaqArticleListItem> tempList = new ArrayList<>();

        tempList.clear();
        if (responseDataArrayList != null) {
            // An exception mid-loop is printed, and the items built before it are still sorted and
            // added below.
            try {
                for (HelpAndFAQSupportAllResponseNew.SupportItemsDatum data : responseDataArrayList) {
                    FaqArticleListItem faq = new FaqArticleListItem();
                    faq.setId(String.valueOf(data.getId()));
                    faq.setArticle_content(data.getContent());
                    faq.setArticle_title(data.getTitle());
                    faq.setArticleType(data.getTypeCode());
                    faq.setThumbnail(data.getThumbnailPath());
                    tempList.add(faq);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Direct items come first, ahead of every submenu.
        mFaqArticleListItem.addAll(sortList(tempList));

        // tempList is reused as scratch space for each submenu's items.
        tempList.clear();

        if (responseSubArrayList != null) {
            for (HelpAndFAQSupportAllResponseNew.SupportSubMenuDatum data : responseSubArrayList) {
                FaqArticleListItem faq = new FaqArticleListItem();
                faq.setId(String.valueOf(data.getSupportMenuId()));
                // A heading row carries the placeholder content "content", the HEADING type and
                // the submenu's support menu id.
                faq.setArticle_content("content");
                faq.setArticle_title(data.getTitle());
                faq.setArticleType("HEADING");
                // A submenu with no items is skipped entirely, heading included.
                if (data.getSupportItemsData() != null && data.getSupportItemsData().size() > 0) {
                    mFaqArticleListItem.add(faq);
                } else {
                    continue;
                }
                tempList.clear();
                for (HelpAndFAQSupportAllResponseNew.SupportItemsDatum data1 : data.getSupportItemsData()) {
                    FaqArticleListItem faq1 = new FaqArticleListItem();
                    faq1.setId(String.valueOf(data1.getId()));
                    faq1.setArticle_content(data1.getContent());
                    faq1.setArticle_title(data1.getTitle());
                    faq1.setArticleType(data1.getTypeCode());
                    faq1.setThumbnail(data1.getThumbnailPath());
                    tempList.add(faq1);
                }
                // Example: a submenu holding PDFFILE a, FAQ b and YOUTUBEVIDEO c adds the rows
                // HEADING, b, c, a.
                mFaqArticleListItem.addAll(sortList(tempList));
            }

        }

        // Shows the list and hides the progress dialog, even though this path makes no network
        // request.
        mFaqHelpRecyclerView.setVisibility(View.VISIBLE);
        hideProgressDialog();
        mFaqHelpRecyclerView.setAdapter(new FaqHelpTabsAdapter(getActivity(), mFaqArticleListItem, this));


    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestCode) {
        hideProgressDialog();
        if (activity != null && errorResponse != null) {
            // Uses dialog code 1, and both dialog buttons only dismiss it.
            hotwireUtil.createDialogNew(activity, 1, this, activity.getString(R.string.alert), errorResponse.getMessage(activity), R.string.ok, 0, false).show();
        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse hotwireBaseResponse) {

    }

    /**
     * Groups items stably: HTMLARTICLE and FAQ in their original order, then YOUTUBEVIDEO, then
     * PDFFILE; other types are dropped. Example: [PDFFILE a, FAQ b, YOUTUBEVIDEO c, HTMLARTICLE d]
     * becomes [b, d, c, a].
     */
    private ArrayList<FaqArticleListItem> sortList(ArrayList<FaqArticleListItem> tempList) {
        ArrayList<FaqArticleListItem> sortedList = new ArrayList<>();
        if (tempList != null) {
            for (FaqArticleListItem item : tempList) {
                if (item.getArticleType().equals("HTMLARTICLE") ||
                        item.getArticleType().equals("FAQ")) {
                    sortedList.add(item);
                }
            }
            for (FaqArticleListItem item : tempList) {
                if (item.getArticleType().equals("YOUTUBEVIDEO")) {
                    sortedList.add(item);
                }
            }
            for (FaqArticleListItem item : tempList) {
                if (item.getArticleType().equals("PDFFILE")) {
                    sortedList.add(item);
                }
            }
        }
        return sortedList;
    }


    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    private void getArticleList() {
        showProgressDialog();
        // The URL is the tree base, the topic id and the stored language joined by "/"; the
        // request uses code 1 and is parsed as TabFAQFragmentResponse.
        new HotwireNetworkRequest(activity, GET_HELP_ITEMS_LIST_URL_NEW_TREE + "/" + mArticleId + "/" +
                sharedPreference.getLanguage(), 1, this, TabFAQFragmentResponse.class,
                getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    @Override
    public void openItemPage(FaqArticleListItem mFaqArticleItem) {
        // HEADING rows and unknown types match no case, so tapping them does nothing.
        switch (mFaqArticleItem.getArticleType()) {

            case "HTMLARTICLE":
            case "FAQ": {
                Fragment htmlFragment = new HtmlTextViewerFragment();
                Bundle data = new Bundle();
                // For these types the content field holds the HTML shown by
                // HtmlTextViewerFragment.
                data.putString("article_content", mFaqArticleItem.getArticle_content());
                htmlFragment.setArguments(data);
                htmlFragment.setArguments(data);
                hotwireUtil.addFragment((AppCompatActivity) activity, htmlFragment, activity.getString(R.string.article), true, true);
                break;
            }

            //Need to show nonweb view
            case "YOUTUBEVIDEO": {
                Intent youtube = new Intent(activity, YoutubePlayerActivity.class);
                // For videos the content field carries the video id rather than HTML.
                youtube.putExtra("videoId", mFaqArticleItem.getArticle_content());
                youtube.putExtra("title", mFaqArticleItem.getArticle_title());
                activity.startActivity(youtube);

                break;
            }

            case "PDFFILE": {
                // show document in fragment
                Fragment pdfViewerFragment = new PDfViewerAndDownloaderFragment();
                Bundle mBundle = new Bundle();
                mBundle.putString("file_url", mFaqArticleItem.getArticle_content());
                // Crete Sub path using full Path url
                mBundle.putString("subpath", mFaqArticleItem.getArticle_content().substring(mFaqArticleItem.getArticle_content().lastIndexOf("/") + 1));
                pdfViewerFragment.setArguments(mBundle);

                hotwireUtil.addFragment((AppCompatActivity) activity, pdfViewerFragment, mFaqArticleItem.getArticle_title(), true, true);
                break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Adds only an error-level log line to the default save.
        Log.e("HELP", "onSaveInstanceState ");
    }

    @Override
    public void onPositiveButtonClick(int dialogCode, DialogInterface dialog) {
        // Both buttons only dismiss, whatever the dialog code.
        dialog.dismiss();
    }

    @Override
    public void onNegativeButtonClick(int dialogCode, DialogInterface dialog) {
        dialog.dismiss();
    }
}
