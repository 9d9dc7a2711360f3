// Stand-in for the Meridian SDK (see README): searches the venue file instead of the server.
package com.arubanetworks.meridian.search;

import android.os.Handler;
import android.os.Looper;

import com.arubanetworks.meridian.Venue;
import com.arubanetworks.meridian.editor.EditorKey;
import com.arubanetworks.meridian.location.MeridianLocation;
import com.arubanetworks.meridian.maps.Placemark;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The app's placemarks whose type or name holds the query (all of them for no query), nearest to
 * the location first, at most the limit, given to the listener on the main thread.
 */
public class LocalSearch
{
    public interface LocalSearchListener
    {
        void onSearchComplete(LocalSearchResponse response);

        void onSearchError(Throwable error);
    }

    public static class Builder
    {
        private final LocalSearch search = new LocalSearch();

        public Builder setQuery(String query)
        {
            search.query = query;
            return this;
        }

        /** The venue file is the one app's, so every search is for it. */
        public Builder setApp(EditorKey app)
        {
            return this;
        }

        public Builder setLocation(MeridianLocation location)
        {
            search.location = location;
            return this;
        }

        public Builder setListener(LocalSearchListener listener)
        {
            search.listener = listener;
            return this;
        }

        public Builder setLimit(int limit)
        {
            search.limit = limit;
            return this;
        }

        public LocalSearch build()
        {
            return search;
        }
    }

    private String query = "";
    private MeridianLocation location;
    private LocalSearchListener listener;
    private int limit = Integer.MAX_VALUE;

    public void start()
    {
        // The whole search runs in one post to the main looper, so results arrive on the looper's
        // next pass rather than after a reply from the server, as with the real SDK.
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    listener.onSearchComplete(new LocalSearchResponse(search(Venue.load().placemarks)));
                }
                catch (IOException e)
                {
                    listener.onSearchError(e);
                }
            }
        });
    }

    private List<LocalSearchResult> search(List<Placemark> placemarks)
    {
        String q = query.toLowerCase(Locale.ROOT);
        List<Placemark> found = new ArrayList<>();
        for (Placemark placemark : placemarks)
        {
            if (placemark.getType().toLowerCase(Locale.ROOT).contains(q)
                    || placemark.getName().toLowerCase(Locale.ROOT).contains(q))
            {
                found.add(placemark);
            }
        }
        Collections.sort(found, new Comparator<Placemark>()
        {
            @Override
            public int compare(Placemark a, Placemark b)
            {
                return Double.compare(distance(a), distance(b));
            }
        });
        List<LocalSearchResult> results = new ArrayList<>();
        for (Placemark placemark : found.subList(0, Math.min(limit, found.size())))
        {
            results.add(new LocalSearchResult(placemark));
        }
        return results;
    }

    private double distance(Placemark placemark)
    {
        return placemark.distanceFrom(location.getMap(), location.getPoint());
    }
}
