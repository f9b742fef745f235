package app.calroren.photoframe.bannerphotoframe.utils;

/**
 * One ad placement: the unit id the server gave for a network and screen.
 */
public class AdUnit {
    /**
     * May be empty or padded; callers test for "" and trim it.
     */
    private final String unitId;

    public AdUnit(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }
}
