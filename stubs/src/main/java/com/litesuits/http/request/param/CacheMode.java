// Stand-in for litesuits lite-http (not served by any registry): cache mode of a request (only network is used).
package com.litesuits.http.request.param;

public enum CacheMode {
    NetOnly
}
