/*
 * Plain mutable holder that ThridFragmentPresenter builds from a pid and one title.
 */
package com.brarefen.wpsexcel.model.entity;

/**
 * A course: one video of the playlist pid.
 */
public class KeChengModel {
    public String pid;
    public String title;

    public KeChengModel(String pid, String title) {
        this.pid = pid;
        this.title = title;
    }
}
