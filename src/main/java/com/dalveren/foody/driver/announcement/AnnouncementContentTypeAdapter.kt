/*
 * Converts AnnouncementContent to and from JSON objects with the keys content_cards and has_more,
 * and hands each card to ContentCardTypeAdapter. Writing emits JSON null for a null value.
 * Otherwise it writes the card array first and then has_more. Reading starts from the defaults of
 * a no-argument AnnouncementContent and overwrites each key it finds. It throws
 * IllegalStateException when content_cards is null or not an array, when a card is null or not an
 * object, or when has_more is null.
 */
package com.dalveren.foody.driver.announcement

import app.announcement.AnnouncementContent
import app.announcement.ContentCard
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonToken

class AnnouncementContentTypeAdapter(private val gson: Gson) : TypeAdapter<AnnouncementContent?>() {

    /**
     * Built on first use and then reused for every card, on both the read and the write path.
     */
    private val contentCardTypeAdapterLazy = lazy {
        ContentCardTypeAdapter(gson)
    }
    private fun getContentCardTypeAdapter(): TypeAdapter<ContentCard> = contentCardTypeAdapterLazy.value

    override fun write(out: com.google.gson.stream.JsonWriter, value: AnnouncementContent?) {
        value?.let { content ->
            out.run {
                beginObject()
                name("content_cards")
                beginArray()
                // Cards are written in list order; an empty list gives [].
                content.contentCards.forEach { card ->
                    getContentCardTypeAdapter().write(this, card)
                }
                endArray()
                name("has_more")
                value(content.hasMore)
                endObject()
            }
        } ?: out.nullValue()
    }

    override fun read(input: com.google.gson.stream.JsonReader): AnnouncementContent? {
        input.run {
            // JSON null stands for a null object
            if (peek() == JsonToken.NULL) {
                nextNull()
                return null
            }

            // Missing keys keep the values of this throwaway instance, so {} yields content with
            // AnnouncementContent()'s own card list and hasMore.
            val tmp = AnnouncementContent()
            var contentCards: List<ContentCard> = tmp.contentCards
            var hasMore: Boolean = tmp.hasMore

            beginObject()
            while (hasNext()) {
                when (nextName()) {
                    "content_cards" -> {
                        when (peek()) {
                            JsonToken.BEGIN_ARRAY -> {
                                contentCards = ArrayList<ContentCard>().apply {
                                    beginArray()
                                    while (hasNext()) {
                                        when (peek()) {
                                            JsonToken.BEGIN_OBJECT -> {
                                                // The card adapter consumes the whole card object,
                                                // which leaves the reader at the next element or at
                                                // the end of the array.
                                                val item = getContentCardTypeAdapter().read(input)
                                                add(item)
                                            }
                                            JsonToken.NULL -> throw IllegalStateException(
                                                "Expected a BEGIN_OBJECT but was ${peek()} at path $path"
                                            )
                                            else -> throw IllegalStateException(
                                                "Expected a BEGIN_OBJECT but was ${peek()} at path $path"
                                            )
                                        }
                                    }
                                    endArray()
                                }
                            }
                            JsonToken.NULL -> throw IllegalStateException(
                                "Expected a BEGIN_ARRAY but was ${peek()} at path $path"
                            )
                            else -> throw IllegalStateException(
                                "Expected a BEGIN_ARRAY but was ${peek()} at path $path"
                            )
                        }
                    }
                    "has_more" -> {
                        // A real boolean is read directly. Any other non-null token goes to Gson's
                        // BOOLEAN adapter, which parses a string such as "true" into true.
                        hasMore = when (peek()) {
                            JsonToken.BOOLEAN -> nextBoolean()
                            JsonToken.NULL -> throw IllegalStateException(
                                "Expected a BOOLEAN but was ${peek()} at path $path"
                            )
                            else -> TypeAdapters.BOOLEAN.read(this)
                        }
                    }
                    // unknown fields are skipped
                    else -> skipValue()
                }
            }
            // Values are only collected inside the loop, so key order in the input does not
            // matter.
            endObject()

            // A later duplicate key has already overwritten the earlier one, so the last value
            // seen wins.
            return AnnouncementContent(contentCards, hasMore)
        }
    }
}
