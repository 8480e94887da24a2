/*
 * Inflates dvr_space_layout with no parent, so its root layout_ attributes are not applied, and
 * appends it to the given LinearLayout; nothing is kept afterwards.
 */
package com.cyvafen.fision.fragment.dashboard.listmanagers;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cyvafen.fision.R;

public class DVRSpaceManager {

    public DVRSpaceManager(Context context, LinearLayout lv){

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);


        lv.addView(inflater.inflate(R.layout.dvr_space_layout,null));

    }

}
