/*
 * Drives LoginActivity in Robolectric through each sign-in route (SMS code, password, register,
 * password reset, WeChat with phone binding) against the servers StandIn starts. It also covers
 * the input rules, the code countdown, token expiry and refused permissions. fresh() builds a new
 * login screen for every test, after resetting StandIn, clearing LoginInfo and taking every host
 * off the event bus; close() ends that activity and undoes RxJava hooks. The helpers act on
 * whichever fragment is on top and run the main looper after each action. Replies come in from
 * other threads, so waitFor polls until a condition holds. A sign-in counts as done when the
 * activity finishes, has started MainActivity, and has saved the phone under PHONE_KEY.
 */
package com.zenvira.chaodewang.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.api.result.entity.UserInfo;
import com.zenvira.chaodewang.base.BaseActivity;
import com.zenvira.chaodewang.module.login.AccountLoginFragment;
import com.zenvira.chaodewang.module.login.BindPhoneFragment;
import com.zenvira.chaodewang.module.login.HtmlTextFragment;
import com.zenvira.chaodewang.module.login.LoginActivity;
import com.zenvira.chaodewang.module.login.LoginFragment;
import com.zenvira.chaodewang.module.login.ResetPwdFragment;
import com.zenvira.chaodewang.module.main.MainActivity;
import com.zenvira.chaodewang.module.mine.NoticeListFragment;
import com.zenvira.chaodewang.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import standin.StandIn;

/**
 * The sign-in jobs, each from LoginActivity's start against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
// The WeChat SDK's classes carry no stack map frames; instrumenting them adds the frames the JVM's verifier needs.
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
public class SignInTest {
    /**
     * The test expects StandIn to know this account already, with password abc12345, since
     * passwordLogin signs in without registering.
     */
    static final String PHONE = "13800000000";

    /**
     * Kept so close() can take the same activity through pause, stop and destroy.
     */
    ActivityController<LoginActivity> controller;
    BaseActivity activity;

    @BeforeClass
    public static void servers() {
        // Runs once per class, so the servers are shared by every test here.
        StandIn.start();
    }

    @Before
    public void fresh() {
        // Clears the codes, accounts and per-route counts the previous test left on the servers.
        StandIn.reset();
        // Removes any process-wide handler set earlier, so an uncaught exception on another thread
        // falls back to the JVM's default handling.
        Thread.setDefaultUncaughtExceptionHandler(null);
        // LoginInfo is a singleton, so without this a session from an earlier test would carry
        // over.
        LoginInfo.getInstance().clear();
        // Screens other test classes left open leave the bus, so only this login screen hears WeChat's code.
        for (Object host : new java.util.ArrayList<>(event.bus.SubscriptionStore.SubscriptionStoreHolder.instance.disposablesByHost.keySet())) {
            event.bus.EventBus.RxBusHolder.instance.unregister(host);
        }
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
        // Runs the work the activity posted while starting, so the first login fragment is on
        // screen before the test acts.
        idle();
    }

    @After
    public void close() {
        // Its fragments leave the bus, as they do when the app's login screen closes.
        controller.pause().stop().destroy();
        // Undoes the computation-scheduler swap made by countdownEndsAndTheCodeCanBeAskedAgain.
        RxJavaPlugins.reset();
    }

    static void idle() {
        // Runs every task queued on the main looper, including replies that background threads
        // have posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) {
        // Up to 200 rounds of a 50 ms sleep plus an idle, about ten seconds in all. The final
        // assert fails the test if the condition still doesn't hold.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    Fragment screen() {
        // Every helper below looks up views on this fragment, so they follow the screen as it
        // changes.
        return activity.getCurrentFragment();
    }

    <T extends View> T view(int id) {
        // Throws NullPointerException if the current fragment has no view yet.
        return screen().getView().findViewById(id);
    }

    void type(int id, String text) {
        ((EditText) view(id)).setText(text);
        // Text watchers may post work; idling runs it, so button states are current before the
        // next check.
        idle();
    }

    void click(int id) {
        view(id).performClick();
        idle();
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** utilcode's ToastUtils shows its own view; its text is the message. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown in this test.
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    void waitToast(String text) {
        // Only the latest toast counts, so an older toast with the same text still satisfies the
        // wait.
        waitFor(() -> text.equals(toast()));
    }

    /** Asks for a code on the screen shown and types the one the stand-in sent. */
    void code(String phone) {
        // Order matters: the code exists on the server only after the send call succeeds, which
        // the success toast signals, so lastCode is read after that wait.
        type(R.id.et_phone, phone);
        click(R.id.tv_get_code);
        waitToast("发送成功");
        type(R.id.et_code, StandIn.lastCode(phone));
    }

    void waitSignedIn(String phone) {
        // The login screen finishing is the first sign that the flow succeeded.
        waitFor(activity::isFinishing);
        // getNextStartedActivity removes the intent it returns, so it can be read only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(LoginInfo.getInstance().isLogin());
        assertEquals(phone, SPUtils.getInstance().getString("PHONE_KEY"));
    }

    void openAccountLogin() {
        // Switches from the SMS screen to password login.
        click(R.id.iv_account);
        assertTrue(screen() instanceof AccountLoginFragment);
    }

    @Test
    public void smsCodeLogin() {
        code(PHONE);
        // The button's label changes from its initial text once the countdown starts.
        assertFalse(text(R.id.tv_get_code).equals("获取验证码"));
        click(R.id.btn_login);
        waitSignedIn(PHONE);
    }

    @Test
    public void passwordLogin() {
        openAccountLogin();
        type(R.id.et_phone, PHONE);
        type(R.id.et_pwd, "abc12345");
        click(R.id.iv_show_pwd);
        // The layout holds the text as displayed, so this checks that the toggle replaced the
        // masked characters with the plain password.
        assertEquals("abc12345", ((EditText) view(R.id.et_pwd)).getLayout().getText().toString());
        click(R.id.btn_login);
        waitSignedIn(PHONE);
    }

    @Test
    public void register() {
        openAccountLogin();
        click(R.id.tv_register);
        code("13700000001");
        type(R.id.et_pwd, "abc12345");
        click(R.id.btn_register);
        waitSignedIn("13700000001");
    }

    @Test
    public void forgetAndResetPassword() {
        openAccountLogin();
        click(R.id.tv_forget);
        code(PHONE);
        // The next step opens only after the code has been checked, leading to ResetPwdFragment.
        click(R.id.btn_next);
        assertTrue(screen() instanceof ResetPwdFragment);
        type(R.id.et_pwd, "new12345");
        type(R.id.et_pwd2, "new12345");
        click(R.id.btn_sure);
        waitToast("密码设置成功");
        // After the success toast the app returns to the account login screen, where the new
        // password must work.
        waitFor(() -> screen() instanceof AccountLoginFragment);
        type(R.id.et_phone, PHONE);
        type(R.id.et_pwd, "new12345");
        click(R.id.btn_login);
        waitSignedIn(PHONE);
    }

    @Test
    public void weChatLoginBindsPhone() {
        // The WeChat API object is set up asynchronously, so the tap waits for it.
        waitFor(() -> ((LoginFragment) screen()).wxApi != null);
        click(R.id.iv_wx);
        // Nothing in Robolectric's package manager is WeChat, so the tap only shows the
        // not-installed toast; the reply WeChat would send is then built by hand.
        waitToast("您的设备未安装微信客户端");
        // WeChat's part: its auth reply to WXEntryActivity, sent the way the SDK's WeChat side sends it.
        SendAuth.Resp resp = new SendAuth.Resp();
        // A code that StandIn's WeChat endpoint will exchange for a session.
        resp.code = StandIn.wxCode(null);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = activity.getPackageName();
        args.content = "weixin://sendresp?appid=wx";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // send starts an activity in the target package; Robolectric records the intent instead of
        // running it, so the next line takes it and starts WXEntryActivity with it.
        MMessageActV2.send(activity, args);
        Intent reply = shadowOf(activity).getNextStartedActivity();
        // WXEntryActivity reads the reply and passes the code on through the bus, which only this
        // login screen is listening to after fresh().
        Robolectric.buildActivity(WXEntryActivity.class, reply).setup();
        waitFor(() -> screen() instanceof BindPhoneFragment);
        // On the bind screen, back opens a confirmation dialog instead of leaving.
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("登录尚未完成，是否继续？", ((TextView) exit.findViewById(R.id.tv_content)).getText().toString());
        // Cancel keeps the user on the bind screen to finish binding.
        exit.findViewById(R.id.tv_cancel).performClick();
        assertTrue(screen() instanceof BindPhoneFragment);
        code("13900000000");
        click(R.id.btn_bind);
        waitSignedIn("13900000000");
    }

    @Test
    public void agreementsShowTheirPages() {
        // The link opens nothing until the policy text has loaded.
        waitFor(() -> ((LoginFragment) screen()).privacyPolicy != null);
        click(R.id.tv_agreement2);
        assertTrue(screen() instanceof HtmlTextFragment);
        assertFalse(text(R.id.tv_content).isEmpty());
    }

    @Test
    public void refusedPermissionIsShown() {
        // LoginActivity asks for permissions as it starts; the test answers that request with its
        // own request code and a refusal.
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(code, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The toast is posted, so the looper must run before it can be read.
        idle();
        assertEquals("未全部授权，部分功能可能无法正常运行～", toast());
    }

    @Test
    public void sessionOutlivesARestart() {
        // refreshInfo saves the user both in memory and through SPUtils.
        LoginInfo.getInstance().refreshInfo(new Gson().fromJson(StandIn.userJson(PHONE), UserInfo.class));
        // A restart keeps only what SPUtils stored.
        LoginInfo.getInstance().setUserInfo(null);
        // With the in-memory user dropped, the session and token must be read back from SPUtils.
        assertTrue(LoginInfo.getInstance().isLogin());
        assertTrue(LoginInfo.getInstance().getUserInfo().getToken().length() > 0);
    }

    // ---- the rules the jobs rest on

    @Test
    public void badTokenEndsTheSession() {
        // The server answers any call made with this token with "tokenError".
        UserInfo user = new Gson().fromJson(StandIn.userJson(PHONE), UserInfo.class);
        user.setToken("expired");
        LoginInfo.getInstance().refreshInfo(user);
        // Any screen's call answered "tokenError" does it; the notice list is one.
        activity.startFragment(new NoticeListFragment());
        waitFor(() -> !LoginInfo.getInstance().isLogin());
        // Ending the session clears LoginInfo and sends the user back to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countdownEndsAndTheCodeCanBeAskedAgain() {
        TestScheduler clock = new TestScheduler();
        // The countdown is expected to run on the computation scheduler; swapping in a
        // TestScheduler lets the test move 60 seconds forward at once.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        code(PHONE);
        assertFalse(view(R.id.tv_get_code).isEnabled());
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        // The scheduler's ticks post label updates to the main thread, so the looper must run
        // them.
        idle();
        assertEquals("获取验证码", text(R.id.tv_get_code));
        assertTrue(view(R.id.tv_get_code).isEnabled());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        code(PHONE);
        // Picks a code that surely differs from the one sent: "1111" if the real code is "0000",
        // otherwise "0000".
        type(R.id.et_code, StandIn.lastCode(PHONE).equals("0000") ? "1111" : "0000");
        click(R.id.btn_login);
        waitToast("验证码错误");
        // A rejected code must leave the login screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void codeAndPasswordRules() {
        type(R.id.et_phone, PHONE);
        // A three-digit code leaves the login button disabled.
        type(R.id.et_code, "123");
        assertFalse(view(R.id.btn_login).isEnabled());
        // performClick calls the listener even on a disabled view, so the validation toast still
        // appears.
        click(R.id.btn_login);
        assertEquals("请输入正确的验证码", toast());
        openAccountLogin();
        click(R.id.tv_register);
        code("13700000001");
        // All digits and no letter, so the password rule rejects it.
        type(R.id.et_pwd, "12345678");
        click(R.id.btn_register);
        assertEquals("密码为8位-16位字母+数字", toast());
        // Returns from the register screen to account login to reach the forgotten-password link.
        activity.getSupportFragmentManager().popBackStackImmediate();
        click(R.id.tv_forget);
        code(PHONE);
        click(R.id.btn_next);
        type(R.id.et_pwd, "abc12345");
        // The second entry differs by one added digit.
        type(R.id.et_pwd2, "abc123456");
        click(R.id.btn_sure);
        assertEquals("两次密码输入不一致", toast());
    }
}
