/*
 * Shows a three-column grid of search results for a single tag. The screen is opened either with a
 * Tag object or with a bare tag name. onCreate builds the pager and the presenter, and on resume
 * the presenter turns each pager emission into a tag-details request that calls back showResults
 * or showError. The adapter is attached to the recycler only when the first results arrive. That
 * still-null adapter is how onResume and showError tell "nothing loaded yet" apart from later
 * pages. Tapping a card opens either moment or product browsing, depending on the card's type.
 */
package com.valbevel.android.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.models.PagedResult;
import com.valbevel.android.models.Tag;
import com.valbevel.android.models.TagSearchResult;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.paging.Pager;
import com.valbevel.android.ui.paging.RecyclerPagerHandler;
import com.valbevel.android.ui.utils.GridSpacingItemDecoration;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

import rx.Observable;

public class SearchDetailsActivity extends AppCompatActivity implements SearchDetailsPresenter.View {

    private static final String TAG = SearchDetailsActivity.class.getName();

    /**
     * Intent keys for the two launch modes. onCreate reads both, and the Tag key wins when it is
     * present.
     */
    interface Extras {
        String tag = "SearchDetailsActivity.tag";
        String tagName = "SearchDetailsActivity.tagName";
    }

    @Bind(R.id.search_back) TextView txtBack;
    @Bind(R.id.search_title) TextView txtTitle;
    @Bind(R.id.search_recycler) ExtendedRecyclerView recycler;

    private TagDetailsAdapter adapter;
    private Pager pager;
    private SearchDetailsPresenter presenter;

    private Tag tag;
    private String tagName;

    /**
     * Reached through the debounced listener set by the generated binder.
     */
    @OnClick(R.id.search_back)
    public void onBackButtonCLicked() {
        onBackPressed();
    }

    /**
     * Puts only the Tag extra, so onCreate builds the presenter from tag.tag and shows the title
     * with a leading "#".
     */
    public static void startActivity(Context context, Tag tag) {
        Intent intent = new Intent(context, SearchDetailsActivity.class);
        intent.putExtra(Extras.tag, tag);
        context.startActivity(intent);
    }

    /**
     * Puts only the name extra, so tag reads as null in onCreate and the name is used as given.
     */
    public static void startActivity(Context context, String tagName) {
        Intent intent = new Intent(context, SearchDetailsActivity.class);
        intent.putExtra(Extras.tagName, tagName);
        context.startActivity(intent);
    }

    @Override
    public Observable<Pager> getPagerObservable() {
        return pager.asObservable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_search_details);
        // Must follow setContentView, because binding looks up the views in the inflated layout.
        ButterKnife.bind(this);

        // getExtras() is non-null here only because both startActivity helpers put an extra.
        tag = (Tag)getIntent().getExtras().getParcelable(Extras.tag);
        tagName = getIntent().getExtras().getString(Extras.tagName);
        pager = new Pager(30);
        presenter = (tag == null) ? new SearchDetailsPresenter(this,tagName) : new SearchDetailsPresenter(this,tag.tag);
        // The presenter only subscribes later, in onResume, where it reads getPagerObservable, so
        // pager must already exist at this point.
        presenter.attachView(this);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        recycler.addItemDecoration(new GridSpacingItemDecoration(3, PixelUtil.dpToPx(this, 1), false));

        RecyclerPagerHandler.attachPagerToRecycler(recycler, pager);

        adapter = new TagDetailsAdapter(this);
        // The adapter exists from here on but is not set on the recycler until showResults, which
        // keeps the null-adapter checks meaningful.
        adapter.setOnClickListener(new ImageAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Log.i(TAG, "Clicked!");
                TagSearchResult card = adapter.getItem(position);
                Log.i(TAG, "Card: " + card);
                // Any type other than "moment" is treated as a product.
                if (card.type.equals("moment")) {
                    Log.i(TAG, "Moment! Id: " + card.id);
                    BrowseActivity.browseMoment(SearchDetailsActivity.this, card.id);
                } else {
                    Log.i(TAG, "Product! Id: " + card.id);
                    BrowseActivity.browseProduct(SearchDetailsActivity.this, card.id);
                }
            }
        });
        if (tag != null) {
            // For example, tag "shoes" is shown as "#shoes".
            txtTitle.setText("#" + tag.tag);
        } else {
            txtTitle.setText(tagName);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter subscribes to the pager first, and only then is the first page requested.
        // The request is made only while no results have been shown, so coming back to a filled
        // list does not reload it.
        presenter.onResume();
        if (recycler.getAdapter() == null)
            pager.firstPage();
    }

    @Override
    public void showError() {

        // Before any results, the recycler shows a full-screen error. After that, a toast keeps
        // the items that were already loaded on screen.
        if (recycler.getAdapter() == null) {
            recycler.showError();
        } else {
            Toast.makeText(this, R.string.err_loading_items, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showResults(PagedResult<TagSearchResult> result) {
        if (recycler.getAdapter() == null) {
            recycler.setAdapter(adapter);
        }

        // When replace is set, the list is reset, for example on the first page. Otherwise the new
        // page is appended to the current items.
        if (result.replace) {
            adapter.setItems(result.items);
        } else {
            adapter.addItems(result.items);
        }

        recycler.hideAllProgressViews();
        // Tells the pager whether to ask for another page when the user scrolls further.
        pager.setCanLoadMore(result.canLoadMore);
    }
}
