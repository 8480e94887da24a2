/*
 * Builds one account row from user_account_list_item_light inside a LinearLayout and exposes its
 * views through getters. It follows the same fill-or-hide rules as the dashboard row, with four
 * differences. Each text is passed through HotwireUtil's fromHtml. The right icon is always set.
 * The right text UserAccountInfo acts as a marker. No press animation is added. setCollapsible
 * later wires item_row taps to show or hide child_holder while swapping the right icon.
 */
package com.cyvafen.fision.fragment.dashboard.listmanagers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.util.HotwireUtil;

public class UserAccountItemListManager implements View.OnClickListener {

    public static final int DEFAULT_ID = 0;
    public static final String DEFAULT_STRING = "";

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
    private boolean isCollapsible = false;
    private int mCollapsedIconId;
    private int mExpandedIconId;

    /**
     * The three strings must be non-null, because equals runs on each before any other use.
     * Emptiness and the dvr_select match are checked on the raw string, not on the fromHtml
     * result.
     */
    public UserAccountItemListManager(Context context, LinearLayout lv, String title, String secondryText, String rightText, int leftIconId, int rightIconId, boolean isBottomBorderVisible) {

        mContext = context;
        cc = new common_class(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);

        mRowWrapper = inflater.inflate(R.layout.user_account_list_item_light, lv, false);
        mItemRow = (RelativeLayout) mRowWrapper.findViewById(R.id.item_row);
        mCard = (CardView) mRowWrapper.findViewById(R.id.card);

        if (!isBottomBorderVisible)
            mRowWrapper.findViewById(R.id.bottom_border).setVisibility(View.GONE);

        TextView Txt_seleced_dvr = (TextView) mRowWrapper.findViewById(R.id.Txt_seleced_dvr);
        mTitle = (TextView) mRowWrapper.findViewById(R.id.tv_title);
        if (title.equals(""))
            mTitle.setVisibility(View.GONE);
        else {
            mTitle.setText(HotwireUtil.getInstance().fromHtml(title));
        }

        // Titles equal to the dvr_select string call set_dvr_selected, which uses cc, so cc must
        // be built before this point.
        if (title.equals(context.getResources().getString(R.string.dvr_select))) {
            set_dvr_selected();
        }

        mSecondryText = (TextView) mRowWrapper.findViewById(R.id.tv_secondry_text);
        if (secondryText.equals(""))
            mSecondryText.setVisibility(View.GONE);
        else
            mSecondryText.setText(HotwireUtil.getInstance().fromHtml(secondryText));

        mRightText = mRowWrapper.findViewById(R.id.tv_right_text);
        if (rightText.equals(""))
            mRightText.setVisibility(View.GONE);
        else if (rightText.equalsIgnoreCase("UserAccountInfo")) {
            // The marker value is never shown. The view holds No-Verify but is INVISIBLE, so it
            // still takes up its space in the row, unlike the GONE used for an empty string.
            mRightText.setText("No-Verify");
            mRightText.setVisibility(View.INVISIBLE);
        } else
            mRightText.setText(HotwireUtil.getInstance().fromHtml(rightText));

        mLeftIcon = mRowWrapper.findViewById(R.id.img_left_icon);
        if (leftIconId == DEFAULT_ID)
            mLeftIcon.setVisibility(View.GONE);
        else
            mLeftIcon.setImageResource(leftIconId);

        mRightIcon = mRowWrapper.findViewById(R.id.img_right_icon);
        // Unlike the dashboard row, DEFAULT_ID does not hide this view; the id goes to
        // setImageResource as given.
        mRightIcon.setImageResource(rightIconId);

        mAlertIcon = mRowWrapper.findViewById(R.id.alert_icon);
        mChildHolder = mRowWrapper.findViewById(R.id.child_holder);
        // The row is attached before any setCollapsible call, so callers can fill getmChildHolder
        // afterwards.
        lv.addView(mRowWrapper);
    }

    public static void revmoveView(LinearLayout lv) {
        // Removes every child of lv, not only rows added by this class.
        lv.removeAllViews();
    }

    public boolean isCollapsible() {
        return isCollapsible;
    }

    public void setCollapsible(boolean isCollapsible, int mExpandedIconId, int mCollapsedIconId) {
        this.isCollapsible = isCollapsible;
        this.mCollapsedIconId = mCollapsedIconId;
        this.mExpandedIconId = mExpandedIconId;
        // Listens on item_row, not the whole wrapper, and collapses at once. This replaces the
        // constructor's right icon with mCollapsedIconId even when isCollapsible is false.
        mItemRow.setOnClickListener(this);
        collapse();
    }

    private void toggleChild() {
        // Both GONE and INVISIBLE count as hidden, so either state expands on the next tap.
        if (mChildHolder.getVisibility() != View.VISIBLE) {
            expand();
        } else {
            collapse();
        }
    }

    private void collapse() {
        mChildHolder.setVisibility(View.GONE);
        mRightIcon.setImageResource(mCollapsedIconId);
    }

    private void expand() {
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
        switch (v.getId()) {
            case R.id.item_row:
                // Taps toggle only while isCollapsible is true; with false the listener stays
                // attached but does nothing.
                if (isCollapsible)
                    toggleChild();
                break;
        }

    }

    private void set_dvr_selected() {
        cc.getDVRslected_pos();
    }
}
