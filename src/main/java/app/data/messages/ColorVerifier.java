package app.data.messages;

import proto.ProtoEnumVerifier;

public final class ColorVerifier implements ProtoEnumVerifier {
    public static final ProtoEnumVerifier VERIFIER = new ColorVerifier();

    @Override
    public final boolean isValid(int number) {
        return Color.forNumber(number) != 0;
    }
}
