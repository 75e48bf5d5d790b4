/*
 * Binds a debug screen whose layout embeds two included layouts, a mock GPS block and a mock login
 * block, and passes this binding's three variables down to them. Setters set one dirty bit each
 * and request a rebind; executeBindings forwards only the variables whose bits are set, then runs
 * each child's pending bindings in the same pass. The two included bindings also share this
 * binding's invalidation, pending-state checks and lifecycle owner. Two buttons get click
 * listeners whose clicks go to the current click handler.
 */
package app.databinding3;

import app.callback.ClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.test.DriverDebugActivity;
import com.dalveren.foody.driver.test.MockGPSModel;

import driver.debug.ui.DriverDebugViewModel;
import vn.foody.delivery.R;

public class DriverDebugBindingImpl extends DriverDebugBinding implements ClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The layout is mapped into 49 slots; each setIncludes call names the slot of the view
        // holding an include, the slot its child binding goes to, and the layout it inflates, so
        // the mock GPS binding lands in slot 6 inside the view at slot 1 and the mock login
        // binding in slot 5 inside the view at slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(49);
        sIncludes.setIncludes(1, 
            new String[] {"layout_mock_gps"},
            new int[] {6},
            new int[] {R.layout.layout_mock_gps});
        sIncludes.setIncludes(2, 
            new String[] {"layout_mock_login"},
            new int[] {5},
            new int[] {R.layout.layout_mock_login});
        // Slots 7 to 48 are filled by looking these ids up in the view tree.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.debug_info, 7);
        sViewsWithIds.put(R.id.debug_info_copy_btn, 8);
        sViewsWithIds.put(R.id.version_name_tip, 9);
        sViewsWithIds.put(R.id.version_name, 10);
        sViewsWithIds.put(R.id.version_code_tip, 11);
        sViewsWithIds.put(R.id.version_code, 12);
        sViewsWithIds.put(R.id.device_id_tip, 13);
        sViewsWithIds.put(R.id.device_id, 14);
        sViewsWithIds.put(R.id.driver_id_tip, 15);
        sViewsWithIds.put(R.id.driver_id, 16);
        sViewsWithIds.put(R.id.bundle_version_tip, 17);
        sViewsWithIds.put(R.id.bundle_version, 18);
        sViewsWithIds.put(R.id.config_info_tip, 19);
        sViewsWithIds.put(R.id.config_info, 20);
        sViewsWithIds.put(R.id.cookie_info_tip, 21);
        sViewsWithIds.put(R.id.cookie_info, 22);
        sViewsWithIds.put(R.id.push_info_tip, 23);
        sViewsWithIds.put(R.id.push_info, 24);
        sViewsWithIds.put(R.id.build_no_tip, 25);
        sViewsWithIds.put(R.id.build_no, 26);
        sViewsWithIds.put(R.id.enable_rn_debug, 27);
        sViewsWithIds.put(R.id.enable_hot_update, 28);
        sViewsWithIds.put(R.id.btn_to_rn_debug_pages, 29);
        sViewsWithIds.put(R.id.btn_to_select_bundle_page, 30);
        sViewsWithIds.put(R.id.btn_rn_forbidden_zone, 31);
        sViewsWithIds.put(R.id.btn_open_shopee_pay, 32);
        sViewsWithIds.put(R.id.btn_to_restart_app, 33);
        sViewsWithIds.put(R.id.enable_request_error_toast, 34);
        sViewsWithIds.put(R.id.enable_tms_debug, 35);
        sViewsWithIds.put(R.id.show_init_cost, 36);
        sViewsWithIds.put(R.id.show_daemon_cost, 37);
        sViewsWithIds.put(R.id.btn_network_switch, 38);
        sViewsWithIds.put(R.id.btn_debug_tool, 39);
        sViewsWithIds.put(R.id.btn_share_debug_log, 40);
        sViewsWithIds.put(R.id.btn_router_debug, 41);
        sViewsWithIds.put(R.id.btn_apm, 42);
        sViewsWithIds.put(R.id.btn_tracking_entrance, 43);
        sViewsWithIds.put(R.id.btn_test_entrance, 44);
        sViewsWithIds.put(R.id.btn_show_versions, 45);
        sViewsWithIds.put(R.id.btn_read_native_config, 46);
        sViewsWithIds.put(R.id.btn_read_drawer_config, 47);
        sViewsWithIds.put(R.id.btn_show_spx_condition, 48);
    }
    // views
    @Nullable
    public final MockGpsBinding mockGpsBinding;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final LinearLayout contentLayout;
    @Nullable
    public final MockLoginBinding mockLoginBinding;
    // listeners
    @Nullable
    public final View.OnClickListener wipeLoginClickListener;
    @Nullable
    public final View.OnClickListener mockLoginClickListener;

    public DriverDebugBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    public DriverDebugBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No LiveData slots are reserved, which is why onFieldChange has nothing to handle and
        // returns false.
        super(bindingComponent, root, 0
            , (Button) bindings[42]
            , (Button) bindings[39]
            , (Button) bindings[3]
            , (Button) bindings[38]
            , (Button) bindings[32]
            , (Button) bindings[47]
            , (Button) bindings[46]
            , (Button) bindings[31]
            , (Button) bindings[41]
            , (Button) bindings[40]
            , (Button) bindings[48]
            , (Button) bindings[45]
            , (Button) bindings[44]
            , (Button) bindings[33]
            , (Button) bindings[29]
            , (Button) bindings[30]
            , (Button) bindings[43]
            , (TextView) bindings[26]
            , (TextView) bindings[25]
            , (RobotoTextView) bindings[18]
            , (RobotoTextView) bindings[17]
            , (Button) bindings[4]
            , (RobotoTextView) bindings[20]
            , (RobotoTextView) bindings[19]
            , (RobotoTextView) bindings[22]
            , (RobotoTextView) bindings[21]
            , (RobotoTextView) bindings[7]
            , (Button) bindings[8]
            , (RobotoTextView) bindings[14]
            , (RobotoTextView) bindings[13]
            , (RobotoTextView) bindings[16]
            , (RobotoTextView) bindings[15]
            , (Switch) bindings[28]
            , (Switch) bindings[34]
            , (Switch) bindings[27]
            , (Switch) bindings[35]
            , (RobotoTextView) bindings[24]
            , (RobotoTextView) bindings[23]
            , (LinearLayout) bindings[2]
            , (Button) bindings[37]
            , (Button) bindings[36]
            , (RobotoTextView) bindings[12]
            , (RobotoTextView) bindings[11]
            , (RobotoTextView) bindings[10]
            , (RobotoTextView) bindings[9]
            );
        this.btnThree.setTag(null);
        this.btnEighteen.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        // setContainedBinding links each included binding to this one, so a rebind requested by
        // the child is handed to this binding and runs within its pass.
        this.mockGpsBinding = (MockGpsBinding) bindings[6];
        setContainedBinding(this.mockGpsBinding);
        this.mockLoginBinding = (MockLoginBinding) bindings[5];
        setContainedBinding(this.mockLoginBinding);
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // listeners
        wipeLoginClickListener = new ClickListener(this, 2);
        mockLoginClickListener = new ClickListener(this, 1);
        // Field initialisation set every bit; invalidateAll narrows the flags to 0x8, which
        // matches all four masks in executeBindings (0x8, 0xa, 0x9 and 0xc), so the first pass
        // attaches the listeners and forwards all three variables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The children are invalidated too, so a full refresh reaches the included layouts and not
        // only this binding's own bits.
        mockLoginBinding.invalidateAll();
        mockGpsBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending here, because executeBindings
        // runs their bindings as part of this one.
        if (mockLoginBinding.hasPendingBindings()) {
            return true;
        }
        if (mockGpsBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passing the owner down lets the included layouts observe their own LiveData against the
        // same lifecycle as this screen.
        super.setLifecycleOwner(lifecycleOwner);
        mockLoginBinding.setLifecycleOwner(lifecycleOwner);
        mockGpsBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each accepted id matches the id its setter passes to notifyPropertyChanged; any other id
        // returns false.
        if (21 == variableId) {
            setDriverState((DriverDebugViewModel) variable);
        }
        else if (15 == variableId) {
            setMockGps((MockGPSModel) variable);
        }
        else if (16 == variableId) {
            setClickHandler((DriverDebugActivity.MockLoginActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDriverState(@Nullable DriverDebugViewModel DriverState) {
        this.driverState = DriverState;
        synchronized(this) {
            // Bit 0x1 is in mask 0x9 only, so a new driver state is forwarded to the mock login
            // binding as its view model and nothing else changes.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setMockGps(@Nullable MockGPSModel MockGps) {
        this.mockGps = MockGps;
        synchronized(this) {
            // Bit 0x2 is in mask 0xa only, so the new value reaches the mock GPS binding through
            // setModel.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable DriverDebugActivity.MockLoginActions ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x4 is in mask 0xc only, which hands the handler to the mock login binding; the
            // two buttons here need no rebind, because onClick reads clickHandler when the click
            // happens.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits under the lock lets a setter call made during this pass
        // set a fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DriverDebugViewModel driverState = this.driverState;
        MockGPSModel mockGps = this.mockGps;
        DriverDebugActivity.MockLoginActions clickHandler = this.clickHandler;

        // Only invalidateAll sets 0x8, so the two listeners are attached once per full refresh and
        // not on variable changes.
        if ((dirtyFlags & 0x8L) != 0) {

                this.btnThree.setOnClickListener(mockLoginClickListener);
                this.btnEighteen.setOnClickListener(wipeLoginClickListener);
        }
        // Calling a child setter marks that child dirty; the executeBindingsOn calls at the end
        // then bind it in this same pass.
        if ((dirtyFlags & 0xaL) != 0) {

                this.mockGpsBinding.setModel(mockGps);
        }
        if ((dirtyFlags & 0x9L) != 0) {

                this.mockLoginBinding.setViewModel(driverState);
        }
        if ((dirtyFlags & 0xcL) != 0) {

                this.mockLoginBinding.setItem(clickHandler);
        }
        // These run on every pass, whatever bits were set, so changes inside the included layouts
        // are applied here too; a child with nothing pending does no work.
        executeBindingsOn(mockLoginBinding);
        executeBindingsOn(mockGpsBinding);
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , View view) {
        // Id 1 (btnThree) triggers the mock login, and id 2 (btnEighteen) wipes the login state.
        // While clickHandler is null, clicks do nothing.
        switch(sourceId) {
            case 2: {
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                DriverDebugActivity.MockLoginActions clickHandler = this.clickHandler;



                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.wipeLoginState();
                }
                break;
            }
            case 1: {
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                DriverDebugActivity.MockLoginActions clickHandler = this.clickHandler;



                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.triggerMockLogin();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): driverState
        flag 1 (0x2L): mockGps
        flag 2 (0x4L): clickHandler
        flag 3 (0x8L): null
    flag mapping end*/
}
