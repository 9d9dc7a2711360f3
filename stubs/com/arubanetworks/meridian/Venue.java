// Stand-in for the Meridian SDK (see README): what the real SDK learns from its server and from
// Bluetooth beacons is read here from one text file, the venue, named by -Dmeridian.venue.
package com.arubanetworks.meridian;

import android.graphics.PointF;

import com.arubanetworks.meridian.editor.EditorKey;
import com.arubanetworks.meridian.location.MeridianLocation;
import com.arubanetworks.meridian.maps.Placemark;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * One line a fact, fields split by blanks:
 * {@code placemark <id> <map> <x> <y> <type> <name>} and {@code location <map> <x> <y>}.
 */
public class Venue
{
    public final List<Placemark> placemarks = new ArrayList<>();
    /** The device's current position, or null when the venue gives none. */
    public MeridianLocation location;

    public static Venue load() throws IOException
    {
        Venue venue = new Venue();
        String path = System.getProperty("meridian.venue", "stubs/venue.txt");
        for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8))
        {
            String[] f = line.trim().split("\\s+", 7);
            if (f[0].equals("location"))
            {
                venue.location = new MeridianLocation(new EditorKey(f[1]), point(f[2], f[3]));
            }
            else if (f[0].equals("placemark"))
            {
                EditorKey key = new EditorKey(f[1], new EditorKey(f[2]));
                venue.placemarks.add(new Placemark(key, point(f[3], f[4]), f[5], f[6]));
            }
        }
        return venue;
    }

    private static PointF point(String x, String y)
    {
        return new PointF(Float.parseFloat(x), Float.parseFloat(y));
    }

    public Placemark find(EditorKey key)
    {
        for (Placemark placemark : placemarks)
        {
            if (placemark.getKey().getId().equals(key.getId()))
            {
                return placemark;
            }
        }
        return null;
    }
}
