package app.installation;

import android.content.Context;
import android.util.AtomicFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The installation entry, kept as JSON in the app's files; a missing or unreadable file reads as
 * an entry whose id is not generated yet.
 */
public final class InstallationStore {
    public enum Status {
        NOT_GENERATED, UNREGISTERED, REGISTERED
    }

    private final AtomicFile file;

    public InstallationStore(Context context) {
        file = new AtomicFile(new File(context.getFilesDir(), "installation.json"));
    }

    public synchronized InstallationEntry readEntry() {
        try {
            JSONObject json = new JSONObject(new String(file.readFully(), StandardCharsets.UTF_8));
            return new InstallationRecord(json.optString("fid", null), Status.valueOf(json.getString("status")));
        } catch (IOException | JSONException | IllegalArgumentException e) {
            return new InstallationRecord(null, Status.NOT_GENERATED);
        }
    }

    /** Replaces the entry whole: a reader sees the old one or the new one. */
    public synchronized void writeEntry(InstallationEntry entry) {
        FileOutputStream out = null;
        try {
            out = file.startWrite();
            JSONObject json = new JSONObject().put("fid", entry.fid).put("status", entry.status.name());
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            file.finishWrite(out);
        } catch (IOException | JSONException e) {
            file.failWrite(out);
            throw new IllegalStateException("Could not write the installation entry", e);
        }
    }
}
