/*
 * Configures small notification cards by notification type. Each decorator holds a body string
 * resource, an icon resource, a show-button flag and a clickable-card flag, and copies them onto a
 * SmallNotificationViewHolder. Builder sets these fields one at a time, and Mapper builds one
 * decorator per type key when it is constructed and then looks them up by key. Decorators inside a
 * Mapper are shared, so every card with the same key gets the same instance.
 */
package com.valbevel.android.ui.cards.decorators;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.valbevel.android.R;
import com.valbevel.android.models.NewCard;
import com.valbevel.android.ui.cards.SmallNotificationViewHolder;

import java.util.HashMap;
import java.util.Map;

public class SmallNotificationDecorator implements ISmallNotificationDecorator {
    /**
     * Fields the Builder never sets stay at 0 or false; for example, every entry except
     * new_following leaves showButton false.
     */
    @StringRes protected int textResId;
    @DrawableRes protected int iconResId;
    protected boolean clickableParent;
    protected boolean showButton;

    @Override
    public void decorate(SmallNotificationViewHolder holder, NewCard card) {
        // All four values are written on every call, including 0 and false.
        holder.setBodyText(this.textResId);
        holder.setIcon(this.iconResId);
        holder.setShowButton(this.showButton);
        holder.setClickableCard(this.clickableParent);
    }

    public static class Builder {
        /**
         * Each Builder wraps one instance from the start. The setters write straight into it, and
         * build returns that same object, so setter calls made after build still change it.
         */
        private SmallNotificationDecorator decorator = new SmallNotificationDecorator();

        public Builder bodyText(@StringRes int textResId) {
            decorator.textResId = textResId;

            return this;
        }

        public Builder icon(@DrawableRes int iconResId) {
            decorator.iconResId = iconResId;

            return this;
        }

        public Builder button(boolean showButton) {
            decorator.showButton = showButton;

            return this;
        }

        public Builder clickableCard(boolean clickable) {
            decorator.clickableParent = clickable;

            return this;
        }

        public SmallNotificationDecorator build() {
            return this.decorator;
        }
    }

    public static class Mapper {
        /**
         * Keys are notification type strings. Each Mapper builds its own map and its own
         * decorators.
         */
        private Map<String, SmallNotificationDecorator> map = new HashMap<>();

        public Mapper() {
            init();
        }

        private void init() {
            map.put("comment_moment", new Builder()
                    .bodyText(R.string.commented_on_your_moment)
                    .icon(R.drawable.ic_card_comment)
                    .clickableCard(true)
                    .build());

            map.put("comment_product", new Builder()
                    .bodyText(R.string.commented_on_your_product)
                    .icon(R.drawable.ic_card_comment)
                    .clickableCard(true)
                    .build());

            map.put("comment_service", new Builder()
                    .bodyText(R.string.commented_on_your_service)
                    .icon(R.drawable.ic_card_comment)
                    .clickableCard(true)
                    .build());

            map.put("like_product", new Builder()
                    .bodyText(R.string.liked_your_product)
                    .icon(R.drawable.ic_card_heart)
                    .clickableCard(true)
                    .build());

            map.put("like_service", new Builder()
                    .bodyText(R.string.liked_your_service)
                    .icon(R.drawable.ic_card_heart)
                    .clickableCard(true)
                    .build());

            map.put("like_moment", new Builder()
                    .bodyText(R.string.liked_your_moment)
                    .icon(R.drawable.ic_card_heart)
                    .clickableCard(true)
                    .build());

            map.put("new_user_mention", new Builder()
                    .bodyText(R.string.mentioned_you)
                    .icon(R.drawable.ic_card_at)
                    .clickableCard(true)
                    .build());

            // Same text as new_user_mention, with a different icon.
            map.put("new_store_mention", new Builder()
                    .bodyText(R.string.mentioned_you)
                    .icon(R.drawable.ic_card_dollar)
                    .clickableCard(true)
                    .build());

            // Passing icon 0 is the same as leaving it unset; this is the only entry that shows
            // the button.
            map.put("new_following", new Builder()
                    .bodyText(R.string.is_following_you)
                    .icon(0)
                    .button(true)
                    .clickableCard(true)
                    .build());
        }

        public SmallNotificationDecorator getDecorator(@NonNull String key) {
            // HashMap.get returns null for any key that init did not register, so callers get null
            // for an unknown type.
            return map.get(key);
        }
    }
}
