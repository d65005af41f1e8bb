package app.data.messages;

import proto.ProtoBuilder;
import proto.ProtoMessageView;

public final class CatalogBuilder extends ProtoBuilder<Catalog, CatalogBuilder> implements ProtoMessageView {
    public CatalogBuilder(BuilderAccess access) {
        super(Catalog.getDefaultInstance());
    }
}
