/*
 * Screen for writing a promotion text, optionally attaching a square-cropped image, and handing
 * both to PostPromoPresenter. Tapping the image starts a gallery pick, and a successful pick
 * starts a crop. The crop's output URI waits in pendingCropUri and moves to cropOutUri only when
 * the crop returns RESULT_OK, after which Picasso shows the image. Tapping the footer sends the
 * current text and cropOutUri to the presenter, which reports back through alertError or
 * uploadComplete. The footer slides into view while the text field is non-empty and slides out by
 * footerHeight when it is emptied.
 */
package com.valbevel.android.ui.post;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.intent.IntentUtils;
import com.valbevel.android.ui.utils.GroupTextWatcher;
import com.valbevel.android.ui.utils.MediaUtils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;

public class PostPromoFragment extends BaseFragment implements PostPromoPresenter.View{

    public static final String TAG = "PostPromoFragment";

    /**
     * Null until a crop succeeds. It is set only when the crop result arrives with RESULT_OK.
     */
    private Uri cropOutUri;

    /** Output URI of the crop in progress, kept until its result arrives. */
    private Uri pendingCropUri;

    @Bind(R.id.post_txt_promo)
    MaterialEditText etxtPromo;
    @Bind(R.id.post_footer)
    TextView txtFooter;
    @Bind(R.id.post_img_camera) ImageView imgPromo;

    @BindDimen(R.dimen.footer_height)
    int footerHeight;

    private PostPromoPresenter presenter;

    public static PostPromoFragment newInstance() {
        PostPromoFragment fragment = new PostPromoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public PostPromoFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is made once per fragment instance here. Its view is attached in
        // onCreateView and presenter.onDestroy is called in onDestroyView, so one presenter can
        // span several view hierarchies.
        presenter = new PostPromoPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.f_post_promo, container, false);
        // Binding must come before the watcher is built, because GroupTextWatcher is given
        // etxtPromo, which stays null until bind sets it.
        ButterKnife.bind(this, view);

        final GroupTextWatcher watcher = new GroupTextWatcher(etxtPromo);
        watcher.setOnGroupTextChangedListener(new GroupTextWatcher.OnGroupTextChangedListener() {
            @Override
            public void onAllEditTextNotEmpty() {
                txtFooter.animate().translationY(0).start();
            }

            @Override
            public void onEditTextEmptied() {
                // Moving down by footerHeight pixels hides the footer by its own height. For
                // example, a footer_height of 56 px puts it 56 px below its resting spot, and
                // translationY(0) brings it back.
                txtFooter.animate().translationY(footerHeight).start();
            }
        });
        etxtPromo.addTextChangedListener(watcher);

        presenter.attachView(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls etxtPromo, txtFooter and imgPromo, so no handler that touches them may
        // run after this point.
        ButterKnife.unbind(this);
        presenter.onDestroy();
    }

    @OnClick(R.id.post_footer)
    public void onFooterClicked() {

        // cropOutUri is null when no crop has succeeded yet, and the presenter then posts without
        // an image.
        presenter.postPromo(etxtPromo.getText().toString(), cropOutUri);
    }

    @OnClick(R.id.post_img_camera)
    public void onImageClicked() {
        IntentUtils.startGalleryPickerForResult(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    private void startCrop(Uri source) {
        // A new output URI is made for every crop, and later handlers read it back from the
        // pending field.
        pendingCropUri = MediaUtils.getOutputMediaFileUri(1);
        // The output is limited to a square of at most 640 by 640 pixels. The result comes back to
        // this fragment's onActivityResult with Crop.REQUEST_CROP.
        Crop.of(source, pendingCropUri).asSquare().withMaxSize(640, 640).start(getActivity(), this);
    }

    @Override
    public void alertError() {
        Toast.makeText(getContext(), "An Error occured.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 334: gallery pick, 6709: crop result
        if (requestCode == RequestCodes.GALLERY_PICKER && resultCode == Activity.RESULT_OK) {
            // data is read only for a successful gallery pick, so a cancelled pick never reaches
            // startCrop.
            startCrop(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                cropOutUri = pendingCropUri;
                Picasso.with(getContext()).load(cropOutUri).fit().centerCrop().into(imgPromo);
            } else if (resultCode != Activity.RESULT_CANCELED) {
                // A cancelled crop is ignored without a message, and any other non-OK result shows
                // the crop error. In both cases cropOutUri keeps its earlier value.
                Toast.makeText(getActivity(), getResources().getString(R.string.err_crop),
                        Toast.LENGTH_SHORT).show();
            }
        } else super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void uploadComplete() {
        // The flag is raised on the application singleton before the activity closes, so it
        // outlives this fragment.
        ApplicationController.getInstance().setReloadMyStore(true);
        getActivity().finish();
    }

}
