package com.pelmebex.sanguo.common;

import com.pelmebex.lib.utils.Log;

import java.net.HttpURLConnection;

/**
 * One HTTP GET: GetWeb fetches the page, then getState gives the HTTP status (0 when the server
 * could not be reached) and getResult the body as UTF-8 text.
 */
public class GetHttp {
	private final String url;
	private final int timeout;
	private int state = 0;
	private String result = null;

	public GetHttp(String url, int timeoutMs) throws Exception {
		this.url = url;
		this.timeout = timeoutMs;
	}

	/**
	 * Waits for the page, fetched on a worker thread, since Android refuses network use on the main
	 * thread.
	 */
	public void GetWeb() {
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = HttpUtils.open(url, timeout);
					state = conn.getResponseCode();
					if (state == HttpURLConnection.HTTP_OK) {
						result = HttpUtils.readBody(conn);
					}
					conn.disconnect();
				} catch (Exception e) {
					if (Log.enable)
						Log.e("GetHttp", url + ": " + e);
				}
			}
		});
		worker.start();
		try {
			worker.join();
		} catch (InterruptedException e) {
		}
	}

	public int getState() {
		return state;
	}

	public String getResult() {
		return result;
	}
}
