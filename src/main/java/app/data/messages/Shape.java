package app.data.messages;

/**
 * The values of a Note's priority, held as ints: forNumber gives the value's ordinal plus one,
 * or 0 for a number that names no value.
 */
public final class Shape {
    // Numbers 0 to 2, like an Envelope's kind (KindVerifier).
    private static final int VALUE_COUNT = 3;

    private Shape() {
    }

    public static int forNumber(int number) {
        return number >= 0 && number < VALUE_COUNT ? number + 1 : 0;
    }
}
