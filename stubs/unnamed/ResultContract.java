/*
 * Stand-in for androidx.activity's ActivityResultContracts, merged into one class by kind as the
 * overlay uses them. Kind 11 is OpenMultipleDocuments: the input is the array of MIME types to
 * offer, the result the list of the chosen documents' Uris (empty when the picker was cancelled).
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class ResultContract {
    public final byte kind;

    public ResultContract(byte kind) {
        this.kind = kind;
    }

    public final Intent createIntent(Context context, Object input) {
        if (kind != 11) {
            throw new IllegalStateException("ResultContract kind " + kind);
        }
        String[] types = (String[]) input;
        return new Intent(Intent.ACTION_OPEN_DOCUMENT).putExtra(Intent.EXTRA_MIME_TYPES, types)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true).setType("*/*");
    }

    public final Object parseResult(int resultCode, Intent intent) {
        List<Uri> uris = new ArrayList<>();
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return uris;
        }
        // A multiple choice comes as clip data, a single one as the data Uri
        ClipData clip = intent.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null && !uris.contains(uri)) {
                    uris.add(uri);
                }
            }
        }
        if (intent.getData() != null && !uris.contains(intent.getData())) {
            uris.add(intent.getData());
        }
        return uris;
    }
}
