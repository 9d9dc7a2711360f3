// Stand-in for the Meridian SDK (see README): only what the app calls.
package com.arubanetworks.meridian.maps.directions;

import android.graphics.PointF;

import com.arubanetworks.meridian.editor.EditorKey;

import java.io.Serializable;

/** Where a route starts: a point on a map. It travels in an Intent. */
public class DirectionsSource implements Serializable
{
    private final EditorKey mapKey;
    private final float x;
    private final float y;

    private DirectionsSource(EditorKey mapKey, PointF point)
    {
        this.mapKey = mapKey;
        this.x = point.x;
        this.y = point.y;
    }

    public static DirectionsSource forMapPoint(EditorKey mapKey, PointF point)
    {
        return new DirectionsSource(mapKey, point);
    }

    public EditorKey getMapKey()
    {
        return mapKey;
    }

    public PointF getPoint()
    {
        return new PointF(x, y);
    }
}
