/*
 * Hosts a ChatFragment for the group chat named by the GroupIdentifier in the launching intent. On
 * a fresh start it grows the root view from a caller-given y position. The toolbar shows the group
 * owner's name and avatar. Each onResume queues a GetProfileJob for the owner, and the result
 * comes back as a bus event to onGetProfile. onPause cancels an unfinished intro, and the cancel
 * flag makes the next onResume finish it. Tapping the avatar or the members label opens
 * BrowseActivity for the owner.
 */
package com.valbevel.android.ui.chat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.BaseActivity;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.api.user.GetProfileApiEvent;
import com.valbevel.android.jobs.ui.core.GetProfileJob;
import com.valbevel.android.models.GroupIdentifier;
import com.valbevel.android.models.User;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.views.LoaderView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

public class ChatActivity extends BaseActivity implements ChatFragment.Callbacks {

    private static final String TAG = ChatActivity.class.getName();

    /**
     * Keys shared by startChatActivity, which writes them, and onCreate, which reads them; they
     * must stay identical on both sides.
     */
    interface Extras {
        String id = "ChatActivity.id";
        String animationY = "ChatActivity.animationY";
    }

    /**
     * Must be supplied in the launching intent: onResume, goToProfile and onMembersClicked all
     * call getOwnerId on it.
     */
    private GroupIdentifier identifier;

    /**
     * Pivot line for the intro scale, in root's own coordinates. It is 0 when the extra is absent,
     * because getInt defaults to 0.
     */
    private int yStart;
    /**
     * Set only by the animator's cancel callback and cleared by onResume when it restarts the
     * animation.
     */
    private boolean wasRootAnimationCanceled;

    @Bind(R.id.base_loader_post) LoaderView loaderView;
    @Bind(R.id.animation_root) RelativeLayout root;
    @Bind(R.id.toolbar_image) RoundedImageView imgToolbarAvatar;
    @Bind(R.id.txt_chat_title) TextView txtTitle;
    @Bind(R.id.txt_chat_members) TextView btnMembers;

    /**
     * Stays null until the first pre-draw pass starts the intro, hence the null check in onPause.
     */
    private ViewPropertyAnimator rootAnimator;

    private User owner;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP makes Android finish any activities above an existing ChatActivity
     * in the task instead of stacking another copy on top.
     */
    public static void startChatActivity(Context context, GroupIdentifier identifier, int animationY) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(Extras.id, identifier);
        intent.putExtra(Extras.animationY, animationY);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.a_chat);

        getTheActionBar().setDisplayHomeAsUpEnabled(true);
        getTheActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow_black);
        getTheActionBar().setTitle("");

        // Binding must follow the layout set in super.onCreate so the views already exist.
        ButterKnife.bind(this);

        final Bundle bundle = getIntent().getExtras();

        if (getIntent().getExtras() != null) {
            identifier = bundle.getParcelable(Extras.id);
            yStart = bundle.getInt(Extras.animationY);
        }

        // Only a fresh launch animates; a recreated activity skips the intro. Passing zeros to
        // overridePendingTransition disables the window transition, so the scale is the only
        // visible entry effect.
        if (savedInstanceState == null) {
            overridePendingTransition(0, 0);
            // Waiting for pre-draw ensures root has been measured before the pivot is applied. The
            // listener removes itself so the intro starts once, and returning true lets that frame
            // draw.
            root.getViewTreeObserver()
                    .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {
                            root.getViewTreeObserver()
                                    .removeOnPreDrawListener(this);

                            startIntroAnimation();

                            return true;
                        }
                    });
        }

        // The fragment receives the same identifier, which may be null if the intent carried no
        // extras.
        ChatFragment chatFragment = ChatFragment.newInstance(identifier);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_main_container, chatFragment, ChatFragment.TAG)
                .commit();

    }

    /**
     * root starts at a tenth of its height and grows to full height around yStart. For example,
     * with yStart 600 the row at y 600 stays fixed while content above and below expands away from
     * it.
     */
    private void startIntroAnimation() {

        root.setScaleY(0.1f);
        root.setPivotY(yStart);

        rootAnimator = root.animate()
                .scaleY(1)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    // Cancellation is recorded here because Android also calls onAnimationEnd
                    // after a cancel, so onAnimationEnd alone cannot tell the two cases apart.
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        wasRootAnimationCanceled = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (wasRootAnimationCanceled) {

                        }
                    }
                });

        rootAnimator.start();
    }

    @OnClick(R.id.toolbar_image)
    public void goToProfile() {
        BrowseActivity.browseUser(this, identifier.getOwnerId());
    }

    @Override
    public void onAvatarReady(String avatarUrl) {

    }

    @Override
    public void onFirstTimeChatLoaded() {

    }

    /**
     * A failed fetch leaves the title and avatar unchanged. An owner named Ann gives the title
     * "Ann's group", and the default user image shows until Picasso finishes loading.
     */
    @Subscribe
    public void onGetProfile(GetProfileApiEvent event) {
        if (event.succeeded()) {
            owner = event.getResult();
            txtTitle.setText(owner.getName() + "'s group");
            Picasso.with(this).load(owner.getPicture()).placeholder(R.drawable.img_default_user).into(imgToolbarAvatar);
        }
    }

    @Override
    public void onViewLoaded() {

    }

    /**
     * Cancelling here triggers onAnimationCancel, which sets the flag that onResume checks.
     */
    @Override
    public void onPause() {
        super.onPause();
        ApplicationController.getInstance().leaveChatPage();
        loaderView.pause();

        if (rootAnimator != null) {
            rootAnimator.cancel();
        }
    }

    @Override
    public void onRemoveAvatarImage() {

    }

    @Override
    public void onResume() {
        super.onResume();
        final ApplicationController application = ApplicationController.getInstance();
        // The owner's profile is requested again on every resume, so the toolbar refreshes after
        // returning to the screen.
        application.getJobManager().addJobInBackground(new GetProfileJob(identifier.getOwnerId()));

        // An intro cancelled by onPause carries on from the current scale to full size.
        if (wasRootAnimationCanceled) {
            wasRootAnimationCanceled = false;
            // rootAnimator is non-null here because only its own listener sets the flag.
            rootAnimator.scaleY(1).start();
        }

    }

    @Override
    public void onSendLocationClicked() {

    }

    /**
     * Passes the owner id, not the chatroom id, to the members screen.
     */
    @OnClick(R.id.txt_chat_members)
    public void onMembersClicked() {
        BrowseActivity.browseChatMembers(this, identifier.getOwnerId());
    }
}
