/*
 * Builder for Catalog, seeded from Catalog's default instance; the BuilderAccess argument goes
 * unused.
 */
package app.data.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class CatalogBuilder extends GeneratedMessageLite.Builder<Catalog, CatalogBuilder> implements MessageLiteOrBuilder {
    public CatalogBuilder(BuilderAccess access) {
        super(Catalog.getDefaultInstance());
    }
}
