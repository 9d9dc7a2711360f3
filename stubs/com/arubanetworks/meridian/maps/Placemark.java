// Stand-in for the Meridian SDK (see README): only what the app calls.
package com.arubanetworks.meridian.maps;

import android.graphics.PointF;

import com.arubanetworks.meridian.editor.EditorKey;

/** A place on a map: its key's parent is the map. */
public class Placemark
{
    private final EditorKey key;
    private final PointF point;
    private final String type;
    private final String name;

    public Placemark(EditorKey key, PointF point, String type, String name)
    {
        this.key = key;
        this.point = point;
        this.type = type;
        this.name = name;
    }

    public EditorKey getKey()
    {
        return key;
    }

    public String getType()
    {
        return type;
    }

    public String getName()
    {
        return name;
    }

    /** Straight-line distance from a point of a map; infinite from another map. */
    public double distanceFrom(EditorKey map, PointF from)
    {
        if (!map.getId().equals(key.getParent().getId()))
        {
            return Double.POSITIVE_INFINITY;
        }
        return Math.hypot(point.x - from.x, point.y - from.y);
    }
}
