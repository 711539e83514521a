// Stand-in for the httplib.core HTTP library (no registry serves it); see the class comment.
package httplib.core.common;

/**
 * Stand-in for the httplib.core HTTP library's callback types (not the real library). Http calls
 * them on the main thread: onSuccess, or onError, then onFinished.
 */
public interface RequestCallback {

    interface ResultCallback<T> {
        void onSuccess(T result);

        /** fromCallback is true when the error was thrown by onSuccess itself. */
        void onError(Throwable error, boolean fromCallback);

        void onCancelled(CancelledException exception);

        void onFinished();
    }

    class CancelledException extends RuntimeException {
    }
}
