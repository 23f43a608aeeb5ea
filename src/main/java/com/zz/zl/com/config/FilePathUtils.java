/*
 * Resolves a content or file Uri to a filesystem path string, or to null when it cannot. getPath
 * picks a branch by platform version. The KitKat branch turns media-store and downloads document
 * uris into queries on the matching provider. It queries plain content uris directly and takes the
 * path straight from file uris. Every provider lookup goes through queryDataColumn, which reads
 * the _data column of the first row.
 */
package com.zz.zl.com.config;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

public class FilePathUtils {
    /**
     * Returns the first row's _data value. It returns null when the cursor is null or empty, or
     * when any exception is thrown. A non-null cursor is closed in finally whether or not the read
     * succeeds.
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String dataColumn = "_data";
        String[] projection = new String[]{dataColumn};
        String result = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
                result = cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            // query or column lookup failed: fall through with null
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public static String getPath(Context context, Uri uri) {
        String path;

        // KitKat is the first level with DocumentsContract. Older versions query the uri directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            path = getPathKitKat(context, uri);
        } else {
            path = getPathLegacy(context, uri);
        }

        return path;
    }

    /**
     * SuppressLint silences the NewApi lint check here, because getPath calls this method only on
     * KitKat or later.
     */
    @SuppressLint("NewApi")
    private static String getPathKitKat(Context context, Uri uri) {
        String filePath = null;

        boolean isDocumentUri = DocumentsContract.isDocumentUri(context, uri);
        String documentId;
        if (isDocumentUri) {
            documentId = DocumentsContract.getDocumentId(uri);

            if (isMediaDocument(uri)) {
                // The id is "type:_id", and the type names the media table. An id without a colon
                // throws ArrayIndexOutOfBoundsException.
                String type = documentId.split(":")[0];
                // Example: the id image:42 gives type image and docId 42, so the images table is
                // queried with _id=42. Any type other than video or audio also maps to the images
                // table.
                String docId = documentId.split(":")[1];
                final Uri projectionUri = "video".equals(type) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(type) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String selection = "_id=?";
                String[] selectionArgs = new String[] {
                        docId
                };

                filePath = queryDataColumn(context, projectionUri, selection, selectionArgs);
            } else if (isDownloadsDocument(uri) && documentId.startsWith("raw:")) {
                // Newer providers give the file's own path after "raw:".
                filePath = documentId.substring("raw:".length());
            } else if (isDownloadsDocument(uri) && TextUtils.isDigitsOnly(documentId)) {
                Uri localUri = Uri.parse("content://downloads/public_downloads");
                Uri downloadFileUri = ContentUris.withAppendedId(localUri, Long.valueOf(documentId));
                String selection = null;
                String[] selectionArgs = null;

                filePath = queryDataColumn(context, downloadFileUri, selection, selectionArgs);
            }

        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            filePath = queryDataColumn(context, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            filePath = uri.getPath();
        }

        // Null for document uris from other providers, for other download ids, and for schemes
        // other than content and file.
        return filePath;
    }

    /**
     * Before KitKat every uri, whatever its scheme, goes straight to the _data query.
     */
    private static String getPathLegacy(Context context, Uri uri) {
        return queryDataColumn(context, uri, null, null);
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

}
