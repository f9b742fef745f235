package app.calroren.photoframe.bannerphotoframe.utils;

/**
 * An app of the server's list: its title and the address of its image.
 */
public class ImageItem {
    private final String title;
    /**
     * The image address as the server listed it, from the app's "image" field.
     */
    private final String image;

    public ImageItem(String title, String image) {
        this.title = title;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
