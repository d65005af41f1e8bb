/*
 * Builder for Option that starts from Option.getDefaultInstance(); its BuilderAccess parameter is
 * ignored.
 */
package app.data.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class OptionBuilder extends GeneratedMessageLite.Builder<Option, OptionBuilder> implements MessageLiteOrBuilder {
    public OptionBuilder(BuilderAccess access) {
        super(Option.getDefaultInstance());
    }
}
