/*
 * Represents one feed entry that Gson deserializes, with null-safe getters over private nullable
 * fields and a typed view of the raw item type string. As a Parcelable, writeToParcel emits five
 * strings, a flagged tag list, a flagged FeedItem, two more strings and four booleans as ints, and
 * Creator reads them back in the same order. Two entries count as equal when their id and
 * publishedOn match. Top-level extensions test the access string for specific values.
 */
package ca.pridedor.android.library.models

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import ca.pridedor.android.ochapowace.R

import com.google.gson.annotations.SerializedName

class Feed(
        @SerializedName("id") private val _id: String? = null,
        @SerializedName("coverImage") private val _coverImage: String? = null,
        @SerializedName("headline") private val _headline: String? = null,
        @SerializedName("tagline") private val _tagline: String? = null,
        @SerializedName("feedItemType") private val _feedItemType: String? = null,
        @SerializedName("tags") private val _tags: ArrayList<Tag>? = null,
        @SerializedName("feedItem") private val _feedItem: FeedItem? = null,
        @SerializedName("access") private val _access: String? = null,
        @SerializedName("publishedOn") private val _publishedOn: String? = null,
        @SerializedName("citationRequired") private val _citationRequired: Boolean = false,
        @SerializedName("isFeatured") private val _isFeatured: Boolean = false,
        @SerializedName("isPinned") private val _isPinned: Boolean = false,
        @SerializedName("isAlert") private val _isAlert: Boolean = false
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares through the non-null getters, so a null id equals an empty id; every other field,
     * including tags and flags, is ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Feed) return false
        return id == other.id && publishedOn == other.publishedOn
    }

    /**
     * Built from the same two fields as equals, so equal feeds hash alike; the multiplication
     * wraps on Int overflow without error.
     */
    override fun hashCode(): Int = 31 * id.hashCode() + publishedOn.hashCode()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        parcel.writeString(_coverImage)
        parcel.writeString(_headline)
        parcel.writeString(_tagline)
        parcel.writeString(_feedItemType)
        // A non-null list writes 1, then the count, then each tag, so two tags give 1, 2, tag,
        // tag. A null list writes only 0, so an empty list and a null list stay distinct.
        _tags?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (tag: Tag in it)
                tag.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        if (_feedItem == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            _feedItem.writeToParcel(parcel, flags)
        }
        parcel.writeString(_access)
        parcel.writeString(_publishedOn)
        parcel.writeInt(if (_citationRequired) 1 else 0)
        parcel.writeInt(if (_isFeatured) 1 else 0)
        parcel.writeInt(if (_isPinned) 1 else 0)
        parcel.writeInt(if (_isAlert) 1 else 0)
    }

    class Creator: Parcelable.Creator<Feed> {
        override fun createFromParcel(parcel: Parcel): Feed {
            val id = parcel.readString()
            val coverImage = parcel.readString()
            val headline = parcel.readString()
            val tagline = parcel.readString()
            val feedItemType = parcel.readString()
            // Mirrors the tag layout: a non-zero flag means a count and that many Tag entries
            // follow. Each entry is read with the creator from parcelableCreator, which must
            // consume exactly what Tag.writeToParcel wrote.
            val tags: ArrayList<Tag>? = when {
                parcel.readInt() != 0 -> {
                    val tagSize = parcel.readInt()
                    val tempTarray = ArrayList<Tag>(tagSize)
                    for (x: Int in 0 until tagSize)
                        tempTarray.add(parcelableCreator<Tag>().createFromParcel(parcel))
                    tempTarray
                }
                else -> null
            }
            val feedItem = if (parcel.readInt() == 0) null else FeedItem.CREATOR.createFromParcel(parcel)
            val access = parcel.readString()
            val publishedOn = parcel.readString()
            // The booleans were written as 1 or 0, and any non-zero int reads as true.
            val citationRequired = parcel.readInt() != 0
            val isFeatured = parcel.readInt() != 0
            val isPinned = parcel.readInt() != 0
            val isAlert = parcel.readInt() != 0

            return Feed(id,
                    coverImage,
                    headline,
                    tagline,
                    feedItemType,
                    tags,
                    feedItem,
                    access,
                    publishedOn,
                    citationRequired,
                    isFeatured,
                    isPinned,
                    isAlert)
        }

        override fun newArray(size: Int): Array<Feed?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Feed> = Creator()
    }

    /**
     * It is neither a constructor argument nor parcelled, so it starts false and a parcelled copy
     * comes back false.
     */
    var isLiked: Boolean = false
    val access: String get() = _access ?: ""
    val citationRequired: Boolean get() = _citationRequired
    val coverImage: String get() = _coverImage ?: ""
    /**
     * When no FeedItem was parsed, each call builds a fresh default one, so repeated calls return
     * different instances.
     */
    val feedItem: FeedItem get() = _feedItem ?: FeedItem()
    /**
     * Matches the exact, case-sensitive JSON value; null or any unlisted string, such as
     * "eventitem", maps to UNKNOWN.
     */
    val feedItemType: FeedItemType get() {
        return when (_feedItemType) {
            "EventItem" -> FeedItemType.EVENTS
            "DocumentItem" -> FeedItemType.DOCUMENT
            "FormItem" -> FeedItemType.FORM
            "NewsItem" -> FeedItemType.NEWS
            "JobItem" -> FeedItemType.JOB
            else -> FeedItemType.UNKNOWN
        }
    }
    val headline: String get() = _headline ?: ""
    /**
     * Uses the same keys as feedItemType to pick a localized label, and returns "-" for unknown or
     * null types.
     */
    fun getHumanReadableType(resources: Resources): String {
        return when (_feedItemType) {
            "EventItem" -> resources.getString(R.string.feed_type_events)
            "DocumentItem" -> resources.getString(R.string.feed_type_docs)
            "FormItem" -> resources.getString(R.string.feed_type_forms)
            "NewsItem" -> resources.getString(R.string.feed_type_news)
            "JobItem" -> resources.getString(R.string.feed_type_job)
            else -> "-"
        }
    }
    val id: String get() = _id ?: ""
    val publishedOn: String get() = _publishedOn ?: ""
    val tagline: String get() = _tagline ?: ""
    /**
     * When tags were absent, each call returns a new empty list, so items added to it are not
     * stored on the feed.
     */
    val tags: ArrayList<Tag> get() = _tags ?: ArrayList()
    fun isAlert(): Boolean = _isAlert
    val isFeatured: Boolean get() = _isFeatured
    val isPinned: Boolean get() = _isPinned

    enum class FeedItemType {
        JOB,
        NEWS,
        EVENTS,
        DOCUMENT,
        FORM,
        UNKNOWN
    }
}

/**
 * Only an exact match counts; a missing access reads as "" and gives false.
 */
fun Feed.isAccessGroup():Boolean {
  return this.access == "GROUP"
}

fun Feed.isAccessPrivate():Boolean {
  return this.access == "PRIVATE"
}
