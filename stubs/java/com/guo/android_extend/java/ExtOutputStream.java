/* Stand-in for com.guo.android_extend (not served by a registry); the camera is the host's. */
package com.guo.android_extend.java;

import java.io.IOException;
import java.io.OutputStream;

public class ExtOutputStream extends OutputStream {
    private final OutputStream out;

    public ExtOutputStream(OutputStream out) {
        this.out = out;
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
    }

    public boolean writeBytes(byte[] data) {
        try {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void close() throws IOException {
        out.close();
    }
}
