/*
 * Lets the contracts screen show the contract list, loading and errors.
 */
package app.contract2

import api.ContractListReply

interface ContractView {
  fun onGetContractsSuccess(reply: ContractListReply)

  fun showErrorDefault()

  fun showLoading()

  fun hideLoading()
}
