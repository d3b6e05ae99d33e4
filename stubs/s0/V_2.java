// Stand-in for a shrunk library class: Kotlin's stream copy, handed on to kotlin-stdlib.
package s0;

import java.io.InputStream;
import java.io.OutputStream;

public abstract class V_2 {
    public static long l(InputStream input, OutputStream output, int bufferSize) {
        return kotlin.io.ByteStreamsKt.copyTo(input, output, bufferSize);
    }
}
