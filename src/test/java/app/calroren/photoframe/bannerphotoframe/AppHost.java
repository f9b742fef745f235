package app.calroren.photoframe.bannerphotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * The host's part in tests: grants what a user grants, waits for the app's background work, and
 * takes pictures of screens.
 */
final class AppHost {
    /**
     * Only static helpers; never built.
     */
    private AppHost() {
    }

    /**
     * Robolectric 4.18.1's own wallpaper shadow names a class of SDK 36 and fails to load on 35;
     * this one, set in robolectric.properties, keeps the wallpaper that a screen sets.
     */
    @org.robolectric.annotation.Implements(android.app.WallpaperManager.class)
    public static class HostWallpaperManager {
        /**
         * Static so a test can read it without the manager instance the screen used.
         */
        static Bitmap wallpaper;

        @org.robolectric.annotation.Implementation
        protected void setBitmap(Bitmap bitmap) {
            wallpaper = bitmap;
        }
    }

    static void grantStorage() {
        // Granted to the application, so every activity built afterwards sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.INTERNET");
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 20 seconds, after which the test fails instead of hanging.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Sleeps so background threads can run, then idles the main looper to deliver what
            // they posted.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Launches the app from the launcher, as a user who grants storage; gives the screen it opens. */
    static android.content.Intent runSplash() throws InterruptedException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        grantStorage();
        // The launcher's own intent, so the splash gets what a real launch sends.
        android.content.Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        QuickSplashActivity splash = org.robolectric.Robolectric.buildActivity(QuickSplashActivity.class, launch).setup().get();
        waitFor(splash::isFinishing);
        // The screen the splash started before finishing, or null if it started none.
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Writes a photo of one colour as a JPEG on external storage. */
    static File photo(int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(android.os.Environment.getExternalStorageDirectory(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** How many pixels of exactly this colour the view draws. */
    static int countPixels(View view, int color) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Exact match, so colours a JPEG shifted or antialiased edges do not count.
                count += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return count;
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // A window not yet laid out has size 0, which createBitmap refuses; 480x800 is used then.
        int width = decor.getWidth() > 0 ? decor.getWidth() : 480;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // mkdirs so the first screenshot of a run finds target/screens.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getSimpleName() + " -> " + file);
        return file;
    }
}
