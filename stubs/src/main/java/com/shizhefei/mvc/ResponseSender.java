// Stands in for shizhefei MVCHelper's ResponseSender (library not served by any registry):
// a data source answers a request through it.
package com.shizhefei.mvc;

public interface ResponseSender<DATA> {
    void sendData(DATA data);

    void sendError(Exception e);
}
