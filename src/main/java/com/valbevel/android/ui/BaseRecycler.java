/*
 * FrameLayout base for list views: construction inflates getLayout into itself, binds the
 * ExtendedRecyclerView, gives it the subclass's layout manager and makes this the retry listener.
 * Subclasses supply getLayoutManager and hand their adapter to setupAdapter. While attached to a
 * window the view is registered on the bus and isAttached reports true.
 */
package com.valbevel.android.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.ui.views.ErrorView;
import com.valbevel.android.ui.views.ExtendedRecyclerView;
import com.path.android.jobqueue.JobManager;
import com.squareup.otto.Bus;

public abstract class BaseRecycler extends FrameLayout implements ErrorView.OnRetryListener{

    private Context context;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    private boolean isAttached;

    @Bind(R.id.recycler)
    public ExtendedRecyclerView recycler;

    public BaseRecycler(Context context) {
        this(context, null);
    }

    public BaseRecycler(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRecycler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // getLayout and getLayoutManager run from this constructor, so subclass overrides execute
        // before the subclass's own fields are initialized.
        LayoutInflater.from(context).inflate(getLayout(), this, true);
        // Called directly so the recycler is bound and configured as soon as construction ends.
        onFinishInflate();
    }

    protected Bus getBus(){
        return ApplicationController.getInstance().getBus();
    }

    protected JobManager getJobManager(){
        return ApplicationController.getInstance().getJobManager();
    }

    protected int getLayout(){
        return R.layout.v_recycler;
    }

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected boolean isAttached(){
        return isAttached;
    }

    /**
     * Bus registration is tied to window attachment, so subscribers receive events only while
     * attached.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
        getBus().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
        getBus().unregister(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Binding must come first; the recycler calls below would otherwise hit a null field.
        ButterKnife.bind(this);

        recycler.setLayoutManager(getLayoutManager());
        recycler.setRetryListener(this);
    }

    @Override
    public void onRetry() {
        recycler.hideError();
        recycler.getProgressView().setVisibility(View.VISIBLE);
    }

    protected void setupAdapter(RecyclerView.Adapter adapter){
        recycler.setAdapter(adapter);
    }
}
