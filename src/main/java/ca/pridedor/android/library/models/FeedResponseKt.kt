/*
 * Adds boolean extension properties that classify FeedCell by cellType and FeedItem2 by type using
 * exact, case-sensitive string matches. A value that matches none of the listed strings makes
 * every one of these checks false.
 */
@file:JvmName("FeedResponseKt")

package ca.pridedor.android.library.models

val FeedCell.isTextDate: Boolean
    get() = cellType == "TextDate"

val FeedCell.isTextDateRange: Boolean
    get() = cellType == "TextDateRange"

val FeedCell.isTextTitle: Boolean
    get() = cellType == "TextTitle"

val FeedCell.isTextBody: Boolean
    get() = cellType == "TextBody"

val FeedCell.isCellGroup: Boolean
    get() = cellType == "CellGroup"

val FeedCell.isImgThumbnail: Boolean
    get() = cellType == "ImgThumb"

val FeedCell.isAccessory: Boolean
    get() = cellType == "Accessory"

val FeedCell.isTagList: Boolean
    get() = cellType == "TagList"

/**
 * This matches the cellType PublishedOn, which is worded differently from the property name.
 */
val FeedCell.isPublishedDate: Boolean
    get() = cellType == "PublishedOn"

val FeedCell.isCKTextDate: Boolean
    get() = cellType == "CKTextDate"

val FeedCell.isExcerpt: Boolean
    get() = cellType == "Excerpt"

//feed item types

val FeedItem2.isPinned: Boolean
    get() = type == "PinnedArrayGroup" || type == "OpenPinnedArrayGroup"

/**
 * Only GroupedGroup counts here, because the two pinned type values are checked separately.
 */
val FeedItem2.isGroup: Boolean
    get() = type == "GroupedGroup"

val FeedItem2.isPrivateGroup: Boolean
    get() = type == "PrivateGroup"

val FeedItem2.isFeatured: Boolean
    get() = type == "FeaturedGroup"

val FeedItem2.isAnnouncement: Boolean
    get() = type == "AnnouncementGroup"
