/*
 * Appends rows of three kinds to a LinearLayout for a sign-in and security list and returns each
 * new row so the caller can attach listeners. An integer type chooses the layout. Only the stored
 * Context is shared between calls.
 */
package com.cyvafen.fision.fragment.dashboard.listmanagers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvafen.fision.R;

public class ListManagerSigninANdSecurityFragment {
    private final Context context;

    public ListManagerSigninANdSecurityFragment(Context context) {
        this.context = context;
    }

    /**
     * type 0 gives a light row that uses all three content arguments, and type 1 gives a dark
     * header that uses only title. Any other value, say 2 or -1, gives a text-only row.
     * secondryText and rightIconId are therefore ignored unless type is 0.
     */
    public View addItemToList(int type, LinearLayout lv, String title, String secondryText, int rightIconId) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View rowWrapper;
        if (type == 0) {
            rowWrapper = inflater.inflate(R.layout.signin_security_list_item_light, lv, false);
            setLightItemDetails(rowWrapper, title, secondryText, rightIconId);
        } else if (type == 1) {
            rowWrapper = inflater.inflate(R.layout.dashboard_list_item_dark, lv, false);
            setDarkItemDetails(rowWrapper, title);
        } else {
            rowWrapper = inflater.inflate(R.layout.signin_security_list_item_text_only, lv, false);
            setTextOnlyItemDetails(rowWrapper, title);
        }
        lv.addView(rowWrapper);
        return rowWrapper;
    }

    private void setTextOnlyItemDetails(View v, String titleId) {
        ((TextView) v.findViewById(R.id.title)).setText(titleId);
    }

    /**
     * The dark layout names its title view tv_title, unlike the title id used by the light and
     * text-only layouts.
     */
    private void setDarkItemDetails(View v, String titleId) {
        ((TextView) v.findViewById(R.id.tv_title)).setText(titleId);
    }

    /**
     * Nothing is hidden here: an empty secondaryText leaves a blank view and the icon id is
     * applied as given.
     */
    private void setLightItemDetails(View v, String title, String secondaryText, int rightIconId) {
        ((TextView) v.findViewById(R.id.title)).setText(title);
        ((TextView) v.findViewById(R.id.secondry_text)).setText(secondaryText);
        ((ImageView) v.findViewById(R.id.img_right_icon)).setImageResource(rightIconId);

    }

}
