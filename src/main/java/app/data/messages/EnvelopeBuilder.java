package app.data.messages;

import proto.ProtoBuilder;
import proto.ProtoMessageView;

public final class EnvelopeBuilder extends ProtoBuilder<Envelope, EnvelopeBuilder> implements ProtoMessageView {
    public EnvelopeBuilder(BuilderAccess access) {
        super(Envelope.getDefaultInstance());
    }
}
