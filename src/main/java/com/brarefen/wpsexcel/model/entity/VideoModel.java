/*
 * Plain mutable holder that ThridFragmentPresenter builds from a pid and one title.
 */
package com.brarefen.wpsexcel.model.entity;

/**
 * A hot video: one video of the playlist pid.
 */
public class VideoModel {
    public String pid;
    public String title;

    public VideoModel(String pid, String title) {
        this.pid = pid;
        this.title = title;
    }
}
