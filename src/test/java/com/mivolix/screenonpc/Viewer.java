package com.mivolix.screenonpc;

import android.os.Looper;

import org.robolectric.Robolectric;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import app.filechooser.AppState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Plays the PC viewer in the tests: a plain socket on the loopback address to the app's link. */
public class Viewer {

    public final Socket socket;
    public final DataInputStream input;
    public final DataOutputStream output;

    /** Opens the app, which starts the link on a free port, and connects to it as the viewer. */
    public Viewer() throws Exception {
        AppState.isServiceRunning = false;
        try (ServerSocket probe = new ServerSocket(0)) {
            AppState.serverPort = probe.getLocalPort();
        }
        Robolectric.setupActivity(MainActivity.class);
        await(() -> AppState.serverSocket != null && AppState.serverSocket.getLocalPort() == AppState.serverPort);
        socket = new Socket(InetAddress.getLoopbackAddress(), AppState.serverPort);
        socket.setSoTimeout(5000);
        input = new DataInputStream(socket.getInputStream());
        output = new DataOutputStream(socket.getOutputStream());
        await(() -> AppState.isConnected);
    }

    /** Reads one SOPC_FILE_TO_PC message and gives "name: content". */
    public String readFile() throws IOException {
        assertEquals(AppState.ServerMessageType.SOPC_FILE_TO_PC.code, input.readByte());
        String name = input.readUTF();
        byte[] content = new byte[(int) input.readLong()];
        input.readFully(content);
        return name + ": " + new String(content, StandardCharsets.UTF_8);
    }

    /** Closes the viewer and stops the link. */
    public void close() throws IOException {
        socket.close();
        AppState.serverSocket.close();
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
