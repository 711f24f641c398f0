/*
 * Keeps a Firebase auth listener attached only while the order screen is resumed, and exposes the
 * order's identifiers. The constructor wires the listener so that each re-authentication posts a
 * FirebaseTokenRefreshed event on the app bus. onResume resumes the listener and adds it to the
 * Firebase reference, onPause undoes both in the same order, and onDestroy drops the view.
 */
package com.valbevel.android.ui.order;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.ui.BasePresenter;
import com.valbevel.android.ui.IPresenter;
import com.valbevel.android.ui.firebase.RefreshTokenAuthListener;
import com.firebase.client.Firebase;

public class OrderPresenter extends BasePresenter<IOrderView> implements IPresenter {

  private static String TAG = "OrderPresenter";

  private OrderIdentifier identifier;
  private Firebase firebaseRef;
  private RefreshTokenAuthListener firebaseRefreshListener;

  public OrderPresenter(IOrderView view, Firebase firebaseRef, OrderIdentifier identifier) {
    this.firebaseRef = firebaseRef;
    this.identifier = identifier;
    firebaseRefreshListener = new RefreshTokenAuthListener(firebaseRef);
    firebaseRefreshListener.setOnReAuthenticatedListener(
        () -> ApplicationController.getInstance().getBus().post(new OrderEvents.FirebaseTokenRefreshed()));
  }

  private void setupFirebaseListeners() {
    firebaseRef.addAuthStateListener(firebaseRefreshListener);
  }

  public void fetchOrder() {
    // The room id passed on is null when there is no identifier.
    view.animateContent(getRoomId());
  }

  public OrderIdentifier getIdentifier() {
    return identifier;
  }

  public String getRoomId() {
    // A null identifier gives a null room id; getStoreId has no such check.
    return identifier != null ? identifier.getChatroomId() : null;
  }

  public int getStoreId() {
    return identifier.getStoreId();
  }

  @Override
  public void onDestroy() {
    this.view = null;
  }

  @Override
  public void onPause() {
    // The listener is paused before it is detached, mirroring onResume, which resumes it before
    // attaching.
    firebaseRefreshListener.onPause();
    firebaseRef.removeAuthStateListener(firebaseRefreshListener);
  }

  @Override
  public void onResume() {
    firebaseRefreshListener.onResume();
    setupFirebaseListeners();
  }
}
