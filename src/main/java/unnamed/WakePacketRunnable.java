/*
 * Shows a long Toast that reports a wake-packet attempt for a host, choosing the text when run
 * rather than when constructed. If sendWakePacket is false it reports a failure. Otherwise it
 * checks the active network's transports and either warns that waking works only on the same local
 * network or names the host and the expected wake time.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.Toast;

public final class WakePacketRunnable implements Runnable {
    public final Context context;
    public final boolean sendWakePacket;
    public final Host device;

    public WakePacketRunnable(Context context, boolean sendWakePacket, Host host) {
        this.context = context;
        this.sendWakePacket = sendWakePacket;
        this.device = host;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String obj;
        if (!this.sendWakePacket) {
            obj = "唤醒包没有发出去，检查一下 MAC 地址";
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
            // A null result, as with no usable active network, takes the warning branch below.
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            // Transport 1 is Wi-Fi, 3 is Ethernet: only then is the Mac likely on the same LAN.
            if (networkCapabilities == null || !(networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(3))) {
                obj = "已发送唤醒包。注意：唤醒只在和 Mac 同一个局域网时有效";
            } else {
                obj = ObjectUtil.concatThree("已向 ", this.device.name, " 发送唤醒包，Mac 一般 5～20 秒后醒来");
            }
        }
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(context, obj, 1).show();
    }
}
