/*
 * Shows the driver's profile screen. onCreate inflates the data-bound layout, hands the ViewModel
 * to the binding, attaches observers and a network callback, then asks the ViewModel to load the
 * profile. Profile, area, error and login updates flow from the ViewModel's LiveData into handlers
 * that fill the avatar, the text fields and a barcode of the driver id; a false login value closes
 * the screen. The network callback added in initObserver is removed in onDestroy, so those two
 * steps must stay paired. Each lifecycle override wraps its super call in begin/end calls to
 * ActivityLifecycleManager.
 */
package com.dalveren.foody.driver.user

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

import app.databinding.ViewIds
import app.databinding3.UserProfileBinding
import app.event.EventObserver
import vn.foody.delivery.R
import app.view.ResizeOptions2

import com.alibaba.android.arouter.facade.annotation.Route
import com.pellavio.android.image.service.AsyncImageView
import com.pellavio.android.image.service.EnumImageResizeOpts
import com.dalveren.android.base.common.BarCodeUtils
import com.dalveren.android.base.roboto.widget.RobotoTextView
import com.dalveren.android.base.roboto.widget.RobotoToolBar
import com.dalveren.android.foody.kit.ui.StatusBarHelper
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.tracker.TrackerUtils
import com.dalveren.foody.driver.ui.ImageLoadListener
import com.dalveren.foody.driver.user.model.Area
import com.dalveren.foody.driver.user.model.UserProfile
import com.dalveren.foody.driver.widgets.ToastUtil

import network4.NetworkMonitor
import network4.NetworkStatusCallback

import base.BaseActivity

/**
 * Registered under this route path, so other screens can open it by path rather than by class.
 */
@Route(path = "/driver/profile")
class UserProfileActivity : BaseActivity() {

    /**
     * The viewModels() delegate creates the ViewModel lazily on first use, scoped to this
     * activity, and keeps the same instance across configuration changes.
     */
    private val viewModel: UserViewModel by viewModels()

    companion object {

        const val TAG = "UserProfileActivity"
    }


    /**
     * Kept in a field so that the exact instance added in initObserver can be removed in
     * onDestroy; only a change to available triggers a refetch of the driver status, while losing
     * the network does nothing.
     */
    private val mNetworkStatusListener = object : NetworkStatusCallback {
        override fun onNetworkStatusChanged(isNetworkAvailable: Boolean) {
            // 网络 网络连接成功
            if(isNetworkAvailable){
                viewModel.getDriverStatus()
            }
        }
    }


    /**
     * A blank id hides the barcode row; for example, "  " makes it invisible. Any other id shows
     * the row, puts the id into the label text and encodes it as a barcode sized by the dimension
     * resources.
     */
    private fun displayBarCode(driverId: String) {
        if (driverId.isNotBlank()) {
            val barcodeContainer = findViewById<ConstraintLayout>(ViewIds.bar_code_item)
            barcodeContainer.visibility = View.VISIBLE
            val driverIdTv = findViewById<TextView>(ViewIds.tv_driver_id)
            // 使用占位符
            driverIdTv.text = resources.getString(R.string.driver_id).format(driverId);
            val options = resources;
            val barCodeWidth = options.getDimensionPixelSize(R.dimen.bar_code_width);
            val barCodeHeight = options.getDimensionPixelSize(R.dimen.bar_code_height);
            
            // The encoder may return null; in that case the image view is left showing whatever it
            // held before.
            val bitmap = BarCodeUtils.encodeToBitmap(driverId,barCodeWidth,barCodeHeight)
            if (bitmap != null) {
                val barcodeImg = findViewById<ImageView>(ViewIds.img_bar_code)
                barcodeImg.setImageBitmap(bitmap)
            }
        } else {
            // INVISIBLE hides the row but keeps its layout space, so the views below do not move.
            findViewById<ConstraintLayout>(ViewIds.bar_code_item).visibility = View.INVISIBLE
        }
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // The result does not come back from this call; it arrives through the getUserProfile and
        // getArea LiveData observed in initObserver.
        viewModel.loadDriverProfile()
    }

    /**
     * 初始化监听，监听 ViewModel 数据变化
     */
    private fun initObserver() {
        // observe(this) delivers updates only while the activity is at least started and detaches
        // the observer on destroy; a null profile is ignored.
        viewModel.getUserProfile().observe(this) { profile: UserProfile? ->
            handleProfile(profile)
        }
        viewModel.getArea().observe(this) { area: Area? ->
            handleArea(area)
        }
        // Each error message the ViewModel emits is shown as a short toast.
        viewModel.getErrorMessages().observe(this,
            EventObserver {
                ToastUtil.showToast(this, it, Toast.LENGTH_SHORT)
            }
        )
        // A false value closes the screen; after these observers, the network callback is
        // registered here as well.
        viewModel.isLoggedIn.observe(this) {
            handleLoggedIn(it)
        }
        // 添加监听
        NetworkMonitor.addCallback(mNetworkStatusListener)
    }

    /**
     * A null profile returns early and leaves the views as they were. A null or blank avatar loads
     * the placeholder drawable; otherwise the URL is loaded at thumbnail size. The name, emergency
     * phone, plate and bank account are then set, and the barcode is built from the profile id.
     */
    private fun handleProfile(profile: UserProfile?) {
        if (profile == null) return
        val avatarMedication = profile.avatar

        // isNullOrBlank treats null, empty and whitespace-only URLs alike, so none of them is sent
        // to the image loader.
        if (!avatarMedication.isNullOrBlank()) {
            // iv_avatar
            findViewById<AsyncImageView>(ViewIds.iv_avatar).loadUrl(
                avatarMedication, ResizeOptions2(
                    resizeTypes = EnumImageResizeOpts.THUMB_NAIL
                ),
                callback = ImageLoadListener("UserProfileActivity")
            )
        } else {
            findViewById<AsyncImageView>(ViewIds.iv_avatar).loadResId(
                R.drawable.ic_avatar_placeholder_top_bar
            )
        }
        // tv_name
        findViewById<RobotoTextView>(ViewIds.tv_name).text = profile.name
        // tv_emergency_contact
        findViewById<RobotoTextView>(ViewIds.tv_emergency_contact).text = profile.emergencyContactPhone

        findViewById<RobotoTextView>(ViewIds.tv_vehicle_number).text = profile.vehiclePlateNo
        findViewById<RobotoTextView>(ViewIds.tv_bank_account).text = profile.bankAccount
        displayBarCode(driverId = profile.id)
    }

    /**
     * A null area leaves the working-area text unchanged.
     */
    private fun handleArea(area: Area?) {
        area ?: return
        findViewById<RobotoTextView>(ViewIds.tv_working_area).text = area.area_name
    }

    private fun handleLoggedIn(isLogin: Boolean) {
        if (!isLogin) {
            // 未登录时关闭页面
            finish()
        }
    }

    /**
     * The toolbar title comes from the my_profile string, and the back arrow in the navigation
     * area closes the screen.
     */
    private fun initView() {
        val toolbar = findViewById<RobotoToolBar>(ViewIds.toolbar)
        adaptImmersion(toolbar, resources.getString(R.string.my_profile))

        // 设置头布的点击事件
        findViewById<RobotoToolBar>(ViewIds.toolbar).setNavigationOnClickListener {
            handleNavigationClick()
        }

    }

    /**
     * 点击导航按钮，结束界面
     */
    private fun handleNavigationClick() {
        finish()
    }

    /**
     * 创建界面
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Placed before super.onCreate and paired with createEnd at the end of the method, so the
        // measured span covers the whole creation.
        ActivityLifecycleManager.createBegin(this)

        super.onCreate(savedInstanceState)

        StatusBarHelper.setStatusBarMode(this, StatusBarHelper.MODE.LIGHT)

        // 当调用 AppCompatActivity 的 setContentView(@IdRes int layoutResID) 的时候，是有可能抛出 Resources.NotFoundException 异常的
        val binding: UserProfileBinding = try {
            // If the layout is missing, the exception is logged and the activity is closed, and
            // the return skips the binding, the observers and the data load.
            DataBindingUtil.setContentView(this,R.layout.activity_user_info)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            // 加载布局失败，直接返回
            return
        }

        // 将 ViewModel 设置到数据绑定类中
        binding.userViewModel = viewModel
        // 设置生命周期所有者，确保数据绑定类中的数据可以观察生命周期变化
        binding.lifecycleOwner = this
        // 初始化界面
        initView()
        // 初始化监听
        initObserver()
        // 初始化数据
        initData()

        ActivityLifecycleManager.createEnd(this)
    }

    /**
     * 销毁界面
     */
    override fun onDestroy() {

        // Removing the callback stops NetworkMonitor from calling into this destroyed activity and
        // from keeping it reachable.
        super.onDestroy()

        // 删除监听
        NetworkMonitor.removeCallback(mNetworkStatusListener)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        // Runs on every resume, so each return to this screen records another view event.
        TrackerUtils.trackUserBehavior(
            "foody_driver_profile",
            operation = "view"
        )
        ActivityLifecycleManager.resumeEnd(this)
    }

    /**
     * Same begin/end bracketing as the other lifecycle overrides, around the restart step.
     */
    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    /**
     * Same begin/end bracketing as the other lifecycle overrides, around the start step.
     */
    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }
}
