/*
 * One announcement entry from the same JSON; being Serializable lets it be passed whole, such as
 * in a Bundle.
 */
package com.talvario.drivewell.announcements.data.model

import java.io.Serializable

data class AnnouncementContent(
    val displayOrder : Int,
    val title: String,
    val screenTitle: String,
    val body: String,
    val shortDescription: String,
    val date: String,
    val image: String,
    val button: String,
    val buttonTitle: String
) : Serializable
