package com.teltavia.hechuan;

import java.io.IOException;
import java.nio.file.Paths;

import stubserver.StubServer;

/**
 * Starts the stand-in backend (stubs/server) once per JVM, on the port that the build reserved
 * (system property stub.port; hechuan.server points Net at it).
 */
public final class StubBackend {

    private StubBackend() {
    }

    /**
     * Idempotent. The mark is a system property, not a static field, because each Robolectric
     * sandbox loads this class anew.
     */
    public static synchronized void start() throws IOException {
        if (System.getProperty("stub.started") == null) {
            StubServer.start(Integer.getInteger("stub.port"), Paths.get("stubs/server/data.json"));
            System.setProperty("stub.started", "true");
        }
    }
}
