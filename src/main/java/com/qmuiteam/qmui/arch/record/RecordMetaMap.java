/*
 * Declares two lookups of a RecordMeta: one by class, one by integer id.
 */
package com.qmuiteam.qmui.arch.record;

public interface RecordMetaMap {
    RecordMeta getRecordMetaByClass(Class<?> cls);

    RecordMeta getRecordMetaById(int id);
}
