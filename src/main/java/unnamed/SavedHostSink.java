/*
 * Where the host form saves a host: the host itself, its Mac password and its SSH password, a
 * null password leaving the stored one as it is. HostStore is the sink.
 */
package unnamed;

public interface SavedHostSink {
    void save(SavedHost host, String password, String sshPassword);
}
