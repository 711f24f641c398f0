/*
 * Builds a product listing. The user adds photos through the host's camera, types a description
 * and a price or marks the item free, then posts. onResume loads the latest UserMedia from
 * UserMediaRepository into the thumbnail row; the add tile is hidden once the media is full or is
 * a video. postMoment checks the inputs, and postItem fills a Product and hands it to the host
 * through Callbacks. The repository is opened in onCreateView and closed in onDestroyView.
 */
package com.valbevel.android.ui.post;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.models.Product;
import com.valbevel.android.models.UserMedia;
import com.valbevel.android.repository.UserMediaRepository;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.views.AddMediaThumbView;
import com.valbevel.android.ui.views.CameraThumbRowView;
import com.valbevel.android.ui.views.CameraThumbView;
import com.valbevel.android.ui.views.ExtendedCameraThumbRowView;

public class PostProductFragment extends BaseFragment {
    public static final String TAG = PostProductFragment.class.getName();

    /**
     * At exactly this many pictures updatePhotos hides the add tile; setAddMediaSize also sizes
     * the tile as one of four across the screen.
     */
    private static final int MAX_ALLOWED_PHOTOS = 4;
    /**
     * Reloaded in each onResume. Deleting a thumbnail removes that picture from it, and postItem
     * attaches it to the product.
     */
    private UserMedia userMedia;

    private UserMediaRepository mediaRepository;

    @Bind(R.id.add_media) AddMediaThumbView addMediaView;
    @Bind(R.id.camera_thumbs) ExtendedCameraThumbRowView mThumbRow;
    @Bind(R.id.sell_product_text_view) TextView sellProductTitleTextView;
    @Bind(R.id.post_text_view) TextView postTextView;
    @Bind(R.id.product_description_edittext) EditText productDescriptionEditText;
    @Bind(R.id.product_price_edit_text) EditText productPriceEditText;
    @Bind(R.id.product_free_switch) Switch freeProductSwitch;

    /**
     * Read from the arguments in onCreate. Only "PostType.product" gives TYPE_PRODUCT in postItem;
     * any other value gives TYPE_SERVICE.
     */
    private String postType;

    private int mDimen;
    private int mMargin;
    private int mItemSpacing;

    private Callbacks mListener;

    /**
     * An empty price field leaves the price at 0. A price that doesn't parse shows a toast and
     * stops before the product is touched or posted. priceInCents is the double price times 100:
     * an input of 12.5 gives 1250.0.
     */
    private void postItem(Product product) {
        String description = productDescriptionEditText.getText().toString();
        double price = 0;

        try {
            if (StringUtils.isNotNullOrEmpty(productPriceEditText.getText().toString())) {
                price = Double.parseDouble(productPriceEditText.getText().toString());
            }
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), getResources().getString(R.string.err_price_invalid),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // The name is always set to an empty string and the quantity to 1.
        product.realmSet$name("");
        product.realmSet$description(description);
        product.realmSet$price(price);
        product.realmSet$priceInCents(price * 100);
        product.realmSet$quantity(1);
        product.setUserMedia(userMedia);

        // Overrides the type that postMoment set before calling this method.
        if (postType.equals("PostType.product")) {
            product.realmSet$type(Product.TYPE_PRODUCT);
        } else {
            product.realmSet$type(Product.TYPE_SERVICE);
        }

        mListener.onProductPosted(product);
    }

    /**
     * The top margin is always 16dp. The left margin is 16dp only when thumbnails sit before the
     * tile, and 0 when the row is empty.
     */
    private void setAddMediaMargin() {
        int bottomMargin = PixelUtil.dpToPx(getContext(), 16);
        if (mThumbRow.getChildCount() > 0) {
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) addMediaView.getLayoutParams();
            layoutParams.setMargins(bottomMargin, bottomMargin, 0, 0);
            addMediaView.setLayoutParams(layoutParams);
        } else {
            // No camera thumb views are populated, thus start margin will be zero
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) addMediaView.getLayoutParams();
            layoutParams.setMargins(0, bottomMargin, 0, 0);
            addMediaView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Fits four square tiles across the screen after 32dp of margin on each side and three 16dp
     * gaps. At 1080px wide and density 3 this gives (1080 - 192 - 144) / 4 = 186px; integer
     * division drops any remainder.
     */
    private void setAddMediaSize() {
        mMargin = PixelUtil.dpToPx(getContext(), 32);
        mItemSpacing = PixelUtil.dpToPx(getContext(), 16);
        mDimen = (getContext().getResources().getDisplayMetrics().widthPixels - mMargin * 2 - mItemSpacing * 3) / 4;

        ViewGroup.LayoutParams layoutParams = addMediaView.getLayoutParams();
        layoutParams.width = mDimen;
        layoutParams.height = mDimen;

        addMediaView.setLayoutParams(layoutParams);
    }

    /**
     * Makes the whole current text of both labels bold; length() is the length of that text, so
     * the span covers all of it.
     */
    private void setTitles() {
        SpannableStringBuilder str = new SpannableStringBuilder(sellProductTitleTextView.getText());
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, sellProductTitleTextView.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sellProductTitleTextView.setText(str);

        str = new SpannableStringBuilder(postTextView.getText());
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, postTextView.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        postTextView.setText(str);
    }

    @OnClick(R.id.add_media) public void addMedia() {
        mListener.onCameraSelected();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Callbacks) {
            mListener = (Callbacks) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement " +
                    "OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            postType = getArguments().getString(PostActivity.class.getSimpleName() + ".postType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_post_product, container, false);
        ButterKnife.bind(this, view);

        mediaRepository = new UserMediaRepository();

        mThumbRow.setOnChildrenChangedListener(new CameraThumbRowView.OnChildrenChangedListener() {
            @Override
            public void onChildDeleted(CameraThumbView child) {
                // The picture is removed by the thumbnail's server URL, and the add tile is shown
                // again because the row is now below its limit.
                userMedia.removePicture(child.getServerUrl());
                addMediaView.setVisibility(View.VISIBLE);
                setAddMediaMargin();
            }

            @Override
            public void onMaxAdded() {

            }

            @Override
            public void onThumbSelected(CameraThumbView selectedThumb) {
                // Hiding every trash icon first leaves at most one thumbnail showing one.
                mThumbRow.hideAllTrashIcons();
                selectedThumb.showTrashIcon();
            }
        });

        // Both calls change bound views, so they must follow ButterKnife.bind.
        setAddMediaSize();
        setTitles();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // onCreateView creates a new repository each time the view is rebuilt.
        mediaRepository.close();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Update with latest user media
        userMedia = mediaRepository.retrieveLatestmedia();
        if (userMedia != null) {
            updatePhotos(userMedia);
        }
    }

    /**
     * Checks run in order: at least one picture, then a price or the free switch, then a
     * description. The first failure shows a toast and stops.
     */
    @OnClick(R.id.post_text_view) public void postMoment() {
        if (mThumbRow.getChildCount() == 0) {
            Toast.makeText(getContext(), "Please add pictures", Toast.LENGTH_SHORT).show();
            return;
        }

        if (StringUtils.isNullOrEmpty(productPriceEditText.getText().toString()) && !freeProductSwitch.isChecked()) {
            Toast.makeText(getContext(), "Please enter a price or mark the product as free", Toast.LENGTH_SHORT).show();
            return;
        }

        if (StringUtils.isNullOrEmpty(productDescriptionEditText.getText().toString())) {
            Toast.makeText(getContext(), "Please enter a description", Toast.LENGTH_SHORT).show();
            return;
        }

        Product product = new Product();
        product.realmSet$type(Product.TYPE_PRODUCT);
        postItem(product);
    }

    @Override
    public String tag() {
        return TAG;
    }

    /**
     * The add tile is hidden when there are exactly MAX_ALLOWED_PHOTOS pictures or the media is a
     * video. Otherwise it is shown and its margin is recomputed for the new thumbnail count.
     */
    public void updatePhotos(UserMedia userMedia) {
        mThumbRow.setMedia(userMedia);
        if (userMedia.getPictures().size() == MAX_ALLOWED_PHOTOS || userMedia.isVideo()) {
            addMediaView.setVisibility(View.GONE);
        } else {
            addMediaView.setVisibility(View.VISIBLE);
            setAddMediaMargin();
        }
    }

    public static PostProductFragment newInstance(String postType) {
        PostProductFragment fragment = new PostProductFragment();
        Bundle args = new Bundle();
        // Stored under the key "PostActivity.postType", the same key onCreate reads back.
        args.putString(PostActivity.class.getSimpleName() + ".postType", postType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * onAttach requires the hosting activity to implement this; onCameraSelected is sent for
     * add-media taps and onProductPosted with the completed Product.
     */
    public interface Callbacks {
        void onCameraSelected();
        void onBackClicked();
        void onProductPosted(Product product);
    }
}
