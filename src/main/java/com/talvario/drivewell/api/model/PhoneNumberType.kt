/*
 * Readable categories that PhoneNumber maps Android contact phone-type codes onto.
 */
package com.talvario.drivewell.api.model

enum class PhoneNumberType {
    HOME, MOBILE, WORK, OTHER

}
