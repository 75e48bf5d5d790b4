package app.common.storage.kv.mmkv

import com.tencent.mmkv.MMKV

/** The other version's MMKV stores, by their ids (its settings are kept in "NowPartners"). */
object MmkvHolder {
    @JvmStatic
    fun getMmkv(id: String): MMKV = MMKV.mmkvWithID(id)
}
