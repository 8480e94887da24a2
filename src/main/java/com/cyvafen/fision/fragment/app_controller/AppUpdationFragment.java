/*
 * A fragment whose only job is to inflate the app-update layout, without attaching it to the
 * container.
 */
package com.cyvafen.fision.fragment.app_controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;

/**
 * Adds nothing beyond BaseFragment except the layout it inflates.
 */
public class AppUpdationFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_app_updation, container, false);
    }
}
