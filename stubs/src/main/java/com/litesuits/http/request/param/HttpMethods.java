// Stand-in for litesuits lite-http (not served by any registry): HTTP method of a request.
package com.litesuits.http.request.param;

public enum HttpMethods {
    Post
}
