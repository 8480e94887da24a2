/*
 * Toolbar above the player that shows the media title and offers popup menus for choosing subtitle
 * and audio tracks. Track list callbacks keep filtered copies of the tracks and show or hide the
 * two menu buttons. A button click builds a popup through trackChangeRequest whose item ids map
 * back into those lists, and the chosen track goes to the subtitle or audio selector when one is
 * set. Remembered selections are applied again when a new list contains an equal track, and stop()
 * dismisses an open popup.
 */
package com.ibm.video.android.player.ui.components.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import com.ibm.video.android.player.api.trackselection.MediaTrack;
import com.ibm.video.android.player.api.trackselection.MediaTrackSelection;
import com.ibm.video.android.player.ui.R;
import com.ibm.video.android.player.ui.components.audio.AudioTrackComponent;
import com.ibm.video.android.player.ui.components.audio.AudioTrackSelector;
import com.ibm.video.android.player.ui.components.callbacks.AudioTrackListener;
import com.ibm.video.android.player.ui.components.callbacks.LifecycleListener;
import com.ibm.video.android.player.ui.components.callbacks.MediaInfoListener;
import com.ibm.video.android.player.ui.components.callbacks.SubtitleListener;
import com.ibm.video.android.player.ui.components.data.MediaInfo;
import com.ibm.video.android.player.ui.components.subtitle.SubtitleComponent;
import com.ibm.video.android.player.ui.components.subtitle.SubtitleTrackSelector;
import com.ibm.video.android.player.ui.components.viewfader.Fadeable;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlayerToolbar extends FrameLayout implements Toolbar.OnMenuItemClickListener, Fadeable, SubtitleListener,
        SubtitleComponent, AudioTrackListener, AudioTrackComponent, MediaInfoListener, LifecycleListener {

    private static final Logger logger = LoggerFactory.getLogger(PlayerToolbar.class);

    /**
     * Both menu items start hidden and are shown only once a track list makes a choice possible.
     */
    private final MenuItem ccMenu;
    private final MenuItem audioMenu;

    @Nullable
    private SubtitleTrackSelector subtitleTrackSelector;
    @Nullable
    private AudioTrackSelector audioTrackSelector;
    @Nullable
    private List<MediaTrack> subtitleTrackList = null;
    @Nullable
    private List<MediaTrack> audioTrackList = null;
    /**
     * Null means no known selection; for subtitles, choosing None also resets it to null.
     */
    private MediaTrack selectedSubtitleTrack;
    private MediaTrack selectedAudioTrack;

    private Toolbar toolbar;
    private PopupMenu popup;
    /**
     * True from popup.show() until the popup's dismiss listener runs, so stop() dismisses only a
     * popup that is open.
     */
    private boolean popupDisplayed;

    public PlayerToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        logger.debug("PlayerToolbar:");
        inflate(context, R.layout.view_player_toolbar, this);
        toolbar = (Toolbar) this.findViewById(R.id.player_toolbar_nav);
        toolbar.setOnMenuItemClickListener(this);

        // Inflates the menu only when it is not already present, so its items are not added twice.
        if (toolbar.getMenu().findItem(R.id.menu_cc) == null) {
            toolbar.inflateMenu(R.menu.player_toolbar_menu);
        }

        ccMenu = toolbar.getMenu().findItem(R.id.menu_cc);
        audioMenu = toolbar.getMenu().findItem(R.id.menu_language);
        hideCCButton();
        hideAudioButton();
    }

    public void showCCButton() {
        ccMenu.setVisible(true);
    }

    public void hideCCButton() {
        ccMenu.setVisible(false);
    }

    public void showAudioButton() {
        audioMenu.setVisible(true);
    }

    public void hideAudioButton() {
        audioMenu.setVisible(false);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_cc) { //subtitle selected
            // No subtitle list has arrived yet, so the click is consumed without a popup.
            if (subtitleTrackList == null) {
                return true;
            }

            PopupMenu.OnMenuItemClickListener itemClickListener = new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    //disable subtitle track
                    if (item.getItemId() == 0) {
                        // Id 0 is the None entry that trackChangeRequest adds first when hasNone
                        // is true.
                        disableSubtitle();
                        selectedSubtitleTrack = null;
                    } else {
                        // Track ids start at 1 because of the None entry, so id 3 maps to index 2
                        // of subtitleTrackList.
                        int index = item.getItemId() - 1;
                        // The title check confirms that the clicked entry still names the track at
                        // that index, which matters if the list was replaced while the popup was
                        // open.
                        if (index < subtitleTrackList.size()
                                && subtitleTrackList.get(index).mediaFormats.get(0).name.equals(item.getTitle().toString())) {
                            selectedSubtitleTrack = subtitleTrackList.get(index);
                            // Only text tracks go to the selector; any other type makes the click
                            // return false.
                            if (selectedSubtitleTrack.trackType != MediaTrack.TrackType.Text) {
                                logger.error("subtitle track type should be: TEXT");
                                return false;
                            }
                            selectSubtitle(selectedSubtitleTrack);
                        }
                    }
                    return true;
                }
            };
            trackChangeRequest(selectedSubtitleTrack, subtitleTrackList, true, R.id.menu_cc, itemClickListener);
            return true;
        } else if (item.getItemId() == R.id.menu_language) {    //audio selected
            if (audioTrackList == null) {
                return true;
            }
            PopupMenu.OnMenuItemClickListener itemClickListener = new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    // Audio menus have no None entry, so item ids equal list indexes.
                    int index = item.getItemId();
                    if (index < audioTrackList.size()
                            && audioTrackList.get(index).mediaFormats.get(0).name.equals(item.getTitle().toString())) {
                        selectedAudioTrack = audioTrackList.get(index);
                        // Non-audio tracks are not passed on, and the click returns false.
                        if (selectedAudioTrack.trackType != MediaTrack.TrackType.Audio) {
                            logger.error("audio track type should be: AUDIO");
                            return false;
                        }
                        selectAudioTrack(selectedAudioTrack);
                    }
                    return true;
                }
            };
            trackChangeRequest(selectedAudioTrack, audioTrackList, false, R.id.menu_language, itemClickListener);
            return true;
        }
        // Other menu items are left unhandled.
        return false;
    }

    @Override
    public void start() {
        //Do nothing here
    }

    @Override
    public void stop() {
        // Closes a popup that is still open when the lifecycle stops.
        if (popupDisplayed) {
            popup.dismiss();
        }
    }

    @Override
    public void subtitleListChanged(List<MediaTrack> tracks) {
        logger.debug("subtitleListChanged(tracks: {})", tracks);

        // The list is replaced even for null or empty input, so later clicks see an empty list
        // rather than stale tracks.
        subtitleTrackList = new ArrayList<>();
        if (tracks == null || tracks.size() == 0) {
            hideCCButton();
            return;
        }
        for (MediaTrack tr : tracks) {
            // Tracks without formats are dropped because the menus label each entry with its first
            // format's name.
            if (tr.mediaFormats.size() > 0) {
                subtitleTrackList.add(tr);
                // Applies the remembered subtitle again when an equal track appears in the new
                // list.
                if (selectedSubtitleTrack != null && selectedSubtitleTrack.equals(tr)) {
                    selectSubtitle(selectedSubtitleTrack);
                }
            }
        }
        if (subtitleTrackList.size() > 0) {
            showCCButton();
        } else {
            hideCCButton();
        }
    }

    @Override
    public void subtitleSelected(@Nullable MediaTrackSelection trackSelection) {
        logger.debug("subtitleTrackSelected(trackSelection: {})", trackSelection);
        // The player's report is adopted only when no selection is remembered, so an earlier pick
        // from the menu is not overwritten.
        if (trackSelection != null && selectedSubtitleTrack == null) {
            selectedSubtitleTrack = trackSelection.trackGroup;
        }
    }

    @Override
    public void audioTrackListChanged(List<MediaTrack> tracks) {
        logger.debug("audioTrackListChanged(tracks: {})", tracks);
        audioTrackList = new ArrayList<>();
        if (tracks == null || tracks.size() == 0) {
            hideAudioButton();
            return;
        }
        for (MediaTrack tr : tracks) {
            if (tr.mediaFormats.size() > 0) {
                audioTrackList.add(tr);
                if (selectedAudioTrack != null && selectedAudioTrack.equals(tr)) {
                    selectAudioTrack(selectedAudioTrack);
                }
            }
        }
        // The audio button needs at least two tracks, since with one there is nothing to switch;
        // subtitles need only one because None is always offered.
        if (audioTrackList.size() > 1) {
            showAudioButton();
        } else {
            hideAudioButton();
        }
    }

    @Override
    public void audioTrackSelected(@Nullable MediaTrackSelection trackSelection) {
        logger.debug("audioTrackSelected(trackSelection: {})", trackSelection);
        if (trackSelection != null && selectedAudioTrack == null) {
            selectedAudioTrack = trackSelection.trackGroup;
        }
    }

    /**
     * Builds and shows a popup anchored at the menu item's view, with entries in group 1 numbered
     * from 0 and None first when hasNone is set. For hasNone true, tracks A and B, and current
     * track B: None gets id 0, A gets id 1, B gets id 2, and item 2 is checked.
     */
    public void trackChangeRequest(MediaTrack currentTrack, List<MediaTrack> trackList, boolean hasNone,
                                   int popupViewId, PopupMenu.OnMenuItemClickListener itemClickListener) {
        popup = new PopupMenu(getContext(), findViewById(popupViewId));
        Menu menu = popup.getMenu();
        int itemId = 0;
        // Stays 0 when currentTrack is null or is not in the list.
        int selectedItemId = 0;

        if (hasNone) {
            menu.add(1, itemId, 0, "None");
            itemId++;
        }
        for (MediaTrack tr : trackList) {
            // Skips tracks without formats, matching the filtering done when the list was stored,
            // which keeps ids aligned with list indexes.
            if (tr.mediaFormats.size() > 0) {

                menu.add(1, itemId, 0, tr.mediaFormats.get(0).name);
                if (currentTrack != null && currentTrack.equals(tr)) {
                    selectedItemId = itemId;
                }
                itemId++;
            }
        }
        //checks the current track, otherwise 'None' (subtitles) or the first option
        menu.findItem(selectedItemId).setChecked(true);
        // The group is exclusive and checkable, so the menu shows a single radio-style mark.
        menu.setGroupCheckable(1, true, true);

        popup.setOnMenuItemClickListener(itemClickListener);
        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                logger.debug("onDismiss( menu = {}) ", menu);
                popupDisplayed = false;
            }
        });
        popup.show();
        popupDisplayed = true;
    }

    private void disableSubtitle() {
        if (subtitleTrackSelector != null) {
            subtitleTrackSelector.disableSubtitle();
        }
    }

    private void selectSubtitle(MediaTrack track) {
        if (subtitleTrackSelector != null) {
            subtitleTrackSelector.selectSubtitle(track);
        }
    }

    private void selectAudioTrack(MediaTrack track) {
        if (audioTrackSelector != null) {
            audioTrackSelector.selectAudio(track);
        }
    }

    @Override
    public void setSubtitleTrackSelector(SubtitleTrackSelector controller) {
        this.subtitleTrackSelector = controller;
    }

    @Override
    public void setAudioTrackSelector(AudioTrackSelector trackSelector) {
        this.audioTrackSelector = trackSelector;
    }

    @Override
    public void mediaInfoReceived(MediaInfo mediaInfo) {
        // Only the title field of the media info is used.
        toolbar.setTitle(mediaInfo.title);
    }

    @Override
    public View getView() {
        return this;
    }
}
