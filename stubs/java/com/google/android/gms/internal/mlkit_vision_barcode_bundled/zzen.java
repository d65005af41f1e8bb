// Stand-in for zzen of ML Kit barcode scanning's bundled library (no served version holds it): the exception of
// its inner protobuf copy for bytes that do not parse as a message, thrown by Envelope.parseFrom.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

import java.io.IOException;

public class zzen extends IOException {

    public zzen(IOException cause) {
        super(cause.getMessage(), cause);
    }
}
