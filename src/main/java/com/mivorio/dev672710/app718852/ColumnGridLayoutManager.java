/*
 * Grid layout manager that raises the span count so cells keep a reference width when ScreenUtils
 * turns on adaptive columns. columns holds the requested count and only setSpanCount writes it.
 * Attach and the deferred listener call the superclass setter directly, so an adapted count does
 * not replace the requested one. If the view has no width yet, a one-shot global layout listener
 * recomputes after layout.
 */
package com.mivorio.dev672710.app718852;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
	
    /**
     * Empty until attach, so computeSpanCount returns the default before then; held weakly so a
     * detached view is not kept reachable.
     */
    protected WeakReference<RecyclerView> recyclerView = new WeakReference<RecyclerView>(null);
    protected int columns;

    public ColumnGridLayoutManager(Context context, int columnCount) {
        super(context, columnCount);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        columns = spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = new WeakReference<RecyclerView>(view);
        // Width may still be zero here, in which case computeSpanCount defers to a layout
        // listener. super keeps columns as the default, not the adapted count.
        super.setSpanCount(computeSpanCount(columns));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = new WeakReference<RecyclerView>(null);
    }

	/**
	 * Removes itself on its first call, so each registration recomputes exactly once.
	 */
	protected final class SpanRefreshListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private RecyclerView recyclerView;

        public SpanRefreshListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @SuppressWarnings("deprecation")
        @SuppressLint("NewApi")
        @Override
        public final void onGlobalLayout() {
            // removeOnGlobalLayoutListener exists only from Jelly Bean on; older versions need the
            // deprecated name.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ColumnGridLayoutManager.super.setSpanCount(computeSpanCount(columns));
        }
    }

    protected final int computeSpanCount(int defaultSpanCount) {
        final RecyclerView view = recyclerView.get();
        if (view == null) {
            return defaultSpanCount;
        }

        // Not laid out yet: recompute once the view has a width
        if (view.getWidth() == 0) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new SpanRefreshListener(view));
            return defaultSpanCount;
        }

        final Context context = view.getContext();
        if (ScreenUtils.useAdaptiveColumns(context)) {
            // Example: reference width 720 with default 2 gives a target of 360. A 1080-wide grid
            // tries 2 (540, diff 180), then 3 (360, diff 0), then 4 (270, diff 90), and breaks
            // there because the difference grew, so it returns 3.
            final int targetWidth = ScreenUtils.getReferenceWidth(context) / defaultSpanCount;
            final int gridWidth = view.getWidth();
            int candidateSpanCount = defaultSpanCount;
            int currentDifference = Integer.MAX_VALUE;
            int lastDifference = Integer.MAX_VALUE;
            // Tries up to nine counts starting at the default and going up, so the result is never
            // below the default.
            for (int idx = 0; idx < 9; ++idx) {
                int candidate = idx + defaultSpanCount;
                final int thisDifference = Math.abs(gridWidth / candidate - targetWidth);
                if (thisDifference < currentDifference) {
                    candidateSpanCount = candidate;
                    currentDifference = thisDifference;
                } else if (thisDifference > lastDifference) {
                    break;
                }

                lastDifference = thisDifference;
            }

            return candidateSpanCount;
        } else {
            return defaultSpanCount;
        }
    }
}
