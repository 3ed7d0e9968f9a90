/*
 * Holds an optional mutable list of result strings, null by default.
 */
package com.talvario.drivewell.api.model

import java.util.ArrayList

data class FakeTemplates(var results: ArrayList<String>? = null)
