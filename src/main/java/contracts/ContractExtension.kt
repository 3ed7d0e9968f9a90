/*
 * Adds nothing to Instabug's BaseContract; it is only a named subtype.
 */
package contracts

import com.instabug.library.core.ui.BaseContract

interface ContractExtension : BaseContract
