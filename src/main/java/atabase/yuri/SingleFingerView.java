/*
 * A custom LinearLayout that inflates test_image_view, attaches a ViewOnTouchListener to the
 * ImageView inside it, and places that image from XML attributes. The constructor calls parseAttr
 * to read the image, its size, a centring flag and offsets. On the first onMeasure that has layout
 * params, the ImageView is sized, given its background and positioned through margins, either
 * centred in this view or at the given left and top.
 */
package atabase.yuri;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SingleFingerView extends LinearLayout {

	private ImageView mView;

	private Drawable mImageDrawable;

	private Drawable mPushImageDrawable;

	private float mImageWidth;
	private float mImageHeight;
	private float mPushImageWidth;
	private float mPushImageHeight;

	private boolean mCenterInParent = true;
	private int mLeft = 0;
	private int mTop = 0;

	// 密度
	private float _1dp;

	public SingleFingerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// One dp in pixels for this display. It must be computed before parseAttr, which scales
		// its defaults by it.
		_1dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
				getContext().getResources().getDisplayMetrics());

		parseAttr(context, attrs);

		// 1.- 实例化显示的内容 add
		View v = View.inflate(context, R.layout.test_image_view, null);
		addView(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// 2.- 添加事件
		mView = (ImageView) v.findViewById(R.id.view);
		mView.setOnTouchListener(new ViewOnTouchListener(mView));	
		mView.setOnClickListener(null);
	}

	public SingleFingerView(Context context) {
		this(context, null);
	}

	public SingleFingerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 解析属性
	 */
	private void parseAttr(Context context, AttributeSet attrs) {
		if (attrs == null) {
			return;
		}
		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.SingleFingerView);
		if (a != null) {
			// getIndexCount and getIndex visit only attributes set in XML, so the defaults passed
			// to getBoolean and getDimension never apply. An unset image_width or image_height
			// leaves that size at 0.
			final int count = a.getIndexCount();
			for (int i = 0; i < count; i++) {
				int attr = a.getIndex(i);
				// The push_image attributes are never read.
				if (attr == R.styleable.SingleFingerView_centerInParent) {
					mCenterInParent = a.getBoolean(attr, true);
				} else if (attr == R.styleable.SingleFingerView_image) {
					mImageDrawable = a.getDrawable(attr);
				} else if (attr == R.styleable.SingleFingerView_image_height) {
					mImageHeight = a.getDimension(attr, 50 * _1dp);
				} else if (attr == R.styleable.SingleFingerView_image_width) {
					mImageWidth = a.getDimension(attr, 50 * _1dp);
				} else if (attr == R.styleable.SingleFingerView_left) {
					// Offsets are truncated to whole pixels.
					mLeft = (int) a.getDimension(attr, 0 * _1dp);
				} else if (attr == R.styleable.SingleFingerView_top) {
					mTop = (int) a.getDimension(attr, 0 * _1dp);
				}
             }
		}
	}



	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setParamsForView(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Makes setParamsForView run only on the first measure pass that has layout params, so later
	 * size changes do not move the image again.
	 */
	private boolean hasSetParamsForView = false;

	private void setParamsForView(int widthMeasureSpec, int heightMeasureSpec) {
		if (getLayoutParams() == null || hasSetParamsForView) {
			return;
		}
		hasSetParamsForView = true;
		// For MATCH_PARENT the size comes from the measure spec. Any other value is taken from the
		// layout params as it stands.
		int width = getLayoutParams().width == LayoutParams.MATCH_PARENT ? MeasureSpec
				.getSize(widthMeasureSpec) : getLayoutParams().width;
		int height = getLayoutParams().height == LayoutParams.MATCH_PARENT ? MeasureSpec
				.getSize(heightMeasureSpec) : getLayoutParams().height;

		if (mImageDrawable != null) {
			mView.setBackgroundDrawable(mImageDrawable);
		}

		// The cast requires the ImageView's parent in test_image_view to be a FrameLayout, since
		// the margins are set as FrameLayout.LayoutParams.
		FrameLayout.LayoutParams p = (android.widget.FrameLayout.LayoutParams) mView
				.getLayoutParams();

		p.width = (int) mImageWidth;
		p.height = (int) mImageHeight;

		int left = 0;
		int top = 0;
		if (mCenterInParent) {
			// Example: a 400 by 300 view with a 100 by 100 image gives left 150 and top 100.
			left = width / 2 - (p.width) / 2;
			top = height / 2 - (p.height) / 2;
		} else {
			// Offsets of zero or less are ignored, and the image stays at 0 on that axis.
			if (mLeft > 0) {
				left = mLeft;
			}
			if (mTop > 0) {
				top = mTop;
			}
		}

		p.leftMargin = left;
		p.topMargin = top;
		mView.setLayoutParams(p);
	}

}
