/*
 * Feeds a card list whose top rows are recommendations. When users are set, position 0 is one row
 * that holds a horizontal list of them. Next comes one row per recommended store, and only after
 * these come the superclass's cards. getItemCount, getItemViewType, getCard and onBindViewHolder
 * all subtract getAmountToShift before handing a position to the superclass. The setters do not
 * notify the RecyclerView, so both lists must be set before it next asks for counts. Click
 * handlers in the nested holders forward ids to the listeners given through the setters, and a
 * follow tap removes that user from the horizontal list.
 */
package com.valbevel.android.ui.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.models.Card;
import com.valbevel.android.models.Product;
import com.valbevel.android.models.Store;
import com.valbevel.android.models.User;
import com.valbevel.android.network.responses.core.CardsAdapter;
import com.valbevel.android.ui.adapters.BaseRecyclerAdapter;
import com.valbevel.android.ui.adapters.OnStoreClickListener;
import com.valbevel.android.ui.adapters.OnUserClickListener;
import com.valbevel.android.ui.auth.AuthActivity;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.utils.ButterKnifeUtils;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SocialActivityAdapter extends CardsAdapter {

    /**
     * Either list may be null; null and empty both mean no rows of that kind.
     */
    private List<User> recommendedUsers;
    private List<Store> recommendedStores;


    /**
     * Each may stay null. Every handler checks its listener and ignores the tap when it is null; a
     * null follow listener also skips the login prompt.
     */
    private OnUserClickListener userListener;
    private OnStoreClickListener storeListener;
    private OnUserFollowClickListener followListener;

    public SocialActivityAdapter(Context context) {
        super(context);
    }

    /**
     * onCreateViewHolder sends any other view type to the superclass, so these values must differ
     * from every type super.getItemViewType returns.
     */
    public int TYPE_USER = 11;
    public int TYPE_STORE = 22;

    /**
     * Field initializers run after super(context) returns, which is why getContext() can be called
     * here even though the constructor appears above.
     */
    protected ForegroundColorSpan timeStampSpan =
            new ForegroundColorSpan(getContext().getResources().getColor(R.color.grey));


    /**
     * Returns 1, not the list size, because all recommended users share the single horizontal row
     * at position 0.
     */
    private int getAmountToShiftForUsers() {
        return recommendedUsers != null && recommendedUsers.size() > 0 ? 1 : 0;
    }

    // Rows shown before the cards: one row for all recommended users, then one row per recommended store.
    private int getAmountToShift() {
        // Example: with 2 users and 3 stores the shift is 1 + 3 = 4, so adapter position 4 shows
        // card 0.
        int amountToShift = getAmountToShiftForUsers();
        if (recommendedStores != null) {
            amountToShift += recommendedStores.size();
        }
        return amountToShift;
    }

    @Override
    public Card getCard(int position) {
        // Turns an adapter position into a card index; only positions at or after the shift give
        // an index of zero or more.
        return super.getCard(position - getAmountToShift());
    }

    @Override
    public int getItemCount() {
        // Example: 5 cards, 2 users and 3 stores give 5 + 4 = 9 rows.
        return super.getItemCount() + getAmountToShift();
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 users and 3 stores: position 0 is TYPE_USER, 1 to 3 are TYPE_STORE, and 4 to 8
        // take the types of cards 0 to 4. Without users the first test fails, so position 0 falls
        // to the store test and stores start at 0.
        if (position == 0 && recommendedUsers != null && !recommendedUsers.isEmpty()) {
            return TYPE_USER;
        } else if (position == 0 && recommendedStores != null && !recommendedStores.isEmpty()) {
            return TYPE_STORE;
        } else if (position < getAmountToShift()) {
            return TYPE_STORE;
        } else return super.getItemViewType(position - getAmountToShift());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class picks the branch. Stores are indexed by position minus the users row.
        // With users, position 1 binds store 0 with its header shown (1 > 1 is false), and
        // position 3 binds store 2 with a bottom margin (3 == 4 - 1). Without users, store 0 sits
        // at position 0.
        if (holder instanceof RecommendedUsersPrimaryViewHolder) {
            ((RecommendedUsersPrimaryViewHolder) holder).bind(recommendedUsers);
        } else if (holder instanceof RecommendedStoresViewHolder) {
            RecommendedStoresViewHolder myHolder = (RecommendedStoresViewHolder) holder;
            myHolder.bind(
                    recommendedStores.get(position-getAmountToShiftForUsers()),
                    (position > getAmountToShiftForUsers()),
                    (position == getAmountToShift() - 1));
        } else {
            // Holders not matched above come from super.onCreateViewHolder and are cast to
            // CardViewHolder. addBottomMargin runs after the superclass bind.
            super.onBindViewHolder(holder, position - getAmountToShift());
            ((CardViewHolder) holder).addBottomMargin();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The users row inflates row_social_users, which hosts the inner RecyclerView. Each store
        // row inflates its own row_recommended_store.
        if (viewType == TYPE_USER) {
            View root = LayoutInflater.from(getContext()).inflate(R.layout.row_social_users, parent, false);
            holder = new RecommendedUsersPrimaryViewHolder(root);

        } else if (viewType == TYPE_STORE) {
            View root = LayoutInflater.from(getContext()).inflate(R.layout.row_recommended_store, parent, false);
            holder = new RecommendedStoresViewHolder(root);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    /**
     * The nested holders read these fields at click time, so replacing a listener also affects
     * rows already on screen.
     */
    public void setOnStoreClickListener(OnStoreClickListener listener){
        this.storeListener = listener;
    }

    public void setOnUserClickListener(OnUserClickListener listener){
        this.userListener = listener;
    }

    public void setOnUserFollowClickListener(OnUserFollowClickListener listener){
        this.followListener = listener;
    }

    /**
     * The reference is kept as given. Later size changes to the list change the row counts and
     * positions computed above.
     */
    public void setRecommendedStores(List<Store> recommendedStores) {
        this.recommendedStores = recommendedStores;
    }

    public void setRecommendedUsers(List<User> recommendedUsers) {
        this.recommendedUsers = recommendedUsers;
    }

    public interface OnUserFollowClickListener {
        /**
         * Receives the id of the user whose follow button was tapped.
         */
        void onUserFollowClicked(long user_id);
    }

    /**
     * Adapter for the horizontal user list. As an inner class it reads the outer adapter's user
     * and follow listeners.
     */
    public class RecommendedUsersAdapter extends BaseRecyclerAdapter<User, RecommendedUsersAdapter.RecommendedUserViewHolder> {


        public RecommendedUsersAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(RecommendedUserViewHolder holder, int position) {
            holder.bind(getItem(position));
        }

        @Override
        public RecommendedUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(getContext()).inflate(R.layout.row_recommended_user, parent, false);
            return new RecommendedUserViewHolder(root);
        }

        public class RecommendedUserViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.recommended_img_avatar)
            RoundedImageView imgAvatar;
            @Bind(R.id.recommended_txt_userName)
            TextView txtUserName;

            public RecommendedUserViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void bind(User user) {
                // Loads the low-resolution resized picture. A rounded placeholder shows while it
                // loads, and a default user image shows on failure.
                Picasso.with(getContext())
                        .load(Resize.of(user.getPicture()).low().build())
                        .placeholder(R.drawable.shape_rounded_loading)
                        .error(R.drawable.img_default_user)
                        .noFade().fit()
                        .into(imgAvatar);

                txtUserName.setText(user.getName());
            }

            @OnClick(R.id.recommended_btn_follow)
            public void onFollowClicked() {
                // Without login, the tap opens the auth screen and neither notifies the listener
                // nor removes the row. With login, the id is read before removeItem, because the
                // adapter position must still point at this user when its id is taken.
                if (followListener != null) {
                    if (!ApplicationController.getInstance().isLoggedIn()) {
                        AuthActivity.startActivity(getContext());
                    } else {
                        followListener.onUserFollowClicked(getItem(getAdapterPosition()).id);
                        removeItem(getAdapterPosition());
                    }
                }
            }

            @OnClick({R.id.recommended_img_avatar, R.id.recommended_txt_userName})
            public void onUserClicked() {
                if (userListener != null) {
                    // The avatar and the name share this handler. The id comes from the item at
                    // the holder's current adapter position.
                    userListener.onUserClicked(getItem(getAdapterPosition()).id);
                }
            }
        }
    }

    /**
     * One outer row that hosts the horizontal user list. Each instance builds its own inner
     * adapter, layout manager and divider once and reuses them on every bind.
     */
    public class RecommendedUsersPrimaryViewHolder extends RecyclerView.ViewHolder implements CardViewHolder {
        @Bind(R.id.notification_parent)
        ViewGroup parent;
        @Bind(R.id.social_recycler_users)
        RecyclerView recyclerUsers;

        private final RecommendedUsersAdapter adapter;
        private final LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        private final VerticalDividerItemDecoration decoration = new VerticalDividerItemDecoration.Builder(getContext())
                .color(getContext().getResources().getColor(R.color.underline))
                .sizeResId(R.dimen.divider_h)
                .build();


        public RecommendedUsersPrimaryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            adapter = new RecommendedUsersAdapter(getContext());
        }

        public void bind(List<User> users) {
            recyclerUsers.setLayoutManager(llm);
            // Rebinding the same holder must not stack the divider a second time.
            recyclerUsers.removeItemDecoration(decoration);
            recyclerUsers.addItemDecoration(decoration);
            // The users are set before the adapter is attached, so the list shows the new users as
            // soon as it lays out.
            adapter.setItems(users);
            recyclerUsers.setAdapter(adapter);
            // Called here because onBindViewHolder handles this holder in its first branch and
            // never reaches the card branch that calls addBottomMargin.
            addBottomMargin();
        }

        @Override
        public void bindCard(Card card) {

        }

        @Override
        public void addBottomMargin() {
            ((ViewGroup.MarginLayoutParams) parent.getLayoutParams()).bottomMargin = marginSpacing;
        }
    }

    /**
     * One row per recommended store, with a header, a logo, a name and up to three product
     * thumbnails.
     */
    public class RecommendedStoresViewHolder extends RecyclerView.ViewHolder implements CardViewHolder {

        @Bind({R.id.recommended_icon, R.id.recommended_txt, R.id.recommended_divider})
        List<View> headerViews;

        @Bind(R.id.recommended_store_parent)
        RelativeLayout parent;
        @Bind(R.id.recommended_img_avatar)
        ImageView imgStoreLogo;
        @Bind(R.id.recommended_txt_name)
        TextView txtStoreName;
        @Bind(R.id.recommended_img_product1)
        ImageView imgProduct1;
        @Bind(R.id.recommended_img_product2)
        ImageView imgProduct2;
        @Bind(R.id.recommended_img_product3)
        ImageView imgProduct3;

        /**
         * The store from the last bind, read by the click handlers; it is null before the first
         * bind.
         */
        private Store store;

        public RecommendedStoresViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Store store, boolean hideHeader, boolean showBottomMargin) {
            this.store = store;
            // hideHeader is true for every store row but the first, and showBottomMargin is true
            // only for the last. The store rows therefore share one header at the top and one
            // margin at the end.
            ButterKnife.apply(headerViews, hideHeader ? ButterKnifeUtils.GONE : ButterKnifeUtils.VISIBLE);
            ((ViewGroup.MarginLayoutParams) parent.getLayoutParams()).bottomMargin = showBottomMargin ? marginSpacing : 0;
            Picasso.with(getContext())
                    .load(store.logo)
                    .noFade().fit()
                    .placeholder(R.drawable.shape_circle_loading)
                    .error(R.drawable.shape_circle_loading)
                    .into(imgStoreLogo);
            txtStoreName.setText(store.store_name);


            // Slot n is shown only when the store has more than n products; otherwise it is made
            // INVISIBLE, which keeps its space so the other thumbnails stay in place. Example:
            // with 2 products, slots 1 and 2 load thumbnails and slot 3 is hidden. Each branch
            // sets visibility, so a recycled holder drops the previous store's slot state.
            List<Product> products = store.getProducts();
            int size = products.size();
            if (size > 0) {
                imgProduct1.setVisibility(View.VISIBLE);
                Picasso.with(getContext())
                        .load(Resize.of(products.get(0).getFirstImageUrl()).thumb().build())
                        .noFade().fit()
                        .placeholder(R.color.grey)
                        .error(R.color.grey)
                        .into(imgProduct1);
            } else {
                imgProduct1.setVisibility(View.INVISIBLE);
            }

            if (size > 1) {
                imgProduct2.setVisibility(View.VISIBLE);
                Picasso.with(getContext())
                        .load(Resize.of(products.get(1).getFirstImageUrl()).thumb().build())
                        .noFade().fit()
                        .placeholder(R.color.grey)
                        .error(R.color.grey)
                        .into(imgProduct2);
            } else {
                imgProduct2.setVisibility(View.INVISIBLE);
            }
            if (size > 2) {
                imgProduct3.setVisibility(View.VISIBLE);
                Picasso.with(getContext())
                        .load(Resize.of(products.get(2).getFirstImageUrl()).thumb().build())
                        .noFade().fit()
                        .placeholder(R.color.grey)
                        .error(R.color.grey)
                        .into(imgProduct3);
            } else {
                imgProduct3.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void bindCard(Card card) {

        }

        @Override
        public void addBottomMargin() {

        }

        @OnClick({R.id.recommended_img_avatar, R.id.recommended_txt_name})
        public void onStoreClicked() {
            // Passes the id of the last bound store to the listener.
            if (storeListener != null) {
                storeListener.onStoreClicked(store.id);
            }
        }

        @OnClick(R.id.recommended_img_product1)
        public void onFirstProductClicked() {
            // Returns without action when no store is bound or it has no first product, which
            // matches a hidden slot 1.
            if (store == null || store.products == null || store.products.size() <= 0) {
                return;
            }
            BrowseActivity.browseProduct(getContext(), store.products.get(0));
        }

        @OnClick(R.id.recommended_img_product2)
        public void onSecondProductClicked() {
            // Needs at least two products, the same rule that shows slot 2.
            if (store == null || store.products == null || store.products.size() <= 1) {
                return;
            }
            BrowseActivity.browseProduct(getContext(), store.products.get(1));
        }

        @OnClick(R.id.recommended_img_product3)
        public void onThirdProductClicked() {
            // Needs at least three products, the same rule that shows slot 3.
            if (store == null || store.products == null || store.products.size() <= 2) {
                return;
            }
            BrowseActivity.browseProduct(getContext(), store.products.get(2));
        }
    }

}
