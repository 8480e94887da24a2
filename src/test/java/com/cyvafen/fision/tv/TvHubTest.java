/*
 * Robolectric tests of the TV hub screen against a reseeded Backend. One test checks the hub rows,
 * the default-box label and the account token on its storage request for a second seeded account.
 * The other checks the disk-usage percentage the hub shows for the seeded recordings.
 */
package com.cyvafen.fision.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.TvHub;
import com.cyvafen.fision.testsupport.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The TV hub and its DVR box, and the DVR's disk space. */
@RunWith(RobolectricTestRunner.class)
public class TvHubTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @Test
    public void hubListsTheGuideAndRecordingRowsForTheChosenBox() {
        // Opens the hub as a different seeded account from the default one, so the box and token
        // checks cannot pass by accident.
        DashBoardInnerActivity hub = TvHub.open("erinw");

        // Each of the three rows must be found by its label in the hub's list container; the label
        // is also the failure message.
        for (int row : new int[]{R.string.schedule_a_recording, R.string.past_recordings, R.string.remote_control}) {
            assertNotNull(hub.getString(row), TvHub.find(hub.findViewById(R.id.services_item_list_container), hub.getString(row)));
        }
        // The box row names the account's default box (erinw's second answered); the hub's DVR calls carry its MDS token.
        android.view.View boxRow = (android.view.View) TvHub.find(hub.findViewById(R.id.services_item_list_container), hub.getString(R.string.dvr_select)).getParent();
        assertEquals("Den", Ui.read(boxRow.findViewById(R.id.Txt_seleced_dvr)));
        // Exactly one storage request is expected while the hub loads.
        assertEquals(1, Backend.calls("GET", "/RemoteDVRApi/api/v1/StorageInfo").size());
        String token = Backend.calls("GET", "/RemoteDVRApi/api/v1/StorageInfo").get(0).headers.get("MDSToken");
        // The token sent in the MDSToken header maps, in Backend's mdsTokens table, to subscriber
        // MRS1009. This shows the request used the opened account's token.
        assertEquals("MRS1009", Backend.state().object("mdsTokens").getAsJsonObject(token).get("mrSubscriberId").getAsString());
    }

    @Test
    public void hubShowsTheUsedShareOfTheDvrDisk() {
        DashBoardInnerActivity hub = TvHub.open();

        // Seeded: 180 recorded minutes at 250 MB a minute on a 500 GB disk.
        Ui.waitFor("the disk space", () -> "9%".equals(TvHub.text(hub, R.id.dvr_space_percentage)));
    }
}
