/*
 * Holder of an optional Extra and an optional, empty Detail.
 */
package page.config.data

class ModelHolder {
    var extra: Extra? = null
    var detail: Detail? = null

    class Extra {
        val count = 0
    }

    class Detail

}
