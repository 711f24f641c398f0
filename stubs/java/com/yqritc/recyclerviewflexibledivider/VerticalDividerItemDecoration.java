// Stand-in for com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration (recyclerview-flexibledivider,
// not served) and its Builder: the divider decoration for a horizontal list.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;

public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    private VerticalDividerItemDecoration(int color, int size) {
        super(color, size);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(color, size);
        }
    }
}
