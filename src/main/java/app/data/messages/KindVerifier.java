package app.data.messages;

import proto.ProtoEnumVerifier;

public final class KindVerifier implements ProtoEnumVerifier {
    public static final ProtoEnumVerifier VERIFIER = new KindVerifier();

    @Override
    public final boolean isValid(int number) {
        return number == 0 || number == 1 || number == 2;
    }
}
