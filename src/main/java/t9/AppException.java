/*
 * Checked exception offering an empty constructor, a message constructor or a cause constructor.
 */
package t9;

public final class AppException extends Exception {

    public AppException() {
        super();
    }

    public AppException(String message) {
        super(message);
    }

    public AppException(Throwable cause) {
        super(cause);
    }
}
