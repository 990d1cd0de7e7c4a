/*
 * Starts a fresh server replacement before each test and stops it afterwards; each test instance
 * gets its own Device.
 */
package student.job93;

import org.junit.After;
import org.junit.Before;

import stubserver.ServiceServer;

/** A test of the app with the server replacement running. */
public abstract class ServerTest {
	ServiceServer server;
	Device d = new Device();

	@Before
	public void startServer() throws Exception {
		server = ServiceServer.start(0);
	}

	@After
	public void stopServer() {
		server.stop();
	}
}
