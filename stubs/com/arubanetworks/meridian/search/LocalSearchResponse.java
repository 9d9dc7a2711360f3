// Stand-in for the Meridian SDK (see README): only what the app calls.
package com.arubanetworks.meridian.search;

import java.util.List;

/** The results of a LocalSearch, nearest first. */
public class LocalSearchResponse
{
    private final List<LocalSearchResult> results;

    LocalSearchResponse(List<LocalSearchResult> results)
    {
        this.results = results;
    }

    public List<LocalSearchResult> getResults()
    {
        return results;
    }
}
