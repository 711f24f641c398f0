/*
 * Compound form for a store's business settings: a logo, the store name, a description and an
 * owner bio, inflated from v_store_settings_biz. The constructor inflates the layout and then
 * binds fields and click handlers, so the fields are usable only after construction. Getters and
 * setters move plain strings in and out of the three text fields, setLogo fills the logo with
 * Picasso and hides the add-logo prompt when a drawable is present, and logo taps go to an
 * OnStoreSettingsBusinessViewListener. verify requires only a non-empty name.
 */
package com.valbevel.android.ui.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.picasso.Picasso;

public class StoreSettingsBusinessView extends RelativeLayout {

    /**
     * Kept for the Picasso calls in setLogo.
     */
    private Context context;
    @Bind(R.id.store_etxt_ownerBio)
    MaterialEditText etxtBio;
    @Bind(R.id.store_etxt_storeDescription)
    MaterialEditText etxtDescription;
    @Bind(R.id.store_etxt_storeName)
    MaterialEditText etxtStoreName;
    @Bind(R.id.store_settings_img)
    ImageView imgLogo;
    /**
     * Starts null; set it before the logo can be tapped, as onLogoClicked calls it without a
     * check.
     */
    private OnStoreSettingsBusinessViewListener mListener;
    @Bind(R.id.store_settings_txt_add_logo)
    TextView txtAddLogo;

    public StoreSettingsBusinessView(Context context) {
        this(context, null);
    }

    public StoreSettingsBusinessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoreSettingsBusinessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.v_store_settings_biz, this, true);
        this.context = context;
        ButterKnife.bind(this);
        // A logo already given in the layout makes the "add logo" prompt unneeded from the start.
        if (imgLogo.getDrawable() != null) {
            txtAddLogo.setVisibility(GONE);
        }
    }

    public String getOwnerBio() {
        return etxtBio.getText().toString();
    }

    public String getStoreDescription() {
        return etxtDescription.getText().toString();
    }

    public String getStoreName() {
        return etxtStoreName.getText().toString();
    }

    @OnClick({R.id.store_settings_logo_layout, R.id.store_settings_img, R.id.store_settings_txt_add_logo})
    @SuppressWarnings("unused")
    public void onLogoClicked() {
        mListener.onLogoIconClicked();
    }

    public void setLogo(Uri uri) {
        // The placeholder or a cached image is set at once, so the check below hides the prompt
        // right away, even if the later load fails.
        Picasso.with(context).load(uri).fit().placeholder(R.drawable.ic_photo_camera).into(imgLogo);
        if (imgLogo.getDrawable() != null) {
            txtAddLogo.setVisibility(GONE);
        }
    }

    public void setLogo(String logoURL) {
        // A null or empty URL leaves the current logo and prompt as they are.
        if (StringUtils.isNotNullOrEmpty(logoURL)) {
            // Loads the thumbnail URL from Resize. Unlike the claim form, it uses a placeholder
            // and no callback, so the prompt is hidden here by the check below rather than when
            // loading finishes.
            Picasso.with(context).load(Resize.of(logoURL).thumb().build()).fit().placeholder(R.drawable.ic_photo_camera).into(imgLogo);
            if (imgLogo.getDrawable() != null) {
                txtAddLogo.setVisibility(GONE);
            }
        }
    }

    public void setOnStoreSettingsBusinessViewListener(OnStoreSettingsBusinessViewListener listener) {
        mListener = listener;
    }

    public void setOwnerBio(String ownerBio) {
        etxtBio.setText(ownerBio);
    }

    public void setStoreDescription(String description) {
        etxtDescription.setText(description);
    }

    public void setStoreName(String storeName) {
        etxtStoreName.setText(storeName);
    }

    public boolean verify() {
        boolean isVerified = true;
        // Description and bio may be empty; only the name is checked, and its error is shown on
        // the name field.
        if (StringUtils.isNotNullOrEmpty(etxtStoreName.getText().toString())) {
            isVerified = true;
        } else {
            etxtStoreName.setError("Shop name cannot be empty.");
            isVerified = false;
        }
        return isVerified;
    }

    public interface OnStoreSettingsBusinessViewListener {
        void onLogoIconClicked();
    }
}
