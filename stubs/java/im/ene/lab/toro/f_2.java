// Stand-in for im.ene.lab.toro.ToroAdapter (obfuscated f; Toro 1.x, not served); the code uses only its ViewHolder
// (f.a): a RecyclerView holder that is bound to an item.
package im.ene.lab.toro;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class f_2 {

    private f_2() {
    }

    /**
     * ToroAdapter.ViewHolder.
     */
    public abstract static class a_2 extends RecyclerView.ViewHolder {

        public a_2(View itemView) {
            super(itemView);
        }

        public abstract void bind(Object item);
    }
}
