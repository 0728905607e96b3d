// Stand-in for the Firebase Storage SDK (not served by the registry).
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class StorageReference {
    /**
     * Every read runs in turn on this one daemon thread. The SDK downloads over the network.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "firebase-storage");
        thread.setDaemon(true);
        return thread;
    });
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        TaskCompletionSource<byte[]> source = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            try {
                byte[] bytes = read();
                if (bytes.length > maxDownloadSizeBytes) {
                    throw new IOException("Object is larger than " + maxDownloadSizeBytes + " bytes: " + path);
                }
                source.setResult(bytes);
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    public FileDownloadTask getFile(File destinationFile) {
        TaskCompletionSource<FileDownloadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            try {
                byte[] bytes = read();
                Files.write(destinationFile.toPath(), bytes);
                source.setResult(new FileDownloadTask.TaskSnapshot());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return new FileDownloadTask(source.getTask());
    }

    private byte[] read() throws IOException {
        // Objects are files at the reference path under the folder named in the
        // firebase.storage.bucket property, or stubs/bucket when it is unset, not in a Cloud
        // Storage bucket.
        File file = new File(System.getProperty("firebase.storage.bucket", "stubs/bucket"), path);
        if (!file.isFile()) {
            throw new FileNotFoundException("Object does not exist at location: " + path);
        }
        return Files.readAllBytes(file.toPath());
    }
}
