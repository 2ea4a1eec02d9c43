/*
 * Stand-in for the library object that PendingRegistrations attach to (BackgroundTask's default
 * kind calls register once the registration has its target).
 */
package unnamed;

public interface RegistrationTarget {
    void register(PendingRegistration registration);
}
