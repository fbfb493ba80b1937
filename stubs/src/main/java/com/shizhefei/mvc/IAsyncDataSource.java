// Stands in for shizhefei MVCHelper's IAsyncDataSource (library not served by any registry):
// a paged source that answers through a ResponseSender.
package com.shizhefei.mvc;

public interface IAsyncDataSource<DATA> {
    RequestHandle refresh(ResponseSender<DATA> sender) throws Exception;

    RequestHandle loadMore(ResponseSender<DATA> sender) throws Exception;

    boolean hasMore();
}
