/*
 * A mutable holder of share content. Each field has a plain getter and setter, so it is built
 * empty and filled field by field, as AppLinkWebViewClient does from a link's query. Fields left
 * unset stay null.
 */
package com.fenvenor.instalment.bean;

/**
 * What to share: title, text, image url and the link the share opens.
 */
public class ShareInfo {

    private String title;
    private String content;
    private String imgUrl;
    private String jumpUrl;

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
