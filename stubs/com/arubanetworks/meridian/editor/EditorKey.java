// Stand-in for the Meridian SDK (see README): only what the app calls.
package com.arubanetworks.meridian.editor;

import java.io.Serializable;

/** The key of an app, of a map (its parent is the app) or of a placemark (its parent is the map). */
public class EditorKey implements Serializable
{
    private final String id;
    private final EditorKey parent;

    public EditorKey(String id)
    {
        this(id, null);
    }

    public EditorKey(String id, EditorKey parent)
    {
        this.id = id;
        this.parent = parent;
    }

    public String getId()
    {
        return id;
    }

    public EditorKey getParent()
    {
        return parent;
    }
}
