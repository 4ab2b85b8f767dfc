package app.filechooser;

import android.graphics.Bitmap;

import java.net.ServerSocket;
import java.net.Socket;

/** AppState class contains all global variables across the app */
public class AppState {

    public static String defaultPasscode = "a1b2c3d4";
    public static int connectionState = 0;
    public static String deviceName;
    public static boolean useAutoScale = true;
    public static boolean isWifiConnected;

    public static String serverAddress = "x.x.x.x";
    public static String placeholderPasscode = "xxxxxx";
    /**
     * This is copied from placeholderPasscode when the class is initialised. Assigning
     * placeholderPasscode later does not change this field.
     */
    public static String placeholderName = placeholderPasscode;

    public static int screenshotCount;
    public static long bytesSent, bytesReceived;

    public static int framesSent, framesDropped;



    public static boolean isHdMode;


    public static boolean isStreaming;
    public static boolean isSyncing;
    public static boolean isClipboardSyncing;
    public static String clipboardText;

    public static ServerSocket serverSocket;
    public static Socket clientSocket;

    public static Bitmap screenshot;


    /** Set once the media scanner has finished scanning a file. */
    public static boolean isMediaScanned;

    public static int quality = 4;
    public static int selectedCamera;

    public static boolean useServiceAutoStart = true;

    // List of available languages to select
    public static final String[] languageNames = new String[]{
            "Automatic Selection",
            "English",
            "Chinese (简体中文)",
            "Chinese (繁體中文)",
            "French (Français)",
            "German (Deutsch)",
            "Hindi (हिंदी)",
            "Indonesian (Indonesia)",
            "Italian (Italiano)",
            "Japanese (日本語)",
            "Korean (한국어)",
            "Polish (Polski)",
            "Portuguese (Português)",
            "Russian (Русский)",
            "Spanish (Español)",
            "Thai (ไทย)"
    };

    /** When the app starts, the locale is built from the language code at languageIndex in this list */
    public final static String[] languageCodes = new String[]{
            "automatic",
            "en",
            "zh",
            "zh",
            "fr",
            "de",
            "hi",
            "in",
            "it",
            "ja",
            "ko",
            "pl",
            "pt",
            "ru",
            "es",
            "th"
    };

    /** Country codes matching the entries of languageCodes. */
    public final static String[] countryCodes = new String[]{
            "",
            "",
            "CN",
            "TW",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
    };

    /**
     * Index of the UI language the user selected.
     *
     * 0-Automatic Selection
     * 1-English
     * 2-Chinese (简体中文)
     * 3-Chinese (繁體中文)
     * 4-French (Français)
     * 5-German (Deutsch)
     * 6-Hindi (हिंदी)
     * 7-Indonesian (Indonesia)
     * 8-Italian (Italiano)
     * 9-Japanese (日本語)
     * 10-Korean (한국어)
     * 11-Polish (Polski)
     * 12-Portuguese (Português)
     * 13-Russian (Русский)
     * 14-Spanish (Español)
     * 15-Thai (ไทย)
     */
    public static int languageIndex = 0;
    public static boolean showHints = true, showNotifications = true;
    public static boolean isRemoteControl;

    /** Commands, each with a numeric code. */
    public enum Command {
        // Commands (0-30)
        RESET, NOP, NAV_HOME, NAV_BACK, NAV_RECENT, MOUSE_LEFT_SINGLE, MOUSE_RIGHT_SINGLE,
        /**
         * Constants without an argument take their ordinal as code, so RESET is 0 and HD_TRIAL is
         * 30. Inserting, removing or reordering any of them shifts every later code.
         */
        MOUSE_DOUBLE, SWIPE_UP, SWIPE_DOWN, FAST_SWIPE_UP, FAST_SWIPE_DOWN, SWIPE_LEFT, SWIPE_RIGHT,
        FAST_SWIPE_LEFT, FAST_SWIPE_RIGHT, ZOOM_IN, ZOOM_OUT, TEXT, RECEIVE, COPY, PASTE,
        NAV_VOL_DOWN, NAV_VOL_UP, MOUSE_PRESS_RELEASE, SLOW_PRESS_RELEASE, SERVER_SCALE, SERVER_SCREENSHOT,
        PAGE_DOWN, PAGE_UP, HD_TRIAL,

        // Camera-related commands
        CAMERA_ROTATE, CAMERA_LED_TOGGLE, CAMERA_CONTINUOUS_FOCUS, CAMERA_FOCUS_AND_LOCK,

        /**
         * These are codes 35 and 36, following the camera commands at 31 to 34.
         */
        FAST_PAGE_DOWN, FAST_PAGE_UP,

        /**
         * These are codes 37 and 38, the last codes taken from ordinals. The constants after them
         * have ordinals 39 to 45, which differ from their codes.
         */
        KEYBOARD_INPUT, KEYBOARD_SELECTION,

        // Commands from 192 onwards
        WIFI_DEVICE_NAME(192), WIFI_PASSCODE(193), FILE_TO_PC_REQUEST(194), FILE_TO_PHONE(195), CANCEL_FILE_TO_PC(196), CANCEL_FILE_TO_PHONE(197), CLIPBOARD_DATA_TO_PC_REQUEST(198);

        /**
         * @param code Code to convert to a Command; the first command is returned if none matches.
         * */
        public static Command fromCode(int code) {
            // Codes are unique (0 to 38 and 192 to 198), so the scan direction does not change the
            // result. values() builds a new array on every call.
            for (int i = Command.values().length -1 ; i >= 0; --i) {
                if (Command.values()[i].code == code)
                    return Command.values()[i];
            }
            // An unknown code falls back to RESET, code 0.
            return RESET;
        }

        /**
         * Compare by this code, not by ordinal, since the two differ from WIFI_DEVICE_NAME
         * onwards.
         */
        public final int code;

        // Commands without an explicit code use their ordinal
        Command() {
            this.code = ordinal();
        }

        /**
         * This is used by WIFI_DEVICE_NAME through CLIPBOARD_DATA_TO_PC_REQUEST, codes 192 to 198.
         */
        Command(int code) {
            this.code = code;
        }


    }

    /**
     * Message types the server sends to the client. Each type is numbered so the client
     * can tell which message it receives.
     */
    public enum ServerMessageType {
        /**
         * Codes are explicit, so reordering these constants keeps each value. They run from 0 to
         * 5.
         */
        SOPC_DEVICE_NAME(0), SOPC_INFO(1), SOPC_CTL_VTD(2), SOPC_CLIPBOARD(3), SOPC_FILE_TO_PC(4), SOPC_KEYBOARD_SHOWN_UNSHOWN(5);

        public final int code;

        public int getCode() {
            return code;
        }

        ServerMessageType(int msgType) {
            this.code = msgType;
        }
    }

    public static int selectedLanguage;
    public static boolean isLanguageChanged;
    public static boolean isEnabled = true;



    public static boolean isSwiping, isDragging, isScrolling;
    public static boolean isZoomed, isLongPress, isFocused;

    public static boolean isPaused;

    public static boolean isLocked;

    public static boolean isKeyboardShown;








    public static boolean isSoundOn;
    public static boolean isCameraOn;

    public static boolean isFileTransferring;

    /** Set while a viewer is connected, and WiFi mode while it is connected over the network. */
    public static boolean isConnected, isWifiMode;

    /**
     * The choosers store transferFilePath, then set transferPending; once the file is sent,
     * transferPending is cleared and transferDone set. transferCancelled stops SendFilesTask.
     */
    public static String transferFilePath;
    public static boolean transferPending, transferDone, transferCancelled;

    /** Port the viewer connects to. */
    public static int serverPort = 8765;

    public static boolean isServiceRunning;

    public static int videoWidth = 720;
    public static int videoHeight = 576;

    public static int screenWidth, screenHeight, screenDensity, screenRotation;
    public static int scaledWidth, scaledHeight, fileCount;


}
