package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup

// ARouter loads this class by name: ARouter$$Root$$app names it for the group "base". Its
// annotation processor writes one line per @Route page: type, class, path, group, @Autowired
// params (name to TypeKind ordinal), priority, extra.
class `ARouter$$Group$$base` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/base/photo_view"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.android.widgets.photoviewer.view.PhotoViewActivity::class.java, "/base/photo_view", "base", null, -1, Int.MIN_VALUE)
    }
}
