// Stand-in for litesuits lite-http (not served by any registry): request callbacks, delivered on the main thread.
package com.litesuits.http.listener;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.response.Response;

public abstract class HttpListener<T> {
    public HttpListener() {
    }

    public void onSuccess(T data, Response<T> response) {
    }

    public void onFailure(HttpException e, Response<T> response) {
    }

    /** true: the callbacks are skipped */
    public boolean disableListener() {
        return false;
    }
}
