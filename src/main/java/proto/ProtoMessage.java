package proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzen;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Base of the lite messages: protobuf-javalite's GeneratedMessageLite under the names the messages call.
 * The messages take each operation as a number, the ordinal of GeneratedMessageLite.MethodToInvoke plus one.
 */
public abstract class ProtoMessage<M extends ProtoMessage<M, B>, B extends ProtoBuilder<M, B>>
        extends GeneratedMessageLite<M, B> {

    protected abstract Object dynamicMethod(int method, Object argument, Object secondArgument);

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object argument, Object secondArgument) {
        return dynamicMethod(method.ordinal() + 1, argument, secondArgument);
    }

    protected static <E> ProtoList<E> emptyList() {
        return new ProtoArrayList<>(GeneratedMessageLite.<E>emptyProtobufList());
    }

    protected static <T extends ProtoMessage<T, ?>> T parseFrom(T defaultInstance, byte[] bytes, ProtoRegistry registry)
            throws zzen {
        try {
            return GeneratedMessageLite.parseFrom(defaultInstance, bytes, registry.registry);
        } catch (InvalidProtocolBufferException e) {
            throw new zzen(e);
        }
    }
}
