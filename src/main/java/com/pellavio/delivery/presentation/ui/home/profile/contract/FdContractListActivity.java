/*
 * Lists the partner's contracts from the shipper detail held in the presenter's AppSettings cache.
 * The base activity creates the presenter through createPresenter and fills its data sources in
 * injectDependencies. onCreate then sets the layout and gives a RecyclerView an adapter over the
 * cached list. On each profile-update event a new adapter is built from the cache again, so the
 * list follows the latest cached detail. Each row shows the contract kind and a colored status,
 * and clicks are handed to a ContractClickListener.
 */
package com.pellavio.delivery.presentation.ui.home.profile.contract;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.delivery.core.data.cache.AppSettings;
import app.delivery.core.data.cache.SessionStore;
import app.delivery.core.di.component.app.AppComponent;
import app.delivery.core.di.component.app.AppComponentImpl;
import app.delivery.core.events.Analytics;
import app.delivery.core.events.AppConstants;
import app.delivery.core.model.shipper.detail.ShipperDetail;
import app.delivery.core.model.shipper.item.ContractData;
import app.delivery.core.presentation.base.BaseActivity;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.ui.home.profile.contract.ContractClickListener;
import app.delivery.core.presentation.ui.home.profile.contract.ContractListPresenter;
import app.delivery.core.presentation.ui.home.profile.contract.ContractListView;
import app.delivery.core.util.ResourceUtils;

import com.pellavio.delivery.FdApplication;
import com.pellavio.delivery.presentation.ui.home.profile.view.FdProfileRowView;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.collections.EmptyList;

import vn.foody.delivery.R;

public final class FdContractListActivity extends BaseActivity implements ContractListView {
    /**
     * Maps view ids to views found earlier, so repeated lookups of the same id skip findViewById.
     */
    public HashMap _$_findViewCache;

    @Override
    public BasePresenter createPresenter() {
        // The presenter gets this activity as its view; injectDependencies below casts
        // this.presenter back to ContractListPresenter.
        return new ContractListPresenter(this);
    }

    @Override
    public void injectDependencies() {
        // Everything comes from the application-wide component, so FdApplication.instance must
        // already be set when this runs.
        FdApplication fdApplication = FdApplication.instance;
        AppComponent appComponent = fdApplication.appComponent;
        ContractListPresenter contractListPresenter = (ContractListPresenter) this.presenter;
        AppComponentImpl appComponentImpl = (AppComponentImpl) appComponent;
        SessionStore sessionStore = appComponentImpl.dataComponent.sessionStore();
        // A null session store or cache fails here with a NullPointerException carrying this
        // message, rather than later inside the presenter.
        Objects.requireNonNull(sessionStore, "Cannot return null from a non-@Nullable component method");
        contractListPresenter.sessionStore = sessionStore;
        AppSettings memCache = appComponentImpl.dataComponent.memCache();
        Objects.requireNonNull(memCache, "Cannot return null from a non-@Nullable component method");
        contractListPresenter.memCache = memCache;
        contractListPresenter.repository = appComponentImpl.repository();
        contractListPresenter.apiService = appComponentImpl.apiService();
        contractListPresenter.schedulers = appComponentImpl.schedulers();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only request code 45 sends CONTRACT_UPDATED, with no payload, and the result code and
        // data are ignored.
        if (i == 45) {
            Analytics.send(AppConstants.CONTRACT_UPDATED, null);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before any _$_findCachedViewById call, or null gets cached for
        // the app bar and list views.
        setContentView(R.layout.fd_activity_contract_list);
        ((AppCompatImageView) _$_findCachedViewById(R.id.iv_app_bar_back)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                FdContractListActivity.this.finish();
            }
        });
        ((TextView) _$_findCachedViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_contract_list);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recyclerView);
        ShipperDetail shipperDetail = ((ContractListPresenter) this.presenter).memCache.shipperDetail;
        List<ContractData> contracts = shipperDetail != null ? shipperDetail.getContracts() : null;
        // A missing shipper detail or contract list becomes an empty list, so the adapter reports
        // zero items instead of failing on null.
        List contractList = contracts == null ? EmptyList.INSTANCE : contracts;
        recyclerView.setAdapter(new ContractAdapter(contractList));
        // Each PROFILE_UPDATED event builds a new adapter from the current cache rather than
        // changing the old list in place.
        subscribeEvent(AppConstants.PROFILE_UPDATED, new Consumer<Object>() {

            @Override
            public final void accept(Object obj) {
                RecyclerView recyclerView = (RecyclerView) FdContractListActivity.this._$_findCachedViewById(R.id.recyclerView);
                FdContractListActivity fdContractListActivity = FdContractListActivity.this;
                ShipperDetail shipperDetail = ((ContractListPresenter) fdContractListActivity.presenter).memCache.shipperDetail;
                List<ContractData> contracts = shipperDetail != null ? shipperDetail.getContracts() : null;
                List contractList = contracts == null ? EmptyList.INSTANCE : contracts;
                recyclerView.setAdapter(fdContractListActivity.new ContractAdapter(contractList));
            }
        });
    }

    /**
     * The map is created lazily on the first lookup.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        // A null result is stored too, but get then returns null again, so ids that are missing
        // are looked up again on every call.
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /**
     * The adapter keeps the list it was given. It does not copy it and never changes it itself.
     */
    public final class ContractAdapter extends RecyclerView.Adapter<ContractViewHolder> {
        public final List<ContractData> contracts;

        public ContractAdapter(List<ContractData> list) {
            this.contracts = list;
        }

        @Override
        public ContractViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Rows are built in code as FdProfileRowView, not inflated, so the layout params set
            // below give each row its size.
            FdProfileRowView fdProfileRowView = new FdProfileRowView(viewGroup.getContext());
            // The height comes from fd_row_height.
            fdProfileRowView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ResourceUtils.getDimensionPixelSize(R.dimen.fd_row_height)));
            return new ContractViewHolder(fdProfileRowView);
        }

        @Override
        public void onBindViewHolder(ContractViewHolder contractViewHolder, int i) {
            FdProfileRowView fdProfileRowView = contractViewHolder.rowView;
            ContractData contractData = this.contracts.get(i);
            // Type 1 is titled as an annex, and any other type as the main contract.
            fdProfileRowView.setTitle(contractData.getType() == 1 ? ResourceUtils.getString(R.string.fd_label_contract_annex) : ResourceUtils.getString(R.string.fd_label_main_contract));
            fdProfileRowView.setSubTitle(contractData.getStatus());
            fdProfileRowView.setSubTitleColor(contractData.getStatusColor());
            fdProfileRowView.setSubTitleVisible(true);
            // The click listener gets the contract, this adapter and the bound position, so a
            // recycled row always carries the data of its current item.
            fdProfileRowView.setOnClickListener(new ContractClickListener(contractData, this, i));
        }

        @Override
        public int getItemCount() {
            return this.contracts.size();
        }
    }

    /**
     * The holder keeps the row already cast to FdProfileRowView, so binding can call its setters
     * without casting.
     */
    public static final class ContractViewHolder extends RecyclerView.ViewHolder {
        public final FdProfileRowView rowView;

        public ContractViewHolder(FdProfileRowView fdProfileRowView) {
            super(fdProfileRowView);
            this.rowView = fdProfileRowView;
        }
    }
}
