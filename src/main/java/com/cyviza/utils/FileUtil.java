/*
 * Starts the system picker for an image from external storage, for either an Activity or a
 * Fragment, and turns the returned URI into a file path. The caller receives the URI in
 * onActivityResult under the request code it passed.
 */
package com.cyviza.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

/**
 * 选择图片并取得其文件路径
 */
public class FileUtil {

    public static void chooseImage(Activity activity, int requestCode) {
        activity.startActivityForResult(imageIntent(), requestCode);
    }

    /**
     * 结果回到该 fragment 的 onActivityResult
     */
    public static void chooseImage(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(imageIntent(), requestCode);
    }

    private static Intent imageIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /**
     * 图库返回的 content:// 查出文件路径；file:// 直接取路径
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        String path = uri.getPath();
        // Any scheme other than content, including none, is returned as the URI's path part.
        if (!"content".equals(uri.getScheme())) {
            return path;
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // If the query yields no cursor or no row, the URI's own path is returned unchanged.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
