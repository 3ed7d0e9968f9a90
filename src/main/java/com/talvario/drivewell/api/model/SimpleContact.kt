package com.talvario.drivewell.api.model

class SimpleContact(
    @JvmField var displayName: String = "",
    @JvmField var emails: ArrayList<String> = ArrayList()
) {
    /**
     * Two contacts count as equal when their first email addresses match; display name and any
     * later emails are ignored. A contact without emails equals only itself.
     */
    override fun equals(other: Any?): Boolean {
        val contact = other as SimpleContact
        return if (contact.emails.isNotEmpty() && this.emails.isNotEmpty()) {
            contact.emails[0] == this.emails[0]
        } else {
            contact === this
        }
    }

    /**
     * Hashes only the first email, matching the rule used by equals.
     */
    override fun hashCode(): Int {
        return this.emails.firstOrNull().hashCode()
    }
}
