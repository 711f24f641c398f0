// Stand-in for com.pinterest.android.pdk.PDKResponse (Pinterest PDK, obfuscated as com.l.a.a.g).
package com.l.a.a;

import java.util.Collections;
import java.util.List;

public class g {

    private final List<a_2> boards;

    public g(List<a_2> boards) {
        this.boards = boards == null ? Collections.<a_2>emptyList() : boards;
    }

    /**
     * getBoardList()
     */
    public List<a_2> a() {
        return boards;
    }
}
