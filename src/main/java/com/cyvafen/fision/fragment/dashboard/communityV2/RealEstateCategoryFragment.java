/*
 * Shows a vertical list of real-estate widget rows, each holding its own nested RecyclerView of
 * four listing cards. Two fields choose the layout. While catPosition is 0 or 1 and filters are
 * off, there are three rows whose cards scroll sideways at 61% of the screen width. Otherwise
 * cards fill the screen width and stack vertically, and with filters on there is one row with a
 * sort-by label. applyFilters sets the flag and rebuilds the outer adapter, so every row and card
 * is created again in the new mode. Tapping a card opens RealEstateDetailsFragment in the host's
 * fragment container, and the sort label opens the bottom sheet built in initViews.
 */
package com.cyvafen.fision.fragment.dashboard.communityV2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.util.HotwireUtil;

import java.util.Random;

public class RealEstateCategoryFragment extends BaseFragment {
    private static final String TAG = "RealEstateCategoryFragment";
    /**
     * Mode values used by both decorators, both adapters and the card holder;
     * RealEstateWidgetAdapter also passes the raw numbers 1 and 2, so these constants must keep
     * those values.
     */
    private static final int MODE_FULL_WIDTH = 1;
    private static final int MODE_WIDGET = 2;
    HotwireUtil hotwireUtil;
    /**
     * Index of the category this fragment shows, read from the arguments in onCreate; any value of
     * 2 or more forces full-width vertical cards.
     */
    private int catPosition = 0;
    /**
     * Set only by applyFilters and not cleared anywhere in this class; while true the outer list
     * has one row, the sort label shows and cards are full width.
     */
    private boolean isFiltersEnabled = false;

    // the fragment initialization parameters
    public static final String REAL_ESTATE_CATEGORY_NAME = "REAL_ESTATE_CATEGORY_NAME";
    /**
     * Key under which onCreate reads catPosition.
     */
    public static final String REAL_ESTATE_CATEGORY_INDEX = "REAL_ESTATE_CATEGORY_INDEX";

    RecyclerView recyclerView;
    private BottomSheetDialog bottomSheetDialog;

    public RealEstateCategoryFragment() {
        // Required empty public constructor
    }

    /**
     * Puts only the name in the arguments, so a fragment made here keeps catPosition at 0 and
     * starts in widget mode.
     */
    public static RealEstateCategoryFragment newInstance(String categoryName) {
        RealEstateCategoryFragment fragment = new RealEstateCategoryFragment();
        Bundle args = new Bundle();
        args.putString(REAL_ESTATE_CATEGORY_NAME, categoryName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString(REAL_ESTATE_CATEGORY_NAME);
            // Falls back to 0 when the index key was not supplied.
            catPosition = getArguments().getInt(REAL_ESTATE_CATEGORY_INDEX, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_real_estate_category, container, false);
        // Stored for the card click handler, which skips navigation while this is null.
        hotwireUtil = HotwireUtil.getInstance();
        Log.e(TAG, "onCreateView: " );
        systemClean();
        initViews(view);
        return view;
    }

    /**
     * Requests a garbage collection before the views are built; the runtime may ignore the
     * request.
     */
    private void systemClean() {
        System.gc();
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.real_estate_items_list);
        // The sort sheet is built once per view creation and reused by every showSortByDialog
        // call, so that method must not run before onCreateView has created the dialog.
        View dialogLayout = LayoutInflater.from(getContext()).inflate(R.layout.sortby_dialog_layout, null);
        bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.setContentView(dialogLayout);
        loadRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: "+isFiltersEnabled );
    }

    /**
     * Each call installs a fresh outer adapter, so all rows are rebuilt and read the current
     * catPosition and isFiltersEnabled; any exception is printed and leaves the list as it was.
     */
    private void loadRecyclerView() {
        try {
            RealEstateWidgetAdapter adapter = new RealEstateWidgetAdapter();
            recyclerView.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // The decoration is added on the first call only, so repeated calls keep the bottom
            // spacing at 5 dimens per item.
            if (recyclerView.getItemDecorationCount() == 0)
                recyclerView.addItemDecoration(new WidgetItemDecorator());
            recyclerView.setLayoutManager(layoutManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is set before the reload so the new adapter's onCreateViewHolder, onBindViewHolder
     * and getItemCount already see filtered mode and the single-row count.
     */
    public void applyFilters() {
        Log.e(TAG, "applyFilters: " );
        isFiltersEnabled = true;
        loadRecyclerView();
    }

    /**
     * Shows the sheet built in initViews, which can be dismissed by the back action or by touching
     * outside it, as set there.
     */
    public void showSortByDialog() {

        bottomSheetDialog.show();
        bottomSheetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Spacing for the nested card lists: full-width mode puts 10 dimens below each card, and
     * widget mode puts it to the right of each card so sideways-scrolling cards are spaced apart.
     */
    private class ItemDecorator extends RecyclerView.ItemDecoration {
        int mode = 1;

        public ItemDecorator(int mode) {
            this.mode = mode;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

            if (mode == MODE_FULL_WIDTH) {
                outRect.set(0, 0, 0, (int) getResources().getDimension(R.dimen.dimens_size_10));
            } else {
                outRect.set(0, 0, (int) getResources().getDimension(R.dimen.dimens_size_10), 0);
            }
        }
    }

    /**
     * Adds 5 dimens of space below each outer widget row.
     */
    private class WidgetItemDecorator extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.set(0, 0, 0, (int) getResources().getDimension(R.dimen.dimens_size_5));
        }
    }

    /**
     * Adapter for one row's cards; the mode picks both the layout file and the card sizing in
     * RealEstateItemViewHolder, and the count is fixed at four.
     */
    private class RealEstateItemAdapter extends RecyclerView.Adapter<RealEstateItemViewHolder> {
        int mode = 1;

        public RealEstateItemAdapter(int mode) {
            this.mode = mode;
        }

        @NonNull
        @Override
        public RealEstateItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // The widget layout is inflated first and replaced only in full-width mode, so any
            // mode other than MODE_FULL_WIDTH gets the widget card.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.real_estate_item_layout, parent, false);
            if (mode == MODE_FULL_WIDTH) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.real_estate_item_layout_full_width, parent, false);
            }
            return new RealEstateItemViewHolder(view, mode);
        }

        @Override
        public void onBindViewHolder(@NonNull RealEstateItemViewHolder holder, int position) {
            try {
                // Even positions show the selected heart, so of the four cards 0 and 2 appear
                // favourited and 1 and 3 do not.
                if (position % 2 == 0)
                    holder.favImage.setImageResource(R.drawable.ic_favorite_selected);
                else
                    holder.favImage.setImageResource(R.drawable.ic_favorite_unselected);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A new listener is set on every bind and replaces the one from the holder's previous
            // position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (hotwireUtil != null) {
                            RealEstateDetailsFragment realEstateCategoryFragment = new RealEstateDetailsFragment();
                            // The cast needs the host to be an AppCompatActivity; a failing cast
                            // or a missing activity throws, and the exception is caught and
                            // printed.
                            hotwireUtil.replaceFragment((AppCompatActivity) getActivity(), R.id.fragment_container, realEstateCategoryFragment, "Real Estate", true, false);

                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return 4;
        }
    }

    /**
     * Finds the card's views and sizes the card from the device screen width once, at creation, so
     * a holder keeps that size through every rebind.
     */
    private class RealEstateItemViewHolder extends RecyclerView.ViewHolder {
        TextView leaseAmountTextView;
        TextView estateDescTextView;
        TextView estateAddressTextView;
        TextView estateAvailabilityTextView;
        TextView albumCountTextView;
        ImageView bannerImage;
        ImageView favImage;
        int mode;

        public RealEstateItemViewHolder(@NonNull View itemView, int mode) {
            super(itemView);
            this.leaseAmountTextView = itemView.findViewById(R.id.lease_amount);
            this.estateDescTextView = itemView.findViewById(R.id.estate_desc);
            this.estateAddressTextView = itemView.findViewById(R.id.estate_location);
            this.estateAvailabilityTextView = itemView.findViewById(R.id.estate_availability);
            this.albumCountTextView = itemView.findViewById(R.id.album_count);
            this.bannerImage = itemView.findViewById(R.id.real_estate_item_banner);
            this.favImage = itemView.findViewById(R.id.real_estate_fav);

            // Full width gives a screen-wide card with a banner at 56% of the width, e.g. a 604 px
            // banner at 1080 px. Widget mode gives a card at 61% of the width with a banner at
            // 56.33% of that, e.g. a 658 px card and a 370 px banner.
            if (mode == MODE_FULL_WIDTH) {
                itemView.getLayoutParams().width = Resources.getSystem().getDisplayMetrics().widthPixels;
                bannerImage.getLayoutParams().height = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.56);
            } else {
                int widthPixels = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.61);
                itemView.getLayoutParams().width = widthPixels;
                bannerImage.getLayoutParams().height = (int) (widthPixels * 0.5633);
            }
        }
    }

    /**
     * Outer adapter of widget rows; its single RecycledViewPool is given to every row's nested
     * list, so cards can be reused across rows.
     */
    private class RealEstateWidgetAdapter extends RecyclerView.Adapter<RealEstateWidgetViewHolder> {

        String catNames[] = {"Featured", "Newly Listed"};
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();

        @NonNull
        @Override
        public RealEstateWidgetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.real_estate_widget_row, parent, false);
            // Widget mode applies only when catPosition is 0 or 1 and filters are off. For
            // example, catPosition 1 unfiltered gives MODE_WIDGET, while catPosition 2 or any
            // filtered load gives MODE_FULL_WIDTH. onBindViewHolder repeats the same test in
            // inverted form.
            int mode = MODE_FULL_WIDTH;
            if (catPosition <= 1) {
                if (isFiltersEnabled == false)
                    mode = MODE_WIDGET;
            }
            return new RealEstateWidgetViewHolder(view, mode);
        }

        @Override
        public void onBindViewHolder(@NonNull RealEstateWidgetViewHolder holder, int position) {
            Context context = holder.recyclerView.getContext();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Each bind picks the row title at random from catNames, so a row's title can change
            // when it is rebound after scrolling.
            Random random = new Random();
            int catIndex = random.nextInt(catNames.length);
            if(catIndex >= catNames.length){
                catIndex = catNames.length - 1;
            }
            holder.widgetTextView.setText(catNames[catIndex]);
            RealEstateItemAdapter realEstateItemAdapter = new RealEstateItemAdapter(2);

            int mode = 2;
            // Mirrors the onCreateViewHolder test: catPosition above 1 or filters on switch the
            // cards to full width and stack them vertically.
            if (catPosition > 1 || isFiltersEnabled) {
                mode = 1;
                realEstateItemAdapter = new RealEstateItemAdapter(1);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            }
            holder.sortByTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSortByDialog();
                }
            });
            // The label is visible only while filtered, and then reads "Sort by: " followed by
            // "Oldest" in the colour #ee3a4b.
            holder.sortByTextView.setVisibility(isFiltersEnabled ? View.VISIBLE : View.GONE);
            if(isFiltersEnabled){
                SpannableStringBuilder builder=new SpannableStringBuilder("Sort by: ");

                SpannableString redSpannable= new SpannableString("Oldest");
                int colorPrimary = Color.parseColor("#ee3a4b");
                redSpannable.setSpan(new ForegroundColorSpan(colorPrimary), 0, redSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(redSpannable);
                holder.sortByTextView.setText(builder, TextView.BufferType.SPANNABLE);
            }
            // The pool, layout manager and adapter are set again on every bind, so a reused row
            // never keeps the cards of its previous position.
            holder.recyclerView.setRecycledViewPool(recycledViewPool);
            holder.recyclerView.setLayoutManager(linearLayoutManager);
            holder.recyclerView.setAdapter(realEstateItemAdapter);
            // Each bind clears the decorations of a reused nested list before adding one, so the
            // spacing stays the same when rows are rebound.
            while (holder.recyclerView.getItemDecorationCount() > 0) {
                holder.recyclerView.removeItemDecorationAt(0);
            }
            holder.recyclerView.addItemDecoration(new ItemDecorator(mode));
        }

        @Override
        public int getItemCount() {
            // One row while filtered, three otherwise.
            return isFiltersEnabled ? 1 : 3;
        }
    }

    /**
     * Holder for one outer row; in widget mode the nested list gets a 20-dimen start margin when
     * the holder is created.
     */
    private class RealEstateWidgetViewHolder extends RecyclerView.ViewHolder {
        TextView widgetTextView;
        TextView sortByTextView;
        RecyclerView recyclerView;

        public RealEstateWidgetViewHolder(@NonNull View itemView, int mode) {
            super(itemView);
            widgetTextView = itemView.findViewById(R.id.widget_name);
            recyclerView = itemView.findViewById(R.id.real_estate_row_list);
            sortByTextView = itemView.findViewById(R.id.widget_sort_by);
            if (mode == MODE_WIDGET) {
                ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
                param.setMarginStart((int) getResources().getDimension(R.dimen.dimens_size_20));
            }
        }
    }

}
