/*
 * Opens a named resource as a stream from the current thread's context class loader. When no
 * context loader is set, it falls back to the system class loader.
 */
package logging;

import java.io.InputStream;
import java.security.PrivilegedAction;

import org.apache.commons.logging.impl.SimpleLog;

/**
 * <p>Implementation of <code>PrivilegedAction</code> to open a resource as a stream.</p>
 */
public final class ResourceStreamAction implements PrivilegedAction {

    public final String resourceName;

    public ResourceStreamAction(String resourceName) {
        this.resourceName = resourceName;
    }

    public Object run() {
        InputStream stream = null;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader != null) {
            stream = loader.getResourceAsStream(resourceName);
        } else {
            stream = ClassLoader.getSystemResourceAsStream(resourceName);
        }
        // Null when the resource is not found; otherwise the caller owns the stream and must close
        // it.
        return stream;
    }
}
