/*
 * Shows the driver's contracts as a list and opens one for viewing on tap. On create, it loads
 * contracts through FdContractListPresenter, which calls back into this ContractView to show or
 * hide a loading dialog, report errors or deliver the reply. Each successful reply builds a fresh
 * ContractAdapter that replaces the list's adapter. When the viewer started from a row returns,
 * the activity signals a contract refresh to React Native and reloads the list.
 */
package com.dalveren.foody.driver.contract

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.foody.kit.ui.DisplayHelper
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.contract.viewer.FdContractViewerActivity
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.react.module.RNEventEmitter
import api.Contract
import api.ContractListReply
import app.concurrent.HandlerDispatchers
import app.contract2.ContractView
import app.databinding3.ContractListBinding
import app.dialog.LoadingDialog
import app.util.LazyFactory
import base.BaseActivity
import kotlinx.coroutines.launch
import uiutil.DialogUtils
import vn.foody.delivery.R
import widget.ContractItemView

@Route(path = "/user/contracts")
class FdContractListActivity : BaseActivity(), ContractView {
    private val presenter by LazyFactory.create {
        FdContractListPresenter(this)
    }
    private val loadingDialog by LazyFactory.create {
        LoadingDialog(this)
    }

    /**
     * Assigned in onCreate before getContracts runs, because the success callback writes to it.
     */
    lateinit var binding: ContractListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each lifecycle override brackets its super call with ActivityLifecycleManager begin and
        // end markers.
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)

        binding = ContractListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adaptImmersion(binding.baseTitle.toolBar, resources.getString(R.string.fd_label_contract_list))

        binding.baseTitle.toolBar.setNavigationOnClickListener { onBackPressed() }

        getContracts()
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    private fun getContracts() {
        // Runs on the main dispatcher in the lifecycle's scope, so the presenter's callbacks touch
        // views on the main thread and the job ends when the lifecycle is destroyed.
        lifecycle.coroutineScope.launch(HandlerDispatchers.getMainDispatcher()) {
            presenter.getContracts()
        }
    }

    override fun onGetContractsSuccess(reply: ContractListReply) {
        // A null contract list becomes an empty one, so the list shows no rows instead of keeping
        // old ones.
        val contractAdapter =
            ContractAdapter(reply.contracts ?: listOf())
        binding.recyclerView.adapter = contractAdapter
    }

    override fun showLoading() {
        loadingDialog.show()
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    override fun showErrorDefault() {
        DialogUtils.showError(this, Utils.getResString(R.string.fd_error))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code counts, so simply closing the viewer also refreshes React Native and
        // this list.
        if (requestCode == CONTRACT_VIEWER_REQUEST) {
            RNEventEmitter.emitRefreshContract()
            getContracts()
        }
    }

    inner class ContractAdapter(private val contracts: List<Contract>) :
        RecyclerView.Adapter<ContractViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContractViewHolder {
            // Rows have a fixed height of 48 dp, converted to pixels for the layout params.
            val view = ContractItemView(parent.context)
            view.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayHelper.dpToPx(this@FdContractListActivity, 48)
            )

            return ContractViewHolder(view)
        }

        override fun onBindViewHolder(holder: ContractViewHolder, position: Int) {
            holder.contentView.apply {
                val contract = contracts[position]
                // A contractType of 1 gets the annex label; every other value gets the
                // main-contract label.
                setTitle(if (contract.contractType == 1) Utils.getResString(R.string.fd_label_contract_annex) else Utils.getResString(R.string.fd_label_main_contract))
                setSubTitle(contract.getStatusText())
                setSubTitleColor(contract.getStatusColor())
                setSubTitleVisible(true)
                setOnClickListener {
                    openContract(contract)
                }
            }
        }

        override fun getItemCount(): Int {
            return contracts.size
        }

        private fun openContract(contract: Contract) {
            val intent = Intent(this@FdContractListActivity, FdContractViewerActivity::class.java)
            // Both extras are sent as strings, not numbers.
            intent.putExtra("contract_id", contract.contractId.toString())
            intent.putExtra("contract_type", contract.contractType.toString())
            startActivityForResult(intent, CONTRACT_VIEWER_REQUEST)
        }
    }

    /**
     * Keeps the row typed as ContractItemView so binding can call its setters without casting.
     */
    class ContractViewHolder(val contentView: ContractItemView) :
        RecyclerView.ViewHolder(contentView)

    companion object {
        /**
         * Ties the viewer's result back to onActivityResult.
         */
        private const val CONTRACT_VIEWER_REQUEST = 45
    }
}
