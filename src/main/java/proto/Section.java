package proto;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * A message of a Catalog's repeated sections, with no fields of its own.
 */
public final class Section extends ProtoMessage<Section, SectionBuilder> implements MessageLiteOrBuilder {
    private static final Section DEFAULT_INSTANCE;

    static {
        Section message = new Section();
        DEFAULT_INSTANCE = message;
        ProtoMessage.registerDefaultInstance(Section.class, message);
    }

    public static Section getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // The ordinal selects the requested operation; any other one returns null.
    @Override
    public final Object dynamicMethod(int method, Object argument, Object secondArgument) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case 3:
                return new Section();
            case 4:
                return new SectionBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
