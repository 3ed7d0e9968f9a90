package com.talvario.sdk.types;

import java.util.List;

/**
 * The tags this device knows, posted on the bus.
 */
public class TagSummaries {
    public List<TagSummary> tags;

    public TagSummaries() {
    }

    public TagSummaries(List<TagSummary> tags) {
        this.tags = tags;
    }

    @Override
    public String toString() {
        return "TagSummaries{" + "tags=" + tags + "}";
    }
}
