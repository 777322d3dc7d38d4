package ui.util;

/**
 * 布尔值的回调
 *
 */
public interface BooleanCallback {
    /**
     * 需要执行的操作
     *
     * @param result 布尔值
     */
    void onResult(final boolean result);
}
