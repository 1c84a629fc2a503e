package com.melrotor.guide.NEIGHBOR.entity;

/**
 * One content of the guide: its name, category, image URL (null when there is none) and the
 * bundled icon shown without an image.
 */
public class ContentEntity {
    private String name;
    private String category;
    private String contentImage;
    private int resIcon;

    public ContentEntity(String name, String category, String contentImage, int resIcon) {
        this.name = name;
        this.category = category;
        this.contentImage = contentImage;
        this.resIcon = resIcon;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getContentImage() {
        return contentImage;
    }

    public int getResIcon() {
        return resIcon;
    }
}
