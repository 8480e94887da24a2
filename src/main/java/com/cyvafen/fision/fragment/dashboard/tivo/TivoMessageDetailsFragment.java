/*
 * Shows the details of one community message and lets the user delete it. The message id comes
 * from the fragment arguments, or from the "ComonData" preferences when no argument was given.
 * onActivityCreated then fetches the details, so the id must be resolved in onCreate and
 * onCreateView before that call. The fetch result reaches onSuccess with request id 65004, and
 * initScreen renders it by inflating one of three template layouts into the scroll view. Each
 * template's trash icon starts removeMessage, whose result arrives in getMessageDeleteResponse.
 * The shared uiStatus field, bound to the layout, selects which state the screen shows.
 */
package com.cyvafen.fision.fragment.dashboard.tivo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.databinding.FragmentTivoMessageDetailsBinding;
import com.cyvafen.fision.databinding.TivoMessageDetailsImgTxtBinding;
import com.cyvafen.fision.databinding.TivoMsgDetailsHdrTxtBinding;
import com.cyvafen.fision.databinding.TivoMsgDetailsVodTmpltBinding;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.GlobalDeleteApi;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.network.Response_string;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.community.CommunityBaseResponse;
import com.cyvafen.fision.response_models_v2.community.MessageDetailResponse;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class TivoMessageDetailsFragment extends BaseFragment implements HotwireNetworkResponseListener {
    public static final String IDENTIFIER = TivoMessageDetailsFragment.class.getCanonicalName();
    private static final String TAG = TivoMessageDetailsFragment.class.getSimpleName();
    /**
     * -1 means no id has been found yet; the value is used both as messageSentId in the fetch and
     * as the only entry of the delete list.
     */
    int messageId = -1;
    /**
     * Bound to the layout: 0 before and during the fetch, 1 once a template is shown, and 2
     * whenever txtException carries a message.
     */
    ObservableInt uiStatus = new ObservableInt(0);
    FragmentTivoMessageDetailsBinding fragmentTivoMessageDetailsBinding;
    MessageDetailResponse messageDetailResponse;
    private SharedPreferences prefs = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getInt falls back to -1, so a missing or non-int value leaves the id unresolved and
            // lets onCreateView try the preferences.
            if (getArguments() != null && getArguments().containsKey("COMMUNITY_MESSAGE_ID")) {
                messageId = getArguments().getInt("COMMUNITY_MESSAGE_ID", -1);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        fragmentTivoMessageDetailsBinding = (FragmentTivoMessageDetailsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_tivo_message_details, container, false);
        fragmentTivoMessageDetailsBinding.setUiStatus(uiStatus);
        try {
            if (requireActivity() != null) {
                prefs = requireActivity().getSharedPreferences("ComonData",
                        Context.MODE_PRIVATE);
                // A valid argument id is kept. When no argument was given (-1), the stored
                // "message_id" is read from the preferences. If the preference is missing, the
                // id stays -1.
                if (messageId == -1)
                    messageId = prefs.getInt("message_id", -1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return fragmentTivoMessageDetailsBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The status is reset to 0 before each fetch, so a recreated view starts in the initial
        // state rather than showing an earlier result.
        uiStatus.set(0);
        fetchMessageDetails();
    }

    private void fetchMessageDetails() {
        try {
            // The id is inserted as text, so an id of 42 gives messageSentId=42, and an unresolved
            // id is sent as -1.
            final String urlAPI = String.format("https://services.tvprovider.example:9750/residentialService/restService/mobile/v2/getMessageDetails?messageSentId=%s&platform=mobile",
                    String.valueOf(messageId));
            Log.e(TAG, "fetchMessageDetails: " + urlAPI);
            // Request id 65004 is what onSuccess and onError match to recognise this fetch.
            new HotwireNetworkRequest(0, requireActivity(), urlAPI, 65004,
                    TivoMessageDetailsFragment.this, MessageDetailResponse.class, TAG, sharedPreference).executeCommunityApi();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        lockDrawer();
    }

    /**
     * Left empty because responses for this screen arrive through the overload that carries the
     * request id.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestID) {
        try {
            Log.e(TAG, "onSuccess: " + jsonObject);
            // Each branch casts the response to the model its request returns; a cast or rendering
            // failure falls to the catch below, which shows the network error text.
            if (requestID == 65004) {
                messageDetailResponse = (MessageDetailResponse) jsonObject;
                initScreen();
            }
            // A successful 65005 response clears the screen to the no-data message after hiding
            // the progress dialog.
            if (requestID == 65005) {
                hideProgressDialog();
                CommunityBaseResponse communityBaseResponse = (CommunityBaseResponse) jsonObject;
                if (communityBaseResponse.getStatus()) {
                    uiStatus.set(2);
                    fragmentTivoMessageDetailsBinding.txtException.setText(getString(R.string.nodata));
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception in either branch ends in the error state, so the user is never left on
            // the initial status 0.
            uiStatus.set(2);
            fragmentTivoMessageDetailsBinding.txtException.setText(getString(R.string.netexception));
        }
    }

    private void initScreen() {
        try {
            // Both a true status and non-null data are needed; a true status with null data is
            // treated like a failed request.
            if (messageDetailResponse.getStatus() && messageDetailResponse.getData() != null) {
                uiStatus.set(1);
                getTemplateView(messageDetailResponse.getData());
            } else {
                uiStatus.set(2);
                fragmentTivoMessageDetailsBinding.txtException.setText(getString(R.string.netexception));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestID) {
        // Only fetch failures change the screen; errors for other request ids are ignored here.
        if (requestID == 65004) {
            onNOInternet();
        }
    }

    @Override
    public void onNOInternet() {
        uiStatus.set(2);
        fragmentTivoMessageDetailsBinding.txtException.setText(getString(R.string.netexception));
    }

    private void getTemplateView(MessageDetailResponse.DataDTO dataDto) {
        // Clearing first keeps a repeated fetch from stacking a second template under the first,
        // since each inflate below attaches its root to the scroll view.
        fragmentTivoMessageDetailsBinding.scrollView.removeAllViews();
        // Template ids are matched case-insensitively; an id matching none of the three inflates
        // nothing, although uiStatus is already 1.
        if (dataDto.getTemplateId().equalsIgnoreCase("HotelImg_HTxt_BTxt")) {
            TivoMessageDetailsImgTxtBinding tivoMessageDetailsImgTxtBinding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()), R.layout.tivo_message_details_img_txt, fragmentTivoMessageDetailsBinding.scrollView, true);
            tivoMessageDetailsImgTxtBinding.imgTrash.setOnClickListener((view) -> removeMessage());
            tivoMessageDetailsImgTxtBinding.setDataDto(dataDto);
        } else if (dataDto.getTemplateId().equalsIgnoreCase("TMP_HTXT_CTXT")) {
            TivoMsgDetailsHdrTxtBinding tivoMsgDetailsHdrTxtBinding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()), R.layout.tivo_msg_details_hdr_txt, fragmentTivoMessageDetailsBinding.scrollView, true);
            tivoMsgDetailsHdrTxtBinding.imgTrash.setOnClickListener((view) -> removeMessage());
            tivoMsgDetailsHdrTxtBinding.setDataDto(dataDto);
        } else if (dataDto.getTemplateId().equalsIgnoreCase("TMP_LINK_TO_VOD_ASSET")) {
            TivoMsgDetailsVodTmpltBinding tivoMsgDetailsVodTmpltBinding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()), R.layout.tivo_msg_details_vod_tmplt, fragmentTivoMessageDetailsBinding.scrollView, true);
            tivoMsgDetailsVodTmpltBinding.imgTrash.setOnClickListener((view) -> removeMessage());
            tivoMsgDetailsVodTmpltBinding.setDataDto(dataDto);
            // btnId1 always uses list entry 0 and btnId2 entry 1; if the list is shorter, get
            // throws, the catch swallows it, and the tap does nothing.
            tivoMsgDetailsVodTmpltBinding.btnId1.setOnClickListener((view) -> {
                try {
                    btnClick(dataDto.getActionButtonList().get(0));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });
            tivoMsgDetailsVodTmpltBinding.btnId2.setOnClickListener((view) -> {
                try {
                    btnClick(dataDto.getActionButtonList().get(1));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });

            try {
                // Labels are set only for entries that exist, so a list with one entry leaves
                // btnId2 with its layout text.
                if (dataDto.getActionButtonList().size() > 0) {
                    tivoMsgDetailsVodTmpltBinding.btnId1.setText(dataDto.getActionButtonList().get(0).getButtonText());
                }
                if (dataDto.getActionButtonList().size() > 1) {
                    tivoMsgDetailsVodTmpltBinding.btnId2.setText(dataDto.getActionButtonList().get(1).getButtonText());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }


    /**
     * Opens the button's link through an ACTION_VIEW intent. resolveActivity checks that some app
     * can handle the URI before startActivity; otherwise a toast is shown.
     */
    private void btnClick(MessageDetailResponse.DataDTO.ActionButtonListDTO actionButtonList) {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(actionButtonList.getButtonLink()));
            if (browserIntent.resolveActivity(requireActivity().getPackageManager()) != null) {
                startActivity(browserIntent);

            } else {
                hotwireUtil.showToast(requireContext(), "Unable to handle action.", Toast.LENGTH_LONG);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void removeMessage() {
        try {
            // The dialog stays up until the delete callback hides it.
            showProgressDialog(false);
            ArrayList<Integer> updatedValues = new ArrayList<>();
            updatedValues.add(messageId);
            // Arrays.toString over a one-element array produces a bracketed list, e.g. "[123]" for
            // id 123; this string goes to GlobalDeleteApi together with the access token.
            String selectedId_str = Arrays.toString(updatedValues.toArray(new Integer[updatedValues.size()]));
            Log.e(TAG, "removeMessage: " + selectedId_str);
            new GlobalDeleteApi("https://services.tvprovider.example:9750/residentialService/restService/mobile/v2/deleteMessagePerAccount/messageSentDetailsIdList?platform=mobile",
                    sharedPreference.getAccessToken(), getMessageDeleteResponse, selectedId_str).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles the delete reply. status stays false unless the response is non-empty, parses into a
     * CommunityBaseResponse and reports success; every other outcome, including an exception,
     * falls through to the failure toast.
     */
    Response_string<String> getMessageDeleteResponse = new Response_string<String>() {
        @Override
        public void OnRead_response(String response) {
            hideProgressDialog();
            boolean status = false;
            try {
                if (hotwireUtil.isnotempty(response)) {
                    CommunityBaseResponse messageDeleteResponse = (CommunityBaseResponse) JsonUtil.convertJsonToModel(response, CommunityBaseResponse.class);
                    if (messageDeleteResponse != null && messageDeleteResponse.getStatus()) {
                        FabricIOUtils.logCustomEvent(requireContext(), "Community_Message_Deleted", "EventType", "Button_Click");
                        status = true;
                        uiStatus.set(2);
                        fragmentTivoMessageDetailsBinding.txtException.setText(getString(R.string.nodata));
                        // The removed id is stored on the application instance; the screen
                        // navigates back only when hosted by DashBoardInnerActivity, and otherwise
                        // stays on the no-data message.
                        HotwireApplication.getInstance().setMessageRemovedID(messageId);
                        if (requireActivity() instanceof DashBoardInnerActivity) {
                            requireActivity().onBackPressed();
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // getActivity is checked instead of calling requireActivity, so a fragment detached
            // before the reply skips the toast instead of throwing.
            if (!status && getActivity() != null)
                hotwireUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.messages_not_deleted), Toast.LENGTH_SHORT);
        }
    };
}
