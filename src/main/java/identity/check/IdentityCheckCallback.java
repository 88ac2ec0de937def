/*
 * Lets a caller learn whether an identity check succeeded or failed with a message.
 */
package identity.check;

public interface IdentityCheckCallback {
    void onSuccess();

    void onError(String message);
}
