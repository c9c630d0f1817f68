/*
 * A TextureView that keeps a requested width-to-height ratio by shrinking one side of the space
 * its parent offers and passing exact measure specs on to TextureView. setAspectRatio stores the
 * ratio and requests a new layout only when the value changes; onPause and onResume have no
 * effect.
 */
package com.zalraNia.XthermPower.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import com.zalraNia.XthermPower.Interface.AspectRatioViewInterface;

public class SimpleUVCCameraTextureView extends TextureView implements AspectRatioViewInterface {

	/**
	 * Width divided by height; -1 means no ratio has been set, and onMeasure then passes the
	 * parent's specs through unchanged.
	 */
	private double mRequestedAspect = -1.0;

	/**
	 * コンストラクタ
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public SimpleUVCCameraTextureView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * コンストラクタ
	 * @param context
	 */
	public SimpleUVCCameraTextureView(final Context context) {
		this(context, null, 0);
	}

	/**
	 * コンストラクタ
	 * @param context
	 * @param attrs
	 */
	public SimpleUVCCameraTextureView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * このTextureViewのアスペクト比をセット
	 * @param aspectRatio 幅/高さ
	 */
	@Override
	public void setAspectRatio(final double aspectRatio) {
		// Negative ratios are rejected; 0 is accepted but, like the default, turns the adjustment
		// off.
		if (aspectRatio < 0) {
			throw new IllegalArgumentException();
		}
		if (mRequestedAspect != aspectRatio) {
			mRequestedAspect = aspectRatio;
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mRequestedAspect > 0) {
			int initialWidth = MeasureSpec.getSize(widthMeasureSpec);
			int initialHeight = MeasureSpec.getSize(heightMeasureSpec);

			// Padding is removed first so the ratio applies to the content area, then added back
			// before the specs are rebuilt.
			final int horizPadding = getPaddingLeft() + getPaddingRight();
			final int vertPadding = getPaddingTop() + getPaddingBottom();
			initialWidth -= horizPadding;
			initialHeight -= vertPadding;

			final double viewAspectRatio = (double)initialWidth / initialHeight;
			final double aspectDifference = mRequestedAspect / viewAspectRatio - 1;

			// Differences within 1% are left alone. Example: 1000x1000 offered with ratio 4/3
			// gives a difference of 0.333, so the height becomes 1000 / 1.333 = 750; 1000x500
			// gives -0.333, so the width becomes 500 * 1.333 = 666.
			if (Math.abs(aspectDifference) > 0.01) {
				if (aspectDifference > 0) {
					// width priority
					initialHeight = (int) (initialWidth / mRequestedAspect);
				} else {
					// height priority
					initialWidth = (int) (initialHeight * mRequestedAspect);
				}
				initialWidth += horizPadding;
				initialHeight += vertPadding;
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(initialWidth, MeasureSpec.EXACTLY);
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(initialHeight, MeasureSpec.EXACTLY);
			}
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onResume() {
		
	}

}
