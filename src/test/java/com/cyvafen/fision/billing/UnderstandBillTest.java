/*
 * Opens "Understanding your bill" from Billing Info and checks that the document viewer loads the
 * PDF named by the BILLING_EXPLAINED help item. The viewer shows a PDF by loading it into a
 * WebView behind a fixed base URL, so the test reads the WebView's last loaded URL and expects
 * that base with the item's PDF address appended. It also checks that the help item was requested
 * exactly once.
 */
package com.cyvafen.fision.billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.fragment.PDfViewerAndDownloaderFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Billing;
import com.cyvafen.fision.testsupport.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Billing Info, "Understanding your bill": the help item the stand-in serves for BILLING_EXPLAINED is a PDF, so
 * the document viewer opens on it. The row shows for alice: the app derives her type "0" from her residential
 * customer class (HotwireUtil.saveAppUserTypeNew), and the row is hidden only for types 1/3/4/7.
 */
@RunWith(RobolectricTestRunner.class)
public class UnderstandBillTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @Test
    public void opensTheBillExplainedPdf() {
        DashBoardInnerActivity info = Billing.billingInfo();
        Billing.tapText(info.findViewById(R.id.services_item_list_container), info.getString(R.string.understanding_your_bill));

        PDfViewerAndDownloaderFragment pdf = Ui.waitForFragment(info, PDfViewerAndDownloaderFragment.class);
        WebView page = pdf.requireView().findViewById(R.id.web_view_load_pdf);
        // The URL is loaded only after the help item arrives, so it is awaited before the
        // comparison.
        Ui.waitFor("the document", () -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals(PDfViewerAndDownloaderFragment.GOOGLE_DOC_BASE_URL + "https://docs.example/pdf/BillExplained.pdf",
                shadowOf(page).getLastLoadedUrl());
        assertEquals(1, Backend.calls("GET", "/Content/Help/items/BILLING_EXPLAINED").size());
    }
}
