/*
 * Builds onboarding pager pages from a list of layout ids, one per page, and fills each page's
 * banner from a position-keyed map of image URIs chosen by screen orientation. Images are read
 * from local files into bitmaps when a page is created. notifyImageWelcomeScreen swaps in new maps
 * and an orientation. Because getItemPosition reports every page as gone, the pager then rebuilds
 * all pages with the new images.
 */
package com.cyvafen.fision.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.cyvafen.fision.R;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class IntroViewPagerAdapter extends PagerAdapter {

    private final List<Integer> mPagerLayoutList;
    private final Context mContext;
    /**
     * Keys are page positions; either map may be null or lack a position, and that page then keeps
     * the layout's own banner image.
     */
    private HashMap<Integer, Uri> mOnBoardImage, mOnBoardImageLand;
    /**
     * Only the exact string "portrait" selects mOnBoardImage; any other value uses the landscape
     * map.
     */
    private String mScreenOrientation;

    public IntroViewPagerAdapter(Context context, List<Integer> pagerLayoutList,
                                 HashMap<Integer, Uri> onBoardImage, HashMap<Integer,
            Uri> onBoardImageLand, String screenOrientation) {
        this.mContext = context;
        this.mPagerLayoutList = pagerLayoutList;
        this.mOnBoardImage = onBoardImage;
        this.mOnBoardImageLand = onBoardImageLand;
        this.mScreenOrientation = screenOrientation;
    }

    @Override
    public int getCount() {
        return mPagerLayoutList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layoutView = inflater.inflate(mPagerLayoutList.get(position), container, false);
        ImageView imgView = layoutView.findViewById(R.id.img_banner);
        // A failed decode or a null orientation throws inside this try and leaves the page with
        // its default image; the page is still added to the container.
        try {
            if (mScreenOrientation.equals("portrait")) {
                if (mOnBoardImage != null && mOnBoardImage.get(position) != null) {
                    imgView.setImageDrawable(new BitmapDrawable(mContext.getResources(), uriToBitmap(mContext, mOnBoardImage.get(position))));
                }
            } else {
                if (mOnBoardImageLand != null && mOnBoardImageLand.get(position) != null) {
                    imgView.setImageDrawable(new BitmapDrawable(mContext.getResources(), uriToBitmap(mContext, mOnBoardImageLand.get(position))));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        container.addView(layoutView);
        // The view itself is the page key, which isViewFromObject compares by identity and
        // destroyItem removes.
        return layoutView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public Bitmap uriToBitmap(Context context, Uri uri) {
        if (context != null && uri != null) {
            Bitmap bitmap = null;
            try {
                // Only the URI's path is kept and rewrapped as a file URI, so the image must be a
                // readable local file; an IOException yields a null bitmap.
                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.fromFile(new File(uri.getPath())));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }
        return null;
    }

    public void notifyImageWelcomeScreen(HashMap<Integer, Uri> onBoardingImage,
                                         HashMap<Integer, Uri> onBoardingImageLand,
                                         String screenOrientation) {
        mOnBoardImage = onBoardingImage;
        mOnBoardImageLand = onBoardingImageLand;
        mScreenOrientation = screenOrientation;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning position none to support to remove all the old view
        return PagerAdapter.POSITION_NONE;
    }
}
