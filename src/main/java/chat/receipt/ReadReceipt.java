/*
 * Read receipt that marks one chat message as read at a time, stored through the Cacheable JSON
 * contract: toJson writes the fields under snake_case keys and fromJson reads them back into this
 * instance.
 */
package chat.receipt;

import android.annotation.SuppressLint;

import com.instabug.library.internal.storage.cache.Cacheable;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReadReceipt implements Cacheable {

    public long readAt;
    public String chatNumber;
    public String messageId;

    @Override
    @SuppressLint("ERADICATE_INCONSISTENT_SUBCLASS_PARAMETER_ANNOTATION")
    public boolean equals(Object o) {
        // Fields go through String.valueOf, so a null chatNumber or messageId equals another null
        // one instead of throwing.
        if (o != null) {
            if (o instanceof ReadReceipt) {
                ReadReceipt readReceipt = (ReadReceipt) o;
                return String.valueOf(readReceipt.chatNumber).equals(String.valueOf(chatNumber)) &&
                        String.valueOf(readReceipt.messageId).equals(String.valueOf(messageId)) &&
                        readReceipt.readAt == readAt;
            }
        }
        return false;
    }

    @Override
    public String toJson() throws JSONException {
        JSONObject subObject = new JSONObject();
        // read_at is always written, while null chat_number or message_id keys are left out of the
        // JSON.
        subObject.put("read_at", readAt);
        if (chatNumber != null) subObject.put("chat_number", chatNumber);
        if (messageId != null) subObject.put("message_id", messageId);

        return subObject.toString();
    }

    @Override
    public void fromJson(String jsonString) throws JSONException {
        // Only keys present in the JSON overwrite fields, so a missing key keeps the field's
        // current value.
        JSONObject jsonObject = new JSONObject(jsonString);

        if (jsonObject.has("chat_number")) {
            this.chatNumber = jsonObject.getString("chat_number");
        }

        if (jsonObject.has("message_id")) {
            this.messageId = jsonObject.getString("message_id");
        }

        if (jsonObject.has("read_at")) {
            this.readAt = jsonObject.getLong("read_at");
        }
    }

    @Override
    public int hashCode() {
        // Only chatNumber is hashed; a null chatNumber hashes as "null", matching equals.
        return String.valueOf(chatNumber).hashCode();
    }
}
