/*
 * Builds a saved host entry from form values and connection settings, then hands it to the sink
 * when executed. execute layers three copyWith passes over baseInfo. The first sets the form
 * fields: name, address, port, user name, ask to connect and auto unlock. The second sets the remote address
 * and port, an optional SSH proxy and the formatted MAC address. The third sets a display name
 * chosen from several fallbacks. It then picks an optional new password and identity, calls
 * sink.save once, and returns the unit value.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import java.util.Arrays;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class RemoteConfigTask implements Task {
   public final String password;
   public final MutableState askState;
   public final MutableState addressState;
   public final MutableState usernameState;
   public final MutableState nameState;
   public final MutableState portState;
   public final MutableState passwordState;
   public final SavedHost baseInfo;
   public final SavedHostSink sink;
   public final ConnectionSettings settings;
   public final MutableState autoUnlockState;

   public RemoteConfigTask(ConnectionSettings settings, SavedHost baseInfo, SavedHostSink sink, String password, MutableState addressState, MutableState nameState, MutableState portState, MutableState askState, MutableState usernameState, MutableState autoUnlockState, MutableState passwordState) {
      this.settings = settings;
      this.baseInfo = baseInfo;
      this.sink = sink;
      this.password = password;
      this.addressState = addressState;
      this.nameState = nameState;
      this.portState = portState;
      this.askState = askState;
      this.usernameState = usernameState;
      this.autoUnlockState = autoUnlockState;
      this.passwordState = passwordState;
   }

   @Override
   public final Object invoke() {
      ConnectionSettings current = this.settings;
      MutableState identityState = current.identityState;
      // A port parsed out of the host text wins over the separate port field, and 5900 is used
      // when neither yields one. E.g. host text without a port and a port field of "5901" gives
      // 5901; an unparsable port field as well gives 5900.
      Pair hostAndPort = HostAddress.parse((String)this.addressState.getValue());
      String host = (String)hostAndPort.getFirst();
      Integer parsedPort = (Integer)hostAndPort.getSecond();
      String name = StringsKt.trim((CharSequence)(String)this.nameState.getValue()).toString();
      int port;
      if (parsedPort == null && (parsedPort = StringsKt.toIntOrNull((String)this.portState.getValue())) == null) {
         port = 5900;
      } else {
         port = parsedPort;
      }

      String username;
      // Hosts that ask to connect store an empty user name, whatever the user-name field holds.
      if ((Boolean)this.askState.getValue()) {
         username = "";
      } else {
         username = (String)this.usernameState.getValue();
      }

      boolean askToConnect = (Boolean)this.askState.getValue();
      Boolean autoUnlock = (Boolean)this.autoUnlockState.getValue();
      SavedHost withFields = SavedHost.copy(this.baseInfo, name, host, port, username, null, askToConnect, null, 0, null, null, autoUnlock, 3937);
      // The settings' host address is parsed once for its host and once for its port. The same
      // 5900 default applies when neither it nor portValue gives a port.
      String remoteHost = (String)HostAddress.parse(current.hostAddress()).getFirst();
      Integer remotePort = (Integer)HostAddress.parse(current.hostAddress()).getSecond();
      int remotePortValue;
      if (remotePort == null && (remotePort = StringsKt.toIntOrNull((String)current.portValue.getValue())) == null) {
         remotePortValue = 5900;
      } else {
         remotePortValue = remotePort;
      }

      boolean sshEnabled = current.sshEnabled();
      ProxyConfig ssh;
      // An SSH proxy is built only when SSH is enabled and its host is non-blank. Its port falls
      // back to 22 when the field does not parse, and host, user and password are trimmed.
      if (sshEnabled && !StringsKt.isBlank(current.sshHost())) {
         String sshHost = StringsKt.trim((CharSequence)current.sshHost()).toString();
         Integer sshPort = StringsKt.toIntOrNull((String)current.sshPortValue.getValue());
         int sshPortValue;
         if (sshPort != null) {
            sshPortValue = sshPort;
         } else {
            sshPortValue = 22;
         }

         ssh = new ProxyConfig(sshHost, sshPortValue, StringsKt.trim((CharSequence)(String)current.sshUserValue.getValue()).toString(), StringsKt.trim((CharSequence)(String)current.sshPasswordValue.getValue()).toString(), current.sshPasswordAuth(), current.sshAgentAuth());
      } else {
         ssh = null;
      }

      // Format the parsed MAC address bytes as colon-separated lowercase hex
      byte[] macBytes = MacAddressParser.parse(current.macAddress());
      String macAddress;
      // Each byte is printed as two lowercase hex digits with colons between them. E.g. bytes 0A
      // 1B 2C 3D 4E 5F become "0a:1b:2c:3d:4e:5f".
      if (macBytes != null) {
         StringBuilder builder = new StringBuilder();
         builder.append((CharSequence)"");
         int count = 0;
         for (byte part : macBytes) {
            if (++count > 1) {
               builder.append((CharSequence)":");
            }
            builder.append((CharSequence)String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(part)}, 1)));
         }
         builder.append((CharSequence)"");
         macAddress = builder.toString();
      } else {
         macAddress = null;
      }

      // A MAC that did not parse is stored as an empty string rather than null.
      SavedHost withRemote = SavedHost.copy(withFields, null, null, 0, null, null, false, remoteHost, remotePortValue, ssh, macAddress == null ? "" : macAddress, null, 4351);
      String displayName = withRemote.name;
      if (displayName.length() == 0) {
         displayName = this.baseInfo.serviceName;
         if (displayName == null) {
            displayName = "";
         }
      }

      if (displayName.length() != 0) {
         host = displayName;
      }

      if (host.length() == 0) {
         host = withRemote.remoteAddress;
      }

      if (host.length() == 0) {
         ProxyConfig hostSsh = withRemote.ssh;
         if (hostSsh == null || (host = hostSsh.host) == null) {
            host = "";
         }
      }

      SavedHost named = SavedHost.copy(withRemote, host.length() == 0 ? "Mac" : host, null, 0, null, null, false, null, 0, null, null, null, 8189);
      String newPassword;
      // A new password is kept only when not asking to connect, and only when it differs from password.
      if (!(Boolean)this.askState.getValue() && !Equality.areEqual((String)this.passwordState.getValue(), this.password)) {
         newPassword = (String)this.passwordState.getValue();
      } else {
         newPassword = null;
      }

      // An identity is passed only for SSH with neither password nor agent authentication, and
      // only when it differs from defaultIdentity; otherwise null.
      String identity = current.sshEnabled() && !current.sshPasswordAuth() && !current.sshAgentAuth() && !Equality.areEqual((String)identityState.getValue(), current.defaultIdentity) ? (String)identityState.getValue() : null;
      this.sink.save(named, newPassword, identity);
      return Unit.INSTANCE;
   }
}
