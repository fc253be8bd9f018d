/*
 * Keeps one TCP connection to a game server: a background thread appends received bytes to a
 * shared buffer, and the main thread polls that buffer each frame and drains it with Recv. Calls
 * are expected in the order setIPAndPort, CreatSocket, StartService, then StopService at the end.
 */
package com.bf.wzmjtest;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

// 和游戏服务器的 socket 通信: 读线程把收到的数据放进缓冲, 主线程每帧取
public class BaseThread {
	static final int TIMEOUT = 10000;

	private String m_ip;
	private int m_port;
	private Socket m_socket;
	private Thread m_thread;
	private final ByteArrayOutputStream m_buffer = new ByteArrayOutputStream();

	public BaseThread(Context context, int id)
	{
	}

	public void setIPAndPort(String ip, short port)
	{
		m_ip = ip;
		// Masking maps the signed short to 0..65535, so a port passed as (short)-1 becomes 65535.
		m_port = port & 0xFFFF;
	}

	public boolean CreatSocket()
	{
		try {
			m_socket = new Socket();
			m_socket.connect(new InetSocketAddress(m_ip, m_port), TIMEOUT);
			// Clearing here drops bytes left from an earlier connection so they are not reported
			// for the new one.
			m_buffer.reset();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			m_socket = null;
			return false;
		}
	}

	public void StartService()
	{
		final Socket socket = m_socket;
		m_thread = new Thread() {
			public void run() {
				byte[] buf = new byte[4096];
				int n;
				try {
					InputStream in = socket.getInputStream();
					// The loop ends at end of stream, or when StopService closes the socket and
					// read throws.
					while ((n = in.read(buf)) > 0)
						m_buffer.write(buf, 0, n);
				} catch (IOException e) {
				}
			}
		};
		m_thread.start();
	}

	public void StopService()
	{
		try {
			// Closing first unblocks the reader's pending read, so the join below can finish
			// instead of waiting out the timeout.
			if (m_socket != null)
				m_socket.close();
			if (m_thread != null)
				m_thread.join(TIMEOUT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		m_socket = null;
		m_thread = null;
	}

	// 取出至多 len 个已收到的字节
	public byte[] Recv(int len)
	{
		synchronized (m_buffer) {
			byte[] all = m_buffer.toByteArray();
			// With 10 bytes buffered and len 4, the first 4 are returned and the other 6 are
			// written back; a negative len returns nothing and keeps all 10.
			int n = Math.max(0, Math.min(len, all.length));
			m_buffer.reset();
			m_buffer.write(all, n, all.length - n);
			return Arrays.copyOf(all, n);
		}
	}

	public void SendMsg(byte[] data)
	{
		try {
			if (m_socket != null && data != null)
				m_socket.getOutputStream().write(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 每帧调用: 有数据时通知游戏
	public void MainThreadRun()
	{
		// The pending count is reported on every call until Recv drains the buffer, so the same
		// bytes can be announced over several frames.
		int n = m_buffer.size();
		if (n > 0)
			SysFunc.haveBytes(n);
	}
}
