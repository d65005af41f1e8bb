// Stand-in for zzdb of ML Kit barcode scanning's bundled library (no served version holds it): the byte string
// of its inner protobuf copy. Envelope reads only zzb, the empty byte string.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

public final class zzdb {
    public static final zzdb zzb = new zzdb();

    private zzdb() {
    }
}
