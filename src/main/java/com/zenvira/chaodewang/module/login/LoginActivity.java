/*
 * Hosts the login screens, with the QMUI annotation naming LoginFragment as the first fragment
 * shown and LatestVisitRecord marking the activity. On creation it makes the status bar
 * translucent, then asks at once for storage, camera and location permissions and passes the
 * result stream to PrivacyPermissionObserver.
 */
package com.zenvira.chaodewang.module.login;

import android.Manifest;
import android.os.Bundle;

import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.base.BaseActivity;

import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment;
import com.qmuiteam.qmui.arch.annotation.LatestVisitRecord;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import login.permission.PrivacyPermissionObserver;

/**
 * 登录页
 */
@DefaultFirstFragment(LoginFragment.class)
@LatestVisitRecord
public class LoginActivity extends BaseActivity {

    @Override
    protected int getContextViewId() {
        return R.id.login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        // The request runs on every onCreate, so a recreated activity asks again for any
        // permission still not granted.
        new RxPermissions(this)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(new PrivacyPermissionObserver(this));
    }

}
