package logging;

import java.security.PrivilegedAction;

import org.apache.commons.logging.impl.LogFactoryImpl;

/**
 * <p>Implementation of <code>PrivilegedAction</code> that returns the result of
 * <code>LogFactoryImpl.q()</code>.</p>
 */
public final class LogFactoryAction implements PrivilegedAction {

    /**
     * Meant for AccessController.doPrivileged. Returns LogFactoryImpl.q() unchanged.
     */
    public Object run() {
        return LogFactoryImpl.q();
    }

}
