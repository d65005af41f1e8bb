package logging;

import java.security.PrivilegedAction;

import org.apache.commons.logging.impl.LogFactoryImpl;

/**
 * <p>Implementation of <code>PrivilegedAction</code> that returns the context class loader,
 * as <code>LogFactoryImpl</code> reads it.</p>
 */
public final class LogFactoryAction implements PrivilegedAction {

    /**
     * Meant for AccessController.doPrivileged. Returns the current thread's context class loader unchanged.
     */
    public Object run() {
        return Thread.currentThread().getContextClassLoader();
    }

}
