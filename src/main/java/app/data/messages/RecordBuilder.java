/*
 * Builder for Record that starts from Record.getDefaultInstance(); its BuilderAccess argument is
 * ignored.
 */
package app.data.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RecordBuilder extends GeneratedMessageLite.Builder<Record, RecordBuilder> implements MessageLiteOrBuilder {
    public RecordBuilder(BuilderAccess access) {
        super(Record.getDefaultInstance());
    }
}
