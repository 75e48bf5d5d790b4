/*
 * Maps between chat conversation ids and order ids. It looks first in a memory cache, then in the
 * local conversation table, then asks the BFF service. Network results are written back to the
 * table, and the strict order-id lookup also fills the cache, so later lookups stay local. Each
 * database step is skipped when ChatDbProvider has no database, because chatDao is then null.
 */
package com.dalveren.foody.driver.im.business

import app.chat.db.ChatDbProvider
import app.chat.db.ConversationDao
import app.chat.db.DbConversation
import app.chat3.ChatLogger
import com.dalveren.foody.driver.im.business.network.bff.ChatHttpService
import com.dalveren.foody.driver.im.business.network.bff.models.ConversationID
import app.upload2.Result2
import app.util.LazyFactory
import java.util.concurrent.ConcurrentHashMap

object ConversationIdAdapter {

  private val chatHttpService: ChatHttpService by LazyFactory.create { ChatHttpService() }
  /**
   * Never evicted, and keyed by conversation id alone, so one id under two biz ids shares an
   * entry.
   */
  private val conversationId2OrderIdCache by lazy { ConcurrentHashMap<Long, String>() }

  /**
   * Fetched again on each access, so a database that opens later is picked up.
   */
  private val chatDao: ConversationDao?
    get() = ChatDbProvider.getChatDb()?.conversationDao()

  /**
   * parse orderId from db by conversation id.
   */
  suspend fun conversationIdToOrderId(conversationId: Long): String? {
    // Null when there is no database, no row, or no order id in the row.
    return chatDao?.findByConversationId(conversationId)?.orderId
  }

  /**
   * parse orderId from memory-cache, db or bff in order.
   */
  suspend fun conversationIdToOrderIdStrict(conversationId: Long, bizId: Int): Result2<String> {
    val orderId = conversationId2OrderIdCache[conversationId]
    // An empty cached value counts as a miss.
    if (!orderId.isNullOrEmpty()) {
      ChatLogger.log("toOrderIdStrict() by memory, orderId: $orderId, convId: $conversationId")
      return Result2.Success(orderId)
    }

    val orderIdFromDb = conversationIdToOrderId(conversationId)
    if (orderIdFromDb != null) {
      ChatLogger.log("toOrderIdStrict() by db, orderId: $orderIdFromDb, convId: $conversationId")
      conversationId2OrderIdCache[conversationId] = orderIdFromDb
      return Result2.Success(orderIdFromDb)
    }

    val conversationID = ConversationID(conversationId.toString(), bizId)
    val response = ChatRepo.fetchConversation(conversationID, true, false, false)
    if (response !is Result2.Success) {
      return Result2.Failure((response as Result2.Failure).exception)
    }

    val convInfo = response.data.convInfo
    // The food conversation's order id wins; the spx one is used only when it is null.
    val orderIdFromBff = convInfo?.convInfoContent?.foodConvInfo?.orderId
      ?: convInfo?.convInfoContent?.spxConvInfo?.orderId
    if (orderIdFromBff == null) {
      ChatLogger.log("toOrderIdStrict() by bff failed: convInfoContent=${convInfo?.convInfoContent}")
      return Result2.Failure(IllegalArgumentException("invalid orderId from bff"))
    } else {
      ChatLogger.log("toOrderIdStrict() by bff success: orderId=$orderIdFromBff")
    }

    // Reusing the stored row keeps its other columns. Without a database nothing is written, but
    // the order id is still cached and returned.
    var conv = chatDao?.findByConversationId(conversationId)
    if (conv == null) {
      conv = DbConversation(bizId, conversationId = conversationId)
    }
    conv.orderId = orderIdFromBff
    chatDao?.insert(conv)

    conversationId2OrderIdCache[conv.conversationId] = orderIdFromBff
    return Result2.Success(orderIdFromBff)
  }

  suspend fun orderToConversationId(
      orderId: String, receiverId: Long, bizId: Int
  ): Result2<Long> {
    // This direction has no memory cache, so each call queries the database first.
    val conv = chatDao?.findByOrderId(orderId, bizId)
    if (conv != null) {
      val conversationId = conv.conversationId
      ChatLogger.log("getConversationId() by db, orderId: $orderId, convId: $conversationId")
      return Result2.Success(conversationId)
    }

    val response = chatHttpService.fetchConversionId(orderId, receiverId, bizId)
    if (response !is Result2.Success) {
      return Result2.Failure((response as Result2.Failure).exception)
    }

    // A non-numeric conversionId makes toLong throw instead of returning a Failure.
    val convId = response.data.conversionId.toLong()
    val dbItem = chatDao?.findByConversationId(convId)
    // An existing row for this conversation gets the order id in place rather than a second
    // insert.
    if (dbItem != null) {
      ChatLogger.log("getConversationId() by bff, update db field. orderId: $orderId, bizId: $bizId, convId: ${dbItem.conversationId}")
      dbItem.orderId = orderId
      chatDao?.updateAll(arrayOf(dbItem))
      return Result2.Success(convId)
    }

    ChatLogger.log("getConversationId() by bff, save to db. orderId: $orderId, convId: $convId")
    chatDao?.insert(DbConversation(bizId = bizId, conversationId = convId, orderId = orderId))
    return Result2.Success(convId)
  }
}
