/*
 * get() lazily starts the one server and publishes its address in the ott.server system property;
 * startApp calls it first so the app sees that address. waitFor steps the main looper and real
 * time together, which is how tests wait for answers from background threads. signIn and
 * unreachable prepare a signed-in user and a dead address without sending a request.
 */
package cn.melmerex.ott;

import android.content.Intent;
import android.os.Looper;

import cn.melmerex.ott.server.ReplacementServer;
import cn.melmerex.ott.server.Users;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The replacement server for the tests (one per JVM), and waiting for the app's answers. */
public class TestServer {
    /**
     * Shared by every test in the JVM and never stopped, so users registered by signIn carry over
     * between tests.
     */
    private static ReplacementServer server;

    /**
     * Synchronized so two callers cannot start two servers.
     */
    public static synchronized ReplacementServer get() throws Exception {
        if (server == null) {
            server = ReplacementServer.start(0);
            System.setProperty("ott.server", server.url());
        }
        return server;
    }

    /** Signs in as the server's user with this phone, as a stored session would: App holds the user. */
    public static Users.User signIn(String phone) throws Exception {
        Users.User user = get().users.register(phone);
        App.isLogin = true;
        App.userId = user.userId;
        App.tokenId = user.token;
        return user;
    }

    /** Runs the main looper, its clock moving 20 ms a step, until the condition holds; fails after 30 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!condition.call()) {
            // Checked against wall time: about 30 s of real waiting, whatever the looper clock
            // says.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The real sleep gives background threads time to answer; idling alone only runs
            // main-thread work.
            Thread.sleep(20);
        }
        // Runs whatever was posted as the condition became true; when the condition holds at once,
        // this is the only step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app as its launcher does and waits until the start configuration is in App. */
    public static ActivityController<WelcomeActivity> startApp() throws Exception {
        get();
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        waitFor(() -> welcome.get().isFinishing());
        return welcome;
    }

    /** An address on this machine where nothing listens: a request to it fails as with no network. */
    public static String unreachable() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The socket is closed on return, so the port it was given is left with nothing
            // listening.
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }
}
