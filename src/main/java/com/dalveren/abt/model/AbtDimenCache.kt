/*
 * Wraps a mutable map from string keys to sets of distinct string values.
 */
package com.dalveren.abt.model

data class AbtDimenCache(
    val dimens: HashMap<String, HashSet<String>>
)
