/*
 * Input method that builds no keyboard view and instead applies text or edit commands passed to
 * commitSequence by other code, which reaches the bound service through the static instance. The
 * instance exists only between input binding and unbinding or destroy, so callers must expect
 * null. Window show, hide and destroy events also set shared AppState flags based on its dragging,
 * scrolling, enabled and syncing state.
 */
package com.mivolix.screenonpc;

import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import app.filechooser.AppState;

public class KeyboardService extends InputMethodService implements KeyboardView.OnKeyboardActionListener{

    /**
     * Null whenever no input is bound; read it through getInstance.
     */
    public static KeyboardService instance = null;

    /**
     * Only the first character selects the action, so a special code ignores the rest of the
     * sequence, and an empty sequence throws from charAt(0).
     */
    public void commitSequence(final CharSequence sequence) {
        final InputConnection inputConnection = getCurrentInputConnection();
        // Without a bound editor nothing is sent.
        if (inputConnection == null) return;
        final char code = sequence.charAt(0);
        if (code == 9003) {
            // With no selection one character before the cursor is removed; otherwise committing
            // empty text replaces the selected text.
            if (TextUtils.isEmpty(inputConnection.getSelectedText(0)))
                inputConnection.deleteSurroundingText(1, 0);
            else inputConnection.commitText("", 1);
        } else if (code == 9166 || code == 9094) {
            // Return symbols are sent as an Enter key press
            inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        } else if (code == 8592) {
            // Moves the cursor one place left by collapsing the selection at the length of the
            // preceding text minus one, e.g. after "abc" it lands at 2; at the very start this
            // gives -1.
            int selectionStart = inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 0).length() - 1;
            inputConnection.setSelection(selectionStart, selectionStart);
        } else if (code == 8594) {
            // Mirror of the left move using plus one, with no check against the end of the text.
            int selectionStart = inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 0).length() + 1;
            inputConnection.setSelection(selectionStart, selectionStart);
        } else {
            inputConnection.commitText(sequence, 1);
        }
    }

    @Override
    public void onBindInput() {
        instance = this;
        super.onBindInput();
    }

    @Override
    public View onCreateInputView() {
        // Returning null means no on-screen view is built for this input method.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        instance = null;
        if (AppState.isDragging && !AppState.isScrolling)
            AppState.isFocused = true;
        super.onDestroy();
    }

    @Override
    public void onInitializeInterface() {
        super.onInitializeInterface();
    }

    /**
     * Keyboard action callbacks do nothing; edits reach the editor only through commitSequence.
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
    }

    @Override
    public void onText(CharSequence code) {
    }

    @Override
    public void onUnbindInput() {
        instance = null;
        super.onUnbindInput();
    }

    @Override
    public void onWindowHidden() {
        if (AppState.isDragging && !AppState.isScrolling)
            AppState.isFocused = true;
        super.onWindowHidden();
    }

    @Override
    public void onWindowShown() {
        if (AppState.isDragging && !AppState.isScrolling && (!AppState.isEnabled || AppState.isSyncing))
            AppState.isLocked = true;
        super.onWindowShown();
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeUp() {
    }

    public static KeyboardService getInstance() {
        return instance;
    }

}
