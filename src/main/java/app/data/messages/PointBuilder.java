package app.data.messages;

import proto.ProtoBuilder;
import proto.ProtoMessageView;

public final class PointBuilder extends ProtoBuilder<Point2, PointBuilder> implements ProtoMessageView {
    public PointBuilder(BuilderAccess access) {
        super(Point2.getDefaultInstance());
    }
}
