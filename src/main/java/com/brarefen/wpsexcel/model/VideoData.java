/*
 * Static helpers over one JSON asset. read parses the whole file on every call, and playlist picks
 * one array out of the parsed object by pid.
 */
package com.brarefen.wpsexcel.model;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The video playlists shipped in assets/videos.json: "playlists" by pid, each a list of title
 * and url, and the pids of the home page's course ("kecheng") and hot ("hot") lists.
 */
public class VideoData {

    public static JsonObject read(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("videos.json"), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception, so callers get no
            // empty fallback.
            throw new IllegalStateException("assets/videos.json is missing", e);
        }
    }

    public static JsonArray playlist(JsonObject data, String pid) {
        // Returns null when pid names no playlist.
        return data.getAsJsonObject("playlists").getAsJsonArray(pid);
    }
}
