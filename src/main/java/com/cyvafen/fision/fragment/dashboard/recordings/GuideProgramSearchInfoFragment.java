/*
 * Shows one guide search result: its name, poster image and first rating. newInstance stores the
 * program on a new fragment, and onCreateView inflates the layout and calls InitView, which finds
 * the views and then LoadData fills them. The poster is loaded with Glide, using a placeholder
 * drawable as a thumbnail and an error drawable on failure.
 */
package com.cyvafen.fision.fragment.dashboard.recordings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.responseModels.GuideProgramSearchResultListResponse;

public class GuideProgramSearchInfoFragment extends BaseFragment {

    private Context mcontext;
    private TextView tv_channels_description, tv_rating;
    private ImageView image;
    // Program passed to the latest newInstance; shared by all instances
    static GuideProgramSearchResultListResponse searchResultListResponses;
    // Program shown by this instance; set by newInstance
    private GuideProgramSearchResultListResponse program;


    public static GuideProgramSearchInfoFragment newInstance(GuideProgramSearchResultListResponse searchResultResponses) {
        // Also kept on the instance, so each instance shows the program passed to its own
        // newInstance call.
        searchResultListResponses = searchResultResponses;
        GuideProgramSearchInfoFragment fragment = new GuideProgramSearchInfoFragment();
        fragment.program = searchResultResponses;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragmentguideprogramsearchinfo, container, false);
        // Keeps this fragment object, and with it the program field, across activity recreation;
        // the view is still rebuilt each time, so InitView and LoadData run again.
        setRetainInstance(true);
        // The hosting activity is used for Glide.with, which ties the image requests to that
        // activity's lifecycle.
        mcontext = getActivity();
        InitView(v);
        return v;
    }

    private void InitView(View v) {

        tv_channels_description = (TextView) v.findViewById(R.id.tv_channels_description);
        tv_rating = (TextView) v.findViewById(R.id.tv_rating);
        image = (ImageView) v.findViewById(R.id.image);
        // LoadData must run after the three views are found, because it writes to all of them.
        LoadData();
    }

    private void LoadData() {
        GuideProgramSearchResultListResponse searchResultListResponses = program;

        // With no program the views keep their layout defaults and no image request is started.
        if (searchResultListResponses!=null) {

            tv_channels_description.setText(searchResultListResponses.getName());
            // DiskCacheStrategy.DATA caches the downloaded bytes on disk, while
            // skipMemoryCache(true) makes each rebuilt view decode the image again instead of
            // reusing a decoded copy in memory.
            Glide.with(mcontext).load(searchResultListResponses.getPosterUrl())
                    .thumbnail(Glide.with(mcontext).load(R.drawable.large_gif_placeholder1))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true))
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            try {
                                // FIT_XY is set here as well as on success, so the error drawable
                                // is stretched to the view's bounds like a loaded poster.
                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                image.setImageResource(R.drawable.error_placeholder);
                            } catch (Exception ew) {
                                ew.printStackTrace();
                            }

                            // Returning true tells Glide the failure is handled, so the error
                            // placeholder set here stays on the target.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            // Because this listener returns true, Glide does not put the resource
                            // on the target itself, so the drawable and its scaling are set here.
                            image.setImageDrawable(resource);
                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                            return true;
                        }
                    }).into(image);

            // Only index 0 is shown, so a list of two ratings displays just the first; a null or
            // empty list hides the view with GONE, which also frees its layout space.
            if (searchResultListResponses.getRatings()!=null&&searchResultListResponses.getRatings().size()>0)
            {
                tv_rating.setVisibility(View.VISIBLE);
                tv_rating.setText(searchResultListResponses.getRatings().get(0).getValue());
            }
            else
            {
                tv_rating.setVisibility(View.GONE);
            }


        }
    }
}
