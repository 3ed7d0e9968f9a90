/*
 * Holds a phone number with an Android contacts phone-type code and prints both, with the code
 * shown as a readable category.
 */
package com.talvario.drivewell.api.model

import android.provider.ContactsContract

class PhoneNumber(val number: String? = null, val phoneType: Int = 0) {
    /**
     * A null number prints as the text null.
     */
    override fun toString(): String = "${number} (${getPhoneType(phoneType)})"


    /**
     * Any code other than home, mobile or work becomes OTHER.
     */
    private fun getPhoneType(type: Int): PhoneNumberType {
        return when(type){
            ContactsContract.CommonDataKinds.Phone.TYPE_HOME -> PhoneNumberType.HOME
            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE -> PhoneNumberType.MOBILE
            ContactsContract.CommonDataKinds.Phone.TYPE_WORK -> PhoneNumberType.WORK
            else -> PhoneNumberType.OTHER
        }
    }
}
