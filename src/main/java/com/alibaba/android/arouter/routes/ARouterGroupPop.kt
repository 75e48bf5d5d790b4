package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup

// ARouter loads this class by name: ARouter$$Root$$app names it for the group "pop". Its
// annotation processor writes one line per @Route page: type, class, path, group, @Autowired
// params (name to TypeKind ordinal), priority, extra.
class `ARouter$$Group$$pop` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/pop/order"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.foody.driver.popmanager.activity.PopActivity::class.java, "/pop/order", "pop", null, -1, Int.MIN_VALUE)
    }
}
