/*
 * Wraps a CityHierarchyIndex under one key, defaulting to an index with every value 1.
 */
package app.config5

import com.google.gson.annotations.SerializedName

data class GeoConfig(
    @SerializedName("city_hierarchy_index")
    val cityHierarchyIndex: CityHierarchyIndex = CityHierarchyIndex()
)
