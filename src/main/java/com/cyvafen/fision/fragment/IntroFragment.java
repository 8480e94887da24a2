/*
 * Runs the onboarding intro screen: a ViewPager with one slide per onboarding image endpoint, a
 * row of dot indicators and Login and Sign up buttons. onCreateView inflates the layout, wires the
 * buttons and sets a placeholder background. onActivityCreated then builds the page list, adds the
 * dots to the activity's dot holder, attaches the adapter and restores the page index kept in the
 * HotwireApplication singleton. A page-change listener keeps the dots and that stored index in
 * step as the user swipes, and button taps go to userLoginInterface.
 */
package com.cyvafen.fision.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.BaseActivity;
import com.cyvafen.fision.adapter.IntroViewPagerAdapterNew;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.util.Logger;
import com.cyvafen.fision.util.animation.PushDownAnim;

import java.util.ArrayList;
import java.util.List;

/**
 * fragement hosting viewpager inside intro screen for running through app highlights
 * fragment for Login/SignUp buttons
 */

public class IntroFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "IntroFragment";
    private ViewPager mViewPager;
    /**
     * One layout id per slide; its size is the page count that addDots and selectDot loop over.
     */
    private List<Integer> mPagerLayoutList;
    //Dots for onboarding screens
    private List<View> mDots;

    public IntroFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro, container, false);
        initViews(view);
        return view;
    }

    /**
     * Shows a placeholder background from hotwireUtil while the pager slides are not yet on
     * screen.
     */
    private void setInitialOnBoardingPlaceHolderImage(View parent){
        RelativeLayout rl_intro_fragment_root = parent.findViewById(R.id.rl_intro_fragment_root);
        rl_intro_fragment_root.setBackgroundResource(hotwireUtil.getOnBoardingPlaceHolderImage(activity));
    }
    /**
     * Both buttons get the push-down touch animation and route their clicks to onClick of this
     * fragment.
     */
    private void initViews(View parent) {
        mViewPager = parent.findViewById(R.id.vpIntro);
        Button mBtnLogin = parent.findViewById(R.id.btn_login);
        PushDownAnim.setPushDownAnimTo(mBtnLogin);
        mBtnLogin.setOnClickListener(this);
        Button mBtnSignup = parent.findViewById(R.id.btn_signup);
        PushDownAnim.setPushDownAnimTo(mBtnSignup);
        mBtnSignup.setOnClickListener(this);

        setInitialOnBoardingPlaceHolderImage(parent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.getInstance().LogD(TAG, "onActivityCreated, savedInstance state : " + savedInstanceState);
        // Runs here rather than in onCreateView because addDots looks up the dot holder in the
        // activity's views.
        setPagerAdapter();
        isUserLoggedIn();

    }

    /**
     * init slider view pager adapter
     */
    private void setPagerAdapter() {
        // Every slide uses the same layout, so the page count equals the number of endpoints; for
        // example, three endpoints give three pages and three dots.
        mPagerLayoutList = new ArrayList<>();
        String[] onBoardingImageEndPoints = hotwireUtil.getOnBoardingImageEndPoints((BaseActivity) activity);
        for (int i = 0; i < onBoardingImageEndPoints.length; i++) {
            mPagerLayoutList.add(R.layout.slider_intro_common);
        }
        // Must come after the list is filled, because addDots reads its size, and before selectDot
        // below, which colours the dots it creates.
        addDots();
        ArrayList<String> onBoardingImageCompletePathList = hotwireUtil.getOnBoardingImageCompletePathList((BaseActivity) activity);
        IntroViewPagerAdapterNew viewPagerAdapterNew = new IntroViewPagerAdapterNew(activity , mPagerLayoutList , onBoardingImageCompletePathList);
        mViewPager.setAdapter(viewPagerAdapterNew);

        //Set the current item placed by user
        mViewPager.setCurrentItem(HotwireApplication.getInstance().getCurrentItemIndex());
        // The page listener is only added after this call, so the restored page's dot is marked
        // here directly.
        selectDot(HotwireApplication.getInstance().getCurrentItemIndex());

        //Page listener for changing the dots on two different page screen's
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each swipe recolours the dots and saves the index so a recreated fragment
                // reopens on the same slide.
                selectDot(i);
                //Store the current item index in the singleton
                HotwireApplication.getInstance().setCurrentItemIndex(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Adding dots to the onboarding screen
     */
    private void addDots() {
        mDots = new ArrayList<>();
        // Looked up in the activity's hierarchy, not the fragment's view; if it is missing, no
        // dots are added and mDots stays empty.
        LinearLayout mDotHolder = activity.findViewById(R.id.dot_holder);
        for (int i = 0; i < mPagerLayoutList.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Inflating with a non-null root attaches the dot layout to linearLayout and returns
            // that wrapper, so dot is the wrapper and rl_dot is found inside it.
            View dot = LayoutInflater.from(activity).inflate(R.layout.slider_dot, linearLayout);
            View mRlDot = dot.findViewById(R.id.rl_dot);
            mRlDot.setBackground(ContextCompat.getDrawable(activity, R.drawable.dot_bg_unselected));
            // A view can have only one parent, so any existing parent is removed first; addView
            // would otherwise throw an IllegalStateException.
            ViewGroup parent = (ViewGroup) dot.getParent();
            if (parent != null) {
                parent.removeView(dot);
            }
            if (mDotHolder != null) {
                mDotHolder.addView(dot);
                mDots.add(mRlDot);
            }
        }
    }

    /**
     * Method is used to notify the dot that user view is visible on the screen
     *
     * @param position : Current user position
     */
    private void selectDot(int position) {
        // Gives the selected drawable only to the dot at position; for position 1 of three pages,
        // dots 0 and 2 are unselected and dot 1 is selected.
        for (int i = 0; i < mPagerLayoutList.size(); i++) {
            int drawableId;
            drawableId = (i == position) ? (R.drawable.dot_bg_selected) : (R.drawable.dot_bg_unselected);
            // Skips recolouring when no dots were created; otherwise it relies on mDots having one
            // entry per page.
            if (mDots != null && mDots.size() > 0) {
                mDots.get(i).setBackground(ContextCompat.getDrawable(activity, drawableId));
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Login attempts with a false flag or shows an error toast when no login interface is set;
        // Sign up does nothing in that case.
        switch (view.getId()) {
            case R.id.btn_login:
                if (userLoginInterface != null) {
                    //Attempt login from startup screen
                    userLoginInterface.attemptLogin(false);
                } else {
                    hotwireUtil.showToast(activity, activity.getString(R.string.txt_some_error_occurs), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.btn_signup:
                if (userLoginInterface != null) {
                    userLoginInterface.goToGetStarted();
                }
                break;
        }
    }

}
