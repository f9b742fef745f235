/*
 * Stand-in for Google Play services' downloadable-font provider (authority
 * "com.google.android.gms.fonts" of package "com.google.android.gms"), which can't be had on this
 * machine. It is a real ContentProvider answering what androidx.core's FontsContractCompat
 * (FontProvider, core 1.6.0) asks:
 *
 *   query(content://com.google.android.gms.fonts, <FontsContractCompat.Columns>, "query = ?",
 *         {"<query>"}, null)
 *       <query> is what the app's FontQuery builds, "name=Lobster". If stubs/fonts holds
 *       "<name>.ttf" (or .otf; the name compared ignoring case) the answer is one row: _ID and
 *       FILE_ID = the file's id, TTC_INDEX 0, VARIATION_SETTINGS null, WEIGHT 400, ITALIC 0,
 *       RESULT_CODE_OK; otherwise one row with RESULT_CODE_FONT_NOT_FOUND.
 *   openFile(content://com.google.android.gms.fonts/file/<FILE_ID>, "r")
 *       (FontProvider builds that uri with ContentUris.withAppendedId(<authority>/file, FILE_ID))
 *       -> a read-only ParcelFileDescriptor of that font file.
 *
 * The font files in stubs/fonts are copies of Debian's DejaVu fonts under each family's name
 * (see stubs/fonts/README.txt). The folder is read on every query: no canned answers.
 *
 * Like the phone's own Play services, the host side installs it: tests (and anything run under
 * Robolectric) call FontProviderStandIn.install(context), which installs the package
 * com.google.android.gms signed with the certificate in stubs/fonts/provider_cert.der (the one
 * the app's R.array.com_google_android_gms_fonts_certs holds), declares the provider in it so
 * PackageManager.resolveContentProvider finds it, and registers the provider with Robolectric's
 * content resolver.
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.core.provider.FontsContractCompat;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FontProviderStandIn extends ContentProvider {

    public static final String AUTHORITY = "com.google.android.gms.fonts";
    public static final String PACKAGE = "com.google.android.gms";
    /** The folder of font files and of provider_cert.der, relative to the repository root. */
    public static final String DEFAULT_FONTS_DIR = "stubs/fonts";
    public static final String CERT_FILE = "provider_cert.der";

    private final File fontsDir = defaultFontsDir();
    /** File ids handed out by query, by canonical path, and back. */
    private final Map<String, Long> idsByPath = new HashMap<>();
    private final Map<Long, File> filesById = new HashMap<>();

    // ------------------------------------------------------------------ installing (host side)

    /**
     * Under Robolectric: installs package com.google.android.gms signed with stubs/fonts/provider_cert.der,
     * declaring this provider for authority com.google.android.gms.fonts, and registers a created
     * provider serving the font files of stubs/fonts. Returns the provider.
     */
    @SuppressWarnings("deprecation") // PackageInfo.signatures: what FontProvider reads
    public static FontProviderStandIn install(Context context) throws IOException {
        byte[] cert = Files.readAllBytes(new File(defaultFontsDir(), CERT_FILE).toPath());

        ApplicationInfo applicationInfo = new ApplicationInfo();
        applicationInfo.packageName = PACKAGE;
        applicationInfo.enabled = true;

        ProviderInfo providerInfo = new ProviderInfo();
        providerInfo.authority = AUTHORITY;
        providerInfo.packageName = PACKAGE;
        providerInfo.name = FontProviderStandIn.class.getName();
        providerInfo.exported = true;
        providerInfo.enabled = true;
        providerInfo.applicationInfo = applicationInfo;

        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = PACKAGE;
        packageInfo.applicationInfo = applicationInfo;
        packageInfo.signatures = new Signature[] {new Signature(cert)};
        packageInfo.providers = new ProviderInfo[] {providerInfo};

        ShadowPackageManager packageManager = Shadows.shadowOf(context.getPackageManager());
        packageManager.installPackage(packageInfo);
        if (context.getPackageManager().resolveContentProvider(AUTHORITY, 0) == null) {
            packageManager.addOrUpdateProvider(providerInfo);
        }

        return Robolectric.buildContentProvider(FontProviderStandIn.class).create(providerInfo).get();
    }

    /** stubs/fonts, found from the working directory (the repository root, or a folder below it). */
    public static File defaultFontsDir() {
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        for (File d = dir; d != null; d = d.getParentFile()) {
            File candidate = new File(d, DEFAULT_FONTS_DIR);
            if (candidate.isDirectory()) {
                return candidate;
            }
        }
        return new File(dir, DEFAULT_FONTS_DIR);
    }

    // ------------------------------------------------------------------ the provider

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        String query = selectionArgs != null && selectionArgs.length > 0 ? selectionArgs[0] : "";
        // Everything after "name=" is taken as the family name, so a query that also carries
        // weight, italic or other parameters, which the real provider accepts, finds no file here.
        File file = query.startsWith("name=") ? findFontFile(query.substring(5).trim()) : null;
        if (file == null) {
            addRow(cursor, projection, 0, FontsContractCompat.Columns.RESULT_CODE_FONT_NOT_FOUND);
            return cursor;
        }
        addRow(cursor, projection, idFor(file), FontsContractCompat.Columns.RESULT_CODE_OK);
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (mode != null && !mode.equals("r")) {
            throw new FileNotFoundException("read only: " + uri + " (" + mode + ")");
        }
        String last = uri.getLastPathSegment();
        File file = null;
        if (last != null) {
            try {
                synchronized (this) {
                    file = filesById.get(Long.parseLong(last));
                }
            } catch (NumberFormatException e) {
                file = null;
            }
        }
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException("no font file for " + uri);
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "font/ttf";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }

    // ------------------------------------------------------------------ helpers

    /** fontsDir/<name>.ttf (or .otf), the name compared ignoring case; null if none. */
    private File findFontFile(String name) {
        File[] files = fontsDir.listFiles(File::isFile);
        if (files == null) {
            return null;
        }
        for (File f : files) {
            String fileName = f.getName();
            int dot = fileName.lastIndexOf('.');
            if (dot <= 0) {
                continue;
            }
            String ext = fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
            if ((ext.equals("ttf") || ext.equals("otf"))
                    && fileName.substring(0, dot).equalsIgnoreCase(name)) {
                return f;
            }
        }
        return null;
    }

    private synchronized long idFor(File file) {
        String key;
        try {
            key = file.getCanonicalPath();
        } catch (IOException e) {
            key = file.getAbsolutePath();
        }
        Long id = idsByPath.get(key);
        if (id == null) {
            id = (long) (idsByPath.size() + 1);
            idsByPath.put(key, id);
        }
        filesById.put(id, file);
        return id;
    }

    private static void addRow(MatrixCursor cursor, String[] columns, long id, int resultCode) {
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            switch (columns[i]) {
                case FontsContractCompat.Columns._ID: row[i] = id; break;
                case FontsContractCompat.Columns.FILE_ID: row[i] = id; break;
                case FontsContractCompat.Columns.TTC_INDEX: row[i] = 0; break;
                case FontsContractCompat.Columns.VARIATION_SETTINGS: row[i] = null; break;
                // Every file is reported as weight 400 and upright, whatever face it holds; the
                // real provider reports the weight and italic of the font it serves.
                case FontsContractCompat.Columns.WEIGHT: row[i] = 400; break;
                case FontsContractCompat.Columns.ITALIC: row[i] = 0; break;
                case FontsContractCompat.Columns.RESULT_CODE: row[i] = resultCode; break;
                default: row[i] = null;
            }
        }
        cursor.addRow(row);
    }
}
