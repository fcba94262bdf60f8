/*
 * Grid layout manager that measures its own content. On each measure pass it measures every item,
 * adds one item size per row (vertical) or per column (horizontal), and reports that total unless
 * the parent fixes the size exactly. All items go through measureItem, which writes into the
 * shared itemSize array, so each loop step reads the size left by the latest successful
 * measurement.
 */
package com.ixnovik.goldenfinger.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 *
 创建一个自定义的LayoutManager，这里对高度进行重新计算
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    private int measuredWidth = 0;
    private int measuredHeight = 0;
    /**
     * Scratch buffer {width, height} reused across measureItem calls; when a measurement throws,
     * it still holds the previous item's size.
     */
    private int[] itemSize = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Measures the view from recycler.getViewForPosition(position) and writes its size plus margins into size.
     * Any exception is swallowed, which leaves size unchanged.
     */
    private void measureItem(RecyclerView.Recycler recycler, int position,
                             int widthSpec, int heightSpec, int[] size) {
        if (position >= getItemCount()) {
            //防止出现下标越界异常
            return;
        }
        try {
            View view = recycler.getViewForPosition(position);
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view
                        .getLayoutParams();
                view.measure(ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width),
                        ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop()
                                + getPaddingBottom(), p.height));
                // Sizes include margins so the grid total covers the space each item occupies,
                // while padding was already taken out of the child measure specs.
                size[0] = view.getMeasuredWidth() + p.leftMargin
                        + p.rightMargin;
                size[1] = view.getMeasuredHeight() + p.bottomMargin
                        + p.topMargin;
                // Hands the view back to the recycler so measuring does not keep views the layout
                // pass will request again.
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            //防止出现下标越界异常
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        //grid的实际宽高
        int gridWidth = 0;
        int gridHeight = 0;
        int count = getItemCount();
        int spanCount = getSpanCount();
        for (int i = 0; i < count; i++) {
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i,
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i,
                            View.MeasureSpec.UNSPECIFIED), itemSize);
            // Horizontal grids place spanCount items per column, so width adds the first item of
            // each column and height takes item 0. Vertical swaps the roles: with spanCount 3 and
            // 7 items 100 px tall, items 0, 3 and 6 add up to a height of 300, and width is item
            // 0's width.
            if (getOrientation() == HORIZONTAL) {
                if (i % spanCount == 0) {
                    gridWidth += itemSize[0];
                }
                if (i == 0) {
                    gridHeight = itemSize[1];
                }
            } else {
                if (i % spanCount == 0) {
                    gridHeight += itemSize[1];
                }
                if (i == 0) {
                    gridWidth = itemSize[0];
                }
            }
        }

        //使用计算的宽高，更加自己的需要，进行，
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY: // fill the given space
                measuredWidth = widthSize;
                break;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
                measuredWidth = gridWidth;
            default:
                break;
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY: // fill the given space
                measuredHeight = heightSize;
                break;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
                measuredHeight = gridHeight;
            default:
                break;
        }
        // The setters only store into the fields already assigned above, and setMeasuredDimension() then receives the
        // same pair.
        setMeasuredHeight(measuredHeight);
        setMeasuredWidth(measuredWidth);
        //使用这两种计算的宽高来测量高度
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setMeasuredWidth(int measuredWidth) {
        this.measuredWidth = measuredWidth;
    }

    public void setMeasuredHeight(int measuredHeight) {
        this.measuredHeight = measuredHeight;
    }
}
