/*
 * Reads device contacts from the contacts provider on the calling thread and passes them to a
 * listener. getSimpleContacts walks every contact and keeps those flagged as having a phone
 * number. For each one it sets the display name and runs one extra query for its email addresses.
 * It then hands the single SimpleContacts to onComplete.
 */
package com.talvario.drivewell.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.ContactsContract
import com.talvario.drivewell.api.model.SimpleContact
import com.talvario.drivewell.api.model.SimpleContacts

class SimpleContactsUtil(
    val context: Context,
    val listener: SimpleContactsCompleteListener
) {
    @SuppressLint("Range")
    fun getSimpleContacts() {
        val simpleContact = SimpleContacts()
        val contentResolver = context.contentResolver
        val cursor = contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            null, null, null, null
        )

        try {
        // A null or empty cursor still reaches onComplete with an empty list.
        if (cursor != null && cursor.count > 0) {
            while (cursor.moveToNext()) {
                val contact = SimpleContact()
                // Exceptions are not handled here; the contacts cursor is closed when reading
                // ends.
                val id =
                    cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID))
                val name =
                    cursor.getString(
                        cursor.getColumnIndexOrThrow(
                            ContactsContract.Contacts.DISPLAY_NAME
                        )
                    )
                val hasPhoneNumber = cursor.getString(
                    cursor.getColumnIndexOrThrow(
                        ContactsContract.Contacts.HAS_PHONE_NUMBER
                    )
                )

                // HAS_PHONE_NUMBER comes back as a numeric string, so it is parsed before
                // comparing.
                if (hasPhoneNumber.toInt() > 0) {
                    contact.displayName = name
                    // adding contacts email addresses

                    val emailCursor = contentResolver.query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                        arrayOf(id), null
                    )
                    // Rows are matched on CONTACT_ID; a null cursor leaves the email list empty,
                    // and the contact is still added.
                    emailCursor?.let {
                        while (it.moveToNext()) {
                            val email = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA))
                            contact.emails.add(email)
                        }
                        it.close()
                    }

                    simpleContact.contactList.add(contact)
                }
            }
        }
        } finally {
            cursor?.close()
        }
        // Reached only when reading finished without an exception, after the cursor is closed.
        listener.onComplete(simpleContact)
    }


    interface SimpleContactsCompleteListener {
        fun onComplete(contact: SimpleContacts?)
    }
}
