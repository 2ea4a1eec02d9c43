/*
 * The feedback form's second button: instead of uploading, it hands the same report (device,
 * settings, state and both logs, as FeedbackSender writes it) to another app as plain text
 * through the share sheet, for when sending keeps failing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.compose.runtime.MutableState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import kotlin.Unit;

public final class AttachmentsLambda implements Task {
    public final byte kind;
    public final Context context;
    public final MutableState description;
    public final MutableState contact;

    public AttachmentsLambda(Context context, MutableState description, MutableState contact, byte kind) {
        this.kind = kind;
        this.context = context;
        this.description = description;
        this.contact = contact;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kind 0
            default:
                ByteArrayOutputStream report = new ByteArrayOutputStream();
                try {
                    FeedbackSender.writeReport(this.context, (String) this.description.getValue(), (String) this.contact.getValue(), report);
                } catch (IOException e) {
                    // A log that can't be read leaves the report short, not unsent
                    AppLog.INSTANCE.log("feedback: report incomplete: " + e);
                }
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, "Mirra feedback")
                        .putExtra(Intent.EXTRA_TEXT, new String(report.toByteArray(), StandardCharsets.UTF_8));
                Intent chooser = Intent.createChooser(send, null);
                // The context may be the application's, which needs a new task for an activity
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    this.context.startActivity(chooser);
                } catch (RuntimeException e) {
                    AppLog.INSTANCE.log("feedback: no app to share the report: " + e);
                }
                return Unit.INSTANCE;
        }
    }
}
