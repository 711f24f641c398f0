/*
 * Lets the user pick one of their Pinterest boards and returns its id to the caller. On creation
 * it sets up the list and, if the user is not logged in yet, starts the Pinterest OAuth login. A
 * successful login, or any resume while logged in, loads the boards through PDKClient with the
 * fields in BOARD_FIELDS. Loaded boards fill the adapter, and a failure shows the recycler's error
 * view, whose retry loads them again. Tapping a board sets RESULT_OK with the board's id and
 * finishes the activity.
 */
package com.valbevel.android.ui.social;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.utils.PinterestUtils;
import com.valbevel.android.ui.views.ErrorView;
import com.valbevel.android.ui.views.ExtendedRecyclerView;
import com.bugsnag.android.Bugsnag;
import com.pinterest.android.pdk.PDKBoard;
import com.pinterest.android.pdk.PDKCallback;
import com.pinterest.android.pdk.PDKClient;
import com.pinterest.android.pdk.PDKException;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PinterestBoardsActivity extends AppCompatActivity implements ErrorView.OnRetryListener {

    /**
     * Comma-separated list of fields requested for each board; the adapter reads only the image
     * and the name.
     */
    private static final String BOARD_FIELDS = "id,name,description,creator,image,counts,created_at";
    @Bind(R.id.recycler)
    ExtendedRecyclerView recycler;
    @Bind(R.id.base_toolbar)
    Toolbar toolbar;
    @Bind(R.id.profile_toolbar_title)
    TextView txtTitle;
    private PinterestBoardAdapter adapter;

    /**
     * Opens the picker without expecting a result back.
     */
    public static void startActivity(Context context) {
        Intent i = new Intent(context, PinterestBoardsActivity.class);
        context.startActivity(i);
    }

    /**
     * Starting from the fragment delivers the chosen board id to that fragment's onActivityResult
     * under RequestCodes.PINTEREST_BOARD.
     */
    public static void startActivityForResult(Fragment fragment) {
        Intent i = new Intent(fragment.getContext(), PinterestBoardsActivity.class);
        fragment.startActivityForResult(i, RequestCodes.PINTEREST_BOARD);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to every view inflated in
        // this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded. loginPinterest starts its flow through the same PDKClient.getInstance()
        // instance, so its callbacks depend on this call.
        PDKClient.getInstance().onOauthResponse(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.a_pinterest_boards);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The action bar title is left empty, and the heading is shown in txtTitle instead.
        setTitle("");
        txtTitle.setText(getResources().getString(R.string.choose_pinterest_board));
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setRetryListener(this);
        recycler.setEmptyView(R.layout.empty_pinterest_boards);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white);
        // When the user is already logged in, the boards load from onResume, which runs after
        // onCreate.
        if (!PinterestUtils.isLoggedIn()) {
            loginPinterest();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back without setting a result; all other items fall through to the default
        // handling.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Boards reload on every resume while logged in, so coming back to the activity refreshes
        // the list.
        if (PinterestUtils.isLoggedIn()) {
            fetchBoards();
        }
    }

    private void loginPinterest() {
        // Asks for both the read-public and write-public permissions.
        List<String> permissions = new PinterestUtils.PermissionsBuilder().readPublic().writePublic().build();
        PDKClient.getInstance().login(this, permissions, new PDKCallback() {
            @Override
            public void onSuccess(com.pinterest.android.pdk.PDKResponse response) {
                // Records the login so that later onCreate and onResume calls skip the login and
                // fetch directly.
                PinterestUtils.setLoggedInPinterest();
                fetchBoards();
            }

            @Override
            public void onFailure(PDKException exception) {
                // A failed login loads nothing; only the Bugsnag report and a short toast follow.
                Bugsnag.notify(exception);
                Toast.makeText(PinterestBoardsActivity.this, R.string.err_pinterest_login, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRetry() {
        // Hides the error and shows the progress view before fetching again; the fetch then ends
        // in showBoards or showError.
        recycler.hideError();
        recycler.getProgressView().setVisibility(View.VISIBLE);
        fetchBoards();
    }

    private void fetchBoards() {
        PDKClient.getInstance().getMyBoards(BOARD_FIELDS, new PDKCallback() {

            @Override
            public void onSuccess(com.pinterest.android.pdk.PDKResponse response) {
                showBoards(response.getBoardList());
            }

            @Override
            public void onFailure(PDKException exception) {
                com.orhanobut.logger.Logger.d(exception.toString(), new Object[0]);
                Bugsnag.notify(exception);
                showError();
            }
        });
    }

    public void showError() {
        recycler.showError();
    }

    public void showBoards(final List<PDKBoard> boards) {
        recycler.hideError();
        // The adapter and its click listener are created on the first successful load only, so
        // later loads just replace the items of the same adapter.
        if (adapter == null) {
            adapter = new PinterestBoardAdapter(PinterestBoardsActivity.this);
            adapter.setOnItemClickListener(new PinterestBoardAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // A negative position comes from a tap on a row that is no longer bound to the
                    // adapter, and that tap is ignored.
                    if (position < 0) {
                        return;
                    }
                    selectBoard(adapter.getItem(position));
                }
            });
            recycler.setAdapter(adapter);
        }
        adapter.setItems(boards);
    }

    private void selectBoard(PDKBoard board) {
        Intent returnVal = new Intent();
        // Only board.getUid() is returned to the caller.
        returnVal.putExtra(PinterestBoardsActivity.ReturnValues.boardId, board.getUid());
        setResult(RESULT_OK, returnVal);
        finish();
    }

    /**
     * Key under which selectBoard stores the board id in the result Intent.
     */
    public interface ReturnValues {
        String boardId = "PinterestBoardsActivity.boardId";
    }
}
