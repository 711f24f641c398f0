package com.valbevel.android.ui.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.ui.ValbevelActivity;
import com.squareup.picasso.Picasso;

/**
 * Plays one video full screen with the framework's VideoView. The thumbnail covers the video until
 * it is ready to play.
 */
public class VideoActivity extends ValbevelActivity {

    interface Extras {
        String videoUrl = "VideoActivity.videoUrl";
        String thumbnailUrl = "VideoActivity.thumbnailUrl";
    }

    public static void startActivity(Context context, String videoUrl, String thumbnailUrl) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(Extras.videoUrl, videoUrl);
        intent.putExtra(Extras.thumbnailUrl, thumbnailUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_video);

        final VideoView video = (VideoView) findViewById(R.id.video_view);
        final ImageView thumbnail = (ImageView) findViewById(R.id.video_thumbnail);

        String thumbnailUrl = getIntent().getStringExtra(Extras.thumbnailUrl);
        if (StringUtils.isNotNullOrEmpty(thumbnailUrl)) {
            Picasso.with(this).load(thumbnailUrl).into(thumbnail);
        }

        video.setMediaController(new MediaController(this));
        video.setOnPreparedListener(player -> {
            thumbnail.setVisibility(View.GONE);
            video.start();
        });
        String videoUrl = getIntent().getStringExtra(Extras.videoUrl);
        if (StringUtils.isNotNullOrEmpty(videoUrl)) {
            video.setVideoURI(Uri.parse(videoUrl));
        }
    }
}
