package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup

// ARouter loads this class by name: ARouter$$Root$$app names it for the group "react". Its
// annotation processor writes one line per @Route page: type, class, path, group, @Autowired
// params (name to TypeKind ordinal), priority, extra.
class `ARouter$$Group$$react` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/react/REACT_STUB_1"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.android.react.impl.activity.stubs.RNStubs1::class.java, "/react/REACT_STUB_1", "react", null, -1, Int.MIN_VALUE)
        atlas["/react/REACT_STUB_10"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.android.react.impl.activity.stubs.RNStubs10::class.java, "/react/REACT_STUB_10", "react", null, -1, Int.MIN_VALUE)
        atlas["/react/REACT_STUB_2"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.android.react.impl.activity.stubs.RNStubs2::class.java, "/react/REACT_STUB_2", "react", null, -1, Int.MIN_VALUE)
        atlas["/react/REACT_STUB_3"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.android.react.impl.activity.stubs.RNStubs3::class.java, "/react/REACT_STUB_3", "react", null, -1, Int.MIN_VALUE)
        atlas["/react/REACT_STUB_4"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.android.react.impl.activity.stubs.RNStubs4::class.java, "/react/REACT_STUB_4", "react", null, -1, Int.MIN_VALUE)
        atlas["/react/REACT_STUB_5"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.android.react.impl.activity.stubs.RNStubs5::class.java, "/react/REACT_STUB_5", "react", null, -1, Int.MIN_VALUE)
        atlas["/react/REACT_STUB_6"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.android.react.impl.activity.stubs.RNStubs6::class.java, "/react/REACT_STUB_6", "react", null, -1, Int.MIN_VALUE)
        atlas["/react/REACT_STUB_7"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.android.react.impl.activity.stubs.RNStubs7::class.java, "/react/REACT_STUB_7", "react", null, -1, Int.MIN_VALUE)
        atlas["/react/REACT_STUB_8"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.android.react.impl.activity.stubs.RNStubs8::class.java, "/react/REACT_STUB_8", "react", null, -1, Int.MIN_VALUE)
        atlas["/react/REACT_STUB_9"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.android.react.impl.activity.stubs.RNStubs9::class.java, "/react/REACT_STUB_9", "react", null, -1, Int.MIN_VALUE)
        atlas["/react/react_activity"] = RouteMeta.build(RouteType.ACTIVITY, com.dalveren.android.react.impl.activity.BusinessReactActivity::class.java, "/react/react_activity", "react", hashMapOf("moduleName" to 8, "bundleName" to 8, "propsString" to 8), -1, Int.MIN_VALUE)
    }
}
