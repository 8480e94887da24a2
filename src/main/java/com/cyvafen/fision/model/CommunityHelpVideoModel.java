/*
 * Mutable bean with an empty constructor; title and content start null and are filled through
 * setters, and nothing checks that content holds a link.
 */
package com.cyvafen.fision.model;

/**
 * One help video row on the Support tab: its title and the video link it plays (content).
 */
public class CommunityHelpVideoModel {

    private String title;
    private String content;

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
}
