/*
 * Static, mutable values shared across the app: the starting mode, the frame colour, the picture
 * type and a shader.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.graphics.Color;
import android.graphics.Shader;

class AppSettings {
    public static int defaultMode = 1, frameColor= Color.parseColor("#f37735");

    // common variables
    public static String pictureType = "picture";
    public static Shader shader;

}
