/*
 * Builds one dashboard row from dashboard_list_item_light inside a given LinearLayout and keeps
 * handles to its views so callers can restyle or fill it later. The constructor fills or hides
 * each text and icon slot, with an empty string or DEFAULT_ID hiding it. It then appends the row
 * to the list and adds a push-down touch animation. After setCollapsible, a tap on item_row flips
 * child_holder between visible and gone and swaps the right icon between the expanded and
 * collapsed images. A row whose title equals the dvr_select string also fills Txt_seleced_dvr from
 * common_class.
 */
package com.cyvafen.fision.fragment.dashboard.listmanagers;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.util.animation.PushDownAnim;

public class DashBoardItemListManager implements View.OnClickListener {

    /**
     * Sentinel icon id: passing it for an icon hides that ImageView instead of setting an image.
     */
    public static final int DEFAULT_ID=0;
    public static final String DEFAULT_STRING="";

    /**
     * Stays false until setCollapsible sets it; onClick checks it before toggling, so taps do
     * nothing by default.
     */
    private boolean isCollapsible =false;
    private int mCollapsedIconId;
    private int mExpandedIconId;

    private final Context mContext;
    private final common_class cc;

    private final View mRowWrapper;
    private final RelativeLayout mItemRow;
    private final CardView mCard;
    private final TextView mTitle;
    private final TextView mSecondryText;
    private final TextView mRightText;
    private final ImageView mLeftIcon;
    private final ImageView mRightIcon;
    private final ImageView mAlertIcon;
    private final LinearLayout mChildHolder;
    private final TextView Txt_seleced_dvr;



    /**
     * title, secondryText and rightText must be non-null, because equals is called on each. The
     * row is attached to lv at the end, so it appears below any rows already there.
     */
    public DashBoardItemListManager(Context context, LinearLayout lv, String title, String secondryText, String rightText, int leftIconId, int rightIconId, boolean isBottomBorderVisible){

        mContext = context;
        cc = new common_class(context);

        LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(context.LAYOUT_INFLATER_SERVICE);

        mRowWrapper = inflater.inflate(R.layout.dashboard_list_item_light, lv, false);
        mItemRow = mRowWrapper.findViewById(R.id.item_row);
        mCard = mRowWrapper.findViewById(R.id.card);

        if (!isBottomBorderVisible)
            mRowWrapper.findViewById(R.id.bottom_border).setVisibility(View.GONE);

        // Looked up before the dvr_select check below, because set_dvr_selected writes into this
        // view and would fail if it were still unassigned.
        Txt_seleced_dvr = mRowWrapper.findViewById(R.id.Txt_seleced_dvr);
        mTitle = mRowWrapper.findViewById(R.id.tv_title);
        if(title.equals(""))
            mTitle.setVisibility(View.GONE);
        else {
            mTitle.setText(title);
            // A title-only row is shown in bold
            if(rightIconId==DEFAULT_ID && secondryText.equalsIgnoreCase(DEFAULT_STRING) && rightText.equalsIgnoreCase(DEFAULT_STRING))
                mTitle.setTypeface(null, Typeface.BOLD );
        }
        // The title is compared exactly with the localized dvr_select string, so only that row
        // gets the selected-DVR text.
        if(title.equals(context.getResources().getString(R.string.dvr_select)))
        {
            set_dvr_selected();
        }

        mSecondryText = mRowWrapper.findViewById(R.id.tv_secondry_text);
        if(secondryText.equals(""))
            mSecondryText.setVisibility(View.GONE);
        else
            mSecondryText.setText(secondryText);

        mRightText = mRowWrapper.findViewById(R.id.tv_right_text);
        if(rightText.equals(""))
            mRightText.setVisibility(View.GONE);
        else
            mRightText.setText(rightText);

        mLeftIcon = mRowWrapper.findViewById(R.id.img_left_icon);
        if(leftIconId==DEFAULT_ID)
            mLeftIcon.setVisibility(View.GONE);
        else
            mLeftIcon.setImageResource(leftIconId);

        mRightIcon = mRowWrapper.findViewById(R.id.img_right_icon);
        // The icon is made VISIBLE explicitly when an id is given, so a layout that starts it
        // hidden still shows it.
        if(rightIconId==DEFAULT_ID){
            mRightIcon.setVisibility(View.GONE);
        }else {
            mRightIcon.setVisibility(View.VISIBLE);
            mRightIcon.setImageResource(rightIconId);
        }

        mAlertIcon = mRowWrapper.findViewById(R.id.alert_icon);
        mChildHolder = mRowWrapper.findViewById(R.id.child_holder);
        lv.addView(mRowWrapper);
        // The animation is put on the whole wrapper, not on item_row, so it plays even when the
        // row is not collapsible.
        PushDownAnim.setPushDownAnimTo(mRowWrapper);


    }

    public static void revmoveView(LinearLayout lv){
        lv.removeAllViews();
    }

    public boolean isCollapsible() {
        return isCollapsible;
    }

    /**
     * Registers the click on item_row and collapses at once. This replaces any right icon set by
     * the constructor with mCollapsedIconId, even when isCollapsible is false. If rightIconId was
     * DEFAULT_ID, the icon view stays GONE while its image changes.
     */
    public void setCollapsible(boolean isCollapsible, int mExpandedIconId, int mCollapsedIconId) {
        this.isCollapsible = isCollapsible;
        this.mCollapsedIconId = mCollapsedIconId;
        this.mExpandedIconId = mExpandedIconId;
        mItemRow.setOnClickListener(this);
        collapse();
    }

    private void toggleChild() {
        // Both GONE and INVISIBLE count as hidden, so either state expands on the next tap.
        if(mChildHolder.getVisibility() != View.VISIBLE) {
            expand();
        }else {
            collapse();
        }
    }

    private void collapse(){
        mChildHolder.setVisibility(View.GONE);
        mRightIcon.setImageResource(mCollapsedIconId);
    }

    private void expand(){
        mChildHolder.setVisibility(View.VISIBLE);
        mRightIcon.setImageResource(mExpandedIconId);

    }

    public Context getmContext() {
        return mContext;
    }

    public TextView getmTitle() {
        return mTitle;
    }

    public TextView getmSecondryText() {
        return mSecondryText;
    }

    public TextView getmRightText() {
        return mRightText;
    }

    public ImageView getmLeftIcon() {
        return mLeftIcon;
    }

    public ImageView getmRightIcon() {
        return mRightIcon;
    }

    public LinearLayout getmChildHolder() {
        return mChildHolder;
    }

    public ImageView getmAlertIcon() {
        return mAlertIcon;
    }

    public CardView getmCard() {
        return mCard;
    }

    public View getmRowWrapper() {
        return mRowWrapper;
    }

    public RelativeLayout getmItemRow() {
        return mItemRow;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.item_row:
                // With isCollapsible false the listener stays attached but ignores taps.
                if (isCollapsible)
                    toggleChild();
                break;
        }

    }
    /**
     * Only the title color changes; the secondary and right texts keep their colors.
     */
    public void makeDisableText(){

        mTitle.setTextColor(ContextCompat.getColor(mContext,R.color.event_linegrey_color));
    }

    public  void makeEnableText(){

        mTitle.setTextColor(ContextCompat.getColor(mContext,R.color.details_title_color));
    }
private void set_dvr_selected()
{
    // Shows cc.getebsLoc() when it is non-empty, otherwise the nodevices string. Any exception,
    // for example from a null location, is printed and leaves the layout's default text in place.
    try {
        if(cc.getebsLoc().length()>0)
        {
            Txt_seleced_dvr.setText(cc.getebsLoc());
        }
        else
        {
            Txt_seleced_dvr.setText(mContext.getString(R.string.nodevices));
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
}
}
