// Stand-in for Picasso 3's com.squareup.picasso3.MemoryPolicy (the served picasso 3.0.0-alpha06 needs okhttp 4).
package com.squareup.picasso3;

/** How a request uses the memory cache. */
public enum MemoryPolicy {
    /** Skip the memory cache lookup: always decode afresh. */
    NO_CACHE
}
