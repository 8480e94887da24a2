/*
 * Shows a RecyclerView of community menu pages, picking one of six row layouts from each page's
 * template id and player type and binding the page into it with data binding. VOD and live rows
 * share one IBM video player owned by the adapter. A row that starts playback writes its position
 * to playbackIndex and fires PLAYBACK_INDEX_CHANGED; each bound VOD or live holder at another
 * position resets its UI if it was playing, and the starting row tears down the shared player
 * before loading its own content inline. YouTube and ExoPlayer pages instead open separate player
 * activities. Touches on the list can arm a standby timer that asks whether the viewer is still
 * watching and closes that question by itself after a delay.
 */
package com.cyvafen.fision.adapter.community;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.FisionTVPlusPlayerActivity;
import com.cyvafen.fision.activity.PlayerActivity;
import com.cyvafen.fision.activity.YoutubePlayerActivity;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.databinding.ThirdLevelPagesHeaderContextItemLayoutBinding;
import com.cyvafen.fision.databinding.ThirdLevelPagesImageHeaderContextItemLayoutBinding;
import com.cyvafen.fision.databinding.ThirdLevelPagesItemLayoutBinding;
import com.cyvafen.fision.databinding.ThirdLevelPagesLiveItemLayoutBinding;
import com.cyvafen.fision.databinding.ThirdLevelPagesSingleImageItemLayoutBinding;
import com.cyvafen.fision.databinding.ThirdLevelPagesVodItemLayoutBinding;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.FullScreenListener;
import com.cyvafen.fision.response_models_v2.community.MenuPage;
import com.cyvafen.fision.util.HotwireUtil;
import com.ibm.video.android.content.ContentDescriptor;
import com.ibm.video.android.content.ContentType;
import com.ibm.video.android.player.android.PlayerFactory;
import com.ibm.video.android.player.api.BufferingListener;
import com.ibm.video.android.player.api.ErrorListener;
import com.ibm.video.android.player.api.Player;
import com.ibm.video.android.player.api.PlayerListener;
import com.ibm.video.android.player.api.ProgressListener;

import java.util.ArrayList;

/**
 * Keeps the page list, the shared IBM player and the timers in adapter fields. The VOD and live
 * holders are inner classes, so they read and change these directly; the other holders are static
 * and only bind a page.
 */
public class ThirdLevelPagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Package-visible so the YouTube initialization listeners in this package log under the same
     * tag.
     */
    static final String TAG ="ThirdLevelPagesAdapter";
    /**
     * Set by toggleFullscreen and cleared by the back button in the player view of either playback
     * row; toggleFullscreen reads it to decide whether to enter or leave full screen.
     */
    boolean isFullScreen =false;
    /**
     * One IBM player serves every row. Each row's stopPlayback detaches it and destroys its
     * instance before a new row loads content, so only one row can show it at a time.
     */
    public Player player;
    // Property id notified on playbackIndex so other holders stop their playback
    public static final int PLAYBACK_INDEX_CHANGED=122;
    /**
     * Optional; every call through it checks for null first.
     */
    FullScreenListener fullScreenListener;
    public PlayerFactory playerFactory;
    /**
     * Stopped in the adapter's stopPlayback and stopped and released in each holder's
     * stopPlayback, always behind a null check.
     */
    SimpleExoPlayer exoPlayer;
    DefaultRenderersFactory renderersFactory;
    DefaultTrackSelector defaultTrackSelector;
    DataSource.Factory mediaSourceFactory;
    FragmentActivity fragmentActivity;
    /**
     * The most recent dialog from showPopup, kept so the auto-dismiss task can close it; each
     * popup overwrites it.
     */
    Dialog standbyDialog;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the adapter.
     * stopStandbyTimer clears everything queued on it, so it should carry only standby tasks.
     */
    Handler standByHandler = new Handler();
    /**
     * Kept separate from the standby handler so that clearing one timer leaves the other in place.
     */
    Handler dismissHandler = new Handler();
    /**
     * Positions, view types and the item count all index this list.
     */
    ArrayList<MenuPage> menuPages = new ArrayList<>();
    /**
     * Stores the caller's list itself, not a copy, and does not notify the RecyclerView, so a
     * refresh has to be triggered separately for the rows to change.
     */
    public void setMenuPages(ArrayList<MenuPage> menuPages) {
        this.menuPages = menuPages;
    }

    /**
     * Null until onAttachedToRecyclerView runs. startPlayback uses it to install the standby touch
     * listener, and a null here only throws inside a caught block.
     */
    RecyclerView recyclerView;
    /**
     * Position of the row that last started playback, or -1 before any has. Each bound VOD or live
     * holder compares its current position to it when PLAYBACK_INDEX_CHANGED fires.
     */
    public ObservableInt playbackIndex = new ObservableInt(-1);
    Observable.OnPropertyChangedCallback onPropertyChangedCallback;
    /**
     * Creates the shared IBM player up front under this adapter's tag, so every row uses the same
     * instance. It also prepares ExoPlayer renderers with extension renderers off, a track
     * selector with default parameters, and a data source factory from the application. The cast
     * requires the activity's application to be a HotwireApplication; any other type throws
     * ClassCastException here.
     */
    public ThirdLevelPagesAdapter(FragmentActivity activity){
        playerFactory = new PlayerFactory("YOUR_IBM_VIDEO_SDK_KEY", activity);
        player = playerFactory.createPlayer(TAG);
        fragmentActivity = activity;
        renderersFactory = new DefaultRenderersFactory(fragmentActivity).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);
        DefaultTrackSelector.ParametersBuilder parametersBuilder = new DefaultTrackSelector.ParametersBuilder(fragmentActivity);
        defaultTrackSelector = new DefaultTrackSelector(fragmentActivity);
        defaultTrackSelector.setParameters(parametersBuilder.build());
        mediaSourceFactory =  ((HotwireApplication)fragmentActivity.getApplication()).buildDataSourceFactory(new DefaultBandwidthMeter());
    }

    public void setFullScreenListener(FullScreenListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType==1){
            ThirdLevelPagesVodItemLayoutBinding thirdLevelPagesVodItemLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.third_level_pages_vod_item_layout,
                    parent, false);
            return new VODViewHolder(thirdLevelPagesVodItemLayoutBinding);
        }else if(viewType==2){
            ThirdLevelPagesHeaderContextItemLayoutBinding thirdLevelPagesHeaderContextItemLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.third_level_pages_header_context_item_layout,
                    parent, false);
            return new HeaderContextViewHolder(thirdLevelPagesHeaderContextItemLayoutBinding);
        }else if(viewType==4){
            ThirdLevelPagesImageHeaderContextItemLayoutBinding thirdLevelPagesImageHeaderContextItemLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.third_level_pages_image_header_context_item_layout,
                    parent, false);
            return new ImageHeaderContextViewHolder(thirdLevelPagesImageHeaderContextItemLayoutBinding);
        }else if(viewType==3){
            ThirdLevelPagesSingleImageItemLayoutBinding thirdLevelPagesSingleImageItemLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.third_level_pages_single_image_item_layout,
                    parent, false);
            return new SingleImageViewHolder(thirdLevelPagesSingleImageItemLayoutBinding);
        }else if(viewType==5){
            ThirdLevelPagesLiveItemLayoutBinding thirdLevelPagesLiveItemLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.third_level_pages_live_item_layout,
                    parent, false);
            return new LiveViewHolder(thirdLevelPagesLiveItemLayoutBinding);
        }else {
            ThirdLevelPagesItemLayoutBinding thirdLevelPagesItemLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.third_level_pages_item_layout,
                    parent, false);
            return new PagesViewHolder(thirdLevelPagesItemLayoutBinding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof PagesViewHolder){
            ((PagesViewHolder)holder).bind(menuPages.get(holder.getAbsoluteAdapterPosition()));
        }else if(holder instanceof VODViewHolder){
            ((VODViewHolder)holder).bind(menuPages.get(holder.getAbsoluteAdapterPosition()));
            ((VODViewHolder)holder).thirdLevelPagesVodItemLayoutBinding.setIndex(holder.getAbsoluteAdapterPosition());
            // The null check registers one callback per holder, not per bind, so a recycled holder
            // that is bound again does not stack callbacks. The callback captures the holder and
            // reads its position when the event arrives, so it stays correct after the holder
            // moves to another row.
            if (((VODViewHolder)holder).indexCallback == null) playbackIndex.addOnPropertyChangedCallback(((VODViewHolder)holder).indexCallback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    // ObservableInt.set notifies with property id 0, and only when the value
                    // changes. Filtering on PLAYBACK_INDEX_CHANGED ignores that notification and
                    // reacts only to the explicit notify in startPlayback, which also fires when
                    // the same row is started again.
                    if (propertyId == PLAYBACK_INDEX_CHANGED) {
                        try {
                            Log.e(TAG, "onPropertyChanged: "+playbackIndex.get());
                            // Example: pressing play on row 3 sets the index to 3; the holder at
                            // row 7 resets its UI, while the holder at row 3 keeps its own.
                            if(holder.getAbsoluteAdapterPosition()!=playbackIndex.get()) ((VODViewHolder)holder).disablePlayback();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            });
        }else if(holder instanceof LiveViewHolder){
            ((LiveViewHolder)holder).bind(menuPages.get(holder.getAbsoluteAdapterPosition()));
            ((LiveViewHolder)holder).thirdLevelPagesLiveItemLayoutBinding.setIndex(holder.getAbsoluteAdapterPosition());
            // Registered the same way as for VOD rows and on the same observable, so starting a
            // live row resets VOD rows and the reverse.
            if (((LiveViewHolder)holder).indexCallback == null) playbackIndex.addOnPropertyChangedCallback(((LiveViewHolder)holder).indexCallback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (propertyId == PLAYBACK_INDEX_CHANGED) {
                        try {
                            Log.e(TAG, "onPropertyChanged: "+playbackIndex.get());
                            if(holder.getAbsoluteAdapterPosition()!=playbackIndex.get()) ((LiveViewHolder)holder).disablePlayback();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            });
        }else if(holder instanceof HeaderContextViewHolder){
            ((HeaderContextViewHolder)holder).bind(menuPages.get(holder.getAbsoluteAdapterPosition()));
        }else if(holder instanceof ImageHeaderContextViewHolder){
            ((ImageHeaderContextViewHolder)holder).bind(menuPages.get(holder.getAbsoluteAdapterPosition()));
        }else if(holder instanceof SingleImageViewHolder){
            ((SingleImageViewHolder)holder).bind(menuPages.get(holder.getAbsoluteAdapterPosition()));
        }
    }
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        try {
            if(holder instanceof  VODViewHolder){
                ((VODViewHolder) holder).disablePlayback();
                ((VODViewHolder) holder).stopPlayback();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onViewRecycled(holder);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so startPlayback can set a touch listener on the list.
        this.recyclerView =recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        if(menuPages.get(position).getTemplateId().equals("TMP_LINK_TO_VOD_ASSET")&&menuPages.get(position).getPlayerForVideoType()==MenuPage.VODAssetType.EXO_PLAYER_LIVE){
            return 5;
        }else if(menuPages.get(position).getTemplateId().equals("TMP_LINK_TO_VOD_ASSET")){
            return 1;
        }else if(menuPages.get(position).getTemplateId().equals("TMP_HTXT_CTXT")){
            return 2;
        }else if(menuPages.get(position).getTemplateId().equals("HotelImg_HTxt_BTxt")){
            return 4;
        }else if(menuPages.get(position).getTemplateId().equals("TMP_SNGL_IMG")){
            return 3;
        }else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        return menuPages.size();
    }

    /**
     * Only stops the adapter's ExoPlayer; it does not release it or touch the IBM player. Inside
     * the VOD and live holders, unqualified stopPlayback calls reach the holder's own method, not
     * this one.
     */
    public void stopPlayback() {
        try {
            if(exoPlayer!=null){
                exoPlayer.stop();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fallback row for any template without its own layout; it only binds the page.
     */
    static class PagesViewHolder extends RecyclerView.ViewHolder{
        ThirdLevelPagesItemLayoutBinding thirdLevelPagesItemLayoutBinding;
        public PagesViewHolder(ThirdLevelPagesItemLayoutBinding thirdLevelPagesItemLayoutBinding) {
            super(thirdLevelPagesItemLayoutBinding.getRoot());
            this.thirdLevelPagesItemLayoutBinding =thirdLevelPagesItemLayoutBinding;
        }
        public void bind(MenuPage menuPage){
            thirdLevelPagesItemLayoutBinding.setMenuPage(menuPage);
        }
    }
    /**
     * Inner, not static, because it reads and changes adapter state: the shared player,
     * playbackIndex, the timers, the full-screen flag and the activity.
     */
    class VODViewHolder extends RecyclerView.ViewHolder{
        ThirdLevelPagesVodItemLayoutBinding thirdLevelPagesVodItemLayoutBinding;
        /**
         * Bound into the layout. It is set true when the IBM player starts in this row or the
         * full-screen back button is pressed, and false by stopPlayback; disablePlayback does
         * nothing while it is false.
         */
        ObservableBoolean isPlaying = new ObservableBoolean(false);
        /**
         * Non-null once onBindViewHolder has registered this holder's playbackIndex callback,
         * which blocks a second registration.
         */
        Observable.OnPropertyChangedCallback indexCallback;
        /**
         * The row height is 0.5625 of the width HotwireUtil.getWidth returns, a 16:9 box: a width
         * of 1080 gives 607.5, cast down to 607. If the player view has no ic_back view,
         * findViewById returns null and the listener call throws, but the height is already set
         * and the exception is caught.
         */
        public VODViewHolder(ThirdLevelPagesVodItemLayoutBinding thirdLevelPagesVodItemLayoutBinding) {
            super(thirdLevelPagesVodItemLayoutBinding.getRoot());
            this.thirdLevelPagesVodItemLayoutBinding =thirdLevelPagesVodItemLayoutBinding;
            thirdLevelPagesVodItemLayoutBinding.setIsPlaying(isPlaying);
            // Reads the page from the binding at click time, so a recycled holder plays the page
            // it is showing now, not the one it was built for.
            thirdLevelPagesVodItemLayoutBinding.ivVodPlay.setOnClickListener(v->{
                startPlayback(thirdLevelPagesVodItemLayoutBinding.getMenuPage());
            });
            try {
                this.thirdLevelPagesVodItemLayoutBinding.getRoot().getLayoutParams().height = (int) (HotwireUtil.getWidth() * .5625);
                // The back button inside the player view leaves full screen. It brings back the
                // inline controls, hides the player's own controller, clears the full-screen flag,
                // tells the listener and requests portrait.
                thirdLevelPagesVodItemLayoutBinding.exoPlayerView.findViewById(R.id.ic_back).setOnClickListener(v -> {
                    try {
                        thirdLevelPagesVodItemLayoutBinding.fullscreenControls.setVisibility(View.VISIBLE);
                        thirdLevelPagesVodItemLayoutBinding.exoPlayerView.setUseController(false);
                        isPlaying.set(true);
                        isFullScreen=false;
                        if (fullScreenListener!=null){
                            fullScreenListener.exitFullScreen();
                        }
                        fragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        private MediaItem createMediaItem(Uri uri) {
            return new MediaItem.Builder().setUri(uri).build();
        }

        /**
         * Order matters. Publishing the index first makes every other bound row reset its UI, and
         * stopPlayback then detaches and destroys the shared IBM player so the isInitialized check
         * below lets this row load new content. Both happen before the URL is checked, so an empty
         * URL still stops whatever was playing before the toast. The page's player type then
         * chooses between inline IBM playback and launching another activity.
         */
        private void startPlayback(MenuPage menuPage) {
            try {
                String videoUrl = menuPage.getVideoUrl();
                // The index comes from the binding, set in onBindViewHolder, not from the adapter
                // position at click time.
                playbackIndex.set(thirdLevelPagesVodItemLayoutBinding.getIndex());
                playbackIndex.notifyPropertyChanged(PLAYBACK_INDEX_CHANGED);
                stopPlayback();
                if (!TextUtils.isEmpty(videoUrl)) {
                    try {
                        // Replaces any touch listener on the list, including one set by another
                        // row. Returning false leaves the touch to the list, so scrolling still
                        // works. It arms the standby timer only on tablets and only for
                        // EXO_PLAYER_LIVE pages.
                        recyclerView.setOnTouchListener((view, motionEvent) -> {
                            try {
                                if (HotwireUtil.getInstance().isTablet(fragmentActivity)&&menuPage.getPlayerForVideoType().equals(MenuPage.VODAssetType.EXO_PLAYER_LIVE)) {
                                    startStandbyTimer();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            return false;
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // For IBM pages the video URL field holds a numeric content id, so "12345"
                    // gives content id 12345. A value that is not an int makes parseInt throw; the
                    // outer catch takes it, with the play icon and thumbnail already hidden.
                    if (menuPage.getPlayerForVideoType().equals(MenuPage.VODAssetType.IBM)) {
                        thirdLevelPagesVodItemLayoutBinding.ivVodPlay.setVisibility(View.GONE);
                        thirdLevelPagesVodItemLayoutBinding.vodImage.setVisibility(View.GONE);
                        thirdLevelPagesVodItemLayoutBinding.ibmPlayerView.setVisibility(View.VISIBLE);
                        int contentId = Integer.parseInt(videoUrl);
                        // Built as RECORDED content whatever the row kind.
                        ContentDescriptor contentDescriptor = new ContentDescriptor(ContentType.RECORDED, contentId);
                        // stopPlayback above has destroyed the shared player's instance, so this
                        // row's content is loaded into it afresh.
                        if (!player.isInitialized()) {
                            // isPlaying goes true before the player starts, so a later
                            // PLAYBACK_INDEX_CHANGED for another row will reset this one.
                            // setListeners points the shared player's callbacks at this holder's
                            // views before attach.
                            isPlaying.set(true);
                            player.initWithContent(contentDescriptor);
                            player.play();
                            player.setPlayerView(thirdLevelPagesVodItemLayoutBinding.ibmPlayerView);
                            setListeners();
                            player.attach();
                        }
                    }else if (menuPage.getPlayerForVideoType().equals(MenuPage.VODAssetType.YOUTUBE)) {
                        // Opens the YouTube player screen, passing the video URL field as the
                        // video id.
                        launchYoutubeActivity(menuPage);
                    }else if (menuPage.getPlayerForVideoType().equals(MenuPage.VODAssetType.EXO_PLAYER)) {
                        // Hands off to the full-screen player activity; the flag tells it whether
                        // the content is live.
                        launchPlaybackScreen(menuPage,false);
                    }else if (menuPage.getPlayerForVideoType().equals(MenuPage.VODAssetType.EXO_PLAYER_LIVE)) {
                        launchPlaybackScreen(menuPage,true);
                    } else {
                        // Any other player type only shows a toast.
                        HotwireUtil.getInstance().showCustomToast(thirdLevelPagesVodItemLayoutBinding.getRoot().getContext(), "No Streaming type is not supported", Toast.LENGTH_LONG);
                    }
                } else {
                    HotwireUtil.getInstance().showCustomToast(thirdLevelPagesVodItemLayoutBinding.getRoot().getContext(), "No Stream Available.", Toast.LENGTH_LONG);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Only sets the page; the adapter sets the index and registers the playbackIndex callback
         * separately.
         */
        public void bind(MenuPage menuPage){
            thirdLevelPagesVodItemLayoutBinding.setMenuPage(menuPage);
        }

        /**
         * Detaches and destroys the shared IBM player's instance, so the next row can load its own
         * content, releases any ExoPlayer and cancels the standby timer. The ExoPlayer field is
         * not cleared after release.
         */
        public void stopPlayback() {
            try {
                if(player!=null) player.detach();
                if(player!=null && player.isInitialized()) player.destroy();
                if(exoPlayer!=null){
                    exoPlayer.stop();
                    exoPlayer.release();
                }
                // Clearing isPlaying here turns the next disablePlayback for this row into a
                // no-op, which is why onViewRecycled calls disablePlayback first.
                isPlaying.set(false);
                // Also cancels every queued standby popup on the adapter's handler.
                stopStandbyTimer();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        /**
         * Points the shared player's listeners at this holder, replacing those of the row that
         * used it before, so buffering, error and stop events update this row's views. Progress
         * events are only logged.
         */
        private void setListeners() {
            try {
                if (player != null) {
                    player.setPlayerListener(playerListener);
                    player.setBufferingListener(bufferingListener);
                    player.setErrorListener(errorListener);
                    player.setProgressListener(new ProgressListener() {
                        @Override
                        public void onPositionUpdated(long l) {
                            Log.e(TAG, "onPositionUpdated: "+l);
                        }

                        @Override
                        public void onDurationUpdated(long l) {
                            Log.e(TAG, "onDurationUpdated: "+l);
                        }

                        @Override
                        public void onDurationDisabled() {
                            Log.e(TAG, "onDurationDisabled: ");
                        }

                        @Override
                        public void onCompleted() {
                            Log.e(TAG, "onCompleted: ");
                        }
                    });
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Shows the row's spinner while the player buffers and hides it when buffering ends.
         */
        BufferingListener bufferingListener = new BufferingListener() {
            @Override
            public void onBufferingStarted() {
                thirdLevelPagesVodItemLayoutBinding.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBufferingStopped() {
                thirdLevelPagesVodItemLayoutBinding.progressBar.setVisibility(View.GONE);
            }
        };
        /**
         * Maps each IBM player error to a numbered message in the row's error view. onHashLock
         * shows the same text as onNoSuchContent under code 1004, and onUnknownError shows the
         * same 1010 connectivity message as onConnectionError.
         */
        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onContentNotPlayable() {
                showError("Error 1001: Content not playable.");
            }

            @Override
            public void onNoSuchContent() {
                showError("Error 1002: No Such Content");
            }

            @Override
            public void onPasswordLock() {
                showError("Error 1003: Content requires Password");
            }

            @Override
            public void onHashLock() {
                showError("Error 1004: No Such Content");
            }

            @Override
            public void onGeoLock() {
                showError("Error 1005: Content is restricted at user location");
            }

            @Override
            public void onRestricted() {
                showError("Error 1006: Content is restricted, Please try again after sometime..");
            }

            @Override
            public void onInvalidApiKey() {
                showError("Error 1007: Invalid API key for playback");
            }

            @Override
            public void onViewerHourLimitLock() {
                showError("Error 1008: Viewer Limit Reached, Please try again.");
            }

            @Override
            public void onViewerAuthLock(String s) {
                // The detail string is logged, not shown.
                Log.e(TAG, "onViewerAuthLock: "+s);
                showError("Error 1009: User Authentication Failed, Please try again after sometime.");
            }

            @Override
            public void onConnectionError() {
                showError("Error 1010: Connectivity error please check network and try again..");
            }

            @Override
            public void onUnknownError() {
                showError("Error 1010: Connectivity error please check network and try again..");
            }
        };

        /**
         * Only onStopped acts, by hiding the spinner; the other states leave the UI as it is.
         */
        PlayerListener playerListener = new PlayerListener() {
            @Override
            public void onInitialized() {

            }

            @Override
            public void onContentReady() {
            }

            @Override
            public void onPlaying() {
            }

            @Override
            public void onPaused() {
            }

            @Override
            public void onStopped() {
                thirdLevelPagesVodItemLayoutBinding.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onWaitingForContent() {

            }
        };

        /**
         * The error view stays visible until disablePlayback hides it.
         */
        private void showError(String errorMessage) {
            try {
                thirdLevelPagesVodItemLayoutBinding.progressBar.setVisibility(View.GONE);
                thirdLevelPagesVodItemLayoutBinding.errorView.setVisibility(View.VISIBLE);
                thirdLevelPagesVodItemLayoutBinding.errorView.setText(errorMessage);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Resets only the UI. It shows the thumbnail and play icon again and hides the spinner,
         * the error text and all three player views, but does not stop the player itself. It does
         * nothing unless isPlaying is true, so rows that only launched another activity, where
         * isPlaying stays false, are left alone.
         */
        public void disablePlayback() {
            try {
                Log.e(TAG, "disablePlayback: "+isPlaying.get());
                if(isPlaying.get()) {
                    thirdLevelPagesVodItemLayoutBinding.ivVodPlay.setVisibility(View.VISIBLE);
                    thirdLevelPagesVodItemLayoutBinding.vodImage.setVisibility(View.VISIBLE);
                    thirdLevelPagesVodItemLayoutBinding.progressBar.setVisibility(View.GONE);
                    thirdLevelPagesVodItemLayoutBinding.errorView.setVisibility(View.GONE);
                    thirdLevelPagesVodItemLayoutBinding.youtubeContainerView.setVisibility(View.GONE);
                    thirdLevelPagesVodItemLayoutBinding.ibmPlayerView.setVisibility(View.GONE);
                    thirdLevelPagesVodItemLayoutBinding.exoPlayerView.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Uses a minimum height of 0.5625 of the width rather than a fixed one, so longer text can
     * make the row taller.
     */
    static class HeaderContextViewHolder extends RecyclerView.ViewHolder{
        ThirdLevelPagesHeaderContextItemLayoutBinding thirdLevelPagesHeaderContextItemLayoutBinding;
        public HeaderContextViewHolder(ThirdLevelPagesHeaderContextItemLayoutBinding thirdLevelPagesHeaderContextItemLayoutBinding) {
            super(thirdLevelPagesHeaderContextItemLayoutBinding.getRoot());
            this.thirdLevelPagesHeaderContextItemLayoutBinding =thirdLevelPagesHeaderContextItemLayoutBinding;
            this.thirdLevelPagesHeaderContextItemLayoutBinding.getRoot().setMinimumHeight((int) (HotwireUtil.getWidth()*.5625));
        }
        public void bind(MenuPage menuPage){
            thirdLevelPagesHeaderContextItemLayoutBinding.setMenuPage(menuPage);
        }
    }

    /**
     * Binds the page with no size changes.
     */
    static class ImageHeaderContextViewHolder extends RecyclerView.ViewHolder{
        ThirdLevelPagesImageHeaderContextItemLayoutBinding thirdLevelPagesImageHeaderContextItemLayoutBinding;
        public ImageHeaderContextViewHolder(ThirdLevelPagesImageHeaderContextItemLayoutBinding thirdLevelPagesImageHeaderContextItemLayoutBinding) {
            super(thirdLevelPagesImageHeaderContextItemLayoutBinding.getRoot());
            this.thirdLevelPagesImageHeaderContextItemLayoutBinding =thirdLevelPagesImageHeaderContextItemLayoutBinding;
        }
        public void bind(MenuPage menuPage){
            thirdLevelPagesImageHeaderContextItemLayoutBinding.setMenuPage(menuPage);
        }
    }

    static class SingleImageViewHolder extends RecyclerView.ViewHolder{
        ThirdLevelPagesSingleImageItemLayoutBinding thirdLevelPagesSingleImageItemLayoutBinding;
        public SingleImageViewHolder(ThirdLevelPagesSingleImageItemLayoutBinding thirdLevelPagesSingleImageItemLayoutBinding) {
            super(thirdLevelPagesSingleImageItemLayoutBinding.getRoot());
            this.thirdLevelPagesSingleImageItemLayoutBinding =thirdLevelPagesSingleImageItemLayoutBinding;
        }
        /**
         * Sizes the image from the page's mobile orientation. "Landscape" in any letter case gives
         * 0.5625 of the width and anything else 1.122 of it, so a width of 1000 gives 562 or 1122.
         * A null orientation throws inside the try and leaves the old height, but the page is
         * still bound because setMenuPage runs after the catch.
         */
        public void bind(MenuPage menuPage){
            try {
                Log.e(TAG, "bind: "+menuPage.getMobileOrientation());
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) thirdLevelPagesSingleImageItemLayoutBinding.templateImage.getLayoutParams();
                params.height = (int) ((menuPage.getMobileOrientation().equalsIgnoreCase("Landscape"))?HotwireUtil.getWidth() * .5625:HotwireUtil.getWidth() *1.122);
                thirdLevelPagesSingleImageItemLayoutBinding.templateImage.setLayoutParams(params);
                Log.e(TAG, "bind: getMobileTemplate "+menuPage.getMobileTemplate() );
            }catch (Exception e){
                e.printStackTrace();
            }
            thirdLevelPagesSingleImageItemLayoutBinding.setMenuPage(menuPage);
        }
    }

    /**
     * Starts the full-screen player activity with the page itself and the live flag as extras.
     * FLAG_ACTIVITY_NEW_TASK is added, and any failure is only logged.
     */
    private void launchPlaybackScreen(MenuPage menuPage,boolean isLiveTv) {
        try {
            Intent intent = new Intent(fragmentActivity,FisionTVPlusPlayerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("EXTRA_MENU_ITEM",menuPage);
            intent.putExtra("EXTRA_IS_LIVE_TV",isLiveTv);
            fragmentActivity.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Opens PlayerActivity with the page under the menu key, without the new-task flag.
     */
    private void launchPlayerScreen(MenuPage menuPage) {
        try {
            Intent intent = new Intent(fragmentActivity,PlayerActivity.class);
            intent.putExtra("menu",menuPage);
            fragmentActivity.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Asks after five minutes whether the viewer is still watching
    private void startStandbyTimer() {
        try {
            // Earlier posts are not removed, so each qualifying touch queues one more popup; only
            // stopStandbyTimer clears them.
            standByHandler.postDelayed(this::showPopup,300000);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void stopStandbyTimer() {
        try {
            // A null token removes every pending callback and message on this handler.
            standByHandler.removeCallbacksAndMessages(null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows the still-watching dialog through HotwireUtil. The Yes button arms the
     * standby timer again, and the No button calls onBackPressed on the activity.
     */
    private void showPopup() {
        try {
            standbyDialog = HotwireUtil.getInstance().createOkCancelDialog(fragmentActivity, 70001, new DialogButtonListener() {
                @Override
                public void onPositiveButtonClick(int requestCode) {
                    startStandbyTimer();
                }
                @Override
                public void onNegativeButtonClick(int requestCode) {
                    try {
                        fragmentActivity.onBackPressed();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }, "Alert!", "Are you still watching?", "Yes, I'm still watching.", "No, Exit", false);
            standbyDialog.show();
            // The auto-dismiss timer starts only after show, so the two-minute window counts from
            // when the dialog appears.
            startAutoDismissTimer();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Closes the standby dialog after two minutes without an answer
    private void startAutoDismissTimer() {
        // Clears any earlier dismiss task so only the newest dialog's countdown is pending; when
        // it fires, it closes whatever standbyDialog holds then.
        dismissHandler.removeCallbacksAndMessages(null);
        dismissHandler.postDelayed(()->{
            try {
                if(standbyDialog!=null) standbyDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        },120000);
    }

    /**
     * Passes an empty title and the page's video URL field as the video id.
     */
    private void launchYoutubeActivity(MenuPage vodAssetLink) {
        try {
            Intent intent = new Intent(fragmentActivity,YoutubePlayerActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("videoId", vodAssetLink.getVideoUrl());
            fragmentActivity.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void enterLandscapeMode() {

    }
    /**
     * The first call, with isFullScreen false, requests user landscape and expands whichever
     * player view is visible, checking the IBM view before the ExoPlayer view; if neither is
     * visible, only the orientation and flag change. The next call only sets the orientation back
     * to unspecified and clears the flag; view sizes and controls are not restored here.
     */
    private void toggleFullscreen(ThirdLevelPagesVodItemLayoutBinding thirdLevelPagesVodItemLayoutBinding) {
        try {
            if(!isFullScreen) {
                fragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                isFullScreen=true;
                if(thirdLevelPagesVodItemLayoutBinding.ibmPlayerView.getVisibility()==View.VISIBLE){
                    if (fullScreenListener!=null) fullScreenListener.enterFullScreen();
                    thirdLevelPagesVodItemLayoutBinding.getRoot().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    thirdLevelPagesVodItemLayoutBinding.getRoot().getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    thirdLevelPagesVodItemLayoutBinding.ibmPlayerView.getLayoutParams().width=ViewGroup.LayoutParams.MATCH_PARENT;
                    thirdLevelPagesVodItemLayoutBinding.ibmPlayerView.getLayoutParams().height=ViewGroup.LayoutParams.MATCH_PARENT;
                    // The longer screen side over the shorter one, so the ratio is at least 1 in
                    // either orientation.
                    double aspectRatio = Math.max(HotwireUtil.getWidth(),HotwireUtil.getHeight())/Math.min(HotwireUtil.getWidth(),HotwireUtil.getHeight());
                    Log.e(TAG, "toggleFullscreen: aspectRatio "+aspectRatio);
                    thirdLevelPagesVodItemLayoutBinding.ibmPlayerView.setAspectRatio(aspectRatio);
                } else if(thirdLevelPagesVodItemLayoutBinding.exoPlayerView.getVisibility()==View.VISIBLE){
                    if (fullScreenListener!=null) fullScreenListener.enterFullScreen();
                    thirdLevelPagesVodItemLayoutBinding.getRoot().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    thirdLevelPagesVodItemLayoutBinding.getRoot().getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    thirdLevelPagesVodItemLayoutBinding.exoPlayerView.getLayoutParams().width=ViewGroup.LayoutParams.MATCH_PARENT;
                    thirdLevelPagesVodItemLayoutBinding.exoPlayerView.getLayoutParams().height=ViewGroup.LayoutParams.MATCH_PARENT;
                    // The ExoPlayer path swaps the inline controls for the player's own
                    // controller, the state that the ic_back handler reverses.
                    thirdLevelPagesVodItemLayoutBinding.exoPlayerView.setUseController(true);
                    thirdLevelPagesVodItemLayoutBinding.fullscreenControls.setVisibility(View.GONE);
                    // The dashboard activity also gets its own full-screen call and has its action
                    // bar turned off.
                    if(fragmentActivity instanceof DashBoardInnerActivity){
                        ((DashBoardInnerActivity)fragmentActivity).enterFullScreen();
                        ((DashBoardInnerActivity)fragmentActivity).changeActionBarStatus(false);
                    }
                }
            }else{
                fragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                isFullScreen=false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Live counterpart of VODViewHolder over the live layout, using the same shared player,
     * playbackIndex and timers. onViewRecycled does not reset it, since that handles only VOD
     * holders.
     */
    class LiveViewHolder extends RecyclerView.ViewHolder{
        ThirdLevelPagesLiveItemLayoutBinding thirdLevelPagesLiveItemLayoutBinding;
        ObservableBoolean isPlaying = new ObservableBoolean(false);
        Observable.OnPropertyChangedCallback indexCallback;
        public LiveViewHolder(ThirdLevelPagesLiveItemLayoutBinding thirdLevelPagesLiveItemLayoutBinding) {
            super(thirdLevelPagesLiveItemLayoutBinding.getRoot());
            this.thirdLevelPagesLiveItemLayoutBinding =thirdLevelPagesLiveItemLayoutBinding;
            // Gives the layout the same observable that startPlayback, stopPlayback and
            // disablePlayback change.
            thirdLevelPagesLiveItemLayoutBinding.setIsPlaying(isPlaying);
            thirdLevelPagesLiveItemLayoutBinding.ivVodPlay.setOnClickListener(v->{
                startPlayback(thirdLevelPagesLiveItemLayoutBinding.getMenuPage());
            });
            try {
                // Same 16:9 height rule as the VOD row.
                this.thirdLevelPagesLiveItemLayoutBinding.getRoot().getLayoutParams().height = (int) (HotwireUtil.getWidth() * .5625);
                thirdLevelPagesLiveItemLayoutBinding.exoPlayerView.findViewById(R.id.ic_back).setOnClickListener(v -> {
                    try {
                        thirdLevelPagesLiveItemLayoutBinding.fullscreenControls.setVisibility(View.VISIBLE);
                        thirdLevelPagesLiveItemLayoutBinding.exoPlayerView.setUseController(false);
                        isPlaying.set(true);
                        isFullScreen=false;
                        if (fullScreenListener!=null){
                            fullScreenListener.exitFullScreen();
                        }
                        fragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        private MediaItem createMediaItem(Uri uri) {
            return new MediaItem.Builder().setUri(uri).build();
        }

        private void startPlayback(MenuPage menuPage) {
            try {
                String videoUrl = menuPage.getVideoUrl();
                // Announcing this row first makes VOD and live rows elsewhere reset; the shared
                // player is then torn down before this row uses it.
                playbackIndex.set(thirdLevelPagesLiveItemLayoutBinding.getIndex());
                playbackIndex.notifyPropertyChanged(PLAYBACK_INDEX_CHANGED);
                stopPlayback();
                if (!TextUtils.isEmpty(videoUrl)) {
                    try {
                        // Like the VOD row, this replaces the list's touch listener, so the last
                        // row started decides whether touches arm the standby timer.
                        recyclerView.setOnTouchListener((view, motionEvent) -> {
                            try {
                                if (HotwireUtil.getInstance().isTablet(fragmentActivity)&&menuPage.getPlayerForVideoType().equals(MenuPage.VODAssetType.EXO_PLAYER_LIVE)) {
                                    startStandbyTimer();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            return false;
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (menuPage.getPlayerForVideoType().equals(MenuPage.VODAssetType.IBM)) {
                        thirdLevelPagesLiveItemLayoutBinding.ivVodPlay.setVisibility(View.GONE);
                        thirdLevelPagesLiveItemLayoutBinding.vodImage.setVisibility(View.GONE);
                        thirdLevelPagesLiveItemLayoutBinding.ibmPlayerView.setVisibility(View.VISIBLE);
                        // The same numeric content id rule as the VOD row; a non-numeric value
                        // ends playback setup in the outer catch.
                        int contentId = Integer.parseInt(videoUrl);
                        // Even for live rows the descriptor is built as RECORDED content.
                        ContentDescriptor contentDescriptor = new ContentDescriptor(ContentType.RECORDED, contentId);
                        // Loads only if the teardown in stopPlayback left the shared player
                        // uninitialized.
                        if (!player.isInitialized()) {
                            isPlaying.set(true);
                            player.initWithContent(contentDescriptor);
                            player.play();
                            player.setPlayerView(thirdLevelPagesLiveItemLayoutBinding.ibmPlayerView);
                            setListeners();
                            player.attach();
                        }
                    }else if (menuPage.getPlayerForVideoType().equals(MenuPage.VODAssetType.YOUTUBE)) {
                        launchYoutubeActivity(menuPage);
                    }else if (menuPage.getPlayerForVideoType().equals(MenuPage.VODAssetType.EXO_PLAYER)) {
                        launchPlaybackScreen(menuPage,false);
                    }else if (menuPage.getPlayerForVideoType().equals(MenuPage.VODAssetType.EXO_PLAYER_LIVE)) {
                        // Like the VOD row, this opens the player screen with isLiveTv true
                        // for live content.
                        launchPlaybackScreen(menuPage,true);
                    } else {
                        HotwireUtil.getInstance().showCustomToast(thirdLevelPagesLiveItemLayoutBinding.getRoot().getContext(), "No Streaming type is not supported", Toast.LENGTH_LONG);
                    }
                } else {
                    // Reached after the shared player has already been stopped above.
                    HotwireUtil.getInstance().showCustomToast(thirdLevelPagesLiveItemLayoutBinding.getRoot().getContext(), "No Stream Available.", Toast.LENGTH_LONG);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        public void bind(MenuPage menuPage){
            thirdLevelPagesLiveItemLayoutBinding.setMenuPage(menuPage);
        }

        /**
         * Same teardown as the VOD holder. It detaches the shared IBM player and destroys it if
         * initialized, stops and releases the ExoPlayer if present, clears isPlaying and cancels
         * queued standby popups.
         */
        public void stopPlayback() {
            try {
                if(player!=null) player.detach();
                if(player!=null && player.isInitialized()) player.destroy();
                if(exoPlayer!=null){
                    exoPlayer.stop();
                    exoPlayer.release();
                }
                isPlaying.set(false);
                stopStandbyTimer();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        /**
         * Redirects the shared player's callbacks to this live row's spinner and error view.
         */
        private void setListeners() {
            try {
                if (player != null) {
                    player.setPlayerListener(playerListener);
                    player.setBufferingListener(bufferingListener);
                    player.setErrorListener(errorListener);
                    player.setProgressListener(new ProgressListener() {
                        @Override
                        public void onPositionUpdated(long l) {
                            Log.e(TAG, "onPositionUpdated: "+l);
                        }

                        @Override
                        public void onDurationUpdated(long l) {
                            Log.e(TAG, "onDurationUpdated: "+l);
                        }

                        @Override
                        public void onDurationDisabled() {
                            Log.e(TAG, "onDurationDisabled: ");
                        }

                        @Override
                        public void onCompleted() {
                            Log.e(TAG, "onCompleted: ");
                        }
                    });
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Drives the live row's spinner from the player's buffering state.
         */
        BufferingListener bufferingListener = new BufferingListener() {
            @Override
            public void onBufferingStarted() {
                thirdLevelPagesLiveItemLayoutBinding.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBufferingStopped() {
                thirdLevelPagesLiveItemLayoutBinding.progressBar.setVisibility(View.GONE);
            }
        };
        /**
         * Same code-to-message table as the VOD row.
         */
        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onContentNotPlayable() {
                showError("Error 1001: Content not playable.");
            }

            @Override
            public void onNoSuchContent() {
                showError("Error 1002: No Such Content");
            }

            @Override
            public void onPasswordLock() {
                showError("Error 1003: Content requires Password");
            }

            @Override
            public void onHashLock() {
                showError("Error 1004: No Such Content");
            }

            @Override
            public void onGeoLock() {
                showError("Error 1005: Content is restricted at user location");
            }

            @Override
            public void onRestricted() {
                showError("Error 1006: Content is restricted, Please try again after sometime..");
            }

            @Override
            public void onInvalidApiKey() {
                showError("Error 1007: Invalid API key for playback");
            }

            @Override
            public void onViewerHourLimitLock() {
                showError("Error 1008: Viewer Limit Reached, Please try again.");
            }

            @Override
            public void onViewerAuthLock(String s) {
                Log.e(TAG, "onViewerAuthLock: "+s);
                showError("Error 1009: User Authentication Failed, Please try again after sometime.");
            }

            @Override
            public void onConnectionError() {
                showError("Error 1010: Connectivity error please check network and try again..");
            }

            @Override
            public void onUnknownError() {
                showError("Error 1010: Connectivity error please check network and try again..");
            }
        };

        /**
         * As in the VOD row, only a stop hides the spinner.
         */
        PlayerListener playerListener = new PlayerListener() {
            @Override
            public void onInitialized() {

            }

            @Override
            public void onContentReady() {
            }

            @Override
            public void onPlaying() {
            }

            @Override
            public void onPaused() {
            }

            @Override
            public void onStopped() {
                thirdLevelPagesLiveItemLayoutBinding.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onWaitingForContent() {

            }
        };

        /**
         * Shows the message in the live row's error view until disablePlayback hides it.
         */
        private void showError(String errorMessage) {
            try {
                thirdLevelPagesLiveItemLayoutBinding.progressBar.setVisibility(View.GONE);
                thirdLevelPagesLiveItemLayoutBinding.errorView.setVisibility(View.VISIBLE);
                thirdLevelPagesLiveItemLayoutBinding.errorView.setText(errorMessage);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Called by this holder's playbackIndex callback when another row starts. Like the VOD
         * version, it restores only the UI and only while isPlaying is true.
         */
        public void disablePlayback() {
            try {
                Log.e(TAG, "disablePlayback: "+isPlaying.get());
                if(isPlaying.get()) {
                    thirdLevelPagesLiveItemLayoutBinding.ivVodPlay.setVisibility(View.VISIBLE);
                    thirdLevelPagesLiveItemLayoutBinding.vodImage.setVisibility(View.VISIBLE);
                    thirdLevelPagesLiveItemLayoutBinding.progressBar.setVisibility(View.GONE);
                    thirdLevelPagesLiveItemLayoutBinding.errorView.setVisibility(View.GONE);
                    thirdLevelPagesLiveItemLayoutBinding.youtubeContainerView.setVisibility(View.GONE);
                    thirdLevelPagesLiveItemLayoutBinding.ibmPlayerView.setVisibility(View.GONE);
                    thirdLevelPagesLiveItemLayoutBinding.exoPlayerView.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
