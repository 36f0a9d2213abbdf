/*
 * Copies and rebuilds stored installation entries: toBuilder copies the id and status into a
 * Builder, the caller changes the status, and build makes a new record with final fields, as
 * RegistrationTask does to mark an entry registered.
 */
package app.installation;

/**
 * An installation entry as stored.
 */
public final class InstallationRecord extends InstallationEntry {
    InstallationRecord(String fid, InstallationStore.Status status) {
        super(fid, status);
    }

    @Override
    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.fid = fid;
        return builder.setStatus(status);
    }

    public static final class Builder {
        public String fid;
        /**
         * A Builder left without setStatus builds an entry whose needsFid() is true.
         */
        private InstallationStore.Status status = InstallationStore.Status.NOT_GENERATED;

        public Builder setStatus(InstallationStore.Status status) {
            this.status = status;
            return this;
        }

        public InstallationRecord build() {
            return new InstallationRecord(fid, status);
        }
    }
}
