// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2, not served): request(permissions) asks the
// Activity for them through a headless fragment and emits one Boolean, true when all are granted.
package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private final FragmentManager fragmentManager;

    public RxPermissions(FragmentActivity activity) {
        fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(Fragment fragment) {
        fragmentManager = fragment.getChildFragmentManager();
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.defer(() -> {
            PublishSubject<Boolean> subject = PublishSubject.create();
            // Each subscription adds a fresh fragment; the library reuses one.
            RxPermissionsFragment fragment = new RxPermissionsFragment(permissions, subject);
            fragmentManager.beginTransaction().add(fragment, null).commitAllowingStateLoss();
            return subject;
        });
    }
}
