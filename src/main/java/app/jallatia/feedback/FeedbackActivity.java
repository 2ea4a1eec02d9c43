/*
 * Hosts the feedback flow: after the base setup it turns on edge-to-edge drawing for itself, then
 * sets a composable lambda wrapping a v40 of this activity as its content.
 */
package app.jallatia.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import unnamed.BaseActivity;
import unnamed.ComposeHost;
import unnamed.WindowHelper;
import unnamed.v40;

/**
 * Self-contained host for the feedback flow.
 */
public final class FeedbackActivity extends BaseActivity {

    public static final int STATE_IDLE   = 0;

    // The feedback flow's state, read by the actions that open it; this flow has only the idle one
    public static final int mode = STATE_IDLE;

    // Opens the feedback screen over the caller's activity
    public static void open(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowHelper.configure(this);

        ComposeHost.setContent(this, ComposableLambdaKt.composableLambdaInstance(206067389, true, new v40(this, (byte) 0)));
    }
}
