package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup

// ARouter loads this class by name: ARouter$$Root$$app names it for the group "user". Its
// annotation processor writes one line per @Route page: type, class, path, group, @Autowired
// params (name to TypeKind ordinal), priority, extra.
class `ARouter$$Group$$user` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/user/contracts"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.contract.FdContractListActivity::class.java, "/user/contracts", "user", null, -1, Int.MIN_VALUE)
        atlas["/user/contracts/viewer"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.contract.viewer.FdContractViewerActivity::class.java, "/user/contracts/viewer", "user", null, -1, Int.MIN_VALUE)
        atlas["/user/register"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.user.register.FdRegisterActivity::class.java, "/user/register", "user", null, -1, Int.MIN_VALUE)
        atlas["/user/otp"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.user.register.FdOtpWebActivity::class.java, "/user/otp", "user", null, -1, Int.MIN_VALUE)
    }
}
