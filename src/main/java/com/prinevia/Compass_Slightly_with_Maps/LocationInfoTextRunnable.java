/*
 * Carries one finished text from the GPS lookup thread to the main thread, where run sets it on
 * the address label.
 */
package com.prinevia.Compass_Slightly_with_Maps;

/**
 * Sets the info bar text on the main thread once the GPS listener has looked the address up on a
 * worker thread. A bar closed in the meantime stays cleared.
 */
final class LocationInfoTextRunnable implements Runnable{
	
	final Compass_Slightly_with_Maps activity;
	final String text;
	
	LocationInfoTextRunnable(Compass_Slightly_with_Maps aActivity, String aText){
		activity = aActivity;
		text = aText;
	}

	@Override
	public final void run(){
		// Checked on the main thread, which is also where the hide animation clears the label.
		if(activity.infoBarShown){
			activity.locationInfoLabel.setText(text);
		}
	}
}
