/*
 * Wraps a mutable list of SimpleContact entries with indexed access, and toString serializes the
 * whole holder to JSON through the shared Gson instance.
 */
package com.talvario.drivewell.api.model

import com.talvario.sdk.util.GsonHelper

class SimpleContacts {
    @JvmField
    val contactList = mutableListOf<SimpleContact>()

    fun add(contact: SimpleContact) {
        contactList.add(contact)
    }

    /**
     * The list must not be null, or the non-null assertion throws.
     */
    fun addAll(list: List<SimpleContact>?) {
        contactList.addAll(list!!)
    }

    fun get(index: Int): SimpleContact = contactList.get(index)

    fun size(): Int = contactList.size

    override fun toString(): String {
        return GsonHelper.getGson().toJson(this)
    }
}
