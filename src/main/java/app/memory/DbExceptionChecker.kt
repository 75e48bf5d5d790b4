/*
 * Classifies exception subtypes. isDatabaseSubtype is true for the four database subtypes (init,
 * insert, query, delete), and isInitDatabase is true only for INIT_DATABASE.
 */
package app.memory

import com.dalveren.monitor.network.model.ExceptionSubtypeEnum

object DbExceptionChecker {

    fun isDatabaseSubtype(subType: ExceptionSubtypeEnum): Boolean {
        return when (subType) {
            // Every other subtype returns false.
            ExceptionSubtypeEnum.INIT_DATABASE,
            ExceptionSubtypeEnum.INSERT_DATABASE,
            ExceptionSubtypeEnum.QUERY_DATABASE,
            ExceptionSubtypeEnum.DELETE_DATABASE -> true
            else -> false
        }
    }

    fun isInitDatabase(subType: ExceptionSubtypeEnum): Boolean {
        return subType == ExceptionSubtypeEnum.INIT_DATABASE
    }
}
