/*
 * Ties the activity's shared camera field to the life of a preview surface. The camera is opened
 * and bound to the holder on creation, configured and started once the surface size is known, and
 * stopped, released and cleared on destruction. surfaceChanged and surfaceDestroyed both
 * dereference the field, so they rely on surfaceCreated having set it first.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.util.List;

final class CameraPreviewCallback implements SurfaceHolder.Callback {
	
	final Compass_Slightly_with_Maps activity;
	
	CameraPreviewCallback(Compass_Slightly_with_Maps aActivity){
		activity = aActivity;
	}

	@Override
	public final void surfaceChanged(SurfaceHolder aSurfaceHolder, int format, int width, int height) {
		Camera.Parameters parameters = activity.camera.getParameters();
	    List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
	    List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
	    Camera.Size optimalSize = null;
	    Camera.Size bestPictureSize = null;
	    
	    activity.camera.setDisplayOrientation(90);
	    
	    optimalSize = Compass_Slightly_with_Maps.findBestSize(sizes, height, width);
	    // The picture-size target is the display height and three quarters of it, e.g. 800 and 600
	    // on an 800-pixel-tall display.
	    bestPictureSize = Compass_Slightly_with_Maps.findBestSize(pictureSizes, activity.display.getHeight(), activity.display.getHeight() * 3 / 4);

	    parameters.setPreviewSize(optimalSize.width, optimalSize.height);
	    parameters.setPictureSize(bestPictureSize.width, bestPictureSize.height);
	    parameters.set("jpeg-quality", 85);
	    parameters.setPictureFormat(ImageFormat.JPEG);
	    
	    activity.camera.setParameters(parameters);
	    activity.camera.startPreview();
	}

	@Override
	public final void surfaceCreated(SurfaceHolder surfaceHolder) {
		activity.camera = Camera.open();
		try {
			activity.camera.setPreviewDisplay(surfaceHolder);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		activity.camera.stopPreview();
		activity.camera.release();
		// Cleared so the field never holds a released camera; the next surfaceCreated opens a new
		// one.
		activity.camera = null;
	}
	
}
