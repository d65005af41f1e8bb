/*
 * Gets a class loader's parent inside a PrivilegedAction, so it can run through
 * AccessController.doPrivileged.
 */
package logging;

import java.security.PrivilegedAction;

import org.apache.commons.logging.impl.LogFactoryImpl;

/**
 * <p>Implementation of <code>PrivilegedAction</code> to access a parent
 * ClassLoader.</p>
 */
public class ParentLoaderAction implements PrivilegedAction {

    public final ClassLoader loader;
    public final LogFactoryImpl factory;

    public ParentLoaderAction(LogFactoryImpl factory, ClassLoader loader) {
        this.factory = factory;
        this.loader = loader;
    }

    public Object run() {
        // A null result means the parent is the bootstrap loader; a null loader throws
        // NullPointerException here.
        return loader.getParent();
    }
}
