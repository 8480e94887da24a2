/*
 * Shows the custom logo inside a LogoLayout from a list of logos received in a UMS message.
 * updateLogos first hides the logo view. Then, for each non-default logo, it pins the view to the
 * bottom-right corner with a screen-scaled margin and starts a background download of the logo
 * image. When the download produces a bitmap, it is scaled from dp to pixels on the main thread
 * and given a click handler that forwards to the current LogoClickListener, and the view is shown.
 * All logos share one view id, and each new download cancels the one still running, so only the
 * most recently started download can still apply an image.
 */
package com.ibm.video.android.player.android.internal.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ibm.video.android.player.R;
import com.ibm.video.android.player.api.LogoClickListener;
import com.ibm.video.android.ums.InboundUmsMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quince.MoreObjects;
import quince.Optional;

public class LogoHandler {

    private static final Logger logger = LoggerFactory.getLogger(LogoHandler.class);

    /**
     * Logo margins are given in 1/200ths of the screen's longer side, measured in dp.
     */
    private static final int LOGO_MARGIN_UNITS_PER_SCREEN_HEIGHT = 200;
    private static final int LOGO_READ_TIMEOUT_MILLIS = 3000;
    private static final int LOGO_CONNECT_TIMEOUT_MILLIS = 5000;
    /**
     * The latest download, kept so that a new request can cancel it.
     */
    private AsyncTask<Void, Void, Optional<Bitmap>> downloadLogoTask;

    private static final class NoOpLogoClickListener implements LogoClickListener {
        @Override
        public void onLogoClick(URI clickUrl) {
            // noop
        }
    }

    private LogoLayout layout;
    /**
     * Starts as a no-op so a click never calls a null listener.
     */
    private LogoClickListener logoClickListener = new NoOpLogoClickListener();


    public LogoHandler(LogoLayout layout) {
        this.layout = layout;
    }

    private void alignLogo(int logoId, InboundUmsMessage.Logo logo) {
        final int topMargin = convertMargin(logo.margin);
        // The converted margin is passed as the single margin value, which LogoLayout uses for
        // both the horizontal and the vertical offset from the bottom-right corner.
        layout.alignLogo(logoId, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_BOTTOM, topMargin);
    }

    private void applyBitmap(int logoId, Bitmap bitmap) {
        DisplayMetrics dm = layout.getContext().getResources().getDisplayMetrics();
        // The bitmap's pixel sizes are treated as dp, so a 100 px wide image at density 2 becomes
        // 200 px; the final true enables filtering.
        bitmap = Bitmap.createScaledBitmap(bitmap,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) bitmap.getWidth(), dm),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) bitmap.getHeight(), dm),
                true);
        layout.setLogoImage(logoId, bitmap);
    }

    private void applyClickUrl(int logoId, final InboundUmsMessage.Logo logo) {
        // A handler is attached only when a click URL exists. logoClickListener is read at click
        // time, so a later setLogoClickListener still takes effect.
        if (logo.clickUrl.isPresent()) {
            layout.setOnLogoClickListener(logoId, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    logger.debug("logo onClick: {}", logo.clickUrl.get().toString());
                    logoClickListener.onLogoClick(logo.clickUrl.get());
                }
            });
        } else if (!logo.isDefaultLogo()) {
            logger.warn("logo.clickurl == null");
        }
    }

    private int convertMargin(int oldValue) {
        final DisplayMetrics dm = layout.getContext().getResources().getDisplayMetrics();
        // Always uses the longer screen side. E.g. margin 10 on a 1920 px side at density 2 gives
        // 10 * 1920 / 2 / 200 = 48 px.
        final boolean isPortrait = dm.widthPixels < dm.heightPixels;
        final int width = isPortrait ? dm.heightPixels : dm.widthPixels;
        final float nominator = (float) oldValue * (float) width / dm.density;
        final float denominatilor = (float) LOGO_MARGIN_UNITS_PER_SCREEN_HEIGHT;
        return (int) (nominator / denominatilor);
    }

    private Optional<Bitmap> downloadBitmap(URI source) {
        logger.debug("downloading logo {}", source);
        HttpURLConnection connection = null;
        try {
            // Redirects are followed, the connect timeout is 5 s and the read timeout 3 s; a
            // timeout surfaces as an IOException.
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(source.toURL().openConnection());
            connection.setInstanceFollowRedirects(true);
            connection.setReadTimeout(LOGO_READ_TIMEOUT_MILLIS);
            connection.setConnectTimeout(LOGO_CONNECT_TIMEOUT_MILLIS);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.setDoOutput(false);
            connection.connect();
            logger.debug("logo download response code {}", connection.getResponseCode());
            final InputStream inputStream = connection.getInputStream();
            // decodeStream returns null for data it cannot decode, which becomes absent, just as a
            // failed request does.
            Optional<Bitmap> result = Optional.fromNullable(BitmapFactory.decodeStream(inputStream));
            connection.disconnect();
            return result;
        } catch (IOException e) {
            logger.warn("Logo download failed :(", e);
            return Optional.absent();
        }
    }

    private void hideAllLogos() {
        // Only the custom logo view exists, so hiding it hides every logo.
        layout.toggleLogo(R.id.playersdk_custom_logo, false);
    }

    private void setLogoImageFromUrl(final int logoId, final InboundUmsMessage.Logo logo) {
        if (logo.url.isPresent()) {
            // A cancelled task skips onPostExecute, so an older image cannot overwrite the newer
            // request's result.
            if (downloadLogoTask != null &&
                downloadLogoTask.getStatus() != AsyncTask.Status.FINISHED) {
                logger.debug("Running logo AsyncTask found, force canceling.");
                downloadLogoTask.cancel(true);
            }

            downloadLogoTask = new AsyncTask<Void, Void, Optional<Bitmap>>() {
                @Override
                protected Optional<Bitmap> doInBackground(Void... params) {
                    // Runs off the main thread, so network access here does not block the UI.
                    return downloadBitmap(logo.url.get());
                }

                @Override
                protected void onPostExecute(Optional<Bitmap> bitmap) {
                    if (bitmap.isPresent()) {
                        applyBitmap(logoId, bitmap.get());
                        applyClickUrl(logoId, logo);
                        showLogo(logoId);
                    }
                }
            }.execute();
        }
    }

    private void showLogo(int logoId) {
        layout.toggleLogo(logoId, true);
    }

    public void setLogoClickListener(LogoClickListener listener) {
        logger.debug("setLogoClickListener: {}", listener);
        // Null falls back to a no-op listener.
        this.logoClickListener = MoreObjects.firstNonNull(listener, new NoOpLogoClickListener());
    }

    public void updateLogos(Optional<List<InboundUmsMessage.Logo>> logos) {
        logger.debug("updateLogos {}", logos);
        // Hiding first means that an absent list, an empty list or a list of only default logos
        // leaves nothing visible.
        hideAllLogos();
        if (logos.isPresent()) {
            for (InboundUmsMessage.Logo logo : logos.get()) {
                if (!logo.isDefaultLogo()) {
                    final int logoViewId = R.id.playersdk_custom_logo;
                    alignLogo(logoViewId, logo);
                    setLogoImageFromUrl(logoViewId, logo);
                }
            }
        }
    }

}
