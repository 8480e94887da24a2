package com.cyvafen.fision.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This fragment has a big {@link ZoomableImageView} that shows PDF pages, and 2
 * {@link ImageView}s to move between pages. We use a {@link PdfRenderer}
 * to render PDF pages as {@link Bitmap}s.
 */
public class  PdfRendererFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Key string for saving the state of current page index.
     */
    private static final String STATE_CURRENT_PAGE_INDEX = "current_page_index";
    /**
     * File descriptor of the PDF.
     */
    private ParcelFileDescriptor mFileDescriptor;
    /**
     * {@link PdfRenderer} to render the PDF.
     */
    private PdfRenderer mPdfRenderer;
    /**
     * Page that is currently shown on the screen.
     */
    private PdfRenderer.Page mCurrentPage;

    /**
     * {@link ZoomableImageView} that shows the current PDF page.
     */
    private ZoomableImageView mImageView;

    /**
     * {@link ImageView} to move to previous page.
     */
    private ImageView mButtonPrevious;

    /**
     * {@link ImageView} to move to next page.
     */
    private ImageView mButtonNext;
    private Uri mPdfUri;
    private int mPageIndex;
    String base64String;
    private PdfRendererFragment.onBackStatusListener fragmentCallback;
    String selectedDate;
    private  String statementDate;

    public PdfRendererFragment() {
    }

    public interface onBackStatusListener {
        void onBackPDFViewsStatus(boolean isVisible, String selectedDate, String prev_pdfDate);
    }


    /**
     * The callback receives selectedDate and statementDate back when the view is destroyed.
     */
    public PdfRendererFragment(String base64String, onBackStatusListener fragmentCallback, String selectedDate, String statusDate) {
        this.base64String = base64String;
        this.fragmentCallback = fragmentCallback;
        this.selectedDate = selectedDate;
        this.statementDate = statusDate;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pdf_renderer_basic, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mImageView = (ZoomableImageView) view.findViewById(R.id.image);
        mButtonPrevious = (ImageView) view.findViewById(R.id.previous);
        mButtonNext = (ImageView) view.findViewById(R.id.next);
        mButtonPrevious.setOnClickListener(this);
        mButtonNext.setOnClickListener(this);
        mPageIndex = 0;
        // If there is a savedInstanceState (screen orientations, etc.), we restore the page index.
        if (null != savedInstanceState) {
            mPageIndex = savedInstanceState.getInt(STATE_CURRENT_PAGE_INDEX, 0);
        }
        setHasOptionsMenu(true);
    }

    /**
     * The renderer opens on every start and closes on every stop, so the current page is rendered
     * again after returning to the fragment.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            if (getActivity() != null) {
                openRenderer(getActivity());
                showPage(mPageIndex);
            }
        } catch (IOException exception) {
            exception.printStackTrace();
            Toast.makeText(getActivity(), "Error! " + exception.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Closing can throw if opening failed, so errors are caught rather than stopping onStop.
     */
    @Override
    public void onStop() {
        try {
            closeRenderer();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Sets up a {@link PdfRenderer} and related resources.
     */
    private void openRenderer(Context context) throws IOException {
        // Copies the bundled asset PDF into the cache directory if it is still present there.
        File file = new File(context.getCacheDir(), "BillStatement.pdf");
        // The cached copy is always deleted first, so the asset copy below never runs.
        if (file.exists())
            file.delete();
        if (file.exists()) {
            InputStream asset = context.getAssets().open("BillStatement.pdf");
            FileOutputStream output = new FileOutputStream(file);
            final byte[] buffer = new byte[1024];
            int size;
            while ((size = asset.read(buffer)) != -1) {
                output.write(buffer, 0, size);
            }
            asset.close();
            output.close();
        }
        // Any older statement is removed so a blank base64 string cannot leave the previous bill
        // on screen; the open below then fails with an IOException.
        File f = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "BillStatement.pdf");
        if (f.exists()) f.delete();
        if (base64String != null && !base64String.equalsIgnoreCase("")) {
            byte[] encodeByte = Base64.decode(base64String, Base64.NO_WRAP);
            FileOutputStream fos = new FileOutputStream(f, false);
            fos.write(encodeByte);
            fos.flush();
            fos.close();
        }

        // The Uri is kept for sharing and needs the ".fileprovider" authority declared for the
        // package.
        mPdfUri = FileProvider.getUriForFile(activity.getApplicationContext(),
                activity.getPackageName() + ".fileprovider", f);
        mFileDescriptor = ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
        // This is the PdfRenderer we use to render the PDF.
        if (mFileDescriptor != null) {
            mPdfRenderer = new PdfRenderer(mFileDescriptor);
        }
    }

    /**
     * Closes the {@link PdfRenderer} and related resources.
     */
    private void closeRenderer() {
        // Page, renderer and descriptor close in that order because a PdfRenderer allows only one
        // open page and needs its descriptor.
        try {
            if (null != mCurrentPage) {
                mPageIndex = mCurrentPage.getIndex();
                mCurrentPage.close();
                mCurrentPage = null;
            }
            mPdfRenderer.close();
            mFileDescriptor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Tells the host to restore its views before this one is torn down.
        if (fragmentCallback != null)
            fragmentCallback.onBackPDFViewsStatus(true, selectedDate, statementDate);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Shows the specified page of PDF to the screen.
     *
     * @param index The page index.
     */
    private void showPage(int index) {
        // The previous page must close first because PdfRenderer throws when a second page is
        // opened.
        try {
            if (null != mCurrentPage) {
                mCurrentPage.close();
            }

            // Use `openPage` to open a specific page in PDF.
            mCurrentPage = mPdfRenderer.openPage(index);

            // Important: the destination bitmap must be ARGB (not RGB).
            Bitmap bitmap = Bitmap.createBitmap(mCurrentPage.getWidth(), mCurrentPage.getHeight(), Bitmap.Config.ARGB_8888);

            // Here, we render the page onto the Bitmap.
            // To render a portion of the page, use the second and third parameter. Pass nulls to get the default result.
            // Pass either RENDER_MODE_FOR_DISPLAY or RENDER_MODE_FOR_PRINT for the last parameter.
            mCurrentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            // We are ready to show the Bitmap to user.
            mCurrentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            // An index outside 0..pageCount-1 throws in openPage and is swallowed, so the old
            // bitmap stays shown.
            mImageView.setImageBitmap(bitmap);
            updateUi();
            // Overrides updateUi with icons too, e.g. index 2 of 3 pages shows previous black and
            // next grey.
            showHideButton(index,mPdfRenderer.getPageCount());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Updates the state of 2 control buttons in response to the current page index.
     */
    private void updateUi() {
        try {
            int index = mCurrentPage.getIndex();
            int pageCount = mPdfRenderer.getPageCount();
            // Previous is enabled for any page after the first; next stays enabled until the last
            // page.
            mButtonPrevious.setEnabled(0 != index);
            mButtonNext.setEnabled(index + 1 < pageCount);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Saves the state of PdfRenderer
     *
     * @param outState The output Bundle
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != mCurrentPage) {
            outState.putInt(STATE_CURRENT_PAGE_INDEX, mCurrentPage.getIndex());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.previous:
                if (mCurrentPage != null) {
                    // Move to the previous page
                    showPage(mCurrentPage.getIndex() - 1);
                }
                break;
            case R.id.next:
                if (mCurrentPage != null) {
                    // Move to the next page
                    showPage(mCurrentPage.getIndex() + 1);
                }
                break;
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.understanding_bill_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Clears the menu built in onCreateOptionsMenu, so only the bill statement menu is shown.
        menu.clear();
        activity.getMenuInflater().inflate(R.menu.bill_statement_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.btn_share) {
            shareFile();
        }

        return super.onOptionsItemSelected(item);
    }

    private void shareFile(){
        try {

            Intent share = new Intent(Intent.ACTION_SEND);
            // The stream is sent with the PDF MIME type; receivers filter by this type.
            share.setType("application/pdf");
            share.putExtra(Intent.EXTRA_STREAM , mPdfUri);
            // Receivers need the grant because the Uri is a content Uri served by FileProvider.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "Share using"));

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void showHideButton(final int index, final int totalPageCount) {
        if (index < 1) {
            mButtonPrevious.setImageResource(R.drawable.prev_grey);
            mButtonPrevious.setEnabled(false);
        } else {
            mButtonPrevious.setImageResource(R.drawable.prev_black);
            mButtonPrevious.setEnabled(true);
        }
        // A single-page document matches both branches, so both buttons turn grey.
        if (index == (totalPageCount - 1)) {
            mButtonNext.setImageResource(R.drawable.next_grey);
            mButtonNext.setEnabled(false);
        } else {
            mButtonNext.setImageResource(R.drawable.next_black);
            mButtonNext.setEnabled(true);
        }
    }

}
