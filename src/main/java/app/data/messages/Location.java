/*
 * Location is a message with two Record sub-messages, home and work, and five strings: name,
 * street, city, region and postal code. A class-load block creates and registers the shared
 * default instance, which getDefaultInstance, getInstance and ordinal 5 return. The string getters
 * return stored values that start empty. The Record getters replace a null field with Record's
 * shared instance. dynamicMethod also builds the eight-entry field table and creates Location and
 * LocationBuilder objects.
 */
package app.data.messages;

import com.google.protobuf.MessageLiteOrBuilder;

import proto.ProtoMessage;

public final class Location extends ProtoMessage<Location, LocationBuilder> implements MessageLiteOrBuilder {
    private static final Location DEFAULT_INSTANCE;
    private int bitField0;
    private Record home;
    private Record work;
    private String name;
    private String street;
    private String city;
    private String region;
    private String postalCode;

    static {
        Location location = new Location();
        DEFAULT_INSTANCE = location;
        ProtoMessage.registerDefaultInstance(Location.class, location);
    }

    public Location() {
        this.name = "";
        this.street = "";
        this.city = "";
        this.region = "";
        this.postalCode = "";
    }

    public final Record getWork() {
        Record record = this.work;
        // The constructor creates no Record, so a fresh Location holds null here and returns
        // Record.getInstance() instead.
        return record == null ? Record.getInstance() : record;
    }

    public final Record getHome() {
        Record record = this.home;
        return record == null ? Record.getInstance() : record;
    }

    // The ordinal selects the requested operation; any other one returns null.
    @Override
    public final Object dynamicMethod(int method, Object argument, Object secondArgument) {
        // Location stores no initialization flag. Ordinal 0 always gives 1, and ordinal 1 or any
        // ordinal above 5 returns null without side effects.
        int ordinal = method - 1;
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new LocationBuilder(null);
                }
                return new Location();
            }
            Object[] fieldInfo = new Object[8];
            fieldInfo[0] = "";
            fieldInfo[1] = "";
            fieldInfo[2] = "";
            fieldInfo[3] = "";
            fieldInfo[4] = "";
            fieldInfo[5] = "";
            fieldInfo[6] = "";
            fieldInfo[7] = "";
            return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", fieldInfo);
        }
        return (byte) 1;
    }

    public static Location getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Location getInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getStreet() {
        return this.street;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getRegion() {
        return this.region;
    }

    public final String getPostalCode() {
        return this.postalCode;
    }

    public final String getName() {
        return this.name;
    }
}
