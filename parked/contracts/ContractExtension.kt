package contracts

/**
 * Adds no members; any implementation is also a BaseContract.
 */
interface ContractExtension : BaseContract
