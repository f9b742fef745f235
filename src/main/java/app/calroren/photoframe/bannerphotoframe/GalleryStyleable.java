package app.calroren.photoframe.bannerphotoframe;

/**
 * Styleable read by the frame gallery: index 0 is the gallery item background.
 */
final class GalleryStyleable {
    static final int[] Gallery1 = {android.R.attr.galleryItemBackground};
}
