package app.calroren.photoframe.bannerphotoframe;

/**
 * The downloadable-font query for one font family.
 */
class FontQuery {
    final String familyName;

    FontQuery(String familyName) {
        this.familyName = familyName;
    }

    /**
     * For the family Roboto this gives name=Roboto; the name is not escaped.
     */
    String build() {
        return "name=" + familyName;
    }
}
