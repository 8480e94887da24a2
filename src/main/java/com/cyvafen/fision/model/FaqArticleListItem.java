/*
 * Mutable bean whose fields are all Strings set through setters, so default Java serialization
 * carries every field. articleType is what readers check to know whether article_content is HTML,
 * a file URL or a video id.
 */
package com.cyvafen.fision.model;

import java.io.Serializable;

/**
 * One help item as the FAQ lists show it: its id, title, content (HTML, a file URL or a video id, as articleType
 * says: HTMLARTICLE, FAQ, PDFFILE, YOUTUBEVIDEO, or HEADING for a section title row) and thumbnail URL.
 */
public class FaqArticleListItem implements Serializable {
    /**
     * A String, unlike the int id of the search reply, so a numeric id must be converted to text
     * before it is set here.
     */
    private String id;
    private String article_content;
    private String article_title;
    /**
     * Nothing restricts this to the listed codes; an unknown value is stored like any other.
     */
    private String articleType;
    private String thumbnail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArticle_content() {
        return article_content;
    }

    public void setArticle_content(String article_content) {
        this.article_content = article_content;
    }

    public String getArticle_title() {
        return article_title;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
