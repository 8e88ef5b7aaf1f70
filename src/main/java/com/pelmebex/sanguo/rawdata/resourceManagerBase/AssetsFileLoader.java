/*
 * Reads files from the app's assets through the application context, as UTF-8 text, as JSON arrays
 * or as bitmaps. A read failure is logged when Log.enable is set, and the caller gets null instead
 * of an exception. getGson returns the parser shared with GameModel, and getGson3 returns a
 * separate lenient parser.
 */
package com.pelmebex.sanguo.rawdata.resourceManagerBase;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.Strictness;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameApplication;
import com.pelmebex.sanguo.model.GameModel;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads files of the assets folder; a file that cannot be read gives null.
 */
public class AssetsFileLoader {
	private static final String TAG = "AssetsFileLoader";
	private static final AssetsFileLoader _instance = new AssetsFileLoader();
	/** For files edited by hand on the web side, such as the server setting file. */
	private final Gson _gson3 = new GsonBuilder().setStrictness(Strictness.LENIENT).create();

	public static AssetsFileLoader getInstance() {
		return _instance;
	}

	public Gson getGson() {
		return GameModel.getGson();
	}

	public Gson getGson3() {
		return _gson3;
	}

	public String loadFileToString(String path) {
		try {
			InputStream in = GameApplication.getContext().getAssets().open(path);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				// Copies in 4096-byte chunks until read returns 0 or -1, then decodes the bytes
				// only once, so a UTF-8 character split across two chunks still decodes correctly.
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				return out.toString("UTF-8");
			} finally {
				// Closes the stream on both the return path and the failure path, and an
				// IOException from close reaches the catch below.
				in.close();
			}
		} catch (IOException e) {
			if (Log.enable)
				Log.e(TAG, "read " + path + ": " + e);
			return null;
		}
	}

	public JSONArray loadJSONArray(String path) {
		try {
			// Any exception gives null: malformed JSON, or the null string passed on when the file
			// could not be read.
			return new JSONArray(loadFileToString(path));
		} catch (Exception e) {
			if (Log.enable)
				Log.e(TAG, "json " + path + ": " + e);
			return null;
		}
	}

	public Bitmap loadImageFile(String path) {
		try {
			InputStream in = GameApplication.getContext().getAssets().open(path);
			try {
				// decodeStream returns null when the data is not an image; the stream is closed in
				// either case.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			if (Log.enable)
				Log.e(TAG, "image " + path + ": " + e);
			return null;
		}
	}
}
