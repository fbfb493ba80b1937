// Stands in for shizhefei MVCHelper's RequestHandle (library not served by any registry):
// the running request of a data source.
package com.shizhefei.mvc;

public interface RequestHandle {
    void cancle();

    boolean isRunning();
}
