/*
 * Shows a fixed notice in the login theme; its OK button only finishes the activity, returning to
 * whatever started it.
 */
package com.cyvafen.fision.activity;

import android.os.Bundle;

import com.cyvafen.fision.R;

/**
 * Shown by the login screen when the sign-in succeeds but the account carries no residential
 * property (site, customer or property data, or the division code, missing): this app serves
 * residents of the provider's properties only. Nothing is saved; OK goes back to the login screen.
 */
public class ResidentialActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the theme applies to the window.
        setTheme(R.style.Theme_Login);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_residential);
        findViewById(R.id.btn_ok).setOnClickListener(v -> finish());
    }
}
