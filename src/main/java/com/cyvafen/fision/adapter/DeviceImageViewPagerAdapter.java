/*
 * Pages through device photos given as URIs, loading each into an image view with Picasso and a
 * placeholder. Tapping a page opens a fullscreen dialog with a second pager over the same list,
 * opened at the tapped page, with a dot indicator rebuilt on each page change. Opening the dialog
 * lets the activity follow the sensor orientation, and dismissing it sets portrait again. The
 * viewPager and mDotsLinearLayout fields point at the views of the most recently opened dialog.
 */
package com.cyvafen.fision.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyvafen.fision.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DeviceImageViewPagerAdapter extends PagerAdapter {

    private final ArrayList<Uri> deviceList;
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Reassigned by each zoomImage call to the dot container of the new dialog.
     */
    private LinearLayout mDotsLinearLayout;
    /**
     * The pager inside the zoom dialog, not the pager this adapter serves.
     */
    private ViewPager viewPager;
    private final Activity mActivity;

    // Constructor
    public DeviceImageViewPagerAdapter(final ArrayList<Uri> deviceList, final Context context, final Activity mActivity) {
        this.deviceList = deviceList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mActivity = mActivity;
    }

    @Override
    public int getCount() {
        return deviceList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        // Inflated without attaching, so the view must be added to the container below before
        // being returned.
        @SuppressLint("InflateParams") final ViewGroup inflatedLayout = (ViewGroup) inflater.inflate(R.layout.single_row_device_image, container, false);

        final ImageView imageView = inflatedLayout.findViewById(R.id.iv_device);
        final Uri uri = deviceList.get(position);
        Picasso.get().load(uri).placeholder(R.drawable.device_place_holder).into(imageView);

        // Adding the page is this adapter's job in instantiateItem, and destroyItem removes the
        // same view.
        container.addView(inflatedLayout, 0);

        inflatedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Uses the position captured when this page was created.
                zoomImage(position);
            }
        });
        return inflatedLayout;
    }

    @Override
    public void destroyItem(@NonNull final ViewGroup container, final int position, @NonNull final Object object) {
        container.removeView((View) object);
    }

    private void zoomImage(final int position) {
        // Lets the zoomed images rotate with the device while the dialog is open.
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.single_row_zoom_image);
        viewPager = dialog.findViewById(R.id.full_image_view_pager);
        mDotsLinearLayout = dialog.findViewById(R.id.dot_holder_full_image);
        ImageView mIVBackDialog = dialog.findViewById(R.id.iv_back_dialog);
        mIVBackDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dialog.dismiss();
            }
        });

        // Must run after the pager and dot container are found, and before setCurrentItem, so the
        // pager already has an adapter and listener.
        addViewPager();
        // The page change listener is already attached, so moving away from page 0 redraws the
        // dots through onPageSelected.
        viewPager.setCurrentItem(position);
        dialog.show();
        // Fires for both the back icon and any other dismissal, such as the system back button.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Sets portrait whatever orientation was requested before the dialog opened.
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

    }

    private void addViewPager() {

        final ZoomDeviceImageViewPagerAdapter deviceImageViewPagerAdapter = new ZoomDeviceImageViewPagerAdapter(deviceList, context);
        viewPager.setAdapter(deviceImageViewPagerAdapter);

        // Draws the dots for page 0 straight away, before any page change has fired.
        createDots(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            public void onPageSelected(final int position) {
                createDots(position);
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }
        });
    }


    private void createDots(final int currentPosition) {
        // Rebuilds from scratch on each page change rather than updating the existing dots.
        if (mDotsLinearLayout != null) mDotsLinearLayout.removeAllViews();
        // One dot per image. Example: three images with currentPosition 1 gives inactive, active,
        // inactive.
        final ImageView[] dots = new ImageView[deviceList.size()];

        for (int i = 0; i < deviceList.size(); i++) {
            dots[i] = new ImageView(context);
            if (i == currentPosition) {
                dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.active_dots));
            } else {
                dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.inactive_dots));
            }

            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Four pixels of horizontal margin on each side of every dot.
            params.setMargins(4, 0, 4, 0);

            mDotsLinearLayout.addView(dots[i], params);
        }

    }

    @Override
    public boolean isViewFromObject(@NonNull final View view, @NonNull final Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough here.
        return view == object;
    }
}
