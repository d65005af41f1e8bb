/*
 * Builder for Entry that starts from Entry.getDefaultInstance(); the BuilderAccess parameter is
 * not read.
 */
package app.data.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class EntryBuilder extends GeneratedMessageLite.Builder<Entry, EntryBuilder> implements MessageLiteOrBuilder {
    public EntryBuilder(BuilderAccess access) {
        super(Entry.getDefaultInstance());
    }
}
