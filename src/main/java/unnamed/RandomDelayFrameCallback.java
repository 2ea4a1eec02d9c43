/*
 * On a Choreographer frame, schedules a FeedbackTask for the stored context on the main looper
 * after a randomized delay.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;

public final class RandomDelayFrameCallback implements Choreographer.FrameCallback {
    public final Context context;

    public RandomDelayFrameCallback(ProfileInstallerInitializer profileInstallerInitializer, Context context) {
        this.context = context;
    }

    // Posts the task with a randomized delay of 5 to 6 seconds
    @Override
    public void doFrame(long nowNanos) {
        // createAsync posts asynchronous messages, which sync barriers do not hold back.
        Handler handler = Handler.createAsync(Looper.getMainLooper());
        // nextInt(1000) yields 0 to 999, so the delay runs from 5000 to 5999 ms.
        int delay = new Random().nextInt(1000);
        handler.postDelayed(new FeedbackTask(this.context, (byte) 3), 5000 + delay);
    }
}
