/*
 * Renders the HTML of one FAQ article, passed in the "article_content" argument, into a text view
 * through hotwireUtil.fromHtml.
 */
package com.cyvafen.fision.fragment.dashboard.support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;

public class FaqArticleOpenedFragment extends BaseFragment implements DialogButtonListener {
    public static final String IDENTIFIER = FaqArticleOpenedFragment.class.getName();
    public static final String ARTICLE_CONTENT_ID = "article_content";
    private TextView tv;
    private String mArticleContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays null when the fragment has no arguments; if the arguments lack the key, it is
            // an empty string.
            mArticleContent = bundle.getString(ARTICLE_CONTENT_ID, "");
        }
    }

    /**
     * Sets the same rendered text that initViews already applied in onCreateView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tv.setText(hotwireUtil.fromHtml(mArticleContent));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_faq_article_opened, container, false);
        initViews(v);
        return v;

    }

    private void initViews(View v) {
        tv = v.findViewById(R.id.txt_body);
        tv.setText(hotwireUtil.fromHtml(mArticleContent));
    }


    /**
     * Any dialog created with this fragment as listener goes back when confirmed.
     */
    @Override
    public void onPositiveButtonClick(int callerId) {
        activity.onBackPressed();
    }

    @Override
    public void onNegativeButtonClick(int callerId) {

    }
}
