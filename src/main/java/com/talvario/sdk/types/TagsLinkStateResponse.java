package com.talvario.sdk.types;

import java.util.List;

/**
 * The link state of the tags asked about.
 */
public class TagsLinkStateResponse extends AppServerResponse {
    public List<TagLinkState> tags;

    /** One tag: whether it can be linked, is linked already, and how it can make itself known. */
    public static class TagLinkState {
        public String tagMacAddress;
        public boolean canLink;
        public boolean isLinked;
        public boolean supportsBlink;
        public boolean supportsBeep;
    }

    @Override
    public String toString() {
        return "TagsLinkStateResponse{" + "tags=" + tags + "}";
    }
}
