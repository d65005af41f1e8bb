/*
 * Builder for Segment, whose two constructors both start from Segment's default instance.
 * setSegment writes a Size at an index into the builder's message and returns the builder for
 * chaining.
 */
package app.data.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class SegmentBuilder extends GeneratedMessageLite.Builder<Segment, SegmentBuilder> implements MessageLiteOrBuilder {
    public SegmentBuilder() {
        super(Segment.getDefaultInstance());
    }

    public final SegmentBuilder setSegment(int index, Size size) {
        // a built message is copied before it is changed
        if (this.isBuilt) {
            copyOnWrite();
            // Cleared so that later setters on this builder change the copy directly instead of
            // copying again.
            this.isBuilt = false;
        }
        Segment.setSegment(this.instance, index, size);
        return this;
    }

    public SegmentBuilder(BuilderAccess access) {
        super(Segment.getDefaultInstance());
    }
}
