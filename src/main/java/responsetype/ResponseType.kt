/*
 * Supplies a runtime ParameterizedType for Response with the given class as its single type
 * argument, so reflection-based parsers can target that generic type.
 */
package responsetype

import com.dalveren.foody.driver.user.model.ar.Response
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal class ResponseType(private val typeArgument: Class<*>) : ParameterizedType {

    override fun getActualTypeArguments(): Array<Type> {
        return arrayOf(typeArgument)
    }

    override fun getOwnerType(): Type? {
        return null
    }

    override fun getRawType(): Type {
        return Response::class.java
    }
}
