// Stand-in for QMUI arch (com.qmuiteam:arch, not served): one page's id and class for the latest-visit record.
package com.qmuiteam.qmui.arch.record;

import java.util.Map;

public class RecordMeta {
    private final int mId;
    private final Class<?> mClazz;
    private final Map<String, Object> mArguments;

    public RecordMeta(int id, Class<?> clazz, Map<String, Object> arguments) {
        mId = id;
        mClazz = clazz;
        mArguments = arguments;
    }

    public int getId() {
        return mId;
    }

    public Class<?> getClazz() {
        return mClazz;
    }
}
