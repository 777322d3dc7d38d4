/*
 * Clicks the login screen's get-code button three times in one test, each time polling the main
 * looper until the latest toast starts with the expected text: a sent code, a refused number, then
 * a failed connection after ApiClient.cachedService is pointed at port 1 on the loopback address.
 */
package com.zenvira.chaodewang.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.base.BaseActivity;
import com.zenvira.chaodewang.module.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiClient;
import app.api.ApiService;
import standin.StandIn;
import ui.util.ClickUtils;

/**
 * The login screen's code request through ApiClient and ApiObserver: a sent code, a reply with a
 * non-"ok" returnCode and a failed connection each reach the screen.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ApiObserverTest {

    BaseActivity activity;

    @BeforeClass
    public static void servers() {
        StandIn.start();
    }

    void requestCode(String phone, String expectedToast) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        // Zeroed before every click, since the same button is clicked three times within moments
        // in one test.
        ClickUtils.lastClickTime = 0;
        activity.findViewById(R.id.tv_get_code).performClick();
        // Up to 200 rounds of 50 ms, about ten seconds; each idle runs the replies that network
        // threads have posted to the main looper.
        for (int i = 0; i < 200 && !toast().startsWith(expectedToast); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The assertion message is the last toast seen, so a failure shows what did appear.
        assertTrue(toast(), toast().startsWith(expectedToast));
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns an empty string while no toast exists, so startsWith fails and the wait keeps
        // going.
        return toast == null ? "" : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void codeRequestReachesSuccessFailureAndError() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(null);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        requestCode("13800000000", "发送成功");
        TextView button = activity.findViewById(R.id.tv_get_code);
        // After a sent code the button shows a countdown ending in this suffix and stays disabled.
        assertTrue(button.getText().toString().endsWith("s)重新获取"));
        assertFalse(button.isEnabled());

        requestCode("23800000000", "手机号格式不正确");

        ApiService service = ApiClient.cachedService;
        // A copy of the shared Retrofit instance aimed at port 1 on loopback, where the connection
        // is expected to be refused, so the connect error's message reaches the toast.
        ApiClient.cachedService = ApiClient.retrofit.newBuilder().baseUrl("https://127.0.0.1:1/").build().create(ApiService.class);
        try {
            requestCode("13800000000", "Failed to connect");
        } finally {
            // Restored even when the assertion fails, so later tests in the same JVM get the
            // original service.
            ApiClient.cachedService = service;
        }
    }
}
