/*
 * Runs the splash screen. It checks for read storage, write storage and internet permissions, and
 * asks for all three if any is missing. Once they are granted, it works out two storage paths and
 * starts a background task. The task initializes Global when a network is available and copies
 * .webp assets into a hidden folder on external storage. Back on the main thread it waits a
 * second, records whether the device is a tablet and fades to the next screen. Both path fields
 * must be set before the task starts, because the copy reads them.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.calroren.photoframe.bannerphotoframe.utils.AdHelper;

public class QuickSplashActivity extends AppCompatActivity {
    /**
     * Set to the external storage root plus the app name just before the task starts. It is only
     * made as a folder at the very end of the asset copy.
     */
    public String appStorageDir;
    /**
     * Set to the external storage root, the folder_path string and the package name. The hidden
     * picture and picture-type folders are made under it.
     */
    public String packageDataDir;
    /**
     * Created in onCreate before any task can start, because the task asks it whether a network is
     * available.
     */
    AdHelper startupChecker = null;

    /**
     * An inner, non-static task, so it can reach the activity's paths and methods; it keeps a
     * reference to the activity until it finishes.
     */
    @SuppressLint("StaticFieldLeak")
    private class SplashInitTask extends AsyncTask<Void, Void, Void> {
        private SplashInitTask() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Global is only initialized when a network is found, but the asset copy runs either
            // way.
            if (QuickSplashActivity.this.startupChecker.isNetworkAvailable()) {
                Global.initialize(QuickSplashActivity.this.getPackageName());
            }
            QuickSplashActivity.this.copyAssetsToStorage();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // onPostExecute runs on the main thread, so this sleep keeps the splash on screen
                // for about one more second before moving on.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Read from a boolean resource, so the value follows whichever resource qualifiers
            // match the device.
            Global.isTablet = QuickSplashActivity.this.getResources().getBoolean(R.bool.isTablet);
            Intent intent = new Intent(QuickSplashActivity.this, AskUserToStartActivity.class);
            QuickSplashActivity.this.startActivity(intent);
            QuickSplashActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            // Finishing after starting the next screen removes the splash from the back stack, so
            // Back does not return to it.
            QuickSplashActivity.this.finish();
        }
    }

    /**
     * Makes the package folder and its hidden picture folder, then lists the asset root. Next it
     * makes the hidden folder named by AppSettings.pictureType, copies each missing .webp asset
     * into it and finally makes the app folder. Failures are logged and the method carries on.
     */
    private void copyAssetsToStorage() {
        String[] assetNames;
        AssetManager assets = getAssets();
        File baseDir = new File(this.packageDataDir);
        try {
            if (!baseDir.isDirectory()) {
                baseDir.mkdirs();
            }
            // The leading dot gives a hidden folder name, so the path is packageDataDir, "/." and
            // the dir_picture string.
            File pictureDir = new File(this.packageDataDir + "/." + getResources().getString(R.string.dir_picture));
            if (!pictureDir.isDirectory()) {
                pictureDir.mkdirs();
            }
            assetNames = assets.list("");
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            // A failure here leaves assetNames null. That skips the copy loop, but the type folder
            // and app folder are still made.
            assetNames = null;
        }
        File typeDir = new File(this.packageDataDir + "/." + AppSettings.pictureType);
        if (!typeDir.isDirectory()) {
            typeDir.mkdirs();
        }
        if (assetNames != null) {
            int length = assetNames.length;
            int i = 0;
            while (i < length) {
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                String assetName = assetNames[i];
                // Copy each .webp asset that is not yet on storage
                try {
                    File target = new File(typeDir, assetName);
                    if (target.getName().endsWith(".webp")) {
                        // Files that already exist are kept, so an asset copied on an earlier
                        // launch is not copied again, even if the bundled asset differs.
                        if (!target.exists()) {
                            inputStream = assets.open(assetName);
                            fileOutputStream = new FileOutputStream(target);
                            copyStream(inputStream, fileOutputStream);
                        }
                    }
                } catch (IOException e) {
                    // A failure on one asset is only printed, and the loop moves on to the next
                    // name.
                    e.printStackTrace();
                } finally {
                    // Each stream is closed in its own try, so a failure closing the input still
                    // lets the output close.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                i++;
            }
        }
        try {
            File appDir = new File(this.appStorageDir);
            if (!appDir.isDirectory()) {
                appDir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1. A failure is logged and the method returns
     * without rethrowing, leaving whatever was already written.
     */
    private void copyStream(InputStream inputStream, OutputStream outputStream) {
        try {
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read != -1) {
                    outputStream.write(buffer, 0, read);
                } else {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * Returns true only when all three permissions are granted; if any one is missing, onCreate
     * asks for all three again.
     */
    public boolean hasStoragePermissions() {
        int readState = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE");
        int writeState = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
        int internetState = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.INTERNET");
        return readState == PackageManager.PERMISSION_GRANTED && writeState == PackageManager.PERMISSION_GRANTED
                && internetState == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermissions() {
        // Request code 1 is the code onRequestPermissionsResult checks for. The results come back
        // in this array's order: read, write, internet.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.INTERNET"}, 1);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Created first because the task uses it, whether the task is started here or after the
        // permission result.
        this.startupChecker = new AdHelper(this);
        if (hasStoragePermissions()) {
            // The app path adds a slash before the app name. The package path joins folder_path
            // and the package name with no separator added, so the folder_path string must supply
            // any slashes.
            this.appStorageDir = Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.app_name);
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.getExternalStorageDirectory().toString());
            sb.append(getResources().getString(R.string.folder_path));
            sb.append(getPackageName());
            this.packageDataDir = sb.toString();
            new SplashInitTask().execute(new Void[0]);
            // Returning here stops the permission request below from running when everything is
            // already granted.
            return;
        }
        requestStoragePermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Indexes 0, 1 and 2 follow the array sent in requestStoragePermissions. An empty result,
        // which Android gives when the request is interrupted, is ignored and leaves the splash as
        // it is.
        if (requestCode == 1 && grantResults.length > 0) {
            boolean internetGranted = true;
            boolean readGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean writeGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                internetGranted = false;
            }
            if (readGranted && writeGranted && internetGranted) {
                // Uses the same setup as onCreate's granted branch: both paths are set before the
                // task starts.
                this.appStorageDir = Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.app_name);
                StringBuilder sb = new StringBuilder();
                sb.append(Environment.getExternalStorageDirectory().toString());
                sb.append(getResources().getString(R.string.folder_path));
                sb.append(getPackageName());
                this.packageDataDir = sb.toString();
                new SplashInitTask().execute(new Void[0]);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                // A denial that may still be asked again asks again, so the splash stays until all
                // three are granted.
                requestStoragePermissions();
            } else {
                // A denial that is final (never ask again, or a permission the platform does not
                // grant) closes the splash instead of asking in an endless loop.
                finish();
            }
        }
    }
}
