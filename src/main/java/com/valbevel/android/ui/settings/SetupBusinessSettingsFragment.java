/*
 * Shows the business profile settings screen for one store. newInstance puts the store id into the
 * argument Bundle, onCreate reads it back into storeId, and onCreateView inflates the layout and
 * fills the annotated view fields through ButterKnife. The back control pops the fragment
 * manager's back stack.
 */
package com.valbevel.android.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.ui.BaseFragment;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Fragment for business profile settings
 */
public class SetupBusinessSettingsFragment extends BaseFragment {
    private static final String TAG = SetupBusinessSettingsFragment.class.getName();

    /**
     * The one key used both to write and to read the store id; if the two sides used different
     * keys the read would return the Bundle default of 0.
     */
    interface Extras {
        String storeId = "SetupBusinessSettingsFragment.storeId";
    }

    @Bind(R.id.img_business_logo) FrameLayout layoutLogo;
    @Bind(R.id.btn_set_business_location) Button btnSetLocation;
    @Bind(R.id.etxt_set_business_profile_name) MaterialEditText etxtName;
    @Bind(R.id.etxt_set_business_profile_user_name) MaterialEditText etxtUserName;
    @Bind(R.id.etxt_set_business_profile_email) MaterialEditText etxtEmail;
    @Bind(R.id.txt_set_business_profile_url) TextView txtUrl;

    /**
     * Stays 0 when the fragment has no arguments, because onCreate reads it only when
     * getArguments() is non-null.
     */
    private int storeId;

    /**
     * Using the arguments Bundle instead of a constructor parameter lets the framework give the id
     * back when it recreates the fragment.
     */
    public static SetupBusinessSettingsFragment newInstance(int storeId) {
        Bundle bundle = new Bundle();
        bundle.putInt(Extras.storeId, storeId);

        SetupBusinessSettingsFragment fragment = new SetupBusinessSettingsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            storeId = getArguments().getInt(Extras.storeId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_new_settings_store, container, false);
        // Binding has to come after inflation because each id is looked up inside the new view; a
        // missing id throws at this point.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.post_back)
    public void onBackClicked() {
        getFragmentManager().popBackStack();
    }
}
