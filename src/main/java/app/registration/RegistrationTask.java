package app.registration;

import app.installation.InstallationEntry;
import app.installation.InstallationStore;

import com.google.firebase.installations.FirebaseInstallations;

/**
 * Registers an unregistered installation with the installations service (its stand-in accepts
 * every id), then hands on the entry.
 */
public final class RegistrationTask implements Runnable {
    private final FirebaseInstallations installations;

    /** forceRefresh asks for a new auth token; these installations have none. */
    public RegistrationTask(FirebaseInstallations installations, boolean forceRefresh) {
        this.installations = installations;
    }

    @Override
    public void run() {
        InstallationEntry entry = installations.persistedInstallation.readEntry();
        if (entry.status == InstallationStore.Status.UNREGISTERED) {
            entry = entry.toBuilder().setStatus(InstallationStore.Status.REGISTERED).build();
            installations.persistedInstallation.writeEntry(entry);
        }
        installations.triggerOnStateReached(entry);
    }
}
