// Stand-in for the Meridian SDK (see README): only what the app calls.
package com.arubanetworks.meridian.maps.directions;

import com.arubanetworks.meridian.editor.EditorKey;

import java.io.Serializable;

/** Where a route ends: a placemark. It travels in an Intent. */
public class DirectionsDestination implements Serializable
{
    private final EditorKey placemarkKey;

    private DirectionsDestination(EditorKey placemarkKey)
    {
        this.placemarkKey = placemarkKey;
    }

    public static DirectionsDestination forPlacemarkKey(EditorKey placemarkKey)
    {
        return new DirectionsDestination(placemarkKey);
    }

    public EditorKey getPlacemarkKey()
    {
        return placemarkKey;
    }
}
