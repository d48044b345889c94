/*
 * A ListView that builds a ParallaxListViewHelper from its context and attributes and makes it its
 * scroll listener, using the same wiring as ParallaxExpandableListView. Both constructors go
 * through init.
 */
package atabase.yuri;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class ParallaxListView extends ListView {

	private ParallaxListViewHelper helper;

	public ParallaxListView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		this.init(context, attrs);
	}

	public ParallaxListView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.init(context, attrs);
	}

	protected void init(final Context context, final AttributeSet attrs) {
		this.helper = new ParallaxListViewHelper(context, attrs, this);
		// Calls super so the override below does not route the helper to itself.
		super.setOnScrollListener(this.helper);
	}

	@Override
	public void setOnScrollListener(final AbsListView.OnScrollListener l) {
		// Keeps the helper registered with the list and hands l to it.
		this.helper.setOnScrollListener(l);
	}

	public void addParallaxedHeaderView(final View v) {
		// Headers are added to the list before the helper sees them.
		super.addHeaderView(v);
		this.helper.addParallaxedHeaderView(v);
	}

	public void addParallaxedHeaderView(final View v, final Object data, final boolean isSelectable) {
		super.addHeaderView(v, data, isSelectable);
		this.helper.addParallaxedHeaderView(v, data, isSelectable);
	}
}
