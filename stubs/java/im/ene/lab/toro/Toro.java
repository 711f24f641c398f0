// Stand-in for im.ene.lab.toro.Toro (Toro 1.x, not served). In a registered list, once scrolling settles, the video
// view holder whose shown video view is the most visible (at least half of it) plays; the one playing before is
// paused. Unregistering, or pausing the activity that shows the list, pauses the list's video.
package im.ene.lab.toro;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

public final class Toro {

    private static final float MIN_VISIBLE_FRACTION = 0.5f;

    private static final Map<RecyclerView, Player> players = new WeakHashMap<>();

    private Toro() {
    }

    public static void init(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPaused(Activity activity) {
                for (Player player : new ArrayList<>(players.values())) {
                    if (activityOf(player.recyclerView.getContext()) == activity) {
                        player.pauseCurrent();
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                for (Player player : new ArrayList<>(players.values())) {
                    if (activityOf(player.recyclerView.getContext()) == activity) {
                        player.recyclerView.post(player);
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * A second call for the same list changes nothing.
     */
    public static void register(RecyclerView recyclerView) {
        if (recyclerView == null || players.containsKey(recyclerView)) {
            return;
        }
        final Player player = new Player(recyclerView);
        players.put(recyclerView, player);
        recyclerView.addOnScrollListener(player);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                player.update();
            }
        });
    }

    public static void unregister(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        Player player = players.remove(recyclerView);
        if (player != null) {
            recyclerView.removeOnScrollListener(player);
            player.pauseCurrent();
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    static void rebound(ToroVideoViewHolder holder) {
        for (Player player : new ArrayList<>(players.values())) {
            if (player.current == holder) {
                player.current = null;
                player.recyclerView.post(player);
            }
        }
    }

    private static final class Player extends RecyclerView.OnScrollListener implements Runnable {

        final RecyclerView recyclerView;
        ToroVideoViewHolder current;
        private final Rect rect = new Rect();

        Player(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                update();
            }
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            if (view.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                update();
            }
        }

        @Override
        public void run() {
            if (players.get(recyclerView) == this) {
                update();
            }
        }

        void update() {
            ToroVideoViewHolder best = null;
            float bestFraction = MIN_VISIBLE_FRACTION;
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                if (holder instanceof ToroVideoViewHolder) {
                    float fraction = visibleFraction(((ToroVideoViewHolder) holder).videoView);
                    if (fraction >= bestFraction && (best == null || fraction > bestFraction)) {
                        best = (ToroVideoViewHolder) holder;
                        bestFraction = fraction;
                    }
                }
            }
            if (best == current) {
                return;
            }
            pauseCurrent();
            if (best != null) {
                current = best;
                best.videoView.start();
                best.onPlaybackStarted();
            }
        }

        void pauseCurrent() {
            if (current != null) {
                ToroVideoViewHolder holder = current;
                current = null;
                holder.videoView.pause();
                holder.onPlaybackPaused();
            }
        }

        private float visibleFraction(View view) {
            if (view == null || !view.isShown() || view.getWidth() == 0 || view.getHeight() == 0
                    || !view.getGlobalVisibleRect(rect)) {
                return 0f;
            }
            return (float) (rect.width() * rect.height()) / (view.getWidth() * view.getHeight());
        }
    }
}
