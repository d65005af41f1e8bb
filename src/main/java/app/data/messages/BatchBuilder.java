/*
 * Builder for Batch that starts from Batch's shared default instance; its BuilderAccess argument
 * is never read.
 */
package app.data.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class BatchBuilder extends GeneratedMessageLite.Builder<Batch, BatchBuilder> implements MessageLiteOrBuilder {
    public BatchBuilder(BuilderAccess access) {
        super(Batch.getDefaultInstance());
    }
}
