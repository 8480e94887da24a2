/*
 * Shows the details of one rate-sheet item chosen on another screen: its title, description,
 * price, footnote and promotion list, a background picked by its parent service name, and a row
 * for calling customer care. The host calls setlistItem before the view is built, which only
 * stores the item, the parent name and two inclusion flags. initViews then reads that stored state
 * to decide whether the price and call row are visible, and fills the fields through
 * rateShettModelCasting and loadNetworkImage. Tapping the phone icon opens a yes/cancel dialog,
 * and its yes button comes back to onPositiveButtonClick, which opens the dialer.
 */
package com.cyvafen.fision.fragment.dashboard.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.adapter.PromotionListAdepter;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.custom_views.CustomRelativeLayout;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.response_models_v2.RatesheetListItemResponse;

public class PackageDetailsFragment extends BaseFragment implements FisionTvFragment.OnclickUpgradeItem, DialogButtonListener  , View.OnClickListener {

    /**
     * Fully qualified class name, usable as a tag or key for this fragment.
     */
    public static final String IDENTIFIER = PackageDetailsFragment.class.getName();

    private TextView mTitle, mDescription, mPrice, mTVFtNote, mPromotionDetails, mCallnumber;

    private RecyclerView mRecyclerViewPromotionList;
    private CustomRelativeLayout mCustomLayout;
    /**
     * Flag passed in by the caller of setlistItem; when true the price and call row are hidden.
     */
    private boolean mIsIncluded;
    private String mParentName;
    /**
     * True only when the item's own included field equals "1"; it hides the same views as
     * mIsIncluded.
     */
    private boolean mMergerIncluded;
    /**
     * Set by setlistItem and read only in initViews; while it is null, the inflated layout is left
     * without item data.
     */
    private Object mClickedItem;
    private RatesheetListItemResponse mItem;

    public PackageDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_package_details,
                container, false);
        initViews(view);

        return view;
    }

    private void initViews(View view) {

        mTitle = view.findViewById(R.id.title);
        mDescription = view.findViewById(R.id.description);
         mPrice = view.findViewById(R.id.price);
        mCustomLayout = (CustomRelativeLayout) view.findViewById(R.id.background);
        ImageView phoneIcon = (ImageView) view.findViewById(R.id.call_button);
        mCallnumber = (TextView) view.findViewById(R.id.call_number);
        TextView mMsgCall = (TextView) view.findViewById(R.id.textmessagecall);
        View mLine=view.findViewById(R.id.mLine);
        mTVFtNote = view.findViewById(R.id.ft_note);
        mPromotionDetails = view.findViewById(R.id.tv_view_channel_line_up);
        HotwireApplication application=(HotwireApplication)getActivity().getApplication()
                ;
        mPromotionDetails.setVisibility(View.INVISIBLE);
        mRecyclerViewPromotionList = (RecyclerView) view.findViewById(R.id.promotion_list);
        mPromotionDetails.setOnClickListener(this);

        // The flags come from setlistItem, so it must run before onCreateView for them to take
        // effect here.
        if (!(mIsIncluded || mMergerIncluded)) {
            phoneIcon.setVisibility(View.VISIBLE);
            mCallnumber.setVisibility(View.VISIBLE);
            // The visible number uses the dash-separated format, while the dialog text below uses
            // the brace format.
            mCallnumber.setText(hotwireUtil.getCustomerCareNumber(activity,"FORMAT_TYPE_DASH_SEPARATOR"));
            mPrice.setVisibility(View.VISIBLE);
            mMsgCall.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
        } else {
            phoneIcon.setVisibility(View.GONE);
            mCallnumber.setVisibility(View.GONE);
            mPrice.setVisibility(View.GONE);
            mMsgCall.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        }
        // Details and background are filled only when both an item and a non-empty parent name
        // were supplied.
        if (mClickedItem != null && mParentName != null && !mParentName.equals("")) {
            rateShettModelCasting(mClickedItem, mParentName);
            loadNetworkImage(mParentName);
        }
        phoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown only when telephonyChecker allows it; it is built with id 5
                // and this fragment as its listener, so the yes button reaches
                // onPositiveButtonClick.
                if (hotwireUtil.telephonyChecker(activity)) {
                    hotwireUtil.createDialog(activity, 5, PackageDetailsFragment.this, getString(R.string.open_dialer),
                            getString(R.string.call_to_number_title) + " " + hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE"), R.string.yes, R.string.cancel, true).show();
                }
            }
        });

    }

    /**
     * clickedItem must be a non-null RatesheetListItemResponse; any other value throws before the
     * try block is reached. mFragType is only checked for being non-empty, and mMergerIncluded is
     * recomputed here from the item in the same way as in setlistItem.
     */
    public void rateShettModelCasting(Object clickedItem, String mFragType) {

        if (mFragType != null && !mFragType.equals("")) {
            mItem = (RatesheetListItemResponse) clickedItem;
            boolean isTvServiceIncluded = mItem != null && mItem.getIncluded() != null && mItem.getIncluded().equals("1");
            mMergerIncluded = isTvServiceIncluded;
            String rate = mItem.getRate() != null ? mItem.getRate() : "";
            String frq = " " + mItem.getFrq() != null ? mItem.getFrq() : "";
            // The price is made visible here only for items that are not included. A promotion found
            // below may hide it again.
            mPrice.setVisibility(mIsIncluded || mMergerIncluded ? View.GONE : View.VISIBLE);
            // A missing description or footnote becomes an empty string, and the price text is
            // built from the rate followed by frq.
            setItemDetails(mItem.getName(), mItem.getDescription() != null ? mItem.getDescription() : "", rate + (frq == null ? "" : frq), (mItem.getFtNote() != null ? mItem.getFtNote() : ""));
            try {
                RatesheetListItemResponse ratesheetModelDummy = (RatesheetListItemResponse) clickedItem;
                // The list is configured only when there is at least one promotion; otherwise the
                // RecyclerView is hidden.
                if (ratesheetModelDummy.getRatesheetPromotions() != null && ratesheetModelDummy.getRatesheetPromotions().size() > 0) {
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
                    mRecyclerViewPromotionList.setLayoutManager(mLayoutManager);
                    mRecyclerViewPromotionList.setItemAnimator(new DefaultItemAnimator());
                    if (ratesheetModelDummy.getRatesheetPromotions() != null && ratesheetModelDummy.getRatesheetPromotions().size() > 0) {
                        RatesheetListItemResponse.RatesheetPromotion promo = ratesheetModelDummy.getRatesheetPromotions().get(0);
                        // Only the first promotion decides the price line. If its text contains
                        // the thereafter string, the price is hidden. Otherwise, for rate "49.99"
                        // and frq "mo", it reads as the then string followed by " 49.99 mo". An
                        // exception here, such as from null promotion text, is caught below and
                        // leaves the price as set above.
                        if (promo.getPromotion().contains(getString(R.string.thereafter))) {
                            mPrice.setVisibility(View.GONE);
                        } else {
                            mPrice.setVisibility(mIsIncluded || mMergerIncluded ? View.GONE : View.VISIBLE);
                            mPrice.setText(getString(R.string.then) + " " + mItem.getRate() + " " + mItem.getFrq());
                        }
                        // The adapter receives the full promotion list, not only the first entry.
                        PromotionListAdepter promotionListAdepter = new PromotionListAdepter(getContext(), ratesheetModelDummy.getRatesheetPromotions());
                        mRecyclerViewPromotionList.setAdapter(promotionListAdepter);
                    }

                } else {
                    mRecyclerViewPromotionList.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Matches the parent name exactly and with case; any name not listed, like the wiring case,
     * gets the misc image. The caller passes only non-empty names, since a switch on a null string
     * would throw.
     */
    private void loadNetworkImage(String imageDis) {
        switch (imageDis) {
            case "Fision TV":
                mCustomLayout.setBackgroundResource(R.drawable.img_includedservices_tv);
                break;
            case "Fision Voice":
                mCustomLayout.setBackgroundResource(R.drawable.img_includedservices_voice);
                break;
            case "Fision Internet":
                mCustomLayout.setBackgroundResource(R.drawable.img_includedservices_internet);
                break;
            case "Fision Security":
                mCustomLayout.setBackgroundResource(R.drawable.img_includedservices_security);
                break;
            case "Wiring and Maintenance":
                mCustomLayout.setBackgroundResource(R.drawable.img_includedservices_misc);
                break;
            default:
                mCustomLayout.setBackgroundResource(R.drawable.img_includedservices_misc);


        }
    }

    /**
     * A null argument leaves its view unchanged. The title is upper-cased using the default
     * locale. The price is also skipped when it is the literal text "null" in any case.
     */
    private void setItemDetails(String title, String description, String price, String ftnote) {

        if (title != null) {
            mTitle.setText(title.toUpperCase());
        }
        if (description != null) {
            mDescription.setText(description);
        }
        if (ftnote != null) {
            mTVFtNote.setText(ftnote);
        }
        if (price != null && !price.equalsIgnoreCase("null")) {
            mPrice.setText(price == null ? "" : price);
        }
    }

    /**
     * Only stores state and touches no views, so it can run before onCreateView. Calling it after
     * the view exists does not refresh what is displayed.
     */
    @Override
    public void setlistItem(Object clickedItem, String parentName , boolean isIncluded) {

        this.mClickedItem = clickedItem;
        this.mParentName = parentName;
        mItem = (RatesheetListItemResponse) clickedItem;
        boolean isTvServiceIncluded = mItem != null && mItem.getIncluded() != null && mItem.getIncluded().equals("1");
        mMergerIncluded = isTvServiceIncluded;
        mIsIncluded = isIncluded;

    }

    /**
     * The caller id is ignored, so a positive click from any dialog using this listener opens the
     * dialer.
     */
    @Override
    public void onPositiveButtonClick(int caller) {
        hotwireUtil.openDialer(activity);
    }

    @Override
    public void onNegativeButtonClick(int caller) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {


        }
    }
}
