/*
 * Animates a view's height at about 1 dp per millisecond, reporting to the given listener. expand
 * opens it from 1 pixel to its wrapped height, and collapse shuts it from its measured height to
 * gone. Both change the layout params on every frame and request a new layout.
 */
package com.zalrotec.zalrotec.utils;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ViewAnimations {
	public static void expand(final View v, final Animation.AnimationListener listener) {
	    // The measured height here is the target the view grows to: its wrapped height at its
	    // parent's width.
	    v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
	            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	    final int targetHeight = v.getMeasuredHeight();

	    // The height drops to 1 pixel before the view is shown, so it opens from closed.
	    v.getLayoutParams().height = 1;
	    v.setVisibility(View.VISIBLE);
	    Animation animation = new Animation()
	    {
	        @Override
	        protected void applyTransformation(float interpolatedTime, Transformation t) {
	            // On the last frame the height goes back to WRAP_CONTENT, so later content changes
	            // still resize the view.
	            v.getLayoutParams().height = interpolatedTime == 1
	                    ? LayoutParams.WRAP_CONTENT
	                    : (int)(targetHeight * interpolatedTime);
	            v.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
	    

	    // 1dp/ms
	    animation.setDuration((int)(targetHeight / v.getContext().getResources().getDisplayMetrics().density));
	    animation.setAnimationListener(listener);
	    v.startAnimation(animation);	
	}
	
	public static void collapse(final View v, final Animation.AnimationListener listener) {
	    // The view must already have been measured. At the end it is set GONE, while its height
	    // param keeps the last frame's value.
	    final int initialHeight = v.getMeasuredHeight();

	    Animation animation = new Animation()
	    {
	        @Override
	        protected void applyTransformation(float interpolatedTime, Transformation t) {
	            if(interpolatedTime == 1){
	                v.setVisibility(View.GONE);
	            }else{
	                v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
	                v.requestLayout();
	            }
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

	    // 1dp/ms
	    animation.setDuration((int)(initialHeight / v.getContext().getResources().getDisplayMetrics().density));
	    animation.setAnimationListener(listener);
	    v.startAnimation(animation);
	}
}
