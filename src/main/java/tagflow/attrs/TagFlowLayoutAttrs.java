/*
 * Holds a two-element attribute id array and constants naming each index in it.
 */
package tagflow.attrs;

public final class TagFlowLayoutAttrs {
    public static final int[] TagFlowLayout = {2130969006, 2130969388};
    /**
     * Points at entry 0 of TagFlowLayout, and tag_gravity below points at entry 1.
     */
    public static final int TagFlowLayout_max_select = 0;
    public static final int TagFlowLayout_tag_gravity = 1;
}
