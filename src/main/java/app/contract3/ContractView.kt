/*
 * Shows contract signing progress, its reply, and missing, outdated or generic errors.
 */
package app.contract3

import api.SignContractReply

interface ContractView {
    fun showLoading()
    fun hideLoading()
    fun onSignContractSuccess(signContractReply: SignContractReply)
    fun onContractErrorNotExist()
    fun onContractErrorOutdated()
    fun showErrorDefault()
}
