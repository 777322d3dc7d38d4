/*
 * Sets up process-wide services when the application starts and relays Wi-Fi network and
 * location-provider broadcasts to lifecycle-aware observers. onCreate stores the static instance,
 * installs an activity tracker, configures Glide's disk cache, creates the LiveData and then
 * registers the receiver. The receiver writes each matching action string into stateNotifier, and
 * observe lets screens subscribe to it.
 */
package com.zenvira.chaodewang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.multidex.MultiDexApplication;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.tencent.bugly.crashreport.CrashReport;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.base.ui.tracking.ActivityTracker;


public class App extends MultiDexApplication {
    /**
     * Set in onCreate, so reads before that point see null.
     */
    public static App instance;
    /**
     * Created in onCreate, so observe and the receiver both rely on onCreate having run first.
     */
    public MutableLiveData<String> stateNotifier;
    public BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A null action becomes an empty string because switching on a null String throws a
            // NullPointerException; the empty string matches no case.
            switch (action == null ? "" : action) {
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                case LocationManager.PROVIDERS_CHANGED_ACTION:
                    // setValue has to run on the main thread, which is where onReceive runs for a
                    // receiver registered without a handler.
                    stateNotifier.setValue(action);
                    break;
            }
        }
    };

    /**
     * LiveData delivers only while the owner is at least started and removes the listener when the
     * owner is destroyed; a new listener also receives the last action already set.
     */
    public void observe(LifecycleOwner lifecycle, Observer<String> listener) {
        stateNotifier.observe(lifecycle, listener);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The tracker is created and registered only when none exists yet, so its lifecycle
        // callbacks are not registered twice.
        if (ActivityTracker.instance == null) {
            ActivityTracker.instance = new ActivityTracker();
            registerActivityLifecycleCallbacks(ActivityTracker.instance);
        }
        Utils.init(this);
        // Glide's disk cache lives in image_cache, the folder CacheManager measures and clears.
        Glide.init(this, new GlideBuilder().setDiskCache(new InternalCacheDiskCacheFactory(this, "image_cache", DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE)));
        // Must exist before registerReceiver below, since a broadcast can arrive as soon as the
        // receiver is registered.
        stateNotifier = new MutableLiveData<>();
        IntentFilter f = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Location provider changes are only listened for on Android 9 (API 28) and later; earlier
        // versions receive Wi-Fi network changes alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            f.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        }
        registerReceiver(stateReceiver, f);
        CrashReport.initCrashReport(this.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Unregisters the receiver that onCreate registered on this same context.
        unregisterReceiver(stateReceiver);
    }
}
