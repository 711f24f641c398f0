// Stand-in for com.pinterest.android.pdk.PDKBoard (Pinterest PDK, obfuscated as com.l.a.a.a_2).
package com.l.a.a;

public class a_2 {

    private final String id;
    private final String name;

    public a_2(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * getUid()
     */
    public String a() {
        return id;
    }

    /**
     * getName()
     */
    public String b() {
        return name;
    }

    /**
     * getImageUrl(): boards set up locally have no image.
     */
    public String c() {
        return null;
    }
}
