// Stand-in for the Meridian SDK (see README): only what the app calls.
package com.arubanetworks.meridian.location;

import android.graphics.PointF;

import com.arubanetworks.meridian.editor.EditorKey;

/** A position of the device: a point on a map. */
public class MeridianLocation
{
    private final EditorKey map;
    private final PointF point;

    public MeridianLocation(EditorKey map, PointF point)
    {
        this.map = map;
        this.point = point;
    }

    public EditorKey getMap()
    {
        return map;
    }

    public PointF getPoint()
    {
        return point;
    }
}
