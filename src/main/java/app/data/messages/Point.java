/*
 * A lite message of two doubles, x and y, which read 0.0 on the shared default instance that the
 * static block creates and registers. The runtime works the message through dynamicMethod by
 * ordinal, which is the method number minus one: 0 reads the cached flag, 2 builds the field info
 * from DEFAULT_INSTANCE, 3 and 4 make a new message or builder, and 5 returns the default.
 */
package app.data.messages;

import com.google.protobuf.MessageLiteOrBuilder;

import proto.ProtoMessage;

public final class Point extends ProtoMessage<Point, PointBuilder> implements MessageLiteOrBuilder {
    private static final Point DEFAULT_INSTANCE;
    private double x;
    private double y;
    /**
     * Returned as is for ordinal 0, so a Point that was never flagged answers 2.
     */
    private byte memoizedIsInitialized = 2;
    private int bitField0;

    static {
        Point point = new Point();
        DEFAULT_INSTANCE = point;
        ProtoMessage.registerDefaultInstance(Point.class, point);
    }

    public static Point getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Point getInstance() {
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
    public final Object dynamicMethod(int method, Object argument, Object secondArgument) {
        int ordinal = method - 1;
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            // Ordinal 1 and any ordinal past 5 land here: a non-null argument
                            // stores 1, null stores 0, and the call returns null.
                            this.memoizedIsInitialized = argument != null ? (byte) 1 : (byte) 0;
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new PointBuilder(null);
                }
                return new Point();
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
