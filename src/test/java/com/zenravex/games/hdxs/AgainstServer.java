package com.zenravex.games.hdxs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.zenravex.games.hdxs.server.GameServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the app against the server stand-in, started on a free local port for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AgainstServer {

    protected GameServer server;

    @Before
    public void startServer() throws Exception {
        server = GameServer.start(0);
        System.setProperty("hdxs.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Installs the WeChat app's package, which the WeChat stand-in looks for. */
    public static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** Runs the main looper until the condition holds, as the app's threads post to it. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits until the activity's header no longer shows its progress bar. */
    public static <T extends Activity> T loaded(T activity) throws InterruptedException {
        View progress = activity.findViewById(R.id.progress_bar);
        waitFor(() -> progress.getVisibility() != View.VISIBLE);
        return activity;
    }
}
