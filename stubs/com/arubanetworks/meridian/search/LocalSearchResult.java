// Stand-in for the Meridian SDK (see README): only what the app calls.
package com.arubanetworks.meridian.search;

import com.arubanetworks.meridian.maps.Placemark;

/** One placemark that a LocalSearch found. */
public class LocalSearchResult
{
    private final Placemark placemark;

    LocalSearchResult(Placemark placemark)
    {
        this.placemark = placemark;
    }

    public Placemark getPlacemark()
    {
        return placemark;
    }
}
