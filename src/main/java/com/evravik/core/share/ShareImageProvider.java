/*
 * Read-only content provider serving a single file: every query, open and type lookup refers to
 * the share image in the app's files directory, whatever the URI path.
 */
package com.evravik.core.share;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 把 ShareHelper 的分享图以 content:// 地址交给接收分享的应用，只读；读权限随分享的 intent 授予
 */
public class ShareImageProvider extends ContentProvider {

	public static Uri getUri(Context context) {
		// The authority is the package name plus ".share"; the provider must be declared under
		// that same authority for receivers to resolve the URI.
		return Uri.parse("content://" + context.getPackageName() + ".share/"
				+ ShareHelper.getShareImageFile(context).getName());
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		// Fixed type matching the PNG that ShareViewLoader writes.
		return "image/png";
	}

	/**
	 * 接收方按 OpenableColumns 读文件名和大小
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		File image = ShareHelper.getShareImageFile(getContext());
		// Projection, selection and sort are ignored; exactly one row is returned, with size 0 if
		// the file is absent, since File.length gives 0 then.
		MatrixCursor cursor = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE });
		cursor.addRow(new Object[] { image.getName(), image.length() });
		return cursor;
	}

	/**
	 * 不论地址的路径是什么，只打开分享图
	 */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// The requested mode is ignored; a missing file makes ParcelFileDescriptor.open throw
		// FileNotFoundException.
		return ParcelFileDescriptor.open(ShareHelper.getShareImageFile(getContext()), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("只读");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("只读");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("只读");
	}
}
