/*
 * Writes one line of text to an already open file stream in encrypted form, as a memory-guarded
 * action. When the action is affirmed, the text is turned into UTF-8 bytes, encrypted, and
 * followed by a separator. When it is denied, which the warning reports as low memory, nothing is
 * written.
 */
package logs;

import android.util.Log;

import com.instabug.library.encryption.EncryptionManager;
import com.instabug.library.util.memory.Action;

import java.io.FileOutputStream;

public final class EncryptedWriteAction implements Action {
    public final FileOutputStream stream;
    public final String text;

    public EncryptedWriteAction(FileOutputStream fileOutputStream, String text) {
        this.stream = fileOutputStream;
        this.text = text;
    }

    @Override // com.instabug.library.util.memory.Action
    public final void onAffirmed() throws Throwable {
        FileOutputStream fileOutputStream = this.stream;
        fileOutputStream.write(EncryptionManager.encrypt(this.text.getBytes("UTF-8")));
        // Each encrypted record ends with the two bytes \n\r, so records in the file are separated
        // by this pair.
        fileOutputStream.write("\n\r".getBytes("UTF-8"));
    }

    @Override // com.instabug.library.util.memory.Action
    public final void onDenied() throws Throwable {
        Log.w("g", "Running on low memory");
    }
}
