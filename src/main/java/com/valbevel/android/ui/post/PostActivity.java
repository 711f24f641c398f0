/*
 * Hosts the flow for creating a moment, an event, a product or a service post. The static starters
 * put the post type in the intent, plus a business flag for moments. On a fresh start, onCreate
 * shows the matching fragment and records it in its own back stack. The fragments call back into
 * the activity to open the camera, pick a nearby store, go back or publish. Each publish callback
 * saves the model to its repository, queues an upload job in the background and finishes.
 */
package com.valbevel.android.ui.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.BaseActivity;
import com.valbevel.android.R;
import com.valbevel.android.jobs.UploadProductJob;
import com.valbevel.android.jobs.ui.core.UploadEventJob;
import com.valbevel.android.jobs.ui.core.UploadMomentJob;
import com.valbevel.android.models.Event;
import com.valbevel.android.models.Moment;
import com.valbevel.android.models.Product;
import com.valbevel.android.models.Store;
import com.valbevel.android.models.UserMedia;
import com.valbevel.android.repository.EventRepository;
import com.valbevel.android.repository.MomentRepository;
import com.valbevel.android.repository.ProductRepository;
import com.valbevel.android.repository.UserMediaRepository;
import com.valbevel.android.ui.AntStack;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.FragmentState;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.camera.CameraActivity;
import com.valbevel.android.ui.utils.KeyboardUtils;
import com.facebook.FacebookSdk;

import java.util.Date;

public class PostActivity extends BaseActivity
        implements PostNewFragment.Callbacks, PostProductFragment.Callbacks,
        CategoryDialogFragment.Callbacks, PostMomentFragment.Callbacks, PostEventFragment.Callbacks {

  private MomentRepository momentRepository;
  private ProductRepository productRepository;
  private EventRepository eventRepository;
  private UserMediaRepository mediaRepository;

  /**
   * A dialog fragment shown under this tag is closed by back navigation before anything else
   * happens.
   */
  private static final String DIALOG_TAG = "PostActivity.Dialog";
  private boolean isBusinessActivated;
  /**
   * Holds the media being composed. It is handed to the camera each time the camera opens, and it
   * is replaced by the repository's latest media when the camera returns OK.
   */
  private UserMedia userMedia = new UserMedia();
  private String postType;
  private AntStack mBackStack;

  private String TAG = "PostActivity";

  /**
   * Back works in this order: hide the keyboard, then close an open dialog if there is one, else
   * show the previous fragment from mBackStack with a slide-right animation, else finish. This
   * replace is not added to the fragment manager's back stack, so mBackStack decides where back
   * leads.
   */
  private void handleBack() {
    KeyboardUtils.closeKeyboard(this);
    if (!removeDialogFragment()) {
      if (mBackStack.hasBackEntries()) {
        FragmentState previous = mBackStack.getPrevious();
        getSupportFragmentManager().beginTransaction()
          .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right)
          .replace(R.id.fragment_main_container, previous.fragment, previous.fragment.tag())
          .commit();
      } else {
        finish();
      }
    }
  }

  /**
   * postMoment is the only starter that passes the business flag; for the other types onCreate
   * reads the flag as false.
   */
  public static void postEvent(Context context) {
    Intent intent = new Intent(context, PostActivity.class);
    intent.putExtra(Extras.postType, PostType.event);
    context.startActivity(intent);
  }

  public static void postMoment(Context context, boolean isBusinessActivated) {
    Intent intent = new Intent(context, PostActivity.class);
    intent.putExtra(Extras.postType, PostType.moment);
    intent.putExtra(Extras.isBusinessActivated, isBusinessActivated);
    context.startActivity(intent);
  }

  public static void postProduct(Context context) {
    Intent intent = new Intent(context, PostActivity.class);
    intent.putExtra(Extras.postType, PostType.product);
    context.startActivity(intent);
  }

  /**
   * Service posts have no fragment of their own: onCreate sends every type other than moment and
   * event to PostProductFragment, together with the type string.
   */
  public static void postService(Context context) {
    Intent intent = new Intent(context, PostActivity.class);
    intent.putExtra(Extras.postType, PostType.service);
    context.startActivity(intent);
  }

  /**
   * Returns true when a dialog was found and removed, so handleBack consumes that press without
   * changing fragments.
   */
  private boolean removeDialogFragment() {
    Fragment fragment = getSupportFragmentManager().findFragmentByTag(DIALOG_TAG);
    if (fragment != null) {
      FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
      fragmentTransaction.remove(fragment);
      fragmentTransaction.commit();
      return true;
    }
    return false;
  }

  private void startCameraActivity(UserMedia userMedia) {
    // The media is stored before the camera opens; on RESULT_OK, onActivityResult reads the latest
    // media back from the repository.
    mediaRepository.saveLatestMedia(userMedia);
    CameraActivity.startActivityForResult(this, userMedia);
  }

  /**
   * Every result is first forwarded to each of the three post fragments found by its tag, and only
   * then is the camera result handled here.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Fragment postNewFragment = getSupportFragmentManager().findFragmentByTag("PostNewFragment");
    if (postNewFragment != null) {
      postNewFragment.onActivityResult(requestCode, resultCode, data);
    }
    Fragment postMomentFragment = getSupportFragmentManager().findFragmentByTag(PostMomentFragment.TAG);
    if (postMomentFragment != null) {
      postMomentFragment.onActivityResult(requestCode, resultCode, data);
    }
    Fragment postEventFragment = getSupportFragmentManager().findFragmentByTag(PostEventFragment.TAG);
    if (postEventFragment != null) {
      postEventFragment.onActivityResult(requestCode, resultCode, data);
    }
    switch (requestCode) {
      // result of the camera screen
      case RequestCodes.CAMERA:
        if (resultCode == RESULT_OK) {
          userMedia = mediaRepository.retrieveLatestmedia();
        } else if (resultCode == RESULT_CANCELED) {
          // A cancelled camera closes the activity only when mBackStack has no earlier screen to
          // return to.
          if (!mBackStack.hasBackEntries()) {
            finish();
          }
        }
    }
  }

  @Override public void onBackClicked() {
    handleBack();
  }

  @Override public void onBackPressed() {
    handleBack();
  }

  @Override public void onCameraSelected() {

    startCameraActivity(userMedia);
  }

  @Override public void onCategorySelected(String selectedCategory) {
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState, R.layout.a_post);

    FacebookSdk.sdkInitialize(this);

    productRepository = new ProductRepository();
    momentRepository = new MomentRepository();
    mediaRepository = new UserMediaRepository();
    eventRepository = new EventRepository();

    // If the extra is missing, postType is null; neither the moment nor the event check matches,
    // so the product fragment is created with null.
    if (getIntent() != null) {
      postType = getIntent().getStringExtra(Extras.postType);
      isBusinessActivated = getIntent().getBooleanExtra(Extras.isBusinessActivated, false);
    }

    if (mBackStack == null) {
      mBackStack = new AntStack();
    }

    // Only a fresh start clears stored media and adds the first fragment. After a recreation the
    // fragment manager restores the fragments, and nothing is pushed onto the new mBackStack.
    if (savedInstanceState == null) {

      mediaRepository.clear();
      BaseFragment fragment = null;

      if (PostType.moment.equals(postType)) {
        fragment = PostMomentFragment.newInstance(isBusinessActivated);
      } else if (PostType.event.equals(postType)) {
        fragment = PostEventFragment.newInstance();
      } else {
        fragment = PostProductFragment.newInstance(postType);
      }
      getSupportFragmentManager().beginTransaction()
        .replace(R.id.fragment_main_container, fragment, fragment.tag())
        .addToBackStack(fragment.tag())
        .commit();
      // The first fragment goes both into the fragment manager's back stack and into mBackStack.
      mBackStack.push(new FragmentState(fragment, true));
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // These close the four repositories created in onCreate.
    productRepository.close();
    momentRepository.close();
    mediaRepository.close();
    eventRepository.close();
  }

  /**
   * The event takes its address and coordinates from the chosen store. It is saved locally, then
   * an upload job is queued in the background, and the screen closes without waiting for the
   * upload.
   */
  @Override public void onEventPosted(String title, String description, UserMedia media, Store store, Date date) {
    Event event = new Event(title, description);
    event.setMedia(media);
    event.setAddress1(store.realmGet$address1());
    event.setAddress2(store.realmGet$address2());
    event.setLat(store.realmGet$lat());
    event.setLon(store.realmGet$lon());
    event.setStartDate(date);

    eventRepository.saveEvent(event);

    UploadEventJob uploadEventJob = new UploadEventJob(event);
    ApplicationController.getInstance().getJobManager().addJobInBackground(uploadEventJob);

    finish();
  }

  /**
   * Three overloads build a moment with more detail each: no store; a tagged store with its
   * address; and a tagged store with its address plus a rating. All three save the moment, queue
   * an upload and finish in the same way.
   */
  @Override public void onMomentPosted(String title, String content, UserMedia media) {
    Moment moment = new Moment(title, content);
    moment.setMedia(media);
    momentRepository.saveMoment(moment);
    UploadMomentJob uploadMomentJob = new UploadMomentJob(moment);
    ApplicationController.getInstance().getJobManager().addJobInBackground(uploadMomentJob);
    finish();
  }

  @Override public void onMomentPosted(String title, String content, UserMedia media, Store store) {
    Moment moment = new Moment(title, content);
    moment.setMedia(media);
    moment.setAddress1(store.realmGet$address1());
    moment.setAddress2(store.realmGet$address2());
    moment.setTaggedStoreId(store.realmGet$id());
    momentRepository.saveMoment(moment);
    UploadMomentJob uploadMomentJob = new UploadMomentJob(moment);
    ApplicationController.getInstance().getJobManager().addJobInBackground(uploadMomentJob);
    finish();
  }

  @Override public void onMomentPosted(String title, String content, UserMedia media, Store store,
      float rating) {
    Moment moment = new Moment(title, content);
    moment.setMedia(media);
    moment.setAddress1(store.realmGet$address1());
    moment.setAddress2(store.realmGet$address2());
    moment.setTaggedStoreId(store.realmGet$id());
    moment.setRating(rating);
    momentRepository.saveMoment(moment);
    UploadMomentJob uploadMomentJob = new UploadMomentJob(moment);
    ApplicationController.getInstance().getJobManager().addJobInBackground(uploadMomentJob);
    finish();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar's home arrow takes the same handleBack path as the system back key.
      case android.R.id.home:
        handleBack();
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override public void onProductPosted(Product product) {
    productRepository.saveProduct(product);
    UploadProductJob uploadProductJob = new UploadProductJob(product);
    ApplicationController.getInstance().getJobManager().addJobInBackground(uploadProductJob);
    finish();
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onSearchNearbyStore() {
    // The result comes back under RequestCodes.NEARBY_STORE; this activity does not handle it, but
    // onActivityResult forwards it to the post fragments.
    Intent data = new Intent(PostActivity.this, NearbyStoresActivity.class);
    startActivityForResult(data, RequestCodes.NEARBY_STORE);
  }

  /**
   * Keys for the intent extras read in onCreate.
   */
  public interface Extras {

    String postType = "PostActivity.postType";
    String nearbyStore = "PostActivity.nearbyStore";
    String isBusinessActivated = "PostActivity.isBusinessActivated";
  }

  /**
   * Post types are plain strings, so they travel as string extras and onCreate compares them with
   * equals.
   */
  public interface PostType {
    String event = "PostType.event";
    String moment = "PostType.moment";
    String product = "PostType.product";
    String service = "PostType.service";
  }
}
