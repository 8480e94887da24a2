/*
 * Carries a single text field, article_content, with a getter and setter and no other logic.
 */
package com.cyvafen.fision.responseModels;

public class Rules {

    private String article_content;

    public String getArticle_content ()
    {
        return article_content;
    }

    public void setArticle_content (String article_content)
    {
        this.article_content = article_content;
    }


}
