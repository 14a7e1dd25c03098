/*
 * Extends BaseBean with an image URL and a web URL, both starting empty, and toString prints them
 * together with the inherited id field.
 */
package com.pelranor.tianlang.bean;

public class Banners extends BaseBean {
    private String imageURL = "";
    private String webURL = "";

    public String getImageURL() {
        return imageURL;
    }

    public String getWebURL() {
        return webURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setWebURL(String webURL) {
        this.webURL = webURL;
    }

    @Override
    public String toString() {
        // Reads id directly, so BaseBean must keep that field visible to subclasses for this to
        // compile.
        return "Banners{" +
                "imageURL='" + imageURL + '\'' +
                ", webURL='" + webURL + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
