/*
 * Runs a survey one question at a time: it fetches the questions for a menu id, then fetches any
 * answers this account already gave, and then either shows a session-ended message or walks the
 * user through the questions. A question can carry template pages, shown as a horizontal image
 * pager before the question itself. The Next, Prev and arrow handlers move surveyIndex and
 * templateIndex and pick which of four panels is visible. Each choice is written onto the question
 * object and recorded once in submitedSurveyQuestionList, which submitSurvey turns into a JSON
 * body and posts to a save or update endpoint. Every network step first refreshes the token, and
 * the response callbacks are fields that chain these calls in order.
 */
package com.cyvafen.fision.fragment.dashboard.communityV2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.network.GlobalPostApi;
import com.cyvafen.fision.network.Global_Api;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.network.Response_stb_login;
import com.cyvafen.fision.network.Response_string;
import com.cyvafen.fision.response_models_v2.SurveyQuestionsModel;
import com.cyvafen.fision.response_models_v2.SurveySelectedOption;
import com.cyvafen.fision.response_models_v2.SurveySelectedOptionResponse;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.StartSnapHelper;
import com.cyvafen.fision.util.TemplateLayoutManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SurveyFragment extends BaseFragment {

    /**
     * Argument keys read in onCreate. The ADDRESS and DEVICE_ID values are read there but not
     * kept.
     */
    public static final String PROPERTY_ID = "property_id";
    public static final String PROPERTY_NAME = "property_name";
    public static final String ADDRESS = "address";
    public static final String DEVICE_ID = "device_id";
    public static final String MENU_ID = "menu_id";

    /**
     * IDENTIFIER is the canonical class name. IDENTIFIER_TAG, the simple name, is the tag on this
     * class's log lines.
     */
    public static final String IDENTIFIER = SurveyFragment.class.getCanonicalName();
    public static final String IDENTIFIER_TAG = SurveyFragment.class.getSimpleName();

    Button submitButton;
    Button prevButton;
    TextView surveyQuestionLabel;
    TextView surveyQuestionCount;
    RecyclerView optionsRecyclerView;

    ProgressBar surveyProgressBar;
    RelativeLayout progressBarLayout;
    RelativeLayout exception_layout;
    ConstraintLayout contentLayout;
    TextView exceptionTextView;
    /**
     * Opened in initViews on the "ComonData" file. onActivityCreated reads the property id, unique
     * id and name from it.
     */
    private SharedPreferences prefs;

    /**
     * Set while an answers post is in flight, so repeat submits return early. The answers callback
     * and the token and request error paths clear it.
     */
    private boolean isRequestProcessing = false;
    private String propertyId;
    /**
     * Sent as propertyId in the answers body, while propertyId itself goes into the
     * selected-options URL.
     */
    private String propertyUniqueId;
    private String propertyName;
    private long menu_id;

    /**
     * When true, loadRecyclerViewAdapter restores a previous selection into the new adapter;
     * otherwise it builds the adapter with nothing selected.
     */
    boolean isSingleCard = true;

    /**
     * Index into surveyQuestionList of the question being shown. It is reset to 0 when questions
     * load and is moved by the Next and Prev handlers.
     */
    int surveyIndex = 0;
    protected final HotwireUtil hotwireUtil = HotwireUtil.getInstance();
    /**
     * Size of surveyQuestionList after the last load. A value of 0 means there is nothing to show,
     * and it also makes submitSurvey return without posting.
     */
    int surveyLength = 0;
    /**
     * The last parsed questions reply. Its survey id and account id feed the selected-options URL
     * and the answers body, so both calls need it set first.
     */
    private SurveyQuestionsModel surveyQuestionsModel;
    /**
     * The earlier-answers reply. Its first answer mapping supplies preselected options for a
     * returning participant.
     */
    private SurveySelectedOptionResponse surveySelectedOptionResponse;
    Context context;
    private common_class commonClass;
    Button templatePrevButton;
    Button templateNextButton;
    RecyclerView templateRecyclerView;
    private TemplateLayoutManager templateLayoutManager;
    private ImageView imgLeftArrow;
    private ImageView imgRightArrow;
    /**
     * Page shown in the current question's template pager. It is reset to 0 whenever a question's
     * templates are opened, moved by the arrows and the Next button, and synced from the first
     * visible item after a scroll.
     */
    private int templateIndex = 0;
    /**
     * Template page count of the question at surveyIndex, recomputed before templates are shown.
     * TemplateAdapter reports it as its item count.
     */
    int templatesLength = 0;

    /**
     * True when the selected-options call returned status true, meaning this account answered
     * before. It picks updateAnswers over saveAnswers and lets saved answers preselect options.
     */
    boolean isSurveyParticipated = false;

    /**
     * Questions the user has answered, in the order first answered, with at most one entry per
     * question id; this is the list that gets submitted. storeSurveyId adds the same object held
     * in surveyQuestionList, so a later change to that object's selected options also shows here.
     */
    final ArrayList<SurveyQuestionsModel.DataDTO.QuestionTOListDTO> submitedSurveyQuestionList = new ArrayList<>();

    /**
     * Questions from the last successful load, in server order. surveyResponse clears and refills
     * it.
     */
    final ArrayList<SurveyQuestionsModel.DataDTO.QuestionTOListDTO> surveyQuestionList = new ArrayList<>();
    /**
     * Turned false when the server says earlier answers may not be changed and the saved answers
     * cover every question. While it is false the session-ended message is shown and submitSurvey
     * does nothing.
     */
    private boolean allowModify = true;
    /**
     * Set when the user confirms the post-submit dialog, just before the activity's back handling
     * runs. It is read through isBackPressed().
     */
    private boolean isBackPressed = false;
    /**
     * initTemplates attaches it to the pager on every scroll-state change and detaches it on every
     * scrolled callback.
     */
    StartSnapHelper startSnapHelper = new StartSnapHelper();
    ConstraintLayout templatesLayout;

    public SurveyFragment() {

    }

    /**
     * Content types for displayData and updateUI. TYPE_TEMPLATE shows the template pager panel and
     * TYPE_QUESTION shows the question panel.
     */
    public static final int TYPE_TEMPLATE = 0;
    public static final int TYPE_QUESTION = 1;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the network helpers, preferences, Glide and dialogs.
        this.context = context;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Sets the spacing for the given content type. The question type gets a larger top margin,
     * wider line spacing and larger margins around the options list than the template type. The
     * casts assume contentLayout sits in a LinearLayout and the options list in a
     * ConstraintLayout. Any failure is logged and the layout is left as it was.
     */
    private void updateUI(int type) {

        try {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();

            int margin = (int) contentLayout.getResources().getDimension(R.dimen.cor_dimens_size_13);
            int margin1 = (int) contentLayout.getResources().getDimension(type == TYPE_QUESTION ? R.dimen.cor_dimens_size_17 : R.dimen.cor_dimens_size_8);
            layoutParams.setMargins(margin, margin1, 0, 0);
            contentLayout.setLayoutParams(layoutParams);

            float lineSpacing = surveyQuestionLabel.getResources().getDimension(type == TYPE_QUESTION ? R.dimen.cor_dimens_size_8 : R.dimen.cor_dimens_size_5);
            // The second argument is the line multiplier. With 0, each line's height comes from
            // the added amount alone.
            surveyQuestionLabel.setLineSpacing(lineSpacing, 0);

            ConstraintLayout.LayoutParams optionLayoutParams = (ConstraintLayout.LayoutParams) optionsRecyclerView.getLayoutParams();

            int margin2 = (int) optionsRecyclerView.getResources().getDimension(type == TYPE_QUESTION ? R.dimen.cor_dimens_size_35 : R.dimen.cor_dimens_size_10);
            int margin3 = (int) optionsRecyclerView.getResources().getDimension(type == TYPE_QUESTION ? R.dimen.cor_dimens_size_24 : R.dimen.cor_dimens_size_8);
            optionLayoutParams.setMargins(0, margin2, 0, margin3);
            optionsRecyclerView.setLayoutParams(optionLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that callbacks arriving after detach see null; the answers callback checks
        // for this before showing its dialog.
        context = null;
    }

    /**
     * Adds the question to submitedSurveyQuestionList unless an entry with the same question id is
     * already there, so answering a question again never duplicates it. An existing entry is kept,
     * not replaced.
     */
    void storeSurveyId(SurveyQuestionsModel.DataDTO.QuestionTOListDTO surveyQuestionTOListDTO) {

        try {
            int qusetionId = -1;

            for (int j = 0; j < submitedSurveyQuestionList.size(); j++) {
                SurveyQuestionsModel.DataDTO.QuestionTOListDTO surveyQuestionTOListDTO_tmp = submitedSurveyQuestionList.get(j);
                if (surveyQuestionTOListDTO_tmp.getQuestionId() == surveyQuestionTOListDTO.getQuestionId()) {
                    qusetionId = j;
                    break;
                }
            }
            if (qusetionId == -1) {
                submitedSurveyQuestionList.add(surveyQuestionTOListDTO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the option-list position of this session's stored answer for the question. It
     * returns -1 when the question has no stored entry or none of its stored option ids is among
     * its options, and the first stored id that matches wins. Example: options with ids 11, 12 and
     * 13 and a stored selection of 12 give 1.
     */
    int getSubmitSurveyId(SurveyQuestionsModel.DataDTO.QuestionTOListDTO surveyQuestionTOListDTO) {
        try {
            int qusetionId = -1;

            for (int j = 0; j < submitedSurveyQuestionList.size(); j++) {
                SurveyQuestionsModel.DataDTO.QuestionTOListDTO surveyQuestionTOListDTO_tmp = submitedSurveyQuestionList.get(j);
                if (surveyQuestionTOListDTO_tmp.getQuestionId() == surveyQuestionTOListDTO.getQuestionId()) {
                    qusetionId = j;
                    break;
                }
            }
            if (qusetionId != -1) {
                for (int id : submitedSurveyQuestionList.get(qusetionId).getSurveySelectedOptionList()) {
                    for (int i = 0; i < surveyQuestionTOListDTO.getQuestionOptionsTOList().size(); i++) {
                        if (surveyQuestionTOListDTO.getQuestionOptionsTOList().get(i).getQuestionOptionId() == id) {
                            return i;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. The propertyId and propertyName set here are overwritten from
        // preferences in onActivityCreated.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            propertyId = bundle.getString(SurveyFragment.PROPERTY_ID);
            propertyName = bundle.getString(SurveyFragment.PROPERTY_NAME);
            bundle.getString(SurveyFragment.ADDRESS);
            bundle.getString(SurveyFragment.DEVICE_ID);
            // menu_id stays 0 when no arguments are passed, and it goes straight into the
            // questions URL.
            menu_id = bundle.getLong(MENU_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_survey, container, false);

        // initViews reads preferences through the context saved in onAttach, so this must run
        // after attach.
        initViews(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Preference values replace the argument values. A missing key yields an empty string,
        // which then flows into the selected-options URL and the answers body.
        propertyId = prefs.getString("cmm_PropertyId_c", "");
        propertyUniqueId = prefs.getString("cmm_PropertyUniqueId_c", "");
        propertyName = prefs.getString("cmm_PropertyId_name", "");

        // Starts the load chain: getSurvey, then surveyResponse, then getSelectedSurveyOptions,
        // then surveySelectedOption, which picks the first screen.
        getSurvey();
    }


    /**
     * Shows the spinner, refreshes the token, then requests the questions for menu_id with the
     * account id and language from commonClass; the reply goes to surveyResponse. A token error or
     * any exception before the request shows the no-survey message instead.
     */
    public void getSurvey() {
        try {
            showLoading();
            HotwireNetworkRequest.refreshTokenJWTListener(sharedPreference, context, new HotwireNetworkRequest.OnTokenRefreshListener() {
                @Override
                public void onTokenRefreshSuccess(JSONObject response) {

                    try {
                        String url = "https://portal-api.example/poaSurveyService/restService/survey/mobile/surveyQuestionsByMenuId?menuId="
                                + menu_id + "&accountId=" + commonClass.getMrSubIdCommunity()
                                + "&langCode=" + commonClass.getComm_lang() + "&mainMenuId=_MyProperty";

                        hotwireUtil.logs(IDENTIFIER_TAG, " survey propertyId  " + propertyId + " propertyName " + propertyName);
                        hotwireUtil.logs(IDENTIFIER_TAG, " survey url " + url);
                        // Passes the freshly refreshed access token to the request, which reports
                        // back through the surveyResponse field.
                        new Global_Api(
                                url,
                                sharedPreference.getAccessToken(),
                                surveyResponse
                        ).execute();

                    } catch (Exception e) {
                        e.printStackTrace();
                        displayNoData();
                    }
                }

                @Override
                public void onTokenRefreshError(VolleyError error) {
                    displayNoData();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            displayNoData();
        }
    }

    /**
     * showLoading, displayNoData, displayError and displayData switch between four panels: the
     * spinner, the template pager, the question content and the message panel. Each one hides the
     * panels it does not show.
     */
    private void showLoading() {
        progressBarLayout.setVisibility(View.VISIBLE);
        templatesLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        exception_layout.setVisibility(View.GONE);
    }

    private void displayNoData() {
        templatesLayout.setVisibility(View.GONE);
        progressBarLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        exception_layout.setVisibility(View.VISIBLE);
        // No-survey text, used for empty or failed loads and for token errors while loading.
        exceptionTextView.setText(R.string.no_survey_available);
    }

    private void displayError() {
        templatesLayout.setVisibility(View.GONE);
        progressBarLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        exception_layout.setVisibility(View.VISIBLE);
        // Session-ended text, shown only when surveySelectedOption finds that the previous answers
        // may not be modified.
        exceptionTextView.setText(R.string.survey_session_ended);
    }

    /**
     * Shows the question panel for TYPE_QUESTION or the template pager for TYPE_TEMPLATE. Any
     * other value leaves both hidden, along with the spinner and the message.
     */
    private void displayData(int contentType) {
        progressBarLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(contentType == TYPE_QUESTION ? View.VISIBLE : View.GONE);
        templatesLayout.setVisibility(contentType == TYPE_TEMPLATE ? View.VISIBLE : View.GONE);
        exception_layout.setVisibility(View.GONE);
    }

    /**
     * Builds the horizontal template pager for the question at surveyIndex. It creates a fresh
     * adapter and layout manager, hides the back button on the first question, sets the arrows for
     * templateIndex, and posts a scroll to that page. templatesLength must already hold this
     * question's page count, because the adapter reports it as its size.
     */
    private void initTemplates() {
        try {
            hotwireUtil.logs(IDENTIFIER_TAG, "initTemplates: " + templatesLength);
            surveyQuestionList.get(surveyIndex).getTemplatePageToListArrayList().size();
            TemplateAdapter templateAdapter = new TemplateAdapter();
            templateAdapter.setTemplatePageToLists(surveyQuestionList.get(surveyIndex).getTemplatePageToListArrayList());
            templateRecyclerView.setAdapter(templateAdapter);
            templateLayoutManager = new TemplateLayoutManager(templateRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            templateLayoutManager.setSmoothScrollbarEnabled(true);
            templatePrevButton.setVisibility(surveyIndex == 0 ? View.GONE : View.VISIBLE);
            templateRecyclerView.setLayoutManager(templateLayoutManager);
            showHideArrows(false);
            // Posting defers the scroll until after the next layout pass, when the new adapter's
            // items exist.
            templateRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    templateRecyclerView.smoothScrollToPosition(templateIndex);
                }
            });
            // When the scroll state changes, the first visible page becomes templateIndex and the
            // arrows are refreshed without another scroll. A negative position means no item is
            // laid out, and it is ignored.
            templateRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    startSnapHelper.attachToRecyclerView(recyclerView);
                    if (templateLayoutManager.findFirstVisibleItemPosition() >= 0) {
                        templateIndex = templateLayoutManager.findFirstVisibleItemPosition();
                        hotwireUtil.logs("analyse addOnScrollListener ", String.valueOf(templateIndex));
                        showHideArrows(false);
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                    startSnapHelper.attachToRecyclerView(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for this account's earlier answers to the loaded survey, keyed by propertyId, the
     * account id and the survey id from surveyQuestionsModel, so it must run only after
     * surveyResponse has parsed a model. The reply goes to surveySelectedOption. Token errors or
     * errors while building the URL show the no-survey message.
     */
    private void getSelectedSurveyOptions() {

        HotwireNetworkRequest.refreshTokenJWTListener(sharedPreference, context, new HotwireNetworkRequest.OnTokenRefreshListener() {
            @Override
            public void onTokenRefreshSuccess(JSONObject response) {
                try {
                    String url = "https://portal-api.example/poaSurveyService/restService/survey/mobile";

                    // Example: with propertyId P1, account A7 and survey 42, the path ends
                    // /property/P1/account/A7/42/selectedOption.
                    url = url + String.format("/property/%s/account/%s/%s/selectedOption", propertyId, commonClass.getMrSubIdCommunity(), surveyQuestionsModel.getData().getSurveyId());

                    new Global_Api(
                            url,
                            sharedPreference.getAccessToken(),
                            surveySelectedOption
                    ).execute();

                } catch (Exception e) {
                    e.printStackTrace();
                    displayNoData();
                }
            }

            @Override
            public void onTokenRefreshError(VolleyError error) {
                displayNoData();
            }
        });
    }

    /**
     * Binds the views and wires the navigation handlers. It reads preferences through context, so
     * it runs only after onAttach. The handlers share surveyIndex, templateIndex and
     * templatesLength, so each one recomputes templatesLength for the question it moves to before
     * it shows templates.
     */
    private void initViews(View view) {
        commonClass = new common_class(getActivity());
        contentLayout = (ConstraintLayout) view.findViewById(R.id.content_layout);
        templatesLayout = (ConstraintLayout) view.findViewById(R.id.templates_layout);
        progressBarLayout = view.findViewById(R.id.progressbar_survey);
        exception_layout = view.findViewById(R.id.survey_exception);
        exceptionTextView = view.findViewById(R.id.txt_view_exception);
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        imgLeftArrow = view.findViewById(R.id.img_left_arrow);
        imgRightArrow = view.findViewById(R.id.img_right_arrow);
        // The left arrow pages the templates back and the right arrow pages them forward.
        // imageClick takes true for back.
        imgLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageClick(true);
            }
        });
        imgRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageClick(false);
            }
        });
        submitButton = view.findViewById(R.id.survey_submit_button);
        prevButton = view.findViewById(R.id.survey_prev_button);
        templateNextButton = view.findViewById(R.id.template_next_button);
        templatePrevButton = view.findViewById(R.id.template_prev_button);
        surveyQuestionCount = view.findViewById(R.id.survey_question_count);
        surveyQuestionLabel = view.findViewById(R.id.survey_question);
        optionsRecyclerView = view.findViewById(R.id.survey_options_view);
        templateRecyclerView = view.findViewById(R.id.templates_view);

        // Leaves the current question's templates for the previous question's own screen, skipping
        // that question's templates. templateIndex is reset so any later template view starts on
        // page 0. isNext is true when the previous question has templates, which keeps its Prev
        // button visible so the user can still reach them.
        templatePrevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (surveyIndex > 0) {
                        surveyIndex--;
                        templateIndex = 0;
                        templatesLength = surveyQuestionList.get(surveyIndex).getTemplatePageToListArrayList().size();
                        displayData(TYPE_QUESTION);
                        initQuestion(surveyIndex, templatesLength > 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Before the last page it moves one page on. On the last page it opens the question with
        // isNext true, so Prev stays visible and leads back to the templates. Example: with 3
        // pages, presses on pages 0 and 1 page forward, and the press on page 2 shows the
        // question.
        templateNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(IDENTIFIER_TAG, "onClick: " + templateIndex + " " + templatesLength);
                if (templateIndex < templatesLength - 1) {
                    imageClick(false);
                } else {
                    displayData(TYPE_QUESTION);
                    initQuestion(surveyIndex, true);
                }
            }
        });

        // Labelled Next on every question but the last. It moves to the next question and shows
        // that question's templates first when it has any. Otherwise it redraws the question views
        // without changing which panel is visible. On the last question it submits without forcing
        // exit, so the result dialog follows.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (surveyIndex < surveyLength - 1) {
                    surveyIndex++;
                    templateIndex = 0;
                    templatesLength = surveyQuestionList.get(surveyIndex).getTemplatePageToListArrayList().size();
                    if (templatesLength > 0) {
                        displayData(TYPE_TEMPLATE);
                        initTemplates();
                        return;
                    }
                    initQuestion(surveyIndex, true);
                } else {
                    submitSurvey(false);
                }
            }
        });

        // If the current question has templates, Prev returns to them from page 0. Otherwise it
        // steps back one question and shows that question's templates, or its question screen when
        // it has none. Example: question 0 has two pages and question 1 has none. Prev on question
        // 1 opens question 0's pages, and Next through them returns to question 0.
        prevButton.setOnClickListener(v -> {
            try {
                templatesLength = surveyQuestionList.get(surveyIndex).getTemplatePageToListArrayList().size();
                if (templatesLength > 0) {
                    templateIndex = 0;
                    displayData(TYPE_TEMPLATE);
                    initTemplates();
                    return;
                }
                if (surveyIndex > 0) {
                    surveyIndex--;
                    templateIndex = 0;
                    templatesLength = surveyQuestionList.get(surveyIndex).getTemplatePageToListArrayList().size();
                    if (templatesLength > 0) {
                        displayData(TYPE_TEMPLATE);
                        initTemplates();
                        return;
                    }
                    initQuestion(surveyIndex, surveyIndex > 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Posts the collected answers. It does nothing when modification is not allowed, no questions
     * were loaded, nothing has been answered, or a post is already running. isForceExit true marks
     * the body as a forced exit, shows a progress dialog and suppresses the result dialog; false
     * is the normal Submit path. The body is built before the token refresh, from the answers as
     * they stand at the time of the call.
     */
    public void submitSurvey(final boolean isForceExit) {
        try {
            if (!allowModify || surveyLength == 0 || submitedSurveyQuestionList.size() == 0) {
                hotwireUtil.logs(IDENTIFIER_TAG, "submitSurvey: allowModify false , selected questions empty or survey is empty " + isForceExit);
                return;
            }
            if (isRequestProcessing) {
                return;
            }
            isRequestProcessing = true;
            // surveyAnswersResponse later reads showPopup to decide whether to show the result
            // dialog.
            showPopup = !isForceExit;
            hotwireUtil.logs(IDENTIFIER_TAG, "submitSurvey: " + showPopup);
            JSONObject jsonObject = createSurveyResponseObject(isForceExit);
            // Only a forced exit shows the progress dialog, because the normal path ends in the
            // result dialog instead.
            if (isForceExit) {
                showProgressDialog();
            }
            HotwireNetworkRequest.refreshTokenJWTListener(sharedPreference, context, new HotwireNetworkRequest.OnTokenRefreshListener() {
                @Override
                public void onTokenRefreshSuccess(JSONObject response) {
                    try {
                        // A participant who answered before updates those answers; a first-time
                        // participant saves new ones.
                        String url = isSurveyParticipated
                                ? "https://portal-api.example/poaSurveyService/restService/survey/mobile/updateAnswers"
                                : "https://portal-api.example/poaSurveyService/restService/survey/mobile/saveAnswers";
                        hotwireUtil.logs(IDENTIFIER_TAG, " selected questions " + jsonObject);
                        new GlobalPostApi(
                                url,
                                sharedPreference.getAccessToken(),
                                surveyAnswersResponse
                        ).execute(jsonObject.toString());


                    } catch (Exception e) {
                        e.printStackTrace();
                        hideProgressDialog();
                        isRequestProcessing = false;
                    }
                }

                @Override
                public void onTokenRefreshError(VolleyError error) {
                    hideProgressDialog();
                    isRequestProcessing = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            hideProgressDialog();
        }
    }

    /**
     * Builds the answers body from surveyQuestionsModel and submitedSurveyQuestionList. propertyId
     * carries propertyUniqueId, subscriberName and address are sent empty, and each answered
     * question becomes one entry with its selected option ids. Example: question 5 answered with
     * option 21 gives one questionTOList entry with questionId 5 and questionOptionIdList [21].
     * Any failure returns null.
     */
    private JSONObject createSurveyResponseObject(boolean isForceExit) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("surveyId", surveyQuestionsModel.getData().getSurveyId());
            jsonObject.put("propertyName", propertyName);
            jsonObject.put("accountId", surveyQuestionsModel.getData().getAccountId());
            jsonObject.put("deviceId", new common_class(context).getDeviceid());
            jsonObject.put("propertyId", propertyUniqueId);
            jsonObject.put("subscriberName", "");
            jsonObject.put("address", "");
            jsonObject.put("isForceExit", isForceExit);
            JSONArray questionTOListArray = new JSONArray();
            for (SurveyQuestionsModel.DataDTO.QuestionTOListDTO question : submitedSurveyQuestionList) {
                JSONObject questionObject = new JSONObject();
                questionObject.put("questionId", question.getQuestionId());
                JSONArray questionOptionIdList = new JSONArray();
                for (Integer questionOptionId : question.getSurveySelectedOptionList()) {
                    questionOptionIdList.put(questionOptionId.intValue());
                }
                questionObject.put("questionOptionIdList", questionOptionIdList);
                questionTOListArray.put(questionObject);
            }
            jsonObject.put("questionTOList", questionTOListArray);
        } catch (Exception ex) {
            ex.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Parses the questions reply with Gson. An empty body, a false status or a parse failure shows
     * the no-survey message. A true status with questions resets surveyIndex and goes on to fetch
     * earlier answers, while a true status with no questions also shows the no-survey message.
     */
    final Response_string<String> surveyResponse = new Response_string<String>() {
        @Override
        public void OnRead_response(String response) {
            try {

                hotwireUtil.logs(IDENTIFIER_TAG, "OnRead_response: " + response);

                if (TextUtils.isEmpty(response)) {
                    displayNoData();
                    return;
                }

                Gson gson = new Gson();
                surveyQuestionsModel = gson.fromJson(response, SurveyQuestionsModel.class);
                if (surveyQuestionsModel.getStatus()) {
                    // The questions replace whatever surveyQuestionList already holds, and
                    // surveyLength follows the list size.
                    surveyQuestionList.clear();
                    surveyQuestionList.addAll(surveyQuestionsModel.getData().getQuestionsList());
                    surveyLength = surveyQuestionList.size();
                    surveyIndex = 0;
                    if (surveyLength > 0) {
                        getSelectedSurveyOptions();
                    } else {
                        displayNoData();
                    }
                } else {
                    displayNoData();
                }
            } catch (Exception e) {
                e.printStackTrace();
                displayNoData();
            }
        }
    };

    /**
     * Decides whether the survey can be taken and which screen comes first. A true status marks
     * the account as a previous participant. Modification is then allowed if the server's
     * allowModify string is "true" or its force-exit flag is set. A failed parse clears the
     * participant flag but leaves allowModify as it was.
     */
    final Response_string<String> surveySelectedOption = new Response_string<String>() {
        @Override
        public void OnRead_response(String response) {
            try {
                Gson gson = new Gson();
                surveySelectedOptionResponse = gson.fromJson(response, SurveySelectedOptionResponse.class);
                isSurveyParticipated = surveySelectedOptionResponse.getStatus();
                if (isSurveyParticipated) {
                    allowModify = surveySelectedOptionResponse.getData().getAllowModify().equalsIgnoreCase("true") || surveySelectedOptionResponse.getData().isForceExit();
                    int questionListLength = 0;
                    try {
                        // Counts the saved answers in the first mapping only. A missing mapping
                        // leaves the count at 0.
                        questionListLength = surveySelectedOptionResponse.getData().getAccountSurveyAnswerMappings().get(0).getAccountSurveyQuestionOptionAnswerMappingList().size();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Saved answers that do not cover every question turn modification back on.
                    // Example: with 5 questions, 3 saved answers and allowModify false,
                    // allowModify becomes true so the user can finish.
                    if (questionListLength != surveyLength && !allowModify) {
                        hotwireUtil.logs(IDENTIFIER_TAG, " allow modify is false, but selected questions length " + questionListLength + "  total questions length " + surveyLength + " are not same");
                        allowModify = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                isSurveyParticipated = false;
            } finally {
                // Shown whether or not the previous answers could be loaded
                if (!allowModify) {
                    displayError();
                    return;
                }
                // The first screen is the current question's templates when it has pages.
                // Otherwise it is the question with isNext false, which hides Prev on question 0.
                if (surveyLength > 0) {
                    templateIndex = 0;
                    templatesLength = surveyQuestionList.get(surveyIndex).getTemplatePageToListArrayList().size();
                    if (templatesLength > 0) {
                        displayData(TYPE_TEMPLATE);
                        initTemplates();
                        return;
                    }
                    initQuestion(surveyIndex, false);
                    displayData(TYPE_QUESTION);
                } else {
                    displayNoData();
                }
            }


        }
    };

    /**
     * Fills the question panel for the question at index. Submit starts disabled and is enabled
     * once an option is chosen or a previous choice is restored while the options are built.
     * isNext true always shows Prev; false shows it on every question but the first. The count
     * reads index + 1 of surveyLength, so index 1 of 5 reads 2 of 5.
     */
    private void initQuestion(int index, boolean isNext) {
        try {
            submitButton.setEnabled(false);
            if (isNext) {
                prevButton.setVisibility(View.VISIBLE);
            } else {
                prevButton.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
            }
            // On the last question the button reads Submit, and its handler then calls
            // submitSurvey instead of advancing.
            submitButton.setText(index == surveyLength - 1 ? "Submit" : " Next");
            surveyQuestionLabel.setText(surveyQuestionList.get(index).getQuetion());
            surveyQuestionCount.setText(String.format(getString(R.string.survey_questions_count), index + 1, surveyLength));
            loadRecyclerViewAdapter(index, isNext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a fresh options adapter for the question and preselects an option. An answer chosen
     * in this session wins. Only when there is none does a previous participant's saved answer
     * from the server apply. With neither, the position stays -1 and nothing is selected.
     */
    private void loadRecyclerViewAdapter(int index, boolean isNext) {
        try {
            if (isSingleCard) {
                int position = -1;
                try {
                    position = getSubmitSurveyId(surveyQuestionList.get(index));
                    if (position == -1) {
                        if (isSurveyParticipated) {
                            // Reads the first answer mapping only. If the reply lacks it, the
                            // exception is logged and the position stays -1.
                            position = getSelectedOptionIndex(surveyQuestionList.get(index),
                                    surveySelectedOptionResponse.getData().getAccountSurveyAnswerMappings().get(0).getAccountSurveyQuestionOptionAnswerMappingList());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hotwireUtil.logs(IDENTIFIER_TAG, "loadRecyclerViewAdapter: " + position + " " + isNext);
                SurveyOptionsAdapterV2 optionsAdapter = new SurveyOptionsAdapterV2(index);
                optionsAdapter.setSelectedIndex(position);
                optionsRecyclerView.setAdapter(optionsAdapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(optionsRecyclerView.getContext());
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                optionsRecyclerView.setLayoutManager(linearLayoutManager);

            } else {
                SurveyOptionsAdapterV2 optionsAdapter = new SurveyOptionsAdapterV2(index);
                optionsRecyclerView.setAdapter(optionsAdapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(optionsRecyclerView.getContext());
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                optionsRecyclerView.setLayoutManager(linearLayoutManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a small bottom gap under every item except the last one in the adapter.
     */
    private class SurveyItemDecorator extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position < parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = (int) parent.getResources().getDimension(R.dimen.dimens_size_1);
            }
        }
    }

    /**
     * Per-option adapter with one row for each option: a star row for questions of type "R" and a
     * text radio row for every other type. A click records the chosen option id on the question
     * and enables Submit, but does not call storeSurveyId.
     */
    private class SurveyOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        int selectedIndex = -1;
        int surveyIndex;
        SurveyQuestionsModel.DataDTO.QuestionTOListDTO surveyQuestion;

        public SurveyOptionsAdapter(int surveyIndex) {
            this.surveyIndex = surveyIndex;
            surveyQuestion = surveyQuestionList.get(surveyIndex);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The type check ignores case, so "r" also picks the star row.
            if (!surveyQuestion.getQuestionType().equalsIgnoreCase("R")) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.survey_text_options_item_view, parent, false);
                return new SurveyQuestionOptionHolder(itemView);
            } else {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.survey_star_options_item_view, parent, false);
                return new SurveyOptionsHolder(itemView);
            }

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        hotwireUtil.logs(IDENTIFIER_TAG, "onCheckedChanged: " + position + " " + selectedIndex);
                        // Clicking the row that is already selected does nothing. Otherwise the
                        // new choice replaces any earlier one with a single option id, and every
                        // row is rebound.
                        if (selectedIndex == position) {
                            return;
                        }
                        selectedIndex = position;

                        ArrayList<Integer> selectedOption = new ArrayList<>();
                        selectedOption.add(surveyQuestion.getQuestionOptionsTOList().get(selectedIndex).getQuestionOptionId());
                        surveyQuestionList.get(surveyIndex).setSurveySelectedOptionList(selectedOption);
                        submitButton.setEnabled(true);
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };


            // Star rows show position + 1 stars, and the selection swaps between the selected and
            // unselected star sets.
            if (holder instanceof SurveyOptionsHolder) {
                ((SurveyOptionsHolder) holder).setOptions(holder.getAdapterPosition());
                ((SurveyOptionsHolder) holder).radioButton.setChecked(selectedIndex == position);
                ((SurveyOptionsHolder) holder).selectedOptionsLayout.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
                ((SurveyOptionsHolder) holder).unSelectedOptionsLayout.setVisibility(selectedIndex == position ? View.GONE : View.VISIBLE);
                ((SurveyOptionsHolder) holder).radioButton.setOnClickListener(onClickListener);
                ((SurveyOptionsHolder) holder).optionsLayout.setBackgroundColor(selectedIndex == position ? Color.parseColor("#f1f6f9") : getResources().getColor(R.color.white));
            } else if (holder instanceof SurveyQuestionOptionHolder) {
                ((SurveyQuestionOptionHolder) holder).radioButton.setChecked(selectedIndex == position);
                ((SurveyQuestionOptionHolder) holder).radioButton.setText(surveyQuestion.getQuestionOptionsTOList().get(position).getOptionvalue());
                ((SurveyQuestionOptionHolder) holder).radioButton.setOnClickListener(onClickListener);
                ((SurveyQuestionOptionHolder) holder).optionsLayout.setBackgroundColor(selectedIndex == position ? Color.parseColor("#f1f6f9") : getResources().getColor(R.color.white));
            }
            holder.itemView.setBackgroundColor(selectedIndex == position ? Color.parseColor("#f1f6f9") : getResources().getColor(R.color.white));
            holder.itemView.setOnClickListener(onClickListener);
        }

        @Override
        public int getItemCount() {
            return surveyQuestion.getQuestionOptionsTOList().size();
        }

    }

    /**
     * Single-item adapter whose one row holds every option of the question, built by hand in
     * getQuestionsView. selectedIndex is the option position shown as chosen, or -1 for none. Any
     * click redraws the whole row through notifyDataSetChanged.
     */
    private class SurveyOptionsAdapterV2 extends RecyclerView.Adapter<SurveyOptionsHolderV2> {

        int selectedIndex = -1;
        int surveyIndex;
        SurveyQuestionsModel.DataDTO.QuestionTOListDTO surveyQuestion;
        /**
         * Shared by every option view and its radio button; the option position comes from the
         * view tag set in getQuestionsView. A new choice replaces the question's selection with
         * that one option id, records the question as answered and enables Submit.
         */
        final View.OnClickListener surveyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int position = (int) v.getTag();
                    hotwireUtil.logs(IDENTIFIER_TAG, "onCheckedChanged: " + position + " " + selectedIndex);
                    if (selectedIndex == position) {
                        return;
                    }
                    selectedIndex = position;

                    ArrayList<Integer> selectedOption = new ArrayList<>();
                    selectedOption.add(surveyQuestion.getQuestionOptionsTOList().get(selectedIndex).getQuestionOptionId());
                    surveyQuestionList.get(surveyIndex).setSurveySelectedOptionList(selectedOption);

                    storeSurveyId(surveyQuestionList.get(surveyIndex));
                    submitButton.setEnabled(true);
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        /**
         * loadRecyclerViewAdapter calls this before attaching the adapter, so the preselection
         * shows on the first bind.
         */
        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        public SurveyOptionsAdapterV2(int surveyIndex) {
            this.surveyIndex = surveyIndex;
            surveyQuestion = surveyQuestionList.get(surveyIndex);
        }

        @NonNull
        @Override
        public SurveyOptionsHolderV2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.survey_options_item_view, parent, false);
            return new SurveyOptionsHolderV2(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final SurveyOptionsHolderV2 holder, final int position) {
            holder.optionsLayout.removeAllViews();
            getQuestionsView(holder.optionsLayout, surveyQuestion);
        }

        /**
         * Inflates one view per option, in list order, into optionsLayout. Type "R" builds star
         * rows in which option i shows i + 1 stars, so the third option shows three. Any other
         * type builds a text radio labelled with the option value. Each view and its button carry
         * the option position as a tag and share surveyClickListener, and a divider view shows on
         * all options but the last.
         */
        private void getQuestionsView(LinearLayout optionsLayout, SurveyQuestionsModel.DataDTO.QuestionTOListDTO question) {
            try {
                optionsLayout.removeAllViews();
                int type = question.getQuestionType().equalsIgnoreCase("R") ? 1 : 2;
                for (int i = 0; i < question.getQuestionOptionsTOList().size(); i++) {

                    View view;
                    View backgroundView;
                    RadioButton button;
                    if (type == 1) {
                        view = LayoutInflater.from(optionsLayout.getContext()).inflate(R.layout.survey_stars_view, null, false);
                        backgroundView = view.findViewById(R.id.background_view);
                        LinearLayout unSelectedOptionsLayout = view.findViewById(R.id.stars_unselected);
                        LinearLayout selectedOptionsLayout = view.findViewById(R.id.stars_selected);
                        button = view.findViewById(R.id.survey_radioBtn);

                        // The loop counts the children of the unselected set and uses the same j
                        // on the selected set, so the selected set needs at least as many
                        // children.
                        for (int j = 0; j < unSelectedOptionsLayout.getChildCount(); j++) {
                            unSelectedOptionsLayout.getChildAt(j).setVisibility(j <= i ? View.VISIBLE : View.GONE);
                            selectedOptionsLayout.getChildAt(j).setVisibility(j <= i ? View.VISIBLE : View.GONE);
                        }
                        selectedOptionsLayout.setVisibility(i == selectedIndex ? View.VISIBLE : View.GONE);
                        unSelectedOptionsLayout.setVisibility(i != selectedIndex ? View.VISIBLE : View.GONE);
                    } else {
                        view = LayoutInflater.from(optionsLayout.getContext()).inflate(R.layout.survey_text_view, null, false);
                        backgroundView = view.findViewById(R.id.background_view);
                        button = view.findViewById(R.id.survey_radioBtn);
                        button.setText(question.getQuestionOptionsTOList().get(i).getOptionvalue());
                    }
                    button.setTag(i);
                    button.setChecked(i == selectedIndex);

                    button.setFocusable(false);
                    button.setFocusableInTouchMode(false);

                    button.setOnClickListener(surveyClickListener);
                    view.setBackgroundColor(selectedIndex == i ? Color.parseColor("#f1f6f9") : getResources().getColor(R.color.white));
                    view.setTag(i);
                    view.setOnClickListener(surveyClickListener);
                    backgroundView.setVisibility(i < question.getQuestionOptionsTOList().size() - 1 ? View.VISIBLE : View.GONE);
                    // A preselected option is recorded as answered while the row is built, just as
                    // a click would record it. A restored answer therefore enables Submit and is
                    // submitted without being tapped again.
                    if (i == selectedIndex) {
                        ArrayList<Integer> selectedOption = new ArrayList<>();
                        selectedOption.add(surveyQuestion.getQuestionOptionsTOList().get(selectedIndex).getQuestionOptionId());
                        surveyQuestionList.get(surveyIndex).setSurveySelectedOptionList(selectedOption);
                        storeSurveyId(surveyQuestionList.get(surveyIndex));
                        submitButton.setEnabled(true);
                    }
                    optionsLayout.addView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // The single row holds all the options.
            return 1;
        }

    }

    private class SurveyQuestionOptionHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;
        ConstraintLayout optionsLayout;

        public SurveyQuestionOptionHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.survey_radioBtn);
            optionsLayout = itemView.findViewById(R.id.options_layout);
        }
    }

    private class SurveyOptionsHolder extends RecyclerView.ViewHolder {

        ConstraintLayout optionsLayout;
        RadioButton radioButton;
        LinearLayout selectedOptionsLayout;
        LinearLayout unSelectedOptionsLayout;

        public SurveyOptionsHolder(View itemView) {
            super(itemView);
            optionsLayout = itemView.findViewById(R.id.options_layout);
            radioButton = itemView.findViewById(R.id.survey_radioBtn);
            unSelectedOptionsLayout = itemView.findViewById(R.id.stars_unselected);
            selectedOptionsLayout = itemView.findViewById(R.id.stars_selected);
        }

        /**
         * Shows the first position + 1 stars in both sets and hides the rest. Example: position 2
         * shows three stars.
         */
        public void setOptions(int position) {

            try {
                for (int i = 0; i < selectedOptionsLayout.getChildCount(); i++) {
                    selectedOptionsLayout.getChildAt(i).setVisibility(i > position ? View.GONE : View.VISIBLE);
                }
                for (int i = 0; i < unSelectedOptionsLayout.getChildCount(); i++) {
                    unSelectedOptionsLayout.getChildAt(i).setVisibility(i > position ? View.GONE : View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class SurveyOptionsHolderV2 extends RecyclerView.ViewHolder {

        LinearLayout optionsLayout;

        public SurveyOptionsHolderV2(View itemView) {
            super(itemView);
            optionsLayout = itemView.findViewById(R.id.options_layout);
        }
    }

    /**
     * Hides the left arrow on the first page and the right arrow on the last, and leaves the Next
     * button enabled on every page. isClick true also scrolls the pager to templateIndex, which
     * arrow and Next clicks need. The scroll listener passes false because the pager has already
     * moved.
     */
    private void showHideArrows(boolean isClick) {
        if (isClick) {
            templateRecyclerView.smoothScrollToPosition(templateIndex);
        }
        if (templateIndex == 0) {
            imgLeftArrow.setVisibility(View.GONE);
        } else {
            imgLeftArrow.setVisibility(View.VISIBLE);
        }
        if (templateIndex == templatesLength - 1) {
            imgRightArrow.setVisibility(View.GONE);
            templateNextButton.setEnabled(true);
        } else {
            imgRightArrow.setVisibility(View.VISIBLE);
            templateNextButton.setEnabled(true);
        }
    }

    /**
     * true pages back and stops at 0. false pages forward while templateIndex is below
     * templatesLength. Either way it then refreshes the arrows and scrolls the pager.
     */
    private void imageClick(boolean position) {

        if (position) {
            if (templateIndex > 0) {
                templateIndex--;
            }
        } else {
            if (templateIndex < templatesLength) {
                templateIndex++;
            }
        }
        showHideArrows(true);
    }

    /**
     * Sizes the image to full width, with a height from the util class's getAspectHeight using the
     * fragment's context.
     */
    private class TemplateViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout templateContainer;
        ImageView imageView;

        public TemplateViewHolder(View itemView) {
            super(itemView);
            templateContainer = itemView.findViewById(R.id.template_container);
            imageView = itemView.findViewById(R.id.template_image);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = HotwireUtil.getAspectHeight(context);
        }
    }

    /**
     * Pages through one question's template images. Its item count is the shared templatesLength,
     * not the size of its own list, so the two must agree whenever the adapter is bound.
     */
    private class TemplateAdapter extends RecyclerView.Adapter<TemplateViewHolder> {
        ArrayList<SurveyQuestionsModel.DataDTO.QuestionTOListDTO.TemplatePageToList> templatePageToLists = new ArrayList<>();

        public void setTemplatePageToLists(ArrayList<SurveyQuestionsModel.DataDTO.QuestionTOListDTO.TemplatePageToList> templatePageToLists) {
            this.templatePageToLists = templatePageToLists;
        }

        @NonNull
        @Override
        public TemplateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_view_survey, parent, false);
            return new TemplateViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull TemplateViewHolder holder, int position) {
            String url = templatePageToLists.get(position).getImageName();

            // Loads the page image from its URL and shows a placeholder drawable as the thumbnail.
            // The full image is cached on disk as fetched data and kept out of the memory cache.
            Glide.with(context).load(url)
                    .thumbnail(Glide.with(context).load(R.drawable.large_gif_placeholder1))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true)).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    holder.imageView.setImageResource(R.drawable.error_placeholder);

                    // Returning true tells Glide the failure is already
                    // handled here, so it keeps the error image.
                    return true;
                }

                @Override
                public boolean onResourceReady(final Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    holder.imageView.setImageDrawable(resource);

                    // Returning true tells Glide the drawable is already set, so Glide does not
                    // set it on the target again.
                    return true;
                }
            }).into(holder.imageView);
        }

        @Override
        public int getItemCount() {
            // Reads the shared field on each call, so changing templatesLength changes what this
            // adapter reports.
            return templatesLength;
        }
    }

    /**
     * Handles the save or update reply. For a normal submit with the fragment still attached, it
     * shows a dialog with the thank-you text on a true status, or a retry message otherwise.
     * Confirming the dialog sets isBackPressed and triggers the activity's back handling. Forced
     * exits show no dialog.
     */
    Response_stb_login<String> surveyAnswersResponse = new Response_stb_login<String>() {
        @Override
        public void OnRead_response(String response, String mrSuccessId) {
            try {
                hideProgressDialog();
                // The in-flight flag is cleared before parsing, so an empty or invalid reply
                // still allows a later submit.
                isRequestProcessing = false;
                // An empty or malformed body throws here and ends in the catch, so no dialog is
                // shown.
                JSONObject jsonObject = new JSONObject(response);

                if (!TextUtils.isEmpty(response)) {
                    if (showPopup && context != null) {
                        String message;
                        // getBoolean throws when status is missing, which also skips the dialog.
                        if (jsonObject.getBoolean("status")) {
                            message = getString(R.string.thank_you_for_taking_our_n_satisfaction_survey);
                        } else {
                            message = " Unable to save survey, Please try again after sometime.";
                        }
                        hotwireUtil.createSurveyDialog(context, new DialogButtonListener() {
                            @Override
                            public void onPositiveButtonClick(int caller) {
                                try {
                                    isBackPressed = true;
                                    if (context != null) {
                                        ((Activity) context).onBackPressed();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onNegativeButtonClick(int caller) {
                            }
                        }, message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideProgressDialog();
            }
        }
    };
    /**
     * True for a normal submit and false for a forced exit; submitSurvey sets it.
     */
    boolean showPopup = true;


    /**
     * Tells a caller whether the user left through the post-submit dialog.
     */
    public boolean isBackPressed() {
        return isBackPressed;
    }

    /**
     * Maps a saved server answer to an option position. It finds the saved entry with this
     * question id and returns the index of the option whose id equals that entry's selected option
     * id. It returns -1 for a non-participant, when nothing matches, or on any exception. Example:
     * options with ids 7, 8 and 9 and a saved entry selecting 9 give 2. If several entries share
     * the question id, the first one that matches an option wins.
     */
    int getSelectedOptionIndex(SurveyQuestionsModel.DataDTO.QuestionTOListDTO surveyQuestionTOListDTO, ArrayList<SurveySelectedOption> surveySelectedOptions) {

        try {
            if (!isSurveyParticipated) {
                return -1;
            }

            for (int i = 0; i < surveySelectedOptions.size(); i++) {
                SurveySelectedOption Option = surveySelectedOptions.get(i);

                if (surveyQuestionTOListDTO.getQuestionId() == Option.getQuestionId()) {
                    for (int j = 0; j < surveyQuestionTOListDTO.getQuestionOptionsTOList().size(); j++) {
                        SurveyQuestionsModel.DataDTO.QuestionTOListDTO.QuestionOptionsTOListDTO dataDTO = surveyQuestionTOListDTO.getQuestionOptionsTOList().get(j);
                        hotwireUtil.logs(IDENTIFIER_TAG, "getSelectedOption : " + dataDTO.getQuestionOptionId() + " ==  " + Option.getQuestionSelectedOptionId());
                        if (dataDTO.getQuestionOptionId() == Option.getQuestionSelectedOptionId()) {
                            hotwireUtil.logs(IDENTIFIER_TAG, "getSelectedOptionIndex position  : " + j);
                            return j;
                        }
                    }
                }
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

}
