package app.calroren.photoframe.bannerphotoframe;

/**
 * Ignores request errors, so a failed fetch changes nothing.
 */
final class NoOpErrorListener implements c.b.a.r.a_2 {
    @Override
    public void a(c.b.a.w error) {
    }
}
