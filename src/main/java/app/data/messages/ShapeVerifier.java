package app.data.messages;

import proto.ProtoEnumVerifier;

public final class ShapeVerifier implements ProtoEnumVerifier {
    public static final ProtoEnumVerifier VERIFIER = new ShapeVerifier();

    @Override
    public final boolean isValid(int number) {
        return Shape.forNumber(number) != 0;
    }
}
