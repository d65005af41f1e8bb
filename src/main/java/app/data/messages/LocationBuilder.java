/*
 * Builder for Location, starting from Location's default instance; its BuilderAccess parameter is
 * never read.
 */
package app.data.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class LocationBuilder extends GeneratedMessageLite.Builder<Location, LocationBuilder> implements MessageLiteOrBuilder {
    public LocationBuilder(BuilderAccess access) {
        super(Location.getDefaultInstance());
    }
}
