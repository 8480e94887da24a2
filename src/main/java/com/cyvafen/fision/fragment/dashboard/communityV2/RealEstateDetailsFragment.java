/*
 * Shows one listing's detail page: four category tabs, a horizontally scrolling album of three
 * banner pages with left and right arrows, and an info section below. viewpagerCurrentPosition is
 * the shared page index: the scroll listener sets it, the arrows step it, and each adapter swap
 * scrolls back to it. Tapping a page enters full screen. This tells the host through
 * FullScreenListener, frees the screen orientation, hides the tabs and info, and installs a new
 * adapter so pages use the fullscreen layout. The close icon reverses this and locks the screen to
 * portrait.
 */
package com.cyvafen.fision.fragment.dashboard.communityV2;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.FullScreenListener;
import com.cyvafen.fision.util.StartSnapHelper;

import java.util.ArrayList;
import java.util.Arrays;

public class RealEstateDetailsFragment extends BaseFragment {
    private static final String TAG = "RealEstateDetailsFragment";
    public static final String IDENTIFIER_TAG = "RealEstateDetailsFragment";
    TabLayout tabLayout;

    /**
     * Tab labels, added in this order by loadTabs.
     */
    String categories[] = {"For Sale", "For Rent", "My Listings", "My Saved"};
    RecyclerView recyclerView;
    ScrollView contentLayout;

    private LinearLayoutManager layoutManager;
    /**
     * Zero-based index of the album page in view, shared by the scroll listener, imageClick,
     * showHideArrows and both full-screen switches.
     */
    private int viewpagerCurrentPosition = 0;
    /**
     * Number of album pages: AlbumAdapter's item count and imageClick's upper bound.
     */
    private final int pageCount = 3;
    private AlbumAdapter albumAdapter;
    FullScreenListener fullScreenListener;
    ImageView imageRightArrow;
    ImageView imageLeftArrow;
    /**
     * Read by AlbumAdapter and AlbumViewHolder when holders are created, so it must be set before
     * a new adapter is installed for the layout choice to follow it.
     */
    public boolean isFullScreen = false;
    ImageView fullScreenCloseIcon;
    RelativeLayout pageControls;
    StartSnapHelper startSnapHelper;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_real_estate_details, container, false);
        initViews(view);
        return view;
    }

    /**
     * The cast fails unless the host activity implements FullScreenListener; the exception is
     * printed and the listener stays null, so the full-screen switches then skip the host calls.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            fullScreenListener = (FullScreenListener) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity once detached.
        fullScreenListener = null;
    }

    private void initViews(View view) {
        try {
            imageLeftArrow = view.findViewById(R.id.img_left_arrow);
            imageRightArrow = view.findViewById(R.id.img_right_arrow);
            fullScreenCloseIcon = view.findViewById(R.id.real_estate_full_screen_close);
            fullScreenCloseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitFullScreen();
                }
            });
            imageLeftArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageClick(true);

                }
            });
            imageRightArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageClick(false);
                }
            });
            startSnapHelper = new StartSnapHelper();
            tabLayout = view.findViewById(R.id.real_estate_tabs);
            recyclerView = view.findViewById(R.id.album_list);
            contentLayout = view.findViewById(R.id.album_info_layout);
            // The snap helper is attached on each scroll-state change and detached on each
            // scrolled callback. After a state change, the first visible item becomes the current
            // page and the arrows are updated without scrolling again.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    startSnapHelper.attachToRecyclerView(recyclerView);
                    // findFirstVisibleItemPosition gives -1 when nothing is laid out, and the
                    // saved page must not be overwritten with it.
                    if (layoutManager == null || layoutManager.findFirstVisibleItemPosition() < 0)
                        return;
                    viewpagerCurrentPosition = layoutManager.findFirstVisibleItemPosition();
                    hotwireUtil.logs("analyse addOnScrollListener ", String.valueOf(viewpagerCurrentPosition));
                    showHideArrows(false);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    startSnapHelper.attachToRecyclerView(null);
                }
            });
            pageControls = view.findViewById(R.id.album_list_controls);
            // Uses the same 0.56 width ratio as the normal banner, so the arrow controls span the
            // banner's height, e.g. 604 px on a 1080 px wide screen.
            pageControls.getLayoutParams().height = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.56);
            loadRecyclerView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When toScrool is true, it first smooth-scrolls to the current page. The left arrow hides on
     * page 0 and the right arrow hides on page 2, the last of the three pages.
     */
    private void showHideArrows(boolean toScrool) {
        if (toScrool) {
            recyclerView.smoothScrollToPosition(viewpagerCurrentPosition);
        }
        imageLeftArrow.setVisibility(viewpagerCurrentPosition == 0 ? View.GONE : View.VISIBLE);
        imageRightArrow.setVisibility(viewpagerCurrentPosition != 2 ? View.VISIBLE : View.GONE);
    }

    private void loadTabs() {
        // Tabs are removed first so a repeated call does not duplicate the four labels.
        tabLayout.removeAllTabs();
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            arrayList.addAll(Arrays.asList(categories));
            for (String s : arrayList) {
                tabLayout.addTab(tabLayout.newTab().setText(s));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the tabs, the album adapter and a horizontal layout manager, then sets the arrows for
     * the current page; exceptions are printed and stop the remaining steps.
     */
    private void loadRecyclerView() {
        try {
            loadTabs();
            albumAdapter = new AlbumAdapter();
            recyclerView.setAdapter(albumAdapter);
            layoutManager = new LinearLayoutManager(recyclerView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            showHideArrows(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is cleared before the new AlbumAdapter is installed, so its holders inflate the
     * normal layout. The host is told to leave full screen and show its action bar, and the list
     * scrolls back to the saved page.
     */
    public void exitFullScreen() {
        try {
            isFullScreen = false;
            if (getActivity() != null)
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (fullScreenListener != null) {
                fullScreenListener.exitFullScreen();
                fullScreenListener.changeActionBarStatus(true);
            }
            albumAdapter = new AlbumAdapter();
            recyclerView.setAdapter(albumAdapter);
            recyclerView.scrollToPosition(viewpagerCurrentPosition);
            contentLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            fullScreenCloseIcon.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Relies on the caller setting isFullScreen to true first, as the page click does, so the
     * adapter built here inflates fullscreen pages; an unspecified orientation lets the device
     * rotate.
     */
    private void enterFullScreen() {
        try {
            if (fullScreenListener != null) {
                fullScreenListener.enterFullScreen();
                fullScreenListener.changeActionBarStatus(false);
            }
            if (getActivity() != null) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }

            albumAdapter = new AlbumAdapter();
            recyclerView.setAdapter(albumAdapter);
            recyclerView.scrollToPosition(viewpagerCurrentPosition);
            contentLayout.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            fullScreenCloseIcon.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the platform's navigation_bar_height dimension by name; if it is missing, the
     * lookup throws, which is caught and yields 0.
     */
    public int getNavigationBarHeight() {
        try {
            Resources resources = getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height",
                    "dimen", "android");
            return resources.getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only in full screen is the adapter set again after a configuration change, followed by a
        // scroll back to the saved page, so the album stays on the same page.
        if (isFullScreen) {
            if (newConfig.orientation == Configuration.ORIENTATION_UNDEFINED) {
                recyclerView.setAdapter(albumAdapter);
            } else {
                recyclerView.setAdapter(albumAdapter);
            }
            recyclerView.scrollToPosition(viewpagerCurrentPosition);
        }

    }

    /**
     * Left stops at 0 and right increases while below pageCount; the list then smooth-scrolls to
     * the new index and the arrows are updated.
     */
    private void imageClick(boolean isLeft) {
        if (isLeft) {
            if (viewpagerCurrentPosition > 0) {
                viewpagerCurrentPosition--;
            }
        } else {
            if (viewpagerCurrentPosition < pageCount)
                viewpagerCurrentPosition++;
        }
        showHideArrows(true);
    }

    private class AlbumAdapter extends RecyclerView.Adapter<AlbumViewHolder> {

        @NonNull
        @Override
        public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Log.e(TAG, "onCreateViewHolder: " + isFullScreen);
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.real_estate_desc_banner_layout, parent, false);
            // The layout depends on isFullScreen at creation time, which is why the full-screen
            // switches install a new adapter instead of rebinding.
            if (isFullScreen) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.real_estate_desc_banner_layout_fullscreen, parent, false);
            }
            return new AlbumViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
            Log.e(TAG, "onBindViewHolder: ");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(TAG, "item onClick: ");
                    // The guard stops a tap in full screen from entering again; the flag is set
                    // before enterFullScreen so the adapter built there inflates fullscreen pages.
                    if (!isFullScreen) {
                        isFullScreen = true;
                        enterFullScreen();
                    }

                }
            });
            holder.favIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(TAG, " fav onClick: ");
                }
            });
        }

        @Override
        public int getItemCount() {
            return pageCount;
        }
    }

    /**
     * Sizes each page at creation, and the width always matches the parent. Outside full screen,
     * the container and banner are 56% of the screen width, e.g. 604 px on a 1080 px screen.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout containerLayout;
        ImageView favIcon, bannerImage;
        TextView albumCountTextView;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            this.containerLayout = itemView.findViewById(R.id.real_estate_desc_container);
            this.favIcon = itemView.findViewById(R.id.real_estate_desc_fav);
            this.bannerImage = itemView.findViewById(R.id.real_estate_desc_item_banner);
            this.albumCountTextView = itemView.findViewById(R.id.desc_album_count);
            int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
            itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (!isFullScreen) {
                int height = (int) (widthPixels * 0.56);
                containerLayout.getLayoutParams().height = height;
                bannerImage.getLayoutParams().height = height;
            } else {
                // In full screen, the page height is the display height plus the navigation bar
                // height. The banner is 64.2% of the screen width in portrait, e.g. 693 px at 1080
                // px, and fills the page in landscape.
                itemView.getLayoutParams().height = getResources().getDisplayMetrics().heightPixels + getNavigationBarHeight();
                Log.e(TAG, "AlbumViewHolder: " + getNavigationBarHeight());
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    bannerImage.getLayoutParams().height = (int) (widthPixels * 0.642);
                } else {
                    bannerImage.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }

        }
    }
}
