/*
 * Displays the pages of a third-level community menu in a vertical RecyclerView. newInstance puts
 * the menu into the arguments as a Serializable and keeps the FullScreenListener in a field.
 * onCreate restores the menu, and onCreateView builds the adapter and list. Every onResume fetches
 * the pages with request id 65002, and onSuccess hands them to the adapter, which is attached only
 * then. onStop asks the adapter to stop playback. The shared uiStatus, bound through setUiCode, is
 * 1 once pages are shown and 2 when the menu is missing, the reply is empty or the request fails.
 */
package com.cyvafen.fision.fragment.dashboard.tivo;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.adapter.community.ThirdLevelPagesAdapter;
import com.cyvafen.fision.databinding.FragmentTivoTextTemplateBinding;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.FullScreenListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.community.MenuPagesResponse;
import com.cyvafen.fision.response_models_v2.community.ThirdLevelMenu;
import com.cyvafen.fision.util.HotwireUtil;

public class TivoTextTemplateFragment extends BaseFragment implements HotwireNetworkResponseListener {

    private static final String ARG_PARAM1 = "third_level_menu";
    private static final String TAG = TivoTextTemplateFragment.class.getSimpleName();
    ThirdLevelMenu thirdLevelMenu;
    /**
     * Passed on to the adapter in onCreateView; it stays null when the fragment was built through
     * the no-argument constructor.
     */
    FullScreenListener fullScreenListener = null;
    FragmentTivoTextTemplateBinding fragmentTivoTextTemplateBinding;
    ThirdLevelPagesAdapter thirdLevelPagesAdapter;
    ObservableInt uiStatus = new ObservableInt(0);

    /**
     * The listener is held only in a field and not in the arguments. A fragment recreated by the
     * system through the no-argument constructor does not receive it.
     */
    public TivoTextTemplateFragment() {
    }

    public TivoTextTemplateFragment(FullScreenListener listener) {
        fullScreenListener = listener;
    }

    /**
     * The menu survives recreation because it goes into the arguments; the listener does not.
     */
    public static TivoTextTemplateFragment newInstance(ThirdLevelMenu param1, FullScreenListener listener) {
        TivoTextTemplateFragment fragment = new TivoTextTemplateFragment(listener);
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        Log.e(TAG, "newInstance: " + param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Log.e(TAG, "newInstance: getArguments " + getArguments());
            if (getArguments() != null) {
                thirdLevelMenu = (ThirdLevelMenu) getArguments().getSerializable(ARG_PARAM1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        fragmentTivoTextTemplateBinding = (FragmentTivoTextTemplateBinding) DataBindingUtil.inflate(
                inflater, R.layout.fragment_tivo_text_template, container, false);
        // A new adapter is created for each view, and the listener must be set on it before pages
        // arrive.
        thirdLevelPagesAdapter = new ThirdLevelPagesAdapter(requireActivity());
        thirdLevelPagesAdapter.setFullScreenListener(fullScreenListener);
        initViews();
        return fragmentTivoTextTemplateBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Fetching on every resume reloads the pages each time the fragment returns to the
            // foreground; without a menu there is nothing to request, so the error state is shown
            // directly.
            if (thirdLevelMenu != null) {
                fetchPagesData();
            } else {
                uiStatus.set(2);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        // Playback is stopped before the superclass onStop runs; the catch in stopPlayback also
        // absorbs the case where no adapter was created yet.
        stopPlayback();
        super.onStop();
    }

    public void stopPlayback() {
        try {
            thirdLevelPagesAdapter.stopPlayback();
            HotwireUtil.getInstance().logs(TAG, "stop playback");

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause: ");
    }

    private void fetchPagesData() {
        try {
            // The menu id and the main menu key fill the two path segments, in that order.
            String urlAPI = String.format("https://services.tvprovider.example:9750/residentialService/restService/mobile/v2/secondLevelMenu/%s/communityMainMenuKey/%s/pages?platform=mobile",
                    thirdLevelMenu.getMenuid(), thirdLevelMenu.getCommunityMainMenuKey());

            hotwireUtil.logs(TAG, " fetchPagesData " + urlAPI);
            // Request id 65002 is the id onSuccess and onError check for.
            new HotwireNetworkRequest(0, getActivity(), urlAPI, 65002,
                    TivoTextTemplateFragment.this, MenuPagesResponse.class, TAG, sharedPreference).executeCommunityApi();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void initViews() {
        try {
            fragmentTivoTextTemplateBinding.setUiCode(uiStatus);
            LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentTivoTextTemplateBinding.getRoot().getContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            // Removing before adding ensures the same decoration instance is never attached twice
            // to the list.
            fragmentTivoTextTemplateBinding.menusList.removeItemDecoration(itemDecoration);
            fragmentTivoTextTemplateBinding.menusList.addItemDecoration(itemDecoration);
            fragmentTivoTextTemplateBinding.menusList.setLayoutManager(layoutManager);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            try {
                // Space below every item except the last one
                if (parent.getChildAdapterPosition(view) != (parent.getAdapter().getItemCount() - 1)) {
                    outRect.bottom = (int) ((HotwireUtil.getHeight() * .018));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestID) {
        if (requestID == 65002) {
            try {
                MenuPagesResponse menuPagesResponse = (MenuPagesResponse) jsonObject;
                if (menuPagesResponse.getStatus()) {
                    // Pages are loaded only when the status is true, data is present and at least
                    // one page exists; any other reply shows state 2.
                    if (menuPagesResponse.getData() != null && menuPagesResponse.getData().getPages().size() > 0) {
                        loadData(menuPagesResponse);
                        uiStatus.set(1);
                    } else {
                        uiStatus.set(2);
                    }
                } else {
                    uiStatus.set(2);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void loadData(MenuPagesResponse menuPagesResponse) {
        Log.e(TAG, "loadData: " + menuPagesResponse.getData().getPages().size());
        // Pages are handed over before the adapter is attached, so the list shows nothing until
        // the first successful reply.
        thirdLevelPagesAdapter.setMenuPages(menuPagesResponse.getData().getPages());
        fragmentTivoTextTemplateBinding.menusList.setAdapter(thirdLevelPagesAdapter);
    }

    /**
     * Not used by this screen; replies come through the overload that carries the request id.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestID) {
        // Only a failure of the pages request switches to the error state.
        if (requestID == 65002) {
            uiStatus.set(2);
        }
    }

    @Override
    public void onNOInternet() {
        // A missing connection is shown with the same state 2 as an empty or failed reply.
        uiStatus.set(2);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.e(TAG, "onConfigurationChanged: " + newConfig.orientation);
        super.onConfigurationChanged(newConfig);
    }
}
