/*
 * Lets the QMUI framework turn a first-fragment class into a numeric id and back, with
 * LoginFragment as the only entry, under 100.
 */
package com.zenvira.chaodewang.module.login;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.first.FirstFragmentFinder;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity_FragmentFinder implements FirstFragmentFinder {
  /**
   * This map and mIdToClassMap must stay mirror images: each put here needs the matching put in
   * the other, or one lookup direction fails.
   */
  public Map<Class<? extends QMUIFragment>, Integer> mClassToIdMap = new HashMap<>();

  public Map<Integer, Class<? extends QMUIFragment>> mIdToClassMap = new HashMap<>();

  public LoginActivity_FragmentFinder() {
    mClassToIdMap.put(LoginFragment.class, 100);
    mIdToClassMap.put(100, LoginFragment.class);
  }

  @Override
  public Class<? extends QMUIFragment> getFragmentClassById(int id) {
    // Any id other than 100 gives null.
    return mIdToClassMap.get(id);
  }

  @Override
  public int getIdByFragmentClass(Class<? extends QMUIFragment> clazz) {
    // An unregistered class gives -1 rather than null, as the return type is a primitive int.
    return mClassToIdMap.getOrDefault(clazz, -1);
  }
}
