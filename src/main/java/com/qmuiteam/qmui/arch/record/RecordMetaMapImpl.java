/*
 * Builds a fixed two-entry registry in the constructor, pairing LoginActivity with id 1000 and
 * MainActivity with id 1001. Each RecordMeta is indexed both by class and by id, so either lookup
 * returns the same object.
 */
package com.qmuiteam.qmui.arch.record;

import com.zenvira.chaodewang.module.login.LoginActivity;
import com.zenvira.chaodewang.module.main.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class RecordMetaMapImpl implements RecordMetaMap {

    /**
     * Keys are exact classes, so a subclass of a registered activity finds no entry.
     */
    public Map<Class, RecordMeta> mMapByClass = new HashMap<>();
    public Map<Integer, RecordMeta> mMapById = new HashMap<>();

    public RecordMetaMapImpl() {
        // The id passed to RecordMeta must equal the key used in mMapById, or the two lookups
        // would disagree.
        RecordMeta recordMeta = new RecordMeta(1000, LoginActivity.class, null);
        mMapByClass.put(LoginActivity.class, recordMeta);
        mMapById.put(1000, recordMeta);
        RecordMeta recordMeta1 = new RecordMeta(1001, MainActivity.class, null);
        mMapByClass.put(MainActivity.class, recordMeta1);
        mMapById.put(1001, recordMeta1);
    }

    @Override
    public RecordMeta getRecordMetaByClass(Class<?> cls) {
        // Returns null for any class not registered in the constructor.
        return mMapByClass.get(cls);
    }

    @Override
    public RecordMeta getRecordMetaById(int pageId) {
        // The int is boxed to Integer for the lookup; any id other than 1000 or 1001 gives null.
        return mMapById.get(pageId);
    }
}
