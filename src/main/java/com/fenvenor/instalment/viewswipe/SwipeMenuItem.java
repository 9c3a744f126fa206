/*
 * Immutable description of one menu button. The width is in pixels; it is both the button's layout
 * width and its share of the row's menu width, which bounds how far the row can slide.
 */
package com.fenvenor.instalment.viewswipe;

/**
 * One button of a row's swipe menu: its title, background colour and width in pixels.
 */
public class SwipeMenuItem {

    private final String title;
    private final int background;
    private final int width;

    public SwipeMenuItem(String title, int background, int width) {
        this.title = title;
        this.background = background;
        this.width = width;
    }

    public String getTitle() {
        return title;
    }

    public int getBackground() {
        return background;
    }

    public int getWidth() {
        return width;
    }
}
