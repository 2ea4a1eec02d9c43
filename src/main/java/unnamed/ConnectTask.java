/*
 * Runs one of three jobs chosen by kind, with source cast to the matching type and index as its
 * argument: kind 0 returns an item from a selection's item list, kind 1 drives a full connection
 * attempt for a mirror session, and any other kind calls sendKey on a keyboard mapper. The
 * connection path tries, in order, an mDNS or LAN address, a remote address, an SSH tunnel and
 * Wake-on-LAN. It blocks on network probes and posts every result or status update to the
 * session's main handler. Between slow steps it rechecks isCurrentAttempt(index), so an attempt
 * the session no longer treats as current stops posting.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;

import java.net.InetAddress;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class ConnectTask implements FrameListener {

    public final Object source;
    public final int index;

    /**
     * kind decides which branch call() runs and what type source must have; a source of the wrong
     * type fails there with a ClassCastException.
     */
    public ConnectTask(Object source, int index, byte kind) {
        super();
        this.kind = kind;
        this.source = source;
        this.index = index;
    }

    public final byte kind;

    @Override
    public final Object call() {
        // Fields are read into locals once; Unit.INSTANCE is the result of every branch that
        // completes, except kind 0 and the unreachable tunnel outcome.
        byte kind = this.kind;
        Unit done = Unit.INSTANCE;
        final int index = this.index;
        Object source = this.source;
        switch (kind) {
            case 0: {
                // Kind 0 returns whatever itemAt gives for index in the selection state's item
                // list, with no bounds check here.
                return ((SelectionInfo) source).state.items.itemAt(index);
            }
            case 1: {
                final MirrorSession session = (MirrorSession) source;
                Handler handler = session.mainHandler;
                Context context = session.activity;
                // resolver is reused later for the post-wake lookup; profile supplies every
                // address, port and credential used below.
                final ServiceDiscovery resolver = AppUtils.getJallaTiaApp(context).discovery();
                final TunnelConfig profile = session.machineProfile;
                final String mdns = profile.bonjourName;
                final String macAddress = profile.macAddress;
                final String machineProfileName = profile.name;
                final String tailscaleHost = profile.remoteHost;
                HostPort target;
                // The mDNS name is resolved with a 4000 ms limit; a null name or a failed lookup
                // leaves target null.
                if (mdns != null) {
                    target = resolver.resolve(4000L, mdns);
                } else {
                    target = null;
                }

                // A resolved mDNS target is also handed to a kind 11 DispatchTask2 on the main
                // thread, while the probes below continue with the same target.
                if (target != null) {
                    DispatchTask2 dispatchTask = new DispatchTask2(target, session, (byte) 11);
                    handler.post(dispatchTask);
                } else {
                    // Fall back to the configured LAN address
                    String lanHost = profile.lanHost;
                    // An empty LAN host counts as none, so with no mDNS result and no LAN host,
                    // target stays null for every later step.
                    if (lanHost.length() <= 0) {
                        lanHost = null;
                    }

                    if (lanHost != null) {
                        final int httpPort = profile.port;
                        target = new HostPort(lanHost, Integer.valueOf(httpPort));
                    } else {
                        target = null;
                    }
                }

                // canWake is true whenever a MAC address is configured; it enables the Wake-on-LAN
                // loop and is passed to ConnectFailedTask.
                boolean canWake = macAddress.length() > 0;
                // With no remote address and no MAC there is nothing to fall back to, so target,
                // which may be null, goes straight to a kind 0 ConnectCallback without a
                // reachability probe.
                if (!profile.hasRemoteAddress() && !canWake) {
                    ConnectCallback callback = new ConnectCallback(session, target, (byte) 0);
                    // DecodeTask kind 3 carries a callback for the main thread; kind 2, used
                    // below, carries status text.
                    DecodeTask decodeTask = new DecodeTask((byte) 3, index, session, callback);
                    handler.post(decodeTask);
                } else {
                    if (target != null) {
                        String hostStr = (String) target.host;
                        int port = ((Number) target.port).intValue();
                        // The local probe allows 1500 ms; on success a kind 1 ConnectCallback is
                        // posted and the attempt ends.
                        if (PointerUtils.isReachable(port, hostStr, 1500)) {
                            ConnectCallback callback = new ConnectCallback(session, target, (byte) 1);
                            DecodeTask decodeTask = new DecodeTask((byte) 3, index, session, callback);

                            handler.post(decodeTask);
                            return done;
                        }
                    }

                    // Each isCurrentAttempt check after a blocking step keeps a superseded attempt
                    // from posting further status or results.
                    if (session.isCurrentAttempt(index)) {
                        boolean tailscaleVpn = false;
                        // Only the host of the pair that AddressParser.parse returns is tested.
                        String addr = (String) AddressParser.parse(tailscaleHost).host;
                        // Only literal IP addresses are checked for the Tailscale range
                        if (addr.length() != 0 && (Character.isDigit(addr.charAt(0)) || StringSearch.containsChar(addr, ':'))) {
                            Object resolved;
                            try {
                                // getByName on a literal IP parses it without a DNS lookup; any
                                // throwable is captured as a FailureResult instead of ending the
                                // attempt.
                                resolved = InetAddress.getByName(addr);
                            } catch (Throwable e) {
                                resolved = new FailureResult(e);
                            }

                            // A failed parse yields null, which leaves tailscaleVpn false.
                            InetAddress address = (InetAddress) (resolved instanceof FailureResult ? null : resolved);
                            if (address != null) {
                                tailscaleVpn = NetUtils.isTailscaleAddress(address);
                            }
                        }

                        // vpnState records whether a Tailscale remote address was tried while no
                        // Tailscale VPN was up; it is written only when a remote host is set.
                        VpnState vpnState = new VpnState();
                        // An empty remote host skips the whole remote step and moves on to SSH and
                        // waking.
                        if (tailscaleHost.length() > 0) {
                            String lan;
                            // The log names the LAN host that did not answer, or (none) when there
                            // was no target.
                            if (target == null || (lan = (String) target.host) == null) {
                                lan = "(none)";
                            }

                            String tsSuffix = tailscaleVpn ? " (Tailscale)" : "";
                            MirrorSession.log("local address " + lan + " not answering; trying remote address" + tsSuffix);
                            DecodeTask status = new DecodeTask((byte) 2, index, session, "局域网里没找到 " + machineProfileName + "\n正在通过" + (tailscaleVpn ? " Tailscale " : "外网地址") + "连接…");
                            handler.post(status);
                            // The remote probe uses remotePort with a 4000 ms limit, longer than
                            // the 1500 ms local probe; success posts a kind 2 RemoteCallback and
                            // ends the attempt.
                            boolean remoteReachable = PointerUtils.isReachable(profile.remotePort, tailscaleHost, 4000);
                            if (remoteReachable) {
                                RemoteCallback remoteCallback = new RemoteCallback(session, tailscaleVpn, (byte) 2);
                                DecodeTask decodeTask = new DecodeTask((byte) 3, index, session, remoteCallback);

                                handler.post(decodeTask);
                                return done;
                            }

                            boolean vpnMissing = false;
                            // The VPN scan runs only for a Tailscale address and only after the
                            // remote probe has failed, and its result explains the failure.
                            if (tailscaleVpn) {
                                // Missing unless some VPN network carries a Tailscale address
                                vpnMissing = true;
                                ConnectivityManager manager2 = context.getSystemService(ConnectivityManager.class);
                                Network[] networks = manager2.getAllNetworks();

                                search:
                                for (Network network : networks) {
                                    // Transport 4 is NetworkCapabilities.TRANSPORT_VPN; networks
                                    // lacking capabilities, that transport, link properties or
                                    // addresses are skipped.
                                    NetworkCapabilities capabilities = manager2.getNetworkCapabilities(network);
                                    if (capabilities == null) {
                                        continue;
                                    }
                                    else if (!capabilities.hasTransport(4)) {
                                        continue;
                                    }

                                    LinkProperties linkProperties = manager2.getLinkProperties(network);
                                    if (linkProperties == null) {
                                        continue;
                                    }

                                    List<LinkAddress> linkAddresses = linkProperties.getLinkAddresses();
                                    if (linkAddresses == null || linkAddresses.isEmpty()) {
                                        continue;
                                    }

                                    Iterator<LinkAddress> iterator = linkAddresses.iterator();

                                    InetAddress linkAddress;
                                    // The do-while walks the network's addresses: running out
                                    // moves on to the next network, and the first Tailscale
                                    // address clears vpnMissing and ends the whole search.
                                    do {
                                        if (!iterator.hasNext()) {
                                            continue search;
                                        }

                                        linkAddress = iterator.next().getAddress();
                                    } while (!NetUtils.isTailscaleAddress(linkAddress));

                                    vpnMissing = false;
                                    break search;
                                }
                            }

                            vpnState.vpnMissing = vpnMissing;
                            if (vpnMissing) {
                                MirrorSession.log("remote address is a Tailscale address but no Tailscale VPN is up");
                            }
                        }

                        if (session.isCurrentAttempt(index)) {
                            // failure.value is written only when the SSH tunnel fails, and it is
                            // read after the wake loop to pick the final message.
                            LoopState failure = new LoopState();
                            AuthConfig ssh = profile.ssh;
                            if (ssh != null) {
                                String hostStr = ssh.host;
                                DecodeTask tunnelStatus = new DecodeTask((byte) 2, index, session, "正在通过 SSH 隧道连接 " + machineProfileName + "…\n" + hostStr);

                                handler.post(tunnelStatus);
                                EventHolder jallaTiaApp = AppUtils.getJallaTiaApp(context).eventHolder();
                                boolean useMachineId = ssh.useMachineId;
                                int macSshPort = ssh.port;

                                String sshId;
                                // With useMachineId the session's machine ID serves as the SSH
                                // password; otherwise the password saved for this profile is used.
                                if (useMachineId) {
                                    sshId = session.machineId;
                                } else {
                                    sshId = jallaTiaApp.savedPassword(profile);
                                }

                                byte[] bytes;
                                // A failure to load the private key is caught and becomes a null
                                // key rather than aborting the tunnel.
                                if (ssh.useKey) {
                                    Object keyResult;
                                    try {
                                        keyResult = (byte[]) jallaTiaApp.loadKey().privateKey;
                                    } catch (Throwable e) {
                                        keyResult = new FailureResult(e);
                                    }

                                    bytes = (byte[]) (keyResult instanceof FailureResult ? null : keyResult);
                                } else {
                                    bytes = null;
                                }

                                String sshHost = ssh.host;
                                int sshPort = ssh.port;
                                String sshUser = ssh.user;
                                // An empty SSH user falls back to the profile's user name, an
                                // empty password becomes null, and an empty target host becomes
                                // localhost, so by default the tunnel forwards to profile.port on
                                // the SSH server itself.
                                String user = sshUser.length() == 0 ? profile.userName : sshUser;
                                String password = sshId.length() > 0 ? sshId : null;
                                String forwardHost = ssh.targetHost;
                                String jumpHost = forwardHost.length() == 0 ? "localhost" : forwardHost;
                                int forwardPort = profile.port;
                                SharedPreferences prefs = (SharedPreferences) jallaTiaApp.prefs;
                                // The host key stored for this profile under sshhk. plus its id is
                                // passed in, or null when none is stored.
                                String hk = prefs.getString("sshhk." + profile.id, null);
                                HostKeySaver keySaver = new HostKeySaver(session, jallaTiaApp, (byte) 6);
                                FrameSink sink = new FrameSink(session, (byte) 15);
                                SshTunnel tunnel = new SshTunnel(sshHost, sshPort, user, password, bytes, jumpHost, forwardPort, hk, keySaver, sink);
                                Object outcome;

                                // The three outcomes are folded into one value so the posting
                                // below stays in one place: TunnelOpened with the local port,
                                // HostKeyMismatch with the fingerprint, or TunnelFailed with
                                // user-facing text.
                                try {
                                    int localPort = SshTunnel.open(tunnel);
                                    outcome = new TunnelOpened(tunnel, localPort);
                                } catch (HostKeyChangedException e) {
                                    String desc = e.fingerprint;
                                    MirrorSession.log("ssh: host key changed (" + desc + ")");
                                    outcome = new HostKeyMismatch(desc);
                                } catch (Exception e) {
                                    String reason = e.getMessage();
                                    // A null exception message is treated as empty, so the
                                    // substring tests below never see null.
                                    if (reason == null) {
                                        reason = "";
                                    }

                                    MirrorSession.log("ssh: failed: " + e);
                                    String text;
                                    // The tests run in a fixed order and the first match wins:
                                    // authentication, timeout, refused, unknown host (by class
                                    // name or message), then forward or channel in the lowercased
                                    // message, else the raw reason. For example, the reason Auth
                                    // fail: timeout gives the authentication text because that
                                    // test comes first.
                                    if (!StringSearch.contains(reason, "Auth fail", false) && !StringSearch.contains(reason, "Auth cancel", false) && !StringSearch.contains(reason, "USERAUTH", false)) {
                                        if (!StringSearch.contains(reason, "timeout", false) && !StringSearch.contains(reason, "timed out", false)) {
                                            if (StringSearch.contains(reason, "refused", false)) {
                                                text = "SSH 服务器 " + hostStr + ":" + macSshPort + " 拒绝连接：Mac 需要在「系统设置 → 通用 → 共享」里打开「远程登录」。";
                                            } else if (!StringSearch.contains(e.getClass().getSimpleName(), "UnknownHost", false) && !StringSearch.contains(reason, "UnknownHost", false)) {
                                                if (StringSearch.contains(reason.toLowerCase(Locale.ROOT), "forward", false) || StringSearch.contains(reason.toLowerCase(Locale.ROOT), "channel", false)) {
                                                    text = HashUtil.concatThree("SSH 已登录，但转发到屏幕共享失败（", reason, "）。");
                                                } else {
                                                    text = "SSH 隧道建立失败：".concat(reason);
                                                }
                                            } else {
                                                text = HashUtil.concatThree("找不到 SSH 服务器 ", hostStr, "。");
                                            }
                                        } else {
                                            text = "连不上 SSH 服务器 " + hostStr + ":" + macSshPort + "（超时）。";
                                        }
                                    } else {
                                        text = "SSH 登录失败：用户名、密码不对，或者 Mac 上没有加入这台设备的公钥。";
                                    }

                                    outcome = new TunnelFailed(text);
                                }

                                // An opened tunnel or a key mismatch is handed to a
                                // TunnelResultTask and ends the attempt; only a TunnelFailed falls
                                // through to the wake step.
                                if (outcome instanceof TunnelOpened) {
                                    TunnelOpened opened = (TunnelOpened) outcome;
                                    handler.post(new TunnelResultTask(session, index, opened, ssh));
                                    return done;
                                }

                                if (outcome instanceof HostKeyMismatch) {
                                    HostKeyMismatch mismatch = (HostKeyMismatch) outcome;
                                    handler.post(new TunnelResultTask(session, index, ssh, mismatch));
                                    return done;
                                }

                                if (!(outcome instanceof TunnelFailed)) {
                                    Logger.unreachable();
                                    return null;
                                }

                                // The failure text is kept rather than posted, so Wake-on-LAN can
                                // still be tried first.
                                failure.value = ((TunnelFailed) outcome).message;
                            }

                            if (session.isCurrentAttempt(index)) {
                                if (canWake) {
                                    ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
                                    // A null result, as when there is no active network, skips
                                    // waking entirely.
                                    NetworkCapabilities activeCapabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
                                    // Wake-on-LAN only over Wi-Fi or Ethernet
                                    if (activeCapabilities != null && (activeCapabilities.hasTransport(1) || activeCapabilities.hasTransport(3))) {
                                        MirrorSession.log("waking " + machineProfileName + " (" + macAddress + ")");
                                        long start = System.currentTimeMillis();
                                        // Because lastWake starts at 0, now minus lastWake exceeds
                                        // 10000 on the first pass, so a wake packet goes out at
                                        // once and then about every 10 s.
                                        long lastWake = 0L;

                                        // Each pass posts the elapsed seconds, probes with a 1500
                                        // ms limit and sleeps 1500 ms. The loop ends on an answer,
                                        // after 45 s, or once the attempt is superseded; for
                                        // example, at an elapsed 46000 ms it logs 46 s and stops.
                                        while (session.isCurrentAttempt(index)) {
                                            long now = System.currentTimeMillis();
                                            long elapsed = now - start;
                                            long seconds = elapsed / 1000L;
                                            if (elapsed > 45000L) {
                                                MirrorSession.log("wake: no answer after " + seconds + " s");
                                                break;
                                            }

                                            if (now - lastWake >= 10000L) {
                                                // The wake packet also gets the target host when
                                                // there is one, else null.
                                                PointerUtils.sendWake(context, macAddress, target != null ? (String) target.host : null);
                                                lastWake = now;
                                            }

                                            DecodeTask wakeStatus = new DecodeTask((byte) 2, index, session, "正在唤醒 " + machineProfileName + "…\n已等 " + seconds + " 秒");
                                            handler.post(wakeStatus);
                                            HostPort candidate;
                                            // Without a target, the mDNS name is resolved again on
                                            // every pass with a 1500 ms limit, so a machine that
                                            // appears during the wait can be found.
                                            if (target == null) {
                                                if (mdns != null) {
                                                    candidate = AppUtils.getJallaTiaApp(context).discovery().resolve(1500L, mdns);
                                                } else {
                                                    candidate = null;
                                                }
                                            } else {
                                                candidate = target;
                                            }

                                            if (candidate != null) {
                                                String reach = (String) candidate.host;
                                                int port2 = ((Number) candidate.port).intValue();
                                                if (PointerUtils.isReachable(port2, reach, 1500)) {
                                                    MirrorSession.log("wake: " + machineProfileName + " answered after " + seconds + " s");
                                                    HostPort fresh;
                                                    // After an answer, a fresh mDNS result is preferred
                                                    // over the answering candidate, which is used
                                                    // otherwise.
                                                    if (mdns == null || (fresh = resolver.resolve(2000L, mdns)) == null) {
                                                        fresh = candidate;
                                                    }

                                                    if (fresh != null) {
                                                        // The kind 2 ConnectCallback is used only on this
                                                        // post-wake path.
                                                        ConnectCallback callback = new ConnectCallback(session, fresh, (byte) 2);

                                                        DecodeTask decodeTask = new DecodeTask((byte) 3, index, session, callback);
                                                        handler.post(decodeTask);
                                                        return done;
                                                    }

                                                    break;
                                                }
                                            }

                                            try {
                                                Thread.sleep(1500L);
                                            } catch (InterruptedException e) {
                                                // sneakyThrow rethrows the InterruptedException
                                                // unchanged, ending call() without a throws clause.
                                                throw sneakyThrow(e);
                                            }
                                        }
                                    }
                                }

                                if (session.isCurrentAttempt(index)) {
                                    // An SSH failure message takes priority; otherwise the text
                                    // reflects a missing Tailscale VPN, an unanswered remote
                                    // address, or a machine that did not respond at all.
                                    String message = (String) failure.value;
                                    if (message == null) {
                                        if (vpnState.vpnMissing) {
                                            message = "这台手机上的 Tailscale 没有打开（或者 Mirra 被设成了不走 Tailscale）。";
                                        } else if (profile.hasRemoteAddress()) {
                                            message = "局域网地址和外网地址都没有响应。";
                                        } else {
                                            message = "Mac 没有响应。";
                                        }
                                    }

                                    // This is posted only while the attempt is still current,
                                    // together with canWake and the failure and VPN holders.
                                    handler.post(new ConnectFailedTask(session, index, canWake, message, failure, vpnState));
                                }
                            }
                        }
                    }
                }
                return done;
            }
            default: {
                // Any kind other than 0 or 1 treats source as a KeyboardMapper and calls sendKey
                // with index and false.
                KeyboardMapper keyboardMapper = (KeyboardMapper) source;

                keyboardMapper.sendKey(index, false);
                return done;
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
