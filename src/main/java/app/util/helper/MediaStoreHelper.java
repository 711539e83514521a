/*
 * Stores a text blob as a MediaStore entry named system_id in the Downloads, general Files or
 * Images collection, optionally under a relative folder, and reads it back. The public and
 * package-level read and write methods only choose the collection and MIME type, then delegate to
 * insertContent or readStoredText. insertContent inserts a pending row, writes the text through
 * IoStreams, clears the pending flag, and passes the new row to deleteOthers. readStoredText
 * queries by title, display name and folder, and returns the first readable non-empty content.
 */
package app.util.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import java.io.OutputStream;

/**
 * RELATIVE_PATH, IS_PENDING and MediaStore.Downloads exist only from Android 10 (API 29), hence
 * the Q requirement on the whole class.
 */
@RequiresApi(api = Build.VERSION_CODES.Q)
public final class MediaStoreHelper {

    //查询字段
    private static final String[] PROJECTION = new String[]{MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.TITLE,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.RELATIVE_PATH};

    /**
     * The three collections share PROJECTION, so each must expose _id, title, _display_name and
     * relative_path.
     */
    private static final Uri FILES_URI = MediaStore.Files.getContentUri("external");
    private static final Uri DOWNLOADS_URI = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
    private static final Uri IMAGES_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    //插入的文件类型
    private static final String MIME_OCTET_STREAM = "application/octet-stream";
    private static final String MIME_BMP = "image/bmp";


    /**
     * Public and mutable; readStoredText prints its table only when this equals 666, so the
     * default value skips that block.
     */
    public static int pascalFlag = -1224235;

    /**
     * 从download目录读取文本内容
     *
     * @param key 相对路径
     */
    public static String readDownload(Context context, String key) {
        return readStoredText(context, DOWNLOADS_URI, key);
    }

    /**
     * 保存文本内容到download目录
     *
     * @param key   相对路径
     * @param value 插入的value
     */
    public static void writeDownload(Context context, String key, String value) {
        insertContent(context, DOWNLOADS_URI, MIME_OCTET_STREAM, key, value);
    }

    /**
     * 保存文本内容到文件夹
     *
     * @param key   相对路径
     * @param value 插入的value
     */
    static void writeFile(Context context, String key, String value) {
        insertContent(context, FILES_URI, MIME_OCTET_STREAM, key, value);
    }


    static String readFile(Context context, String key) {
        return readStoredText(context, FILES_URI, key);
    }

    static void writeImage(Context context, String key, String value) {
        insertContent(context, IMAGES_URI, MIME_BMP, key, value);
    }


    static String readImage(Context context, String key) {
        return readStoredText(context, IMAGES_URI, key);
    }


    /**
     * 从文件夹读取文本内容
     *
     * @param key 相对路径
     * @return 读取到的文本内容
     */
    private static String readStoredText(Context context, Uri collection, String key) {

        //字段
        String selection;
        //相对路径字段的值，形如Downloads/xxx/xxx/
        String relativePath = key;
        //参数
        String[] selectionArgs;

        // Builds a 10-row triangular table whose end cells are 1 and whose inner cells each hold
        // the sum of the two cells above, then prints it with tab indentation; the lookup below
        // does not use it.
        if (pascalFlag == 666) {
            int[][] tArr = new int[10][];
            for (int i = 0; i < tArr.length; i += 1) {
                tArr[i] = new int[i + 1];
            }
            for (int i = 0; i < tArr.length; i += 1) {
                for (int j = 0; j < tArr[i].length; j += 1) {
                    tArr[i][i] = 1;
                    tArr[i][0] = 1;
                    if (i > 1 && j > 0 && j < i) {
                        tArr[i][j] = tArr[i - 1][j] + tArr[i - 1][j - 1];
                    }
                }
            }
            for (int i = 0; i < tArr.length; i += 1) {
                for (int j = 0; j < (10 - i - 1) / 2; j += 1) {
                    System.out.print("\t");
                }
                for (int j = 0; j < tArr[i].length; j += 1) {
                    System.out.print(tArr[i][j] + "\t");
                }
                System.out.println();
            }
        }


        //判断key是否存在
        if (relativePath == null || relativePath.isEmpty()) {
            // Without a key, the search matches only title and display name, in any folder of the
            // collection.
            selectionArgs = new String[]{"system_id", "system_id" + "%"};
            selection = MediaStore.Downloads.TITLE + " = ? AND " + MediaStore.Downloads.DISPLAY_NAME + " like ?";
        } else {
            //查询 title = 'system_id'
            //    AND _display_name like 'system_id%'
            //    AND relative_path = 'xxx/xxx/' 相对路径以/结尾
            if (relativePath.endsWith("/")) {
                selectionArgs = new String[]{"system_id", "system_id" + "%", relativePath};
            } else {
                // MediaStore stores relative paths with a trailing slash, so a key of Download/app
                // is compared as Download/app/.
                selectionArgs = new String[]{"system_id", "system_id" + "%", relativePath + "/"};
            }
            selection = MediaStore.Downloads.TITLE + " = ? AND " + MediaStore.Downloads.DISPLAY_NAME + " like ? "
                    + " AND " + MediaStore.Downloads.RELATIVE_PATH + " = ?";
        }


        //查询
        String value = null;
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(collection,
                PROJECTION,
                selection,
                selectionArgs,
                null);
        // A null cursor and an empty result both end the search with null.
        if (cursor == null) {
            return null;
        }
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }

        //查找
        while (cursor.moveToNext()) {
            //查找title命中的文件
            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE));
            String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME));
            // Strips the extension before comparing: system_id.txt gives system_id, and a name
            // with no dot, or one that starts with a dot, is compared whole.
            int fileNameLastLength = displayName.indexOf(".");
            if (fileNameLastLength <= 0) {
                fileNameLastLength = displayName.length();
            }
            // A row is read when either its title or its display-name stem is system_id; only rows
            // failing both checks are skipped.
            if (!"system_id".equals(title) && !"system_id".equals(displayName.substring(0, fileNameLastLength))) {
                continue;
            }

            //构建uri
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
            // The row URI is the collection URI with the row id appended as a path segment.
            Uri uri = Uri.parse(collection.buildUpon().appendPath(String.valueOf(id)).build().toString());
            //根据uri查询文本内容
            if (uri != null) {
                try {
                    // A failed read is only logged and the search goes on with the next row.
                    value = IoStreams.readText(resolver.openInputStream(uri));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //读取到内容时停止查找
                if (value != null && !value.isEmpty()) {
                    break;
                }
            }
        }

        //关闭游标
        cursor.close();

        // The first non-empty value; null or empty when no row matched or none could be read.
        return value;
    }

    /**
     * 存在title不一致的记录时，从外部存储内容数据库删除该uri
     */
    private static void deleteOthers(ContentResolver resolver, String title, Uri availableUri) {

        // A null URI, a null cursor and an empty result all return without deleting anything.
        if (availableUri == null) {
            return;
        }

        Cursor cursor = resolver.query(availableUri,
                PROJECTION,
                null,
                null,
                null);

        if (cursor == null) {
            return;
        }

        if (cursor.getCount() == 0) {
            cursor.close();
            return;
        }

        //遍历删除
        while (cursor.moveToNext()) {
            //查找title不一致的记录
            String compareTitle = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE));
            if (TextUtils.equals(compareTitle, title)) {
                continue;
            }
            // The delete targets availableUri itself, so a title mismatch removes the entry that
            // was just written, not some other file.
            resolver.delete(availableUri, null, null);
        }


        //关闭游标
        cursor.close();
    }

    /**
     * 保存文本内容到文件夹
     *
     * @param collection 要插入的表
     * @param mimeType   插入文件类型
     * @param key        相对路径
     * @param value      文本内容
     */
    private static void insertContent(Context context, Uri collection, String mimeType, String key, String value) {
        //title与_display_name字段为插入的文件名
        String title = "system_id";

        // TITLE and DISPLAY_NAME are both system_id, so readStoredText can find the entry by
        // either one.
        ContentValues valuesToInsert = new ContentValues();
        valuesToInsert.put(MediaStore.Files.FileColumns.TITLE, title);
        //设置文件名
        valuesToInsert.put(MediaStore.Files.FileColumns.DISPLAY_NAME, title);
        //设置插入文件类型
        valuesToInsert.put(MediaStore.Files.FileColumns.MIME_TYPE, mimeType);
        //设置相对路径，一级级子目录已/分隔，结尾以/结束
        if (key != null && !key.isEmpty()) {
            // Without a key, RELATIVE_PATH is left unset and MediaStore chooses the folder.
            valuesToInsert.put(MediaStore.Files.FileColumns.RELATIVE_PATH, key);
        }
        //设置is pending标识，不允许其它应用访问
        valuesToInsert.put(MediaStore.Files.FileColumns.IS_PENDING, 1);

        ContentResolver resolver = context.getContentResolver();
        Uri uri = null;
        try {
            //先插入
            uri = resolver.insert(collection, valuesToInsert);
            // A null insert result means no row was created; nothing is written and no error is
            // reported.
            if (uri == null) {
                return;
            }
            //写入文本内容
            OutputStream stream = resolver.openOutputStream(uri);
            IoStreams.writeText(stream, value);

            //更新is pending标识，允许其它应用访问
            valuesToInsert.clear();
            // The values are cleared first, so the update changes only IS_PENDING and does not
            // resend the title, name or path.
            valuesToInsert.put(MediaStore.Files.FileColumns.IS_PENDING, 0);
            // Runs only after the text is fully written; deleteOthers then compares the stored
            // title with system_id.
            resolver.update(uri, valuesToInsert, null, null);

            //title不一致时删除已插入的文件
            deleteOthers(resolver, title, uri);
        } catch (Exception e) {
            // Any failure after the insert removes the partly written row, so no pending entry is
            // left behind; if the insert itself failed, there is nothing to remove.
            if (uri != null) {
                resolver.delete(uri, null, null);
            }
            e.printStackTrace();
        }

    }

}
