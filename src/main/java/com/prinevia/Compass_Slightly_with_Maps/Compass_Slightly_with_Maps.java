/*
 * Builds the whole screen by hand in an AbsoluteLayout during onCreate and keeps every view, its
 * layout params and the screen state in package fields, so the listener classes can read and move
 * them. onResume starts the orientation and magnetic field listeners, a one-second timer task and
 * location updates for each enabled provider, and onPause stops each of these again, so the two
 * must stay paired. The options menu toggles map rotation and compass dimming, or opens choice
 * dialogs whose listeners write back into these fields. A search pick arriving through onNewIntent
 * moves the map and drops a marker.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.OverlayItem;

import java.util.List;
import java.util.Timer;

/**
 * The main screen: camera picture and compass on the top half, the map on the lower half, the map
 * controls with their labels, the info bar parked at the left edge, the magnetic panel and the ad
 * slot. The listeners read and change the fields below.
 */
public class Compass_Slightly_with_Maps extends MapActivity {

	// Screen
	Display display;
	DisplayMetrics metrics;
	/**
	 * Pixels per dp. dp() and the text scale of both compass views multiply by it.
	 */
	float densityScale;
	// The status bar and the action bar are on screen, and panelMargin is the height they take.
	boolean cellphoneStatusBar = true;
	/**
	 * Subtracted from the map height and from the ad slot's y, so neither runs under the bars.
	 */
	int panelMargin;

	AbsoluteLayout absoluteLayout;
	SurfaceView surfaceView;
	MyCompassView compassView;
	MyCompassView tinyCompassView;
	MapContainer mapContainer;
	MapView mapView;
	MapController mapController;
	MyLocationOverlay myLocationOverlay;
	MarkerOverlay markerOverlay;
	Button zoomInButton, zoomOutButton, infoBarButton, hideButton, showButton, myLocationButton,
			satelliteButton, searchButton, magneticButton;
	TextView hideCompassLabel, locationLabel, satelliteLabel, searchLabel, locationInfoLabel,
			magneticValueLabel;
	// The ad banner is not rebuilt: a plain empty View holds its slot.
	View adView;
	/**
	 * Kept as fields so the animation listeners can change x or y on the same objects and apply
	 * them again with setLayoutParams.
	 */
	AbsoluteLayout.LayoutParams surfaceParams, compassParams, mapLayoutParams, infoBarParams,
			locationInfoParams, magneticLabelParams, adParams;
	/**
	 * Built once in onCreate and reused for every show and hide.
	 */
	Animation slideInLeft, slideOutLeft, slideInUp, slideOutUp, slideInDown;

	// Screen state
	boolean compassHidden = false;
	boolean compassShown = true;
	boolean infoBarShown = false;
	boolean satelliteMode = false;
	boolean seeThrough = false;
	boolean rotateMapEnabled = false;
	boolean magneticPanelShown = false;
	float mapBearing;
	/**
	 * Colour numbers for the compass views and the magnetic text. The compass dialog stores 1 to
	 * 11, and every one of them starts at 1.
	 */
	int compassFontColor = 1;
	int tinyFontColor = 1;
	int magneticFontColor = 1;

	// Camera
	Camera camera;

	// Sensors and the interference check's timer, while the activity runs
	SensorManager sensorManager;
	CompassSensorListener compassListener;
	RawSensorListener rawListener;
	/**
	 * Created anew in each onResume, because a cancelled java.util.Timer cannot be scheduled
	 * again.
	 */
	Timer timer;

	// Magnetic field: the raw axes, the interference check's baseline and the panel's band flags
	float magneticX, magneticY, magneticZ;
	/**
	 * Values from the previous strength check. The next run compares lastMagneticStrength with the
	 * current strength.
	 */
	float lastMagneticX, lastMagneticY, lastMagneticZ, lastMagneticStrength;
	float magneticStrength;
	/**
	 * baselineTaken stays false until the first check run stores a baseline. interfering holds the
	 * latest run's verdict.
	 */
	boolean baselineTaken, interfering;
	/**
	 * Cycles 0, 1, 2 while interference lasts and holds its value otherwise.
	 */
	int warningStep;
	boolean cyanBandShown, pinkBandShown, blueBandShown, highTextSize, lowTextSize;

	// Location
	LocationManager locationManager;
	Criteria criteria;
	GpsInfoBarListener gpsListener;
	NetworkInfoBarListener networkListener;
	/**
	 * Passed to requestLocationUpdates for both providers in onResume. By default the providers
	 * send an update no more often than every 5000 ms and 10 m.
	 */
	long updateTimeMs = 5000;
	float updateDistanceM = 10;
	/**
	 * Set through onFirstFixDone. The network listener ignores every update until then.
	 */
	boolean firstFixDone = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		display = getWindowManager().getDefaultDisplay();
		metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		densityScale = metrics.density;
		// A 25 dp status bar and the theme's action bar.
		TypedValue actionBarSize = new TypedValue();
		getTheme().resolveAttribute(android.R.attr.actionBarSize, actionBarSize, true);
		// Truncated like dp(). At density 1.5 with a theme action bar of 72 px, this is 37 + 72 =
		// 109 px.
		panelMargin = (int)(25.0 * densityScale) + TypedValue.complexToDimensionPixelSize(actionBarSize.data, metrics);
		int width = display.getWidth();
		int height = display.getHeight();
		// One listener instance handles every control button built below.
		ControlClickListener controlClickListener = new ControlClickListener(this);

		absoluteLayout = new AbsoluteLayout(this);
		absoluteLayout.setBackgroundColor(Color.BLACK);

		// Views are added in the order that the show branch's bringToFront calls leave, so that the
		// first layout is the one it restores. Top half: the camera picture.
		surfaceView = new SurfaceView(this);
		// Top half of the screen: full width, height / 2 tall, at the origin.
		surfaceParams = new AbsoluteLayout.LayoutParams(width, height / 2, 0, 0);
		// The surface's holder reports its creation and changes to CameraPreviewCallback.
		surfaceView.getHolder().addCallback(new CameraPreviewCallback(this));
		absoluteLayout.addView(surfaceView, surfaceParams);

		// Shown over the full screen map only; CompassHideListener adds it.
		tinyCompassView = new MyCompassView(this);
		tinyCompassView.setTextScale(densityScale);
		// A square one third of the screen width, so 160 by 160 on a 480 px wide screen.
		tinyCompassView.configure(width / 3, width / 3, 100, tinyFontColor);
		tinyCompassView.setLayoutParams(new AbsoluteLayout.LayoutParams(width / 3, width / 3, 0, 0));

		// Lower half: the map on the right, in the container that turns it.
		mapView = new MapView(this, getString(R.string.maps_api_key));
		mapController = mapView.getController();
		myLocationOverlay = new MyLocationOverlay(this, mapView);
		mapView.getOverlays().add(myLocationOverlay);
		// Two first-fix runnables are queued on the overlay: one centres the map, the other sets
		// firstFixDone.
		myLocationOverlay.runOnFirstFix(new CenterMapRunnable(this));
		myLocationOverlay.runOnFirstFix(new Runnable(){
			@Override
			public void run(){
				onFirstFixDone();
			}
		});
		// Places picked in the search are marked here.
		markerOverlay = new MarkerOverlay(getResources().getDrawable(R.drawable.marker));
		mapView.getOverlays().add(markerOverlay);
		mapContainer = new MapContainer(this);
		mapContainer.addView(mapView);
		// Right half of the lower half. On a 480 by 800 screen with panelMargin 109, the map is
		// 240 by 291 at (240, 400).
		mapLayoutParams = new AbsoluteLayout.LayoutParams(width / 2, height / 2 - panelMargin, width / 2, height / 2);
		absoluteLayout.addView(mapContainer, mapLayoutParams);

		zoomInButton = controlButton("In", controlClickListener,
				new AbsoluteLayout.LayoutParams(dp(48), dp(36), width - dp(52), height / 2 + dp(4)));
		zoomOutButton = controlButton("Out", controlClickListener,
				new AbsoluteLayout.LayoutParams(dp(48), dp(36), width - dp(52), height / 2 + dp(44)));

		// The magnetic panel on the lower left.
		magneticButton = new Button(this);
		// Added with no text or click listener. The value label added just after it overlaps it
		// and so draws on top.
		absoluteLayout.addView(magneticButton, new AbsoluteLayout.LayoutParams(width / 4, dp(56), 0, height / 2 + dp(48)));
		magneticLabelParams = new AbsoluteLayout.LayoutParams(width / 4, dp(40), 0, height / 2 + dp(58));
		magneticValueLabel = label("", magneticLabelParams);
		magneticPanelShown = true;

		// Only the show button is left out: the hide branch adds it in place of the hide button.
		showButton = controlButton("Show", controlClickListener,
				new AbsoluteLayout.LayoutParams(dp(64), dp(36), width - dp(68), dp(4)));
		// controlButton always adds its button, so the show button is removed at once. Its text,
		// listener and params stay set, ready for the hide branch.
		absoluteLayout.removeView(showButton);

		// The info bar, 90% of the screen wide, parked as InfoBarHideListener leaves it.
		infoBarParams = new AbsoluteLayout.LayoutParams((int)(width * 0.9), dp(48),
				0 - (int)(width * 0.82), height / 2 + dp(104));
		// At width 480 the bar is 432 px wide at x -393, so 39 px of it stay on screen at the left
		// edge.
		infoBarButton = controlButton("Info", controlClickListener, infoBarParams);
		// The text sits at the right end, the part that stays visible while the bar is parked.
		infoBarButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		// The address label lies over the bar, 8 dp further right and 56 dp narrower.
		// InfoBarHideListener moves the two together.
		locationInfoParams = new AbsoluteLayout.LayoutParams((int)(width * 0.9) - dp(56), dp(48),
				dp(8) - (int)(width * 0.82), height / 2 + dp(104));
		locationInfoLabel = label("", locationInfoParams);
		locationInfoLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		adView = new View(this);
		// The ad slot's y depends on density. Low and other densities scale a base offset, medium
		// uses a fixed 52 px, and all three are raised by panelMargin.
		if(metrics.densityDpi == DisplayMetrics.DENSITY_LOW){
			adParams = new AbsoluteLayout.LayoutParams(width, dp(50), 0, height - (int)(37.0 * densityScale) - panelMargin);
		}else if(metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM){
			adParams = new AbsoluteLayout.LayoutParams(width, dp(50), 0, height - 52 - panelMargin);
		}else{
			adParams = new AbsoluteLayout.LayoutParams(width, dp(50), 0, height - (int)(47.0 * densityScale) - panelMargin);
		}
		absoluteLayout.addView(adView, adParams);

		// The compass over the camera picture.
		compassView = new MyCompassView(this);
		compassView.setTextScale(densityScale);
		compassView.configure(height / 2, width, 0, compassFontColor);
		compassParams = new AbsoluteLayout.LayoutParams(width, height / 2, 0, 0);
		// Added after the surface, so the compass draws over the camera picture.
		absoluteLayout.addView(compassView, compassParams);

		// The controls on the lower left.
		hideButton = controlButton("Hide", controlClickListener,
				new AbsoluteLayout.LayoutParams(width / 4, dp(30), 0, height / 2 + dp(2)));
		hideCompassLabel = label("Compass", new AbsoluteLayout.LayoutParams(width / 4, dp(14), 0, height / 2 + dp(32)));
		// The second column starts at width / 4. Each button is 30 dp tall, and its 14 dp label
		// begins 30 dp below the button's top.
		myLocationButton = controlButton("Me", controlClickListener,
				new AbsoluteLayout.LayoutParams(width / 4, dp(30), width / 4, height / 2 + dp(2)));
		locationLabel = label("My Location", new AbsoluteLayout.LayoutParams(width / 4, dp(14), width / 4, height / 2 + dp(32)));
		satelliteButton = controlButton("Sat", controlClickListener,
				new AbsoluteLayout.LayoutParams(width / 4, dp(30), width / 4, height / 2 + dp(48)));
		satelliteLabel = label("Satellite", new AbsoluteLayout.LayoutParams(width / 4, dp(14), width / 4, height / 2 + dp(78)));
		searchButton = controlButton("Find", controlClickListener,
				new AbsoluteLayout.LayoutParams(width / 4, dp(30), width / 4, height / 2 + dp(94)));
		searchLabel = label("Search", new AbsoluteLayout.LayoutParams(width / 4, dp(14), width / 4, height / 2 + dp(124)));

		// RELATIVE_TO_SELF -1 means one full view width, or height, to the left or upward.
		// slideInUp instead starts half the parent's height below its place.
		slideInLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		slideOutLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		slideOutUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
		slideInDown = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
		slideInUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_SELF, 0);

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// Built once here, but registered only between onResume and onPause.
		compassListener = new CompassSensorListener(this);
		rawListener = new RawSensorListener(this);
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		// A default Criteria. The info bar listeners pass it to getBestProvider.
		criteria = new Criteria();

		setContentView(absoluteLayout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both sensors report at UI rate until onPause unregisters the same listener objects.
		sensorManager.registerListener(compassListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_UI);
		sensorManager.registerListener(rawListener, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
				SensorManager.SENSOR_DELAY_UI);
		// A daemon timer, so it never keeps the process alive. The check first runs after 1 s and
		// then every second.
		timer = new Timer(true);
		timer.schedule(new InterferenceCheckTask(this), 1000, 1000);

		// The overlay takes each fix first, so that the listeners centre the map on the new one.
		myLocationOverlay.enableMyLocation();
		// A listener for each enabled provider; a provider that is not enabled has none.
		gpsListener = null;
		networkListener = null;
		// Providers are checked only here. One that is switched on later gets no listener until
		// the next resume.
		if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
			gpsListener = new GpsInfoBarListener(this);
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, updateTimeMs, updateDistanceM, gpsListener);
		}
		if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
			networkListener = new NetworkInfoBarListener(this);
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, updateTimeMs, updateDistanceM, networkListener);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(compassListener);
		sensorManager.unregisterListener(rawListener);
		// Cancelling ends this timer for good, and onResume replaces it.
		timer.cancel();
		// These null checks match onResume: a provider that was off at resume got no listener, so
		// there is none to remove.
		if(gpsListener != null){
			locationManager.removeUpdates(gpsListener);
		}
		if(networkListener != null){
			locationManager.removeUpdates(networkListener);
		}
		// Paired with enableMyLocation in onResume.
		myLocationOverlay.disableMyLocation();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		case R.id.rotate_map:
			// Each toggle flips its field, mirrors it in the check mark and passes it on. Turning
			// rotation off stands the map upright again.
			rotateMapEnabled = !rotateMapEnabled;
			item.setChecked(rotateMapEnabled);
			mapContainer.setRotationEnabled(rotateMapEnabled);
			return true;
		case R.id.see_through:
			seeThrough = !seeThrough;
			item.setChecked(seeThrough);
			compassView.setDimmed(seeThrough);
			return true;
		// The three colour entries show the same colours list, but each one writes a different
		// field through its own listener.
		case R.id.compass_colour:
			new AlertDialog.Builder(this).setTitle(item.getTitle())
					.setItems(R.array.colours, new CompassColorChoiceListener(this)).show();
			return true;
		case R.id.tiny_compass_colour:
			new AlertDialog.Builder(this).setTitle(item.getTitle())
					.setItems(R.array.colours, new TinyCompassColorChoiceListener(this)).show();
			return true;
		case R.id.magnetic_text_colour:
			new AlertDialog.Builder(this).setTitle(item.getTitle())
					.setItems(R.array.colours, new TextColorChoiceListener(this)).show();
			return true;
		case R.id.update_time:
			// The same array is both shown in the dialog and handed to the listener.
			CharSequence[] times = getResources().getTextArray(R.array.update_times);
			new AlertDialog.Builder(this).setTitle(item.getTitle())
					.setItems(times, new UpdateIntervalDialogListener(this, times)).show();
			return true;
		case R.id.update_distance:
			CharSequence[] distances = getResources().getTextArray(R.array.update_distances);
			new AlertDialog.Builder(this).setTitle(item.getTitle())
					.setItems(distances, new DistanceChoiceListener(this, distances)).show();
			return true;
		case R.id.setup:
			startActivity(new Intent(this, SetupActivity.class));
			return true;
		default:
			// Items this menu does not handle go to the superclass.
			return super.onOptionsItemSelected(item);
		}
	}

	/** A picked search suggestion carries "latitude|longitude": the map moves there and marks it. */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(Intent.ACTION_VIEW.equals(intent.getAction())){
			// The bar is escaped because split takes a regular expression.
			String[] latAndLng = intent.getDataString().split("\\|");
			// Degrees become microdegrees. The data "12.5|3.25" gives latitude 12500000 and
			// longitude 3250000.
			GeoPoint point = new GeoPoint((int)(Double.parseDouble(latAndLng[0]) * 1E6),
					(int)(Double.parseDouble(latAndLng[1]) * 1E6));
			mapController.animateTo(point);
			// Markers accumulate, because earlier ones are not removed here.
			markerOverlay.addItem(new OverlayItem(point, "", ""));
		}
	}

	/** Ends the interference check's first, baseline-only run. */
	final void onBaselineTaken(){
		baselineTaken = true;
	}

	/** Runs once the location overlay has its first fix. */
	final void onFirstFixDone(){
		firstFixDone = true;
	}

	/**
	 * The size whose aspect ratio is closest to width / height and, among those, whose height is
	 * closest. Never null for a non-empty list.
	 */
	static Camera.Size findBestSize(List<Camera.Size> sizes, int width, int height){
		Camera.Size bestSize = null;
		double targetRatio = (double)width / height;
		for(Camera.Size size : sizes){
			double ratioGap = Math.abs((double)size.width / size.height - targetRatio);
			// The best gap is recomputed on each pass from the current best. The 0 only fills the
			// slot while there is no best yet, and the null test below decides that case.
			double bestRatioGap = bestSize == null ? 0 : Math.abs((double)bestSize.width / bestSize.height - targetRatio);
			if(bestSize == null || ratioGap < bestRatioGap
					|| ratioGap == bestRatioGap && Math.abs(size.height - height) < Math.abs(bestSize.height - height)){
				bestSize = size;
			}
		}
		// Null for an empty list.
		return bestSize;
	}

	private int dp(int value){
		// Truncates, so 25 dp at density 1.5 gives 37 px.
		return (int)(value * densityScale);
	}

	/**
	 * Makes a 12 sp button with no padding, wires the listener and adds it at params at once.
	 * Views therefore stack in the order they are created.
	 */
	private Button controlButton(String word, View.OnClickListener listener, AbsoluteLayout.LayoutParams params){
		Button button = new Button(this);
		button.setText(word);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		button.setPadding(0, 0, 0, 0);
		button.setOnClickListener(listener);
		absoluteLayout.addView(button, params);
		return button;
	}

	/**
	 * White, centred, 10 sp text, added right away, so it draws over any view added before it.
	 */
	private TextView label(String text, AbsoluteLayout.LayoutParams params){
		TextView label = new TextView(this);
		label.setText(text);
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		label.setTextColor(Color.WHITE);
		label.setGravity(Gravity.CENTER);
		absoluteLayout.addView(label, params);
		return label;
	}
}
