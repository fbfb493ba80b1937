// Stand-in for litesuits lite-http (not served by any registry): the response handed to a listener (the app only passes it along).
package com.litesuits.http.response;

public class Response<T> {
}
