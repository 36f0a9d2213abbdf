/*
 * Stand-in for Firebase Installations' cross-process lock (the library is not on Maven
 * Central): an exclusive lock on a file of the app.
 */
package com.google.firebase.installations;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.OverlappingFileLockException;

public final class CrossProcessLock {
    private final FileChannel channel;

    private CrossProcessLock(FileChannel channel) {
        this.channel = channel;
    }

    /** Waits for the lock on the named file; null when it cannot be had. */
    public static CrossProcessLock acquire(Context context, String name) {
        FileChannel channel = null;
        try {
            channel = new RandomAccessFile(new File(context.getFilesDir(), name), "rw").getChannel();
            channel.lock();
            return new CrossProcessLock(channel);
        } catch (IOException | OverlappingFileLockException e) {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }

    /** Releases the lock by closing its file. */
    public void releaseAndClose() {
        try {
            channel.close();
        } catch (IOException ignored) {
        }
    }
}
