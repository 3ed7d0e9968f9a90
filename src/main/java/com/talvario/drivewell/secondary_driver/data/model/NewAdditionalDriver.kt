/*
 * Holds an additional driver's details for Gson and data binding. Gson reads and writes the
 * underscored constructor fields by their serialized names, while views bind to the plain
 * properties. Each setter stores into the same field and then notifies listeners. Writing an
 * underscored field directly skips notification.
 */
package com.talvario.drivewell.secondary_driver.data.model

import androidx.databinding.BaseObservable
import com.google.gson.annotations.SerializedName

/**
 * Observable model of an additional driver. The public properties notify
 * data binding listeners when they are changed.
 */
data class NewAdditionalDriver(
    @SerializedName("firstName")
    var _firstName: String,
    @SerializedName("lastName")
    var _lastName: String,
    @SerializedName("legalRef")
    var _legalRef: String,
    @SerializedName("emailAddress")
    var _emailAddress: String,
    @SerializedName("telephoneNo")
    var _telephoneNo: String,
    @SerializedName("vehicleNo")
    var _vehicleNo: List<Int> = arrayListOf()
) : BaseObservable() {

    /**
     * The empty constructor gives blank strings and an empty vehicle list, so a form can start
     * unfilled.
     */
    constructor() : this("", "", "", "", "", arrayListOf())

    // The numbers passed to notifyPropertyChanged are the generated binding property ids.
    var firstName: String
        get() = _firstName
        set(value) {
            _firstName = value
            // Notifying after the store means listeners that read firstName see the new value.
            notifyPropertyChanged(2)
        }

    var lastName: String
        get() = _lastName
        set(value) {
            _lastName = value
            notifyPropertyChanged(3)
        }

    var emailAddress: String
        get() = _emailAddress
        set(value) {
            _emailAddress = value
            notifyPropertyChanged(1)
        }

    var telephoneNo: String
        get() = _telephoneNo
        set(value) {
            _telephoneNo = value
            notifyPropertyChanged(6)
        }

    var legalRef: String
        get() = _legalRef
        set(value) {
            _legalRef = value
            notifyPropertyChanged(4)
        }

}
