/*
 * A pager page for one third-level menu item: it binds the item to its layout and starts playback
 * through another screen when the play icon is tapped. The menu item comes in through the fragment
 * arguments and the full-screen listener through the constructor. initViews prepares ExoPlayer
 * parts (renderers, track selector and a data source factory from the application), which
 * startPlayback uses to build a player inside the page's own player view. onPause pauses that
 * player, and stopPlayback stops and releases it.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.cyvafen.fision.databinding.FragmentLtvTemplateBinding;
import com.cyvafen.fision.interfaces.FullScreenListener;
import com.cyvafen.fision.response_models_v2.community.MenuPage;
import com.cyvafen.fision.response_models_v2.community.ThirdLevelMenu;
import com.cyvafen.fision.util.HotwireUtil;

public class LTVTemplateFragment extends Fragment {
    /**
     * Argument key under which newInstance stores the serialized menu item.
     */
    private static final String ARG_PARAM1 = "param1";
    public static final String TAG = LTVTemplateFragment.class.getSimpleName();
    Context context;
    private ThirdLevelMenu thirdLevelMenu;
    FragmentLtvTemplateBinding fragmentLtvTemplateBinding;
    DefaultRenderersFactory renderersFactory;
    /**
     * Stays null until startPlayback builds a player; pausePlayback and stopPlayback check for
     * null first.
     */
    SimpleExoPlayer exoPlayer = null;
    DefaultTrackSelector defaultTrackSelector;
    DataSource.Factory dataSourceFactory;
    /**
     * Only the one-argument constructor sets this. A fragment created through the no-argument
     * constructor has a null listener.
     */
    FullScreenListener fullScreenListener;
    public LTVTemplateFragment() {
    }
    public LTVTemplateFragment(FullScreenListener fullScreenListener) {
        this.fullScreenListener=fullScreenListener;
    }
    @Override
    public void onPause() {
        // Pauses before calling super so the player stops while the page is leaving view.
        pausePlayback();
        super.onPause();
        Log.e(TAG, "onPause: " );
    }
    private void pausePlayback(){
        try{
            // Only clears playWhenReady, so the player keeps its media and position and can
            // resume.
            if (exoPlayer != null && exoPlayer.getPlayWhenReady()) {
                exoPlayer.setPlayWhenReady(false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: " );
    }

    public static LTVTemplateFragment newInstance(ThirdLevelMenu param1,FullScreenListener fullScreenListener) {
        LTVTemplateFragment fragment = new LTVTemplateFragment(fullScreenListener);
        Bundle args = new Bundle();
        // Stored in the arguments so onCreate can read the item back, including after the fragment
        // is recreated.
        args.putSerializable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments thirdLevelMenu stays null, and playVOD then throws inside its own try
        // block.
        if (getArguments() != null) {
            thirdLevelMenu = (ThirdLevelMenu) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentLtvTemplateBinding = DataBindingUtil.inflate(inflater,R.layout.fragment_ltv_template,container,false);
        fragmentLtvTemplateBinding.setMenu(thirdLevelMenu);
        initViews();
        return fragmentLtvTemplateBinding.getRoot();
    }
    private void initViews() {
        try{
            // context is set in onAttach, which runs before onCreateView. Extension renderers are
            // off, so only the built-in ExoPlayer renderers are used.
            renderersFactory = new DefaultRenderersFactory(context).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);
            DefaultTrackSelector.ParametersBuilder parametersBuilder = new DefaultTrackSelector.ParametersBuilder(context);
            defaultTrackSelector = new DefaultTrackSelector(context);
            defaultTrackSelector.setParameters(parametersBuilder.build());
            // The application is cast to HotwireApplication to get a data source factory, which is
            // given a new bandwidth meter.
            dataSourceFactory = (((HotwireApplication) requireActivity().getApplication())).buildDataSourceFactory(new DefaultBandwidthMeter.Builder(context).build());
            // The play icon goes through playVOD, which opens another screen rather than this
            // page's player view.
            fragmentLtvTemplateBinding.ivVodPlay.setOnClickListener(view->{
                playVOD();
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context=context;
    }

    private void launchYoutubeActivity(ThirdLevelMenu thirdLevelMenu){
        try {
            Intent intent = new Intent(context, YoutubePlayerActivity.class);
            // The title is empty, and the menu's video URL is passed as the video id.
            intent.putExtra("title", "");
            intent.putExtra("videoId", thirdLevelMenu.getVideoUrl());
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void launchPlaybackScreen(ThirdLevelMenu thirdLevelMenu,boolean isLiveTV){
        try {
            Intent intent = new Intent(requireActivity(), FisionTVPlusPlayerActivity.class);
            // FLAG_ACTIVITY_NEW_TASK starts the player in a new task if none exists for it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("EXTRA_THIRD_LEVEL_MENU", thirdLevelMenu);
            // Tells the player screen whether the stream is live.
            intent.putExtra("EXTRA_IS_LIVE_TV",isLiveTV);
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void playVOD(){
        try{
            // A null or empty URL shows the "No Stream Available." toast instead.
            if (!TextUtils.isEmpty(thirdLevelMenu.getVideoUrl())) {
                MenuPage.VODAssetType vodAssetLink = thirdLevelMenu.getPlayerForVideoType();
                // EXO_PLAYER_LIVE opens the player screen with isLiveTV true, EXO_PLAYER opens it
                // with false, YOUTUBE opens YoutubePlayerActivity, and any other type shows an
                // unsupported-type toast.
                if (vodAssetLink == MenuPage.VODAssetType.EXO_PLAYER ||
                        vodAssetLink == MenuPage.VODAssetType.EXO_PLAYER_LIVE) {
                    launchPlaybackScreen(thirdLevelMenu,vodAssetLink==MenuPage.VODAssetType.EXO_PLAYER_LIVE);
                } else if (vodAssetLink == MenuPage.VODAssetType.YOUTUBE) {
                    launchYoutubeActivity(thirdLevelMenu);
                } else {
                    HotwireUtil.getInstance().showCustomToast(fragmentLtvTemplateBinding.getRoot().getContext(), "No Streaming type is not supported", Toast.LENGTH_LONG);
                }
            } else {
                HotwireUtil.getInstance().showCustomToast(fragmentLtvTemplateBinding.getRoot().getContext(), "No Stream Available.", Toast.LENGTH_LONG);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void startPlayback() {
        try {
            HotwireUtil.getInstance().logs(TAG, " start playback " + thirdLevelMenu.getVideoUrl());
            DefaultMediaSourceFactory factory = new DefaultMediaSourceFactory(dataSourceFactory);
            // Builds a new player each call from the renderers, track selector and data source
            // factory that initViews prepared.
            exoPlayer = new SimpleExoPlayer.Builder(context,renderersFactory)
                    .setTrackSelector(defaultTrackSelector)
                    .setMediaSourceFactory(factory)
                    .build();
            fragmentLtvTemplateBinding.exoPlayerView.setPlayer(exoPlayer);
            exoPlayer.addListener(new Player.EventListener(){
                @Override
                public void onPlaybackStateChanged(int state) {
                    HotwireUtil.getInstance().logs(TAG, " onPlaybackStateChanged " + state);
                    Player.EventListener.super.onPlaybackStateChanged(state);
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    error.printStackTrace();
                    Player.EventListener.super.onPlayerError(error);
                }
            });
            // playWhenReady is set before prepare so playback begins as soon as enough media is
            // buffered.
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
        try{
            if (exoPlayer!=null){
                // Stops the player and then releases its resources. The field still refers to the
                // released player afterwards.
                exoPlayer.stop();
                exoPlayer.release();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
