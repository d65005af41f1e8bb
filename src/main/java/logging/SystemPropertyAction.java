/*
 * Reads a system property inside a PrivilegedAction, returning defaultValue, which may be null,
 * when the property is unset.
 */
package logging;

import java.security.PrivilegedAction;

/**
 * <p>Implementation of <code>PrivilegedAction</code> to access a system property.</p>
 */
public final class SystemPropertyAction implements PrivilegedAction {

    public final String key;
    public final String defaultValue;

    public SystemPropertyAction(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public Object run() {
        // System.getProperty throws for a null or empty key.
        return System.getProperty(key, defaultValue);
    }

}
