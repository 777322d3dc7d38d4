/*
 * Base for QMUI fragment screens: onCreateView inflates the subclass layout, binds ButterKnife
 * views and only then calls initData, so subclasses can use bound views there. Fragment starts go
 * only through a BaseActivity host. A lifecycle observer marks the first resume and relays
 * destruction to the onViewDestroy hook. A lazily created LoadingDialog backs showLoading and
 * dismissLoading.
 */
package com.zenvira.chaodewang.base;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.qmuiteam.qmui.arch.QMUIFragmentActivity;
import com.zenvira.chaodewang.R;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import butterknife.ButterKnife;
import com.blankj.utilcode.util.KeyboardUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import app.dialog.LoadingDialog;

public abstract class BaseFragment extends QMUIFragment {
    public final String tag = getClass().getSimpleName();
    public static final QMUIFragment.TransitionConfig SLIDE_ANIM = new QMUIFragment.TransitionConfig(
            R.anim.slide_in_bottom,
            R.anim.anim_no,
            R.anim.anim_no,
            R.anim.slide_out_bottom);
    /**
     * Set by MyObserver on the first resume; nothing in this class sets it back to false.
     */
    public boolean resumed = false;

    public abstract int getLayoutId();

    @Override
    public void startFragment(QMUIFragment fragment) {
        // The request is dropped with an error log unless the host is a BaseActivity and this
        // fragment is attached; a null host and a non-BaseActivity host log the same message.
        QMUIFragmentActivity localActivity = getBaseFragmentActivity();
        if (localActivity != null) {
            if (localActivity instanceof BaseActivity) {
                if (isAttachedToActivity()) {
                    localActivity.startFragment(fragment);
                    return;
                } else {
                    Log.e("QMUIFragment", "fragment not attached:" + this);
                    return;
                }
            } else {
                Log.e("QMUIFragment", "startFragment null:" + this);
                return;
            }
        } else {
            Log.e("QMUIFragment", "startFragment null:" + this);
            return;
        }
    }

    public abstract void initData();

    /**
     * Inflates the screen's layout, binds its views and loads its data.
     */
    @Override
    protected View onCreateView() {
        View view = getLayoutInflater().inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public int backViewInitOffset() {
        // 100dp converted to pixels; at a screen density of 3.0 this returns 300.
        return QMUIDisplayHelper.dp2px(getContext(), 100);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each call adds one more observer to this owner, and a null owner fails fast instead of
        // being skipped.
        LifecycleOwner lifecycleOwner = lazyViewLifecycleOwner;
        if (lifecycleOwner == null) {
            throw new IllegalStateException("Can't access the QMUIFragment View's LifecycleOwner when getView() is null i.e., before onViewCreated() or after onDestroyView()");
        }
        lifecycleOwner.getLifecycle().addObserver(new MyObserver());
    }

    public class MyObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            if (!resumed) {
                resumed = true;
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            onViewDestroy();
        }
    }

    public void onViewDestroy() {
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard for the fragment's own view every time it stops.
        KeyboardUtils.hideSoftInput(getView());
    }

    public LoadingDialog loadingDialog;

    /**
     * Does nothing until showLoading has created the dialog holder.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            Dialog dialog = loadingDialog.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    public void showLoading() {
        // Created once with the current context and reused by later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        QMUIDialog dialog = loadingDialog.dialog;
        if (dialog != null) {
            dialog.show();
        }
    }

}
