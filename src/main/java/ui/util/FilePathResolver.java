/*
 * Looks up a content Uri's "_data" column through the ContentResolver and returns the first row's
 * value. It returns null when the query gives no cursor or no rows.
 */
package ui.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class FilePathResolver {

//    获取数据
    public static String getDataColumn(
            Context context,
            Uri uri,
            String selection,
            String[] selectionArgs
    ) {

        Cursor cursor = null;
        final String column = "_data";
        // The projection is limited to the single column that is read.
        final String[] projection = {column};

        try {

            cursor = context
                    .getContentResolver()
                    .query(
                            uri,
                            projection,
                            selection,
                            selectionArgs,
                            null
                    );

            if (cursor != null && cursor.moveToFirst()) {
                // Throws IllegalArgumentException if the provider lacks the column; the finally
                // block still closes the cursor.
                final int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }

        } finally {
            // Runs on both the return path and the throw path, so the cursor is closed either way.
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }
}
