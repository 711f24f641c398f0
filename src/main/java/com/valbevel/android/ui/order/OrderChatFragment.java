/*
 * Runs the chat screen for one order between a buyer and a seller, with a sliding summary panel
 * for products, prices, meeting time and place. OrderChatPresenter fetches order data and calls
 * back into the View methods here. Outgoing messages are pushed straight to the messages child of
 * the room's Firebase node and shown by ChatAdapter. onCreate reads the arguments and builds the
 * presenter, and onCreateView binds views and attaches it. onResume starts chat listeners and
 * uploads any pending photo, while onPause stops listeners, recording and playback. The hosting
 * Activity must implement Callbacks.
 */
package com.valbevel.android.ui.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.UserEvents;
import com.valbevel.android.infrastructure.utils.MoneyFormatter;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.infrastructure.utils.TimeUtils;
import com.valbevel.android.models.Chat;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.models.Product;
import com.valbevel.android.models.Store;
import com.valbevel.android.models.User;
import com.valbevel.android.models.google.Geometry;
import com.valbevel.android.models.google.PointOfInterest;
import com.valbevel.android.models.order.Message;
import com.valbevel.android.repository.VisitRepository;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.intent.IntentUtils;
import com.valbevel.android.ui.map.MapStoreLocationActivity;
import com.valbevel.android.ui.utils.EndMarginItemDecoration;
import com.valbevel.android.ui.utils.MediaUtils;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.utils.RoundedCornersTransformation;
import com.valbevel.android.ui.views.ChatSendButton;
import com.valbevel.android.ui.views.ChatSendMessageView;
import com.valbevel.android.ui.views.ExtendedRecyclerView;
import com.valbevel.android.ui.views.LoaderView;
import com.bugsnag.android.Bugsnag;
import com.cocosw.bottomsheet.BottomSheet;
import com.flurry.android.FlurryAgent;
import com.firebase.client.Firebase;
import com.firebase.client.ServerValue;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.android.gms.maps.model.LatLng;
import com.orhanobut.logger.Logger;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.venmo.view.TooltipView;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderChatFragment extends BaseFragment implements OrderChatPresenter.View {

    /**
     * Key for the expanded flag written in onSaveInstanceState.
     */
    interface States {
        String panelExpanded = "OrderChatFragment.panelExpanded";
    }

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    interface Extras {
        String identifier = "OrderChatFragment.identifier";
        String isBuyer = "OrderChatFragment.isBuyer";
        String ownAvatarUrl = "OrderChatFragment.ownAvatarUrl";
        String otherAvatarUrl = "OrderChatFragment.otherAvatarUrl";
        String ownName = "OrderChatFragment.ownName";
        String otherName = "OrderChatFragment.otherName";
        String roomId = "OrderChatFragment.roomId";
    }

    public static final String TAG = "OrderChatFragment";

    /**
     * Recording limit in seconds. TimerDurationRunnable counts one per second and finishes the
     * recording when it reaches this value.
     */
    private static final int MAX_RECORDING_LENGTH = 60;

    private static final String CHAT_NODE = "chat";
    private final float FADE_AT = .75f;
    /**
     * Slide offset at which the cart icon and the product count become fully transparent in
     * fadeThumbs.
     */
    private final float FADE_THUMBS = .5f;

    @Bind(R.id.order_chat_sendMsg)
    ChatSendMessageView viewSendMsg;
    @Bind(R.id.order_sliding_panel)
    SlidingUpPanelLayout layoutSlidingPanel;
    @Bind(R.id.back_button)
    ImageView backButton;
    @Bind(R.id.order_img_cart)
    ImageView imgCart;
    @Bind(R.id.order_slide_indicator)
    ImageView slideIndicator;
    @Bind(R.id.other_person_img_avatar)
    RoundedImageView otherPersonImgAvatar;
    @Bind(R.id.order_txt_price)
    TextView txtPrice;
    @Bind(R.id.order_txt_timeSummary)
    TextView txtTimeSummary;
    @Bind(R.id.buying_from_title_text)
    TextView buyingFromTextView;
    @Bind(R.id.selling_to_title_text)
    TextView sellingToTextView;
    @Bind(R.id.order_txt_priceShadow)
    TextView txtPriceShadow;
    @Bind(R.id.order_txt_requestName)
    TextView txtRequestName;
    @Bind(R.id.other_person_txt_name)
    TextView otherPersonName;
    @Bind(R.id.order_txt_numProducts)
    TextView txtNumberProducts;
    @Bind(R.id.order_label_timeSummary)
    TextView labelTimeSummary;
    @Bind(R.id.order_txt_addressSummary)
    TextView txtAddressSummary;
    @Bind(R.id.order_label_addressSummary)
    TextView labelAddressSummary;
    @Bind(R.id.amount_to_pay_txt)
    TextView amountToPayTextView;
    @Bind(R.id.amount_to_receive_txt)
    TextView amountToReceiveTextView;
    @Bind(R.id.order_txt_confirm)
    Button txtConfirm;
    @Bind(R.id.pay_button)
    Button payButton;
    @Bind(R.id.details_button)
    Button detailsButton;
    @Bind(R.id.order_recycler_products)
    RecyclerView recyclerProducts;
    @Bind(R.id.order_recycler_other_products)
    RecyclerView recyclerOtherProducts;
    @Bind(R.id.order_chat_recycler)
    ExtendedRecyclerView recyclerView;
    @Bind(R.id.order_chat_scrim)
    View scrimView;
    @Bind(R.id.order_summary_div)
    View divSummary;
    @Bind(R.id.order_chat_loader)
    LoaderView loader;
    @Bind(R.id.order_txt_paid)
    TextView txtPaid;
    @Bind(R.id.order_txt_unpaid)
    TextView txtUnpaid;
    @Bind(R.id.chat_txt_duration)
    TextView txtDuration;
    @Bind(R.id.buying_layout_border_view)
    View buyingLayoutBorderView;
    @Bind(R.id.order_chat_tooltip_voice)
    TooltipView tooltipVoice;
    @Bind(R.id.order_chat_recording)
    RelativeLayout layoutRecording;
    @Bind(R.id.buying_layout)
    RelativeLayout buyingLayout;
    @Bind(R.id.selling_layout)
    RelativeLayout sellingLayout;

    /**
     * These four resource values are filled by the generated binder and are kept when the views
     * are unbound.
     */
    @BindDimen(R.dimen.vspacing_m)
    int spacing;
    @BindString(R.string.request_lead)
    String requestLead;
    @BindColor(R.color.success)
    int colorPositive;
    @BindColor(R.color.primary)
    int colorPrimary;

    private ChatAdapter adapter;
    private ChatCartAdapter productsAdapter;
    private ChatCartAdapter productsOtherAdapter;
    private Callbacks listener;
    /**
     * Scratch rectangles reused by interpolate on every slide frame, so dragging the panel
     * allocates no new RectF.
     */
    private RectF rect1;
    private RectF rect2;
    /**
     * Photo waiting to be uploaded. It is set before the camera launches or from a gallery result,
     * saved across recreation, and consumed once in onResume.
     */
    private Uri outUri;
    private boolean panelExpanded, isBuyer;
    /**
     * Last transform of txtPrice, recorded by interpolate and onDestroyView. onCreateView
     * reapplies it when the panel was expanded, so a recreated view starts where the old one
     * stood.
     */
    private float priceScaleX, priceScaleY, priceTranslationX, priceTranslationY;
    private Firebase firebase;
    private OrderIdentifier identifier;
    private Store sellerStore;
    /**
     * Scrolls the reversed chat list to position 0, the newest end, whenever items are inserted.
     * It is registered only between onResume and onPause.
     */
    private RecyclerView.AdapterDataObserver scrollingDataObserver;
    /**
     * Created on the main thread in onCreate, so the recording timer's posts run on the UI thread
     * and may touch views.
     */
    private Handler uiHandler;
    private MediaRecorder recorder;
    private MediaPlayer player;
    private TimerDurationRunnable recordingTimerRunnable;
    private File audioFile;
    private ChangePriceView changePriceView;
    private User buyerProfile;
    private OrderChatPresenter presenter;
    private Vibrator vibrator;
    private MaterialDialog dialog;
    private DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    /**
     * True once the timer has ended a recording at the length limit. It keeps the later button
     * release from finishing the recording a second time and silences the cancel vibration. Each
     * new press resets it.
     */
    private boolean hasUploadedRecording = false;

    /**
     * The presenter calls this once an uploaded voice file has a URL. push adds the message under
     * a new unique key, so concurrent senders never overwrite each other.
     */
    @Override
    public void addVoiceToChat(String audioUrl, int duration) {
        firebase.child("messages")
                .push()
                .setValue(Chat.chatVoice(ApplicationController.getInstance().getUserId_2(), audioUrl, duration,
                        isBuyer));
    }

    @Override
    public void alertCallFailed() {
        if (dialog != null) {
            dialog.dismiss();
        }
        new MaterialDialog.Builder(getContext())
                .title(R.string.no_phone)
                .content(R.string.err_loading_phone)
                .positiveText(R.string.retry)
                .negativeText(R.string.cancel)
                .onPositive((materialDialog, dialogAction) -> presenter.call(isBuyer))
                .show();
    }

    @Override
    public void alertError() {
    }

    @Override
    public void alertVoiceUploadingFailed() {
        Toast.makeText(getContext(), R.string.err_voice_uploading, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.order_chat_scrim)
    public void closeSummary() {
        layoutSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    /**
     * Bus event sent after the Firebase token is refreshed; listeners are re-attached in both the
     * adapter and the presenter. The adapter is still null if the event arrives before
     * onCreateView has run.
     */
    @Subscribe
    public void firebaseRefreshed(OrderEvents.FirebaseTokenRefreshed event) {
        if (adapter != null) {
            adapter.refreshListener();
        }
        presenter.refreshListeners();
    }

    @Override
    public User getBuyerProfile() {
        return buyerProfile;
    }

    @Override
    public Store getSellerProfile() {
        return sellerStore;
    }

    @OnClick(R.id.pay_button)
    public void goToConfirmation() {
        if (layoutSlidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            listener.onConfirmationClicked();
        } else {
            transitionOnCollapse = true;
            layoutSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            FlurryAgent.logEvent(UserEvents.clickCheckout);
        }
    }

    @Override
    public void hideLoader() {
        loader.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the pending photo Uri saved under the same key in onSaveInstanceState. A camera
        // capture that outlived the fragment's recreation is therefore still uploaded in onResume.
        if (savedInstanceState != null) {
            outUri = savedInstanceState.getParcelable("wtf");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For a successful capture nothing is read from data, because the camera wrote to the
        // outUri set in pickCamera.
        if (requestCode == RequestCodes.CAMERA && resultCode == Activity.RESULT_OK) {
            // outUri already points at the captured photo; it is uploaded in onResume
        } else if (requestCode == RequestCodes.CAMERA && resultCode != Activity.RESULT_OK) {
            // A cancelled or failed capture clears outUri, so onResume uploads nothing.
            this.outUri = null;
        } else if (requestCode == RequestCodes.GALLERY_PICKER && resultCode == Activity.RESULT_OK) {
            // The gallery returns the chosen image as the intent's data Uri, and onResume uploads
            // it like a camera photo.
            this.outUri = data.getData();
        } else if (requestCode == RequestCodes.SEARCH_LOCATION_AUTOCOMPLETE && resultCode == Activity.RESULT_OK) {
            // A place chosen in the autocomplete search is sent right away as a location message
            // from the current user.
            PointOfInterest pointOfInterest = data.getParcelableExtra("POINT_OF_INTEREST");
            sendChat(Chat.chatLocation(ApplicationController.getInstance().getUserId_2(), pointOfInterest, isBuyer));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (Callbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity should implement " +
                    OrderChatFragment.class.getSimpleName() + " Callbacks");
        }
    }

    /**
     * The listener is the attached Activity itself, set in onAttach, so this cast reaches the
     * Activity's back handling.
     */
    @OnClick(R.id.back_button)
    public void onBackClicked() {
        ((Activity) listener).onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            identifier = getArguments().getParcelable(Extras.identifier);
            isBuyer = getArguments().getBoolean(Extras.isBuyer);
            ownAvatarUrl = getArguments().getString(Extras.ownAvatarUrl);
            otherAvatarUrl = getArguments().getString(Extras.otherAvatarUrl);
            ownName = getArguments().getString(Extras.ownName);
            otherName = getArguments().getString(Extras.otherName);
        }
        rect1 = new RectF();
        rect2 = new RectF();

        // The presenter exists before any view does; it is attached to this fragment only in
        // onCreateView.
        presenter = new OrderChatPresenter(new Firebase("https://chat-store.example"), identifier, isBuyer);

        uiHandler = new Handler();
        recordingTimerRunnable = new TimerDurationRunnable();

        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_order_chat, container, false);
        ButterKnife.bind(this, view);

        Logger.d("ROOM ID " + presenter.getChatRoomId(), new Object[0]);
        // The room node is the order identifier's chatroom node followed by the presenter's room
        // id. Every message, read marker and voice message is written under it.
        firebase = new Firebase("https://chat-store.example")
                .child(identifier.getChatroomNode())
                .child(presenter.getChatRoomId());

        // reverseLayout is true, so position 0 sits at the bottom and items inserted at 0 appear
        // as the latest message.
        final LinearLayoutManager llm = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, true);

        System.err.println(ApplicationController.getInstance().getUserId_2());
        // The role is recomputed by comparing the order's buyer id with the signed-in user id.
        // This value replaces the one read from the arguments for all later use.
        isBuyer = identifier.getBuyerId() == ApplicationController.getInstance().getUserId_2();

        adapter = new ChatAdapter(this.firebase, this.getActivity(), isBuyer);
        adapter.setOwnAvatarUrl(ownAvatarUrl);
        adapter.setOtherAvatarUrl(otherAvatarUrl);
        adapter.setOnItemClickListener(new ChatAdapter.OnItemClickListener() {
            // Accepting a proposed place rebuilds a PointOfInterest from that chat's coordinates
            // and address lines. It is then sent as a new location message from the current user.
            @Override
            public void onAcceptClicked(int position) {
                Chat chat = adapter.getChatAt(position);
                Logger.d(chat.address1, new Object[0]);

                PointOfInterest pointOfInterest = new PointOfInterest();
                pointOfInterest.geometry = new Geometry(chat.getLat(), chat.getLon());
                pointOfInterest.name = chat.address1;
                pointOfInterest.vicinity = chat.address2;

                sendChat(Chat.chatLocation(ApplicationController.getInstance().getUserId_2(), pointOfInterest,
                        isBuyer));
            }

            @Override
            public void onRejectClicked(int position) {
                Chat chat = adapter.getChatAt(position);
                Logger.d(chat.address1, new Object[0]);

                sendChat(chat);
            }
        });
        // Tapping a map preview opens the full map at the message's coordinates, with its two
        // address lines.
        adapter.setOnMapClickListener(position -> {
            Chat chat = adapter.getChatAt(position);
            MapStoreLocationActivity.startActivity(getActivity(),
                    new LatLng(chat.getLat(), chat.getLon()),
                    chat.address1,
                    chat.address2
            );
        });
        // A voice click starts a new player for that URL, and a cancel releases the current
        // player.
        adapter.setOnVoiceClickListener(new ChatAdapter.OnVoiceClickListener() {
            @Override
            public void onVoiceClicked(int position, String audioUrl) {
                playAudio(position, audioUrl);
            }

            @Override
            public void onVoiceCanceled() {
                cleanupPlayer();
            }
        });

        scrollingDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);

                llm.scrollToPosition(0);
            }
        };
        recyclerView.setLayoutManager(llm);
        recyclerView.getRecyclerView().setItemAnimator(null);
        recyclerView.setEmptyView(R.layout.empty_chat);
        recyclerView.setAdapter(adapter);

        // Send requests go through sendMessage, which ignores empty text.
        viewSendMsg.setOnSendMessageListener(message -> sendMessage(message));

        layoutSlidingPanel.setPanelSlideListener(new SlidingUpPanelLayout.SimplePanelSlideListener() {
            @Override
            public void onPanelCollapsed(View panel) {
                super.onPanelCollapsed(panel);

                // Completes, once, the deferred confirmation requested by goToConfirmation.
                if (transitionOnCollapse) {
                    listener.onConfirmationClicked();
                    transitionOnCollapse = false;
                }
                panelExpanded = false;
                // The scrim is hidden only when fully collapsed and is made visible again on the
                // next slide.
                scrimView.setVisibility(View.GONE);
            }

            @Override
            public void onPanelExpanded(View panel) {
                super.onPanelExpanded(panel);
                panelExpanded = true;
            }

            // slideOffset runs from 0 when collapsed to 1 when expanded. Each frame moves txtPrice
            // toward txtPriceShadow, fades the thumbnails, and shows the scrim with alpha equal to
            // the offset, so a half-open panel gives a scrim at 0.5.
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                super.onPanelSlide(panel, slideOffset);
                interpolate(txtPrice, txtPriceShadow, slideOffset, true);
                fadeThumbs(slideOffset);
                fadePriceOf(slideOffset);

                scrimView.setVisibility(View.VISIBLE);
                scrimView.setAlpha(slideOffset);

                // panelExpanded still holds the state from before this drag. A drag that starts
                // from the open panel shows the down arrow, and one from the closed panel shows
                // the up arrow.
                if (panelExpanded) {
                    slideIndicator.setImageResource(R.drawable.ic_summary_arrow_down);
                } else {
                    slideIndicator.setImageResource(R.drawable.ic_summary_arrow_up);
                }
            }
        });


        viewSendMsg.setOnSendClickListener(new ChatSendButton.OnSendClickListener() {
            @Override
            public void onVoiceCancel() {
                // Cancelling deletes the recording file, so nothing is uploaded. The vibration is
                // skipped when the time limit already ended the recording.
                layoutRecording.setVisibility(View.GONE);
                tooltipVoice.setVisibility(View.GONE);
                cancelRecording();

                if (!hasUploadedRecording && vibrator != null) {
                    vibrator.vibrate(100);
                }
            }

            @Override
            public void onVoiceFinishRelease() {
                // After the time limit, the timer has already finished and uploaded the recording,
                // so the release does nothing.
                if (!hasUploadedRecording) {
                    finishRecording();
                }
            }

            @Override
            public void onVoicePress() {
                tooltipVoice.setVisibility(View.VISIBLE);
                layoutRecording.setVisibility(View.VISIBLE);
                startRecording();
                if (vibrator != null) vibrator.vibrate(100);
                // The flag is cleared after recording starts, so the release of this new press can
                // finish it.
                hasUploadedRecording = false;
            }

            @Override
            public void onVoiceSlide(float alpha) {

            }
        });

        // When the view is recreated with the panel open, the saved price transform and the fully
        // open opacities are reapplied without waiting for a slide callback. fadeSummaryViews(1)
        // sets alpha 1 and fadeThumbs(1) sets 0.
        if (this.panelExpanded) {
            this.txtPrice.setTranslationX(priceTranslationX);
            this.txtPrice.setTranslationY(priceTranslationY);
            this.txtPrice.setScaleX(priceScaleX);
            this.txtPrice.setScaleY(priceScaleY);

            fadeSummaryViews(1);
            fadeThumbs(1);
            fadePriceOf(1);
            scrimView.setVisibility(View.VISIBLE);
        }

        // One ChangePriceView is kept for the view's lifetime and reused by every price dialog;
        // onDestroyView drops it.
        changePriceView = new ChangePriceView(getActivity());
        changePriceView.showHeader(true);
        changePriceView.showPricePrefix();

        productsAdapter = new ChatCartAdapter(getActivity());
        productsOtherAdapter = new ChatCartAdapter(getActivity());

        // The presenter is attached after both product adapters exist, since its update callbacks
        // write into productsAdapter and productsOtherAdapter.
        presenter.attachView(this);

        setupAdapter();
        productsAdapter.showAddProductsButton(true);

        // ADJUST_PAN pans the window to keep the focused input visible when the keyboard opens,
        // instead of resizing the layout.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The host is told through onFirstTimeChatLoaded only when the chat has not been visited
        // before.
        if(!VisitRepository.hasVisitedChat()) {
            listener.onFirstTimeChatLoaded();
        }

        // Load other user's avatar
        final int size = PixelUtil.dpToPx(getContext(), 48);
        // The avatar is requested at a 48 dp square, then cropped and drawn with 5 dp rounded
        // corners. The loading shape shows both while loading and on error.
        Picasso.with(getContext())
                .load(Resize.of(otherAvatarUrl).resize(size, size).build())
                .fit()
                .centerCrop()
                .placeholder(R.drawable.shape_circle_loading)
                .error(R.drawable.shape_circle_loading)
                .transform(new RoundedCornersTransformation(PixelUtil.dpToPx(getContext(), 5),
                        0, RoundedCornersTransformation.CornerType.ALL))
                .into(otherPersonImgAvatar);
        otherPersonName.setText(otherName);

        buyingFromTextView.setText("Buying from " + otherName);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // manage transition state
        priceScaleX = txtPrice.getScaleX();
        priceScaleY = txtPrice.getScaleY();
        priceTranslationX = txtPrice.getTranslationX();
        priceTranslationY = txtPrice.getTranslationY();

        // Releases the adapter, the bound views and the presenter set up in onCreateView, then
        // tells the host to remove the avatar image.
        adapter.cleanup();
        ButterKnife.unbind(this);

        presenter.onDestroy();

        listener.onRemoveAvatarImage();

        changePriceView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Bus handler for a location chosen elsewhere; it is sent as a location message from the
     * current user.
     */
    @Subscribe
    public void onNewChatLocationSelected(NewChatLocationEvent event) {
        sendChat(Chat.chatLocation(ApplicationController.getInstance().getUserId_2(), event.pointOfInterest,
                isBuyer));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes onResume: it stops the scroll observer and chat listeners, and leaves the chat
        // page. It also stops any recording or playback, resets the adapter's playing state and
        // dismisses an open dialog.
        presenter.onPause();

        adapter.unregisterAdapterDataObserver(scrollingDataObserver);
        adapter.removeListeners();

        ApplicationController.getInstance().leaveChatPage();

        cleanupRecorder();
        cleanupPlayer();
        adapter.resetAudioPlaying();

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();

        adapter.registerAdapterDataObserver(scrollingDataObserver);
        // The count passed to listenForChats is 15 when the adapter already holds messages and 70
        // when it is empty.
        adapter.listenForChats(adapter.getItemCount() > 0 ? 15 : 70);

        listener.onViewLoaded();

        // Marks this room as the chat page being viewed until onPause calls leaveChatPage.
        ApplicationController.getInstance().setCurrentChatPageId(presenter.getChatRoomId());

        // A pending photo is uploaded and shown at once as a local placeholder message; if the
        // upload fails, removeLocalPhoto takes it out by its path. outUri is cleared afterwards,
        // so the same photo is uploaded only once.
        if (outUri != null) {
            presenter.uploadImage(outUri);
            Chat chat = Chat.chatLocalPhoto(ApplicationController.getInstance().getUserId_2(), outUri, isBuyer);
            adapter.addItem(chat);
        }
        this.outUri = null;

        // Writes the last-read marker for the current role. ServerValue.TIMESTAMP is replaced by
        // the server's clock when the write lands.
        Map<String, Object> data = new HashMap<>();
        data.put(isBuyer ? "buyer_last_read" : "seller_last_read",
                ServerValue.TIMESTAMP);
        firebase.updateChildren(data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(States.panelExpanded, panelExpanded);
        // Keeps the pending photo Uri across recreation; onActivityCreated reads it back.
        outState.putParcelable("wtf", outUri);
    }

    @OnClick(R.id.order_chat_sheetMenu)
    public void openSheetMenu() {
        new BottomSheet.Builder(getActivity())
                .sheet(R.menu.menu_chat_sheet)
                .listener((dialogInterface, which) -> {
                    switch (which) {
                        case R.id.chat_price:
                            pickPrice();
                            FlurryAgent.logEvent(UserEvents.clickPriceFromSend);
                            break;
                        case R.id.chat_date:
                            pickTime();
                            FlurryAgent.logEvent(UserEvents.clickTimeFromSend);
                            break;
                        case R.id.chat_location:
                            pickLocation();
                            FlurryAgent.logEvent(UserEvents.clickLocationFromSend);
                            break;
                        case R.id.chat_camera:
                            pickCamera();
                            break;
                        case R.id.chat_gallery:
                            pickGallery();
                            break;
                    }
                }).show();
    }

    @OnClick({R.id.order_label_addressSummary, R.id.order_txt_addressSummary})
    public void pickLocationFromSummary() {
        FlurryAgent.logEvent(UserEvents.clickLocationFromSummary);
        pickLocation();
    }

    @OnClick({R.id.order_label_timeSummary, R.id.order_txt_timeSummary})
    public void pickTimeFromSummary() {
        FlurryAgent.logEvent(UserEvents.clickTimeFromSummary);
        pickTime();
    }

    @Override
    public void redirectToPhoneApp(String phoneNumber) {
        if (dialog != null) {
            dialog.dismiss();
        }
        IntentUtils.dialPhoneNumber(getContext(), phoneNumber);
    }

    @Override
    public void removeLocalPhoto(Uri uri) {
        adapter.removeChat(uri.getPath());
        Toast.makeText(getContext(), R.string.err_image_upload_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Paid shows the paid label and hides the add-products button. Unpaid makes the label
     * invisible but keeps its space, and shows the button again.
     */
    public void setAsPaid(boolean isPaid) {
        if (isPaid) {
            this.txtPaid.setVisibility(View.VISIBLE);
            productsAdapter.showAddProductsButton(false);
        } else {
            this.txtPaid.setVisibility(View.INVISIBLE);
            productsAdapter.showAddProductsButton(true);
        }
    }

    public void setOrderCompleted() {
        presenter.setOrderCompleted();
    }

    @Override
    public void showAsBuyer(Message message) {
    }

    @Override
    public void showAsProductsOrder() {
    }

    @Override
    public void showAsRequest(String request) {
        recyclerProducts.setVisibility(View.INVISIBLE);
        txtNumberProducts.setVisibility(View.INVISIBLE);
        imgCart.setVisibility(View.INVISIBLE);
        txtRequestName.setVisibility(View.VISIBLE);
        txtRequestName.setText(String.format(requestLead, request));
    }

    @Override
    public void showAsSeller(Message message) {

    }

    @Override
    public void showLoader() {
        loader.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingPhoneNumber() {
        // The dialog is kept in the field so alertCallFailed, redirectToPhoneApp and onPause can
        // dismiss it.
        this.dialog = new MaterialDialog.Builder(getContext())
                .content(R.string.fetching_phone_number)
                .progress(true, 0)
                .show();
    }

    @Override
    public void showOrder(Message order) {
        this.adapter.setBuyerName(order.getBuyer().name);
    }

    @Override
    public void showSeller(Store seller) {
        // Only the first store received is kept, while later calls still refresh both title texts.
        if (this.sellerStore == null) {
            this.sellerStore = seller;
        }

        buyingFromTextView.setText("Buying from " + otherName);
        sellingToTextView.setText("Selling to " + otherName);
    }

    @Override
    public void showUser(User otherPersonProfile) {
        // The first profile received is kept, as with the seller.
        if (this.buyerProfile == null) {
            this.buyerProfile = otherPersonProfile;
        }

        // When that profile has no business store, the border is hidden and only the current
        // user's side stays. A buyer loses the selling layout and a seller loses the buying
        // layout.
        if (buyerProfile.getStore() == null || !buyerProfile.getStore().isBusiness()) {
            buyingLayoutBorderView.setVisibility(View.GONE);

            if (identifier.buyerId == ApplicationController.getInstance().getUserId_2()) {
                sellingLayout.setVisibility(View.GONE);
            } else {
                buyingLayout.setVisibility(View.GONE);
            }
        }

        // The arriving profile marks loading as done, so the loader is hidden here.
        this.hideLoader();
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void updateLatestLocationSummary(String address, boolean isEditable) {
        txtAddressSummary.setText(address);
        // Clearing all four compound drawables removes the label's icons once a location is shown.
        labelAddressSummary.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    @Override
    public void updateLatestTimeSummary(Date date, boolean isEditable) {
        // Formatted with both date and time in the device's locale.
        txtTimeSummary.setText(
                DateUtils.formatDateTime(getActivity(), date.getTime(),
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
        labelTimeSummary.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    @Override
    public void updateOtherPrice(long price, String currencyCode) {
        amountToReceiveTextView.setText(MoneyFormatter.toString(price, currencyCode, true));
    }

    @Override
    public void updateOtherProductsSummary(int numberOfItems, List<Product.ProductChatDTO> products) {
        // The other party's product row gets its adapter lazily, on the first update.
        if (recyclerOtherProducts.getAdapter() == null) {
            setupOtherAdapter();
        }

        this.productsOtherAdapter.setItems(products);
    }

    @Override
    public void updatePrice(long price, String currencyCode) {
        amountToPayTextView.setText(MoneyFormatter.toString(price, currencyCode, true));
    }

    @Override
    public void updateProductsSummary(int numberOfItems, List<Product.ProductChatDTO> products) {
        // Normally the adapter is already set in onCreateView; this check covers an update
        // arriving without one.
        if (recyclerProducts.getAdapter() == null) {
            setupAdapter();
        }

        this.productsAdapter.setItems(products);
    }

    public void updateToolbar() {
        presenter.requestUpdateToolbar();
    }

    /**
     * Stops the recorder, deletes the temporary file and resets the timer count, so a cancelled
     * recording is never uploaded.
     */
    private void cancelRecording() {
        Logger.d("CANCEL RECORDING", new Object[0]);

        cleanupRecorder();

        boolean isDeleted = audioFile.delete();
        Logger.d("DELETED  : " + isDeleted, new Object[0]);

        recordingTimerRunnable.reset();
    }

    private void cleanupPlayer() {
        if (player != null) {
            try {
                // isPlaying and stop sit inside the try because MediaPlayer throws
                // IllegalStateException from them in some states. The error is reported, and
                // release still runs.
                if (player.isPlaying()) {
                    player.stop();
                }
            } catch (Exception e) {
                Bugsnag.notify(e);
            }
            player.release();
        }
    }

    /**
     * Returns false when stop throws, which MediaRecorder does when no usable data was recorded,
     * such as a press released at once. The partial file is then deleted and stopRecording uploads
     * nothing. On both paths it also removes pending timer ticks.
     */
    private boolean cleanupRecorder() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                audioFile.delete();
                recorder.release();
                recorder = null;
                uiHandler.removeCallbacks(recordingTimerRunnable);
                return false;
            }
            recorder.release();
            recorder = null;
        }

        uiHandler.removeCallbacks(recordingTimerRunnable);
        return true;
    }

    private void fadePriceOf(float slideOffset) {
        float alpha = 0;

        if (slideOffset >= 0.5f) {
            alpha = (slideOffset - 0.5f) * 2f;
        }
    }

    /**
     * Alpha is 0 up to half-open, then rises linearly to 1. An offset of 0.75 gives (0.75 - 0.5) *
     * 2 = 0.5.
     */
    private void fadeSummaryViews(float slideOffset) {
        float alpha = 0f;

        if (slideOffset >= 0.5f) {
            alpha = (slideOffset - 0.5f) * 2f;
        }
        labelTimeSummary.setAlpha(alpha);
        labelAddressSummary.setAlpha(alpha);
        txtAddressSummary.setAlpha(alpha);
        txtTimeSummary.setAlpha(alpha);
        divSummary.setAlpha(alpha);
    }

    /**
     * Alpha falls linearly from 1 at offset 0 to 0 at FADE_THUMBS, and stays 0 above it. An offset
     * of 0.25 gives 1 - 0.25 / 0.5 = 0.5.
     */
    private void fadeThumbs(float slideOffset) {
        float alpha = 1f;

        if (slideOffset > FADE_THUMBS) {
            alpha = 0;
        } else {
            alpha -= slideOffset / FADE_THUMBS;
        }
        imgCart.setAlpha(alpha);
        txtNumberProducts.setAlpha(alpha);
    }

    private void finishRecording() {
        tooltipVoice.setVisibility(View.GONE);
        layoutRecording.setVisibility(View.GONE);

        stopRecording();
    }

    /**
     * Fills the given rectangle with the view's bounds in its parent's coordinates and returns
     * that same instance, so no RectF is created.
     */
    private RectF getOnScreenRect(RectF rect, View view) {
        rect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());

        return rect;
    }

    /**
     * Moves view1 so its center approaches view2's center, and scales its size toward view2's.
     * With t the decelerated offset, the width scale is 1 + t * (w2 / w1 - 1), so w1 = 100 and w2
     * = 50 at t = 1 give 0.5. The horizontal shift is half the difference of the edge sums, which
     * is the distance between centers: centers at 50 and 225 give 175. The results are stored so a
     * recreated view can reapply them.
     */
    private void interpolate(View view1, View view2, float slideOffset, boolean scale) {
        getOnScreenRect(rect1, view1);
        getOnScreenRect(rect2, view2);

        float scaleX, scaleY;

        final float interpolation = decelerateInterpolator.getInterpolation(slideOffset);

        scaleX = 1.0F + interpolation * ((rect2.width() / rect1.width()) - 1.0f);
        scaleY = 1.0F + interpolation * ((rect2.height() / rect1.height()) - 1.0f);
        final float translationX = 0.5f * (interpolation) * (rect2.left + rect2.right - rect1.left - rect1.right);
        // vertical movement follows the raw slide offset
        final float translationY = 0.5f * (slideOffset) * (rect2.top + rect2.bottom - rect1.top - rect1.bottom);

        // Two zero-sized views give 0 / 0, which is NaN, and the scale then stays at 1.
        if (Float.isNaN(scaleX)) {
            scaleX = 1;
        }

        if (Float.isNaN(scaleY)) {
            scaleY = 1;
        }

        view1.setTranslationY(translationY);
        view1.setTranslationX(translationX);

        if (scale) {
            view1.setScaleX(scaleX);
            view1.setScaleY(scaleY);

            priceScaleX = scaleX;
            priceScaleY = scaleY;
        }

        priceTranslationX = translationX;
        priceTranslationY = translationY;
    }

    private void pickCamera() {
        // outUri is set before launching, since the camera writes there and onActivityResult reads
        // nothing from its result.
        outUri = MediaUtils.getOutputMediaFileUri(1);

        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        startActivityForResult(intent, RequestCodes.CAMERA);
    }

    private void pickGallery() {
        IntentUtils.startGalleryPickerForResult(this);
    }

    /**
     * The host Activity handles the choice of location.
     */
    private void pickLocation() {
        listener.onSendLocationClicked();
    }

    private void pickPrice() {
        // The reused price view is preset with the presenter's current price. OK sends the entered
        // price as a price message from the current user.
        changePriceView.setPrice(presenter.getPrice());
        new MaterialDialog.Builder(getActivity())
                .customView(changePriceView, true)
                .title(R.string.change_price)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive((materialDialog, dialogAction) -> {
                    long price = changePriceView.getCurrentPrice();
                    sendChat(Chat.chatPrice(ApplicationController.getInstance().getUserId_2(), price, isBuyer));
                })
                .show();
    }

    private void pickTime() {
        new SlideDateTimePicker.Builder(getActivity().getSupportFragmentManager())
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        // The chosen date is pushed as a date message from the current user.
                        firebase.child("messages")
                                .push()
                                .setValue(Chat.chatDate(ApplicationController.getInstance().getUserId_2(), date,
                                        isBuyer));
                    }
                })
                .setIndicatorColor(colorPrimary)
                .build()
                .show();
        getTargetFragment();
    }

    /**
     * Each call stores a new MediaPlayer in player. prepareAsync loads the URL off the main
     * thread, and the prepared listener starts playback. On completion the player releases itself
     * and the adapter's playing state is reset.
     */
    private void playAudio(int position, String audioUrl) {
        player = new MediaPlayer();

        Logger.d("PLAY AUDIO FORM " + audioUrl, new Object[0]);

        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(audioUrl);
            player.setOnPreparedListener(mediaPlayer -> mediaPlayer.start());
            player.prepareAsync();
        } catch (IOException e) {
            Bugsnag.notify(e);
            Logger.d(e.toString(), new Object[0]);
        }

        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
                adapter.resetAudioPlaying();
            }
        });
    }

    /**
     * Every outgoing message goes through push, which adds it under a new unique key in messages.
     */
    private void sendChat(Chat chat) {
        firebase.child("messages")
                .push()
                .setValue(chat);
    }

    private void sendMessage(String message) {
        // Empty text is dropped. After sending, the input is cleared and an analytics event is
        // logged.
        if (!message.isEmpty()) {
            sendChat(Chat.chatMessage(ApplicationController.getInstance().getUserId_2(), message, isBuyer));

            viewSendMsg.clear();
            FlurryAgent.logEvent(UserEvents.sendMessage);
        }
    }

    /**
     * Builds a horizontal row of product thumbnails with spacing as the end margin. The
     * add-products button reports the current items to the host.
     */
    private void setupAdapter() {
        recyclerProducts.setLayoutManager(
                new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,
                        false));
        recyclerProducts.addItemDecoration(new EndMarginItemDecoration(spacing, 0));
        recyclerProducts.setAdapter(productsAdapter);

        productsAdapter.setOnAddProductListener(new ChatCartAdapter.OnAddProductListener() {
            @Override
            public void onAddProductClicked() {
                listener.onAddProductClicked(productsAdapter.getItems());
            }
        });
    }

    private void setupOtherAdapter() {
        recyclerOtherProducts.setLayoutManager(
                new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,
                        false));
        recyclerOtherProducts.addItemDecoration(new EndMarginItemDecoration(spacing, 0));
        recyclerOtherProducts.setAdapter(productsOtherAdapter);
    }

    private void startRecording() {
        // Records AAC audio from the microphone, in an MPEG-4 container, into a new temporary
        // file. If prepare fails, the recorder is released and left null, so stopRecording later
        // uploads nothing. The first timer tick comes after one second.
        audioFile = MediaUtils.getTemporaryOutputFile(getContext());

        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(audioFile.getAbsolutePath());

        try {
            recorder.prepare();
        } catch (IOException e) {
            Logger.d("ERROR " + e.toString(), new Object[0]);
            recorder.release();
            recorder = null;
            return;
        }

        recorder.start();

        txtDuration.setText(TimeUtils.msToMinutes(0));
        uiHandler.postDelayed(recordingTimerRunnable, 1000);

        Logger.d("START RECORDING", new Object[0]);
    }

    private void stopRecording() {
        // Stops the timer and the recorder. Only when stop succeeded is the duration read from the
        // file's metadata, in milliseconds. The file then goes to the presenter, whose upload ends
        // in addVoiceToChat. A missing duration means nothing is uploaded.
        Logger.d("STOP RECORDING", new Object[0]);
        uiHandler.removeCallbacks(recordingTimerRunnable);
        recordingTimerRunnable.reset();

        if (recorder != null && cleanupRecorder()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(audioFile.getAbsolutePath());
            final String durationString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            try {
                retriever.release();
            } catch (IOException e) {
                Logger.d(e.toString(), new Object[0]);
            }

            if (durationString != null) {
                final int duration = Integer.parseInt(durationString);

                Toast.makeText(getContext(), "Uploading Audio...", Toast.LENGTH_SHORT).show();
                presenter.uploadAudio(audioFile.getAbsolutePath(), duration);
            }
        }
    }

    /**
     * Counts recording seconds on uiHandler, updating txtDuration on each tick and reposting
     * itself every second until MAX_RECORDING_LENGTH. At 60 it shows the limit message, sets
     * hasUploadedRecording, vibrates and finishes the recording itself.
     */
    class TimerDurationRunnable implements Runnable {

        private int seconds;

        public void reset() {
            this.seconds = 0;
        }

        @Override
        public void run() {
            seconds++;

            // The third tick, for example, passes 3000 ms to TimeUtils.msToMinutes.
            final int milliseconds = seconds * 1000;
            txtDuration.setText(TimeUtils.msToMinutes(milliseconds));

            if (seconds < MAX_RECORDING_LENGTH) {
                uiHandler.postDelayed(this, 1000);
            } else {
                Toast.makeText(getContext(), R.string.max_voice_duration_reached, Toast.LENGTH_SHORT).show();
                hasUploadedRecording = true;
                if (vibrator != null) {
                    vibrator.vibrate(100);
                }
                finishRecording();
            }
        }
    }

    /**
     * Implemented by the host Activity, as onAttach requires.
     */
    public interface Callbacks {

        void onAddProductClicked(List<Product.ProductChatDTO> items);

        void onAvatarReady(String avatarUrl);

        void onConfirmationClicked();

        void onFirstTimeChatLoaded();

        void onSendLocationClicked();

        void onViewLoaded();

        void onRemoveAvatarImage();
    }

    /**
     * Bus event carrying a chosen place; onNewChatLocationSelected sends it as a location message.
     */
    public static class NewChatLocationEvent {
        public PointOfInterest pointOfInterest;

        public NewChatLocationEvent(PointOfInterest pointOfInterest) {
            this.pointOfInterest = pointOfInterest;
        }
    }

    /**
     * Puts every argument into a Bundle under the Extras keys; onCreate reads them back when the
     * fragment is created.
     */
    public static OrderChatFragment newInstance(String roomId,
                                                OrderIdentifier orderIdentifier,
                                                boolean isBuyer,
                                                String ownAvatarUrl,
                                                String otherAvatarUrl,
                                                String ownName,
                                                String otherName) {
        OrderChatFragment fragment = new OrderChatFragment();
        Bundle extras = new Bundle();
        extras.putString(Extras.roomId, roomId);
        extras.putBoolean(Extras.isBuyer, isBuyer);
        extras.putString(Extras.ownAvatarUrl, ownAvatarUrl);
        extras.putString(Extras.otherAvatarUrl, otherAvatarUrl);
        extras.putString(Extras.ownName, ownName);
        extras.putString(Extras.otherName, otherName);
        extras.putParcelable(Extras.identifier, orderIdentifier);
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * Set by goToConfirmation and consumed once by onPanelCollapsed.
     */
    private boolean transitionOnCollapse = false;

    /**
     * Values from the arguments. The avatar URLs go to the chat adapter, and the other person's
     * URL also feeds the header image. The other name fills the header and title texts.
     */
    private String ownAvatarUrl;
    private String otherAvatarUrl;
    private String ownName;
    private String otherName;
}
