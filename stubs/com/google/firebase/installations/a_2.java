/*
 * Stand-in for Firebase Installations (FirebaseInstallations, under the name R8 left it; the
 * library is not on Maven Central). Ids are made here; its service (app.registration.RegistrationTask)
 * accepts every id. app.task.MultiTaskRunnable kind 3 generates the id.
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

public class a_2 {
    /** Serialises id generation among the threads of this process. */
    public static final Object m = new Object();

    public final AppInstance a_5;
    public final InstallationStore c;
    /** Runs the registration. */
    public final Executor i;
    /** Those waiting for the installation's state. */
    public final List<Consumer<InstallationEntry>> listeners = new CopyOnWriteArrayList<>();

    public a_2(AppInstance app, Executor networkExecutor) {
        a_5 = app;
        c = new InstallationStore(app.context);
        i = networkExecutor;
    }

    /** A new id for the entry: 128 random bits as 22 url-safe base64 characters. */
    public String g(InstallationEntry entry) {
        UUID uuid = UUID.randomUUID();
        byte[] bytes = ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits())
                .putLong(uuid.getLeastSignificantBits()).array();
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /** Hands the entry's state to those waiting for it. */
    public void j(InstallationEntry entry) {
        for (Consumer<InstallationEntry> listener : listeners) {
            listener.accept(entry);
        }
    }
}
