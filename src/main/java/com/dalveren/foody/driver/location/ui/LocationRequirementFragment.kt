/*
 * Inflates the location-requirement layout with data binding and gives it a RequirementActions
 * handler. The layout's two click bindings then report a code into the LoginViewModule held at
 * activity scope, which is the same instance the host activity and its other fragments get.
 */
package com.dalveren.foody.driver.location.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.dalveren.foody.driver.login.viewmodule.LoginViewModule
import app.databinding3.LocationRequirementBinding
import vn.foody.delivery.R

class LocationRequirementFragment : Fragment() {
    private val viewModel: LoginViewModule by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DataBindingUtil
            .inflate<LocationRequirementBinding>(
                inflater,
                R.layout.fragment_location_requirement,
                container,
                false
            )
            .apply {
                // The binding variable named viewModel receives the click handler, not the view
                // model, so the layout calls these methods.
                viewModel = RequirementActions()
            }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class RequirementActions {
        /**
         * Enabling reports code 0 and disabling reports -1 through the shared view model.
         */
        fun onEnableClick() {
            viewModel.setErrorCode(0)
        }

        fun onDisableClick() {
            viewModel.setErrorCode(-1)
        }
    }
}
