/*
 * Composing screen for a "moment": the user adds photos or a video, picks and rates a store,
 * writes a description and posts. Nearby stores come from NearbyStoresPresenter, which reads the
 * SearchPager stream and answers through showStores and showError. A store can also be picked by
 * search, arriving in onActivityResult. Picking, camera and posting are handed to the host through
 * Callbacks, which onAttach requires. Views exist only between onCreateView and onDestroyView.
 * onResume requests the first page of stores and reloads the latest media from the repository, and
 * postMoment validates all of this before handing it over.
 */
package com.valbevel.android.ui.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.models.PagedResult;
import com.valbevel.android.models.Store;
import com.valbevel.android.models.UserMedia;
import com.valbevel.android.repository.UserMediaRepository;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.search.SearchPager;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.utils.RoundedCornersTransformation;
import com.valbevel.android.ui.views.AddMediaThumbView;
import com.valbevel.android.ui.views.CameraThumbRowView;
import com.valbevel.android.ui.views.CameraThumbView;
import com.valbevel.android.ui.views.ExtendedCameraThumbRowView;
import com.squareup.picasso.Picasso;

import rx.Observable;

public class PostMomentFragment extends BaseFragment implements NearbyStoresPresenter.View
{
    /**
     * Returned by tag() to identify this fragment.
     */
    public static final String TAG = PostMomentFragment.class.getName();

    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    public interface Extras {
        String isBusinessActivated = "PostMomentFragment.isBusinessActivated";
    }

    /**
     * Must be implemented by the host context; onAttach throws otherwise.
     */
    public interface Callbacks {
        void onSearchNearbyStore();
        void onCameraSelected();
        void onMomentPosted(String caption, String description, UserMedia userMedia, Store selectedStore, float selectedRating);
        void onBackClicked();
    }

    /**
     * Once the picture count equals this, updatePhotos hides the add button.
     */
    private static final int MAX_ALLOWED_PHOTOS = 4;

    /**
     * These views are injected by ButterKnife.bind in onCreateView and set to null again on
     * unbind.
     */
    @Bind(R.id.activate_business_text_view)
    TextView activateBusinessTextView;
    @Bind(R.id.camera_thumbs)
    ExtendedCameraThumbRowView mThumbRow;
    @Bind(R.id.nearby_stores_recyclerview)
    RecyclerView nearbyStoresRecyclerView;
    @Bind(R.id.add_media)
    AddMediaThumbView addMediaView;
    @Bind(R.id.create_moment_text_view)
    TextView createMomentTitleTextView;
    @Bind(R.id.post_text_view)
    TextView postTextView;
    @Bind(R.id.moment_description_edittext)
    EditText momentDescriptionEditText;

    @Bind(R.id.selected_store_layout)
    LinearLayout selectedStoreLayout;
    @Bind(R.id.selected_store_img)
    ImageView selectedImgStore;
    @Bind(R.id.selected_store_name)
    TextView selectedTxtStoreName;
    @Bind(R.id.selected_store_ratings)
    AppCompatRatingBar selectedRatingsStore;

    private NearbyStoresAdapter nearbyStoresAdapter;
    /**
     * Page size 20; onResume starts it at the first page and showStores updates whether more pages
     * exist.
     */
    private SearchPager pager;
    private NearbyStoresPresenter presenter;
    /**
     * Null before onAttach and after onDetach.
     */
    private Callbacks mListener;

    private int mMargin;
    private int mDimen;
    private int mItemSpacing;
    private boolean isBusinessActivated;

    /**
     * Set only when a store comes back from search. While it is null, postMoment falls back to the
     * nearby-list selection.
     */
    private Store selectedStore;
    private float selectedStoreRating;

    private UserMediaRepository mediaRepository;
    /**
     * Re-read on every resume and may be null when the repository has nothing.
     */
    private UserMedia userMedia;

    /**
     * Keeps the flag in the fragment arguments rather than a field, so onCreate can read it back
     * after the system recreates the fragment.
     */
    public static PostMomentFragment newInstance(boolean isBusinessActivated)
    {
        PostMomentFragment fragment = new PostMomentFragment();

        Bundle args = new Bundle();
        args.putBoolean(Extras.isBusinessActivated, isBusinessActivated);
        fragment.setArguments(args);

        return fragment;
    }

    @OnClick(R.id.add_media)
    public void addMedia()
    {
        mListener.onCameraSelected();
    }

    /**
     * Exposes the same pager that onResume and showStores drive, so the presenter sees those page
     * requests.
     */
    @Override
    public Observable<SearchPager> getPagerObservable()
    {
        return pager.asObservable();
    }

    /**
     * Handles only a successful nearby-store pick; other request codes and cancelled results pass
     * through untouched. The selected-store card replaces the horizontal nearby list. The logo
     * loads at low resolution with 5dp rounded top corners, a grey placeholder while loading and a
     * default shop image on failure.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RequestCodes.NEARBY_STORE && resultCode == Activity.RESULT_OK) {
            selectedStore = data.getParcelableExtra("PostActivity.nearbyStore");
            selectedStoreLayout.setVisibility(View.VISIBLE);
            nearbyStoresRecyclerView.setVisibility(View.GONE);

            Picasso.with(getContext())
                    .load(Resize.of(selectedStore.realmGet$logo()).low().build())
                    .fit()
                    .centerCrop()
                    .placeholder(R.color.default_image_grey)
                    .error(R.drawable.img_default_shop)
                    .transform(new RoundedCornersTransformation(PixelUtil.dpToPx(getContext(), 5), 0, RoundedCornersTransformation.CornerType.TOP))
                    .into(selectedImgStore);
            selectedTxtStoreName.setText(selectedStore.realmGet$store_name());
        }
    }

    /**
     * Fails fast with a RuntimeException when the host does not implement Callbacks, so later
     * calls on mListener can rely on the cast.
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        if (!(context instanceof Callbacks))
        {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

        this.mListener = (Callbacks) context;
    }

    /**
     * Arguments are expected from newInstance; the business flag defaults to false when absent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        pager = new SearchPager(20);
        presenter = new NearbyStoresPresenter(getContext());

        isBusinessActivated = getArguments().getBoolean(Extras.isBusinessActivated, false);
    }

    /**
     * Views must be bound before the presenter is attached or any view is touched, since both
     * steps use the injected fields. A fresh UserMediaRepository is opened for each view and
     * closed in onDestroyView.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.f_post_moment, container, false);
        ButterKnife.bind(this, view);

        presenter.attachView(this);
        mediaRepository = new UserMediaRepository();

        // The activate-business prompt shows only when business is not activated.
        if (isBusinessActivated)
        {
            activateBusinessTextView.setVisibility(View.GONE);
        }
        else
        {
            activateBusinessTextView.setVisibility(View.VISIBLE);
        }

        nearbyStoresAdapter = new NearbyStoresAdapter(getContext());

        LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        nearbyStoresRecyclerView.setLayoutManager(recyclerLayoutManager);

        // Keeps the add button and userMedia in sync with the thumb row.
        mThumbRow.setOnChildrenChangedListener(new CameraThumbRowView.OnChildrenChangedListener()
        {
            @Override
            public void onMaxAdded() {}

            @Override
            public void onChildDeleted(CameraThumbView thumb)
            {
                // Deleting a thumb always leaves the count under the limit, so the add button
                // comes back and its margin is recomputed.
                userMedia.removePicture(thumb.getServerUrl());
                addMediaView.setVisibility(View.VISIBLE);
                setAddMediaMargin();
            }

            @Override
            public void onThumbSelected(CameraThumbView thumb)
            {
                // Hides every trash icon before showing the tapped one, so at most one is visible.
                mThumbRow.hideAllTrashIcons();
                thumb.showTrashIcon();
            }
        });

        setAddMediaSize();
        setTitles();

        return view;
    }

    /**
     * Stops the presenter, clears the view fields and closes the repository, mirroring what
     * onCreateView set up.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        presenter.onDestroy();
        ButterKnife.unbind(this);
        mediaRepository.close();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        mListener = null;
    }

    @Override
    public void onPause()
    {
        super.onPause();

        presenter.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        presenter.onResume();

        // A null adapter means no page has arrived for this view yet, because showStores is what
        // sets it. The first page is requested only then, so returning from another screen does
        // not reload the list.
        if (nearbyStoresRecyclerView.getAdapter() == null)
        {
            pager.firstPage();
        }

        // A null result leaves the thumb row as it was and skips updatePhotos.
        userMedia = mediaRepository.retrieveLatestmedia();

        if (userMedia != null)
        {
            updatePhotos(userMedia);
        }
    }

    /**
     * Checks run in order: pictures, then a store, then a description. The first failure shows a
     * toast and stops. A store counts if it came from search or if a nearby item is selected
     * (index not -1). The caption passed on is always an empty string.
     */
    @OnClick(R.id.post_text_view)
    public void postMoment()
    {
        String momentTitle = "";
        String momentDescription;

        if (mThumbRow.getChildCount() == 0)
        {
            Toast.makeText(getContext(), "Please add pictures", Toast.LENGTH_SHORT).show();
        }
        else if (selectedStore == null && nearbyStoresAdapter.getSelectedIndex() == -1)
        {
            Toast.makeText(getContext(), "Please rate a store", Toast.LENGTH_SHORT).show();
        }
        else if (StringUtils.isNullOrEmpty(momentDescriptionEditText.getText().toString()))
        {
            Toast.makeText(getContext(), "Please enter a description", Toast.LENGTH_SHORT).show();
        }
        else
        {
            momentDescription = momentDescriptionEditText.getText().toString();
            // Read up front for the searched-store case. The fallback below overwrites it with the
            // adapter's rating.
            selectedStoreRating = selectedRatingsStore.getRating();
            Store store = selectedStore;

            //No store picked through search, so use the one selected in the nearby list
            if (selectedStore == null)
            {
                store = nearbyStoresAdapter.getItem(nearbyStoresAdapter.getSelectedIndex());
                selectedStoreRating = nearbyStoresAdapter.getRating();
            }

            mListener.onMomentPosted(momentTitle, momentDescription, userMedia, store, selectedStoreRating);
        }
    }

    @OnClick(R.id.home_search_bar)
    public void searchNearbyStore()
    {
        mListener.onSearchNearbyStore();
    }

    /**
     * Errors are shown only once a list is displayed. A failure on the very first load produces no
     * toast.
     */
    @Override
    public void showError()
    {
        if (nearbyStoresRecyclerView.getAdapter() != null)
        {
            Toast.makeText(getContext(), R.string.err_loading_items, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The presenter supplies either a replacement page or one to append.
     */
    @Override
    public void showStores(PagedResult<Store> nearbyStoresPagedResult)
    {
        //Replace the items instead of appending them
        if (nearbyStoresPagedResult.replace)
        {
            nearbyStoresAdapter.setItems(nearbyStoresPagedResult.items);
        }
        else
        {
            nearbyStoresAdapter.addItems(nearbyStoresPagedResult.items);
        }

        // The adapter is attached on the first result and re-attached on a replace, so the list
        // rebinds from scratch.
        if (nearbyStoresRecyclerView.getAdapter() == null ||
                nearbyStoresPagedResult.replace)
        {
            nearbyStoresRecyclerView.setAdapter(nearbyStoresAdapter);
        }

        pager.setCanLoadMore(nearbyStoresPagedResult.canLoadMore);
    }

    @Override
    public String tag() {
        return TAG;
    }

    /**
     * The add button stays visible until four pictures are present. For example, with 3 pictures
     * it shows; with 4 it hides. A video always hides it, whatever the count.
     */
    public void updatePhotos(UserMedia media)
    {
        mThumbRow.setMedia(media);

        //Show the add button while below the photo limit and the media is not a video
        if (media.getPictures().size() != MAX_ALLOWED_PHOTOS && !media.isVideo())
        {
            addMediaView.setVisibility(View.VISIBLE);
            setAddMediaMargin();
        }
        else
        {
            addMediaView.setVisibility(View.GONE);
        }
    }

    /**
     * Top margin is always 16dp. The 16dp left margin is added only when thumbs exist, to space
     * the button from the last one; with no thumbs it sits flush left.
     */
    private void setAddMediaMargin()
    {
        int margin = PixelUtil.dpToPx(getContext(), 16);

        if (mThumbRow.getChildCount() > 0)
        {
            LinearLayout.LayoutParams addMediaLayoutParams = (LinearLayout.LayoutParams) addMediaView.getLayoutParams();
            addMediaLayoutParams.setMargins(margin, margin, 0, 0);
            addMediaView.setLayoutParams(addMediaLayoutParams);
        }
        else
        {
            LinearLayout.LayoutParams addMediaLayoutParams = (LinearLayout.LayoutParams) addMediaView.getLayoutParams();
            addMediaLayoutParams.setMargins(0, margin, 0, 0);
            addMediaView.setLayoutParams(addMediaLayoutParams);
        }
    }

    /**
     * Sizes the add button as one of four equal squares spanning the screen. The width left after
     * two 32dp outer margins and three 16dp gaps is split four ways. For example, if dpToPx gives
     * 96 and 48 px on a 1080px-wide screen: 1080 - 192 - 144 = 744, and 744 / 4 = 186px, with
     * integer division dropping any remainder.
     */
    private void setAddMediaSize()
    {
        mMargin = PixelUtil.dpToPx(getContext(), 32);
        mItemSpacing = PixelUtil.dpToPx(getContext(), 16);

        mDimen = getContext().getResources().getDisplayMetrics().widthPixels - (2 * mMargin) - (3 * mItemSpacing);
        mDimen /= 4;

        ViewGroup.LayoutParams addPhotoLayoutParams = addMediaView.getLayoutParams();
        addPhotoLayoutParams.width = mDimen;
        addPhotoLayoutParams.height = mDimen;
        addMediaView.setLayoutParams(addPhotoLayoutParams);
    }

    /**
     * Makes the full current text of both titles bold by spanning from 0 to each view's text
     * length.
     */
    private void setTitles()
    {
        SpannableStringBuilder createMomentTitle = new SpannableStringBuilder(createMomentTitleTextView.getText());
        createMomentTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, createMomentTitleTextView.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        createMomentTitleTextView.setText(createMomentTitle);

        SpannableStringBuilder postTitle = new SpannableStringBuilder(postTextView.getText());
        postTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, postTextView.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        postTextView.setText(postTitle);
    }
}
