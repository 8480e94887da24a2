/*
 * A fragment with no view that holds player instances keyed by player id, and that is retained so
 * the same object and its map persist while the activity is recreated. It builds shared values
 * once: the rsid/rpin manager, a user agent, an app bundle string and a UMS client factory. It
 * passes these to each PersistedPlayerInstance that initPlayer creates. Callers reach an instance
 * by its id, and lookups through choreographer or getPersistedPlayerInstance fail for an id that
 * was never initialised. When the activity stops without a configuration change, every instance is
 * disconnected; onDestroy detaches and destroys each instance and then empties the map.
 */
package com.ibm.video.android.player.android.internal.player;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ibm.video.android.content.ContentDescriptor;
import com.ibm.video.android.player.android.SignatureUtil;
import com.ibm.video.android.player.android.internal.util.UserAgentAndroid;
import com.ibm.video.android.player.internal.MediaPlayerModuleBase;
import com.ibm.video.android.player.internal.PlayerChoreographer;
import com.ibm.video.android.player.internal.SimpleUmsClientFactory;
import com.ibm.video.android.ums.UmsClientFactory;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import org.joda.time.Duration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quince.Verify;

public class PlayerFragment extends Fragment {

    private static final Logger logger = LoggerFactory.getLogger(PlayerFragment.class);

    @Nullable
    private String userAgent;
    @Nullable
    private String appBundle;
    @Nullable
    private RsidRpinManagerAndroid rsidRpinManager;
    @Nullable
    private UmsClientFactory umsClientFactory;

    /**
     * Player id to instance; because the fragment is retained, entries outlive activity recreation
     * until destroy or onDestroy removes them.
     */
    private final Map<String, PersistedPlayerInstance> playerInstanceMap;

    public PlayerFragment() {
        super();
        playerInstanceMap = new HashMap<>();
    }

    /**
     * Joins package name and signing key hash as "package:hash", e.g. "com.example.app:abc".
     * Locale.US keeps the format independent of the device locale, and both checked exceptions
     * surface as IllegalStateException.
     */
    private String createAppBundle(Context context) {
        String appBundle;
        try {
            String packageName = context.getPackageName();
            String hashKey = SignatureUtil.keyHashFromContext(context);
            appBundle = String.format(Locale.US, "%s:%s", packageName, hashKey);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("PackageName not found!");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("Algorithm not found", e);
        }
        return appBundle;
    }

    /**
     * Detach runs before destroy; the map entry is left in place, so callers either remove it
     * (destroy) or clear the map afterwards (onDestroy).
     */
    private void destroyPlayerInstance(String playerId) {
        PersistedPlayerInstance instance = playerInstanceMap.get(playerId);
        instance.detach();
        instance.destroy();
    }

    /**
     * Each value is built only while null, so calls from both onCreate and initPlayer create it
     * once. umsClientFactory must follow userAgent because it is constructed from it, and
     * getRsidForSession runs once, when the manager is first made.
     */
    private void initValuesIfNeeded(Context context) {
        if (rsidRpinManager == null) {
            rsidRpinManager = new RsidRpinManagerAndroid(context);
            rsidRpinManager.getRsidForSession();
        }
        if (userAgent == null) {
            userAgent = UserAgentAndroid.build(context);
        }
        if (appBundle == null) {
            appBundle = createAppBundle(context);
        }
        if (umsClientFactory == null) {
            umsClientFactory = new SimpleUmsClientFactory(userAgent);
        }
    }

    /**
     * True when the stop is not part of a configuration change such as rotation.
     */
    private boolean isGoingBackground() {
        return !getActivity().isChangingConfigurations();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // No view is created; the fragment exists only to hold player state.
        return null;
    }

    PlayerChoreographer choreographer(String playerId) {
        // Throws via verifyNotNull when the id has not been initialised.
        PersistedPlayerInstance instance = Verify.verifyNotNull(playerInstanceMap.get(playerId),
                "No such player instance.");
        return instance.choreographer;
    }

    /**
     * Removing the entry after destroying makes isInitialized return false for this id afterwards.
     */
    void destroy(String playerId) {
        destroyPlayerInstance(playerId);
        playerInstanceMap.remove(playerId);
    }

    void detach(String playerId) {
        playerInstanceMap.get(playerId).detach();
    }

    PersistedPlayerInstance getPersistedPlayerInstance(String playerId) {
        return Verify.verifyNotNull(playerInstanceMap.get(playerId), "No such player instance.");
    }

    void initPlayer(String playerId,
                    Context context,
                    int channelId,
                    String location,
                    ContentDescriptor contentDescriptor,
                    @Nullable Duration startWith,
                    MediaPlayerModuleBase<ViewGroup> playerModule,
                    @Nullable String customUmsHost) {
        initValuesIfNeeded(context);

        // Initialising an id a second time destroys the previous instance before put replaces its
        // entry.
        PersistedPlayerInstance instance = playerInstanceMap.get(playerId);
        if (instance != null) {
            logger.info("Player was already initialised, destroying and reinitialising.");
            instance.destroy();
        }

        // Every instance shares appBundle, the stored rpin and the client factory, and each gets
        // the value returned by getRsidForMediaChange at creation time.
        PersistedPlayerInstance tmpInstance = new PersistedPlayerInstance(
                contentDescriptor, startWith, channelId, location, appBundle,
                rsidRpinManager.getRpin(), rsidRpinManager.getRsidForMediaChange(), umsClientFactory,
                playerModule, customUmsHost);
        playerInstanceMap.put(playerId, tmpInstance);
    }

    boolean isInitialized(String playerId) {
        return playerInstanceMap.containsKey(playerId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Keeps this fragment object, and with it playerInstanceMap, across activity recreation.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        // The application context is passed, so the shared values are built from a context that
        // outlives the activity.
        initValuesIfNeeded(getActivity().getApplicationContext());
    }

    @Override
    public void onDestroy() {
        // Entries are only removed after the loop, by clear, so iterating the key set while
        // destroying does not modify the map.
        for (String playerId : playerInstanceMap.keySet()) {
            destroyPlayerInstance(playerId);
        }
        playerInstanceMap.clear();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // During a configuration change the connections stay up; only a real stop disconnects each
        // instance.
        if (isGoingBackground()) {
            for (PersistedPlayerInstance instance : playerInstanceMap.values()) {
                instance.disconnect();
            }
        }
        super.onStop();
    }

}
