/*
 * Serves as one click handler for all of the activity's map controls. It tests each button's
 * pressed state in turn rather than the clicked view, so every block whose button reads as pressed
 * runs. Together the blocks toggle an info bar showing a reverse-geocoded address and fix details,
 * and switch between a split compass-and-map layout and a full map by adding and removing views
 * and resizing the map. They also center on the first fix, toggle satellite imagery and open
 * search. The state lives in activity flags that each block reads and flips.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

final class ControlClickListener implements View.OnClickListener {
	
	final Compass_Slightly_with_Maps activity;
	
	ControlClickListener(Compass_Slightly_with_Maps aActivity){
		activity = aActivity;
	}

	@Override
	public final void onClick(View aView){
		
		Address currentAddress = null;
		String addressString = null;
		String addressLine = null;
		Location currentLocation = null;
		Geocoder liveGeoCoder = null;
		String provider = null;
		
		if(activity.zoomInButton.isPressed()){
			activity.mapController.zoomIn();
		}
		
		if(activity.zoomOutButton.isPressed()){
			activity.mapController.zoomOut();
		}
		
		// Runs only while the bar is hidden; when it is shown, the else branch below hides it
		// instead.
		if(activity.infoBarButton.isPressed() && activity.infoBarShown == false){
			
			activity.infoBarShown = true;
			
			activity.slideInLeft.setDuration(400);
			activity.infoBarButton.setAnimation(activity.slideInLeft); 
			activity.locationInfoLabel.setAnimation(activity.slideInLeft);
			activity.slideInLeft.start();
			
			// Centres a bar 90% of the display wide: on a 480-pixel display the offset is (480 -
			// 432) / 2 = 24, and the label sits 8 density-scaled pixels further right.
			activity.infoBarParams.x = (activity.display.getWidth() - (int)(activity.display.getWidth() * 0.9))/ 2;
			activity.locationInfoParams.x = (activity.display.getWidth() - (int)(activity.display.getWidth() * 0.9))/ 2 + (int)(8.0 * activity.densityScale);
			
			activity.infoBarButton.setLayoutParams(activity.infoBarParams);
			activity.locationInfoLabel.setLayoutParams(activity.locationInfoParams);
			activity.infoBarButton.bringToFront();
			activity.locationInfoLabel.bringToFront();
			
			// Gives null when no enabled provider matches the criteria, which leads to the
			// not-available message.
			provider = activity.locationManager.getBestProvider(activity.criteria, true);
			if(provider != null){
				currentLocation = activity.locationManager.getLastKnownLocation(provider);
			}else{
				currentLocation = null;
			}
			
			if(currentLocation != null){
				liveGeoCoder = new Geocoder(activity.getApplicationContext(), Locale.getDefault());
			    try{
			    	// Asks for at most one result; a null or empty list, or an IOException, leaves
			    	// currentAddress null and shows the server message.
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
				    
				    // Joins the first three address lines with spaces; lines the address lacks
				    // come back null and are skipped.
				    if(currentAddress.getAddressLine(0) != null){
				    	addressLine = currentAddress.getAddressLine(0);
				    }
				    if(currentAddress.getAddressLine(1) != null){
				    	addressLine = addressLine + " " + currentAddress.getAddressLine(1);
				    }
				    if(currentAddress.getAddressLine(2) != null){
				    	addressLine = addressLine + " " + currentAddress.getAddressLine(2);
				    }
				    
				    // GPS fixes add speed, converted from m/s to km/h by the 3.6 factor and
				    // truncated (10 m/s gives 36), plus altitude in metres and bearing; longitude
				    // is printed before latitude.
				    if(provider.equals(LocationManager.GPS_PROVIDER)){
				    	addressString = addressLine + " | "+String.valueOf(currentLocation.getLongitude())+"  º  "+
				    			String.valueOf(currentLocation.getLatitude())+
				    			"  º  "+String.valueOf((int)(currentLocation.getSpeed()* 3.6))+" KM  "+
				    			String.valueOf(currentLocation.getAltitude())+" M  "+String.valueOf(currentLocation.getBearing())+"  º";
				    	
				    }else if(provider.equals(LocationManager.NETWORK_PROVIDER)){
				    	addressString = addressLine + " | "+String.valueOf(currentLocation.getLongitude())
				    			+"  º  "+String.valueOf(currentLocation.getLatitude())+"  º";
				    }
				    
				    if(activity.infoBarShown){
				    	activity.locationInfoLabel.setText(addressString);
				    }
				    
				}else{
					activity.locationInfoLabel.setText("Google Map Server is not Responding");
				}
			}else{
				activity.locationInfoLabel.setText("Location Information is not Available");
			}
		}else{
			// The flag flips at once, and InfoBarHideListener, built with this listener, is
			// attached before the 400 ms slide-out starts.
			if(activity.infoBarButton.isPressed() && activity.infoBarShown == true){
				activity.infoBarShown = false;
				activity.slideOutLeft.setAnimationListener(new InfoBarHideListener(this));
				activity.slideOutLeft.setDuration(400);
				activity.infoBarButton.setAnimation(activity.slideOutLeft); 
				activity.locationInfoLabel.setAnimation(activity.slideOutLeft);
				activity.slideOutLeft.start();
			}
		}
		
		// compassShown and compassHidden are kept as opposites; the compass and camera slide out
		// upward while the map slides in.
		if(activity.hideButton.isPressed() && activity.compassHidden == false){
			
			activity.compassShown = false;
			activity.compassHidden = true;
			
			activity.slideOutUp.setDuration(200);
			activity.compassView.setAnimation(activity.slideOutUp); 
			activity.surfaceView.setAnimation(activity.slideOutUp);
			activity.slideOutUp.start();
			
			activity.slideInUp.setDuration(200);
			activity.mapContainer.setAnimation(activity.slideInUp);
			activity.slideInUp.start();
			
			// The show button goes in and the compass controls come out, so only one of the two
			// toggle buttons is in the layout at a time.
			activity.absoluteLayout.addView(activity.showButton);
			
			activity.slideInUp.setAnimationListener(new CompassHideListener(this));
			
			activity.absoluteLayout.removeView(activity.hideButton);
			activity.absoluteLayout.removeView(activity.hideCompassLabel);
			activity.absoluteLayout.removeView(activity.locationLabel);
			activity.absoluteLayout.removeView(activity.satelliteLabel);
			activity.absoluteLayout.removeView(activity.searchLabel);
			
			// The map fills the display height, less panelMargin when the status bar flag is set;
			// the ad is then placed a density-dependent height above the bottom, e.g. a 0.75 scale
			// gives (int)(37 * 0.75) = 27 pixels.
			if(activity.cellphoneStatusBar == false){
				activity.mapLayoutParams.height = activity.display.getHeight();
			}else if(activity.cellphoneStatusBar == true){
				activity.mapLayoutParams.height = activity.display.getHeight() - activity.panelMargin;
				
				if(activity.metrics.densityDpi == DisplayMetrics.DENSITY_LOW){
					activity.adParams.y = activity.display.getHeight() - (int)(37.0 * activity.densityScale) - activity.panelMargin;
				}else if(activity.metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM){
					activity.adParams.y = activity.display.getHeight() -52 - activity.panelMargin;
				}else{
					activity.adParams.y = activity.display.getHeight() - (int)(47.0 * activity.densityScale) - activity.panelMargin;
				}
			}
			activity.mapLayoutParams.y = 0;
			
			// Unless seeThrough is set, the map also spans the full width from x = 0.
			if(activity.seeThrough == false){
				activity.mapLayoutParams.width = activity.display.getWidth();
				activity.mapLayoutParams.x = 0;
			}
		}

		// Restores the split layout by re-adding the compass controls and removing the show button
		// and the tiny compass.
		if(activity.showButton.isPressed() && activity.compassShown == false){
			
			activity.compassShown = true;
			activity.compassHidden = false;
			
			activity.slideInDown.setDuration(200);
			activity.compassView.setAnimation(activity.slideInDown); 
			activity.surfaceView.setAnimation(activity.slideInDown);
			activity.slideInDown.start();
			
			activity.absoluteLayout.addView(activity.hideButton);
			activity.absoluteLayout.addView(activity.hideCompassLabel);
			activity.absoluteLayout.addView(activity.locationLabel);
			activity.absoluteLayout.addView(activity.satelliteLabel);
			activity.absoluteLayout.addView(activity.searchLabel);
			
			activity.absoluteLayout.removeView(activity.showButton);
			activity.absoluteLayout.removeView(activity.tinyCompassView);
			
			// The map takes the lower half: on an 800-pixel display it is 400 tall at y = 400,
			// less panelMargin in height when the status bar flag is set.
			if(activity.cellphoneStatusBar == false){
				activity.mapLayoutParams.height = activity.display.getHeight()/2;
			}else if(activity.cellphoneStatusBar == true){
				activity.mapLayoutParams.height = (activity.display.getHeight()/2) - activity.panelMargin;
				
				if(activity.metrics.densityDpi == DisplayMetrics.DENSITY_LOW){
					activity.adParams.y = activity.display.getHeight() - (int)(37.0 * activity.densityScale) - activity.panelMargin;
				}else if(activity.metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM){
					activity.adParams.y = activity.display.getHeight() -52 - activity.panelMargin;
				}else{
					activity.adParams.y = activity.display.getHeight() - (int)(47.0 * activity.densityScale) - activity.panelMargin;
				}
			}
			
			activity.mapLayoutParams.y = activity.display.getHeight()/2;
			activity.compassParams.y = 0;
			activity.surfaceView.setLayoutParams(activity.surfaceParams);
			activity.compassView.setLayoutParams(activity.compassParams);
			// Later bringToFront calls end up on top, so the compass is raised first and the
			// buttons and labels stay above it.
			activity.compassView.bringToFront();
			activity.hideButton.bringToFront();
			activity.hideCompassLabel.bringToFront();
			activity.myLocationButton.bringToFront();
			activity.locationLabel.bringToFront();
			activity.satelliteButton.bringToFront();
			activity.satelliteLabel.bringToFront();
			activity.searchButton.bringToFront();
			activity.searchLabel.bringToFront();
			activity.surfaceParams.y = 0;
			
			// Without seeThrough the map holds the right half, e.g. 240 wide at x = 240 on a
			// 480-pixel display.
			if(activity.seeThrough == false){
				activity.mapLayoutParams.width = activity.display.getWidth()/2;
				activity.mapLayoutParams.x = activity.display.getWidth()/2;
			}
		}
		
		if(activity.myLocationButton.isPressed()){
			// runOnFirstFix runs the centering at once if a fix already exists, otherwise when the
			// first fix arrives.
			activity.myLocationOverlay.runOnFirstFix(new CenterOnFixRunnable(this));
		}

		// Each press flips between satellite and plain map imagery, with satelliteMode tracking
		// which one is showing.
		if(activity.satelliteButton.isPressed() && activity.satelliteMode == false){
			activity.mapView.setSatellite(true);
			activity.satelliteMode = true;
		}else if(activity.satelliteButton.isPressed() && activity.satelliteMode == true){
			activity.mapView.setSatellite(false);
			activity.satelliteMode = false;
		}
		
		if(activity.searchButton.isPressed()){
			activity.onSearchRequested();
		}
	}
}
