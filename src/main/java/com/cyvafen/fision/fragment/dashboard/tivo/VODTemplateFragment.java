/*
 * Shows one video-on-demand menu item through data binding and, when its play button is tapped,
 * opens a player screen chosen by the item's asset type. The item arrives as a serialized argument
 * read in onCreate and is bound to the layout in onCreateView. initViews then builds the ExoPlayer
 * pieces and wires the button to playVOD. EXO_PLAYER and EXO_PLAYER_LIVE items go to
 * FisionTVPlusPlayerActivity, YOUTUBE items go to YoutubePlayerActivity, and any other type shows
 * a toast. startPlayback builds an in-fragment ExoPlayer from the pieces made by initViews,
 * onPause pauses it, and stopPlayback stops and releases it.
 */
package com.cyvafen.fision.fragment.dashboard.tivo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.FisionTVPlusPlayerActivity;
import com.cyvafen.fision.activity.YoutubePlayerActivity;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.databinding.FragmentVodTemplateBinding;
import com.cyvafen.fision.interfaces.FullScreenListener;
import com.cyvafen.fision.response_models_v2.community.MenuPage;
import com.cyvafen.fision.response_models_v2.community.ThirdLevelMenu;
import com.cyvafen.fision.util.HotwireUtil;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link VODTemplateFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class VODTemplateFragment extends Fragment {
    public static final String TAG = "VODTemplateFragment";

    /**
     * The renderers factory, track selector and data source factory are built once in initViews
     * and later consumed by startPlayback to assemble the player.
     */
    DefaultRenderersFactory renderersFactory;
    DefaultTrackSelector defaultTrackSelector;
    DataSource.Factory dataSourceFactory;
    /**
     * Set in onAttach, which runs before onCreate and onCreateView, so initViews and the intent
     * builders can use it.
     */
    Context context;

    /**
     * Stays null until startPlayback builds a player, which is why pausePlayback and stopPlayback
     * check for null first.
     */
    SimpleExoPlayer exoPlayer = null;
    private static final String ARG_PARAM1 = "param1";

    /**
     * Stays null when the fragment has no arguments, in which case playVOD throws inside its try
     * block and shows nothing.
     */
    private ThirdLevelMenu thirdLevelMenu;

    /**
     * Only the one-argument constructor sets this; a fragment made through the no-argument
     * constructor, as Android does on re-creation, leaves it null.
     */
    FullScreenListener fullScreenListener;
    FragmentVodTemplateBinding fragmentVodTemplateBinding;

    @Override
    public void onPause() {
        pausePlayback();
        super.onPause();
        Log.e(TAG, "onPause: ");
    }

    private void pausePlayback() {
        try {
            // Only switches playWhenReady off when it is on, so an already paused player is left
            // untouched while it keeps its media and position.
            if (exoPlayer != null && exoPlayer.getPlayWhenReady())
                exoPlayer.setPlayWhenReady(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
    }

    public VODTemplateFragment() {
    }

    public VODTemplateFragment(FullScreenListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment VODTemplateFragment.
     */
    public static VODTemplateFragment newInstance(ThirdLevelMenu thirdLevelMenu,FullScreenListener fullScreenListener) {
        // The menu item goes into the arguments bundle so it survives re-creation, while the
        // listener is held only in a field.
        VODTemplateFragment fragment = new VODTemplateFragment(fullScreenListener);
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, thirdLevelMenu);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            thirdLevelMenu = (ThirdLevelMenu) getArguments().getSerializable(ARG_PARAM1);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        fragmentVodTemplateBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_vod_template, container, false);
        // The menu is bound before initViews so the layout shows the item's data before the click
        // handler exists.
        fragmentVodTemplateBinding.setMenu(thirdLevelMenu);
        initViews();
        return fragmentVodTemplateBinding.getRoot();
    }

    private void initViews() {
        try {
            // With extension renderers off, the player uses only ExoPlayer's built-in decoders.
            renderersFactory = new DefaultRenderersFactory(context)
                    .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);
            // The track selector gets default parameters built from the context.
            DefaultTrackSelector.ParametersBuilder parametersBuilder = new DefaultTrackSelector.ParametersBuilder(context);
            defaultTrackSelector = new DefaultTrackSelector(context);
            defaultTrackSelector.setParameters(parametersBuilder.build());
            // This cast requires the application class to be HotwireApplication, and the factory
            // is given a fresh bandwidth meter.
            dataSourceFactory = ((HotwireApplication) requireActivity().getApplication()).buildDataSourceFactory(new DefaultBandwidthMeter.Builder(context).build());
            // The listener is attached last, so if any earlier step throws, the play button is
            // left without a click handler.
            fragmentVodTemplateBinding.ivVodPlay.setOnClickListener(view -> {
                playVOD();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void launchYoutubeActivity(ThirdLevelMenu assetLink) {
        {
            try {
                Intent intent = new Intent(context, YoutubePlayerActivity.class);
                intent.putExtra("title", "");
                // Only the item's video URL is passed, as the videoId extra, and the title extra
                // is always empty.
                intent.putExtra("videoId", assetLink.getVideoUrl());
                startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void playVOD() {
        try {
            // TextUtils.isEmpty is true for both null and "", so either case shows the "No Stream
            // Available." toast.
            if (!TextUtils.isEmpty(thirdLevelMenu.getVideoUrl())) {
                MenuPage.VODAssetType type = thirdLevelMenu.getPlayerForVideoType();
                // Both ExoPlayer types share one screen; for example, an EXO_PLAYER_LIVE item is
                // launched with isLiveTV set to true and an EXO_PLAYER item with false.
                if (type == MenuPage.VODAssetType.EXO_PLAYER || type == MenuPage.VODAssetType.EXO_PLAYER_LIVE){
                    launchPlaybackScreen(thirdLevelMenu,type==MenuPage.VODAssetType.EXO_PLAYER_LIVE);
                } else if (type== MenuPage.VODAssetType.YOUTUBE) {
                    launchYoutubeActivity(thirdLevelMenu);
                } else
                    HotwireUtil.getInstance().showCustomToast(fragmentVodTemplateBinding.getRoot().getContext(), "No Streaming type is not supported", Toast.LENGTH_LONG);
            } else {
                HotwireUtil.getInstance().showCustomToast(fragmentVodTemplateBinding.getRoot().getContext(), "No Stream Available.", Toast.LENGTH_LONG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchPlaybackScreen(ThirdLevelMenu assetLink,boolean isLiveTV) {
        {
            try {
                Intent intent = new Intent(requireActivity(), FisionTVPlusPlayerActivity.class);
                intent.putExtra("EXTRA_THIRD_LEVEL_MENU",assetLink);
                // FLAG_ACTIVITY_NEW_TASK is added alongside the menu item and the live flag
                // extras.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("EXTRA_IS_LIVE_TV",isLiveTV);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void startPlayback() {

        try {

            HotwireUtil.getInstance().logs(TAG, " start playback " + thirdLevelMenu.getVideoUrl());

            // The media source factory wraps the data source factory from initViews, so this must
            // run after initViews has succeeded.
            DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);
            exoPlayer = new SimpleExoPlayer.Builder(context, renderersFactory)
                    .setTrackSelector(defaultTrackSelector)
                    .setMediaSourceFactory(mediaSourceFactory)
                    .build();
            // Attaching the player to the bound view makes the layout render its video output.
            fragmentVodTemplateBinding.exoPlayerView.setPlayer(exoPlayer);

            // The listener only logs errors and state changes, then defers to the interface's
            // default handling.
            exoPlayer.addListener(new Player.EventListener() {
                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    error.printStackTrace();
                    Player.EventListener.super.onPlayerError(error);
                }

                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    HotwireUtil.getInstance().logs(TAG, " onPlaybackStateChanged " + playbackState);
                    Player.EventListener.super.onPlaybackStateChanged(playbackState);
                }
            });
            // playWhenReady is set before prepare, so playback begins as soon as the media from
            // the parsed URL is buffered.
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(thirdLevelMenu.getVideoUrl())));
            exoPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void stopPlayback() {
        try {
            if (exoPlayer != null) {
                // stop halts playback, and release then frees the player's resources.
                exoPlayer.stop();
                exoPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
