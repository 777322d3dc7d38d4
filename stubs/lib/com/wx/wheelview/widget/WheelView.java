// Stand-in for WheelView (com.wx.wheelview, not served) widget.WheelView: a list showing three rows with the
// selected one in the middle; a scroll snaps to the nearest row, which becomes the selection, is drawn in
// the style's selected colour and size and is reported to the OnWheelItemSelectedListener. It is tagged
// "com.wx.wheelview" so that com.wx.wheelview.widget.NestedScrollView can find it.
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

public class WheelView<T> extends ListView {
    /**
     * The wheel is fixed at three rows. The library's WheelView is three rows by default, and
     * setWheelSize changes that.
     */
    private static final int WHEEL_SIZE = 3;

    private BaseWheelAdapter<T> mWheelAdapter;
    private List<T> mList;
    private int mSelection;
    private int mItemHeight;
    private float mTextSize;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private OnWheelItemSelectedListener<T> mOnWheelItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTag("com.wx.wheelview");
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setClipToPadding(false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getChildCount() > 0) {
                    View child = getChildAt(centerChild());
                    int offset = child.getTop() + child.getHeight() / 2 - getHeight() / 2;
                    if (offset != 0) {
                        smoothScrollBy(offset, 100);
                    }
                    select(getFirstVisiblePosition() + centerChild());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                refreshStyle();
            }
        });
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    public static class WheelViewStyle {
        public int textColor = -1;
        public int selectedTextColor = -1;
        /** sp; -1 keeps the row's own size */
        public float selectedTextSize = -1;
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        mWheelAdapter = adapter;
        setAdapter(adapter);
    }

    /** A shorter list keeps the selection on its last row. */
    public void setWheelData(List<T> list) {
        mList = list;
        mWheelAdapter.setData(list);
        mSelection = Math.max(0, Math.min(mSelection, list.size() - 1));
        setSelectionFromTop(mSelection, 0);
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style;
        refreshStyle();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mOnWheelItemSelectedListener = listener;
    }

    @Override
    public void setSelection(int position) {
        setSelectionFromTop(position, 0);
        select(position);
    }

    public T getSelectionItem() {
        return mList.get(mSelection);
    }

    private void select(int position) {
        position = Math.max(0, Math.min(position, mList.size() - 1));
        if (position != mSelection) {
            mSelection = position;
            if (mOnWheelItemSelectedListener != null) {
                mOnWheelItemSelectedListener.onItemSelected(position, mList.get(position));
            }
        }
        refreshStyle();
    }

    private int centerChild() {
        int center = getHeight() / 2, best = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (Math.abs(middle(getChildAt(i)) - center) < Math.abs(middle(getChildAt(best)) - center)) {
                best = i;
            }
        }
        return best;
    }

    private static int middle(View child) {
        return child.getTop() + child.getHeight() / 2;
    }

    private void refreshStyle() {
        int center = getChildCount() > 0 && getHeight() > 0 ? getFirstVisiblePosition() + centerChild() : mSelection;
        for (int i = 0; i < getChildCount(); i++) {
            TextView text = findText(getChildAt(i));
            if (text == null) {
                continue;
            }
            if (mTextSize == 0) {
                mTextSize = text.getTextSize();
            }
            boolean selected = getFirstVisiblePosition() + i == center;
            int color = selected ? mStyle.selectedTextColor : mStyle.textColor;
            if (color != -1) {
                text.setTextColor(color);
            }
            if (selected && mStyle.selectedTextSize != -1) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, mStyle.selectedTextSize);
            } else {
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            }
        }
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** Three rows high; the padding above and below lets the first and last rows reach the middle. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean first = mItemHeight == 0 && mWheelAdapter != null && mWheelAdapter.getCount() > 0;
        if (first) {
            View row = mWheelAdapter.getView(0, null, this);
            row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mItemHeight = row.getMeasuredHeight();
            setPadding(getPaddingLeft(), mItemHeight * (WHEEL_SIZE / 2), getPaddingRight(), mItemHeight * (WHEEL_SIZE / 2));
        }
        super.onMeasure(widthMeasureSpec, mItemHeight == 0 ? heightMeasureSpec
                : MeasureSpec.makeMeasureSpec(mItemHeight * WHEEL_SIZE, MeasureSpec.EXACTLY));
        if (first) {
            // the list takes the new padding in super.onMeasure, and places the selection below it
            setSelectionFromTop(mSelection, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }
}
