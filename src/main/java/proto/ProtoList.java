package proto;

import com.google.protobuf.Internal;

/**
 * A repeated field of a lite message: protobuf-javalite's Internal.ProtobufList, whose copies stay ProtoLists.
 */
public interface ProtoList<E> extends Internal.ProtobufList<E> {

    @Override
    ProtoList<E> mutableCopyWithCapacity(int capacity);
}
