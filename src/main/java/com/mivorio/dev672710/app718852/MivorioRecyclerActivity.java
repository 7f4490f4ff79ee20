/*
 * Grid screen whose onCreate sets the layout, title and Up, then fills the recycler with a
 * two-column grid of the pages from getDashboardPages, which defaults to getActivityClasses. Each
 * cell shows the label the package manager holds for that activity, or the raw class name when no
 * such activity is registered. Tapping a cell starts that page by explicit component through
 * ActivityLauncher.
 */
package com.mivorio.dev672710.app718852;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Screen whose content is a grid of the dashboard pages; a tap on a cell opens that page.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		final RecyclerView recyclerView = findViewById(R.id.recycler);
		// Two is the starting span count passed to ColumnGridLayoutManager.
		recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 2));
		recyclerView.setAdapter(new PageAdapter(getDashboardPages()));
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.photo_index_main);
	}

	/**
	 * Page class names relative to the app package.
	 */
	protected String[] getDashboardPages() {
		return getActivityClasses();
	}

	private final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private final String[] pages;

		PageAdapter(String[] pages) {
			this.pages = pages;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			final View view = LayoutInflater.from(parent.getContext())
				.inflate(android.R.layout.simple_list_item_1, parent, false);
			// RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used; its
			// itemView is the inflated TextView itself.
			return new RecyclerView.ViewHolder(view) {};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// Names are relative: for a page "Gallery118456" the class is the package name plus
			// ".Gallery118456".
			final ComponentName page = new ComponentName(MivorioRecyclerActivity.this,
				getPackageName() + "." + pages[position]);
			final TextView title = (TextView) holder.itemView;
			final PackageManager packageManager = getPackageManager();
			try {
				title.setText(packageManager.getActivityInfo(page, 0).loadLabel(packageManager));
			} catch (PackageManager.NameNotFoundException e) {
				// An unregistered name still gets a cell, showing that name as written.
				title.setText(pages[position]);
			}
			// The listener is set again on every bind, so a recycled cell opens the page it now
			// shows.
			title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivityLauncher.launch(MivorioRecyclerActivity.this, new Intent().setComponent(page));
				}
			});
		}

		@Override
		public int getItemCount() {
			return pages.length;
		}
	}
}
