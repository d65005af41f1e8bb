package proto;

import com.google.protobuf.Internal;

/**
 * Tells which numbers an enum field may hold: protobuf-javalite's Internal.EnumVerifier.
 */
public interface ProtoEnumVerifier extends Internal.EnumVerifier {

    boolean isValid(int number);

    @Override
    default boolean isInRange(int number) {
        return isValid(number);
    }
}
