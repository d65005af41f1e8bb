/*
 * A lite builder for Envelope that starts from Envelope's shared default instance; the access
 * argument is never read.
 */
package app.data.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class EnvelopeBuilder extends GeneratedMessageLite.Builder<Envelope, EnvelopeBuilder> implements MessageLiteOrBuilder {
    public EnvelopeBuilder(BuilderAccess access) {
        super(Envelope.getDefaultInstance());
    }
}
