/*
 * The sign-in state that credential providers keep for the app, through the platform's credential
 * manager. When the app lock holds, the home screen's effect (HostsUnlockJob kind 0) clears it, so
 * no provider hands out a credential that was chosen before the lock.
 */
package unnamed;

import android.content.Context;
import android.credentials.ClearCredentialStateException;
import android.credentials.ClearCredentialStateRequest;
import android.credentials.CredentialManager;
import android.os.Bundle;
import android.os.OutcomeReceiver;

public final class CredentialsStore {
    public final Context context;

    public CredentialsStore(Context context) {
        this.context = context;
    }

    // Asks the providers to drop their state for the app; the answer is only logged. Only called
    // where DeviceChecks.isSupported holds.
    public static void clear(CredentialsStore store) {
        CredentialManager manager = store.context.getSystemService(CredentialManager.class);
        manager.clearCredentialState(new ClearCredentialStateRequest(new Bundle()), null, Runnable::run,
                new OutcomeReceiver<Void, ClearCredentialStateException>() {
                    @Override
                    public void onResult(Void result) {
                    }

                    @Override
                    public void onError(ClearCredentialStateException error) {
                        AppLog.INSTANCE.log("app lock: credential state not cleared: " + error);
                    }
                });
    }
}
