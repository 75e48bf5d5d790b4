/*
 * Callback through which contract operations report loading state, error cases, and successful
 * fetch, submit, reject or signature removal.
 */
package app.contract

import api.ContractDetail

interface ContractCallback {

    fun showLoading()

    fun hideLoading()

    fun showErrorDefault()

    fun onContractErrorNotExist()

    fun onContractErrorOutdated()

    fun onSubmitContractSuccess()

    fun onRejectContractSuccess()

    fun onRemoveSignatureSuccess()

    fun onGetContractSuccess(content: ContractDetail, showSignature: Boolean)

}
