package com.zenvira.chaodewang.module.main;

import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment;
import com.qmuiteam.qmui.arch.annotation.LatestVisitRecord;
import com.zenvira.chaodewang.base.BaseActivity;

/**
 * 首页
 */
@DefaultFirstFragment(MainFragment.class)
@LatestVisitRecord
public class MainActivity extends BaseActivity {
}
