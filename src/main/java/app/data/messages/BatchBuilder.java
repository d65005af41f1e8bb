package app.data.messages;

import proto.ProtoBuilder;
import proto.ProtoMessageView;

public final class BatchBuilder extends ProtoBuilder<Batch, BatchBuilder> implements ProtoMessageView {
    public BatchBuilder(BuilderAccess access) {
        super(Batch.getDefaultInstance());
    }
}
