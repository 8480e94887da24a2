/*
 * Creates PlayerAndroid instances that share one headless PlayerFragment attached to the given
 * activity under a fixed tag. The fragment is found or added on the first createPlayer call and
 * then cached, so every player from this factory uses the same fragment and is told apart only by
 * its player id.
 */
package com.ibm.video.android.player.android.internal.player;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ibm.video.android.player.internal.PrivatePlayer;

import javax.annotation.Nullable;

import quince.Verify;

public abstract class PlayerFactoryBase {

    /**
     * The fixed tag lets a later lookup find a fragment added earlier instead of adding a second
     * one.
     */
    private static final String PLAYER_FRAGMENT_TAG = "IBM-PlayerFragment-Tag";
    private final String playerSdkKey;
    private final int appId;
    private final FragmentActivity activity;
    @Nullable
    private PlayerFragment playerFragment;

    protected PlayerFactoryBase(final String playerSdkKey,
                                final int appId,
                                final FragmentActivity activity) {
        this.playerSdkKey = playerSdkKey;
        this.appId = appId;
        this.activity = Verify.verifyNotNull(activity, "Activity must not be null!");
    }

    private static PlayerFragment getOrCreatePlayerFragment(final FragmentManager fragmentManager) {
        PlayerFragment playerFragment = (PlayerFragment) fragmentManager.findFragmentByTag(
                PLAYER_FRAGMENT_TAG);
        if (playerFragment == null) {
            playerFragment = new PlayerFragment();
            // commit is asynchronous, so the fragment is returned before the manager has added it;
            // a tag lookup before the transaction runs would miss it, and the cached field covers
            // that within this factory.
            fragmentManager
                    .beginTransaction()
                    .add(playerFragment, PLAYER_FRAGMENT_TAG)
                    .commit();
        }
        return playerFragment;
    }

    protected PrivatePlayer createPlayer(final String playerId, @Nullable final String customUmsHost) {
        if (playerFragment == null) {
            final FragmentManager fragmentManager = activity.getSupportFragmentManager();
            playerFragment = getOrCreatePlayerFragment(fragmentManager);
        }

        // Each call returns a new PlayerAndroid, even for a player id used before; the players
        // share state only through the fragment.
        return new PlayerAndroid(activity, playerFragment, playerId, appId, playerSdkKey, customUmsHost);
    }
}
