/*
 * Opens Support → About for a signed-in user and checks the list rows, the version, the footer
 * year and the acknowledgements. openAbout is static and package-private, so other tests in this
 * package can reach About the same way. The version row is checked by geometry: its value must
 * start to the right of where the label's text ends. The acknowledgements are then opened and
 * polled until their server-supplied entries appear.
 */
package com.cyvafen.fision.support;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.fragment.dashboard.SupportFragment;
import com.cyvafen.fision.fragment.dashboard.support.AboutFragment;
import com.cyvafen.fision.fragment.dashboard.support.about.AcknowledgementsFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Dashboard;
import com.cyvafen.fision.testsupport.Lists;
import com.cyvafen.fision.testsupport.SupportTab;
import com.cyvafen.fision.testsupport.Ui;
import com.cyvafen.fision.testsupport.UpgradeTab;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** About lists the legal documents, the version and the year; acknowledgements come from the server. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    static DashBoardInnerActivity openAbout() {
        SupportFragment support = SupportTab.open("alice");
        SupportTab.tap(support, R.string.about);
        return Dashboard.inner(AboutFragment.class);
    }

    @Test
    public void aboutShowsTheDocumentsVersionAndAcknowledgements() {
        DashBoardInnerActivity about = openAbout();
        View rows = about.findViewById(R.id.services_item_list_container);
        // Scrolling to each label both brings the row into view and requires the row to exist.
        for (int row : new int[]{R.string.privacy_policy, R.string.terms_of_use, R.string.license_agreement, R.string.acknowledgements}) {
            UpgradeTab.scrollTo(rows, about.getString(row));
        }
        UpgradeTab.scrollTo(rows, "2.2.135", true);
        // The version row has no arrow: its value still sits at the row's end, clear of the "Version" label.
        TextView value = Lists.find(rows, "2.2.135"), label = ((View) value.getParent()).findViewById(R.id.tv_title);
        int[] v = new int[2], l = new int[2];
        value.getLocationInWindow(v);
        label.getLocationInWindow(l);
        // v[0] is the value's left edge in the window. l[0] plus the label's left padding plus
        // getLineRight(0) is where the label's text ends. For example, 16 + 0 + 60 = 76, so the
        // value must begin past x = 76.
        assertTrue("the version is drawn over its label", v[0] > l[0] + label.getTotalPaddingLeft() + label.getLayout().getLineRight(0));
        // The year comes from Calendar at run time, so the check follows the clock rather than a
        // fixed year.
        assertTrue(((TextView) about.findViewById(R.id.footer)).getText().toString()
                .contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));

        // Scroll first so the row is on screen before clickRow taps it.
        UpgradeTab.scrollTo(rows, about.getString(R.string.acknowledgements));
        Dashboard.clickRow(about, about.getString(R.string.acknowledgements));
        AcknowledgementsFragment acks = Ui.waitForFragment(about, AcknowledgementsFragment.class);
        LinearLayout list = acks.requireView().findViewById(R.id.ly);
        // The list fills in only after the server replies, so both names are polled for rather
        // than asserted once.
        Ui.waitFor("the acknowledgements", () -> Ui.hasText(list, "Volley") && Ui.hasText(list, "Picasso"));
    }
}
