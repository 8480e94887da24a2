/*
 * Mutable bean with an empty constructor whose fields start null and are filled through setters;
 * nothing here checks that content or thumbnail holds a link.
 */
package com.cyvafen.fision.model;

/**
 * One community video row: its title, the video link played on tap (content) and the link its
 * thumbnail is taken from.
 */
public class VideoListCommunityModel {

    private String title;
    private String content;
    private String thumbnail;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
