package app.data.messages;

import com.google.protobuf.MessageLiteOrBuilder;

import proto.ProtoMessage;

public final class Point2 extends ProtoMessage<Point2, PointBuilder> implements MessageLiteOrBuilder {
    private static final Point2 DEFAULT_INSTANCE;
    private double x;
    private double y;
    private byte memoizedIsInitialized = 2;
    private int bitField0;

    static {
        Point2 vector = new Point2();
        DEFAULT_INSTANCE = vector;
        ProtoMessage.registerDefaultInstance(Point2.class, vector);
    }

    public static Point2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Point2 getInstance() {
        return DEFAULT_INSTANCE;
    }

    public final double getX() {
        return this.x;
    }

    public final double getY() {
        return this.y;
    }

    // The ordinal selects the requested operation; any other one stores the initialized flag.
    @Override
    public final Object dynamicMethod(int ordinal, Object argument, Object secondArgument) {
        int type = ordinal - 1;
        if (type != 0) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        if (type != 5) {
                            this.memoizedIsInitialized = argument != null ? (byte) 1 : (byte) 0;
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new PointBuilder(null);
                }
                return new Point2();
            }
            Object[] fieldInfo = new Object[3];
            fieldInfo[0] = "";
            fieldInfo[1] = "";
            fieldInfo[2] = "";
            return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", fieldInfo);
        }
        return Byte.valueOf(this.memoizedIsInitialized);
    }
}
