/*
 * The remote-access part of the host form, as the person edits it: the remote address (with an
 * optional ":port") and port, the SSH hop (on or off, server, port, login, the target it forwards
 * to, whether the device key is offered and whether the Mac password is reused), the SSH password
 * with the one stored before (defaultIdentity), and the Mac's MAC address for waking it. Each field
 * is snapshot state, so the form shows every change.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

public final class ConnectionSettings {
    public final MutableState hostAddressValue;
    public final MutableState portValue;
    public final MutableState sshEnabledValue;
    public final MutableState sshHostValue;
    public final MutableState sshPortValue;
    public final MutableState sshUserValue;
    // The target the SSH hop forwards to; empty for the SSH server itself
    public final MutableState sshPasswordValue;
    public final MutableState useDeviceKeyValue;
    public final MutableState useSessionPasswordValue;
    // The SSH password as typed, and as it was stored
    public final MutableState identityState;
    public final String defaultIdentity;
    public final MutableState macAddressValue;

    /** The form's fields filled from the host and its stored SSH password (null for none). */
    public ConnectionSettings(SavedHost host, String sshPassword) {
        ProxyConfig ssh = host.ssh;
        this.hostAddressValue = StateFlows.mutableStateOf(host.remoteAddress);
        this.portValue = StateFlows.mutableStateOf(host.remotePort == 5900 ? "" : String.valueOf(host.remotePort));
        this.sshEnabledValue = StateFlows.mutableStateOf(ssh != null);
        this.sshHostValue = StateFlows.mutableStateOf(ssh != null ? ssh.host : "");
        this.sshPortValue = StateFlows.mutableStateOf(ssh != null ? String.valueOf(ssh.port) : "22");
        this.sshUserValue = StateFlows.mutableStateOf(ssh != null ? ssh.username : "");
        this.sshPasswordValue = StateFlows.mutableStateOf(ssh != null ? ssh.target : "");
        this.useDeviceKeyValue = StateFlows.mutableStateOf(ssh != null && ssh.useDeviceKey);
        this.useSessionPasswordValue = StateFlows.mutableStateOf(ssh != null && ssh.useSessionPassword);
        this.defaultIdentity = sshPassword != null ? sshPassword : "";
        this.identityState = StateFlows.mutableStateOf(this.defaultIdentity);
        this.macAddressValue = StateFlows.mutableStateOf(host.wakeMac);
    }

    public final String hostAddress() {
        return (String) this.hostAddressValue.getValue();
    }

    public final boolean sshEnabled() {
        return (Boolean) this.sshEnabledValue.getValue();
    }

    public final String sshHost() {
        return (String) this.sshHostValue.getValue();
    }

    // The device key is offered (no SSH password then)
    public final boolean sshPasswordAuth() {
        return (Boolean) this.useDeviceKeyValue.getValue();
    }

    // The Mac password is reused as the SSH password
    public final boolean sshAgentAuth() {
        return (Boolean) this.useSessionPasswordValue.getValue();
    }

    public final String macAddress() {
        return (String) this.macAddressValue.getValue();
    }
}
