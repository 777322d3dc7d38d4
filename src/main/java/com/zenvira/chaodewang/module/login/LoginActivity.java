package com.zenvira.chaodewang.module.login;

import android.Manifest;
import android.os.Bundle;

import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.base.BaseActivity;

import h.k.a.q.h_2;
import h.l.a.e_2;
import login.permission.PrivacyPermissionObserver;

/**
 * 登录页
 */
@h.k.a.k.o.a(LoginFragment.class)
@h.k.a.k.o.b
public class LoginActivity extends BaseActivity {

    @Override
    public int getContainerId() {
        // Id of the view that hosts this activity's fragments.
        return R.id.login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        h_2.a(this);
        // The storage, camera and location permissions are requested together when login opens,
        // and PrivacyPermissionObserver gets the result.
        new e_2(this)
                    .a(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    .a(new PrivacyPermissionObserver(this));
    }

}
