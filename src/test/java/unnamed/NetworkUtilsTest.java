package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// A plain Application: the probe needs Android's address parsing, not the app.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkUtilsTest {
    @Test
    public void portProbeTellsAListeningPortFromAClosedOne() throws Exception {
        int closedPort;
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            assertTrue(NetworkUtils.isPortReachable(server.getLocalPort(), "127.0.0.1:5900", 2000));
            closedPort = server.getLocalPort();
        }
        assertFalse(NetworkUtils.isPortReachable(closedPort, "127.0.0.1", 2000));
    }
}
