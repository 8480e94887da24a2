/*
 * Shows a static information page. The toolbar title is set in onCreate, and the shared common
 * layout shows this page's image. The title and text views are found but not filled, and
 * onActivityCreated adds nothing beyond the base behaviour.
 */
package com.cyvafen.fision.fragment.dashboard.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.constant.Const;
import com.cyvafen.fision.fragment.BaseFragment;

/**
 * Dashboard UpgradeWithHBO details .
 */
public class UpgradeWithHBOFragment extends BaseFragment implements Const {

    /**
     * This is used for getting the identifier of this "UpgradeWithHBOFragment".
     */
    public final static String IDENTIFIER =
            "com.cyvafen.fision.fragment.dashboard.community.UpgradeWithHBOFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before the view exists, so the inherited toolbarTitleChangeListner must
        // already be set by then; the title string is fixed.
        toolbarTitleChangeListner.onTitleChange("Upgrade With HBO");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same common_layout as the other single-image pages; only the drawable set below
        // differs.
        View baseView = inflater.inflate(R.layout.common_layout, container, false);
        ImageView img = (ImageView) baseView.findViewById(R.id.common_img);
        img.setImageResource(R.drawable.upgrade_with_hbo);
        TextView title = (TextView) baseView.findViewById(R.id.common_title);
        TextView text = (TextView) baseView.findViewById(R.id.common_text);
        return baseView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

}
