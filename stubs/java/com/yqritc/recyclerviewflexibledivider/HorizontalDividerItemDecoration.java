// Stand-in for com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration (recyclerview-flexibledivider,
// not served) and its Builder: the divider decoration for a vertical list.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    private HorizontalDividerItemDecoration(int color, int size) {
        super(color, size);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(color, size);
        }
    }
}
