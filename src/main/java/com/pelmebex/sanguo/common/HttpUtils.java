/*
 * Plain GETs over HttpURLConnection: open sets equal connect and read timeouts, readBody drains
 * the stream into UTF-8 text, and httpGet joins them with a status check.
 */
package com.pelmebex.sanguo.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	/**
	 * The body of a GET as UTF-8 text; a status other than 200 throws.
	 */
	public static String httpGet(String url) throws IOException {
		// 5000 ms for both connecting and each read.
		HttpURLConnection conn = open(url, 5000);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
			}
			return readBody(conn);
		} finally {
			// The connection is released on the error path too.
			conn.disconnect();
		}
	}

	static HttpURLConnection open(String url, int timeoutMs) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeoutMs);
		conn.setReadTimeout(timeoutMs);
		return conn;
	}

	static String readBody(HttpURLConnection conn) throws IOException {
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Bytes are gathered whole and decoded once, so a UTF-8 character split across two reads
		// stays intact.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
