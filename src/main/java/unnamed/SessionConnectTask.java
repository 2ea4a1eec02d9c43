/*
 * Runs one of several background jobs, picked by a kind byte; kind 1 is the long, blocking attempt
 * to reach a saved host. That attempt tries, in order: the local endpoint (from discovery or the
 * saved address), the remote address (probed directly or dialled through the built-in Tailscale
 * client), an SSH tunnel, then wake-on-LAN polling. If none works, it reports a failure reason.
 * Every outcome goes back through the controller's handler or postWithId, tagged with the
 * sequence. Before each further step, isCurrentGeneration(sequence) is checked, so an attempt that
 * a newer one has replaced stops without posting anything.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;

import app.jallatia.session.SessionActivity;
import app.mirra.android.R;

import java.util.Locale;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class SessionConnectTask implements Task {
    /**
     * Selects the branch in call; any value other than 0 or 1 takes the default branch.
     */
    public final byte kind;
    /**
     * Cast to a different type in each branch: ScopeHolder, SessionController or IdTracker.
     */
    public final Object payload;
    /**
     * Generation or id of this job, passed to retry, postWithId, isCurrentGeneration and mark.
     */
    public final int sequence;

    public SessionConnectTask(byte kind, int sequence, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.sequence = sequence;
    }

    @Override
    public final Object invoke() {
        try {
            byte kind = this.kind;
            Unit unit = Unit.INSTANCE;
            int sequence = this.sequence;
            Object payload = this.payload;
            switch (kind) {
                case 0:
                    return ((RetryScopeHolder) payload).holder.state.retry(sequence);
                // Blocks on discovery, port probes, SSH setup and sleeps, and sends all UI work
                // through handler. For example, a failed wake cycle alone can take more than 45 s.
                case 1: {
                    SessionController sessionController = (SessionController) payload;
                    Handler handler = sessionController.mainHandler;
                    SessionActivity activity = sessionController.activity;
                    DiscoveryManager discoveryManager = KeyCodes.appOf(activity).getDiscovery();
                    SavedHost savedHost = sessionController.config;
                    String hostId = savedHost.id;
                    String serviceName = savedHost.serviceName;
                    int remotePort = savedHost.remotePort;
                    String wakeMac = savedHost.wakeMac;
                    String name = savedHost.name;
                    String remoteAddress = savedHost.remoteAddress;
                    // Discovery waits up to 4000 ms and only runs when the host has a service
                    // name. A hit is also handed to the controller on the handler as a kind 16
                    // BackgroundTask.
                    Pair resolve = serviceName != null ? discoveryManager.resolve(serviceName, 4000L) : null;
                    if (resolve != null) {
                        handler.post(new BackgroundTask(resolve, sessionController, (byte) 16));
                    } else {
                        String address = savedHost.address;
                        // With no discovery result, the saved address and port are used; an empty
                        // saved address leaves resolve null.
                        resolve = address.length() > 0 ? new Pair(address, Integer.valueOf(savedHost.port)) : null;
                    }
                    boolean hasWakeMac = wakeMac.length() > 0;
                    // Neither a remote address nor wake-on-LAN: only the local address can be tried.
                    if (!savedHost.hasRemoteAccess() && !hasWakeMac) {
                        // The kind 0 ResolveTask gets the local endpoint, which may be null,
                        // without probing it first.
                        sessionController.postWithId(sequence, new ResolveTask(sessionController, resolve, (byte) 0));
                        return unit;
                    }
                    // The local endpoint gets 1500 ms to accept a connection; if it does, a kind 1
                    // ResolveTask ends the attempt.
                    if (resolve != null && NetworkUtils.isPortReachable(((Number) resolve.getSecond()).intValue(), (String) resolve.getFirst(), 1500)) {
                        sessionController.postWithId(sequence, new ResolveTask(sessionController, resolve, (byte) 1));
                        return unit;
                    }
                    // A newer attempt has started, so this one stops before the slow remote steps.
                    if (!sessionController.isCurrentGeneration(sequence)) {
                        return unit;
                    }
                    TailscaleController tailscaleController = TailscaleController.INSTANCE;
                    // The built-in Tailscale client is used for Tailscale hosts while no Tailscale VPN is up.
                    boolean useBuiltinTailscale = TailscaleController.isRunning()
                            && (TailscaleNetwork.isTailscaleIp(remoteAddress) || StringsKt.endsWith(StringsKt.trimEnd(remoteAddress, new char[]{'.'}), ".ts.net", true))
                            && !TailscaleNetwork.isTailscaleVpnUp(activity);
                    // viaTailscale is also true for a Tailscale IP while a Tailscale VPN is up. It
                    // only changes the log text, the status text and tailscaleOff.
                    boolean viaTailscale = useBuiltinTailscale || TailscaleNetwork.isTailscaleIp(remoteAddress);
                    // Filled in only after the remote attempt fails; it is shared with
                    // ConnectFailureTask at the end.
                    Ref.BooleanRef tailscaleOff = new Ref.BooleanRef();
                    String failureReason;
                    if (remoteAddress.length() > 0) {
                        String localAddress;
                        if (resolve == null || (localAddress = (String) resolve.getFirst()) == null) {
                            // The local address appears only in the log, as "(none)" when no
                            // endpoint is known.
                            localAddress = "(none)";
                        }
                        SessionController.log("local address " + localAddress + " not answering; trying remote address" + (useBuiltinTailscale ? " (built-in Tailscale)" : viaTailscale ? " (Tailscale)" : ""));
                        String status = sessionController.getFormattedString(viaTailscale ? R.string.session_status_lan_not_found_tailscale : R.string.session_status_lan_not_found_remote, name);
                        // Kind 2 DecodeTask shows the status text, tagged with the sequence.
                        handler.post(new DecodeTask((byte) 2, sequence, sessionController, status));
                        if (useBuiltinTailscale) {
                            Integer tunnelPort;
                            try {
                                // dialPort either returns a local port for the tunnel or throws. A
                                // login requirement gets its own reason; any other failure uses
                                // the exception message, or toString when the message is null.
                                tunnelPort = tailscaleController.dialPort(remotePort, remoteAddress);
                                failureReason = null;
                            } catch (LoginRequiredException loginRequired) {
                                failureReason = sessionController.getFormattedString(R.string.session_why_tailscale_builtin_login);
                                tunnelPort = null;
                            } catch (Exception e) {
                                SessionController.log("built-in Tailscale: " + e);
                                String message = e.getMessage();
                                failureReason = sessionController.getFormattedString(R.string.session_why_tailscale_builtin_failed, message == null ? e.toString() : message);
                                tunnelPort = null;
                            }
                            if (tunnelPort != null) {
                                // The kind 6 SessionTask connects to the tunnel port and ends the
                                // attempt.
                                sessionController.postWithId(sequence, new SessionTask(sessionController, tunnelPort, (byte) 6));
                                return unit;
                            }
                        } else {
                            // Direct probe of the remote port with a 4000 ms timeout. On success,
                            // the kind 2 TailscaleReachTask is told whether Tailscale was
                            // involved.
                            if (NetworkUtils.isPortReachable(remotePort, remoteAddress, 4000)) {
                                sessionController.postWithId(sequence, new TailscaleReachTask(sessionController, viaTailscale, (byte) 2));
                                return unit;
                            }
                            failureReason = null;
                        }
                        // True only for a Tailscale-looking address with the built-in client not
                        // used and no VPN up. Example: a Tailscale IP while the built-in client is
                        // stopped and the VPN is down.
                        tailscaleOff.element = viaTailscale && !useBuiltinTailscale && !TailscaleNetwork.isTailscaleVpnUp(activity);
                        if (tailscaleOff.element) {
                            SessionController.log("remote address is a Tailscale address but no Tailscale VPN is up");
                        }
                    } else {
                        failureReason = null;
                    }
                    if (!sessionController.isCurrentGeneration(sequence)) {
                        return unit;
                    }
                    // Carries the SSH error message to the final report; it stays null when no SSH
                    // proxy is configured.
                    Ref.ObjectRef resultHolder = new Ref.ObjectRef();
                    ProxyConfig sshProxyConfig = savedHost.ssh;
                    if (sshProxyConfig != null) {
                        String sshHost = sshProxyConfig.host;
                        handler.post(new DecodeTask((byte) 2, sequence, sessionController, sessionController.getFormattedString(R.string.session_status_ssh_connecting, name, sshHost)));
                        HostStore hostStore = KeyCodes.appOf(activity).getHosts();
                        int sshPort = sshProxyConfig.port;
                        String password;
                        // With useSessionPassword, sessionPassword is used as the password. Otherwise
                        // the secret stored under "sshpw." plus the host id is read, with null
                        // turned into "", and an empty password reaches SshSession as null.
                        if (sshProxyConfig.useSessionPassword) {
                            password = sessionController.sessionPassword;
                        } else {
                            password = hostStore.readSecret("sshpw." + hostId);
                            if (password == null) {
                                password = "";
                            }
                        }
                        Object sshResult;
                        // The labelled block lets an unreadable device key skip session setup,
                        // with sshResult already set to an SshError.
                        connect:
                        {
                            byte[] deviceKey;
                            if (sshProxyConfig.useDeviceKey) {
                                try {
                                    deviceKey = (byte[]) hostStore.deviceKeyPair().getFirst();
                                } catch (Exception e) {
                                    SessionController.log("ssh: device key unreadable: " + e);
                                    sshResult = new SshError(sessionController.getFormattedString(R.string.session_ssh_key_unreadable));
                                    break connect;
                                }
                            } else {
                                deviceKey = null;
                            }
                            String username = sshProxyConfig.username;
                            String targetHost = sshProxyConfig.target;
                            // The stored host key under "sshhk." plus the host id, or null if
                            // none, is given to SshSession with a HostKeyCallback bound to the
                            // host store.
                            String knownHostKey = ((SharedPreferences) hostStore.preferences).getString("sshhk." + hostId, null);
                            // An empty SSH username falls back to the host's username, and an
                            // empty target host becomes "localhost". The forward always targets
                            // savedHost.port.
                            SshSession sshSession = new SshSession(sshProxyConfig.host, sshProxyConfig.port, username.length() == 0 ? savedHost.username : username, password.length() > 0 ? password : null, deviceKey, targetHost.length() == 0 ? "localhost" : targetHost, savedHost.port, knownHostKey, new HostKeyCallback(sessionController, hostStore, (byte) 6), new SessionAction(sessionController, (byte) 18));
                            try {
                                // connect blocks until the session is up and returns the local
                                // port of the forward.
                                int localPort = SshSession.connect(sshSession);
                                sshResult = new SshConnected(sshSession, localPort);
                            } catch (HostKeyMismatchException e) {
                                String presentedKey = e.presentedKey;
                                SessionController.log("ssh: host key changed (" + presentedKey + ")");
                                sshResult = new HostKeyChanged(presentedKey, e.storedKey);
                            } catch (Exception e) {
                                String message = e.getMessage();
                                if (message == null) {
                                    message = "";
                                }
                                SessionController.log("ssh: failed: " + e);
                                // The first match wins, checked in order: auth markers, timeout
                                // wording, "refused", UnknownHost in the class name or message,
                                // "forward" or "channel" in the lower-cased message, and otherwise
                                // the generic text. Example: "connect timed out" on port 22 yields
                                // the timeout text with the SSH host and port 22.
                                String errorMessage = (StringsKt.contains((CharSequence) message, (CharSequence) "Auth fail", false) || StringsKt.contains((CharSequence) message, (CharSequence) "Auth cancel", false) || StringsKt.contains((CharSequence) message, (CharSequence) "USERAUTH", false)) ? sessionController.getFormattedString(R.string.session_ssh_auth_failed) : (StringsKt.contains((CharSequence) message, (CharSequence) "timeout", false) || StringsKt.contains((CharSequence) message, (CharSequence) "timed out", false)) ? sessionController.getFormattedString(R.string.session_ssh_timeout, sshHost, Integer.valueOf(sshPort)) : StringsKt.contains((CharSequence) message, (CharSequence) "refused", false) ? sessionController.getFormattedString(R.string.session_ssh_refused, sshHost, Integer.valueOf(sshPort)) : (StringsKt.contains((CharSequence) e.getClass().getSimpleName(), (CharSequence) "UnknownHost", false) || StringsKt.contains((CharSequence) message, (CharSequence) "UnknownHost", false)) ? sessionController.getFormattedString(R.string.session_ssh_unknown_host, sshHost) : (StringsKt.contains((CharSequence) message.toLowerCase(Locale.ROOT), (CharSequence) "forward", false) || StringsKt.contains((CharSequence) message.toLowerCase(Locale.ROOT), (CharSequence) "channel", false)) ? sessionController.getFormattedString(R.string.session_ssh_forward_failed, message) : sessionController.getFormattedString(R.string.session_ssh_failed, message);
                                sshResult = new SshError(errorMessage);
                            }
                        }
                        if (sshResult instanceof SshConnected) {
                            // Success and a changed host key are both finished by SshConnectTask
                            // on the handler, and this attempt stops.
                            handler.post(new SshConnectTask(sessionController, sequence, (SshConnected) sshResult, sshProxyConfig));
                            return unit;
                        }
                        if (sshResult instanceof HostKeyChanged) {
                            handler.post(new SshConnectTask(sessionController, sequence, sshProxyConfig, (HostKeyChanged) sshResult));
                            return unit;
                        }
                        if (!(sshResult instanceof SshError)) {
                            Equality.noWhenBranchMatched();
                            return null;
                        }
                        // An SSH failure does not end the attempt: wake-on-LAN is still tried, and
                        // the message becomes the reported reason.
                        resultHolder.element = ((SshError) sshResult).message;
                    }
                    if (!sessionController.isCurrentGeneration(sequence)) {
                        return unit;
                    }
                    // Waking is only tried when a MAC is set and a local network is present.
                    if (hasWakeMac && NetworkUtils.hasLocalNetwork(activity)) {
                        SessionController.log("waking " + name + " (" + wakeMac + ")");
                        long startedAt = System.currentTimeMillis();
                        long lastWakeAt = 0L;
                        // Ends on a new generation, after 45 s, or when the host answers. Each
                        // pass takes at least 1.5 s of sleep plus probe time, and packets go out
                        // at about 0, 10, 20, 30 and 40 s.
                        while (sessionController.isCurrentGeneration(sequence)) {
                            long now = System.currentTimeMillis();
                            long elapsed = now - startedAt;
                            long seconds = elapsed / 1000L;
                            if (elapsed > 45000L) {
                                SessionController.log("wake: no answer after " + seconds + " s");
                                break;
                            }
                            // Resend the wake packet every 10 s.
                            if (now - lastWakeAt >= 10000L) {
                                NetworkUtils.sendWakeOnLan(activity, wakeMac, resolve != null ? (String) resolve.getFirst() : null);
                                lastWakeAt = now;
                            }
                            int elapsedSeconds = (int) seconds;
                            // The plural status string receives the whole elapsed seconds both as
                            // the count and as an argument.
                            String status = sessionController.getPluralString(R.plurals.session_status_waking, elapsedSeconds, name, elapsedSeconds);
                            handler.post(new DecodeTask((byte) 2, sequence, sessionController, status));
                            Pair probe;
                            if (resolve == null) {
                                // With no known endpoint, discovery is retried on every pass with
                                // a 1500 ms timeout.
                                probe = serviceName != null ? KeyCodes.appOf(activity).getDiscovery().resolve(serviceName, 1500L) : null;
                            } else {
                                probe = resolve;
                            }
                            if (probe != null && NetworkUtils.isPortReachable(((Number) probe.getSecond()).intValue(), (String) probe.getFirst(), 1500)) {
                                SessionController.log("wake: " + name + " answered after " + seconds + " s");
                                // The endpoint that answered is used unless a fresh discovery
                                // result replaces it.
                                resolve = probe;
                                if (serviceName != null) {
                                    // Once the host answers, a fresh discovery result, if one
                                    // arrives within 2000 ms, replaces resolve.
                                    Pair fresh = discoveryManager.resolve(serviceName, 2000L);
                                    if (fresh != null) {
                                        resolve = fresh;
                                    }
                                }
                                if (resolve != null) {
                                    sessionController.postWithId(sequence, new ResolveTask(sessionController, resolve, (byte) 2));
                                    return unit;
                                }
                                break;
                            }
                            // An interrupt here throws InterruptedException, which call rethrows
                            // unchecked.
                            Thread.sleep(1500L);
                        }
                    }
                    if (!sessionController.isCurrentGeneration(sequence)) {
                        return unit;
                    }
                    String sshError = (String) resultHolder.element;
                    // Reason precedence: the SSH error, then the built-in Tailscale failure, then
                    // Tailscale being off, then a no-answer text that names both paths when remote
                    // access is configured.
                    String reason = sshError == null
                            ? failureReason == null
                            ? tailscaleOff.element ? sessionController.getFormattedString(R.string.session_why_tailscale_off)
                            : savedHost.hasRemoteAccess() ? sessionController.getFormattedString(R.string.session_why_no_answer_both)
                            : sessionController.getFormattedString(R.string.session_why_no_answer) : failureReason : sshError;
                    // ConnectFailureTask receives the wake flag and both holders as well as the
                    // reason.
                    handler.post(new ConnectFailureTask(sessionController, sequence, hasWakeMac, resultHolder, reason, tailscaleOff));
                    return unit;
                }
                default: {
                    ((IdTracker) payload).mark(sequence, false);
                    return unit;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
