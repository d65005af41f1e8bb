package app.data.messages;

import proto.ProtoBuilder;
import proto.ProtoMessageView;

public final class LocationBuilder extends ProtoBuilder<Location, LocationBuilder> implements ProtoMessageView {
    public LocationBuilder(BuilderAccess access) {
        super(Location.getDefaultInstance());
    }
}
