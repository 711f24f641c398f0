package com.valbevel.android.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.ui.ValbevelActivity;
import com.squareup.picasso.Picasso;

/**
 * Shows one photo full screen. A tap on it closes the screen.
 */
public class ImageActivity extends ValbevelActivity {

    interface Extras {
        String url = "ImageActivity.url";
    }

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra(Extras.url, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_image);

        ImageView image = (ImageView) findViewById(R.id.image_full);
        image.setOnClickListener(v -> finish());

        // Picasso rejects an empty path, so a missing URL just leaves the screen black.
        String url = getIntent().getStringExtra(Extras.url);
        if (StringUtils.isNotNullOrEmpty(url)) {
            Picasso.with(this).load(url).into(image);
        }
    }
}
