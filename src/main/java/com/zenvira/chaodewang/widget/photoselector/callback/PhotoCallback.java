/*
 * Empty marker interface for photo selector callbacks, declaring no methods.
 */
package com.zenvira.chaodewang.widget.photoselector.callback;

public interface PhotoCallback {
}
