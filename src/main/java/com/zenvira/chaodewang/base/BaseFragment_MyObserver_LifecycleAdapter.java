/*
 * Routes lifecycle events to a BaseFragment.MyObserver without reflection. ON_RESUME calls its
 * onResume and ON_DESTROY calls its onDestroy. Any other event, and any call flagged onAny, does
 * nothing.
 */
package com.zenvira.chaodewang.base;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BaseFragment_MyObserver_LifecycleAdapter implements GeneratedAdapter {
    public final BaseFragment.MyObserver mReceiver;

    public BaseFragment_MyObserver_LifecycleAdapter(BaseFragment.MyObserver receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_RESUME) {
            // With a logger present the method runs only if approveCall agrees; without one it
            // always runs.
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                mReceiver.onResume();
            }
            return;
        }

        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                mReceiver.onDestroy();
            }
            return;
        }
    }
}
