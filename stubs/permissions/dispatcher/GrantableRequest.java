// Stand-in for PermissionsDispatcher 3.x permissions.dispatcher.GrantableRequest (not served on Maven Central).
package permissions.dispatcher;

/** A deferred action to run once the asked permission has been granted. */
public interface GrantableRequest {
    void grant();
}
