/*
 * Builder for Tag, seeded from Tag's default instance; the BuilderAccess argument is unused.
 */
package app.data.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class TagBuilder extends GeneratedMessageLite.Builder<Tag, TagBuilder> implements MessageLiteOrBuilder {
    public TagBuilder(BuilderAccess access) {
        super(Tag.getDefaultInstance());
    }
}
