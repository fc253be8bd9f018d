// Stand-in for the game's server: a loopback TCP echo server that sends back every byte it receives,
// so that BaseThread's connect, send, receive and close can run.
package com.bf.wzmjtest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class GameServerStub implements AutoCloseable {
	private final ServerSocket server;
	private final Thread acceptor;

	public GameServerStub() throws IOException {
		server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		acceptor = new Thread() {
			public void run() {
				try {
					while (true)
						echo(server.accept());
				} catch (IOException e) {
					// closed
				}
			}
		};
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	private static void echo(final Socket s) {
		Thread t = new Thread() {
			public void run() {
				byte[] buf = new byte[4096];
				int n;
				try {
					InputStream in = s.getInputStream();
					OutputStream out = s.getOutputStream();
					while ((n = in.read(buf)) > 0)
						out.write(buf, 0, n);
					s.close();
				} catch (IOException e) {
					// peer gone
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	// returns once the port no longer accepts
	public void close() throws IOException, InterruptedException {
		server.close();
		acceptor.join();
	}
}
