/*
 * Shows a static information page. The toolbar title is set when the fragment is created, and the
 * shared common layout is filled with this page's image. The title and text views are looked up
 * but left as the layout defines them, and onActivityCreated adds nothing beyond the base
 * behaviour.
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
 * Dashboard Meet Account Manager details .
 */
public class MeetAccountManagerFragment extends BaseFragment implements Const {

    /**
     * This is used for getting the identifier of this "MeetAccountManagerFragment".
     */
    public final static String IDENTIFIER =
            "com.cyvafen.fision.fragment.dashboard.community.MeetAccountManagerFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs in onCreate, before any view exists, so the inherited
        // toolbarTitleChangeListner must already be set when the fragment is created.
        toolbarTitleChangeListner.onTitleChange("Meet Your Account Manager");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // common_layout is shared with other single-image pages; only the drawable set below is
        // specific to this one.
        View baseView = inflater.inflate(R.layout.common_layout, container, false);
        ImageView img = (ImageView) baseView.findViewById(R.id.common_img);
        img.setImageResource(R.drawable.meet_account_manager);
        TextView title = (TextView) baseView.findViewById(R.id.common_title);
        TextView text = (TextView) baseView.findViewById(R.id.common_text);
        return baseView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

}
