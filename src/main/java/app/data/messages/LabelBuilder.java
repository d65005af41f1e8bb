/*
 * Builder for Label, seeded from Label's default instance; the BuilderAccess argument is ignored.
 */
package app.data.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class LabelBuilder extends GeneratedMessageLite.Builder<Label, LabelBuilder> implements MessageLiteOrBuilder {
    public LabelBuilder(BuilderAccess access) {
        super(Label.getDefaultInstance());
    }
}
