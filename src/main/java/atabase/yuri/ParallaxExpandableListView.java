/*
 * An ExpandableListView that builds a ParallaxListViewHelper from its context and attributes and
 * registers it as its own scroll listener. Outside scroll listeners and parallaxed header views
 * are passed to the helper rather than replacing it. Both constructors run init, so the helper
 * exists before any other call.
 */
package atabase.yuri;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

public class ParallaxExpandableListView extends ExpandableListView {
	private ParallaxListViewHelper helper;
	public ParallaxExpandableListView(final Context context, final AttributeSet attrs,
									  final int defStyle) {
		super(context, attrs, defStyle);
		this.init(context, attrs);
	}
	public ParallaxExpandableListView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.init(context, attrs);
	}
	protected void init(final Context context, final AttributeSet attrs) {
		this.helper = new ParallaxListViewHelper(context, attrs, this);
		// Calls super because this class's own override would hand the helper to itself.
		super.setOnScrollListener(this.helper);
	}
	@Override
	public void setOnScrollListener(final AbsListView.OnScrollListener l) {
		// The helper stays the list's registered listener; l is given to the helper instead.
		this.helper.setOnScrollListener(l);
	}
	public void addParallaxedHeaderView(final View v) {
		// Adds the header to the list first, then registers it with the helper.
		super.addHeaderView(v);
		this.helper.addParallaxedHeaderView(v);
	}
	public void addParallaxedHeaderView(final View v, final Object data, final boolean isSelectable) {
		super.addHeaderView(v, data, isSelectable);
		this.helper.addParallaxedHeaderView(v, data, isSelectable);
	}
}
