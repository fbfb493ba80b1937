// Stands in for shizhefei MVCHelper's data adapter interface (obfuscated com.shizhefei.a.b_2;
// library not served by any registry). Implemented by BaseAdapters, which supply isEmpty().
package com.shizhefei.a;

public interface b_2<DATA> {
    /** A refresh replaces the rows, otherwise data is appended. */
    void a(DATA data, boolean isRefresh);

    boolean isEmpty();
}
