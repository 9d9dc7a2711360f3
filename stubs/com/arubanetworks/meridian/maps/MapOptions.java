// Stand-in for the Meridian SDK (see README): only what the app calls.
package com.arubanetworks.meridian.maps;

import java.io.Serializable;

/** How a MapFragment looks. */
public class MapOptions implements Serializable
{
    public boolean HIDE_OVERVIEW_BUTTON = false;
    public int ACCENT_COLOR = 0xFF000000;

    public static MapOptions getDefaultOptions()
    {
        return new MapOptions();
    }
}
