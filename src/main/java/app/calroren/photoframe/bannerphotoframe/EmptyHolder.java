/*
 * Declares an empty package-private class that has no fields and no methods.
 */
package app.calroren.photoframe.bannerphotoframe;

class EmptyHolder {
}
