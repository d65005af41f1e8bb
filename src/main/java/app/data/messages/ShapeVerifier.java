/*
 * Accepts a number as a Shape when Shape.forNumber maps it to anything but 0; Note's field table
 * holds VERIFIER.
 */
package app.data.messages;

import com.google.protobuf.Internal;

public final class ShapeVerifier implements Internal.EnumVerifier {
    public static final Internal.EnumVerifier VERIFIER = new ShapeVerifier();

    @Override
    public final boolean isInRange(int number) {
        return Shape.forNumber(number) != 0;
    }
}
