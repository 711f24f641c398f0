/*
 * A text entry bar with a send button, whose field can complete hashtags and user names from
 * suggestion results. The constructor inflates and binds the layout, applies the optional hint and
 * multi-line attributes, and installs the tokenizer and text watcher. While attached to a window
 * the view is registered on the application bus, so each SuggestTagsApiEvent or
 * SuggestUsersApiEvent result replaces the field's dropdown adapter; after detach no more results
 * arrive. A send tap either posts AuthLocalRequiredEvent when no one is logged in or passes the
 * field's text to the listener.
 */
package com.valbevel.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.AuthLocalRequiredEvent;
import com.valbevel.android.infrastructure.events.api.core.SuggestTagsApiEvent;
import com.valbevel.android.infrastructure.events.api.core.SuggestUsersApiEvent;
import com.valbevel.android.models.SuggestionUser;
import com.valbevel.android.models.Tag;
import com.valbevel.android.ui.utils.AutoCompleteTextTokenizer;
import com.valbevel.android.ui.utils.DropDownListTextWatcher;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class SendMessageView extends FrameLayout {

	private final static String TAG = SendMessageView.class.getName();

	/**
	 * Receives the whole text of the field at tap time; sending does not empty the field, which
	 * only clear does.
	 */
	public interface OnSendMessageListener {
		public void onSendClicked(String msg);
	}

    @Bind(R.id.entry_etxt)
    MultiAutoCompleteTextView viewComment;
    @Bind(R.id.ibtn_sendmsg)
    ImageView imgSend;
	/**
	 * Must be set before a logged-in user taps send, since sendMessage calls it directly.
	 */
	private OnSendMessageListener listener;


    private ArrayAdapter<String> adapterTag;
	private ArrayAdapter<String> adapterUser;
	private ArrayAdapter<String> adapterStore;

	/**
	 * Created on each attach and unsubscribed on detach.
	 */
	private CompositeSubscription subs;

	public SendMessageView(Context context) {
		this(context, null);
	}

	public SendMessageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SendMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		LayoutInflater.from(context).inflate(R.layout.v_textentry, this, true);
		// Binding has to follow inflation so that viewComment exists before the attribute handling
		// below uses it.
		ButterKnife.bind(this);

		if (attrs != null) {
			TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.SendMessageView, 0, 0);
			// Reads the hint
			int resId = attributes.getResourceId(0, 0);
			// Index 1 of the SendMessageView styleable is read as the multi-line flag, defaulting
			// to false.
			boolean multiLine = attributes.getBoolean(1, false);

			// A resource id of 0 means the attribute was absent, so the layout's own hint is kept.
			if (resId > 0)
				viewComment.setHint(resId);

			// Replaces the whole input type with plain text, sentence capitalisation and
			// multi-line.
			if (multiLine)
				viewComment.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

			attributes.recycle();
		}

        // The tokenizer decides which part of the text gets completed; the watcher is handed the
        // field itself so it can drive the dropdown.
        viewComment.setTokenizer(new AutoCompleteTextTokenizer());
		viewComment.addTextChangedListener(new DropDownListTextWatcher(viewComment));
	}

    public void clear() {
        viewComment.setText("");
    }

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registering here and unregistering on detach limits bus delivery to the time the view is
		// attached.
		ApplicationController.getInstance().getBus().register(this);
		subs = new CompositeSubscription();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		ApplicationController.getInstance().getBus().unregister(this);
		// The null check covers a detach that was not preceded by an attach.
		if (subs != null) subs.unsubscribe();
	}

	/**
	 * Turns each Tag into its tag text and shows the list through a new adapter. The old adapter
	 * is emptied before it is replaced. A failed call therefore leaves the earlier suggestions in
	 * place, while a successful call with no tags leaves an empty dropdown.
	 */
	@Subscribe
	public void onSuggestTagsFinished(SuggestTagsApiEvent event) {
		if (event.succeeded()) {

			List<Tag> tags = event.getResult();
			List<String> list = new ArrayList<>();
			for (Tag tag : tags) {
				list.add(tag.tag);
			}


			if (adapterTag != null)
				adapterTag.clear();

			// Rows are filled by hand in getView so each one gets the hashtag drawable;
			// convertView is reused when the list passes one in.
			adapterTag = new ArrayAdapter<String>(getContext(), R.layout.row_simple_dropdown_item, R.id.simple_dropdown_textview, list) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					String item = getItem(position);
					if (convertView == null) {
						convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_simple_dropdown_item, parent, false);
					}

					RoundedImageView imgUser = (RoundedImageView) convertView.findViewById(R.id.simple_dropdown_imageview);
					TextView text = (TextView) convertView.findViewById(R.id.simple_dropdown_textview);
					imgUser.setImageDrawable(getResources().getDrawable(R.drawable.ic_hashtag));
					text.setText(item);
					return convertView;
				}
			};
			viewComment.setAdapter(adapterTag);

		} else {
			com.orhanobut.logger.Logger.d("SuggestUsersApiEvent failed.");

		}
	}

	@Subscribe
	public void onSuggestUsersFinished(SuggestUsersApiEvent event) {

		if (event.succeeded()) {

			// The adapter holds usernames, which is the text the field completes with. Each row
			// instead shows the display name of the user whose username the row holds.
			final List<SuggestionUser> users = event.getResult();
			final List<String> list = new ArrayList<>();
			for (SuggestionUser user : users) {
				list.add(user.getUsername());
			}


			// As with tags, the previous user adapter is emptied and replaced, while a failed call
			// only logs and keeps the old suggestions.
			if (adapterUser != null)
				adapterUser.clear();

			adapterUser = new ArrayAdapter<String>(getContext(), R.layout.row_simple_dropdown_item, R.id.simple_dropdown_textview, list) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					if (convertView == null) {
						convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_simple_dropdown_item, parent, false);
					}


					RoundedImageView imgUser = (RoundedImageView) convertView.findViewById(R.id.simple_dropdown_imageview);
					TextView text = (TextView) convertView.findViewById(R.id.simple_dropdown_textview);
					// Maps the row back to its user by finding the username in list, which shares
					// indices with users. With duplicate usernames, indexOf returns the first
					// match, so both rows show that user's name and picture.
					SuggestionUser user = users.get(list.indexOf(getItem(position)));
					text.setText(user.getName());
					Picasso.with(getContext()).load(user.getPicture()).into(imgUser);
					return convertView;
				}
			};
			viewComment.setAdapter(adapterUser);
		} else {
			com.orhanobut.logger.Logger.d("SuggestUsersApiEvent failed.");

		}
	}

    @OnClick(R.id.ibtn_sendmsg)
	public void sendMessage(){
		// When no one is logged in, only the bus event is posted; the text is neither sent nor
		// cleared.
		if(!ApplicationController.getInstance().isLoggedIn()){
			ApplicationController.getInstance().getBus().post(new AuthLocalRequiredEvent());

		} else {
			listener.onSendClicked(viewComment.getText().toString());
		}
	}

    public void setOnSendMessageListener(OnSendMessageListener listener){
		this.listener = listener;
	}
}
