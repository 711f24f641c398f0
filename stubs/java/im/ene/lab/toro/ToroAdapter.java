// Stand-in for im.ene.lab.toro.ToroAdapter (Toro 1.x, not served); the code uses only its ViewHolder: a RecyclerView
// holder that is bound to an item.
package im.ene.lab.toro;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class ToroAdapter {

    private ToroAdapter() {
    }

    public abstract static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(Object item);
    }
}
