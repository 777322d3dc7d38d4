// Stand-in for QMUI arch (com.qmuiteam:arch, not served): a fragment that keeps its root view for its whole
// life, starts other QMUIFragments in its activity and passes a result back to the fragment that started it
// for one, once that fragment shows again (RESULT_CANCELED when the started one closes without setting one).
package com.qmuiteam.qmui.arch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

public abstract class QMUIFragment extends Fragment {
    /**
     * Fades stand in for the slide animations the library uses here.
     */
    public static final TransitionConfig SLIDE_TRANSITION_CONFIG = new TransitionConfig(
            android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);

    public static class TransitionConfig {
        public final int enter;
        public final int exit;
        public final int popenter;
        public final int popout;

        public TransitionConfig(int enter, int exit, int popenter, int popout) {
            this.enter = enter;
            this.exit = exit;
            this.popenter = popenter;
            this.popout = popout;
        }
    }

    /**
     * The owner of the current view's lifecycle, set once the view is created.
     */
    protected LifecycleOwner lazyViewLifecycleOwner;
    private View mCacheRootView;
    private QMUIFragment mSourceFragment;
    private int mSourceRequestCode;
    private int mPendingRequestCode;
    private int mPendingResultCode;
    private Intent mPendingData;
    private boolean mHasPendingResult;

    protected abstract View onCreateView();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mCacheRootView == null) {
            mCacheRootView = onCreateView();
        } else if (mCacheRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mCacheRootView.getParent()).removeView(mCacheRootView);
        }
        return mCacheRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lazyViewLifecycleOwner = getViewLifecycleOwner();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHasPendingResult) {
            mHasPendingResult = false;
            onFragmentResult(mPendingRequestCode, mPendingResultCode, mPendingData);
        }
    }

    public QMUIFragmentActivity getBaseFragmentActivity() {
        return (QMUIFragmentActivity) getActivity();
    }

    public boolean isAttachedToActivity() {
        return !isRemoving() && getActivity() != null;
    }

    public void startFragment(QMUIFragment fragment) {
        QMUIFragmentActivity activity = getBaseFragmentActivity();
        if (activity != null && isAttachedToActivity()) {
            activity.startFragment(fragment);
        }
    }

    public void startFragmentForResult(QMUIFragment fragment, int requestCode) {
        fragment.mSourceFragment = this;
        fragment.mSourceRequestCode = requestCode;
        fragment.setFragmentResult(Activity.RESULT_CANCELED, null);
        startFragment(fragment);
    }

    /**
     * The result reaches the fragment that started this one for a result when that one resumes.
     */
    public void setFragmentResult(int resultCode, Intent data) {
        if (mSourceFragment != null) {
            mSourceFragment.mPendingRequestCode = mSourceRequestCode;
            mSourceFragment.mPendingResultCode = resultCode;
            mSourceFragment.mPendingData = data;
            mSourceFragment.mHasPendingResult = true;
        }
    }

    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
    }

    public void popBackStack() {
        QMUIFragmentActivity activity = getBaseFragmentActivity();
        if (activity != null) {
            activity.popBackStack();
        }
    }

    public void onBackPressed() {
        popBackStack();
    }

    public TransitionConfig onFetchTransitionConfig() {
        return SLIDE_TRANSITION_CONFIG;
    }

    /**
     * Whether the screen may be closed by dragging it from the edge; the drag itself is not provided here.
     */
    protected boolean canDragBack() {
        return true;
    }

    public int backViewInitOffset() {
        return 0;
    }
}
