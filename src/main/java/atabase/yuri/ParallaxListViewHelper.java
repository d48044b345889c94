package atabase.yuri;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * The scroll listener of the parallax lists: moves the recorded header, then forwards the event.
 */
public class ParallaxListViewHelper implements AbsListView.OnScrollListener {

	private static final float PARALLAX_FACTOR = 1.9f;
	private final ListView listView;
	private ParallaxedView parallaxedView;
	private AbsListView.OnScrollListener listener;

	public ParallaxListViewHelper(final Context context, final AttributeSet attrs, final ListView listView) {
		this.listView = listView;
	}

	public void setOnScrollListener(final AbsListView.OnScrollListener l) {
		this.listener = l;
	}

	public void addParallaxedHeaderView(final View v) {
		this.parallaxedView = new ParallaxedView(v) {
			@Override
			protected void translatePreICS(final View v, final float offset) {
				v.offsetTopAndBottom((int) offset - this.lastOffset);
				this.lastOffset = (int) offset;
			}
		};
	}

	public void addParallaxedHeaderView(final View v, final Object data, final boolean isSelectable) {
		this.addParallaxedHeaderView(v);
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
						 final int totalItemCount) {
		// The header lags behind the rows: it scrolls up by top, then is pushed back by -top / factor.
		if (this.parallaxedView != null && firstVisibleItem == 0 && this.listView.getChildCount() > 0) {
			this.parallaxedView.setOffset(-this.listView.getChildAt(0).getTop() / PARALLAX_FACTOR);
		}
		if (this.listener != null) {
			this.listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
		if (this.listener != null) {
			this.listener.onScrollStateChanged(view, scrollState);
		}
	}
}
