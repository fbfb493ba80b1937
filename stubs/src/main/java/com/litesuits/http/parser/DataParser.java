// Stand-in for litesuits lite-http (not served by any registry): turns the response body into the request's result type.
package com.litesuits.http.parser;

public abstract class DataParser<T> {
    public abstract T parse(byte[] data);
}
