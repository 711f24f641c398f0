/*
 * Feeds a RecyclerView of feed cards, choosing a holder and layout for each card from its size and
 * type strings. getItemViewType maps a card to a ViewType constant, and onCreateViewHolder
 * inflates the matching layout into the matching holder. onBindViewHolder then dispatches on the
 * holder's class to that holder's bind method. Every holder shares the interactor passed to the
 * constructor for click handling, and small notification holders also get a decorator looked up
 * from the card's verb.
 */
package com.valbevel.android.ui.cards;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbevel.android.R;
import com.valbevel.android.models.NewCard;
import com.valbevel.android.ui.adapters.BaseRecyclerAdapter;
import com.valbevel.android.ui.cards.decorators.INewCardMediaDecorator;
import com.valbevel.android.ui.cards.decorators.MomentMediaDecorator;
import com.valbevel.android.ui.cards.decorators.ProductMediaDecorator;
import com.valbevel.android.ui.cards.decorators.SmallNotificationDecorator;

import java.util.HashMap;
import java.util.Map;

public class NewCardsAdapter extends BaseRecyclerAdapter<NewCard, RecyclerView.ViewHolder> {
    private MomentMediaDecorator momentDecorator = new MomentMediaDecorator();
    private ProductMediaDecorator productDecorator = new ProductMediaDecorator();
    private SmallNotificationDecorator.Mapper notificationMapper = new SmallNotificationDecorator.Mapper();
    private ICardInteractor cardInteractor;
    /**
     * Keyed by card type string; filled in the constructor with the moment and product decorators.
     */
    private Map<String, INewCardMediaDecorator> decoratorMap = new HashMap<>();

    public NewCardsAdapter(Context context, ICardInteractor cardInteractor) {
        super(context);
        this.cardInteractor = cardInteractor;
        // With stable ids, getItemId must return a distinct, unchanging id for each card; the
        // card's data id serves as that id.
        this.setHasStableIds(true);

        decoratorMap.put("moment", momentDecorator);
        decoratorMap.put("product", productDecorator);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).data.id;
    }

    @Override
    public int getItemViewType(int position) {
        NewCard card = getItem(position);
        int viewType;

        // Any size other than "big", including "small", becomes a notification row. For "big" the
        // card type decides. For example, a "big" "event" card whose data userId is 1 becomes
        // SYSTEM_NEWS_EVENT, and with any other userId it becomes USER_NEWS_EVENT. An unknown big
        // type also falls back to NOTIFICATION.
        switch (card.cardSize) {
            case "small":
            default:
                viewType = ViewType.NOTIFICATION;
                break;

            case "big":
                if (card.cardType.equals("system_notification_announcement")) {
                    viewType = ViewType.ANNOUNCEMENT_CARD;
                } else if (card.cardType.equals("moment")) {
                    viewType = ViewType.MOMENT;
                } else if (card.cardType.equals("product")) {
                    viewType = ViewType.PRODUCT;
                } else if (card.cardType.equals("event")) {
                    viewType = card.data.userId == 1 ? ViewType.SYSTEM_NEWS_EVENT : ViewType.USER_NEWS_EVENT;
                } else {
                    viewType = ViewType.NOTIFICATION;
                }
                break;
        }

        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewCard card = getItem(position);

        // The checks follow the holder classes created in onCreateViewHolder. The last branch
        // treats any remaining holder as a SmallNotificationViewHolder, which the default case
        // there ensures.
        if (holder instanceof AnnouncementCardViewHolder) {
            ((AnnouncementCardViewHolder)holder).bindAnnouncement(card);
        } else if (holder instanceof EventCardViewHolder) {
            ((EventCardViewHolder)holder).bindEvent(card);
        } else if (holder instanceof UserEventCardViewHolder) {
            ((UserEventCardViewHolder)holder).bindEvent(card);
        } else if (holder instanceof FeedMomentViewHolder) {
            ((ICardHolder)holder).bind(getItem(position));
        } else if (holder instanceof FeedProductViewHolder) {
            ((ICardHolder)holder).bind(getItem(position));
        } else {
            SmallNotificationViewHolder notificationHolder = (SmallNotificationViewHolder)holder;
            // The holder's bind accepts a null decorator and then skips decoration.
            SmallNotificationDecorator decorator = notificationMapper.getDecorator(card.verb);
            notificationHolder.bind(card, decorator);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Unknown view types fall through to the small notification layout, matching the fallback
        // in getItemViewType.
        switch (viewType) {
            case ViewType.ANNOUNCEMENT_CARD:
                // Layouts are inflated with attachToRoot false because the RecyclerView attaches
                // holder views itself.
                viewHolder = new AnnouncementCardViewHolder(getContext(), cardInteractor, LayoutInflater.from(getContext()).inflate(R.layout.v_card_announcement, parent, false));
                break;

            case ViewType.MOMENT:
                viewHolder = new FeedMomentViewHolder(getContext(), cardInteractor, LayoutInflater.from(getContext()).inflate(R.layout.v_card_moment, parent, false));
                break;

            case ViewType.SYSTEM_NEWS_EVENT:
                viewHolder = new EventCardViewHolder(getContext(), cardInteractor, LayoutInflater.from(getContext()).inflate(R.layout.v_card_event, parent, false));
                break;

            case ViewType.PRODUCT:
                viewHolder = new FeedProductViewHolder(getContext(), cardInteractor, LayoutInflater.from(getContext()).inflate(R.layout.v_card_product, parent, false));
                break;

            case ViewType.USER_NEWS_EVENT:
                viewHolder = new UserEventCardViewHolder(getContext(), cardInteractor, LayoutInflater.from(getContext()).inflate(R.layout.v_card_user_event, parent, false));
                break;

            case ViewType.NOTIFICATION:
            default:
                viewHolder = new SmallNotificationViewHolder(getContext(), cardInteractor, LayoutInflater.from(getContext()).inflate(R.layout.v_card_small, parent, false));
                break;
        }

        return viewHolder;
    }

    interface CardSize {
        int SMALL_CARD = 0;
        int LARGE_CARD = 1;
    }

    /**
     * These are the values returned by getItemViewType and switched on in onCreateViewHolder. They
     * must stay distinct, since RecyclerView pools and reuses holders by this number.
     */
    interface ViewType {
        int ANNOUNCEMENT_CARD = 0;
        int MOMENT = 1;
        int SYSTEM_NEWS_EVENT = 2;
        int PRODUCT = 3;
        int NOTIFICATION = 4;
        int USER_NEWS_EVENT = 5;
    }
}
