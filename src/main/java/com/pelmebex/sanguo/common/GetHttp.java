package com.pelmebex.sanguo.common;

import com.pelmebex.lib.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP GET: GetWeb fetches the page, then getState gives the HTTP status (0 when the server
 * could not be reached) and getResult the body as UTF-8 text.
 */
public class GetHttp {
	private final URL url;
	private final int timeout;
	private int state = 0;
	private String result = null;

	public GetHttp(String url, int timeoutMs) throws Exception {
		this.url = new URL(url);
		this.timeout = timeoutMs;
	}

	public void GetWeb() {
		try {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			state = conn.getResponseCode();
			if (state == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				in.close();
				result = out.toString("UTF-8");
			}
			conn.disconnect();
		} catch (Exception e) {
			if (Log.enable) Log.e("GetHttp", url + ": " + e);
		}
	}

	public int getState() {
		return state;
	}

	public String getResult() {
		return result;
	}
}
