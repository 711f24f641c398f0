// Stand-in for com.pinterest.android.pdk.PDKBoard (Pinterest PDK).
package com.pinterest.android.pdk;

public class PDKBoard {

    private final String id;
    private final String name;

    public PDKBoard(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getUid() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Boards set up locally have no image.
     */
    public String getImageUrl() {
        return null;
    }
}
