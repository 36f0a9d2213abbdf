/*
 * Stand-in for Firebase Installations (the library is not on Maven Central). Ids are made here;
 * its service (app.registration.RegistrationTask) accepts every id. app.task.MultiTaskRunnable
 * kind 3 generates the id.
 */
package com.google.firebase.installations;

import android.util.Base64;

import app.core.AppInstance;
import app.installation.InstallationEntry;
import app.installation.InstallationStore;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class FirebaseInstallations {
    /** Serialises id generation among the threads of this process. */
    public static final Object lockGenerateFid = new Object();

    public final AppInstance firebaseApp;
    public final InstallationStore persistedInstallation;
    /** Runs the registration. */
    public final Executor networkExecutor;
    /** Those waiting for the installation's state. */
    public final List<Consumer<InstallationEntry>> listeners = new CopyOnWriteArrayList<>();

    public FirebaseInstallations(AppInstance app, Executor networkExecutor) {
        firebaseApp = app;
        persistedInstallation = new InstallationStore(app.context);
        this.networkExecutor = networkExecutor;
    }

    /** A new id for the entry: 128 random bits as 22 url-safe base64 characters. */
    public String createFid(InstallationEntry entry) {
        UUID uuid = UUID.randomUUID();
        byte[] bytes = ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits())
                .putLong(uuid.getLeastSignificantBits()).array();
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /** Hands the entry's state to those waiting for it. */
    public void triggerOnStateReached(InstallationEntry entry) {
        for (Consumer<InstallationEntry> listener : listeners) {
            listener.accept(entry);
        }
    }
}
