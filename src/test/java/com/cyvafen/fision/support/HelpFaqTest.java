/*
 * Covers Help & FAQ: the topic tabs and an article, the tabs after a rotation, and the search box
 * with its input rules. openFaq reaches FaqFragment through the Support tab. faqView then limits
 * lookups to the fragment's own view, because the host activity repeats the same ids. The search
 * tests tap the search row, type into the box and fire IME_ACTION_SEARCH by hand. They then check
 * the results on screen and the body of the recorded POST to /Content/Help/search.
 */
package com.cyvafen.fision.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.fragment.HtmlTextViewerFragment;
import com.cyvafen.fision.fragment.dashboard.SupportFragment;
import com.cyvafen.fision.fragment.dashboard.support.FaqFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Dashboard;
import com.cyvafen.fision.testsupport.SupportTab;
import com.cyvafen.fision.testsupport.Ui;
import com.cyvafen.fision.testsupport.UpgradeTab;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Help & FAQ by topic, an article opened from a topic tab, and the help search with its input rules. */
@RunWith(RobolectricTestRunner.class)
public class HelpFaqTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    private static DashBoardInnerActivity openFaq() {
        SupportFragment support = SupportTab.open("alice");
        SupportTab.tap(support, R.string.faq);
        return Dashboard.inner(FaqFragment.class);
    }

    /** The FAQ screen's own view (the host activity has views of the same ids). */
    private static View faqView(DashBoardInnerActivity faq) {
        return Ui.shown(faq).requireView();
    }

    @Test
    public void topicTabsListTheirArticlesAndOpenOne() {
        DashBoardInnerActivity faq = openFaq();
        TabLayout tabs = faqView(faq).findViewById(R.id.tab_layout);
        // Three topic tabs, with TV at index 1, the second tab.
        assertEquals(3, tabs.getTabCount());
        assertEquals("TV", String.valueOf(tabs.getTabAt(1).getText()));

        tabs.getTabAt(1).select();
        // Lets the tab switch redraw the list before it is scrolled and searched.
        UpgradeTab.settle(faq);
        UpgradeTab.scrollTo(faq.getWindow().getDecorView(), "My TV box shows no picture");
        Dashboard.clickRow(faq, "My TV box shows no picture");

        HtmlTextViewerFragment article = Ui.waitForFragment(faq, HtmlTextViewerFragment.class);
        // The article's text travels in the fragment's arguments under article_content.
        assertTrue(article.requireArguments().getString("article_content").contains("restart the box"));
    }

    @Test
    public void topicTabsAreBackAfterARotation() {
        SupportFragment support = SupportTab.open("alice");
        SupportTab.tap(support, R.string.faq);
        // Built with Robolectric.buildActivity from the started intent, so the controller can
        // recreate the same activity later.
        ActivityController<DashBoardInnerActivity> screen = Robolectric.buildActivity(DashBoardInnerActivity.class, Ui.nextStarted("the FAQ screen")).setup();
        Ui.waitForFragment(screen.get(), FaqFragment.class);

        // +land adds the landscape qualifier. recreate then rebuilds the activity as a rotation
        // would, and screen.get() returns the new instance.
        RuntimeEnvironment.setQualifiers("+land");
        screen.recreate();

        DashBoardInnerActivity faq = screen.get();
        Ui.waitForFragment(faq, FaqFragment.class);
        // The rebuilt FaqFragment must show all three tabs again.
        assertEquals(3, ((TabLayout) faqView(faq).findViewById(R.id.tab_layout)).getTabCount());
    }

    @Test
    public void searchSendsTheTrimmedQueryAndListsTheMatches() {
        DashBoardInnerActivity faq = openFaq();
        View screen = faqView(faq);
        Ui.tap(screen.findViewById(R.id.ll_help_search));
        EditText box = screen.findViewById(R.id.edt_help_faq_search);

        Ui.type(box, "  outage");
        // Leading spaces are dropped as they are typed, so the box holds only the word.
        assertEquals("outage", box.getText().toString());
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Ui.waitFor("the search results", () -> Ui.hasText(screen.findViewById(R.id.rv_help_faq_search_result), "My internet is slow"));
        String sent = Backend.calls("POST", "/Content/Help/search").get(0).body;
        // The query sits under data.search in the request body, and the trimmed word is what is
        // sent.
        assertEquals("outage", JsonParser.parseString(sent).getAsJsonObject().getAsJsonObject("data").get("search").getAsString());
    }

    @Test
    public void blankSearchIsNotSentAndTurnsTheSearchActionOff() {
        DashBoardInnerActivity faq = openFaq();
        View screen = faqView(faq);
        Ui.tap(screen.findViewById(R.id.ll_help_search));
        EditText box = screen.findViewById(R.id.edt_help_faq_search);

        Ui.type(box, "   ");
        assertEquals("", box.getText().toString());
        // Input that is all blanks clears the box and sets imeOptions to IME_NULL, taking the
        // search action off the keyboard.
        assertEquals(EditorInfo.IME_NULL, box.getImeOptions());
        // Firing the action anyway checks that nothing is sent even when search is forced.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The condition is true at once; the wait only lets queued looper work run before the
        // request list is checked.
        Ui.waitFor("the looper", () -> true);

        assertTrue(Backend.calls("POST", "/Content/Help/search").isEmpty());
    }

    @Test
    public void searchWithoutMatchesShowsNoResult() {
        DashBoardInnerActivity faq = openFaq();
        View screen = faqView(faq);
        Ui.tap(screen.findViewById(R.id.ll_help_search));
        EditText box = screen.findViewById(R.id.edt_help_faq_search);
        Ui.type(box, "satellite dish");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // No article matches this query, so the no-result text must become visible.
        Ui.waitFor("the no-result text", () -> screen.findViewById(R.id.txt_result_found).isShown());
    }
}
