package app.installation;

/**
 * The stored installation: its id (null until generated) and its registration status.
 */
public abstract class InstallationEntry {
    public final String fid;
    public final InstallationStore.Status status;

    InstallationEntry(String fid, InstallationStore.Status status) {
        this.fid = fid;
        this.status = status;
    }

    public boolean needsFid() {
        return status == InstallationStore.Status.NOT_GENERATED;
    }

    public abstract InstallationRecord.Builder toBuilder();
}
