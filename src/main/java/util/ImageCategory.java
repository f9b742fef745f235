package util;

/**
 * A sticker category: its thumbnail and how many stickers its asset folder holds.
 */
public class ImageCategory {
    public int thumbnailRes;
    public int stickerCount;

    public ImageCategory(int thumbnailRes, int stickerCount) {
        this.thumbnailRes = thumbnailRes;
        this.stickerCount = stickerCount;
    }
}
