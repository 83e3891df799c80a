package app.ui.callbacks

import android.net.Uri
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FileResultRunnable
import app.collections.EmptyMapHolder
import app.dashboard.PdfViewerFragment
import app.dashboard.UiActionRunnable
import app.descriptors.Descriptor
import app.descriptors.EnumKind
import app.descriptors.NamedKind
import app.descriptors.ValueKind
import app.events.CallbackDispatcher
import app.format.AlternativeNames
import app.format.Format
import app.helpers.Closeables
import app.names.NameMaps
import app.serial.DescriptorBuilderAction
import app.serial.NamedSerializer
import app.serial.SerializerBase
import app.values.ValueSerializer
import ca.pridedor.android.library.models.FeedItem2
import ca.pridedor.android.library.viewControllers.ArticleViewerActivity
import com.brimelio.BrimeLio
import com.brimelio.BrimeLioConfig
import com.brimelio.android.replay.DispatchingRunnable
import com.brimelio.android.replay.BrimeLioReplayIntegration
import dashboard.FeedAdapter
import java.io.File
import java.util.Locale
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody

/**
 * Deferred actions selected by [type].
 *
 * type 0: releases the keep-screen-on flag and loads the feed with the given id
 * type 1, 2: BrimeLio callbacks
 * type 3, 4: build a descriptor with the given name
 * type 5: builds the map of element names (and alternative names) to element indices
 * type 6: reads the MIME type of a downloaded file and reports it on the UI thread
 * type 7: saves a response body to the cache directory and reports the result on the UI thread
 * other types: forward a feed item click to the adapter's listener
 */
class DeferredAction(val type: Int, val target: Any?, val argument: Any?) : () -> Any {

    /**
     * This constructor swaps the order: the serializer becomes target and the string becomes
     * argument.
     */
    constructor(value: String, serializer: SerializerBase, type: Int) : this(type, serializer, value)

    override fun invoke(): Any {
        when (type) {
            0 -> {
                val activity = target as ArticleViewerActivity
                val str = argument as String?
                val fragment = ArticleViewerActivity.DEFAULT_INT
                // The keep-screen-on flag is cleared even when no feed id is given.
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                if (str != null) {
                    activity.loadFeedById(str)
                }
                return Unit
            }
            1 -> {
                val config = argument as BrimeLioConfig
                // Whatever BrimeLio.d returns is passed back to the caller.
                return BrimeLio.d(target as BrimeLio, config)
            }
            2 -> {
                val runnable = target as BrimeLioReplayIntegration
                val view = argument as View
                return BrimeLioReplayIntegration.g(runnable, view)
            }
            3 -> {
                val str = argument as String
                val kind = NamedKind.INSTANCE
                val serializer = target as NamedSerializer
                // A descriptor with the given name is built, with an empty descriptor array.
                return Closeables.buildDescriptor(str, kind, emptyArray<Descriptor>(), DescriptorBuilderAction(serializer, 0))
            }
            4 -> {
                val str = argument as String
                val kind = ValueKind.INSTANCE
                val valueSerializer = target as ValueSerializer
                return Closeables.buildDescriptor(str, kind, emptyArray<Descriptor>(), CallbackDispatcher(valueSerializer, 6))
            }
            5 -> {
                val descriptor = target as Descriptor
                val format = argument as Format
                val linkedHashMap = LinkedHashMap<Any, Any>()
                val result: Map<Any, Any> = linkedHashMap
                // names are lowercased for case-insensitive formats on enum-kind descriptors
                val isFlat = format.settings.caseInsensitive && descriptor.kind() == EnumKind.INSTANCE
                // The descriptor is validated against the format before any names are collected.
                NameMaps.validate(descriptor, format)
                val elementCount = descriptor.elementCount()
                for (index in 0 until elementCount) {
                    val annotations = descriptor.elementAnnotations(index)
                    val arrayList = ArrayList<Any>()
                    val matches = arrayList
                    for (obj in annotations) {
                        if (obj is AlternativeNames) {
                            matches.add(obj)
                        }
                    }
                    // AlternativeNames are used only when an element has exactly one such
                    // annotation. With none or several, the element's alternative names are
                    // skipped.
                    val alternativeNames = (if (arrayList.size == 1) arrayList.get(0) else null) as AlternativeNames?
                    if (alternativeNames != null) {
                        val names = alternativeNames.names
                        if (names != null) {
                            for (s in names) {
                                var str2 = s
                                if (isFlat) {
                                    // Locale.ROOT keeps the lowercasing independent of the device
                                    // locale. Under Turkish, for example, "I" would otherwise
                                    // lowercase to a dotless i.
                                    str2 = s.lowercase(Locale.ROOT)
                                }
                                NameMaps.putName(linkedHashMap, descriptor, str2, index)
                            }
                        }
                    }
                    // An element's own name goes into the map only when isFlat is true. Otherwise
                    // only its alternative names are mapped to its index.
                    var elementName: String? = null
                    if (isFlat) {
                        elementName = descriptor.elementName(index).lowercase(Locale.ROOT)
                    }
                    if (elementName != null) {
                        NameMaps.putName(linkedHashMap, descriptor, elementName, index)
                    }
                }
                // An empty result is replaced by the shared EmptyMapHolder.EMPTY.
                return if (result.isEmpty()) EmptyMapHolder.EMPTY else result
            }
            6 -> {
                val pdfViewerFragment = target as PdfViewerFragment
                val file = argument as File
                val mimeType = PdfViewerFragment.detectMimeType(file)
                // The label is kept unless a non-empty MIME type was found.
                if (mimeType.isNotEmpty()) {
                    pdfViewerFragment.label = mimeType
                }
                val activity = pdfViewerFragment.activity
                if (activity != null) {
                    // The result is posted even when the MIME type is empty. It is not posted once
                    // the fragment has no activity.
                    activity.runOnUiThread(FileResultRunnable(mimeType, pdfViewerFragment, file, 6))
                }
                return Unit
            }
            7 -> {
                val pdfViewerFragment = target as PdfViewerFragment
                val responseBody = argument as ResponseBody
                val fragment = PdfViewerFragment.Companion
                val hasError = Ref.BooleanRef()
                val context = pdfViewerFragment.context
                // With no context, the type 2 UI action is posted if an activity is still
                // attached. Otherwise nothing is reported.
                if (context == null) {
                    val activity = pdfViewerFragment.activity
                    if (activity != null) {
                        activity.runOnUiThread(UiActionRunnable(pdfViewerFragment, 2))
                    }
                } else {
                    val absolutePath = context.cacheDir.path
                    // The file name comes from the feed item's attachment and is joined to the
                    // cache directory.
                    val tempFile = File(absolutePath, pdfViewerFragment.feed.feedItem.attachment)
                    // Names that resolve outside the cache directory, such as "../x", are refused
                    // with the type 2 UI action before anything is written.
                    if (!isInsideDirectory(File(absolutePath), tempFile)) {
                        pdfViewerFragment.activity?.runOnUiThread(UiActionRunnable(pdfViewerFragment, 2))
                        return Unit
                    }
                    // If this returns null, the body stream is still closed, nothing is written,
                    // and hasError stays false.
                    val outputStream = context.contentResolver.openOutputStream(Uri.fromFile(tempFile))
                    responseBody.byteStream().use { inputStream ->
                        if (outputStream != null) {
                            outputStream.use { out ->
                                val buffer = ByteArray(4096)
                                while (true) {
                                    try {
                                        val bytesRead = inputStream.read(buffer)
                                        if (bytesRead >= 0) {
                                            out.write(buffer, 0, bytesRead)
                                        } else {
                                            break
                                        }
                                    } catch (e: Exception) {
                                        // A read or write failure stops the copy and leaves a
                                        // partial file. The use blocks still close both streams.
                                        hasError.element = true
                                        break
                                    }
                                }
                            }
                        }
                    }
                    // After a failed copy the MIME type is empty and the label is left as it was.
                    val mimeType = if (!hasError.element) PdfViewerFragment.detectMimeType(tempFile) else ""
                    if (mimeType.isNotEmpty()) {
                        pdfViewerFragment.label = mimeType
                    }
                    val label = mimeType
                    val labelFile = tempFile
                    // The hasError holder itself is passed, so the runnable sees the outcome of
                    // the copy.
                    pdfViewerFragment.activity?.runOnUiThread(DispatchingRunnable(hasError, pdfViewerFragment, label, labelFile, 3))
                }
                return Unit
            }
            else -> {
                val feedAdapter = target as FeedAdapter
                val feedItem2 = argument as FeedItem2
                val itemClickListener = feedAdapter.listener
                // If no listener is set, the click is dropped.
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(feedItem2)
                }
                return Unit
            }
        }
    }

    /**
     * Returns true only when the canonical base is a strict ancestor of the file. The base itself
     * returns false. Canonical paths resolve ".." and symlinks, and can throw IOException.
     */
    private fun isInsideDirectory(base: File, file: File): Boolean {
        val canonicalBase = base.canonicalFile
        var current: File? = file.canonicalFile.parentFile
        while (current != null) {
            if (current == canonicalBase) return true
            current = current.parentFile
        }
        return false
    }
}
