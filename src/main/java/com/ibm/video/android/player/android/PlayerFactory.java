package com.ibm.video.android.player.android;

import androidx.fragment.app.FragmentActivity;

import com.ibm.video.android.player.SdkConstants;
import com.ibm.video.android.player.android.internal.player.PlayerFactoryBase;
import com.ibm.video.android.player.api.ModuleAwarePlayer;

import quince.Verify;

/**
 * Creates player objects based on the native UI objects and the provided
 * connection data.
 */
public final class PlayerFactory extends PlayerFactoryBase {

    /**
     * The SDK key is checked for null here, before the base class sees it, so a missing key fails
     * at construction with a clear message.
     */
    public PlayerFactory(String pPlayerSdkKey, FragmentActivity activity) {
        // PRODUCT_ID from SdkConstants is passed through as the product identifier for every
        // player made by this factory.
        super(Verify.verifyNotNull(pPlayerSdkKey, "PlayerSdkKey must not be null!"),
            SdkConstants.PRODUCT_ID,
            activity);
    }

    /**
     * Creates a Player using the provided identifier.
     * @param pPlayerId Unique identifier for the player.
     * @return New player object.
     */
    public ModuleAwarePlayer createPlayer(String pPlayerId) {
        // Fails fast on a null ID rather than handing it on to the base factory.
        Verify.verifyNotNull(pPlayerId, "Player ID must not be null!");

        // The second argument is passed as null; only the player ID comes from the caller.
        return super.createPlayer(pPlayerId, null);
    }
}
