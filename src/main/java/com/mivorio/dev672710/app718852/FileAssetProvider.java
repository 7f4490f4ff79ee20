/*
 * Read-only content provider for files in the app's assets, which takes the asset name from the
 * URI path without its leading slash. query returns one row holding name, MIME type and data, plus
 * a size column when the asset's length is nonzero. Both open methods return an asset file
 * descriptor and turn any open failure into FileNotFoundException. Insert, update and delete do
 * nothing and report zero rows or a null URI, and openFile returns null, so readers must use the
 * asset-file methods.
 */
package com.mivorio.dev672710.app718852;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A {@link android.content.ContentProvider} for assets.<br />
 * Mapping all assets Uri with a MIME type: <i>image/jpeg</i>.
 */
public class FileAssetProvider extends ContentProvider {

    /**
     * Set in onCreate and used by query and both open methods.
     */
    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // Example: path /photos/a.jpg gives the asset name photos/a.jpg, while the name and data
        // columns use only the last segment, a.jpg.
        String assetName = uri.getPath().substring(1);
        long assetSize;
        if(assetName == null) {
            assetSize = 0;
        } else {
            AssetFileDescriptor assetFd = null;
            try {
                assetFd = assetManager.openFd(assetName);
                assetSize = assetFd != null ? assetFd.getLength() : 0;
            } catch (IOException e) {
                // An asset that cannot be opened still gets a row, just without the size column.
                assetSize = 0;
            } finally {
                // The descriptor is opened only to read its length and is closed at once; a close
                // failure is ignored because the size is already known.
                try {
                    if(assetFd != null) {
                        assetFd.close();
                    }
                } catch (IOException e) {
                    // Ignore
                }
            }
        }
        String[] columns;
        // Columns and row values must stay in step: size is present only when assetSize is
        // nonzero, and then it is second.
        if(assetSize == 0) {
            columns = new String[]{
                    OpenableColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA
            };
        } else {
            columns = new String[]{
                    OpenableColumns.DISPLAY_NAME,
                    OpenableColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA
            };
        }
        final MatrixCursor cursor = new MatrixCursor(columns);
        if(assetSize == 0) {
            cursor.addRow(new Object[]{ uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() });
        } else {
            cursor.addRow(new Object[]{ uri.getLastPathSegment(), assetSize, "image/jpeg", uri.getLastPathSegment() });
        }
        return cursor;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String assetName = uri.getPath().substring(1);
        if(assetName == null) {
            throw new FileNotFoundException(createOpenErrorMessage(uri));
        }
        try {
            // openFd works only for assets stored uncompressed in the package; otherwise it
            // throws, and the caller sees FileNotFoundException.
            return assetManager.openFd(assetName);
        } catch (IOException e) {
            throw new FileNotFoundException(createOpenErrorMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String assetName = uri.getPath().substring(1);
        if(assetName == null) {
            throw new FileNotFoundException(createOpenErrorMessage(uri));
        }
        try {
            return assetManager.openFd(assetName);
        } catch (IOException e) {
            throw new FileNotFoundException(createOpenErrorMessage(uri));
        }
    }

    /**
     * Formats the application's string resource with the URI as its argument.
     */
    private static String createOpenErrorMessage(Uri uri) {
        final MivorioApplication application = MivorioApplication.getInstance();
        return application.getString(
            R.string.unable_to_open_file,
            uri);
    }
}
