package com.talvario.sdk.types

/** The status of the Companion Device feature for this SDK build */
sealed class CompanionDeviceStatus() {
  /** Get a stringified version of this status */
  abstract val name: String

  /** Return if this feature is supported by this SDK build */
  abstract val isFeatureSupported: Boolean

  /** This feature is both supported and enabled */
  object SupportedEnabled : CompanionDeviceStatus() {
    /**
     * Each object supplies its own name; these strings are what callers see as the stringified
     * status.
     */
    override val name: String
      get() = "SUPPORTED_ENABLED"
    override val isFeatureSupported: Boolean
      get() = true
  }
  /** This feature is supported by the SDK build, but not enabled */
  object SupportedDisabled : CompanionDeviceStatus() {
    override val name: String
      get() = "SUPPORTED_DISABLED"
    override val isFeatureSupported: Boolean
      get() = true
  }
  /** This feature is supported by the SDK build, but has not been permitted */
  object SupportedNotPermitted : CompanionDeviceStatus() {
    override val name: String
      get() = "SUPPORTED_NOT_PERMITTED"
    /**
     * Although "supported" by name, this status reports false, so callers checking
     * isFeatureSupported treat it like the unsupported states.
     */
    override val isFeatureSupported: Boolean
      get() = false
  }
  /**
   * This feature is unsupported because it is incompatible
   */
  object UnsupportedIncompatible : CompanionDeviceStatus() {
    override val name: String
      get() = "UNSUPPORTED_INCOMPATIBLE"
    override val isFeatureSupported: Boolean
      get() = false
  }
  /**
   * This feature is not supported by this OS, and therefore also not supported by this SDK
   * build
   */
  object UnsupportedOs : CompanionDeviceStatus() {
    override val name: String
      get() = "UNSUPPORTED_OS"
    override val isFeatureSupported: Boolean
      get() = false
  }
}
