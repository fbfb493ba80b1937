// Stand-in for litesuits lite-http (not served by any registry): the body a request sends.
package com.litesuits.http.request.content;

public abstract class HttpBody {
    public abstract String getContentType();

    public abstract byte[] getBytes();
}
