// Stand-in for QMUI arch (com.qmuiteam:arch, not served): an activity that hosts a stack of QMUIFragments
// in one container, opens the @DefaultFirstFragment (or the _FragmentFinder's first one) and records the
// latest visit of a @LatestVisitRecord activity through the app's generated RecordMetaMapImpl.
package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment;
import com.qmuiteam.qmui.arch.annotation.LatestVisitRecord;
import com.qmuiteam.qmui.arch.first.FirstFragmentFinder;
import com.qmuiteam.qmui.arch.record.RecordMeta;
import com.qmuiteam.qmui.arch.record.RecordMetaMap;
import com.qmuiteam.qmui.skin.QMUISkinManager;

public class QMUIFragmentActivity extends AppCompatActivity {
    public static final String QMUI_INTENT_DST_FRAGMENT = "qmui_intent_dst_fragment";
    private int mContainerId;

    protected int getContextViewId() {
        if (mContainerId == 0) {
            mContainerId = View.generateViewId();
        }
        return mContainerId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(getContextViewId());
        setContentView(root);
        if (savedInstanceState == null) {
            QMUIFragment first = createFirstFragment();
            if (first != null) {
                String tag = first.getClass().getSimpleName();
                getSupportFragmentManager().beginTransaction()
                        .add(getContextViewId(), first, tag)
                        .addToBackStack(tag)
                        .commit();
            }
        }
    }

    private QMUIFragment createFirstFragment() {
        Class<? extends QMUIFragment> cls = null;
        int id = getIntent().getIntExtra(QMUI_INTENT_DST_FRAGMENT, -1);
        if (id != -1) {
            try {
                FirstFragmentFinder finder = (FirstFragmentFinder) Class.forName(
                        getClass().getName() + "_FragmentFinder").newInstance();
                cls = finder.getFragmentClassById(id);
            } catch (ReflectiveOperationException ignored) {
            }
        }
        DefaultFirstFragment annotation = getClass().getAnnotation(DefaultFirstFragment.class);
        if (cls == null && annotation != null) {
            cls = annotation.value();
        }
        if (cls == null) {
            return null;
        }
        try {
            return cls.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("can not instantiate " + cls, e);
        }
    }

    /** QMUI's skin values (the top bar's icon tint among them) are applied from the activity's theme. */
    @Override
    protected void onStart() {
        super.onStart();
        QMUISkinManager.defaultInstance(this).register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        QMUISkinManager.defaultInstance(this).unRegister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getClass().isAnnotationPresent(LatestVisitRecord.class)) {
            RecordMeta meta = null;
            try {
                meta = ((RecordMetaMap) Class.forName("com.qmuiteam.qmui.arch.record.RecordMetaMapImpl")
                        .newInstance()).getRecordMetaByClass(getClass());
            } catch (ReflectiveOperationException ignored) {
            }
            if (meta != null) {
                getSharedPreferences("qmui_latest_visit", Context.MODE_PRIVATE).edit()
                        .putInt("activity_id", meta.getId()).apply();
            }
        }
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(getContextViewId());
    }

    public void startFragment(QMUIFragment fragment) {
        QMUIFragment.TransitionConfig config = fragment.onFetchTransitionConfig();
        String tag = fragment.getClass().getSimpleName();
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(config.enter, config.exit, config.popenter, config.popout)
                .replace(getContextViewId(), fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Pops the top fragment; with only the first one left, the activity finishes.
     */
    public void popBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() <= 1) {
            finish();
        } else {
            fm.popBackStack();
        }
    }

    /**
     * Pops every fragment above the newest one of the given class (that one stays).
     */
    public void popBackStack(Class<? extends QMUIFragment> cls) {
        getSupportFragmentManager().popBackStack(cls.getSimpleName(), 0);
    }

    @Override
    public void onBackPressed() {
        Fragment current = getCurrentFragment();
        if (current instanceof QMUIFragment) {
            ((QMUIFragment) current).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
