/*
 * Hand-built ParameterizedType for BaseDataResponse<rawClass>, so reflection-based parsers can
 * read a wrapper whose payload class is chosen at runtime.
 */
package jo

import com.dalveren.foody.driver.im.business.network.bff.models.BaseDataResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class BaseDataResponseType(val rawClass: Class<*>) : ParameterizedType {
    override fun getActualTypeArguments(): Array<out Type> = arrayOf(rawClass)
    override fun getOwnerType(): Type? = null
    override fun getRawType(): Type = BaseDataResponse::class.java
}
