/*
 * Wraps a RecyclerView at runtime in a new FrameLayout that stacks this header over the list, with
 * top or bottom gravity chosen from the layout manager's reverse flag. attachTo needs the
 * RecyclerView to already sit in a parent ViewGroup and to have its layout manager set. It then
 * registers a scroll listener and a global-layout listener, and both get this header, so they can
 * read the package-private fields kept here.
 */
package com.bartoszlipinski.recyclerviewheader;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * The header view of the recyclerviewheader library (no registry serves it), beside its helpers. It
 * lays a header over the top of a RecyclerView, makes room for it above the first row
 * (HeaderItemDecoration) and moves it with the scroll (HeaderScrollListener).
 */
public class RecyclerViewHeader extends RelativeLayout {

	int scrollOffset;

	boolean hasMargins;

	/**
	 * True when the layout manager lays out in reverse, so the list starts at the bottom and the
	 * header is pinned there.
	 */
	boolean alignBottom;

	public RecyclerViewHeader(Context context) {
		super(context);
	}

	public RecyclerViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Inflates layoutRes with this header as the parent, so the layout's top-level views become
	 * children of the header.
	 */
	public static RecyclerViewHeader fromXml(Context context, int layoutRes) {
		RecyclerViewHeader header = new RecyclerViewHeader(context);
		View.inflate(context, layoutRes, header);
		return header;
	}

	public void attachTo(RecyclerView recyclerView) {
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		// GridLayoutManager extends LinearLayoutManager, so grids take this branch. Any other
		// manager, or none at all, reaches the throw.
		if (layoutManager instanceof LinearLayoutManager) {
			alignBottom = ((LinearLayoutManager) layoutManager).getReverseLayout();
		} else if (layoutManager instanceof StaggeredGridLayoutManager) {
			alignBottom = ((StaggeredGridLayoutManager) layoutManager).getReverseLayout();
		} else {
			throw new IllegalStateException("RecyclerViewHeader needs a Linear, Grid or StaggeredGrid LayoutManager");
		}
		// The RecyclerView is wrapped in a FrameLayout that holds the header over it.
		ViewGroup parent = (ViewGroup) recyclerView.getParent();
		// The index and params are read before removal so the frame can be inserted at the same
		// slot with the same params. The removal itself is required because a view that still has
		// a parent cannot be added to another one.
		int index = parent.indexOfChild(recyclerView);
		ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
		parent.removeView(recyclerView);
		FrameLayout frame = new FrameLayout(getContext());
		frame.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				alignBottom ? Gravity.BOTTOM : Gravity.TOP));
		parent.addView(frame, index, params);
		// FrameLayout.LayoutParams extends MarginLayoutParams, so after the addView above this is
		// true.
		hasMargins = getLayoutParams() instanceof ViewGroup.MarginLayoutParams;

		// The listeners are registered only after the header and list sit in the frame.
		recyclerView.addOnScrollListener(new HeaderScrollListener(this));
		getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this, recyclerView));
	}
}
