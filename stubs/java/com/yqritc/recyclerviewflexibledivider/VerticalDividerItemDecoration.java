// Stand-in for com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration (recyclerview-flexibledivider,
// not served) and its Builder: the divider decoration for a horizontal list.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;

public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    private VerticalDividerItemDecoration(int color, int size) {
        super(color, size);
    }

    public static class Builder {

        private final Context context;
        private int color;
        private int size = 1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder sizeResId(int sizeResId) {
            this.size = context.getResources().getDimensionPixelSize(sizeResId);
            return this;
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(color, size);
        }
    }
}
