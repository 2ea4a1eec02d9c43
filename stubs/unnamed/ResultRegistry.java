/*
 * Stand-in for androidx.activity's ActivityResultRegistry: only dispatchResult, which hands a
 * result to the callback registered under its request code (DecodeTask kind 0 reports a failed
 * IntentSender launch this way). It answers false when no callback waits for that code.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

public class ResultRegistry {
    public final HashMap<Integer, StateObserver> callbacks = new HashMap<>();

    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        StateObserver callback = callbacks.remove(requestCode);
        if (callback == null) {
            return false;
        }
        callback.invoke(new android.util.Pair<>(resultCode, data));
        return true;
    }

    // Registration as rememberLauncherForActivityResult uses it: each key gets one request code;
    // launch starts the contract's intent for a result through the activity, and the result that
    // dispatchResult hands back reaches the callback parsed by the contract, for every launch
    // until the key is unregistered.
    public Activity activity;
    private int nextCode = 0x10000;
    public final HashMap<String, Integer> keyCodes = new HashMap<>();
    public final HashMap<Integer, ResultContract> contracts = new HashMap<>();

    public final int register(String key, ResultContract contract, StateObserver onResult) {
        Integer code = keyCodes.get(key);
        if (code == null) {
            code = nextCode++;
            keyCodes.put(key, code);
        }
        int requestCode = code;
        contracts.put(requestCode, contract);
        callbacks.put(requestCode, new StateObserver() {
            @Override
            public Object invoke(Object result) {
                android.util.Pair<Integer, Intent> pair = (android.util.Pair<Integer, Intent>) result;
                // dispatchResult removed the callback: it waits again for the next launch
                if (contracts.get(requestCode) == contract) {
                    callbacks.put(requestCode, this);
                }
                return onResult.invoke(contract.parseResult(pair.first, pair.second));
            }
        });
        return requestCode;
    }

    public final void launch(int requestCode, Object input) {
        ResultContract contract = contracts.get(requestCode);
        if (contract == null || activity == null) {
            throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher");
        }
        activity.startActivityForResult(contract.createIntent(activity, input), requestCode);
    }

    public final void unregister(String key) {
        Integer code = keyCodes.remove(key);
        if (code != null) {
            contracts.remove(code);
            callbacks.remove(code);
        }
    }
}
