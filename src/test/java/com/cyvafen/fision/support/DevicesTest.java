/*
 * Covers the device screens under Support → Device settings, each test starting from the device
 * row that openLivingRoom opens. rename opens the rename dialog from the device details and
 * submits a name. Tests then check either the header and the stored customerDevices entry, or a
 * toast and the absence of a rename request. Pairing and troubleshooting are reached from rows on
 * the same details screen. Pairing waits for help content before tapping its button and counts
 * device list loads; troubleshooting checks the reboot recorded for the device's MAC.
 */
package com.cyvafen.fision.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.fragment.dashboard.SupportFragment;
import com.cyvafen.fision.fragment.dashboard.support.device_management.DeviceInfoFragment;
import com.cyvafen.fision.fragment.dashboard.support.device_management.DeviceListFragment;
import com.cyvafen.fision.fragment.dashboard.support.device_management.PairDeviceFragment;
import com.cyvafen.fision.fragment.dashboard.support.device_management.TroubleShootingFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Dashboard;
import com.cyvafen.fision.testsupport.SupportTab;
import com.cyvafen.fision.testsupport.Ui;
import com.cyvafen.fision.testsupport.UpgradeTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The devices of the account, a device's details and its rename, pairing a box, and troubleshooting with a reboot. */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
    /**
     * MAC of the device that openLivingRoom opens, used to find it in customerDevices and
     * deviceReboots.
     */
    private static final String LIVING_ROOM_MAC = "00:1A:2B:3C:4D:01";

    @Before
    public void setUp() {
        Backend.fresh();
    }

    /** Support → Device settings → Living room. */
    private static DashBoardInnerActivity openLivingRoom() {
        SupportFragment support = SupportTab.open("alice");
        SupportTab.tap(support, R.string.txt_device_settings);
        DashBoardInnerActivity inner = Dashboard.inner(DeviceListFragment.class);
        // Waiting for a different row, Bedroom, makes sure the list has loaded before Living room
        // is clicked.
        Ui.waitFor("the device list", () -> Ui.hasText(inner.findViewById(R.id.recycler_view_device_list), "Bedroom"));
        Dashboard.clickRow(inner, "Living room");
        Ui.waitForFragment(inner, DeviceInfoFragment.class);
        return inner;
    }

    private static void rename(DashBoardInnerActivity inner, String name) {
        // The rename row may sit below the fold, so the whole decor view is scrolled to it before
        // clickRow.
        UpgradeTab.scrollTo(inner.getWindow().getDecorView(), inner.getString(R.string.txt_change_device_name));
        Dashboard.clickRow(inner, inner.getString(R.string.txt_change_device_name));
        // The dialog appears later, so the test polls until Robolectric's latest dialog exists and
        // is showing before reading its field.
        Ui.waitFor("the rename dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        Ui.type(dialog.findViewById(R.id.et_device_name), name);
        Ui.tap(dialog.findViewById(R.id.dialog_ok));
    }

    @Test
    public void listShowsTheDevicesAndARenameIsSaved() {
        DashBoardInnerActivity inner = openLivingRoom();
        // At least one GET to /Device/list/MRS1001 has been made by the time the details are open.
        assertFalse(Backend.calls("GET", "/Device/list/MRS1001").isEmpty());
        // Lookups go through the shown fragment's view rather than the whole activity.
        View info = Ui.shown(inner).requireView();
        UpgradeTab.scrollTo(info.findViewById(R.id.services_item_list_container), "VX-400", true);

        rename(inner, "Family room");

        Ui.waitFor("the new name", () -> ((TextView) info.findViewById(R.id.tv_device_name_header)).getText().toString().contains("Family room"));
        // The stored device with this MAC must carry the new name too, not only the on-screen
        // header.
        assertEquals("Family room", Backend.state().find("customerDevices", "macAddress", LIVING_ROOM_MAC).get("name").getAsString());
    }

    @Test
    public void nameOfTwoCharactersIsRefused() {
        DashBoardInnerActivity inner = openLivingRoom();
        // Trimmed, " TV " leaves two characters. The app refuses that with a toast and sends no
        // rename request.
        rename(inner, " TV ");

        assertEquals(inner.getString(R.string.txt_please_enter_device_name), ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.calls("POST", "/Device/rename").isEmpty());
    }

    @Test
    public void pairingShowsTheStepsAndReloadsTheDevices() {
        DashBoardInnerActivity inner = openLivingRoom();
        UpgradeTab.scrollTo(inner.getWindow().getDecorView(), inner.getString(R.string.txt_device_pairing));
        Dashboard.clickRow(inner, inner.getString(R.string.txt_device_pairing));
        PairDeviceFragment pair = Ui.waitForFragment(inner, PairDeviceFragment.class);
        // The steps (and the button's listener) come with the help reply, not with its request.
        View done = pair.requireView().findViewById(R.id.btn_refresh_device_list);
        Ui.waitFor("the pairing steps", () -> done.hasOnClickListeners());
        // The HOW_TO_PAIR_DEVICE help request has been sent by the time the listener is set.
        assertFalse(Backend.calls("GET", "/Content/Help/items/HOW_TO_PAIR_DEVICE").isEmpty());

        // The dashboard and the device list have loaded the list already; the button loads it once more (one sub id).
        int loads = Backend.calls("GET", "/Device/list/MRS1001").size();
        Ui.tap(UpgradeTab.reveal(done));

        // After the refresh, the details screen is shown again.
        Ui.waitForFragment(inner, DeviceInfoFragment.class);
        // For example, if the dashboard and the list made 2 loads, the tap must bring the count to
        // 3 exactly; a second reload would make it 4 and fail.
        assertEquals(loads + 1, Backend.calls("GET", "/Device/list/MRS1001").size());
    }

    @Test
    public void troubleshootingRebootsTheBox() {
        DashBoardInnerActivity inner = openLivingRoom();
        UpgradeTab.scrollTo(inner.getWindow().getDecorView(), inner.getString(R.string.txt_troubleshooting));
        Dashboard.clickRow(inner, inner.getString(R.string.txt_troubleshooting));
        TroubleShootingFragment trouble = Ui.waitForFragment(inner, TroubleShootingFragment.class);

        // The restart button may lie below the fold, so it is revealed before the tap.
        Ui.tap(UpgradeTab.reveal(trouble.requireView().findViewById(R.id.btn_restart_box_now)));

        Ui.waitFor("step two", () -> trouble.requireView().findViewById(R.id.ll_troubleshoot_step_two).getVisibility() == View.VISIBLE);
        // Index 0 is the one reboot this test triggers, and it must name the Living room MAC.
        assertEquals(LIVING_ROOM_MAC, Backend.state().list("deviceReboots").get(0).getAsJsonObject().get("macAddress").getAsString());
    }
}
