/*
 * Mutable pair of a nullable group name and a parameter, with no JSON key mapping.
 */
package com.dalveren.abt.model

data class AbtV2Experiment(var groupName: String?, var parameter: String)
