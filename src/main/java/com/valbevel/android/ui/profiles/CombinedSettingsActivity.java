/*
 * Opens a settings screen that lays four named options out in a two-column grid, one tile per
 * name, rendered by CombinedSettingsAdapter. The activity only builds the list and the grid; taps
 * are handled in the adapter, which picks the action from the tile's position.
 */
package com.valbevel.android.ui.profiles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.BaseActivity;
import com.valbevel.android.R;
import com.valbevel.android.ui.utils.GridSpacingItemDecoration;
import com.valbevel.android.ui.utils.PixelUtil;

import java.util.Arrays;
import java.util.List;

public class CombinedSettingsActivity extends BaseActivity {
    private static final String TAG = CombinedSettingsActivity.class.getName();

    private Context context;

    @Bind(R.id.settings_recycler_view) RecyclerView recyclerView;

    private List<String> itemNames;

    public static void startSettingsActivity(Context context) {
        Intent intent = new Intent(context, CombinedSettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.a_combined_settings);
        getTheActionBar().setDisplayHomeAsUpEnabled(true);
        getTheActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow_black);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ButterKnife.bind(this);

        // The order here must match the adapter's Buttons constants, since clicks are dispatched
        // by position: index 3, Log Out, maps to LOG_OUT.
        itemNames = Arrays.asList("Payouts", "Payments", "Help", "Log Out");
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        CombinedSettingsAdapter adapter = new CombinedSettingsAdapter(this, itemNames);
        recyclerView.setAdapter(adapter);
        // 50 dp turned into pixels, used as the gap between tiles and, with includeEdge true,
        // around the outer edges.
        int spacingInPixels = PixelUtil.dpToPx(this, 50);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, spacingInPixels, /*includeEdge = */true));
    }

    @Override
    public void onDestroy() {
        // Clears the bound view field before the base teardown.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

}
