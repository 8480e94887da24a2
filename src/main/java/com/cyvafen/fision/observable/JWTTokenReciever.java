/*
 * On any broadcast, refreshes the JWT through HotwireNetworkRequest using the preference store
 * given at construction; the intent's contents are ignored.
 */
package com.cyvafen.fision.observable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.util.HotwireSharedPreference;

public class JWTTokenReciever extends BroadcastReceiver {

    private final HotwireSharedPreference sharedPreference;

    /**
     * With no no-argument constructor, this receiver must be registered in code with an instance
     * rather than created by the system from the manifest.
     */
    public JWTTokenReciever(HotwireSharedPreference sharedPreference)
    {
       this.sharedPreference=sharedPreference;

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        HotwireNetworkRequest.refreshTokenJWT(sharedPreference, context);

    }
}
