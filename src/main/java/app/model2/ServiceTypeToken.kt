/*
 * Subclassing TypeToken lets Gson recover ServiceType as a runtime Type object.
 */
package app.model2

import com.google.gson.reflect.TypeToken

class ServiceTypeToken : TypeToken<ServiceType>()
