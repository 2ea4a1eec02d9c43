/*
 * Hosts the feedback flow: after the base setup it calls kt.v on itself, then passes an xo
 * wrapping a v40 of this activity to qo.a.
 */
package app.jallatia.feedback;

import android.os.Bundle;

import unnamed.kt;
import unnamed.po;
import unnamed.qo;
import unnamed.v40;
import unnamed.xo;

/**
 * Self-contained host for the feedback flow.
 */
public final class FeedbackActivity extends po {

    public static final int STATE_IDLE   = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        kt.v(this);

        qo.a(this, new xo(206067389, true, new v40(this, (byte) 0)));
    }
}
