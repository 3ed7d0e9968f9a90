/*
 * Generic page of results with a total count, next and previous page strings, and a _links object
 * holding a self string; each SerializedName keeps the JSON name fixed.
 */
package com.talvario.drivewell.types;

import java.util.List;

import com.google.gson.annotations.SerializedName;
public class ResultSegment<T> {

    @SerializedName("count")
    public int count;
    @SerializedName("next")
    public String next;
    @SerializedName("previous")
    public String previous;
    @SerializedName("results")
    public List<T> results;

    /**
     * Package-private, so code outside this package only sees it through toString.
     */
    @SerializedName("_links")
    Link links;

    public static class Link {

        @SerializedName("self")
        public String self;

        @Override
        public String toString() {
            return String.format("{ self = '%s'}", self);
        }
    }

    @Override
    public String toString() {
        return String.format("{count = %d, next = '%s', previous = '%s', results = %s, _links = %s}", count, next, previous, results, links);
    }
}
