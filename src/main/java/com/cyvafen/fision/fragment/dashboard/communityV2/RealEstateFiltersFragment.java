/*
 * Builds a filter screen for real-estate searches: a location choice between device GPS and a
 * typed zip code, plus three single-choice rows for home type, bedrooms and baths. initViews wires
 * the views each time the layout is inflated. Picking the GPS radio button checks the
 * fine-location permission and either shows a consent dialog that can request it, or asks the
 * fused location provider for the last known location and logs it. Each choice row keeps its
 * current pick in its own previous* field, so a tap moves the highlight from the old option to the
 * new one; Reset and Apply are reported through an optional RealEstateFiltersListener, and Apply
 * also pops this fragment off the back stack.
 */
package com.cyvafen.fision.fragment.dashboard.communityV2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.util.CustomAlertDialog;

public class RealEstateFiltersFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = RealEstateFiltersFragment.class.getSimpleName();
    /**
     * Host activity cast from getActivity(); set in initViews and again in onDestroyView, and used
     * only to toggle toolbar text and the drawer lock.
     */
    private DashBoardInnerActivity mParentActivity;
    CustomAlertDialog locationPopup;
    RadioButton locationRadioButton;
    RadioButton zipCodeRadioButton;
    RadioGroup locationRadioGroup;
    TextView homeTypeHouse;
    /**
     * Option currently highlighted in the home-type row, null until the first tap; the two fields
     * below play the same role for the bedroom and bath rows.
     */
    TextView previousHomeType = null;
    TextView previousBedRoomType = null;
    TextView previousBathsType = null;
    TextView filtersReset, filtersApply;
    EditText zipCodeEditText;
    /**
     * Null unless setListener is called; every use is null-checked, so the screen still works with
     * no listener.
     */
    RealEstateFiltersListener listener = null;

    /**
     * The click handlers read this field when they run, so the listener can be set before or after
     * the view is created.
     */
    public void setListener(RealEstateFiltersListener listener) {
        this.listener = listener;
    }

    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.communityV2.RealEstateFiltersFragment";

    public static RealEstateFiltersFragment newInstance(String param1, String param2) {
        RealEstateFiltersFragment fragment = new RealEstateFiltersFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_real_estate_filters, container, false);
        // initViews runs before the view is returned, so every listener is attached before the
        // user can touch anything.
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        try {
            // If the host is not a DashBoardInnerActivity the cast throws, the outer catch prints
            // it, and none of the later wiring happens.
            mParentActivity = (DashBoardInnerActivity) getActivity();
            if (mParentActivity != null) {
                // Toolbar text is shown and the drawer is locked while the filters are open;
                // onDestroyView undoes both by passing false.
                mParentActivity.manageVisibilityofToolbarText(true);
                mParentActivity.setDrawerLocked(true);
            }

            locationPopup = new CustomAlertDialog(getContext());
            locationPopup.setCancelable(false);
            locationPopup.initText("Allow “Hotwire Fision” to \naccess your location?", "Your current location will be shared with Hotwire Fision and used for searching for nearby results");
            locationPopup.setDialogListener(new CustomAlertDialog.DialogListener() {
                @Override
                public void buttonClicked(boolean isPositive) {
                    // Only the positive button requests the permission; the negative button does
                    // nothing, so the GPS radio button stays checked without a location.
                    if (isPositive) {
                        try {
                            // The request goes through the host activity, so the result is
                            // delivered to that activity's permission callback with request code
                            // 4002, not to this fragment.
                            ActivityCompat.requestPermissions((Activity) getContext(), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 4002);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            locationPopup.initButtonsText("Allow", "Don't Allow");
            zipCodeEditText = (EditText) view.findViewById(R.id.zip_code_edit_text);
            locationRadioGroup = (RadioGroup) view.findViewById(R.id.estate_location_radio_group);
            locationRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // checkedId is the RadioButton selected
                    if (group.getCheckedRadioButtonId() == (R.id.gps_radio_button)) {
                        zipCodeEditText.setFocusable(false);
                        zipCodeEditText.setFocusableInTouchMode(false);
                        zipCodeEditText.setText("");
                        // Runs on every switch to GPS, so the consent dialog shows again each time
                        // the permission is still missing.
                        checkGPSSettings();
                    } else if (group.getCheckedRadioButtonId() == (R.id.zip_code_radio_button)) {
                        // Zip mode makes the field editable again but leaves it empty and does not
                        // ask for a location.
                        zipCodeEditText.setFocusable(true);
                        zipCodeEditText.setFocusableInTouchMode(true);
                    }
                }
            });

            homeTypeHouse = (TextView) view.findViewById(R.id.home_type_house);
            // The four home-type options share one listener and one previous field, so at most one
            // of them is highlighted at a time.
            homeTypeHouse.setOnClickListener(homeTypeOnClickListener);
            view.findViewById(R.id.home_type_condo).setOnClickListener(homeTypeOnClickListener);
            view.findViewById(R.id.home_type_apartment).setOnClickListener(homeTypeOnClickListener);
            view.findViewById(R.id.home_type_multi_family).setOnClickListener(homeTypeOnClickListener);

            // Bedroom options share their own listener, so a pick here never changes the home-type
            // or bath rows.
            view.findViewById(R.id.bedroom_type_any).setOnClickListener(bedRoomTypeOnClickListener);
            view.findViewById(R.id.bedroom_type_one).setOnClickListener(bedRoomTypeOnClickListener);
            view.findViewById(R.id.bedroom_type_two).setOnClickListener(bedRoomTypeOnClickListener);
            view.findViewById(R.id.bedroom_type_three).setOnClickListener(bedRoomTypeOnClickListener);

            // Bath options get their own listener and previous field in the same way.
            view.findViewById(R.id.bath_type_any).setOnClickListener(bathsTypeOnClickListener);
            view.findViewById(R.id.bath_type_one).setOnClickListener(bathsTypeOnClickListener);
            view.findViewById(R.id.bath_type_three).setOnClickListener(bathsTypeOnClickListener);
            view.findViewById(R.id.bath_type_two).setOnClickListener(bathsTypeOnClickListener);

            view.findViewById(R.id.filters_apply).setOnClickListener(this);
            filtersApply = (TextView) view.findViewById(R.id.filters_apply);

            filtersReset = (TextView) view.findViewById(R.id.filters_reset);
            filtersReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset only notifies the listener; the highlights and the zip code on this
                    // screen are left as they are, and the fragment stays open.
                    if (listener != null)
                        listener.filtersReset();
                }
            });

            filtersApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.filterApplied();
                    // The listener is notified before the pop, so it runs while this fragment is
                    // still attached.
                    closeFragment();
                }
            });
        } catch (Exception e) {
            // Any exception while wiring stops the remaining setup steps; it is only printed.
            e.printStackTrace();
        }

    }

    private void checkGPSSettings() {
        try {
            // Without the permission the consent dialog is shown; with it, the location is read
            // straight away.
            if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                showGPSPopup();
            } else {
                getCurrentLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getCurrentLocation() {

        try {
            // getLastLocation can complete successfully with a null result when no fix is cached;
            // that case is skipped, and a real fix is only logged, not stored.
            LocationServices.getFusedLocationProviderClient(getContext()).getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(Task<Location> task) {
                    if (task.isSuccessful()) {
                        if (task.getResult() != null) {
                            Location currentLocation = task.getResult();
                            Log.e(TAG, "getCurrentLocation: " + currentLocation.getLatitude() + " " + currentLocation.getLongitude());
                        }
                    }
                }
            });
            LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            lm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showGPSPopup() {

        try {
            // Any exception from show() is caught and printed instead of being thrown to the
            // radio-group callback.
            locationPopup.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeFragment() {
        // Null check because the fragment may already be detached when Apply is tapped;
        // popBackStack removes the top entry of the host's manager, so it closes this screen only
        // when that entry is the one that added it.
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Re-reads the host instead of reusing the field, then passes false to reverse what
            // initViews set.
            mParentActivity = (DashBoardInnerActivity) getActivity();
            if (mParentActivity != null) {
                mParentActivity.manageVisibilityofToolbarText(false);
                mParentActivity.setDrawerLocked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filters_apply:


                break;
        }
    }

    /**
     * Highlights the tapped option in white bold, then resets the previous one to the unselected
     * color and normal weight; e.g. tap House, then Condo: Condo turns white bold, House turns
     * back, and previousHomeType becomes Condo.
     */
    View.OnClickListener homeTypeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view instanceof TextView) {
                TextView tappedView = (TextView) view;
                tappedView.setSelected(true);
                tappedView.setTextColor(getResources().getColor(R.color.white));
                tappedView.setTypeface(null, Typeface.BOLD);

                if (previousHomeType != null) {
                    previousHomeType.setSelected(false);
                    previousHomeType.setTextColor(Color.parseColor("#949ba3"));
                    previousHomeType.setTypeface(null, Typeface.NORMAL);
                }
                previousHomeType = tappedView;
            }
        }
    };
    /**
     * Same selection pattern as the home-type listener, keeping its state in previousBedRoomType.
     */
    View.OnClickListener bedRoomTypeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view instanceof TextView) {
                TextView tappedView = (TextView) view;
                tappedView.setSelected(true);
                tappedView.setTextColor(getResources().getColor(R.color.white));
                tappedView.setTypeface(null, Typeface.BOLD);

                if (previousBedRoomType != null) {
                    previousBedRoomType.setSelected(false);
                    previousBedRoomType.setTextColor(Color.parseColor("#949ba3"));
                    previousBedRoomType.setTypeface(null, Typeface.NORMAL);
                }
                previousBedRoomType = tappedView;
            }
        }
    };
    /**
     * Same selection pattern again, keeping its state in previousBathsType.
     */
    View.OnClickListener bathsTypeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view instanceof TextView) {
                TextView tappedView = (TextView) view;
                tappedView.setSelected(true);
                tappedView.setTextColor(getResources().getColor(R.color.white));
                tappedView.setTypeface(null, Typeface.BOLD);

                if (previousBathsType != null) {
                    previousBathsType.setSelected(false);
                    previousBathsType.setTextColor(Color.parseColor("#949ba3"));
                    previousBathsType.setTypeface(null, Typeface.NORMAL);
                }
                previousBathsType = tappedView;
            }
        }
    };

    /**
     * Both callbacks take no arguments, so the chosen options and zip code are not passed through
     * them.
     */
    public interface RealEstateFiltersListener {
        public void filtersReset();

        public void filterApplied();
    }
}
