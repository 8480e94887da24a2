/*
 * Adds one dark section-header row to the end of a LinearLayout, using dashboard_list_item_dark
 * with its tv_title set. Inflating against lv without attaching keeps the row's layout params, and
 * addView then attaches it once.
 */
package com.cyvafen.fision.fragment.dashboard.listmanagers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvafen.fision.R;

public class DashBoardListHeaderManager {

    public DashBoardListHeaderManager(Context context, LinearLayout lv, String title) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);

        View rowWrapper = inflater.inflate(R.layout.dashboard_list_item_dark, lv, false);
        ((TextView)rowWrapper.findViewById(R.id.tv_title)).setText(title);
        lv.addView(rowWrapper);
    }
}
