/*
 * Shows a horizontal, snapping pager of template pages built from a JSON string passed in the
 * launching intent, and starts at the page index given by the "position" extra. onCreate filters
 * the pages through getSubjectPagesCount and hands the kept ones to CustomEventsAdapter. It also
 * wires the arrow buttons and a scroll listener that keep viewpagerCurrentPosition and the arrows'
 * visibility in step. For each bound item the adapter stores the page in the shared pages field
 * and then calls templateViewType, which picks a layout from the page's templateId and fills it
 * through one of the TMPLATE methods. Those methods read pages, so they must run right after it is
 * set. Leaving through back stores the current page index via cc.
 */
package com.cyvafen.fision.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cyvafen.fision.R;
import com.cyvafen.fision.model.PastRecordingsModelData;
import com.cyvafen.fision.util.StartSnapHelper;
import com.cyvafen.fision.util.TemplateLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplatesActivity extends BaseActivity {
    /**
     * Rebuilt from the bound page's mobileControlsList by each text-and-image template method and
     * then sorted by position; it only ever holds the controls of the page being bound.
     */
    private ArrayList<PastRecordingsModelData> pastRecordingsModelDatas;
    private common_class cc;
    private LayoutInflater inflater;
    /**
     * Page currently being bound; onBindViewHolder sets it just before templateViewType so that
     * the TMPLATE methods can read its mobileControlsList.
     */
    private JSONObject pages;
    /**
     * WebView of the last page whose template has a text area; it is replaced on every such bind.
     */
    private WebView Webview_text;
    /**
     * HTML fragment built for the page being bound; each text template method resets it to empty
     * before appending header and footer divs.
     */
    private String Concatenate;
    private RecyclerView recyclerView;
    private LinearLayoutManager manager;
    private final int tabPos = -1;
    /**
     * Starting page read from the "position" extra, default 0; the delayed runnable in onCreate
     * applies it once.
     */
    private int scrollPos = 0;
    private Handler handler;
    private Runnable runnable;
    int paddingTopBottom;
    int paddingLeftRight;
    private ImageView imgLeftarrowLand, imgRightarrowLand;
    private RelativeLayout relPagecountLand;
    /**
     * Index treated as the current page, taken from the first visible item when the scroll state
     * changes or moved by the arrow clicks; it drives the arrows and is stored on back.
     */
    private int viewpagerCurrentPosition = 0;
    /**
     * Number of kept pages; it stays 0 when no page passes the date check, which hides both
     * arrows.
     */
    private int pageCount = 0;
    private SnapHelper startSnapHelper;
    private ViewGroup container;
    int paddingTopSubject;
    /**
     * Adapter positions where a subject's pages begin; only "subjects" input fills it, and it
     * controls the subject title and the top padding.
     */
    private ArrayList<Integer> subjectTextIds = new ArrayList<>();

    /**
     * Result list of getSubjectPagesCount, recreated on each call.
     */
    private ArrayList<JSONObject> jsonObjects;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_templates);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ImageView mImgClose = (ImageView) findViewById(R.id.mImgClose);
        startSnapHelper = new StartSnapHelper();
        ProgressBar progressBar = findViewById(R.id.loadingProgressbar);

        relPagecountLand = findViewById(R.id.Rel_pagecount_land);
        imgLeftarrowLand = findViewById(R.id.img_leftarrow_land);
        imgRightarrowLand = findViewById(R.id.img_right_arrow);
        cc = new common_class(TemplatesActivity.this);
        cc.setorientatmode(2);
        setFullscreen(TemplatesActivity.this);
        inflater = LayoutInflater.from(this);
        manager = new TemplateLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        container = findViewById(android.R.id.content);
        paddingTopBottom = getResources().getDimensionPixelOffset(R.dimen.cor_dimens_size_15);
        paddingLeftRight = getResources().getDimensionPixelOffset(R.dimen.cor_dimens_size_20);
        paddingTopSubject = getResources().getDimensionPixelOffset(R.dimen.cor_dimens_size_7);
        try {
            // The list, close button and progress bar only change visibility inside this block, so
            // without extras or with unparsable data none of them is switched.
            if (getIntent() != null && getIntent().getExtras() != null) {
                if (getIntent().hasExtra("position")) {
                    scrollPos = getIntent().getIntExtra("position", 0);
                }
                if (getIntent().hasExtra("TemplatesData")) {
                    // A malformed JSON string throws here and goes to the catch, so none of the
                    // setup below runs; the close listener is set after the try and still works.
                    JSONObject obj = new JSONObject(getIntent().getStringExtra("TemplatesData"));
                    ArrayList<JSONObject> pagesData = new ArrayList<>();
                    if (obj.has("pages")) {
                        pagesData = getSubjectPagesCount(obj);
                    }

                    // When both keys are present getSubjectPagesCount runs a second time; it
                    // prefers "pages", so the result is the same flat list.
                    if (obj.has("subjects")) {
                        pagesData = getSubjectPagesCount(obj);
                    }

                    // The adapter and the scroll listener are attached only when at least one page
                    // survives the date check.
                    if (pagesData != null && pagesData.size() > 0) {
                        pageCount = pagesData.size();
                        CustomEventsAdapter pagerAdapter = new CustomEventsAdapter(pagesData);
                        recyclerView.setAdapter(pagerAdapter);
                        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                // The snap helper is attached on each scroll state change and
                                // detached again in onScrolled, so it is attached only between
                                // scroll steps.
                                startSnapHelper.attachToRecyclerView(recyclerView);
                                if (manager != null) {
                                    // findFirstVisibleItemPosition returns -1 when nothing is laid
                                    // out, so that case leaves the current index alone.
                                    if (manager.findFirstVisibleItemPosition() >= 0) {
                                        viewpagerCurrentPosition = manager.findFirstVisibleItemPosition();
                                        hotwireUtil.logs("analyse addOnScrollListener ", String.valueOf(viewpagerCurrentPosition));
                                        showhidearrows();
                                    }
                                }
                            }

                            @Override
                            public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
                                startSnapHelper.attachToRecyclerView(null);
                            }
                        });
                    }

                    manager.setSmoothScrollbarEnabled(true);
                    setpagecountsetup();
                    showhidearrows();
                    // This code runs whether or not an adapter was set, so an empty result still
                    // shows the list and hides the progress bar.
                    recyclerView.setLayoutManager(manager);
                    recyclerView.setVisibility(View.VISIBLE);
                    mImgClose.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    // The jump to scrollPos is posted 10 ms later instead of being made at once,
                    // so it runs after onCreate returns; onDestroy removes the callback so it
                    // cannot run after the activity is gone.
                    handler = new Handler();
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            // Example: a "position" extra of 3 with 5 pages scrolls to page 3 and
                            // sets the index to 3, which shows both arrows; with 4 pages the right
                            // arrow is hidden.
                            viewpagerCurrentPosition = scrollPos;
                            manager.scrollToPosition(viewpagerCurrentPosition);
                            relPagecountLand.setVisibility(View.VISIBLE);
                            showhidearrows();

                        }
                    };

                    handler.postDelayed(runnable, 10);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    /**
     * Returns null when the page is empty, has no template id, has an id not handled by the
     * switch, or inflation throws; the adapter then adds nothing to the holder.
     */
    private View templateViewType(JSONObject pageObj, String tempType, int adapterPosition, ArrayList<Integer> subjectTextIds) {
        View view = null;
        try {
            if (pageObj != null && pageObj.length() > 0) {
                // The page's own templateId wins over tempType; in this adapter both are read from
                // the same page, so they agree.
                String tempId = "";
                if (pageObj.has("templateId")) {
                    tempId = pageObj.getString("templateId");
                } else if (hotwireUtil.isnotempty(tempType)) {
                    tempId = tempType;
                }

                if (hotwireUtil.isnotempty(tempId)) {
                    switch (tempId) {
                        case "TMP_SNGL_VDO":
                            // Each layout is inflated with the content view as parent only for its
                            // layout params; passing false leaves it unattached so the adapter can
                            // add it to the holder.
                            view = inflater.inflate(R.layout.comm_temp_full_video, container, false);
                            TMPLATETMP_SNGL_VDO(view);
                            break;

                        case "TMP_SNGL_IMG":
                            view = inflater.inflate(R.layout.comm_temp_full_image, container, false);
                            // The tag carries the adapter position so that
                            // TMPLATE_SNGL_IMG_FULL_SCREEN can use it as the ImageView id.
                            view.setTag(adapterPosition);
                            TMPLATE_SNGL_IMG_FULL_SCREEN(view);
                            break;

                        case "TMP_VDO_TXT":
                            view = inflater.inflate(R.layout.comm_temp_video_text, container, false);
                            TMPLATE_VDO_TXT(view);
                            break;

                        case "HotelImg_HTxt_BTxt":
                            view = inflater.inflate(R.layout.comm_temp_img_text1, container, false);
                            TMPLATE_IMG_TXT(view, adapterPosition);
                            break;

                        case "TMP_HTXT_IMG":
                            view = inflater.inflate(R.layout.comm_temp_h_text_img1, container, false);
                            TMPLATE_HTXT_IMG(view, adapterPosition);
                            break;

                        case "TMP_HTXT_CTXT":
                            view = inflater.inflate(R.layout.comm_temp_h_text_c_text, container, false);
                            TMPLATE_HTXT_CTXT(view, adapterPosition);
                            break;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Padding is chosen from tempType, not from the resolved tempId, and is applied only when
        // cc reports mode 1; in every other mode it is cleared.
        if (cc.getorientatmode() == 1) {
            if (tempType.equalsIgnoreCase("HotelImg_HTxt_BTxt") || tempType.equalsIgnoreCase("TMP_HTXT_IMG")) {
                if (view != null)
                    view.setPadding(0, 0, 0, 0);
            } else if (view != null) {
                // Full image pages get vertical padding only, and the other types also get side
                // padding. On the first page the top padding is dropped, so position 0 of a
                // TMP_HTXT_CTXT page gets (paddingLeftRight, 0, paddingLeftRight,
                // paddingTopBottom).
                if (tempType.equalsIgnoreCase("TMP_SNGL_IMG")) {
                    if (adapterPosition == 0) {
                        view.setPadding(0, 0, 0, paddingTopBottom);
                    } else {
                        view.setPadding(0, paddingTopBottom, 0, paddingTopBottom);

                    }

                } else {
                    if (adapterPosition == 0) {
                        view.setPadding(paddingLeftRight, 0, paddingLeftRight, paddingTopBottom);

                    } else {
                        view.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
                    }
                }
            }

            // At the first page of a subject the padding is replaced as a whole by a single top
            // gap of paddingTopSubject, leaving room for the subject title; this runs last and so
            // overrides the cases above.
            if (subjectTextIds != null && subjectTextIds.size() > 0 && view != null) {
                if (subjectTextIds.contains(adapterPosition)) {
                    view.setPadding(0, paddingTopSubject, 0, 0);
                }
            }

        } else {
            if (view != null)
                view.setPadding(0, 0, 0, 0);
        }
        return view;
    }


    private void TMPLATE_SNGL_IMG_FULL_SCREEN(View view) {
        try {
            final ImageView Img_view = view.findViewById(R.id.Img_view);
            // Uses the tag set by templateViewType; a missing tag fails on unboxing and ends in
            // the catch with no image loaded.
            Img_view.setId((Integer) view.getTag());
            hotwireUtil.imageZoom1(TemplatesActivity.this, Img_view, -1, false);
            Img_view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));


            if (pages.has("mobileControlsList")) {
                JSONArray mobileControlsList = pages.getJSONArray("mobileControlsList");
                if (mobileControlsList.length() > 0) {
                    for (int j = 0; j < mobileControlsList.length(); j++) {
                        JSONObject control = mobileControlsList.getJSONObject(j);
                        // Every "I" control loads into the same ImageView, so when there are
                        // several the last request made wins.
                        if (control.getString("controlType").trim().equals("I")) {
                            // Sources containing "NOREPLACEMENT" are rewritten by replaceendpoint
                            // and loaded with picassoGlobal and its placeholder and error
                            // drawables; all other sources are loaded with Glide.
                            if (control.getString("sectionData").contains("NOREPLACEMENT")) {

                                hotwireUtil.picassoGlobal(TemplatesActivity.this, Img_view, replaceendpoint(control.getString("sectionData")), R.drawable.imagee_placeholder,
                                        R.drawable.error_placeholder, 0, 0, 0, 0);

                            } else {


                                // Glide caches the fetched source data on disk but skips the
                                // memory cache, and shows the large gif placeholder as a thumbnail
                                // until the real image arrives.
                                Glide.with(this)
                                        .load(control.getString("sectionData"))
                                        .thumbnail(Glide.with(this).load(R.drawable.large_gif_placeholder1)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true))
                                        .addListener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                                try {
                                                    Img_view.setScaleType(ImageView.ScaleType.FIT_XY);
                                                    Img_view.setImageResource(R.drawable.error_placeholder);
                                                } catch (Exception e1) {
                                                    e1.printStackTrace();
                                                }


                                                // Returning true tells Glide the failure is already
                                                // handled here, so it keeps the error image.
                                                return true;

                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {


                                                // Returning true stops Glide from setting the target
                                                // itself, so the drawable and the FIT_XY scale type
                                                // are applied here by hand.
                                                Img_view.setImageDrawable(resource);
                                                Img_view.setScaleType(ImageView.ScaleType.FIT_XY);
                                                return true;
                                            }
                                        }).into(Img_view);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void TMPLATE_HTXT_CTXT(View view, int pos) {
        Concatenate = "";
        Webview_text = (WebView) view.findViewById(R.id.Webview_text);
        try {
            // Each page's WebView takes its adapter position as its id.
            Webview_text.setId(pos);
            hotwireUtil.imageZoom2(TemplatesActivity.this, Webview_text, WebSettings.LOAD_DEFAULT, false);
            if (pages.has("mobileControlsList")) {
                JSONArray mobileControlsList = pages.getJSONArray("mobileControlsList");
                if (mobileControlsList.length() > 0) {
                    // Each control becomes a model object, with position as the count, sectionData
                    // as the description and controlType as the title, so the controls can be
                    // sorted by position. A control without "position" throws and leaves the whole
                    // page unfilled.
                    pastRecordingsModelDatas = new ArrayList<>();
                    for (int j = 0; j < mobileControlsList.length(); j++) {
                        JSONObject control = mobileControlsList.getJSONObject(j);
                        PastRecordingsModelData pastRecordingsModelData = new PastRecordingsModelData();
                        pastRecordingsModelData.setRec_count(control.getInt("position"));
                        pastRecordingsModelData.setRecord_Desc(control.getString("sectionData"));
                        pastRecordingsModelData.setRecord_Title(control.getString("controlType"));
                        pastRecordingsModelDatas.add(pastRecordingsModelData);
                    }
                    // Sorting by position fixes the HTML order whatever the order of the controls
                    // in the JSON.
                    Collections.sort(pastRecordingsModelDatas, new OutcomeDescComparatortime());
                    for (int k = 0; k < pastRecordingsModelDatas.size(); k++) {
                        // Only positions 1 and 2 are used. Example: controls at positions 2 and
                        // then 1 sort to 1, 2 and give a header div followed by a footer div; a
                        // control at position 3 is ignored.
                        switch (pastRecordingsModelDatas.get(k).getRec_count()) {
                            case 1:
                                String headers = "<div class='header'>" + pastRecordingsModelDatas.get(k).getRecord_Desc() + "</div>";
                                Concatenate = Concatenate.concat(headers);
                                break;

                            case 2:
                                String footer = "<div class='footer'>" + pastRecordingsModelDatas.get(k).getRecord_Desc() + "</div>";
                                Concatenate = Concatenate.concat(footer);
                                break;
                        }

                    }
                    // With no header or footer control the fragment stays empty and the WebView is
                    // not loaded.
                    if (hotwireUtil.isnotempty(Concatenate)) {
                        String deta = hotwireUtil.customTextSizeWebContent(Concatenate);

                        // The fragment is passed through customTextSizeWebContent, and the
                        // returned string is loaded as UTF-8 HTML.
                        Webview_text.loadData(deta, "text/html", "UTF-8");
                    }
                    // As in templateViewType, the first page has no top padding.
                    if (pos == 0) {
                        Webview_text.setPadding(paddingLeftRight, 0, paddingLeftRight, paddingTopBottom);

                    } else {

                        Webview_text.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Image-and-text page: "I" controls fill the image, and the other controls at positions 2 and
     * 3 become the header and the footer of the text.
     */
    private void TMPLATE_IMG_TXT(View view, int pos) {
        Concatenate = "";
        Webview_text = (WebView) view.findViewById(R.id.Webview_text);
        final ImageView Img_view = (ImageView) view.findViewById(R.id.Img_view);
        Img_view.setId(pos);
        Webview_text.setId(pos);
        Img_view.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        hotwireUtil.imageZoom1(TemplatesActivity.this, Img_view, -1, false);
        hotwireUtil.imageZoom2(TemplatesActivity.this, Webview_text, WebSettings.LOAD_DEFAULT, false);
        try {

            if (pages.has("mobileControlsList")) {
                JSONArray mobileControlsList = pages.getJSONArray("mobileControlsList");
                if (mobileControlsList.length() > 0) {
                    pastRecordingsModelDatas = new ArrayList<>();
                    for (int j = 0; j < mobileControlsList.length(); j++) {
                        JSONObject control = mobileControlsList.getJSONObject(j);
                        PastRecordingsModelData pastRecordingsModelData = new PastRecordingsModelData();
                        pastRecordingsModelData.setRec_count(control.getInt("position"));
                        pastRecordingsModelData.setRecord_Desc(control.getString("sectionData"));
                        pastRecordingsModelData.setRecord_Title(control.getString("controlType"));
                        pastRecordingsModelDatas.add(pastRecordingsModelData);
                    }
                    Collections.sort(pastRecordingsModelDatas, new OutcomeDescComparatortime());
                    for (int k = 0; k < pastRecordingsModelDatas.size(); k++) {
                        // Controls that are not "I" are picked by position rather than by type.
                        // Example: an "I" at 1 and text at 2 and 3 give the image, a header and a
                        // footer, while a text control at position 1 is dropped.
                        if (pastRecordingsModelDatas.get(k).getRecord_Title().trim().equals("I")) {

                            if (pastRecordingsModelDatas.get(k).getRecord_Desc().contains("NOREPLACEMENT")) {

                                hotwireUtil.picassoGlobal(TemplatesActivity.this, Img_view, replaceendpoint(pastRecordingsModelDatas.get(k).getRecord_Desc()), R.drawable.imagee_placeholder,
                                        R.drawable.error_placeholder, 0, 0, 0, 0);

                            } else {

                                Glide.with(this)

                                        .load(pastRecordingsModelDatas.get(k).getRecord_Desc())
                                        .thumbnail(Glide.with(this).load(R.drawable.large_gif_placeholder1)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true))
                                        .addListener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                                try {
                                                    Img_view.setScaleType(ImageView.ScaleType.FIT_XY);
                                                    Img_view.setImageResource(R.drawable.error_placeholder);
                                                } catch (Exception e1) {
                                                    e1.printStackTrace();
                                                }

                                                return true;

                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {


                                                Img_view.setImageDrawable(resource);
                                                Img_view.setScaleType(ImageView.ScaleType.FIT_XY);
                                                return true;
                                            }
                                        }).into(Img_view);
                            }
                        } else {
                            switch (pastRecordingsModelDatas.get(k).getRec_count()) {
                                case 2:
                                    String headers = "<div class='header'>" + pastRecordingsModelDatas.get(k).getRecord_Desc() + "</div>";
                                    Concatenate = Concatenate.concat(headers);
                                    break;

                                case 3:
                                    String footer = "<div class='footer'>" + pastRecordingsModelDatas.get(k).getRecord_Desc() + "</div>";
                                    Concatenate = Concatenate.concat(footer);
                                    break;
                            }
                        }
                    }
                    if (hotwireUtil.isnotempty(Concatenate)) {
                        String deta = hotwireUtil.customTextSizeWebContent(Concatenate);

                        Webview_text.loadData(deta, "text/html", "UTF-8");
                    }
                }
            }
            // The padding sits outside the control checks, so it is applied even when the page has
            // no controls.
            if (pos == 0) {
                Webview_text.setPadding(paddingLeftRight, 0, paddingLeftRight, paddingTopBottom);
            } else {
                Webview_text.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Heading-and-image page: "I" controls fill the image, and every "T" control adds a header div
     * to the text.
     */
    private void TMPLATE_HTXT_IMG(View view, int pos) {
        Concatenate = "";
        Webview_text = (WebView) view.findViewById(R.id.Webview_text);
        final ImageView Img_view = (ImageView) view.findViewById(R.id.Img_view);
        Img_view.setId(pos);
        Webview_text.setId(pos);
        Img_view.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        hotwireUtil.imageZoom1(TemplatesActivity.this, Img_view, -1, false);
        hotwireUtil.imageZoom2(TemplatesActivity.this, Webview_text, WebSettings.LOAD_DEFAULT, false);
        try {

            if (pages.has("mobileControlsList")) {
                JSONArray mobileControlsList = pages.getJSONArray("mobileControlsList");
                if (mobileControlsList.length() > 0) {
                    pastRecordingsModelDatas = new ArrayList<>();
                    for (int j = 0; j < mobileControlsList.length(); j++) {
                        JSONObject control = mobileControlsList.getJSONObject(j);
                        PastRecordingsModelData pastRecordingsModelData = new PastRecordingsModelData();
                        pastRecordingsModelData.setRec_count(control.getInt("position"));
                        pastRecordingsModelData.setRecord_Desc(control.getString("sectionData"));
                        pastRecordingsModelData.setRecord_Title(control.getString("controlType"));
                        pastRecordingsModelDatas.add(pastRecordingsModelData);
                    }
                    Collections.sort(pastRecordingsModelDatas, new OutcomeDescComparatortime());
                    for (int k = 0; k < pastRecordingsModelDatas.size(); k++) {
                        if (pastRecordingsModelDatas.get(k).getRecord_Title().trim().equals("I")) {

                            if (pastRecordingsModelDatas.get(k).getRecord_Desc().contains("NOREPLACEMENT")) {

                                hotwireUtil.picassoGlobal(TemplatesActivity.this, Img_view, replaceendpoint(pastRecordingsModelDatas.get(k).getRecord_Desc()), R.drawable.imagee_placeholder,
                                        R.drawable.error_placeholder, 0, 0, 0, 0);

                            } else {

                                Glide.with(this)
                                        .load(pastRecordingsModelDatas.get(k).getRecord_Desc())
                                        .thumbnail(Glide.with(this).load(R.drawable.large_gif_placeholder1)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true))
                                        .addListener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                                try {
                                                    Img_view.setScaleType(ImageView.ScaleType.FIT_XY);
                                                    Img_view.setImageResource(R.drawable.error_placeholder);
                                                } catch (Exception e1) {
                                                    e1.printStackTrace();
                                                }

                                                return true;

                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {


                                                Img_view.setImageDrawable(resource);
                                                Img_view.setScaleType(ImageView.ScaleType.FIT_XY);
                                                return true;
                                            }
                                        }).into(Img_view);
                            }
                        } else {


                            // Each "T" control appends its header and reloads the WebView with all
                            // HTML gathered so far. Example: with "T" controls at positions 1 and
                            // 3, the first load holds one div and the second holds both, so the
                            // final view shows every heading in position order.
                            if (pastRecordingsModelDatas.get(k).getRecord_Title().trim().equals("T")) {
                                String headers = "<div class='header'>" + pastRecordingsModelDatas.get(k).getRecord_Desc() + "</div>";
                                Concatenate = Concatenate.concat(headers);
                                if (hotwireUtil.isnotempty(Concatenate)) {
                                    String deta = hotwireUtil.customTextSizeWebContent(Concatenate);

                                    Webview_text.loadData(deta, "text/html", "UTF-8");
                                }
                            }
                        }
                    }
                }
            }
            if (pos == 0) {
                Webview_text.setPadding(paddingLeftRight, 0, paddingLeftRight, paddingTopBottom);
            } else {
                Webview_text.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each control in the list sets a media controller anchored to the video and calls start. Only
     * "V" controls set the video path, which is read from the control's own sectionData.
     */
    private void TMPLATETMP_SNGL_VDO(View view) {
        final VideoView Video_view = (VideoView) view.findViewById(R.id.Video_view);
        try {
            if (pages.has("mobileControlsList")) {
                JSONArray mobileControlsList = pages.getJSONArray("mobileControlsList");
                if (mobileControlsList.length() > 0) {
                    for (int j = 0; j < mobileControlsList.length(); j++) {
                        JSONObject control = mobileControlsList.getJSONObject(j);
                        if (control.getString("controlType").trim().equals("V")) {

                            Video_view.setVideoPath(control.getString("sectionData"));
                        }
                        Video_view.setMediaController(new MediaController(this));
                        MediaController mediaController = new MediaController(this);

                        mediaController.setAnchorView(Video_view);

                        Video_view.setMediaController(mediaController);
                        Video_view.start();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * "V" controls start the video; "T" controls load their HTML into the web view. The content is
     * read from the control's own sectionData.
     */
    private void TMPLATE_VDO_TXT(View view) {
        final VideoView Video_view = (VideoView) view.findViewById(R.id.Video_view);
        Webview_text = (WebView) view.findViewById(R.id.Webview_text);
        Webview_text = (WebView) view.findViewById(R.id.Webview_text);
        try {
            if (pages.has("mobileControlsList")) {
                JSONArray mobileControlsList = pages.getJSONArray("mobileControlsList");
                if (mobileControlsList.length() > 0) {
                    for (int j = 0; j < mobileControlsList.length(); j++) {
                        JSONObject control = mobileControlsList.getJSONObject(j);
                        if (control.getString("controlType").trim().equals("V")) {
                            Video_view.setVideoPath(control.getString("sectionData"));
                            Video_view.setMediaController(new MediaController(this));
                            MediaController mediaController = new MediaController(this);
                            mediaController.setAnchorView(Video_view);
                            Video_view.setMediaController(mediaController);
                            Video_view.start();
                        } else if (control.getString("controlType").trim().equals("T")) {

                            // Unlike the other text templates, the sectionData here is loaded as
                            // it stands, without customTextSizeWebContent; each "T" control
                            // replaces the content of the previous one.
                            Webview_text.loadData(control.getString("sectionData"), "text/html", "UTF-8");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a logo into the given view with Glide, using the small gif as a thumbnail and
     * CENTER_INSIDE scaling, and falls back to the circle placeholder when loading fails; the
     * adapter calls it for subject headers.
     */
    private void loadPropertyImage(String imagePath, final ImageView view) {
        try {
            Glide.with(this).load(imagePath)
                    .thumbnail(Glide.with(this).load(R.drawable.small_gif_placeholder1)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true))
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            try {
                                view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                view.setImageResource(R.mipmap.circle_place_holder);

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                            // As with the page images, true here and below means the drawable
                            // has already been set by this code.
                            return true;

                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {


                            view.setImageDrawable(resource);
                            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            return true;
                        }
                    }).into(view);
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }


    public static boolean isImmersiveAvailable() {
        return true;
    }

    /**
     * isImmersiveAvailable returns true, so the immersive flags are set: content is laid out
     * behind hidden status and navigation bars, and sticky immersion lets the bars reappear
     * briefly after a swipe.
     */
    public void setFullscreen(Activity activity) {
        int immersionMode = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        int normalMode = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN;


        activity.getWindow().getDecorView().setSystemUiVisibility(isImmersiveAvailable() ? immersionMode : normalMode);

        // The activity passed in must be an AppCompatActivity for this cast; the action bar is
        // hidden only when one exists.
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();
    }


    /**
     * Returns the URL with every occurrence of one fixed substring replaced by another and logs
     * both forms; a URL without that substring comes back unchanged.
     */
    private String replaceendpoint(String image) {
        hotwireUtil.logs("analyse original url ", image);
        String newStr = image.replace("168.20.54", "168.75.54");
        hotwireUtil.logs("analyse  url ", newStr);
        return newStr;
    }

    /**
     * Orders controls by ascending position. Integer.compareTo is used rather than subtracting the
     * values, and because Collections.sort is stable, controls with equal positions keep their
     * input order.
     */
    private class OutcomeDescComparatortime implements Comparator<PastRecordingsModelData> {

        @Override
        public int compare(PastRecordingsModelData lhs, PastRecordingsModelData rhs) {

            int outcomeCount1 = (lhs.getRec_count());
            int outcomeCount2 = (rhs.getRec_count());

            return ((Integer) outcomeCount1).compareTo((Integer) outcomeCount2);

        }

    }

    /*
     * Collects the pages that pass the date check, either from a flat "pages" list or
     * from every subject's pages, and records the start index of each subject.
     * */
    private ArrayList<JSONObject> getSubjectPagesCount(JSONObject obj) {
        try {
            // Both result lists are recreated, so a second call does not append to what the first
            // call produced.
            subjectTextIds = new ArrayList<>();
            jsonObjects = new ArrayList<>();
            // A top-level "pages" list takes precedence; "subjects" is read only when "pages" is
            // absent.
            if (obj.has("pages")) {
                JSONArray array = obj.getJSONArray("pages");
                if (array != null && array.length() > 0) {
                    int ind = 0;
                    for (int i = 0; i < array.length(); i++) {
                        // A page is kept only when the date check returns true for it, using the
                        // MM/dd/yyyy pattern with the US locale.
                        if (hotwireUtil.millisecondsFromDateTimeCustomFormat(array.getJSONObject(i), new SimpleDateFormat("MM/dd/yyyy", Locale.US))) {
                            // ind always equals the current list size, so add(ind, ...) appends.
                            jsonObjects.add(ind, array.getJSONObject(i));
                            ind++;
                        }
                    }
                }
            } else if (obj.has("subjects")) {
                JSONArray array = obj.getJSONArray("subjects");
                if (array != null && array.length() > 0) {
                    int ind = 0;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject sub = array.getJSONObject(i);
                        if (sub.has("pages")) {
                            JSONArray pages = sub.getJSONArray("pages");
                            if (pages != null && pages.length() > 0) {
                                // The start index is the count of pages kept so far, so it matches
                                // the adapter position of the subject's first kept page.
                                subjectTextIds.add(ind);
                                for (int j = 0; j < pages.length(); j++) {
                                    // The subject's title and templateId are written into every
                                    // page before the date check, replacing any templateId the
                                    // page had, so the adapter later reads the subject's template
                                    // and title.
                                    pages.getJSONObject(j).put("subject", sub.getString("subject"));
                                    pages.getJSONObject(j).put("templateId", sub.getString("templateId"));
                                    if (hotwireUtil.millisecondsFromDateTimeCustomFormat(pages.getJSONObject(j), new SimpleDateFormat("MM/dd/yyyy", Locale.US))) {
                                        jsonObjects.add(ind, pages.getJSONObject(j));
                                        ind++;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // On an exception the lists are returned as far as they were filled.
            e.printStackTrace();
        }
        // Example: subject A with 3 pages of which 2 pass, then subject B with 2 passing pages,
        // gives 4 pages and start indices [0, 2]; a subject with no passing page records the same
        // index as the subject that follows it.
        return jsonObjects;
    }

    /*
     * sets the click listeners of the page arrows
     * */
    private void setpagecountsetup() {
        //listener for arrows
        imgLeftarrowLand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageclick(true);
            }
        });

        imgRightarrowLand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageclick(false);
            }
        });
    }

    /**
     * Moves the current index by one and smooth scrolls to it: a left click stops at 0, and a
     * right click moves only while the index is below pageCount. Example: index 2 of 5 and a left
     * click gives 1. The arrows are recomputed at once instead of waiting for the scroll to end.
     */
    private void imageclick(boolean isLeftArrowClick) {
        if (isLeftArrowClick) {
            if (viewpagerCurrentPosition > 0) {
                viewpagerCurrentPosition = viewpagerCurrentPosition - 1;

            }

        } else {
            if (viewpagerCurrentPosition < pageCount) {
                viewpagerCurrentPosition = viewpagerCurrentPosition + 1;
            }
        }

        recyclerView.smoothScrollToPosition(viewpagerCurrentPosition);
        showhidearrows();

    }

    /*
     * method to show or hide arrows; on the first or last position the matching arrow is hidden
     * */
    private void showhidearrows() {
        // With zero or one page both arrows are hidden whatever the index.
        if (pageCount <= 1) {
            imgLeftarrowLand.setVisibility(View.GONE);
            imgRightarrowLand.setVisibility(View.GONE);
        } else {
            if (viewpagerCurrentPosition == 0) {
                imgLeftarrowLand.setVisibility(View.GONE);
            } else {
                imgLeftarrowLand.setVisibility(View.VISIBLE);
            }

            // Example: with pageCount 5, index 4 hides the right arrow, index 0 hides the left
            // arrow, and index 2 shows both.
            if (viewpagerCurrentPosition == (pageCount - (1))) {
                imgRightarrowLand.setVisibility(View.GONE);
            } else {
                imgRightarrowLand.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Adapter over the kept page objects. Each item is a shell layout into which the page's
     * template view is placed on bind.
     */
    private class CustomEventsAdapter extends RecyclerView.Adapter<CustomEventsAdapter.MyViewHolder> {
        final ArrayList<JSONObject> data;

        private CustomEventsAdapter(ArrayList<JSONObject> DATA) {
            this.data = DATA;
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View calEvent = LayoutInflater.from(TemplatesActivity.this).inflate(R.layout.template_view_sub_layout, parent, false);

            return new MyViewHolder(calEvent);
        }


        @Override
        public void onBindViewHolder(final CustomEventsAdapter.MyViewHolder holder, final int position) {
            try {
                // Reads the holder's adapter position instead of the position argument, and uses
                // it for the data lookup, the template and the tag.
                int adaptPosition = holder.getAdapterPosition();
                if (subjectTextIds != null && subjectTextIds.size() > 0) {
                    // The subject title is set only at the start index of a subject; in modes
                    // other than 1 it is set but hidden.
                    if (subjectTextIds.contains(adaptPosition)) {
                        holder.txtTitle.setText(data.get(adaptPosition).getString("subject"));
                        if (cc.getorientatmode() == 1) {
                            holder.txtTitle.setVisibility(View.VISIBLE);
                            // In mode 1 the icon is shown when cc's property type equals
                            // "PREMIUM", ignoring case, but the logo is loaded only when its path
                            // is not empty.
                            if (cc.getPropertyType().equalsIgnoreCase("PREMIUM")) {
                                if (hotwireUtil.isnotempty(cc.getPropertyLogo())) {
                                    loadPropertyImage(cc.getPropertyLogo(), holder.img_icon);
                                }
                                holder.img_icon.setVisibility(View.VISIBLE);

                            }

                        } else {
                            holder.txtTitle.setVisibility(View.GONE);
                            holder.img_icon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.txtTitle.setVisibility(View.GONE);
                    holder.img_icon.setVisibility(View.GONE);
                }

                // This must come before templateViewType, because the TMPLATE methods read the
                // page from this field and not from their arguments.
                pages = data.get(adaptPosition);
                // The shell is cleared first, so binding again does not stack a second template
                // view.
                holder.view.removeAllViews();
                // getString throws for a page without "templateId", which ends the bind in the
                // catch and leaves the shell empty.
                View templateView = templateViewType(data.get(adaptPosition), data.get(adaptPosition).getString("templateId"), adaptPosition, subjectTextIds);
                if (templateView != null) {
                    holder.view.addView(templateView);
                }
                holder.relView.setTag(adaptPosition);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so RecyclerView only reuses a holder for the
            // same position, and a template built for one page is never rebound onto another page.
            return position;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            final RelativeLayout view;
            final RelativeLayout relView;
            final TextView txtTitle;
            final ImageView img_icon;

            MyViewHolder(View calEvent) {
                super(calEvent);
                view = (RelativeLayout) calEvent.findViewById(R.id.view);
                relView = (RelativeLayout) calEvent.findViewById(R.id.relView);
                img_icon = calEvent.findViewById(R.id.img_property_icon);
                txtTitle = calEvent.findViewById(R.id.txt_title);

            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The current index is saved after the back handling of the superclass returns.
        cc.setTMPItemPos(viewpagerCurrentPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is null when the extras were missing or parsing failed before it was
        // created.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
