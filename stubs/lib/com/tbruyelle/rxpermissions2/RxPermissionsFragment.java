// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2, not served): the headless fragment that asks
// the host Activity for the permissions once it is attached and hands the answer to RxPermissions.request.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {
    private static final int REQUEST_CODE = 42;
    private final String[] permissions;
    private final PublishSubject<Boolean> subject;

    public RxPermissionsFragment(String[] permissions, PublishSubject<Boolean> subject) {
        this.permissions = permissions;
        this.subject = subject;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                // Every listed permission is requested as soon as one is missing. RxPermissions
                // itself asks only for the permissions not yet granted.
                requestPermissions(permissions, REQUEST_CODE);
                return;
            }
        }
        finish(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length == permissions.length;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        finish(granted);
    }

    private void finish(boolean granted) {
        subject.onNext(granted);
        subject.onComplete();
        // The fragment removes itself after one answer, and each request adds a new one.
        // RxPermissions keeps a single tagged headless fragment and reuses it across requests.
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
