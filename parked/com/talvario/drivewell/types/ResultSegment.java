package com.talvario.drivewell.types;

import java.util.List;

import rb.b_2;

/**
 * One page of a paged result. next and previous hold the neighbouring page references, and count
 * is read from the server response.
 */
public class ResultSegment<T> {

    @b_2("count")
    public int count;
    @b_2("next")
    public String next;
    @b_2("previous")
    public String previous;
    @b_2("results")
    public List<T> results;

    /**
     * This field has no public modifier, so only code in this package can read it; it appears in
     * toString.
     */
    @b_2("_links")
    Link links;

    public static class Link {

        @b_2("self")
        public String self;

        @Override
        public String toString() {
            return String.format("{ self = '%s'}", self);
        }
    }

    @Override
    public String toString() {
        // %d formats the int count. Null strings print as 'null'.
        return String.format("{count = %d, next = '%s', previous = '%s', results = %s, _links = %s}", count, next, previous, results, links);
    }
}
