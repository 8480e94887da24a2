/*
 * Builds the TV section of the dashboard: a list of rows for TV Everywhere, streaming entries and
 * home DVR recording screens, plus a channel lineup button and a DVR picker dialog. During
 * onCreateView, initViews creates every row manager against one shared list container. It then
 * wires each row to launch DashBoardInnerActivity, passing a fragment identifier and a toolbar
 * title as extras. The DVR picker row is held in the field DVRSelected, which set_titlefor_DVR
 * must create before initViews attaches its click listener. Picking a DVR in the dialog writes the
 * choice through common_class and then calls gettoken on the host, cast to DashBoardActivity.
 */
package com.cyvafen.fision.fragment.dashboard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.listmanagers.DashBoardItemListManager;
import com.cyvafen.fision.fragment.dashboard.listmanagers.DashBoardListHeaderManager;
import com.cyvafen.fision.fragment.dashboard.recordings.ScheduleARecordingFragment;
import com.cyvafen.fision.fragment.dashboard.recordings.SeriesRecordingsFragment;
import com.cyvafen.fision.fragment.dashboard.tv.ChannelLineupFragment;
import com.cyvafen.fision.fragment.dashboard.tv.TvEverywhereFragment;
import com.cyvafen.fision.fragment_new.dashboard.recordings.PastRecordingsFragment;
import com.cyvafen.fision.fragment_new.dashboard.recordings.ScheduledRecordingsFragment;

public class TvFragmentDeprecated extends BaseFragment implements View.OnClickListener {


    /**
     * Fully qualified identifier for this fragment, in the same form as the IDENTIFIER constants
     * passed as "fragment_to_open" in this class.
     */
    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.TvFragmentDeprecated";

    /**
     * Row manager for the DVR picker; it stays null until set_titlefor_DVR runs inside initViews,
     * and initViews dereferences it right afterwards.
     */
    private DashBoardItemListManager DVRSelected;
    /**
     * Labels for the single-choice DVR dialog; an item's index is the position stored with
     * setDVRslected_pos and matched by the OK handler (0, 1 or 2).
     */
    private final CharSequence[] items = {"Dad's DVR", "Family Room DVR", "Living Room DVR"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears handleTitleAuto, an inherited flag, before any view is created for this fragment.
        handleTitleAuto = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tv_deprecated, container, false);
        // Views are wired here, inside onCreateView, so every row and listener exists before the
        // view is returned.
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Creates the list rows in a fixed sequence against mListcontainer, then attaches click
     * listeners only to the TV Everywhere row, the four recording rows and the DVR picker row; the
     * streaming rows get none here.
     */
    private void initViews(View parent) {

        ImageView channelLineup = (ImageView) parent.findViewById(R.id.channel_lineup_btn);
        // The fragment itself handles this button; see onClick, which switches on the view id.
        channelLineup.setOnClickListener(this);
        LinearLayout mListcontainer;
        mListcontainer = (LinearLayout) parent.findViewById(R.id.services_item_list_container);
        final DashBoardItemListManager mTveverywhere = new DashBoardItemListManager(activity, mListcontainer, activity.getString(R.string.tv_everywhere), "", "", R.drawable.ic_tve, R.drawable.ic_menu_rightarrow, true);
        DashBoardListHeaderManager mFisionGo = new DashBoardListHeaderManager(activity, mListcontainer, activity.getString(R.string.fision_go_streaming));
        DashBoardItemListManager mFisionGoHighlight = new DashBoardItemListManager(activity, mListcontainer, activity.getString(R.string.fision_go_highlights), "", "", R.drawable.ic_tv_fisiongohighlights, R.drawable.ic_menu_rightarrow, true);
        DashBoardItemListManager mFisionGoTv = new DashBoardItemListManager(activity, mListcontainer, activity.getString(R.string.fision_go_tv), "", "", R.drawable.ic_tv_fisiongotv, R.drawable.ic_menu_rightarrow, true);
        DashBoardItemListManager mFisionGoonDemand = new DashBoardItemListManager(activity, mListcontainer, activity.getString(R.string.fision_go_on_demand), "", "", R.drawable.ic_tv_fisiongoondemand, R.drawable.ic_menu_rightarrow, true);
        DashBoardItemListManager mFisionGoGuide = new DashBoardItemListManager(activity, mListcontainer, activity.getString(R.string.fision_go_guide), "", "", R.drawable.ic_tv_fisiongoguide, R.drawable.ic_menu_rightarrow, true);
        DashBoardItemListManager mFisionGoonCloudRecordings = new DashBoardItemListManager(activity, mListcontainer, activity.getString(R.string.fision_go_cloud_recordings), "", "", R.drawable.ic_tv_fisiongocloudrecordings, R.drawable.ic_menu_rightarrow, true);

        DashBoardListHeaderManager mDVR = new DashBoardListHeaderManager(activity, mListcontainer, activity.getString(R.string.fision_home_dvr));

        // Must run before the DVRSelected listener is set below; otherwise the field is still null
        // and setOnClickListener throws a NullPointerException.
        set_titlefor_DVR(mListcontainer);
        DashBoardItemListManager mPastrecordings = new DashBoardItemListManager(activity, mListcontainer, activity.getString(R.string.past_recordings), "", "", R.drawable.ic_tv_pastrecordings, R.drawable.ic_menu_rightarrow, true);
        // The label appends "s" to the singular string resource, and the click handler below
        // builds its toolbar title the same way, so the row label and the toolbar title stay
        // identical.
        DashBoardItemListManager mscheduledrecordings = new DashBoardItemListManager(activity, mListcontainer, activity.getString(R.string.recordings_type_scheduled).concat("s"), "", "", R.drawable.ic_tv_scheduledrecordings, R.drawable.ic_menu_rightarrow, true);
        DashBoardItemListManager mSeriesrecordings = new DashBoardItemListManager(activity, mListcontainer, activity.getString(R.string.Recording_Series_type).concat("s"), "", "", R.drawable.ic_tv_seriesrecordings, R.drawable.ic_menu_rightarrow, true);
        DashBoardItemListManager mSchedulearecording = new DashBoardItemListManager(activity, mListcontainer, activity.getString(R.string.schedule_a_recording), "", "", R.drawable.ic_tv_schedulearecording, R.drawable.ic_menu_rightarrow, true);
        // Every row launches DashBoardInnerActivity with the same two extras, "fragment_to_open"
        // and "toolBarTitle"; a new row should reuse these keys.
        mTveverywhere.getmRowWrapper().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(activity, DashBoardInnerActivity.class);
                mIntent.putExtra("fragment_to_open", TvEverywhereFragment.IDENTIFIER);
                mIntent.putExtra("toolBarTitle", activity.getString(R.string.tv_everywhere));
                // Calls startActivity directly, which has the same effect as going through
                // openScreen.
                startActivity(mIntent);
            }
        });

        mPastrecordings.getmRowWrapper().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(activity, DashBoardInnerActivity.class);
                mIntent.putExtra("fragment_to_open", PastRecordingsFragment.IDENTIFIER);
                mIntent.putExtra("toolBarTitle", activity.getString(R.string.past_recordings));
                openScreen(mIntent);
            }
        });
        mscheduledrecordings.getmRowWrapper().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(activity, DashBoardInnerActivity.class);
                mIntent.putExtra("fragment_to_open", ScheduledRecordingsFragment.IDENTIFIER);
                mIntent.putExtra("toolBarTitle", activity.getString(R.string.recordings_type_scheduled).concat("s"));
                openScreen(mIntent);
            }
        });
        mSeriesrecordings.getmRowWrapper().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(activity, DashBoardInnerActivity.class);
                mIntent.putExtra("fragment_to_open", SeriesRecordingsFragment.IDENTIFIER);
                mIntent.putExtra("toolBarTitle", activity.getString(R.string.Recording_Series_type).concat("s"));
                openScreen(mIntent);
            }
        });
        mSchedulearecording.getmRowWrapper().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(activity, DashBoardInnerActivity.class);
                mIntent.putExtra("fragment_to_open", ScheduleARecordingFragment.IDENTIFIER);
                mIntent.putExtra("toolBarTitle", activity.getString(R.string.schedule_a_recording));
                openScreen(mIntent);
            }
        });
        // Passes the tapped row's view to the dialog builder.
        DVRSelected.getmRowWrapper().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showalertforDvrSelection(v);
            }
        });
    }

    /**
     * Starts the intent straight away; no dialog is shown.
     */
    private void openScreen(final Intent intent) {
        startActivity(intent);

    }

    /**
     * Shows a single-choice dialog listing items, preselected from the stored position, and saves
     * the new choice when OK is pressed.
     */
    private void showalertforDvrSelection(View view) {
        TextView TV = ((TextView) view.findViewById(R.id.tv_title));
        // getActivity() is null when the fragment is detached; in that case no dialog is built.
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.RadioDialogTheme);


            // If the stored position is -1, Android's setSingleChoiceItems preselects no row.
            int DVRslected_pos = new common_class(getActivity()).getDVRslected_pos();
            // Tapping any row turns on the negative button, which onShow switches off, and gives
            // it the popup text colour in place of the dark gray set in onShow.
            builder.setSingleChoiceItems(items, DVRslected_pos, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    AlertDialog alert = (AlertDialog) dialog;
                    alert.getButton(alert.BUTTON_NEGATIVE).setEnabled(true);
                    alert.getButton(alert.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.comm_Popup_Textcolor));


                }
            });
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AlertDialog alert = (AlertDialog) dialog;
                    // getCheckedItemPosition returns -1 when nothing is checked. In that case no
                    // setters run, gettoken is not called and dismiss is not reached.
                    int pos = alert.getListView().getCheckedItemPosition();
                    if (pos != -1) {
                        // Each branch writes a fixed address string, the living-room flag and the
                        // chosen position. For example, index 2 writes the same address as index 0
                        // but sets the living-room flag to true.
                        if (alert.getListView().getCheckedItemPosition() == 0) {

                            new common_class(getActivity()).setIpaddr("10.72.5.191");
                            new common_class(getActivity()).setDVRslected_pos(0);
                            new common_class(getActivity()).setLivingroom_DVRslected(false);

                            ((DashBoardActivity) getActivity()).gettoken();
                        } else if (alert.getListView().getCheckedItemPosition() == 1) {
                            new common_class(getActivity()).setIpaddr("203.0.113.10:9810");

                            new common_class(getActivity()).setLivingroom_DVRslected(false);
                            new common_class(getActivity()).setDVRslected_pos(1);

                            ((DashBoardActivity) getActivity()).gettoken();
                        } else if (alert.getListView().getCheckedItemPosition() == 2) {
                            new common_class(getActivity()).setIpaddr("10.72.5.191");
                            new common_class(getActivity()).setLivingroom_DVRslected(true);
                            new common_class(getActivity()).setDVRslected_pos(2);

                            ((DashBoardActivity) getActivity()).gettoken();
                        }

                        dialog.dismiss();
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    dialog.cancel();
                }
            });
            builder.setCancelable(true);
            // The dialog is created and styled before show() because the listener below needs the
            // built dialog instance.
            final AlertDialog dialog = builder.create();
            // Buttons are styled in onShow because AlertDialog creates its buttons only once the
            // dialog is shown; earlier, getButton returns null.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {


                                         @Override
                                         public void onShow(DialogInterface dialog) {
                                             AlertDialog alert = (AlertDialog) dialog;
                                             Button okBttn = alert.getButton(alert.BUTTON_POSITIVE);
                                             Button cancelBttn = alert.getButton(alert.BUTTON_NEGATIVE);

                                             // The cast requires the buttons' parent layout to be
                                             // a LinearLayout; setting the width to MATCH_PARENT
                                             // stretches both buttons across that row.
                                             LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams) okBttn.getLayoutParams();
                                             LinearLayout.LayoutParams negativeButtonLL = (LinearLayout.LayoutParams) cancelBttn.getLayoutParams();
                                             positiveButtonLL.width = LinearLayout.LayoutParams.MATCH_PARENT;
                                             negativeButtonLL.width = LinearLayout.LayoutParams.MATCH_PARENT;


                                             okBttn.setEnabled(true);
                                             okBttn.setTextColor(getResources().getColor(R.color.comm_Popup_Textcolor));
                                             okBttn.setAllCaps(false);
                                             // Cancel stays disabled until an item is picked
                                             cancelBttn.setEnabled(false);

                                             cancelBttn.setTextColor(Color.DKGRAY);
                                             cancelBttn.setAllCaps(false);

                                             // Replaces the list's default divider with the
                                             // platform's bright horizontal divider.
                                             alert.getListView().setDivider(getActivity().getResources().getDrawable(android.R.drawable.divider_horizontal_bright));
                                         }
                                     }

            );
            dialog.show();


            // Runs after show(), when the dialog's buttons exist.
            hotwireUtil.alertBtnsCenterAlignAppAlert(dialog, getActivity());

        }
    }


    /**
     * Handles clicks for views that use this fragment as their listener. Only the channel lineup
     * button is matched; any other id falls through and does nothing.
     */
    @Override
    public void onClick(View v) {
        Intent mIntent;
        switch (v.getId()) {
            case R.id.channel_lineup_btn:
                mIntent = new Intent(activity, DashBoardInnerActivity.class);
                mIntent.putExtra("fragment_to_open", ChannelLineupFragment.IDENTIFIER);
                mIntent.putExtra("toolBarTitle", activity.getString(R.string.channel_lineup));
                startActivity(mIntent);
                break;

        }
    }


    /**
     * Builds the DVR picker row with an empty title and stores it in DVRSelected. It reads the
     * stored DVR position but does not pass that position to the row.
     */
    private void set_titlefor_DVR(LinearLayout mlistcontainer) {
        final int DVRslected_pos = new common_class(getActivity()).getDVRslected_pos();
        DVRSelected = new DashBoardItemListManager(activity, mlistcontainer, "", "", "", R.drawable.ic_tv_schedulearecording, R.drawable.ic_menu_rightarrow, true);

    }
}
