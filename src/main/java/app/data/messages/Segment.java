package app.data.messages;

import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

import proto.ProtoMessage;

/**
 * A message of an Envelope's repeated items, holding repeated Size messages.
 */
public final class Segment extends ProtoMessage<Segment, SegmentBuilder> implements MessageLiteOrBuilder {
    private static final Segment DEFAULT_INSTANCE;
    private Internal.ProtobufList<Size> sizes = ProtoMessage.emptyList();

    static {
        Segment segment = new Segment();
        DEFAULT_INSTANCE = segment;
        ProtoMessage.registerDefaultInstance(Segment.class, segment);
    }

    public static Segment getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setSegment(Segment segment, int index, Size size) {
        // a list shared with another message is copied before it is changed
        if (!segment.sizes.isModifiable()) {
            segment.sizes = segment.sizes.mutableCopyWithCapacity(segment.sizes.size());
        }
        segment.sizes.set(index, size);
    }

    // The ordinal selects the requested operation; any other one returns null.
    @Override
    public final Object dynamicMethod(int method, Object argument, Object secondArgument) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] fieldInfo = new Object[2];
                fieldInfo[0] = "";
                fieldInfo[1] = Size.class;
                return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", fieldInfo);
            case 3:
                return new Segment();
            case 4:
                return new SegmentBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
