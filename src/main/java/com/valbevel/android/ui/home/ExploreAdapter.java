/*
 * Feeds a list of products, services and requests to a RecyclerView, inflating one row layout per
 * holder. onBindViewHolder compares each item with its previous and next neighbours to decide
 * whether a store or user header shows and whether a bottom gap follows. The inner holder then
 * fills in text, media, the type badge and the like state. Taps are routed to listener fields set
 * through the setters; a null listener is simply skipped. Liking also flips the item's like state
 * and count in place and makes the adapter rebind that row.
 */
package com.valbevel.android.ui.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindDrawable;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.models.Product;
import com.valbevel.android.models.Request;
import com.valbevel.android.service.LocaleService;
import com.valbevel.android.service.ProductService;
import com.valbevel.android.ui.AuthRequiredClickListener;
import com.valbevel.android.ui.adapters.BaseRecyclerAdapter;
import com.valbevel.android.ui.adapters.ILikeableViewHolder;
import com.valbevel.android.ui.adapters.OnProductClickListener;
import com.valbevel.android.ui.adapters.OnRequestClickListener;
import com.valbevel.android.ui.adapters.OnStoreClickListener;
import com.valbevel.android.ui.adapters.OnUserClickListener;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.intent.IntentUtils;
import com.valbevel.android.ui.utils.ButterKnifeUtils;
import com.valbevel.android.ui.views.MediaViewer;
import com.squareup.picasso.Picasso;

import im.ene.lab.toro.ToroVideoViewHolder;
import im.ene.lab.toro.widget.ToroVideoView;

import java.util.List;

public class ExploreAdapter extends BaseRecyclerAdapter<Product, ExploreAdapter.ExploreViewHolder> {

    private static final String TAG = ExploreAdapter.class.getName();

    /**
     * Receives the whole item whose buy label was tapped, and only through a click wrapper that
     * requires sign-in.
     */
    public interface OnBuyClickListener {
        void onBuyClicked(Product request);
    }

    /**
     * Receives the item id and the like state the tap asks for, which is the opposite of the
     * current state.
     */
    public interface OnLikeClickListener {
        void onLikeClicked(int productId, boolean isLiked);
    }

    private OnBuyClickListener buyListener;
    private OnLikeClickListener likeListener;
    private OnProductClickListener productClickListener;
    private OnRequestClickListener requestClickListener;
    private OnStoreClickListener storeClickListener;
    private OnUserClickListener userClickListener;

    /**
     * One instance per adapter, shared by every holder because the holder is an inner class; these
     * format the price and distance texts.
     */
    private ProductService productService = new ProductService();
    private LocaleService localeService = new LocaleService();


    public ExploreAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(final ExploreViewHolder holder, int position) {
        Product product = getItem(position);

        // Position 0 has no previous item and the last position has no next item; with a single
        // item both flags are false.
        boolean hasNext = (position < (getItemCount() - 1));
        boolean hasPrevious = (position > 0);

        // A header is shown when the item starts a new group (request/non-request, store or user change)
        boolean topMargin = !hasPrevious;
        if (hasPrevious) {
            Product prev = getItem(position - 1);
            // Worked example: the previous item is a request by user 7 and this one a request by
            // user 9, so the last clause is true and the header shows. Two product-type items with
            // the same store id fail every clause, so no header shows. For a non-request item
            // whose type is not TYPE_PRODUCT, a store change alone does not bring a header.
            topMargin = (product.isRequest() && !prev.isRequest()) ||
                    (!product.isRequest() && prev.isRequest()) ||
                    (Product.TYPE_PRODUCT.equals(product.realmGet$type()) && product.realmGet$store_id() != prev.realmGet$store_id()) ||
                    (product.isRequest() && product.realmGet$user_id() != prev.realmGet$user_id());
        }

        boolean bottomMargin = false;
        // The last item never gets the bottom gap, so the list ends without that extra spacing.
        if (!hasNext) {
            holder.bind(getItem(position), topMargin, bottomMargin);
            return;
        }

        Product next = getItem(position + 1);

        // Uses the same four tests as the header, but against the next item, so a gap normally
        // sits before the next group's header. The type tests look at this item rather than the
        // next one.
        bottomMargin = (product.isRequest() && !next.isRequest()) ||
                (!product.isRequest() && next.isRequest()) ||
                (Product.TYPE_PRODUCT.equals(product.realmGet$type()) && product.realmGet$store_id() != next.realmGet$store_id()) ||
                (product.isRequest() && product.realmGet$user_id() != next.realmGet$user_id());

        holder.bind(getItem(position), topMargin, bottomMargin);
    }

    @Override
    public ExploreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are built for it.
        View v = LayoutInflater.from(context).inflate(R.layout.row_explore, parent, false);
        return new ExploreViewHolder(v);
    }

    public void setOnBuyClickListener(OnBuyClickListener listener) {
        this.buyListener = listener;
    }

    public void setOnLikeClickListener(OnLikeClickListener listener) {
        this.likeListener = listener;
    }

    public void setOnProductClickListener(OnProductClickListener listener) {
        this.productClickListener = listener;
    }

    public void setOnRequestClickListener(OnRequestClickListener listener) {
        this.requestClickListener = listener;
    }

    public void setOnStoreClickListener(OnStoreClickListener listener) {
        this.storeClickListener = listener;
    }

    public void setOnUserClickListener(OnUserClickListener listener) {
        this.userClickListener = listener;
    }

    public class ExploreViewHolder extends ToroVideoViewHolder implements ILikeableViewHolder {

        @Bind(R.id.explore_parent)
        RelativeLayout parent;

        @Bind(R.id.explore_img_store)
        ImageView imgLogo;
        @Bind(R.id.explore_txt_store)
        TextView txtStoreName;
        @Bind(R.id.explore_txt_distance)
        TextView txtDistance;
        @Bind(R.id.explore_txt_type)
        TextView txtType;
        @Bind(R.id.explore_txt_name)
        TextView txtName;
        @Bind(R.id.explore_txt_description)
        TextView txtDescription;
        @Bind(R.id.explore_txt_price)
        TextView txtPrice;
        @Bind(R.id.explore_media)
        MediaViewer mediaView;

        @Bind(R.id.explore_img_like)
        ImageView imgLike;
        @Bind(R.id.explore_img_comment)
        ImageView imgComment;
        @Bind(R.id.explore_txt_buy)
        TextView txtBuy;

        @Bind(R.id.explore_txt_likes)
        TextView txtLikes;
        @Bind({R.id.explore_img_store, R.id.explore_txt_store, R.id.explore_txt_distance, R.id.explore_divider_store})
        List<View> storeHeaderViews;

        @BindColor(R.color.explore_product) int colorProduct;
        @BindColor(R.color.explore_service) int colorService;
        @BindColor(R.color.explore_request) int colorRequest;

        @BindDimen(R.dimen.vspacing_m) int marginSpacing;

        @BindDrawable(R.drawable.shape_explore_product) Drawable bgProduct;
        @BindDrawable(R.drawable.shape_explore_service) Drawable bgService;
        @BindDrawable(R.drawable.shape_explore_request) Drawable bgRequest;

        private Resources res;

        private MediaPlayer mediaPlayer;

        public ExploreViewHolder(View itemView) {
            super(itemView);
            // Fills every @Bind, @BindColor, @BindDimen and @BindDrawable field and wires the
            // click handlers. txtBuy stays null until this runs, so the buy listener must be set
            // after it.
            ButterKnife.bind(this, itemView);
            res = ExploreAdapter.this.getContext().getResources();

            // getAdapterPosition is negative when the row is no longer tied to an adapter item,
            // for example while it is being removed, so this check avoids reading an invalid
            // index.
            txtBuy.setOnClickListener(new AuthRequiredClickListener(view -> {
                if (buyListener != null && getAdapterPosition() >= 0) {
                    buyListener.onBuyClicked(getItem(getAdapterPosition()));
                }
            }));
        }

        @Override
        public ImageView getLikeImageView() {
            return imgLike;
        }

        /**
         * Requests show the poster's picture and name in the header, and a failed image load falls
         * back to the default user picture.
         */
        private void bindHeaderAsRequest(Product product) {
            Picasso.with(ExploreAdapter.this.getContext())
                    .load(Resize.of(product.exploreUser.getPicture()).low().build())
                    .placeholder(R.drawable.shape_circle_loading)
                    .error(R.drawable.img_default_user)
                    .fit()
                    .centerCrop()
                    .into(imgLogo);

            txtStoreName.setText(product.exploreUser.getName());
        }

        private void bindHeaderAsStore(Product product) {
            Picasso.with(ExploreAdapter.this.getContext())
                    .load(Resize.of(product.exploreStoreLogo).low().build())
                    .placeholder(R.drawable.shape_circle_loading)
                    .error(R.drawable.img_default_shop)
                    .fit()
                    .centerCrop()
                    .into(imgLogo);

            txtStoreName.setText(product.exploreStoreName);
        }

        public void bind(Product product, boolean showTopMargin, boolean showBottomMargin) {
            txtName.setText(product.realmGet$name());

            mediaView.setImages(product.images);

            // The header views are hidden on rows inside a group. Their image and text are only
            // refreshed when shown, so hidden views may still hold content from the recycled row.
            ButterKnife.apply(storeHeaderViews, showTopMargin ? ButterKnifeUtils.VISIBLE : ButterKnifeUtils.GONE);

            if (showTopMargin) {
                if (product.isRequest()) {
                    bindHeaderAsRequest(product);
                } else {
                    bindHeaderAsStore(product);
                }

                txtDistance.setText(localeService.getDistanceStringForProduct(ExploreAdapter.this.getContext(), product));
            }

            txtType.setText(product.realmGet$type());

            // Every branch sets all four visibilities, so a recycled row that last showed another
            // type is fully reset. The description text is only updated for requests because the
            // other types hide it.
            if (product.isRequest()) {
                txtType.setBackground(bgRequest);
                txtType.setTextColor(colorRequest);
                imgComment.setVisibility(View.GONE);
                txtDescription.setText(product.realmGet$description());
                txtDescription.setVisibility(View.VISIBLE);
                imgLike.setVisibility(View.GONE);
                txtLikes.setVisibility(View.GONE);
            } else if(product.isService()) {
                txtType.setBackground(bgService);
                txtType.setTextColor(colorService);
                imgComment.setVisibility(View.VISIBLE);
                txtDescription.setVisibility(View.GONE);
                imgLike.setVisibility(View.VISIBLE);
                txtLikes.setVisibility(View.VISIBLE);
            } else {
                txtType.setBackground(bgProduct);
                txtType.setTextColor(colorProduct);
                imgComment.setVisibility(View.VISIBLE);
                txtDescription.setVisibility(View.GONE);
                imgLike.setVisibility(View.VISIBLE);
                txtLikes.setVisibility(View.VISIBLE);
            }

            txtPrice.setText(productService.decorateTypePrice(product, false));

            // The count both picks the plural form and fills in the number, so for example
            // totalLikes 1 uses the singular form.
            txtLikes.setText(res.getQuantityString(R.plurals.numberOfLikes, product.totalLikes, product.totalLikes));

            // The cast assumes the row root's layout params are MarginLayoutParams. The margin is
            // set on every bind because recycled rows keep their previous value.
            if(showBottomMargin) {
                ((ViewGroup.MarginLayoutParams) parent.getLayoutParams()).bottomMargin = marginSpacing;
            } else {
                ((ViewGroup.MarginLayoutParams) parent.getLayoutParams()).bottomMargin = 0;
            }

            if (product.realmGet$isLiked()) {
                imgLike.setImageResource(R.drawable.ic_explore_liked);
            } else {
                imgLike.setImageResource(R.drawable.ic_explore_unliked);
            }
        }

        /**
         * The video holder base requires this overload, but the actual binding goes through the
         * three-argument bind called from onBindViewHolder.
         */
        @Override
        public void bind(Object item) {

        }

        @Override
        public String getVideoId() {
            // The id is only the current adapter position as text, for example "3", so it follows
            // the row's position rather than the item.
            return ""+getAdapterPosition();
        }

        @Override
        public boolean isLoopAble() {
            return true;
        }

        @Override
        protected ToroVideoView findVideoView(View itemView) {
            // Looks up the video view inside this row; the cast fails if that id belongs to a
            // different view type.
            return (ToroVideoView)itemView.findViewById(R.id.video_view_toro);
        }

        @OnClick(R.id.video_btn_audio)
        public void onToggleAudio() {
            // This binding replaces the media view's own listener on the button, so it toggles
            // through the media view, which holds the player.
            mediaView.toggleAudio();
        }

        @OnClick({R.id.explore_img_store, R.id.explore_txt_store})
        public void onHeaderClicked() {
            // Requests go to the poster's user id and everything else to the store id; if the
            // matching listener is unset the tap does nothing.
            Product product = getItem(getAdapterPosition());
            if (product.isRequest() && userClickListener != null) {
                userClickListener.onUserClicked(product.realmGet$user_id());
            } else if (!product.isRequest() && storeClickListener != null) {
                storeClickListener.onStoreClicked(product.realmGet$store_id());
            }
        }

        @OnClick(R.id.explore_txt_name)
        public void onProductClicked() {
            Product product = getItem(getAdapterPosition());
            if (product.isRequest() && requestClickListener != null) {
                // Request listeners take a Request built from the product rather than the product
                // itself.
                requestClickListener.onRequestClicked(new Request(product));
            } else if (!product.isRequest() && productClickListener != null) {
                productClickListener.onProductClicked(product);
            }
        }

        @OnClick(R.id.explore_img_like)
        public void onLikeClicked() {
            Product product = getItem(getAdapterPosition());
            // The listener is told the desired new state before any local change, and it is called
            // even when no one is logged in.
            if (likeListener != null) {
                likeListener.onLikeClicked(product.realmGet$id(), !product.realmGet$isLiked());
            }

            // The local flip and the count change only happen for a logged-in user. For example,
            // isLiked false with totalLikes 3 becomes isLiked true with totalLikes 4.
            if (ApplicationController.getInstance().isLoggedIn()) {
                product.realmSet$isLiked(!product.realmGet$isLiked());

                String action;
                if (product.realmGet$isLiked()) {
                    action = "ILikeableViewHolder.action_like";
                } else {
                    action = "ILikeableViewHolder.action_unlike";
                }

                if(product.realmGet$isLiked()) {
                    product.totalLikes++;
                } else {
                    product.totalLikes--;
                }

                // The action string goes along as the change payload, and the notification makes
                // the row bind again so it shows the new icon and count.
                notifyItemChanged(getAdapterPosition(), action);
            }
        }

        @OnClick(R.id.explore_img_comment)
        public void onCommentClicked() {
            // Opens the comment screen for the item's id directly; unlike the other taps, no
            // listener is involved.
            BrowseActivity.browseProductComments(ExploreAdapter.this.getContext(), getItem(getAdapterPosition()).realmGet$id());
        }

        @OnClick(R.id.explore_img_share)
        public void onShareClicked() {
            Product product = getItem(getAdapterPosition());
            // Requests and products are shared through different intent helpers, both keyed by the
            // item id.
            if (product.isRequest()) {
                IntentUtils.shareRequest(ExploreAdapter.this.getContext(), product.realmGet$id());
            } else {
                IntentUtils.shareProduct(ExploreAdapter.this.getContext(), product.realmGet$id());
            }
        }
    }
}
