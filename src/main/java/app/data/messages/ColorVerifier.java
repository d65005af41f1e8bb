/*
 * Accepts a number as a Color when Color.forNumber maps it to anything but 0; Panel's field table
 * holds VERIFIER.
 */
package app.data.messages;

import com.google.protobuf.Internal;

public final class ColorVerifier implements Internal.EnumVerifier {
    public static final Internal.EnumVerifier VERIFIER = new ColorVerifier();

    @Override
    public final boolean isInRange(int number) {
        return Color.forNumber(number) != 0;
    }
}
