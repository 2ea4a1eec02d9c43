/*
 * Stand-in for a library registration that is attached to its target later, on the main thread
 * (the lambda merged into BackgroundTask's default kind attaches it): a registration cancelled
 * before then is never attached, and once attached it knows its target.
 */
package unnamed;

public class PendingRegistration {
    public volatile boolean cancelled;
    public RegistrationTarget target;
}
