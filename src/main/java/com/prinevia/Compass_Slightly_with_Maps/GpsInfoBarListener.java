/*
 * Listens to GPS updates. Each update hands a centring runnable to the location overlay and starts
 * a new thread that runs this object's run method. That thread takes the last known location of
 * the best enabled provider, reverse-geocodes it to one address and builds the bar text, which
 * LocationInfoTextRunnable then posts back. Provider status changes appear as toasts.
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
 * GPS updates refresh the info bar text while it is shown. Unlike the network listener, this does
 * not wait for firstFixDone. The address lookup waits on the network, so it runs on a worker
 * thread and the text is set on the main thread.
 */
final class GpsInfoBarListener implements LocationListener, Runnable{
	
	/**
	 * Gives access to the overlay, the location manager, the bar flag and the label.
	 */
	final Compass_Slightly_with_Maps activity;
	
	GpsInfoBarListener(Compass_Slightly_with_Maps aActivity){
		activity = aActivity;
	}

	@Override
	public final void onLocationChanged(Location location) {
		
		// Centering is handed to the overlay on every update.
		activity.myLocationOverlay.runOnFirstFix(new GpsFixCenterRunnable(this));
		// A fresh thread for each update, because run does the network lookup.
		new Thread(this).start();
	}

	@Override
	public final void run() {
		
		Address currentAddress = null;
		String addressString = null;
		String addressLine = null;
		String provider = null;
		Location currentLocation = null;
		Geocoder liveGeoCoder = null;
		
		// Nothing is looked up while the bar is hidden.
		if(activity.infoBarShown){
			
			// The text uses the best enabled provider's last known location rather than the
			// location passed to onLocationChanged, so it may come from another provider's fix.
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
			    	// An IOException and an empty result both show the server-not-responding text.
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
				    
				    // GPS text adds speed in km/h (10 m/s shows 36), altitude in metres and
				    // bearing.
				    addressString = addressLine + " | "+String.valueOf(currentLocation.getLongitude())+"  º  "+
				    		String.valueOf(currentLocation.getLatitude())+
				    		"  º  "+String.valueOf((int)(currentLocation.getSpeed()* 3.6))+" KM  "+
				    		String.valueOf(currentLocation.getAltitude())+" M  "+String.valueOf(currentLocation.getBearing())+"  º";
				    
				    // Checked again because the lookup may take long. LocationInfoTextRunnable
				    // checks once more on the main thread.
				    if(activity.infoBarShown){
				    	activity.runOnUiThread(new LocationInfoTextRunnable(activity, addressString));
				    }
				    
				}else{
					// The failure texts are posted without that extra check, but the runnable's
					// own check still applies.
					activity.runOnUiThread(new LocationInfoTextRunnable(activity, "Google Map Server is not Responding"));
				}
			}else{
				activity.runOnUiThread(new LocationInfoTextRunnable(activity, "Location Information is not Available"));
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
		
		// Each GPS status change shows a short toast. Other codes are ignored.
		switch(status){
			case LocationProvider.AVAILABLE:{
				
				Toast.makeText(activity, "[ GPS is Available ]", Toast.LENGTH_SHORT).show();
				
			}break;
			case LocationProvider.OUT_OF_SERVICE:{
				
				Toast.makeText(activity, "[ GPS is Out of Service ]", Toast.LENGTH_SHORT).show();
				
			}break;
			case LocationProvider.TEMPORARILY_UNAVAILABLE:{
				
				Toast.makeText(activity, "[ GPS is Temporarily Unavailable ]", Toast.LENGTH_SHORT).show();
				
			}break;
			default:{
				
			}break;
		}
	}
}
