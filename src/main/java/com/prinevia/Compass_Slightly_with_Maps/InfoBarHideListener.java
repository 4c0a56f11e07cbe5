/*
 * Parks the info bar and its address label once the slide-out animation ends. It moves both mostly
 * off the left edge through the activity's shared layout params and clears the label text. The
 * positions match the ones onCreate gives the bar at start.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.view.animation.Animation;

/**
 * Runs when the info bar slide-out ends.
 */
final class InfoBarHideListener implements Animation.AnimationListener {
	
	final ControlClickListener listener;
	
	InfoBarHideListener(ControlClickListener listener){
		this.listener = listener;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// Leaves 18% of the bar on screen. Width 480 gives x = -(int)393.6 = -393.
		listener.activity.infoBarParams.x = 0 - (int)(listener.activity.display.getWidth() * 0.82);
		// The label keeps its 8 dp offset from the bar. At density 1.5 and width 480, that is 12 -
		// 393 = -381.
		listener.activity.locationInfoParams.x = (int)(8.0 * listener.activity.densityScale) - (int)(listener.activity.display.getWidth() * 0.82);
		listener.activity.infoBarButton.setLayoutParams(listener.activity.infoBarParams);
		listener.activity.locationInfoLabel.setLayoutParams(listener.activity.locationInfoParams);
		// Cleared so a reopened bar does not show a stale address.
		listener.activity.locationInfoLabel.setText("");
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}
}
