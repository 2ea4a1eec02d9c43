/*
 * Builds a connection configuration from user-entered config values and stored connection
 * settings, then hands it to a tunnel client. execute parses the address and name into a first
 * copy of the base TunnelConfig. It then parses the relay address, builds an AuthConfig when a
 * tunnel is set up, formats a fingerprint, and layers these onto a second copy. Finally it picks a
 * credential and an optional tunnel secret and calls submit once. The constructor only stores the
 * values, and each is read anew every time execute runs.
 */
package unnamed;

import java.util.Arrays;

public final class TunnelConnectTask implements FrameListener {

    public final TunnelClient tunnelClient;
    public final ConnectionSettings connectionSettings;
    public final TunnelConfig config;
    public final ConfigValue addressValue;
    public final ConfigValue nameValue;
    public final ConfigValue portValue;
    public final ConfigValue skipPasswordValue;
    public final ConfigValue passwordValue;
    public final ConfigValue optionFlagValue;
    public final ConfigValue credentialValue;

    public TunnelConnectTask(
        TunnelClient tunnelClient,
        ConnectionSettings connectionSettings,
        TunnelConfig config,
        ConfigValue addressValue,
        ConfigValue nameValue,
        ConfigValue portValue,
        ConfigValue skipPasswordValue,
        ConfigValue passwordValue,
        ConfigValue optionFlagValue,
        ConfigValue credentialValue
    ) {
        this.tunnelClient = tunnelClient;
        this.connectionSettings = connectionSettings;
        this.config = config;
        this.addressValue = addressValue;
        this.nameValue = nameValue;
        this.portValue = portValue;
        this.skipPasswordValue = skipPasswordValue;
        this.passwordValue = passwordValue;
        this.optionFlagValue = optionFlagValue;
        this.credentialValue = credentialValue;
    }

    @Override
    public final Object execute() {
        try {
            ConnectionSettings connectionSettings = this.connectionSettings;
            OptionSetting optionSetting = connectionSettings.tunnelSecret;
            OptionSetting optionSetting2 = connectionSettings.tunnelFlag;
            OptionSetting optionSetting3 = connectionSettings.relayAddress;
            // A port embedded in the address wins; the separate port value is consulted only when
            // parsing yields a null port.
            HostPort hostPort = AddressParser.parse((String) this.addressValue.getValue());
            String host = (String) hostPort.host;
            Integer port = (Integer) hostPort.port;
            String string = StringUtils.trim((String) this.nameValue.getValue()).toString();
            TunnelConfig currentConfig = this.config;
            // A blank or whitespace-only name falls back to the config's stored name, then to the
            // parsed host.
            if (string.length() == 0) {
                string = currentConfig.name;
                if (string == null) {
                    string = host;
                }
            }
            int portNumber;
            // If the address carries no port and portValue does not parse to an int (for example
            // "abc" or an empty string), the port defaults to 5900.
            if (port == null && (port = IntParser.toIntOrNull((String) this.portValue.getValue())) == null) {
                portNumber = 5900;
            } else {
                portNumber = port;
            }
            ValueSource skipPassword = this.skipPasswordValue;
            // When skipPassword is true, an empty string is stored in place of passwordValue, and
            // the skip flag itself is stored as well.
            TunnelConfig tunnelConfig = TunnelConfig.copy(currentConfig, string, host, portNumber, ((Boolean) skipPassword.getValue()).booleanValue() ? "" : ((String) this.passwordValue.getValue()), null, (Boolean) skipPassword.getValue(), null, 0, null, null, (Boolean) this.optionFlagValue.getValue(), 3937);

            // The relay address is parsed twice, once for the host and once for the port; the port
            // then falls back to relayPort, then to 5900, as above.
            String relayHost = (String) AddressParser.parse((String) optionSetting3.getValue()).host;
            Integer relayPort = (Integer) AddressParser.parse((String) optionSetting3.getValue()).port;
            int relayPortNumber;
            if (relayPort == null && (relayPort = IntParser.toIntOrNull((String) connectionSettings.relayPort.getValue())) == null) {
                relayPortNumber = 5900;
            } else {
                relayPortNumber = relayPort;
            }

            AuthConfig cfg = null;

            // cfg stays null unless the tunnel is enabled and its host is nonblank; a missing or
            // unparsable tunnel port becomes 22.
            if (connectionSettings.tunnelEnabled()) {
                if (!StringUtils.isBlank(connectionSettings.tunnelHost())) {
                    String host2 = StringUtils.trim(connectionSettings.tunnelHost()).toString();
                    Integer port2 = IntParser.toIntOrNull((String) connectionSettings.tunnelPort.getValue());
                    String username = StringUtils.trim((String) connectionSettings.tunnelUser.getValue()).toString();
                    String password = StringUtils.trim((String) connectionSettings.tunnelPassword.getValue()).toString();
                    final boolean keyAuth = connectionSettings.useKeyAuth();
                    boolean tunnelFlag = ((Boolean) optionSetting2.getValue()).booleanValue();
                    cfg = new AuthConfig(host2, (port2 != null) ? port2.intValue() : 22, username, password, keyAuth, tunnelFlag);
                }
            }

            // Fingerprint bytes rendered as colon-separated lowercase hex
            byte[] fingerprintBytes = BytesDecoder.decode(connectionSettings.fingerprint());
            String fingerprint;
            if (fingerprintBytes != null) {
                StringBuilder builder = new StringBuilder();
                final Appendable out = (Appendable) builder;
                out.append((CharSequence) "");
                int count = 0;
                for (byte value : fingerprintBytes) {
                    // The counter puts a colon before every byte but the first, so bytes 0x0a and
                    // 0xff render as "0a:ff". An empty array gives an empty string, while a null
                    // decode result leaves the fingerprint null.
                    if (++count > 1) {
                        out.append((CharSequence) ":");
                    }
                    out.append((CharSequence) String.format("%02x", Arrays.copyOf(new Object[] { value }, 1)));
                }
                out.append((CharSequence) "");
                fingerprint = builder.toString();
            } else {
                fingerprint = null;
            }

            // The second copy adds the relay endpoint, the auth config and the fingerprint, with a
            // null fingerprint passed as an empty string.
            final TunnelConfig tunnelConfig2 = TunnelConfig.copy(tunnelConfig, null, null, 0, null, null, false, relayHost, relayPortNumber, cfg, fingerprint == null ? "" : fingerprint, null, 4351);

            String s2;
            // Like the password above, the credential is empty when skipPassword is set.
            if (!((Boolean) skipPassword.getValue()).booleanValue()) {
                s2 = (String) this.credentialValue.getValue();
            }
            else {
                s2 = "";
            }
            String password2;
            // A tunnel secret is passed only for a password-based tunnel without the tunnel flag,
            // and only when it differs from the stored secret; otherwise null is passed.
            if (connectionSettings.tunnelEnabled() && !connectionSettings.useKeyAuth() && !((Boolean) optionSetting2.getValue()).booleanValue() && !EqualityUtils.areEqual((String) optionSetting.getValue(), connectionSettings.storedTunnelSecret)) {
                password2 = (String) optionSetting.getValue();
            }
            else {
                password2 = null;
            }
            // submit is the only side effect; UnitValue.INSTANCE is returned only after it
            // completes.
            this.tunnelClient.submit(tunnelConfig2, s2, password2);
            return UnitValue.INSTANCE;
        } catch (Throwable thrown) {
            // Any exception, checked or not, leaves execute through sneakyThrow without being
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is and the
        // method never returns; the RuntimeException return type lets callers write "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }
}
