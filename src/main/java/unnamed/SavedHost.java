/*
 * Models one saved host: its local address or service name, its login name, an optional remote
 * route or SSH hop, and a wake address. Instances are immutable. copy makes a changed host that
 * keeps the id, subtitle builds the one-line text shown under the name, and toJson writes every
 * field for storage. The short constructor creates a new host with a random id and with defaults
 * picked by a bit mask.
 */
package unnamed;

import android.content.Context;

import app.mirra.android.R;

import java.util.UUID;

import org.json.JSONObject;

public final class SavedHost {

    /**
     * A random UUID string when made by the short constructor. copy always keeps it, so an edited
     * host keeps its identity.
     */
    public final String id;

    public final String name;

    public final String address;


    /**
     * 5900 counts as the default port: subtitle leaves it out, and the short constructor uses it
     * when bit 8 is set.
     */
    public final int port;


    public final String username;

    /**
     * May be null. copy always keeps the source's value, so it cannot be changed through copy.
     */
    public final String serviceName;


    /**
     * May be null. The host list falls back to it only when discovery reports no model.
     */
    public final String model;


    /**
     * When set, the list row shows an ask-permission message in place of the username.
     */
    public final boolean askToConnect;

    public final String remoteAddress;


    /**
     * Not consulted by hasRemoteAccess. The short constructor always sets it to 5900.
     */
    public final int remotePort;

    /**
     * Optional SSH hop. A non-null value alone counts as remote access.
     */
    public final ProxyConfig ssh;

    /**
     * An empty value means the host list offers no wake action.
     */
    public final String wakeMac;

    /**
     * May be null, and is written to JSON as JSON null in that case.
     */
    public final Boolean autoUnlock;

    public SavedHost(String name, String address, int port, String username, String serviceName, String model, boolean askToConnect, String remoteAddress, String wakeMac, int defaults) {
        // Bits in defaults override the arguments: 8 sets port 5900, 32 and 64 null the service
        // name and model, 128 clears askToConnect, and 256 and 2048 empty the remote address and
        // wake address. For example, defaults 264 gives port 5900 and an empty remote address.
        // remotePort is always 5900, and ssh and autoUnlock are always null.
        this(UUID.randomUUID().toString(), name, address, (defaults & 8) != 0 ? 5900 : port, username, (defaults & 32) != 0 ? null : serviceName, (defaults & 64) != 0 ? null : model, (defaults & 128) != 0 ? false : askToConnect, (defaults & 256) != 0 ? "" : remoteAddress, 5900, null, (defaults & 2048) != 0 ? "" : wakeMac, null);
    }

    public static SavedHost copy(SavedHost source, String name, String address, int port, String username, String model, boolean askToConnect, String remoteAddress, int remotePort, ProxyConfig ssh, String wakeMac, Boolean autoUnlock, int mask) {
        String newId = source.id;
        // A set mask bit keeps the source's field and a clear bit takes the argument. For example,
        // mask 8156 sets bits 4 through 4096 except 32 and 2, so only the new name is taken. id
        // and serviceName always come from the source.
        String newName = (mask & 2) != 0 ? source.name : name;
        String newAddress = (mask & 4) != 0 ? source.address : address;
        int newPort = (mask & 8) != 0 ? source.port : port;
        String newUsername = (mask & 16) != 0 ? source.username : username;
        String newServiceName = source.serviceName;
        String newModel = (mask & 64) != 0 ? source.model : model;
        boolean newAskToConnect = (mask & 128) != 0 ? source.askToConnect : askToConnect;
        String newRemoteAddress = (mask & 256) != 0 ? source.remoteAddress : remoteAddress;
        int newRemotePort = (mask & 512) != 0 ? source.remotePort : remotePort;
        ProxyConfig newSsh = (mask & 1024) != 0 ? source.ssh : ssh;
        String newWakeMac = (mask & 2048) != 0 ? source.wakeMac : wakeMac;
        Boolean newAutoUnlock = (mask & 4096) != 0 ? source.autoUnlock : autoUnlock;
        source.getClass();
        return new SavedHost(newId, newName, newAddress, newPort, newUsername, newServiceName, newModel, newAskToConnect, newRemoteAddress, newRemotePort, newSsh, newWakeMac, newAutoUnlock);
    }

    public final boolean hasRemoteAccess() {
        // True when a remote address is set or an SSH hop is present.
        return this.remoteAddress.length() > 0 || this.ssh != null;
    }

    public final String subtitle(Context context) {
        context.getClass();
        String address = this.address;
        String serviceName = this.serviceName;
        String text;
        // Text falls through four choices: the address, then the LAN string with the service name,
        // then the remote address, then "SSH · " plus the proxy host, and finally an empty string.
        // For example, address nas with port 5901 gives "nas:5901", while port 5900 gives just
        // "nas".
        if (address.length() > 0) {
            int port = this.port;
            text = port == 5900 ? address : address + ":" + port;
        } else if (serviceName != null) {
            text = context.getString(R.string.hosts_subtitle_lan, new Object[]{serviceName});
            text.getClass();
        } else {
            text = this.remoteAddress;
            if (!(text.length() > 0)) {
                ProxyConfig proxyConfig = this.ssh;
                text = proxyConfig != null ? "SSH · ".concat(proxyConfig.host) : "";
            }
        }
        // A local address with a remote route is shown as a remote subtitle.
        if (hasRemoteAccess() && (address.length() > 0 || serviceName != null)) {
            // A host reachable only remotely never gets this wrapper, because it has neither an
            // address nor a service name.
            String remoteText = context.getString(R.string.hosts_subtitle_remote, new Object[]{text});
            return remoteText;
        }
        return text;
    }

    public final JSONObject toJson() {
        try {
            // Null serviceName, model, ssh and autoUnlock are written as JSONObject.NULL, so every
            // key is always present. The SSH hop becomes a nested object with six fields.
            JSONObject base = new JSONObject().put("id", this.id).put("name", this.name).put("address", this.address).put("port", this.port).put("username", this.username);
            Object serviceName = this.serviceName;
            JSONObject withService = base.put("serviceName", serviceName == null ? JSONObject.NULL : serviceName);
            Object model = this.model;
            JSONObject withRemote = withService.put("model", model == null ? JSONObject.NULL : model).put("askToConnect", this.askToConnect).put("remoteAddress", this.remoteAddress).put("remotePort", this.remotePort);
            ProxyConfig proxyConfig = this.ssh;
            Object sshValue;
            if (proxyConfig != null) {
                sshValue = new JSONObject().put("host", proxyConfig.host).put("port", proxyConfig.port).put("username", proxyConfig.username).put("target", proxyConfig.target).put("useKey", proxyConfig.useDeviceKey).put("samePw", proxyConfig.useSessionPassword);
            } else {
                sshValue = JSONObject.NULL;
            }
            JSONObject withSsh = withRemote.put("ssh", sshValue).put("wakeMac", this.wakeMac);
            Object autoUnlock = this.autoUnlock;
            JSONObject result = withSsh.put("autoUnlock", autoUnlock == null ? JSONObject.NULL : autoUnlock);
            return result;
        } catch (Throwable thrown) {
            // Any exception from building the JSON, including a checked JSONException, is thrown
            // unchanged rather than wrapped.
            throw rethrow(thrown);
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SavedHost)) {
            return false;
        }
        SavedHost savedHost = (SavedHost) obj;
        // Equality covers all thirteen fields, so two hosts with the same id but any other
        // differing field are not equal.
        if (!Equality.areEqual(this.id, savedHost.id) || !Equality.areEqual(this.name, savedHost.name) || !Equality.areEqual(this.address, savedHost.address) || this.port != savedHost.port || !Equality.areEqual(this.username, savedHost.username) || !Equality.areEqual(this.serviceName, savedHost.serviceName) || !Equality.areEqual(this.model, savedHost.model) || this.askToConnect != savedHost.askToConnect || !Equality.areEqual(this.remoteAddress, savedHost.remoteAddress) || this.remotePort != savedHost.remotePort || !Equality.areEqual(this.ssh, savedHost.ssh) || !Equality.areEqual(this.wakeMac, savedHost.wakeMac) || !Equality.areEqual(this.autoUnlock, savedHost.autoUnlock)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the fields in the order equals compares them, multiplying by 31 at each step. A
        // null serviceName, model, ssh or autoUnlock adds 0.
        int portHash = (Integer.hashCode(this.port) + (this.address.hashCode() + ((this.name.hashCode() + (this.id.hashCode() * 31)) * 31)) * 31) * 31;
        int usernameHash = (this.username.hashCode() + portHash) * 31;
        String serviceName = this.serviceName;
        int serviceHash = serviceName == null ? 0 : serviceName.hashCode();
        int withService = (usernameHash + serviceHash) * 31;
        String model = this.model;
        int askHash = (Boolean.hashCode(this.askToConnect) + (withService + (model == null ? 0 : model.hashCode())) * 31) * 31;
        int remotePortHash = (Integer.hashCode(this.remotePort) + (this.remoteAddress.hashCode() + askHash) * 31) * 31;
        ProxyConfig proxyConfig = this.ssh;
        int sshHash = proxyConfig == null ? 0 : proxyConfig.hashCode();
        int wakeMacHash = this.wakeMac.hashCode();
        Boolean autoUnlock = this.autoUnlock;

        return (((sshHash + remotePortHash) * 31) + wakeMacHash) * 31 + (autoUnlock != null ? autoUnlock.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("SavedHost(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", address=");
        sb.append(this.address);
        sb.append(", port=");
        sb.append(this.port);
        sb.append(", username=");
        sb.append(this.username);
        sb.append(", serviceName=");
        sb.append(this.serviceName);
        sb.append(", model=");
        sb.append(this.model);
        sb.append(", askToConnect=");
        sb.append(this.askToConnect);
        sb.append(", remoteAddress=");
        sb.append(this.remoteAddress);
        sb.append(", remotePort=");
        sb.append(this.remotePort);
        sb.append(", ssh=");
        sb.append(this.ssh);
        sb.append(", wakeMac=");
        sb.append(this.wakeMac);
        sb.append(", autoUnlock=");
        sb.append(this.autoUnlock);
        sb.append(')');
        return sb.toString();
    }

    public SavedHost(String id, String name, String address, int port, String username, String serviceName, String model, boolean askToConnect, String remoteAddress, int remotePort, ProxyConfig ssh, String wakeMac, Boolean autoUnlock) {
        // name, remoteAddress and wakeMac must be non-null, or getClass throws
        // NullPointerException. serviceName, model, ssh and autoUnlock may be null.
        name.getClass();
        remoteAddress.getClass();
        wakeMac.getClass();
        this.id = id;
        this.name = name;
        this.address = address;
        this.port = port;
        this.username = username;
        this.serviceName = serviceName;
        this.model = model;
        this.askToConnect = askToConnect;
        this.remoteAddress = remoteAddress;
        this.remotePort = remotePort;
        this.ssh = ssh;
        this.wakeMac = wakeMac;
        this.autoUnlock = autoUnlock;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable is thrown as it is. The method never
        // returns normally; its return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
