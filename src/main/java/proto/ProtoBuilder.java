package proto;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Base of the lite messages' builders: protobuf-javalite's GeneratedMessageLite.Builder, whose instance,
 * isBuilt and copyOnWrite the builders use.
 */
public abstract class ProtoBuilder<M extends ProtoMessage<M, B>, B extends ProtoBuilder<M, B>>
        extends GeneratedMessageLite.Builder<M, B> {

    protected ProtoBuilder(M defaultInstance) {
        super(defaultInstance);
    }
}
