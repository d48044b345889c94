package atabase.yuri;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Drags the view with one finger through its FrameLayout margins. A tap is not consumed, so the
 * view's click listener still fires.
 */
public class ViewOnTouchListener implements View.OnTouchListener {

	private final View mView;
	private final int mTouchSlop;
	private float mDownX, mDownY;
	private int mLeft, mTop;
	private boolean mDragging = false;

	public ViewOnTouchListener(View view) {
		mView = view;
		mTouchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) mView.getLayoutParams();
		float dx = event.getRawX() - mDownX;
		float dy = event.getRawY() - mDownY;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = event.getRawX();
				mDownY = event.getRawY();
				mLeft = p.leftMargin;
				mTop = p.topMargin;
				mDragging = false;
				return false;
			case MotionEvent.ACTION_MOVE:
				if (!mDragging && Math.abs(dx) <= mTouchSlop && Math.abs(dy) <= mTouchSlop) {
					return false;
				}
				if (!mDragging) {
					// The view's own press and long press would otherwise stay pending.
					MotionEvent cancel = MotionEvent.obtain(event);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					mView.onTouchEvent(cancel);
					cancel.recycle();
					mDragging = true;
				}
				p.leftMargin = mLeft + (int) dx;
				p.topMargin = mTop + (int) dy;
				mView.setLayoutParams(p);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// ACTION_UP after a drag is consumed, so no click follows it.
				boolean dragged = mDragging;
				mDragging = false;
				return dragged;
			default:
				return mDragging;
		}
	}
}
