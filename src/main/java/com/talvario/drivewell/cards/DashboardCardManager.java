/*
 * Base for dashboard cards: it holds one layout id, inflates it into a card view, and tracks
 * whether the card is placed, enabled and resumed. Calls must come in order. The constructor
 * stores the id, then onActivityCreated wires in the fragment, activity, model and inflater and
 * calls createView. Only after that may show, hide or setEnable touch the view. Resume and pause
 * register and unregister the card on the event bus.
 */
package com.talvario.drivewell.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvario.drivewell.app.DashboardFragment;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.app.configuration.MarketingMaterialsManager;
import com.talvario.sdk.Model;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.Delay;

abstract public class DashboardCardManager {

    protected DwApp mActivity;
    protected LayoutInflater mInflater;
    protected View mCardView;
    protected Model mModel;
    ViewGroup mParentlayout;
    int mTopLayoutResourceId = 0;
    public DashboardFragment mDashboard;
    boolean mIsInDashboard = false;
    /**
     * This stays OK until the first resume copies the dashboard's delay.
     */
    Delay mDelay = Delay.OK;
    boolean mEnabledP = true;
    boolean mIsResumed = false;
    MarketingMaterialsManager mMarketing;

    public DashboardCardManager(int resourceId) {
        mTopLayoutResourceId = resourceId;
    }

    public View onActivityCreated(DashboardFragment dashboard, ViewGroup layoutToUse) {
        mDashboard = dashboard;
        mModel = dashboard.getModel();
        mParentlayout = layoutToUse;
        mActivity = (DwApp) dashboard.getActivity();
        // mInflater is only set here, so createView fails if it runs before this method.
        mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMarketing = MarketingMaterialsManager.get(mActivity);
        return createView();
    }

    /**
     * Guards show and hide, which throw IllegalStateException until createView has set mCardView.
     */
    private void checkViewState() {
        if (mCardView == null) {
            throw new IllegalStateException("Card view is undefined");
        }
    }

    public View getView() {
        return mCardView;
    }

    public View getCardView() {
        return mCardView;
    }

    public DwApp getActivity() {
        return mActivity;
    }

    public View createView() {
        mIsInDashboard = true;
        // attachToRoot is false, so the parent only supplies layout params and the caller must add
        // the returned view.
        mCardView = mInflater.inflate(mTopLayoutResourceId, mParentlayout, false);
        return mCardView;
    }

    public void show() {
        checkViewState();
        mCardView.setVisibility(View.VISIBLE);
    }

    public void hide(boolean remove) {
        checkViewState();
        // GONE frees the card's space in the layout, while INVISIBLE keeps the space but draws
        // nothing.
        if (remove)
            mCardView.setVisibility(View.GONE);
        else
            mCardView.setVisibility(View.INVISIBLE);
    }

    public void onDashboardPaused() {
        mIsResumed = false;
        BusProvider.getInstance().unregister(this);
    }

    public void onDashboardResumed() {
        mDelay = mDashboard.getDelay();
        mIsResumed = true;
        BusProvider.getInstance().register(this);
    }

    public boolean isInDashboard() {
        return mIsInDashboard;
    }

    public boolean isEnabled() {
        return mEnabledP;
    }

    public boolean isPresent() {
        return isInDashboard() && mEnabledP;
    }

    public synchronized void setEnable(boolean enable) {
        mEnabledP = enable;
        // Before createView has run, only the flag changes, because there is no view to show or
        // hide.
        if (isInDashboard()) {
            if (enable) show();
            else hide(true);
        }
    }
}
