/*
 * Lists the FAQ articles of one help topic and opens the tapped article in a viewer that matches
 * its type. The topic id comes from the arguments or from seletedTab. onCreateView starts the
 * request unless the fragment has been paused before. onSuccess turns each help item into a
 * FaqArticleListItem and appends it, and setList maps these items to adapter rows. onItemClick
 * reads the same list by position, so the row order must match the list order.
 */
package com.cyvafen.fision.fragment.dashboard.support;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.YoutubePlayerActivity;
import com.cyvafen.fision.adapter.FAQListAdapter;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.PDfViewerAndDownloaderFragment;
import com.cyvafen.fision.fragment.HtmlTextViewerFragment;
import com.cyvafen.fision.interfaces.AccountListItemClickListener;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.FAQSelectedTab;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.model.AccountListItem;
import com.cyvafen.fision.model.FaqArticleListItem;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.FaqHelpTopicsResponse;

import java.util.ArrayList;
import java.util.List;

public class FaqArticleListFragment extends BaseFragment implements DialogButtonListener, HotwireNetworkResponseListener, AccountListItemClickListener, FAQSelectedTab {
    public static final String IDENTIFIER = FaqArticleListFragment.class.getName();

    private RecyclerView mRecyclerView;
    private FAQListAdapter mAdapter;
    /**
     * Topic id placed in the request URL; defaults to 1 when the argument is missing. seletedTab
     * overwrites it without refetching.
     */
    private int mArticleId;

    private ProgressBar mProgressBar;
    /**
     * Set on the first pause and never reset, so after the view is recreated, onCreateView sends
     * no new request.
     */
    private boolean mISpause;

    /**
     * Created empty in onActivityCreated; onSuccess appends to it and onItemClick reads it by row
     * position.
     */
    private List<FaqArticleListItem> mFaqArticleListItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mArticleId = bundle.getInt("topic_id", 1);
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        mISpause = true;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.common_recycler_view_layout, container, false);
        mProgressBar = rootView.findViewById(R.id.progressbar_id);
        initViews(rootView);

        if (!mISpause) {
            getArticleList();
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onSuccess appends to this list, so it must exist before the reply to the request started
        // in onCreateView is delivered.
        mFaqArticleListItem = new ArrayList<>();
        if (savedInstanceState != null && savedInstanceState.getSerializable("mFaqArticleListItem") != null) {
            // Nothing is written under this key in onSaveInstanceState, so the restored value is
            // normally null; the empty list is kept in that case.
            mFaqArticleListItem = (ArrayList<FaqArticleListItem>) savedInstanceState.getSerializable("mFaqArticleListItem");
        }

        if (mFaqArticleListItem != null && mFaqArticleListItem.size() != 0) {
            setList(mFaqArticleListItem);
        }

    }

    /**
     * Builds the URL as base + "/" + topic id + "/" + stored language; for topic 7, the path ends
     * in "/7/" followed by the language. Request id 1 and the FaqHelpTopicsResponse class go to
     * HotwireNetworkRequest, which is given this fragment as listener for onSuccess or onError.
     */
    private void getArticleList() {
        mProgressBar.setVisibility(View.VISIBLE);
        new HotwireNetworkRequest(activity, GET_HELP_ITEMS_LIST_URL + "/" + mArticleId + "/" + sharedPreference.getLanguage(), 1, this, FaqHelpTopicsResponse.class, getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    private void initViews(View v) {
        mRecyclerView = v.findViewById(R.id.rv);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * The row type follows the article type: YOUTUBEVIDEO gives 3, PDFFILE 4, HTMLARTICLE 5 and
     * anything else 1, and every row gets id 0. The adapter is created on the first call and
     * swapped on later calls, so the RecyclerView keeps one adapter instance.
     */
    private void setList(List<FaqArticleListItem> articleItems) {
        List<AccountListItem> faqArticleList = new ArrayList<>();
        for (FaqArticleListItem article : articleItems) {
            switch (article.getArticleType()) {
                case "YOUTUBEVIDEO":
                    faqArticleList.add(new AccountListItem(article.getArticle_title(), "", 3, 0));
                    break;
                case "PDFFILE":
                    faqArticleList.add(new AccountListItem(article.getArticle_title(), "", 4, 0));
                    break;
                case "HTMLARTICLE":
                    faqArticleList.add(new AccountListItem(article.getArticle_title(), "", 5, 0));
                    break;
                default:
                    faqArticleList.add(new AccountListItem(article.getArticle_title(), "", 1, 0));
                    break;
            }
        }
        if (mAdapter == null) {
            mAdapter = new FAQListAdapter(faqArticleList, activity, this);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.swap(faqArticleList);
        }

    }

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

    /**
     * Each help item becomes an article. Its id is supportMenuId as text, its content is what
     * onItemClick hands to the viewer (video id, file URL or HTML), and its type comes from its
     * code. Items are appended, so a repeated response would duplicate rows.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {

        mProgressBar.setVisibility(View.GONE);

        FaqHelpTopicsResponse faqHelpTopicsResponse = (FaqHelpTopicsResponse) jsonObject;

        for (FaqHelpTopicsResponse.HelpItems helpItems : faqHelpTopicsResponse.getData().getHelpItems()) {

            FaqArticleListItem faqArticleListItem = new FaqArticleListItem();
            faqArticleListItem.setId(helpItems.getSupportMenuId() + "");
            faqArticleListItem.setArticle_content(helpItems.getContent());
            faqArticleListItem.setArticle_title(helpItems.getTitle());
            faqArticleListItem.setArticleType(helpItems.getCode());

            mFaqArticleListItem.add(faqArticleListItem);
        }

        setList(mFaqArticleListItem);

    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        mProgressBar.setVisibility(View.GONE);
        // The alert uses callerId 1 with this fragment as listener, so confirming it goes back.
        hotwireUtil.createDialog(activity, 1, this, activity.getString(R.string.alert), errorResponse.getMessage(activity), R.string.ok, 0, false).show();
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    /**
     * item is the index into mFaqArticleListItem; article types other than the three cases below
     * do nothing.
     */
    @Override
    public void onItemClick(int position, int item) {

        switch (mFaqArticleListItem.get(item).getArticleType()) {
            case "YOUTUBEVIDEO":
                Intent intent = new Intent(activity, YoutubePlayerActivity.class);
                intent.putExtra("videoId", mFaqArticleListItem.get(item).getArticle_content());
                activity.startActivity(intent);
                break;

            case "PDFFILE":
                Fragment GoogleDocumentViewerFragment = new PDfViewerAndDownloaderFragment();
                Bundle bundle = new Bundle();
                bundle.putString("file_url", mFaqArticleListItem.get(item).getArticle_content());
                // The file name is the text after the last slash, so ".../docs/guide.pdf" gives
                // "guide.pdf". With no slash, lastIndexOf returns -1, the substring starts at 0
                // and the whole string is used.
                bundle.putString("subpath", mFaqArticleListItem.get(item).getArticle_content().substring(mFaqArticleListItem.get(item).getArticle_content().lastIndexOf("/") + 1));
                GoogleDocumentViewerFragment.setArguments(bundle);
                hotwireUtil.addFragment((AppCompatActivity) activity, GoogleDocumentViewerFragment, mFaqArticleListItem.get(item).getArticle_title(), true, true);
                break;

            case "HTMLARTICLE":
                Fragment HtmlTextViewerFragment = new HtmlTextViewerFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("article_content", mFaqArticleListItem.get(item).getArticle_content());
                HtmlTextViewerFragment.setArguments(bundle2);
                hotwireUtil.addFragment((AppCompatActivity) activity, HtmlTextViewerFragment, activity.getString(R.string.article), true, true);
                break;

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void seletedTab(int tabId) {
        mArticleId = tabId;
    }
}
