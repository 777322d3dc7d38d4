/*
 * Declares one lookup that returns an argument value, of any type, for a string key.
 */
package com.qmuiteam.qmui.arch.record;

public interface LatestVisitArgumentSaver {
    Object getArgumentValueForLatestVisit(String key);
}
