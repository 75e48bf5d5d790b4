/*
 * Maps each driver working group to the integer code carried in value.
 */
package com.dalveren.foody.driver.user

enum class EnumWorkingGroup(val value: Int) {
    //普通司机
    DEFAULT(0),

    //HUB司机
    HUB(1),

    //兼职司机
    PART_TIME(2);
}
