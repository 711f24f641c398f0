/*
 * Shows credit cards in a RecyclerView where each card row can be swiped open to reveal a delete
 * action, followed by one add-card row at the end. The footer sits at index cards.size(), so card
 * positions map straight to list indexes. onCreateViewHolder picks the swipe holder or the footer
 * holder by view type. onBindViewHolder fills card rows, wires the open and close animation and
 * the delete button, and registers each row with the swipe item manager inherited from
 * RecyclerSwipeAdapter.
 */
package com.valbevel.android.ui.payment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.models.CreditCard;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.SimpleSwipeListener;

import java.util.List;

public class CreditCardSwipeAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 0;

    private List<CreditCard> cards;
    private Context context;
    private OnDeleteCreditCardListener deleteCreditCardListener;
    private OnAddCreditCardListener addCreditCardListener;

    private CreditCardViewHolder.OnItemClickListener mListener;


    /**
     * A null list leaves cards null, and getItemCount and getItemViewType then report only the
     * footer row.
     */
    public CreditCardSwipeAdapter(Context context, List<CreditCard> mCards) {
        if(mCards!=null)
        {
            this.cards = mCards ;
        }
        this.context = context;
    }

    public CreditCard getItemAt(int pos) {
        return cards.get(pos);
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer: three cards give 4 items, and a null list gives 1.
        return cards == null ? 0 + 1 : cards.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With three cards, positions 0 to 2 are TYPE_ITEM and position 3 is TYPE_FOOTER; when
        // cards is null, every position is the footer.
        return (cards == null || position == cards.size()) ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CreditCardSwipeHolder) {

            final CreditCardSwipeHolder viewHolder = ((CreditCardSwipeHolder)holder);

            viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);

            // Holders are reused for other positions, so the listener added by an earlier bind is
            // removed before a new one is added; otherwise listeners would pile up and one open
            // would start several animations.
            viewHolder.swipeLayout.removeSwipeListener(viewHolder.swipeListener);
            viewHolder.swipeListener = new SimpleSwipeListener() {
                @Override
                public void onClose(SwipeLayout layout) {
                    // Closing puts the row back in its starting state, with the trash icon at its
                    // laid-out spot and the label and delete button invisible, so the next open
                    // replays the animation from the start.
                    viewHolder.imgTrash.setTranslationX(0f);
                    viewHolder.delete.setAlpha(0f);
                    viewHolder.txtLabel.setAlpha(0f);
                }
                @Override
                public void  onOpen(SwipeLayout layout) {
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setInterpolator(new DecelerateInterpolator());
                    // The slide distance is the parent width minus the icon width and twice its
                    // right margin, read at open time after layout. For a 1080-pixel parent, a
                    // 96-pixel icon and a 24-pixel margin, the icon starts at x 960 and moves left
                    // by 1080 - 96 - 48 = 936, ending one margin from the left edge.
                    int margin = ((RelativeLayout.LayoutParams)viewHolder.imgTrash.getLayoutParams()).rightMargin;
                    int offset =   viewHolder.layoutParent.getWidth() - viewHolder.imgTrash.getWidth() - (margin * 2);
                    ObjectAnimator trash = ObjectAnimator.ofFloat(viewHolder.imgTrash, View.TRANSLATION_X, - offset);
                    ObjectAnimator fade = ObjectAnimator.ofFloat(viewHolder.txtLabel, View.ALPHA, 1f);
                    ObjectAnimator buttonFade = ObjectAnimator.ofFloat(viewHolder.delete, View.ALPHA, 1f);
                    // The trash slide runs first, then the label and the delete button fade in
                    // together.
                    animatorSet.play(trash).before(fade);
                    animatorSet.play(fade).with(buttonFade);
                    animatorSet.start();
                }
            };
            viewHolder.swipeLayout.addSwipeListener(viewHolder.swipeListener);

            viewHolder.delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The row is dropped from the manager's open rows and every row is closed
                    // before the list changes, so no open state stays on the row that takes this
                    // position.
                    CreditCardSwipeAdapter.this.mItemManger.removeShownLayouts(viewHolder.swipeLayout);
                    CreditCardSwipeAdapter.this.mItemManger.closeAllItems();
                    if (deleteCreditCardListener != null) {
                        // The listener receives the card while it is still in the list, and the
                        // removal below changes the same list object the caller handed in.
                        deleteCreditCardListener.onDeleteCreditCard(cards.get(position));
                    }
                    cards.remove(position);
                    // A full refresh rebinds every row, which gives each remaining row a delete
                    // handler with its new position.
                    notifyDataSetChanged();
                }
            });

            CreditCard card = cards.get(position);
            viewHolder.txtClick.setText(card.getDescription());
            viewHolder.txtNoClick.setText(card.getDescription());
            viewHolder.txtNoClick.setCompoundDrawablesWithIntrinsicBounds(card.getDrawableIcon(), 0, 0, 0);
            viewHolder.txtClick.setCompoundDrawablesWithIntrinsicBounds(card.getDrawableIcon(), 0, 0, 0);
            viewHolder.txtLabel.setText(context.getString(R.string.remove_card, card.getShortDescription()));
            // Only one of the two description views is made visible: the plain one when no item
            // listener is set, and the clickable one otherwise.
            if(mListener==null) {
                viewHolder.txtNoClick.setVisibility(View.VISIBLE);
            }else{
                viewHolder.txtClick.setVisibility(View.VISIBLE);
            }


            mItemManger.bindView(viewHolder.itemView, position);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any type other than TYPE_ITEM gets the add-card row, and the add listener is read here,
        // so setOnAddCreditCardListener must come before the footer holder is first created.
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_card_swipe, parent, false);
            viewHolder = new CreditCardSwipeHolder(v);

        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_add_card, parent, false);
            viewHolder = new AddCreditCardViewHolder(v, addCreditCardListener);
        }
        return viewHolder;
    }

    public void setCreditCards(List<CreditCard> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    public void setOnAddCreditCardListener(OnAddCreditCardListener addCreditCardListener) {
        this.addCreditCardListener = addCreditCardListener;
    }

    public void setOnDeleteCreditCardListener(OnDeleteCreditCardListener deleteCreditCardListener) {
        this.deleteCreditCardListener = deleteCreditCardListener;
    }

    public interface OnDeleteCreditCardListener {
        void onDeleteCreditCard(CreditCard creditCard);
    }

    public interface OnAddCreditCardListener {
        void onAddCreditCardClicked();
    }

    public static class CreditCardSwipeHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.swipe)
        SwipeLayout swipeLayout;
        @Bind(R.id.row_credit_card_nonclickable)
        TextView txtNoClick;
        @Bind(R.id.row_credit_card_clickable)
        TextView txtClick;
        @Bind(R.id.row_card_swipeParent)
        RelativeLayout layoutParent;
        @Bind(R.id.delete)
        TextView delete;
        @Bind(R.id.row_card_label)
        TextView txtLabel;
        @Bind(R.id.trash)
        ImageView imgTrash;
        /**
         * Holds the listener this holder last added to its SwipeLayout so that the next bind can
         * remove it; it is null until the first bind.
         */
        SimpleSwipeListener swipeListener;

        public CreditCardSwipeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A click on the add text calls the listener given at construction, and nothing happens when
     * that listener is null.
     */
    public class AddCreditCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView;
        OnAddCreditCardListener listener;

        public AddCreditCardViewHolder(View itemView, OnAddCreditCardListener l) {
            super(itemView);

            this.textView = (TextView) itemView.findViewById(R.id.row_card_txt_add);
            this.textView.setOnClickListener(this);
            this.listener = l;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) listener.onAddCreditCardClicked();
        }
    }
}
