// Stand-in for the Meridian SDK (see README): the map renderer is not rebuilt. This plain view
// names the map and, for directions, the destination and its straight-line distance.
package com.arubanetworks.meridian.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.arubanetworks.meridian.Venue;
import com.arubanetworks.meridian.editor.EditorKey;
import com.arubanetworks.meridian.maps.directions.DirectionsDestination;
import com.arubanetworks.meridian.maps.directions.DirectionsSource;

import java.io.IOException;

/** Shows a map, and the route from a source to a destination when it is given them. */
public class MapFragment extends Fragment
{
    private static final String MAP_KEY = "mapKey";
    private static final String OPTIONS = "options";
    private static final String SOURCE = "source";
    private static final String DESTINATION = "destination";

    public static class Builder
    {
        private final Bundle args = new Bundle();

        public Builder setMapKey(EditorKey mapKey)
        {
            args.putSerializable(MAP_KEY, mapKey);
            return this;
        }

        public Builder setMapOptions(MapOptions options)
        {
            args.putSerializable(OPTIONS, options);
            return this;
        }

        public Builder setDirections(DirectionsSource source, DirectionsDestination destination)
        {
            args.putSerializable(SOURCE, source);
            args.putSerializable(DESTINATION, destination);
            return this;
        }

        public MapFragment build()
        {
            MapFragment fragment = new MapFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Bundle args = getArguments();
        MapOptions options = (MapOptions) args.getSerializable(OPTIONS);
        TextView view = new TextView(getActivity());
        // Of the options, only ACCENT_COLOR is used here, as the text colour. HIDE_OVERVIEW_BUTTON
        // has no effect in this stub because this plain view has no overview button to hide,
        // unlike the real map.
        view.setTextColor(options.ACCENT_COLOR);
        view.setText("Map " + ((EditorKey) args.getSerializable(MAP_KEY)).getId());
        DirectionsSource source = (DirectionsSource) args.getSerializable(SOURCE);
        if (source != null)
        {
            view.append("\n" + route(source, (DirectionsDestination) args.getSerializable(DESTINATION)));
        }
        return view;
    }

    private static String route(DirectionsSource source, DirectionsDestination destination)
    {
        try
        {
            Placemark placemark = Venue.load().find(destination.getPlacemarkKey());
            if (placemark == null)
            {
                return "No placemark " + destination.getPlacemarkKey().getId();
            }
            double distance = placemark.distanceFrom(source.getMapKey(), source.getPoint());
            return String.format("Route to %s: %.0f m", placemark.getName(), distance);
        }
        catch (IOException e)
        {
            return "No route: " + e;
        }
    }
}
