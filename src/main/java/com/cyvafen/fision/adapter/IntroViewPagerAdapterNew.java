/*
 * Builds onboarding pager pages, one per image path. For each page it inflates the layout at the
 * same position and loads that path into the banner with Picasso, showing a placeholder image
 * until the load finishes.
 */
package com.cyvafen.fision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.cyvafen.fision.R;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.Logger;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class IntroViewPagerAdapterNew extends PagerAdapter {
    private final static String TAG = "IntroViewPagerAdapterNe";
    private final ArrayList<String> completeImagePathList;
    private Context context;
    private List<Integer> layoutList;

    public IntroViewPagerAdapterNew(Context context, List<Integer> layoutList, ArrayList<String> completeImagePathList) {
        this.context = context;
        this.layoutList = layoutList;
        this.completeImagePathList = completeImagePathList;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        // A null or empty path list gives zero pages; the count comes only from the paths, so
        // layoutList needs at least as many entries.
        return completeImagePathList != null && completeImagePathList.size() > 0 ? completeImagePathList.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(layoutList.get(position), container, false);
        ImageView imageView = rootView.findViewById(R.id.img_banner);
        // The placeholder resource id comes from HotwireUtil for the current context and is looked
        // up again for each page created.
        int placeHolderImage = HotwireUtil.getInstance().getOnBoardingPlaceHolderImage(context);
        Logger.getInstance().LogD(TAG, "Image Path : " + completeImagePathList.get(position));
        Picasso.get().load(completeImagePathList.get(position)).placeholder(placeHolderImage).into(imageView);
        container.addView(rootView);
        // Returns the inflated view as the page key, matched by identity in isViewFromObject and
        // removed in destroyItem.
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View layout = (View) object;
        container.removeView(layout);
    }
}
