// Stand-in for com.pinterest.android.pdk.PDKResponse (Pinterest PDK).
package com.pinterest.android.pdk;

import java.util.Collections;
import java.util.List;

public class PDKResponse {

    private final List<PDKBoard> boards;

    public PDKResponse(List<PDKBoard> boards) {
        this.boards = boards == null ? Collections.<PDKBoard>emptyList() : boards;
    }

    public List<PDKBoard> getBoardList() {
        return boards;
    }
}
