package app.data.messages;

import proto.ProtoBuilder;
import proto.ProtoMessageView;

public final class SegmentBuilder extends ProtoBuilder<Segment, SegmentBuilder> implements ProtoMessageView {
    public SegmentBuilder() {
        super(Segment.getDefaultInstance());
    }

    public final SegmentBuilder setSegment(int index, Size size) {
        // a built message is copied before it is changed
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        Segment.setSegment((Segment) this.instance, index, size);
        return this;
    }

    public SegmentBuilder(BuilderAccess access) {
        super(Segment.getDefaultInstance());
    }
}
