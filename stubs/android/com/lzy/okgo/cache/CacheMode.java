/* Stand-in for OkGo 2.x's cache modes: accepted, no cache is kept. */
package com.lzy.okgo.cache;

public enum CacheMode {
    FIRST_CACHE_THEN_REQUEST
}
