// Stand-in for litesuits lite-http (not served by any registry): a request: url, body, listener, parser.
package com.litesuits.http.request;

import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.parser.DataParser;
import com.litesuits.http.request.content.HttpBody;

public abstract class AbstractRequest<T> {
    private final String url;
    private HttpBody httpBody;
    private HttpListener<T> httpListener;
    private volatile boolean cancelled;

    public AbstractRequest(String url) {
        this.url = url;
    }

    public abstract DataParser<T> createDataParser();

    @SuppressWarnings("unchecked")
    public <S extends AbstractRequest<T>> S setHttpBody(HttpBody httpBody) {
        this.httpBody = httpBody;
        return (S) this;
    }

    @SuppressWarnings("unchecked")
    public <S extends AbstractRequest<T>> S setHttpListener(HttpListener<T> httpListener) {
        this.httpListener = httpListener;
        return (S) this;
    }

    /** 取消后不再回调 */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public String getUrl() {
        return url;
    }

    public HttpBody getHttpBody() {
        return httpBody;
    }

    public HttpListener<T> getHttpListener() {
        return httpListener;
    }
}
