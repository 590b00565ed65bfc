/*
 * Looks up one playlist entry in the app's video data by the intent's pid and position. It shows
 * the entry's title and plays its url with the standard media controls.
 */
package com.brarefen.wpsexcel.view.videoPlay;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.brarefen.wpsexcel.R;
import com.brarefen.wpsexcel.model.VideoData;
import com.brarefen.wpsexcel.view.BaseActivity;
import com.google.gson.JsonObject;

/**
 * Plays the video at "position" of the playlist "pid".
 */
public class VideoPlayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        // position defaults to 0. An index outside the list throws, and the entry must hold title
        // and url as strings.
        JsonObject video = VideoData.playlist(VideoData.read(this), getIntent().getStringExtra("pid"))
                .get(getIntent().getIntExtra("position", 0)).getAsJsonObject();
        ((TextView) findViewById(R.id.tv_title)).setText(video.get("title").getAsString());
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(video.get("url").getAsString()));
        // start may be called before the video is prepared; VideoView begins playback once it is.
        videoView.start();
    }
}
