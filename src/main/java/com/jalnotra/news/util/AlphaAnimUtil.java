/*
 * Fades a view in with an alpha animation. fadeIn calls the private animateAlpha with type 1 and
 * 1000 ms. Type 1 makes the view visible and animates alpha from 0 to 1, type 2 hides it first and
 * animates from 1 to 0, and any other type animates from 0 to 0. The final alpha is held until the
 * animation clears itself at the end.
 */
package com.jalnotra.news.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AlphaAnimUtil {

	public AlphaAnimUtil() {
	}
	
	/**
	 * 渐显动画
	 * @param view
	 */
	public static void fadeIn(final View view){
		animateAlpha(view, 1, 1000);
	}
	
	private static void animateAlpha(final View view, int type, 
			long duration){
		float start;
		float dest;
		switch (type) {
			case 1: //Fade in
				view.setVisibility(View.VISIBLE);
				start = 0.0f;
				dest = 1.0f;
				break;
			case 2: //Fade out
				view.setVisibility(View.INVISIBLE);
				start = 1.0f;
				dest = 0.0f;
				break;
			default:
				start = 0.0f;
				dest = 0.0f;
				break;
		}
		AlphaAnimation anim = new AlphaAnimation(start, dest);
		anim.setDuration(duration);
		anim.setFillAfter(true);
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
//				执行clearAnimation后布局rect为真实rect，否则一直是hint后的rect
				view.clearAnimation();
			}
		});
		view.setAnimation(anim);
		anim.start();
	}
	
}
