// Stand-in for com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration (obfuscated com.m.a.b;
// recyclerview-flexibledivider, not served) and its Builder (b.a): the divider decoration for a vertical list.
package com.m.a;

import android.content.Context;

public class b_2 extends DividerDecoration {

    private b_2(int color, int size) {
        super(color, size);
    }

    /**
     * HorizontalDividerItemDecoration.Builder.
     */
    public static class a_2 {

        private final Context context;
        private int color;
        private int size = 1;

        public a_2(Context context) {
            this.context = context;
        }

        /**
         * color.
         */
        public a_2 a(int color) {
            this.color = color;
            return this;
        }

        /**
         * sizeResId.
         */
        public a_2 c(int sizeResId) {
            this.size = context.getResources().getDimensionPixelSize(sizeResId);
            return this;
        }

        /**
         * build.
         */
        public b_2 b() {
            return new b_2(color, size);
        }
    }
}
