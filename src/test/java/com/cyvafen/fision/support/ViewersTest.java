/*
 * Opens two documents from the About screen and checks which viewer shows each. A PDF link goes to
 * PDfViewerAndDownloaderFragment, whose WebView loads the document through the viewer's base URL.
 * A Terms row goes to HtmlTextViewerFragment, which fetches the article's HTML once and loads it
 * as data. Both tests wait for the fragment, then poll the WebView's shadow until a load is
 * recorded, because loading happens after the screen opens.
 */
package com.cyvafen.fision.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.fragment.HtmlTextViewerFragment;
import com.cyvafen.fision.fragment.PDfViewerAndDownloaderFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Dashboard;
import com.cyvafen.fision.testsupport.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A PDF document opens in the document viewer, an HTML article in the article viewer (both from About). */
@RunWith(RobolectricTestRunner.class)
public class ViewersTest {

    @Before
    public void setUp() {
        // Resets the server data and the request mark, so the single-fetch count in
        // termsArticleOpensInTheArticleViewer sees only this test's requests.
        Backend.fresh();
    }

    @Test
    public void privacyPolicyPdfOpensInTheDocumentViewer() {
        DashBoardInnerActivity about = AboutTest.openAbout();
        Dashboard.clickRow(about, about.getString(R.string.privacy_policy));

        PDfViewerAndDownloaderFragment pdf = Ui.waitForFragment(about, PDfViewerAndDownloaderFragment.class);
        WebView page = pdf.requireView().findViewById(R.id.web_view_load_pdf);
        // The last loaded URL stays null until the fragment hands its URL to the WebView, so the
        // assertion below waits for it.
        Ui.waitFor("the document", () -> shadowOf(page).getLastLoadedUrl() != null);
        // The viewer does not load the PDF link directly: it prefixes GOOGLE_DOC_BASE_URL to the
        // link the server gave.
        assertEquals(PDfViewerAndDownloaderFragment.GOOGLE_DOC_BASE_URL + "https://docs.example/pdf/PrivacyPolicy.pdf",
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void termsArticleOpensInTheArticleViewer() {
        DashBoardInnerActivity about = AboutTest.openAbout();
        Dashboard.clickRow(about, about.getString(R.string.terms_of_use));

        HtmlTextViewerFragment article = Ui.waitForFragment(about, HtmlTextViewerFragment.class);
        WebView page = article.requireView().findViewById(R.id.webView);
        Ui.waitFor("the article", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        // The article arrives as HTML data loaded with a base URL, not as a URL, so its body text
        // is checked directly.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("service agreement of your community"));
        // Exactly one GET means the article was fetched once for this tap, not again on a reload.
        assertEquals(1, Backend.calls("GET", "/Content/Help/items/TERMS_ABOUT").size());
    }
}
