/*
 * Forwards lifecycle events to ApplicationLoader: ON_START calls onAppForegrounded and ON_STOP
 * calls onAppBackgrounded. When a MethodCallsLogger is passed, each call runs only if the logger
 * approves it. Calls flagged onAny return at once, and all other events are ignored.
 */
package galmerix.media;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ApplicationLoader_LifecycleAdapter implements GeneratedAdapter {

    final ApplicationLoader mReceiver;

    ApplicationLoader_LifecycleAdapter(ApplicationLoader receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
                            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onAppBackgrounded", 1)) {
                mReceiver.onAppBackgrounded();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onAppForegrounded", 1)) {
                mReceiver.onAppForegrounded();
            }
            return;
        }
    }
}
