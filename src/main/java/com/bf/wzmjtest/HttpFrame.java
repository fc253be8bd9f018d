/*
 * Runs one HTTP request on a new thread and reports the outcome to a Handler as a
 * SysFunc.HttpReturn message. Type 2 posts the info string as UTF-8, and every other type sends a
 * GET. Type 3 treats info as a file name and wraps the downloaded bytes in an HttpPngData.
 */
package com.bf.wzmjtest;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

// HTTP 请求: type 1 GET, 2 POST info, 3 下载图片 (info 为文件名)
public class HttpFrame {
	static final int TIMEOUT = 15000;

	private String m_url;
	private String m_info;
	private int m_type;
	private Handler m_handler;
	private int m_pointer;

	public HttpFrame(Context context, String url, String info, int type, Handler handler, int pointer)
	{
		m_url = url;
		m_info = info;
		m_type = type;
		m_handler = handler;
		m_pointer = pointer;
	}

	public HttpFrame(Context context, String url, int type, Handler handler, int pointer)
	{
		this(context, url, null, type, handler, pointer);
	}

	public void startService()
	{
		new Thread() {
			public void run() {
				int result = 0;
				byte[] body = new byte[0];
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(m_url).openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					if (m_type == 2) {
						conn.setRequestMethod("POST");
						conn.setDoOutput(true);
						OutputStream os = conn.getOutputStream();
						os.write(m_info.getBytes(StandardCharsets.UTF_8));
						os.close();
					}
					// Only status 200 counts as success; any other status, or an exception, leaves
					// result 0 and an empty body.
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						body = readAll(conn.getInputStream());
						result = 1;
					}
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}

				Message msg = m_handler.obtainMessage(SysFunc.HttpReturn);
				if (m_type == 3) {
					if (result == 0)
						return;	// 下载失败, 没有图片可存
					HttpPngData png = new HttpPngData();
					png.name = m_info;
					png.content = body;
					// arg1 set to 2 marks a downloaded image rather than a text reply.
					msg.arg1 = 2;
					msg.obj = png;
				} else {
					msg.arg1 = result;
					// The body is tagged with the caller's pointer, so pointer 7 and body "ok"
					// give "7|ok", and a failure gives "7|".
					msg.obj = m_pointer + "|" + new String(body, StandardCharsets.UTF_8);
				}
				m_handler.sendMessage(msg);
			}
		}.start();
	}

	static byte[] readAll(InputStream in) throws java.io.IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		// Reads until end of stream, then closes the input.
		while ((n = in.read(buf)) > 0)
			out.write(buf, 0, n);
		in.close();
		return out.toByteArray();
	}
}
