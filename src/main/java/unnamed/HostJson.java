/*
 * Reads a saved host back from the JSON object that SavedHost.toJson writes. id and name must be
 * present; the other keys fall back to the values a new host gets, so entries written by older
 * versions still load. A JSON null reads as null for serviceName, model, ssh and autoUnlock. Any
 * other malformed entry throws, and JallaTiaApp then skips it and marks the stored list damaged.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class HostJson {
    private HostJson() {
    }

    public static SavedHost parse(JSONObject json) throws JSONException {
        JSONObject ssh = json.isNull("ssh") ? null : json.getJSONObject("ssh");
        ProxyConfig proxyConfig = ssh == null ? null : new ProxyConfig(ssh.getString("host"), ssh.getInt("port"), ssh.optString("username", ""), ssh.optString("target", ""), ssh.optBoolean("useKey"), ssh.optBoolean("samePw"));
        return new SavedHost(
                json.getString("id"),
                json.getString("name"),
                json.optString("address", ""),
                json.optInt("port", 5900),
                json.optString("username", ""),
                json.isNull("serviceName") ? null : json.getString("serviceName"),
                json.isNull("model") ? null : json.getString("model"),
                json.optBoolean("askToConnect"),
                json.optString("remoteAddress", ""),
                json.optInt("remotePort", 5900),
                proxyConfig,
                json.optString("wakeMac", ""),
                json.isNull("autoUnlock") ? null : Boolean.valueOf(json.getBoolean("autoUnlock")));
    }
}
