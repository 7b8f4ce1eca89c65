/*
 * Shows every item of a ListAdapter as a child of one horizontal LinearLayout placed inside a
 * HorizontalScrollView. bindAdapter moves the DataSetObserver registration from the old adapter to
 * the new one and rebuilds. From then on, each change or invalidation notice rebuilds all children
 * through fillItems. fillItems hands each previous child back to the adapter at its old position.
 * The item count and item views are read from the row's children, so they match the adapter as of
 * the last rebuild, not its live count.
 */
package com.evravik.core.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向列表：适配器的每一项从左到右排成一行，可左右滚动，点击项时回调 OnItemClickListener
 * （回调的 parent 参数为 null）。数据变更（notifyDataSetChanged）后重新生成各项。
 */
public class HorizontialListView extends HorizontalScrollView {
	/**
	 * The only child of the scroll view; every item view lives here and nowhere else.
	 */
	private final LinearLayout itemsLayout;
	private ListAdapter adapter;
	private AdapterView.OnItemClickListener onItemClickListener;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillItems();
		}

		@Override
		public void onInvalidated() {
			fillItems();
		}
	};

	public HorizontialListView(Context context) {
		this(context, null);
	}

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.HORIZONTAL);
		// WRAP_CONTENT width lets the row grow wider than the view, which is what gives the scroll
		// view something to scroll.
		addView(itemsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * 换上新的适配器并立即生成各项
	 */
	public void bindAdapter(ListAdapter listAdapter) {
		// Unregistering first stops the old adapter's notices from rebuilding this view after it
		// has been replaced.
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = listAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fillItems();
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	public int getItemCount() {
		return itemsLayout.getChildCount();
	}

	public View getItemView(int position) {
		return itemsLayout.getChildAt(position);
	}

	private void fillItems() {
		// Children are copied out before removeAllViews so they can still be offered for reuse.
		// For example, with 3 old views and 5 new items, positions 0–2 get their old views and
		// positions 3–4 get null.
		int oldCount = itemsLayout.getChildCount();
		View[] oldViews = new View[oldCount];
		for (int i = 0; i < oldCount; i++) {
			oldViews[i] = itemsLayout.getChildAt(i);
		}
		itemsLayout.removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			// 同一位置的旧项交给适配器复用
			View itemView = adapter.getView(i, i < oldCount ? oldViews[i] : null, itemsLayout);
			// A final copy of the index for the click listener; the item id is looked up from the
			// adapter only when the click happens.
			final int position = i;
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
					}
				}
			});
			itemsLayout.addView(itemView);
		}
	}
}
