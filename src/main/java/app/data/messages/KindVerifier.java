/*
 * Accepts only the kind numbers 0, 1 and 2, so 3 or -1 fail; Envelope's field table holds
 * VERIFIER.
 */
package app.data.messages;

import com.google.protobuf.Internal;

public final class KindVerifier implements Internal.EnumVerifier {
    public static final Internal.EnumVerifier VERIFIER = new KindVerifier();

    @Override
    public final boolean isInRange(int number) {
        return number == 0 || number == 1 || number == 2;
    }
}
