/*
 * Result of the shared app-lock prompt that BiometricUnlockHelper.showPrompt opens. Success
 * clears the unlock flag and the background timer, returns the prompt state to idle and then
 * runs every callback queued on that prompt. An error (including a cancel) only returns the state
 * to idle, so the callbacks are dropped. A failed attempt leaves the prompt open. Results of a
 * prompt that is no longer the current one, told apart by its cancellation signal, are ignored.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

import java.util.ArrayList;

public final class PromptCallback extends BiometricPrompt.AuthenticationCallback {
    public final CancellationSignal signal;
    public final BiometricUnlockHelper helper;

    public PromptCallback(CancellationSignal signal, BiometricUnlockHelper helper) {
        this.signal = signal;
        this.helper = helper;
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        if (BiometricUnlockHelper.cancelSignal != this.signal) {
            return;
        }
        BiometricUnlockHelper.unlockRequired.setValue(Boolean.FALSE);
        BiometricUnlockHelper.backgroundSinceMillis = 0L;
        // The callbacks are copied first, because resetPrompt clears the list and a callback may
        // open a new prompt
        ArrayList callbacks = new ArrayList(BiometricUnlockHelper.pendingCallbacks);
        BiometricUnlockHelper.resetPrompt();
        for (Object callback : callbacks) {
            ((Task) callback).invoke();
        }
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        if (BiometricUnlockHelper.cancelSignal == this.signal) {
            BiometricUnlockHelper.resetPrompt();
        }
    }
}
