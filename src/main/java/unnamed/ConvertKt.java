/*
 * Reads one stored shortcut, the inverse of the objects AppSettings.setShortcuts writes: name,
 * mods and key, plus preset when the shortcut is one of the built-in ones.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConvertKt {
    private ConvertKt() {
    }

    public static Shortcut shortcutFromJson(JSONObject json) throws JSONException {
        String preset = json.isNull("preset") ? null : json.getString("preset");
        return new Shortcut(json.getString("name"), new KeyCombo(json.getInt("mods"), json.getInt("key")), preset);
    }
}
