/*
 * Holds a location together with a string tag, both final and set once.
 */
package com.talvario.sdk;

import com.talvario.sdk.types.SimpleLocation;

class TaggedLocation {
    final String tag;
    final SimpleLocation location;

    public TaggedLocation(String tag, SimpleLocation simpleLocation) {
        super();
        this.tag = tag;
        this.location = simpleLocation;
    }
}
