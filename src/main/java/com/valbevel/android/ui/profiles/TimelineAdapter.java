/*
 * Adapter for a timeline of CardData. It picks a moment or a product card layout for each item
 * from its cardType and binds it through the feed card holders. Stable ids are enabled and taken
 * from each card's id. The shared card interactor is passed to every holder it creates.
 */
package com.valbevel.android.ui.profiles;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbevel.android.R;
import com.valbevel.android.models.CardData;
import com.valbevel.android.models.NewCard;
import com.valbevel.android.ui.adapters.BaseRecyclerAdapter;
import com.valbevel.android.ui.cards.FeedMomentViewHolder;
import com.valbevel.android.ui.cards.FeedProductViewHolder;
import com.valbevel.android.ui.cards.ICardHolder;
import com.valbevel.android.ui.cards.ICardInteractor;

import im.ene.lab.toro.ToroVideoViewHolder;

public class TimelineAdapter extends BaseRecyclerAdapter<CardData, RecyclerView.ViewHolder> {
	interface ViewType {
		int MOMENT = 1;
		int PRODUCT = 2;
	}

	private ICardInteractor cardInteractor;

	public TimelineAdapter(Context context, ICardInteractor cardInteractor) {
		super(context);
		this.cardInteractor = cardInteractor;
		setHasStableIds(true);
	}

	/**
	 * RecyclerView uses these ids to match holders across data changes, so two cards with the same
	 * id would be treated as one item.
	 */
	@Override
	public long getItemId(int position) {
		return getItem(position).id;
	}

	@Override
	public int getItemViewType(int position) {
		CardData card = getItem(position);
		// Any cardType other than "moment" is shown as a product; a null cardType throws
		// NullPointerException here.
		return card.cardType.equals("moment")
				? ViewType.MOMENT
				: ViewType.PRODUCT;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The holders bind a NewCard, so each item is wrapped before binding, with its type and
		// actor as a feed card has them.
		NewCard data = new NewCard();
		data.data = getItem(position);
		data.cardType = data.data.cardType;
		data.actor = data.data.user;

		// A holder of any other type is left unbound.
		if (holder instanceof FeedMomentViewHolder) {
			((ICardHolder) holder).bind(data);
		} else if (holder instanceof FeedProductViewHolder) {
			((ICardHolder) holder).bind(data);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ToroVideoViewHolder viewHolder;

		switch (viewType) {
			case ViewType.MOMENT:
				View momentView = LayoutInflater.from(getContext())
						.inflate(R.layout.v_card_moment, parent, false);
				viewHolder = new FeedMomentViewHolder(getContext(), cardInteractor, momentView);
				break;

			// default shares the product branch, so an unknown view type still gets a product
			// card.
			default:
			case ViewType.PRODUCT:
				View productView = LayoutInflater.from(getContext())
						.inflate(R.layout.v_card_product, parent, false);
				viewHolder = new FeedProductViewHolder(getContext(), cardInteractor, productView);
				break;
		}

		return viewHolder;
	}
}
