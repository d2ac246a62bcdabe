package com.zenbefen.android.factory;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts stubs/ContentServer.java once (page size 3) on the port that config.json names, and
 * waits for answers on the main looper.
 */
public class ContentServerRule {
    public static final int PAGE_SIZE = 3;
    private static Process server;

    public static synchronized void start() throws Exception {
        try (Socket socket = new Socket("127.0.0.1", 8377)) {
            return;
        } catch (Exception notRunning) {
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        server = new ProcessBuilder(java, "-DpageSize=" + PAGE_SIZE, "stubs/ContentServer.java", "8377")
                .redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        assertTrue(out.readLine().contains("listening"));
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
