// Stand-in for com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration (recyclerview-flexibledivider,
// not served) and its Builder: the divider decoration for a vertical list.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    private HorizontalDividerItemDecoration(int color, int size) {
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

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(color, size);
        }
    }
}
