package proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

/**
 * Base of the lite messages: protobuf-javalite's GeneratedMessageLite for messages that take each operation as a
 * number, the ordinal of GeneratedMessageLite.MethodToInvoke plus one.
 */
public abstract class ProtoMessage<M extends ProtoMessage<M, B>, B extends GeneratedMessageLite.Builder<M, B>>
        extends GeneratedMessageLite<M, B> {

    protected abstract Object dynamicMethod(int method, Object argument, Object secondArgument);

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object argument, Object secondArgument) {
        return dynamicMethod(method.ordinal() + 1, argument, secondArgument);
    }

    protected static <E> Internal.ProtobufList<E> emptyList() {
        return GeneratedMessageLite.emptyProtobufList();
    }
}
