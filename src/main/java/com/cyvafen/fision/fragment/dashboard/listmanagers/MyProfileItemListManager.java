/*
 * Builds one row of the profile list from my_profile_list_item, appends it to a LinearLayout and
 * keeps the title, secondary and right texts for later restyling. Empty strings hide a text slot.
 * The right icon is always set, and the row animates on press only when a non-default icon id is
 * given. A few rows, picked by fixed English title text, show an update label or a bold accent
 * title instead of the icon.
 */
package com.cyvafen.fision.fragment.dashboard.listmanagers;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyvafen.fision.R;
import com.cyvafen.fision.util.animation.PushDownAnim;

public class MyProfileItemListManager {
    public static final int DEFAULT_ID = 0;
    public static final String DEFAULT_STRING = "";

    private final Context mContext;

    private final View mRowWrapper;
    private final TextView mTitle;
    private final TextView mSecondaryText;
    private final TextView mRightText;


    /**
     * title, secondaryText and rightText must be non-null, since equals is called on each. An
     * empty string hides the matching view rather than showing blank text.
     */
    public MyProfileItemListManager(final Context context, final LinearLayout lv, final String title, final String secondaryText, final String rightText, final boolean isBottomBorderVisible, final int rightIconId) {
        mContext = context;
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mRowWrapper = inflater.inflate(R.layout.my_profile_list_item, lv, false);

        if (!isBottomBorderVisible)
            mRowWrapper.findViewById(R.id.bottom_border).setVisibility(View.GONE);

        mTitle = mRowWrapper.findViewById(R.id.tv_title);
        if (title.equals(""))
            mTitle.setVisibility(View.GONE);
        else {
            mTitle.setText(title);
        }

        mSecondaryText = mRowWrapper.findViewById(R.id.tv_secondry_text);
        if (secondaryText.equals(""))
            mSecondaryText.setVisibility(View.GONE);
        else
            mSecondaryText.setText(secondaryText);

        mRightText = mRowWrapper.findViewById(R.id.tv_right_text);
        if (rightText.equals(""))
            mRightText.setVisibility(View.GONE);
        else
            mRightText.setText(rightText);

        final ImageView mRightIcon = mRowWrapper.findViewById(R.id.img_right_icon);

        // The id is set even when it is DEFAULT_ID; the press animation below depends on the id,
        // not on the icon's visibility.
        mRightIcon.setImageResource(rightIconId);

        lv.addView(mRowWrapper);

        if (rightIconId != DEFAULT_ID) {
            PushDownAnim.setPushDownAnimTo(mRowWrapper);
        }
        // Some rows get a special look depending on their title
        if (title.equalsIgnoreCase("Security Question") || title.equalsIgnoreCase("Security Pin")) {
            ((TextView) mRowWrapper.findViewById(R.id.tv_update)).setVisibility(View.VISIBLE);
            // Titles are compared ignoring case, so security pin also matches. These two rows show
            // the tv_update label in place of the icon.
            mRightIcon.setVisibility(View.GONE);
        } else if (title.equalsIgnoreCase("Delete User Account")) {
            ((TextView) mRowWrapper.findViewById(R.id.tv_update)).setVisibility(View.GONE);
            mRightIcon.setVisibility(View.GONE);
            // The Delete User Account row has no icon and no update label; its title is drawn in
            // the accent color, at 16 scaled pixels and bold.
            mTitle.setTextColor(context.getResources().getColor(R.color.colorAccent));
            mTitle.setTextSize(16);
            mTitle.setTypeface(null, Typeface.BOLD);
        }
    }

    public static void removeView(LinearLayout lv) {
        // Removes every child of lv, including rows not built by this class.
        lv.removeAllViews();
    }

    public Context getContext() {
        return mContext;
    }


    public TextView getTitle() {
        return mTitle;
    }

    public TextView getSecondaryText() {
        return mSecondaryText;
    }

    public TextView getRightText() {
        return mRightText;
    }

    public View getRowWrapper() {
        return mRowWrapper;
    }

    /**
     * Only the title color changes; the secondary and right texts keep their colors.
     */
    public void makeDisableText() {

        mTitle.setTextColor(ContextCompat.getColor(mContext, R.color.event_linegrey_color));
    }

    public void makeEnableText() {

        mTitle.setTextColor(ContextCompat.getColor(mContext, R.color.details_title_color));
    }
}
