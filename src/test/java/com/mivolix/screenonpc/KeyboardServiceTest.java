/*
 * Drives KeyboardService against a real EditText. An activity holds a focused field, and the
 * service's input-method interface is bound to that field's InputConnection, the way the system
 * binds an input method. The tests cover commitSequence with text and editing characters, how
 * window show and hide set the AppState lock and focus flags, and KEYBOARD_INPUT commands sent
 * over the viewer link. The field's key listener records key codes so the Enter case can be
 * checked.
 */
package com.mivolix.screenonpc;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.filechooser.AppState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeyboardServiceTest {

    public EditText editText;
    public KeyboardService service;
    public InputMethod inputMethod;
    public List<Integer> keys = new ArrayList<>();

    @Before
    public void bindToEditText() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        editText = new EditText(activity);
        activity.setContentView(editText);
        editText.requestFocus();
        // add returns true, so "&& false" always makes the listener return false and leaves the
        // key unconsumed while still recording its code.
        editText.setOnKeyListener((view, keyCode, event) -> keys.add(keyCode) && false);
        service = Robolectric.setupService(KeyboardService.class);
        // Bound as the system binds an input method to the focused field
        inputMethod = (InputMethod) service.onCreateInputMethodInterface();
        inputMethod.bindInput(new InputBinding(editText.onCreateInputConnection(new EditorInfo()), null, 0, 0));
    }

    @Test
    public void commitSequenceTypesDeletesAndMoves() {
        assertSame(service, KeyboardService.getInstance());
        // Traced step by step, "hello" then one erase gives "hell". Two left arrows move the
        // cursor from 4 to 2, so "X" gives "heXll". A right arrow moves from 3 to 4, so "Y" gives
        // "heXlYl". With "eXl" selected (1 to 4), an erase removes the selection and leaves "hYl".
        service.commitSequence("hello");
        service.commitSequence("\u232b");
        assertEquals("hell", editText.getText().toString());
        service.commitSequence("\u2190");
        service.commitSequence("\u2190");
        service.commitSequence("X");
        assertEquals("heXll", editText.getText().toString());
        service.commitSequence("\u2192");
        service.commitSequence("Y");
        assertEquals("heXlYl", editText.getText().toString());
        editText.setSelection(1, 4);
        service.commitSequence("\u232b");
        assertEquals("hYl", editText.getText().toString());
        service.commitSequence("\u23ce");
        // The return character arrives as a key event; idling delivers it to the listener before
        // keys is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(keys.contains(KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void windowShownLocksAndHiddenFocusesOnlyWhileDraggingWithoutScrolling() {
        // With isScrolling true, neither show nor hide sets a flag. With isScrolling false and
        // isDragging true, show sets isLocked and hide sets isFocused. The flags are restored at
        // the end because AppState is static and shared with other tests.
        AppState.isDragging = true;
        AppState.isEnabled = false;
        AppState.isScrolling = true;
        service.onWindowShown();
        service.onWindowHidden();
        assertFalse(AppState.isLocked || AppState.isFocused);
        AppState.isScrolling = false;
        service.onWindowShown();
        assertTrue(AppState.isLocked);
        service.onWindowHidden();
        assertTrue(AppState.isFocused);
        AppState.isDragging = AppState.isLocked = AppState.isFocused = false;
        AppState.isEnabled = true;
    }

    @Test
    public void viewerKeyboardInputIsTypedWhileAnInputIsBound() throws Exception {
        Viewer viewer = new Viewer();
        type(viewer, "hello");
        // The empty text is read from the link but never committed, because the main-thread
        // runnable skips zero-length text.
        type(viewer, "");
        Viewer.await(() -> editText.getText().toString().equals("hello"));
        // Unbinding clears getInstance, so the runnable posted for " dropped" finds no service and
        // types nothing.
        inputMethod.unbindInput();
        assertNull(KeyboardService.getInstance());
        type(viewer, " dropped");
        // Commands are read in order, so once the cancel is seen the text has been handed on
        viewer.output.writeByte(AppState.Command.CANCEL_FILE_TO_PC.code);
        Viewer.await(() -> AppState.transferCancelled);
        // Idling runs every runnable posted so far, including the one for " dropped", before the
        // field is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", editText.getText().toString());
        AppState.transferCancelled = false;
        viewer.close();
    }

    /**
     * The command byte and then a writeUTF string are written, the same order in which
     * readCommands reads them.
     */
    public static void type(Viewer viewer, String text) throws Exception {
        viewer.output.writeByte(AppState.Command.KEYBOARD_INPUT.code);
        viewer.output.writeUTF(text);
    }
}
