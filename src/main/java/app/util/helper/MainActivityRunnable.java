package app.util.helper;

import com.mobile.soblue.MainActivity;

/**
 * Reads MainActivity.instance when run, not when this object is created.
 */
final class MainActivityRunnable implements Runnable {
    @Override
    public void run() {
        ExternalForwarder.forward(MainActivity.instance);
    }
}
