/*
 * Tests the mine tab of MainActivity and the profile screens behind it against the servers StandIn
 * starts. It covers what the tab shows signed in and signed out, the tip for a non-tenant,
 * uploading a portrait through the album selector and preview, changing the name, the name rule,
 * and hiding the loader when a call is lost. Each test resets StandIn and clears LoginInfo.
 * Signing in skips the login screens and feeds StandIn's user JSON straight into LoginInfo. The
 * tab's fragments are nested, so shown() searches the whole fragment tree, and until() polls while
 * moving the main looper's clock forward. The Media provider and the static picture hand the album
 * query a file the test has written.
 */
package com.zenvira.chaodewang.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Parcel;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.api.result.entity.UserInfo;
import com.zenvira.chaodewang.module.login.HtmlTextFragment;
import com.zenvira.chaodewang.module.login.LoginActivity;
import com.zenvira.chaodewang.module.main.MainActivity;
import com.zenvira.chaodewang.module.mine.ChangeNameFragment;
import com.zenvira.chaodewang.module.mine.MineFragment;
import com.zenvira.chaodewang.module.mine.PersonalFragment;
import com.zenvira.chaodewang.module.mine.SettingFragment;
import com.zenvira.chaodewang.widget.photoselector.ImageSelectorActivity;
import com.zenvira.chaodewang.widget.photoselector.PreviewActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
// the stand-in's HTTPS needs the JDK's own TLS, not Conscrypt
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MineTest {
    /**
     * Static because Robolectric creates the Media provider itself; the provider reads the path
     * from here, so it must be set before the album is queried.
     */
    static String picture;
    MainActivity main;

    @BeforeClass
    public static void servers() {
        StandIn.start();
    }

    @Before
    public void setUp() {
        StandIn.reset();
        LoginInfo.getInstance().clear();
    }

    static void until(BooleanSupplier ok) throws InterruptedException {
        for (int i = 0; i < 200 && !ok.getAsBoolean(); i++) {
            // idleFor also moves the looper clock forward by 50 ms, so delayed posts run; the real
            // sleep gives background calls time to answer. 200 rounds make about ten seconds.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(ok.getAsBoolean());
    }

    // utilcode's toast shows its text in its own view
    static String toast() {
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    static void signIn(String phone) {
        // Signs in without the login screens; refreshInfo stores the user the servers would have
        // returned.
        LoginInfo.getInstance().refreshInfo(new Gson().fromJson(StandIn.userJson(phone), UserInfo.class));
    }

    static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            // Depth-first: a fragment of the wanted type is returned at once, otherwise its child
            // fragments are searched, and the first match in getFragments order wins.
            T found = type.isInstance(f) ? type.cast(f) : find(f.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }

    <T> T shown(Class<T> type) throws InterruptedException {
        // The lambda's result isn't kept, so the fragment is looked up again once it exists.
        until(() -> find(main.getSupportFragmentManager(), type) != null);
        return find(main.getSupportFragmentManager(), type);
    }

    MineFragment openMine() throws InterruptedException {
        // setupActivity creates and resumes MainActivity; the mine tab is expected among its
        // fragments.
        main = Robolectric.setupActivity(MainActivity.class);
        return shown(MineFragment.class);
    }

    void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    PersonalFragment openPersonal() throws Exception {
        signIn("13800000000");
        MineFragment mine = openMine();
        // Waits for the user info the tab fetches before opening the personal row.
        until(() -> mine.mUserInfo != null);
        click(mine, R.id.layout_personal);
        return shown(PersonalFragment.class);
    }

    // the album answers one picture, as the phone's media store would
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // The row's values follow the caller's projection; addRow throws unless that
            // projection has exactly three columns.
            MatrixCursor c = new MatrixCursor(p);
            c.addRow(new Object[]{picture, 1700000000L, "a.png"});
            return c;
        }
        /**
         * Only query is used; the other methods answer with nothing.
         */
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    static Intent parcelled(Intent intent) {
        // Writing the Intent to a Parcel and reading it back gives the receiver newly built
        // extras, as a real start between activities would, instead of the sender's objects.
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        // Rewinds to the start so the read begins with the first byte written.
        p.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(p);
    }

    @Test
    public void profileShowsPortraitAndName() throws Exception {
        signIn("13800000000");
        MineFragment mine = openMine();
        // The name appears only after the user info arrives.
        until(() -> "租客小王".equals(mine.mTvUserName.getText().toString()));
        assertEquals("https://img.service.example/portrait1.png", mine.mUserInfo.getHead());
    }

    @Test
    public void signedOutRowsOpenLogin() throws Exception {
        MineFragment mine = openMine();
        assertEquals("点击注册/登录", mine.mTvUserName.getText().toString());
        // Signed out, every one of these rows starts LoginActivity. getNextStartedActivity removes
        // each intent, so each round checks the intent of that click.
        for (int id : new int[]{R.id.layout_personal, R.id.layout_bill, R.id.layout_lease, R.id.layout_repair, R.id.layout_notice, R.id.layout_setting}) {
            click(mine, id);
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void nonTenantGetsTip() throws Exception {
        // StandIn's account for this number isn't a tenant, so the bill row shows a tip dialog
        // instead of opening.
        signIn("13900000000");
        MineFragment mine = openMine();
        until(() -> mine.mUserInfo != null);
        click(mine, R.id.layout_bill);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("租客"));
    }

    @Test
    public void aboutUsAndService() throws Exception {
        MineFragment mine = openMine();
        // About-us reads the agreement info, so the test waits for it to load.
        until(() -> mine.mAgreementInfo != null);
        click(mine, R.id.layout_service);
        // The service row opens nothing and only shows a toast.
        assertEquals("暂未开放", toast());
        click(mine, R.id.layout_about_us);
        shown(HtmlTextFragment.class);
    }

    @Test
    public void portraitFromAlbumIsUploadedShownAndItsCacheCleared() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Camera/a.png");
        file.getParentFile().mkdirs();
        // a photo-like picture of a few kilobytes
        java.awt.image.BufferedImage photo = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        // Each pixel's colour comes from its index times the constant, so neighbouring pixels
        // differ and the PNG stays a few kilobytes instead of compressing to almost nothing.
        for (int i = 0; i < 64 * 64; i++) photo.setRGB(i % 64, i / 64, i * 0x9E3779B1);
        javax.imageio.ImageIO.write(photo, "png", file);
        picture = file.getPath();
        // "media" is the MediaStore authority, so the album's queries reach the Media provider.
        Robolectric.setupContentProvider(Media.class, "media");
        // With the storage permission granted, the selector opens without asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalFragment personal = openPersonal();
        click(personal, R.id.layout_portrait);
        // The second option in the portrait dialog is the album.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_select2).performClick();
        shadowOf(getMainLooper()).idle();
        // The fragment's start is only recorded, so the test builds ImageSelectorActivity itself
        // from the same intent.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, started).setup().get();
        // The provider returns one row, so exactly one image is listed once loading ends.
        until(() -> selector.imageAdapter.getItemCount() == 1);
        // The check mark selects the image.
        selector.imageRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_check).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        // the preview gets the selection through a parcelled Intent: a tap there deselects, another selects
        selector.imageRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image).performClick();
        Intent toPreview = shadowOf(selector).getNextStartedActivityForResult().intent;
        // The preview is built from a parcelled copy, as in a real start, so it can't share the
        // selector's list object.
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, parcelled(toPreview)).setup().get();
        preview.findViewById(R.id.tv_select).performClick();
        assertTrue(preview.selectedImages.isEmpty());
        preview.findViewById(R.id.tv_select).performClick();
        preview.findViewById(R.id.tv_confirm).performClick();
        // The preview's result goes back to the selector, parcelled as well; the selector then
        // finishes with its own result.
        shadowOf(selector).receiveResult(toPreview, Activity.RESULT_OK, parcelled(shadowOf(preview).getResultIntent()));
        assertTrue(selector.isFinishing());
        // Delivered under the intent the fragment started, so MainActivity routes it to
        // PersonalFragment, which uploads the picture.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        // The loading dialog closes once the upload call ends.
        until(() -> !personal.loadingDialog.dialog.isShowing());
        until(() -> shows(personal.mIvPortrait));
        personal.popBackStack();
        MineFragment mine = shown(MineFragment.class);
        // Back on the tab, the head changes to an address containing "portrait/" and the image is
        // no longer the default icon.
        until(() -> mine.mUserInfo.getHead().contains("portrait/") && shows(mine.mIvPortrait));

        // Glide keeps the picture in the cache that settings measures and clears
        click(mine, R.id.layout_setting);
        SettingFragment settings = shown(SettingFragment.class);
        // Loading the portrait left files in the cache that settings measures.
        assertNotEquals("0.00KB", settings.mTvCache.getText().toString());
        click(settings, R.id.layout_cache);
        assertEquals("0.00KB", settings.mTvCache.getText().toString());
    }

    /** The portrait is the uploaded picture, not the default icon that stands in when it can't be loaded. */
    static boolean shows(android.widget.ImageView portrait) {
        // A drawable created from any other resource, or from none, counts as a loaded picture.
        return portrait.getDrawable() != null && shadowOf(portrait.getDrawable()).getCreatedFromResId() != R.mipmap.icon_default_portrait;
    }

    @Test
    public void uploadFailureTellsTheUser() throws Exception {
        PersonalFragment personal = openPersonal();
        // Started from the fragment, so MainActivity routes the result back to it under request
        // code 100.
        personal.startActivityForResult(new Intent(main, ImageSelectorActivity.class), 100);
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(ImageSelectorActivity.SELECT_RESULT, new ArrayList<>(Collections.singletonList("/no/such.png"))));
        until(() -> "头像上传失败".equals(toast()));
        // The failure path must close the loading dialog as well.
        assertFalse(personal.loadingDialog.dialog.isShowing());
    }

    @Test
    public void changeNameShowsBack() throws Exception {
        PersonalFragment personal = openPersonal();
        click(personal, R.id.layout_name);
        ChangeNameFragment change = shown(ChangeNameFragment.class);
        change.mEtUserName.setText("新名字ab");
        click(change, R.id.btn_save);
        // The personal screen shows the new name first; the tab shows it after the test returns to
        // it.
        until(() -> "新名字ab".equals(personal.mTvName.getText().toString()));
        personal.popBackStack();
        MineFragment mine = shown(MineFragment.class);
        until(() -> "新名字ab".equals(mine.mTvUserName.getText().toString()));
    }

    @Test
    public void nameRule() {
        ChangeNameFragment f = new ChangeNameFragment();
        // The cases are consistent with a length of 4 to 16 that counts each Chinese character as
        // two: two Chinese characters make 4 and pass, eight make 16 and pass, nine make 18 and
        // fail, as do 3 or 17 letters. A space is rejected as well.
        assertTrue(f.verifyName("abcd"));
        assertTrue(f.verifyName("中文"));
        assertTrue(f.verifyName("一二三四五六七八"));
        assertFalse(f.verifyName("abc"));
        assertFalse(f.verifyName("一二三四五六七八九"));
        assertFalse(f.verifyName("abcdefghijklmnopq"));
        assertFalse(f.verifyName("ab cd"));
    }

    @Test
    public void portraitAndNameLostOnTheNetworkHideTheLoader() throws Exception {
        // Calls to this route are cut off, so both the upload and the name change fail on the
        // network.
        StandIn.cutOff("/customer/updateUserInfo");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.png");
        // A blank 8×8 image is enough, since the upload never succeeds.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        PersonalFragment personal = openPersonal();
        personal.startActivityForResult(new Intent(main, ImageSelectorActivity.class), 100);
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(ImageSelectorActivity.SELECT_RESULT, new ArrayList<>(Collections.singletonList(file.getPath()))));
        // served > 0 shows the request reached the route, so the loader being hidden comes from
        // the failed call and not from a call that never started.
        until(() -> StandIn.served("/customer/updateUserInfo") > 0 && !personal.loadingDialog.dialog.isShowing());

        click(personal, R.id.layout_name);
        ChangeNameFragment change = shown(ChangeNameFragment.class);
        change.mEtUserName.setText("新名字ab");
        click(change, R.id.btn_save);
        // The name change is the route's second request, so the count must pass 1.
        until(() -> StandIn.served("/customer/updateUserInfo") > 1 && !change.loadingDialog.dialog.isShowing());
        // After the failure the name screen stays open.
        assertTrue(change.isResumed());
    }
}
