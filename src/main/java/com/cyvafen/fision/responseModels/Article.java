/*
 * Groups attached files, FAQ articles and FAQ videos as three arrays. Getters return the stored
 * arrays themselves, not copies, so changing an element through a getter changes this object.
 * Unset arrays read as null.
 */
package com.cyvafen.fision.responseModels;

public class Article {


    private Files[] files;

    private Faq_article[] faq_article;

    private Faq_videos[] faq_videos;

    public Files[] getFiles() {
        return files;
    }

    public void setFiles(Files[] files) {
        this.files = files;
    }

    public Faq_article[] getFaq_article ()
    {
        return faq_article;
    }

    public void setFaq_article (Faq_article[] faq_article)
    {
        this.faq_article = faq_article;
    }

    public Faq_videos[] getFaq_videos ()
    {
        return faq_videos;
    }

    public void setFaq_videos (Faq_videos[] faq_videos)
    {
        this.faq_videos = faq_videos;
    }



}
