/*
 * Converts a dp spacing to pixels once, then gives every cell that gap on its right and bottom
 * only, with none on the left or top.
 */
package com.mivorio.dev672710.app718852;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spaces the cells of a list by a number of dp.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

	private final int spacing;

	public SpacingItemDecoration(Context context, float dp) {
		// The cast truncates: 4 dp at density 1.5 gives 6 px, and 0.8 dp at density 1.5 (1.2 px)
		// gives 1.
		spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
			context.getResources().getDisplayMetrics());
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(0, 0, spacing, spacing);
	}
}
