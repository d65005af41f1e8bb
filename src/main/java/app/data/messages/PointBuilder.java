/*
 * Builder for Point, starting from Point.getDefaultInstance(); the BuilderAccess parameter is not
 * read.
 */
package app.data.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class PointBuilder extends GeneratedMessageLite.Builder<Point, PointBuilder> implements MessageLiteOrBuilder {
    public PointBuilder(BuilderAccess access) {
        super(Point.getDefaultInstance());
    }
}
