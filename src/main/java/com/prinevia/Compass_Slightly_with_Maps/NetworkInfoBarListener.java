/*
 * Handles network-provider updates on the thread that delivers them, which for requests made in
 * onResume is the main thread. It therefore sets the address label directly instead of posting it.
 * After the first fix, each update hands a centring runnable to the overlay. While the bar is
 * shown, it then reverse-geocodes the best provider's last known location and writes the address
 * with longitude and latitude, or a failure text. Provider status changes appear as toasts.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Network updates refresh the info bar text, but only once firstFixDone is set and only while the
 * bar is shown.
 */
final class NetworkInfoBarListener implements LocationListener{
	
	/**
	 * Gives access to the overlay, the location manager, the flags and the label.
	 */
	final Compass_Slightly_with_Maps activity;
	
	NetworkInfoBarListener(Compass_Slightly_with_Maps aActivity){
		activity = aActivity;
	}

	@Override
	public final void onLocationChanged(Location location) {
		Address currentAddress = null;
		String addressString = null;
		String addressLine = null;
		String provider = null;
		Location currentLocation = null;
		Geocoder liveGeoCoder = null;
		
		// Updates that arrive before the overlay's first fix are dropped entirely: no centring and
		// no text.
		if(activity.firstFixDone){
			
			// Re-centering is handed to the overlay, which runs it once it has a fix.
			activity.myLocationOverlay.runOnFirstFix(new NetworkFixCenterRunnable(this));
			
			if(activity.firstFixDone == false){
				activity.onFirstFixDone();
			}
			
			if(activity.infoBarShown){
				
				// The text uses the best enabled provider's last known location, not the location
				// passed in.
				provider = activity.locationManager.getBestProvider(activity.criteria, true);
				if(provider != null){
					currentLocation = activity.locationManager.getLastKnownLocation(provider);
				}else{
					currentLocation = null;
				}
				
				if(currentLocation != null){
					// At most one address is asked for.
					liveGeoCoder = new Geocoder(activity.getApplicationContext(), Locale.getDefault());
				    try{
				    	// An IOException and an empty result both show the server-not-responding
				    	// text.
				    	List<Address> streetAddress = liveGeoCoder.getFromLocation(currentLocation.getLatitude(), currentLocation.getLongitude(), 1);  
				    	if(streetAddress != null && !streetAddress.isEmpty()){
				    		currentAddress = streetAddress.get(0);
				    	}else{
				    		currentAddress = null;
				    	}
					} catch(IOException e){
						e.printStackTrace();
						currentAddress = null;
					}
					
				    if(currentAddress != null){
					    
					    // Up to three address lines are joined with single spaces.
					    if(currentAddress.getAddressLine(0) != null){
					    	addressLine = currentAddress.getAddressLine(0);
					    }
					    if(currentAddress.getAddressLine(1) != null){
					    	addressLine = addressLine + " " + currentAddress.getAddressLine(1);
					    }
					    if(currentAddress.getAddressLine(2) != null){
					    	addressLine = addressLine + " " + currentAddress.getAddressLine(2);
					    }
					    
					    // Network fixes show longitude then latitude only, without speed, altitude
					    // or bearing.
					    addressString = addressLine + " | "+String.valueOf(currentLocation.getLongitude())
					    		+"  º  "+String.valueOf(currentLocation.getLatitude())+"  º";
					    
					    if(activity.infoBarShown){
					    	activity.locationInfoLabel.setText(addressString);
					    }
					    
					}else{
						// Any failure to get an address shows this text, while a missing location
						// shows the one below.
						activity.locationInfoLabel.setText("Google Map Server is not Responding");
					}
				}else{
					activity.locationInfoLabel.setText("Location Information is not Available");
				}
			}
		}
	}

	@Override
	public final void onProviderDisabled(String provider) {
		
	}

	@Override
	public final void onProviderEnabled(String provider) {
		
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
		
		// Each provider status change shows a short toast. Other codes are ignored.
		switch(status){
			case LocationProvider.AVAILABLE:{
				
				Toast.makeText(activity, "[ Network is Available ]", Toast.LENGTH_SHORT).show();
				
			}break;
			case LocationProvider.OUT_OF_SERVICE:{
				
				Toast.makeText(activity, "[ Network is Out of Service ]", Toast.LENGTH_SHORT).show();
				
			}break;
			case LocationProvider.TEMPORARILY_UNAVAILABLE:{
				
				Toast.makeText(activity, "[ Network is Temporarily Unavailable ]", Toast.LENGTH_SHORT).show();
				
			}break;
			default:{
				
			}break;
		}
	}
}
