package app.filechooser;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mivolix.screenonpc.KeyboardService;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Collections;

/**
 * The viewer link. The phone is the server: it listens on AppState.serverPort and serves one viewer
 * at a time, reading its commands and sending it each file the choosers queue in AppState.
 */
public class ServerThread extends Thread {

    /** KEYBOARD_INPUT text is typed on the main thread, where the input method lives. */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ServerThread() {
        // The viewer connects to the phone's own IPv4 address; the placeholder stays when it has none
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces()))
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses()))
                    if (address instanceof Inet4Address && !address.isLoopbackAddress())
                        AppState.serverAddress = address.getHostAddress();
        } catch (SocketException e) {
            Log.e("ServerThread", "no network interfaces: " + e);
        }
    }

    @Override
    public void run() {
        try {
            AppState.serverSocket = new ServerSocket(AppState.serverPort);
            while (true) {
                final Socket socket = AppState.serverSocket.accept();
                AppState.clientSocket = socket;
                AppState.isWifiMode = true;
                AppState.isConnected = true;
                new Thread(new Runnable() {
                    public void run() {
                        readCommands(socket);
                    }
                }).start();
                sendFiles(socket);
            }
        } catch (IOException | InterruptedException e) {
            Log.e("ServerThread", "server stopped: " + e);
        }
        AppState.isServiceRunning = false;
    }

    /** Reads the viewer's commands, each one byte, until it goes. */
    public void readCommands(Socket socket) {
        try {
            DataInputStream input = new DataInputStream(socket.getInputStream());
            int code;
            while ((code = input.read()) != -1) {
                switch (AppState.Command.fromCode(code)) {
                    case KEYBOARD_INPUT:
                        final String text = input.readUTF();
                        mainHandler.post(new Runnable() {
                            public void run() {
                                // Null while no input is bound; commitSequence needs at least one char
                                KeyboardService keyboardService = KeyboardService.getInstance();
                                if (keyboardService != null && text.length() > 0)
                                    keyboardService.commitSequence(text);
                            }
                        });
                        break;
                    case CANCEL_FILE_TO_PC:
                        AppState.transferCancelled = true;
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException e) {
            Log.e("ServerThread", "viewer lost: " + e);
        }
        AppState.isConnected = false;
        close(socket);
    }

    /** While the viewer is connected, sends it each pending file as one SOPC_FILE_TO_PC message. */
    public void sendFiles(Socket socket) throws InterruptedException {
        byte[] buffer = new byte[8192];
        while (AppState.isConnected) {
            Thread.sleep(200);
            if (!AppState.transferPending)
                continue;
            File file = new File(AppState.transferFilePath);
            try (InputStream fileInput = new FileInputStream(file)) {
                DataOutputStream output = new DataOutputStream(socket.getOutputStream());
                output.writeByte(AppState.ServerMessageType.SOPC_FILE_TO_PC.getCode());
                output.writeUTF(file.getName());
                output.writeLong(file.length());
                int count;
                while ((count = fileInput.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                    AppState.bytesSent += count;
                }
                output.flush();
                AppState.transferPending = false;
                AppState.transferDone = true;
            } catch (IOException e) {
                // Closing the socket ends readCommands, which marks the viewer gone
                Log.e("ServerThread", "sending failed: " + e);
                close(socket);
            }
        }
    }

    public static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            Log.e("ServerThread", "close failed: " + e);
        }
    }
}
