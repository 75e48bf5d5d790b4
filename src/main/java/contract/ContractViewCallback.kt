/*
 * Declares the view-side callbacks for messages, loading state, a default error and three contract
 * error cases.
 */
package contract

interface ContractViewCallback {

    fun showMessage(message: String)

    fun hideLoading()

    fun onContractErrorUnknown()

    fun onContractErrorNotExist()

    fun onContractErrorOutdated()

    fun showErrorDefault()

    fun showLoading()
}
