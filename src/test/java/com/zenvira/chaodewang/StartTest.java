/*
 * Checks the launcher's first screen under Robolectric. With the login cleared, the first tab must
 * be the home fragment and visible. Selecting the second tab must show it with the logged-out
 * username prompt.
 */
package com.zenvira.chaodewang;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.module.home.HomeFragment;
import com.zenvira.chaodewang.module.main.MainActivity;
import com.zenvira.chaodewang.module.main.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartTest {

    @Test
    public void launcherShowsHomeAndMineTabOpens() {
        // Clears any default handler so an uncaught exception is not routed to a handler left by
        // earlier setup.
        Thread.setDefaultUncaughtExceptionHandler(null);
        StandIn.start();
        // Cleared before the activity is built, so the second tab renders logged out.
        LoginInfo.getInstance().clear();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the fragment transactions that setup posted, so getCurrentFragment returns the
        // MainFragment.
        shadowOf(getMainLooper()).idle();
        MainFragment main = (MainFragment) activity.getCurrentFragment();
        assertTrue(main.tabs[0] instanceof HomeFragment);
        assertTrue(main.tabs[0].isVisible());
        main.mTabSegment.selectTab(1);
        // The tab switch is only applied once the looper runs.
        shadowOf(getMainLooper()).idle();
        assertTrue(main.tabs[1].isVisible());
        TextView name = main.tabs[1].getView().findViewById(R.id.tv_username);
        assertTrue(name.isShown());
        // This prompt appears only when no user is logged in.
        assertEquals("点击注册/登录", name.getText().toString());
    }
}
