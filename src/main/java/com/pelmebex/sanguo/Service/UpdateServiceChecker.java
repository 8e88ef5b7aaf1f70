package com.pelmebex.sanguo.Service;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.pelmebex.lib.utils.Log;

/**
 * The update service: downloads the new package through Android's DownloadManager and reports the
 * state of that download. The download's id is kept on the device, so a later start finds it again.
 * The system's notification of the finished download opens the package installer.
 */
public class UpdateServiceChecker {
	public static final int STATE_IDLE = 1;
	public static final int STATE_DOWNLOADING = 2;
	public static final int STATE_FAILED = 3;
	public static final int STATE_DONE = 4;

	private static final String KEY_ID = "downloadId";
	private static UpdateServiceChecker _instance;

	private DownloadManager _downloadManager;
	private SharedPreferences _prefs;
	private int _state = STATE_IDLE;
	private long _bytesSoFar;
	private long _totalBytes;

	public interface Listenner {
		void onReply();
	}

	public static synchronized UpdateServiceChecker getInstance() {
		if (_instance == null) {
			_instance = new UpdateServiceChecker();
		}
		return _instance;
	}

	public void connect(Context context, Listenner listener) {
		_downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		_prefs = context.getSharedPreferences("update", Context.MODE_PRIVATE);
		reply(listener);
	}

	/**
	 * Reads the state and progress of the kept download; no download known is STATE_IDLE.
	 */
	public void checkServiceState(Listenner listener) {
		_state = STATE_IDLE;
		long id = _prefs.getLong(KEY_ID, -1);
		if (id != -1) {
			Cursor c = _downloadManager.query(new DownloadManager.Query().setFilterById(id));
			if (c.moveToFirst()) {
				int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
				_bytesSoFar = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				_totalBytes = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
				_state = status == DownloadManager.STATUS_SUCCESSFUL ? STATE_DONE
						: status == DownloadManager.STATUS_FAILED ? STATE_FAILED : STATE_DOWNLOADING;
			}
			c.close();
		}
		reply(listener);
	}

	public int getServiceState() {
		return _state;
	}

	public long getBytesSoFar() {
		return _bytesSoFar;
	}

	public long getTotalBytes() {
		return _totalBytes;
	}

	/**
	 * Starts downloading url under the given title; a url DownloadManager cannot take throws.
	 */
	public void beginDownload(String url, String title, Listenner listener) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(title);
		request.setMimeType("application/vnd.android.package-archive");
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		long id = _downloadManager.enqueue(request);
		if (Log.enable)
			Log.i("UpdateServiceChecker", "download " + id + ": " + url);
		_prefs.edit().putLong(KEY_ID, id).commit();
		_state = STATE_DOWNLOADING;
		_bytesSoFar = 0;
		_totalBytes = 0;
		reply(listener);
	}

	private static void reply(Listenner listener) {
		if (listener != null) {
			listener.onReply();
		}
	}
}
