/*
 * Holds a view weakly and shifts it vertically by an offset: setTranslationY on API 11 and later,
 * otherwise the subclass's translatePreICS.
 */
package atabase.yuri;

import android.os.Build;
import android.view.View;

import java.lang.ref.WeakReference;

public abstract class ParallaxedView {

	/**
	 * Computed once when the class loads.
	 */
	public static boolean isAPI11 = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB);
	/**
	 * A weak reference, so the view can be garbage-collected; after that setOffset does nothing.
	 */
	protected WeakReference<View> view;
	protected int lastOffset = 0;


	public ParallaxedView(final View view) {
		this.view = new WeakReference<View>(view);
	}

	/**
	 * True only while the held view is still alive and equals the argument.
	 */
	public boolean is(final View view) {
		return (view != null && this.view != null &&
				this.view.get() != null && this.view.get().equals(view));
	}

	public void setOffset(final float offset) {
		final View v = this.view.get();
		if (v != null) {
			if (ParallaxedView.isAPI11) { v.setTranslationY(offset); }
			else { this.translatePreICS(v, offset); }
		}
	}

	// Fallback translation for platforms without View.setTranslationY
	protected abstract void translatePreICS(View v, float offset);

	public void setView(final View view) {
		this.view = new WeakReference<View>(view);
	}
}
