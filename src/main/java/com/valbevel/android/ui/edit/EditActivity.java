package com.valbevel.android.ui.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.valbevel.android.BaseActivity;
import com.valbevel.android.R;
import com.valbevel.android.models.NewCard;
import com.valbevel.android.models.Product;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.camera.CameraActivity;
import com.valbevel.android.ui.post.CategoryDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts one edit screen. Extras.PRODUCT opens the listing editor (EditFragment), which returns the
 * updated product under RET_PRODUCT. editProduct, editMoment and editEvent open a product, moment
 * or event by its card or its id; those fragments set the result and finish this activity
 * themselves.
 */
public class EditActivity extends BaseActivity implements EditFragment.Callbacks, CategoryDialogFragment.Callbacks {

    public interface Extras {
        String PRODUCT = "EditActivity.PRODUCT";
        String RET_PRODUCT = "EditActivity.RET_PRODUCT";
        String screen = "EditActivity.screen";
        String item = "EditActivity.item";
        String id = "EditActivity.id";
    }

    interface Screens {
        String product = "EditActivity.Screens.product";
        String moment = "EditActivity.Screens.moment";
        String event = "EditActivity.Screens.event";
    }

    /**
     * The listing given under Extras.PRODUCT; null for the other screens.
     */
    private Product product;
    /**
     * The photos EditFragment already had when the camera was opened. The camera's pictures are
     * added to them.
     */
    private ArrayList<String> keptUrls;
    private ArrayList<Uri> keptUris;

    public static void editProduct(Context context, Product product) {
        start(context, Screens.product, product, 0, RequestCodes.EDIT_PRODUCT);
    }

    public static void editProduct(Context context, int productId) {
        start(context, Screens.product, null, productId, RequestCodes.EDIT_PRODUCT);
    }

    public static void editMoment(Context context, NewCard moment) {
        start(context, Screens.moment, moment, 0, RequestCodes.EDIT_MOMENT);
    }

    public static void editMoment(Context context, int momentId) {
        start(context, Screens.moment, null, momentId, RequestCodes.EDIT_MOMENT);
    }

    public static void editEvent(Context context, NewCard event) {
        start(context, Screens.event, event, 0, RequestCodes.EDIT_EVENT);
    }

    public static void editEvent(Context context, int eventId) {
        start(context, Screens.event, null, eventId, RequestCodes.EDIT_EVENT);
    }

    /**
     * Started for a result when the context is an activity: the details screens read the edited
     * item there, as their hosts pass activity results on to them.
     */
    private static void start(Context context, String screen, Parcelable item, int id, int requestCode) {
        Intent intent = new Intent(context, EditActivity.class);
        intent.putExtra(Extras.screen, screen);
        intent.putExtra(Extras.item, item);
        intent.putExtra(Extras.id, id);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    private BaseFragment createFragment() {
        if (product != null) {
            return EditFragment.newInstance(product);
        }

        Parcelable item = getIntent().getParcelableExtra(Extras.item);
        int id = getIntent().getIntExtra(Extras.id, 0);
        String screen = getIntent().getStringExtra(Extras.screen);
        if (Screens.moment.equals(screen)) {
            return item != null ? EditMomentFragment.newInstance((NewCard) item) : EditMomentFragment.newInstance(id);
        } else if (Screens.event.equals(screen)) {
            return item != null ? EditEventFragment.newInstance((NewCard) item) : EditEventFragment.newInstance(id);
        }
        return item != null ? EditProductFragment.newInstance((Product) item) : EditProductFragment.newInstance(id);
    }

    private EditFragment getEditFragment() {
        return (EditFragment) getSupportFragmentManager().findFragmentByTag(EditFragment.TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTheActionBar().setDisplayHomeAsUpEnabled(true);
        getTheActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow_black);

        product = getIntent().getParcelableExtra(Extras.PRODUCT);
        if (savedInstanceState != null) {
            keptUrls = savedInstanceState.getStringArrayList("EditActivity.keptUrls");
            keptUris = savedInstanceState.getParcelableArrayList("EditActivity.keptUris");
        }

        // After recreation the fragment manager restores the edit screen.
        if (savedInstanceState == null) {
            BaseFragment fragment = createFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_main_container, fragment, fragment.tag())
                    .commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("EditActivity.keptUrls", keptUrls);
        outState.putParcelableArrayList("EditActivity.keptUris", keptUris);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera returns the paths of the pictures taken, which join the photos already shown.
        if (requestCode == RequestCodes.CAMERA && resultCode == RESULT_OK && getEditFragment() != null) {
            List<Uri> newUris = new ArrayList<>(keptUris);
            for (String path : data.getStringArrayListExtra(CameraActivity.RET_URLS)) {
                newUris.add(Uri.parse(path));
            }
            getEditFragment().updatePhotos(keptUrls, newUris);
        }
    }

    @Override
    public void onAddPhotoClicked(ArrayList<String> urls, ArrayList<Uri> uris) {
        keptUrls = urls;
        keptUris = uris;
        startActivityForResult(new Intent(this, CameraActivity.class), RequestCodes.CAMERA);
    }

    /**
     * The dialog reports only the category's name, so the product keeps its type and gets no icon.
     */
    @Override
    public void onCategorySelected(String category) {
        getEditFragment().updateCategory(product.realmGet$type(), category, null);
    }

    @Override
    public void onEditCategoryClicked() {
        CategoryDialogFragment.newInstance(product.realmGet$type())
                .show(getSupportFragmentManager(), CategoryDialogFragment.class.getSimpleName());
    }

    @Override
    public void onProductRemoved() {
        finish();
    }

    @Override
    public void onUploadSuccess(Product product) {
        Intent intent = new Intent();
        intent.putExtra(Extras.RET_PRODUCT, product);
        setResult(RESULT_OK, intent);
        finish();
    }
}
