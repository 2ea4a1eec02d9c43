/*
 * Turns Android soft-keyboard input into traffic for a remote screen session. Committed and
 * finished composing text goes as strings through the editor's session with enqueueText. Editor
 * actions, deletions and key events become X11 keysyms passed to editor.sendKey. Composing text
 * stays local until it is committed or finished, and the surrounding-text queries always return
 * empty, so the IME sees no existing text.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;

import java.util.Map;

import kotlin.text.StringsKt;

public final class KeyboardInputConnection extends BaseInputConnection {
    public final KeyboardInput editor;
    /**
     * IME draft text, held locally and sent only by finishComposingText; commitText and a delete
     * made while composing both discard it.
     */
    public String composingText = "";

    public KeyboardInputConnection(KeyboardInput editor, RemoteScreenView keyboardView) {
        super(keyboardView, false);
        this.editor = editor;
    }

    @Override
    public CharSequence getTextAfterCursor(int i, int i1) {
        return "";
    }

    @Override
    public CharSequence getTextBeforeCursor(int i, int i1) {
        return "";
    }

    @Override
    public boolean performEditorAction(int i) {
        // X11 keysym for Return
        this.editor.sendKey(65293, false);
        return true;
    }

    @Override
    public boolean setComposingText(CharSequence text, int i) {
        this.composingText = text.toString();
        return true;
    }

    @Override
    public boolean commitText(CharSequence text, int i) {
        // Clearing the draft first stops a later finishComposingText from sending the same text a
        // second time.
        this.composingText = "";
        String key = text.toString();
        KeyboardInput editor = this.editor;
        // An empty commit sends nothing but still reports success.
        if (key.length() != 0) {
            SessionCallbacks client = editor.eventSink;
            SessionController inputClient = client.session;
            inputClient.enqueueText(key);
        }

        return true;
    }

    @Override
    public boolean finishComposingText() {
        if (this.composingText.length() > 0) {
            String pending = this.composingText;
            this.composingText = "";
            KeyboardInput editor = this.editor;
            if (pending.length() != 0) {
                SessionCallbacks client = editor.eventSink;
                SessionController inputClient = client.session;
                inputClient.enqueueText(pending);
            }
        }

        return true;
    }

    @Override
    public boolean deleteSurroundingText(int i, int i1) {
        // A delete while composing only drops the draft, which the session never received.
        if (this.composingText.length() > 0) {
            this.composingText = "";
            return true;
        } else {
            // Each count is capped at 64; e.g. a request for 200 before and 3 after sends 64
            // BackSpace and 3 Delete keysyms.
            int limitedBefore = i;
            if (limitedBefore > 64) {
                limitedBefore = 64;
            }
            int limitedAfter = i1;
            if (limitedAfter > 64) {
                limitedAfter = 64;
            }

            // X11 keysyms for BackSpace and Delete
            int i2;
            for (i2 = 0; i2 < limitedBefore; ++i2) {
                this.editor.sendKey(65288, false);
            }

            for (i2 = 0; i2 < limitedAfter; ++i2) {
                this.editor.sendKey(65535, false);
            }
            return true;
        }
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        KeyboardInput editor = this.editor;
        // Only key-down events produce keystrokes, yet every event returns true.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            Object map = KeySymTable.KEYSYMS;
            boolean shiftPressed = event.isShiftPressed();
            // The keysym table wins; the event's Unicode character is used only when lookup
            // returns null.
            Integer key = KeySymTable.lookup(event.getKeyCode(), shiftPressed);
            if (key == null) {
                int unicode = event.getUnicodeChar();
                Number n = unicode > 0 ? unicode : null;
                if (n != null) {
                    // Example: 'é' (233) maps to 233, while '€' (8364) maps to 8364 + 16777216 =
                    // 16785580.
                    int codePoint = n.intValue();
                    // Newlines map to Return, tab to Tab; characters outside Latin-1 use the Unicode keysym range.
                    key = codePoint == 10 || codePoint == 13 ? 65293 : (codePoint == 9 ? 65289 : (32 <= codePoint && codePoint < 127 ? codePoint : (160 <= codePoint && codePoint < 256 ? codePoint : codePoint + 16777216)));
                } else {
                    key = null;
                }
                // Keys with neither a table entry nor a character are dropped.
                if (key == null) {
                    return true;
                }
            }

            // Example: 'A' (65) and '?' (63) are sent with the flag set and 'a' (97) without it;
            // none get the flag while keysym 65505 is held.
            int keysym = key;
            // Shifted printable characters need shift, unless Shift_L is already held.
            boolean ch = 32 <= keysym && keysym < 127
                    && (65 <= keysym && keysym < 91 || StringsKt.contains("~!@#$%^&*()_+{}|:\"<>?", (char) keysym, false))
                    && !editor.pressedKeys.contains(65505);
            editor.sendKey(keysym, ch);
        }
        return true;
    }
}
