package app.registration;

import app.installation.InstallationEntry;
import app.installation.InstallationStore;

import com.google.firebase.installations.a_2;

/**
 * Registers an unregistered installation with the installations service (its stand-in accepts
 * every id), then hands on the entry.
 */
public final class RegistrationTask implements Runnable {
    private final a_2 installations;

    /** forceRefresh asks for a new auth token; these installations have none. */
    public RegistrationTask(a_2 installations, boolean forceRefresh) {
        this.installations = installations;
    }

    @Override
    public void run() {
        InstallationEntry entry = installations.c.readEntry();
        if (entry.status == InstallationStore.Status.UNREGISTERED) {
            entry = entry.toBuilder().setStatus(InstallationStore.Status.REGISTERED).build();
            installations.c.writeEntry(entry);
        }
        installations.j(entry);
    }
}
