/*
 * Pager adapter with one zoomable image page per Uri. Each page is inflated, loaded by Picasso and
 * added to the container in instantiateItem. It is removed in destroyItem. The page view itself is
 * the key the pager matches.
 */
package com.cyvafen.fision.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.cyvafen.fision.R;
import com.cyvafen.fision.ui.ZoomableImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/** The full-screen pager of the device pictures: one picture a page, which the user can pinch to zoom and drag. */
public class ZoomDeviceImageViewPagerAdapter extends PagerAdapter {

    private final ArrayList<Uri> deviceList;
    private final LayoutInflater inflater;

    public ZoomDeviceImageViewPagerAdapter(final ArrayList<Uri> deviceList, final Context context) {
        this.deviceList = deviceList;
        // Only the inflater is kept, not the context.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The page count follows the list's current size; changing the list needs
        // notifyDataSetChanged.
        return deviceList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        // Inflated with attachToRoot false because the page is added to the container explicitly
        // below.
        final View page = inflater.inflate(R.layout.single_row_zoom_device_image, container, false);
        final ZoomableImageView imageView = page.findViewById(R.id.iv_zoom_device);
        // The placeholder shows until Picasso finishes loading the Uri into the zoomable view.
        Picasso.get().load(deviceList.get(position)).placeholder(R.drawable.device_place_holder).into(imageView);
        // PagerAdapter requires instantiateItem to add its page to the container itself.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull final ViewGroup container, final int position, @NonNull final Object object) {
        // The object is the page view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull final View view, @NonNull final Object object) {
        // The key returned by instantiateItem is the page view, so identity comparison finds it.
        return view == object;
    }
}
