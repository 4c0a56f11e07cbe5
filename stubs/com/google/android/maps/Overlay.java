/*
 * Stand-in for the Google Maps add-on's Overlay, which no registry serves: the type of what a
 * MapView keeps in its overlay list. The stand-in draws no overlays.
 */
package com.google.android.maps;

/**
 * Has no draw or onTap methods, unlike the add-on's Overlay.
 */
public abstract class Overlay {
}
