/*
 * Size is a message holding integer width and height, each with a presence bit, plus a registered
 * default instance. SizeBuilder calls the static setWidth and setHeight on its own instance to
 * change a Size in place. newBuilder hands out a builder through the default instance.
 * dynamicMethod lets the runtime read and store the initialization flag, build the three-entry
 * field table, and create Size and SizeBuilder objects.
 */
package app.data.messages;

import com.google.protobuf.MessageLiteOrBuilder;

import proto.ProtoMessage;

public final class Size extends ProtoMessage<Size, SizeBuilder> implements MessageLiteOrBuilder {
    private static final Size DEFAULT_INSTANCE;
    private int height;
    private int width;

    private byte memoizedIsInitialized = 2;

    private int bitField0;

    static {
        Size size = new Size();
        DEFAULT_INSTANCE = size;
        ProtoMessage.registerDefaultInstance(Size.class, size);
    }

    public static SizeBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Size getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setWidth(Size size, int width) {
        // Bit 1 records that width was set and bit 2 that height was set. Setting both gives
        // bitField0 == 3, and calling a setter again leaves the bits unchanged.
        size.bitField0 |= 1;
        size.width = width;
    }

    public final int getWidth() {
        return this.width;
    }

    public static void setHeight(Size size, int height) {
        size.bitField0 |= 2;
        size.height = height;
    }

    public final int getHeight() {
        return this.height;
    }

    // The ordinal selects the requested operation; any other one stores the initialized flag.
    @Override
    public final Object dynamicMethod(int method, Object argument, Object secondArgument) {
        int ordinal = method - 1;
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            this.memoizedIsInitialized = argument != null ? (byte) 1 : (byte) 0;
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new SizeBuilder(null);
                }
                return new Size();
            }
            Object[] fieldInfo = new Object[3];
            fieldInfo[0] = "";
            fieldInfo[1] = "";
            fieldInfo[2] = "";
            return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", fieldInfo);
        }
        return this.memoizedIsInitialized;
    }
}
