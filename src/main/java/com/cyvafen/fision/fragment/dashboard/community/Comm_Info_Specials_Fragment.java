/*
 * Shows a fixed specials image in the shared single-image layout and sets a fixed toolbar title
 * when the fragment is created.
 */
package com.cyvafen.fision.fragment.dashboard.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.constant.Const;
import com.cyvafen.fision.fragment.BaseFragment;

public class Comm_Info_Specials_Fragment extends BaseFragment implements Const{


    public static final String IDENTIFIER = Comm_Info_Lunch_Fragment.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is pushed through the listener inherited from BaseFragment during creation,
        // before the view exists.
        toolbarTitleChangeListner.onTitleChange("Reel Fish & Chips");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.comminfopagerimges_layout, container, false);
        ImageView imageView = view.findViewById(R.id.main_img);

        // The drawable is fixed, so this fragment takes no arguments.
        imageView.setImageResource(R.drawable.special_image);


        return view;
    }
}
