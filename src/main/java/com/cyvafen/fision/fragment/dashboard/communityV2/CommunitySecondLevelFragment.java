/*
 * Shows the second-level community menu for the menu key passed in the arguments, fetched again on
 * each resume. The account id is the stored customer number, or the MDU id when TV services are
 * off and that id is non-empty. The network callbacks record the outcome in the observable uiCode
 * bound to the layout, and fill the adapter when items arrive. A tapped item either shows a
 * coming-soon toast or is saved to shared preferences and opens DashBoardInnerActivity with the
 * template pager fragment.
 */
package com.cyvafen.fision.fragment.dashboard.communityV2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.adapter.community.SecondLevelMenuAdapter;
import com.cyvafen.fision.databinding.FragmentCommunitySecondLevelBinding;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.tivo.CommunityFragmentV3;
import com.cyvafen.fision.fragment.dashboard.tivo.FisionTVPlusTemplatePagerFragment;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.community.SecondLevelMenu;
import com.cyvafen.fision.response_models_v2.community.SecondLevelMenuResponse;
import com.cyvafen.fision.util.HotwireUtil;

public class CommunitySecondLevelFragment extends BaseFragment implements HotwireNetworkResponseListener, SecondLevelMenuAdapter.SecondLevelMenuListener{

    private static final String TAG = CommunitySecondLevelFragment.class.getSimpleName();
    FragmentCommunitySecondLevelBinding secondLevelBinding;
    SecondLevelMenuResponse secondLevelMenuResponse;
    /**
     * Created with the fragment, not the view, so its items outlive view recreation; initViews
     * re-attaches it on each onCreateView.
     */
    SecondLevelMenuAdapter secondLevelMenuAdapter = new SecondLevelMenuAdapter();
    /**
     * Null when no arguments were given; String.format then writes the text null into the query.
     */
    String menuKey;
    ObservableInt uiCode = new ObservableInt(0); //0 for non, 1 for okay , 2 for no data
    CommunityFragmentV3.FragmentListener fragmentListener;

    public CommunitySecondLevelFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            menuKey = getArguments().getString("MENU_ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        secondLevelBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_community_second_level, container, false);
        // Bound before any fetch, so later uiCode.set calls from the network callbacks update the
        // layout.
        secondLevelBinding.setUiCode(uiCode);
        initViews();
        return secondLevelBinding.getRoot();
    }

    private void initViews()
    {
        try{
            secondLevelMenuAdapter.setSecondLevelMenuListener(this);
            secondLevelBinding.menusList.setAdapter(secondLevelMenuAdapter);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(secondLevelBinding.menusList.getContext(), LinearLayoutManager.VERTICAL,false);
            secondLevelBinding.menusList.setLayoutManager(mLayoutManager);
            secondLevelBinding.menusList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                    // Only adapter position 0 gets a top gap; views without an adapter position
                    // (-1) fall through to the shared side and bottom offsets.
                    if(parent.getChildAdapterPosition(view) == 0){
                        outRect.top = getResources().getDimensionPixelSize(R.dimen.dimens_size_17);
                    }
                    outRect.left = getResources().getDimensionPixelSize(R.dimen.dimens_size_14);
                    outRect.right = getResources().getDimensionPixelSize(R.dimen.dimens_size_13);
                    // Bottom uses the same dimension as the first item's top, so the gap between
                    // rows equals the gap above the first row.
                    outRect.bottom = getResources().getDimensionPixelSize(R.dimen.dimens_size_17);
                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }




    private void fetchSecondLevelMenu()
    {
        try{
            showProgressDialog(false);
            String accountId = sharedPreference.getTIVOCustomerNumber();
            // Example: with TV services disabled and a stored MDU id, that id replaces the
            // customer number; an empty MDU id keeps the customer number.
            if (!HotwireUtil.isTVServicesEnabled(sharedPreference)) {
                String mduId = sharedPreference.getMduId();
                if (!TextUtils.isEmpty(mduId)) {
                    accountId = mduId;
                }
            }
            String url = String.format("https://api.tvservice.example:9750/residentialService/restService/mobile/v2/community?accountId=%s&platform=mobile&" +
                    "mainMenuId=%s", accountId, menuKey);
            hotwireUtil.logs(TAG,"fetch second level menus : "+accountId+" "+url);
            // Request code 65001 routes the parsed SecondLevelMenuResponse back to the matching
            // case in onSuccess(HotwireBaseResponse, int).
            new HotwireNetworkRequest(Request.Method.GET,requireActivity(),url,65001,this
            ,SecondLevelMenuResponse.class,TAG,sharedPreference).executeCommunityApi();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestCode) {
        try{
            Log.e(TAG, "onSuccess: "+requestCode+" "+jsonObject);
            switch (requestCode)
            {
                // The progress dialog is hidden here; onError and onNOInternet also hide it
                // and show the no-data state.
                case 65001:
                    // second level menu list response
                    hideProgressDialog();
                    if(jsonObject != null)
                    {
                        // Set to 1 first and lowered to 2 below when the menu list is empty or
                        // data is null.
                        uiCode.set(1);
                        secondLevelMenuResponse = (SecondLevelMenuResponse) jsonObject;
                        // A null menu list throws here, and the catch below sets uiCode to 2.
                        if(secondLevelMenuResponse.getData() != null && secondLevelMenuResponse.getData().getMenu().size() > 0)
                        {
                            secondLevelMenuAdapter.setFirstLevelMenuArrayList(secondLevelMenuResponse.getData().getMenu());
                        }else{
                            uiCode.set(2);
                        }

                    }else{
                        uiCode.set(2);
                    }

                    break;
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            // Also covers a response that is not a SecondLevelMenuResponse, since the cast above
            // then throws.
            uiCode.set(2);
        }

    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
        uiCode.set(2);
    }

    @Override
    public void onError(ErrorResponse errorResponse, int reqType) {
        hideProgressDialog();
        uiCode.set(2);
    }

    private void navigateToImageAndVODTemplate(SecondLevelMenu secondLevelMenu)
    {
        // Saved before launch, so the menu is already in shared preferences when the new activity
        // starts.
        sharedPreference.storeSecondLevelMenu(secondLevelMenu);
        startDashBoardInnerActivity(requireActivity(),secondLevelMenu.getName(),FisionTVPlusTemplatePagerFragment.IDENTIFIER);
    }

    private void startDashBoardInnerActivity(Activity activity,
                                             String fragmentTitle, String fragmentIdentifier) {
        Intent intent = new Intent(activity, DashBoardInnerActivity.class);
        // The activity receives the fragment identifier under fragment_to_open and the title under
        // toolBarTitle.
        intent.putExtra("fragment_to_open", fragmentIdentifier);
        intent.putExtra("toolBarTitle",fragmentTitle);
        startActivity(intent);
    }

    @Override
    public void onMenuClick(SecondLevelMenu secondLevelMenu) {
        try{

            // Matched case-insensitively; a null menu key throws and is caught below, so the tap
            // does nothing.
            if(secondLevelMenu.getMenuKey().equalsIgnoreCase("_Messages"))
            {
                hotwireUtil.showCustomToast(requireContext(),"Coming soon...",Toast.LENGTH_LONG);
            }else{
                navigateToImageAndVODTemplate(secondLevelMenu);
            }

        }catch (Exception e)
        {
            try{
                e.printStackTrace();
            }catch (Exception e1)
            {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Optional; when it is unset, onResume skips the fragmentLoaded callback.
     */
    public void setListener(CommunityFragmentV3.FragmentListener fragmentListener)
    {
        this.fragmentListener = fragmentListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        lockDrawer();
        Log.e(TAG, "onResume: " );
        // Runs on every resume, so returning from the launched activity reloads the list.
        fetchSecondLevelMenu();
        if(fragmentListener != null)
        {
            fragmentListener.fragmentLoaded(this);
        }
    }

}
