// Stand-in for litesuits lite-http (not served by any registry): a failed request (network error or non-2xx status).
package com.litesuits.http.exception;

public class HttpException extends Exception {
    public HttpException(String msg) {
        super(msg);
    }

    public HttpException(String msg, Throwable cause) {
        super(msg, cause);
    }

    @Override
    public String toString() {
        return getMessage();
    }
}
