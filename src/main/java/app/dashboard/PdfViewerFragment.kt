/*
 * Shows a feed attachment either as a PDF or as an image. The attachment is taken from the cache
 * directory when a regular file with its name exists; otherwise the screen is kept on and a
 * coroutine fetches it through the API. showPdf and showImage each store the file, bind the
 * matching view and may reveal the approval bar. detectMimeType classifies a file by its leading
 * bytes.
 */
package app.dashboard

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ui.enums.ApiService
import app.ui.enums.AuthSession
import app.ui.enums.RetrofitHolder
import app.ui.enums.ApiClientFactory.configureClient
import ca.pridedor.android.library.databinding.FragmentPdfViewerBinding
import ca.pridedor.android.library.models.Feed
import com.davemorrissey.labs.subscaleview.ImageSource
import app.config.ApiConfig.baseUrl
import core.AppContext
import app.events.CallbackDispatcher
import app.events.UserState
import http.HttpClientBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.RetrofitFactory.buildRetrofit
import app.dispatch.PreferenceStore
import app.ui.callbacks.DeferredAction
import java.lang.Thread
import utils.bindClick
import app.dashboard.ArticleViewerHost
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.concurrent.TimeUnit

class PdfViewerFragment : Fragment() {
	/**
	 * Set from the arguments in onCreateView; reading it before then throws.
	 */
	lateinit var feed: Feed
	var listener: ArticleViewerHost? = null
	/**
	 * Null until onCreateView inflates the layout; every later access is null-safe.
	 */
	@JvmField var binding: FragmentPdfViewerBinding? = null
	lateinit var label: String
	var pdfFile: File? = null

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Only a host implementing ArticleViewerHost becomes the listener; otherwise it stays
		// null.
		if (context is ArticleViewerHost) {
			this.listener = context
		}
	}

	override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Without a feed argument there is nothing to show, so the host activity is finished and
		// no view is created.
		feed = arguments?.getParcelable<Feed?>("feed") ?: run {
			this.activity?.finish()
			return null
		}
		val fragmentPdfViewerBinding = FragmentPdfViewerBinding.inflate(layoutInflater, viewGroup, false)
		binding = fragmentPdfViewerBinding

		if (feed.citationRequired) {
			fragmentPdfViewerBinding.llDisclaimer.visibility = View.VISIBLE
		} else {
			fragmentPdfViewerBinding.llDisclaimer.visibility = View.GONE
		}

		bindClick(CallbackDispatcher(this, 12), fragmentPdfViewerBinding.btnApproval)

		return fragmentPdfViewerBinding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val cacheDir = context?.cacheDir
		// With no context the file is null; requestAttachmentUrl then returns early for the same
		// reason.
		val file = if (cacheDir != null) {
			File(cacheDir.path, feed.feedItem.attachment)
		} else {
			null
		}
		// A cached regular file is handed to a DeferredAction on a new thread; anything else keeps
		// the screen on and requests the attachment from the server.
		if (file != null && file.exists() && !file.isDirectory()) {
			Thread(DeferredAction(6, this, file)::invoke).start()
		} else {
			activity?.window?.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
			requestAttachmentUrl()
		}
	}

	fun requestAttachmentUrl() {
		val context = context ?: return
		val authHelper = AuthSession.getInstance()
		// The shared Retrofit instance is built lazily on first use, with 60-second connect, read
		// and write timeouts.
		if (RetrofitHolder.retrofit == null) {
			val client = HttpClientBuilder.newBuilder(AppContext.current())
				.connectTimeout(60L, TimeUnit.SECONDS)
				.readTimeout(60L, TimeUnit.SECONDS)
				.writeTimeout(60L, TimeUnit.SECONDS)
				.build()
			RetrofitHolder.retrofit = buildRetrofit(baseUrl(), configureClient(client))
		}
		val service = RetrofitHolder.retrofit!!.create(ApiService::class.java)
		// A missing user_type preference maps to UserState.NONE; a stored name that matches no
		// constant makes valueOf throw.
		val userState = PreferenceStore.getString(context, 0, "user_type", null)?.let {
			UserState.valueOf(it)
		} ?: UserState.NONE
		// The fetch runs on the IO dispatcher inside the fragment's lifecycle scope, so it is
		// cancelled when that lifecycle is destroyed.
		lifecycleScope.launch(Dispatchers.IO) {
			AttachmentFetchCoroutine(userState, service, authHelper, this@PdfViewerFragment).invoke(this)
		}
	}

	fun showImage(file: File) {
		pdfFile = file
		binding?.imageView?.setOnImageEventListener(PdfImageListener(this))
		binding?.imageView?.setImage(ImageSource.uri(Uri.fromFile(file)))
		val storedUserType = context?.let { context ->
			PreferenceStore.getString(context, 0, "user_type", null)?.let {
				UserState.valueOf(it)
			}
		} ?: UserState.NONE
		// Approval is offered only to registered users viewing an item that requires it.
		if (feed.feedItem.withApproval && storedUserType == UserState.REGISTERED) {
			binding?.llApproval?.visibility = View.VISIBLE
		}
	}

	fun showPdf(file: File) {
		pdfFile = file
		binding?.pdfView?.statusListener = PdfViewerCallbacks(this)
		binding?.pdfView?.initWithFile(file)
		// Only the PDF path hides the image view; showImage leaves the PDF view untouched.
		binding?.imageView?.visibility = View.GONE
		val storedUserType = context?.let { context ->
			PreferenceStore.getString(context, 0, "user_type", null)?.let {
				UserState.valueOf(it)
			}
		} ?: UserState.NONE
		if (feed.feedItem.withApproval && storedUserType == UserState.REGISTERED) {
			binding?.llApproval?.visibility = View.VISIBLE
		}
	}

	override fun onDetach() {
		super.onDetach()
		this.listener = null
	}

	companion object {
		@JvmStatic
		@Throws(IOException::class)
		fun detectMimeType(file: File): String {
			// Reads up to four header bytes; bytes not filled by the read stay zero.
			val fileInputStream = FileInputStream(file)
			val byteArray = ByteArray(4)
			fileInputStream.use { stream ->
				stream.read(byteArray)
			}
			// Match the file header against known signatures
			return when {
				// Checks run in order and the first match wins; an unmatched header falls to the
				// else branch.
				byteArray.take(3).toByteArray().contentEquals(byteArrayOf(-1, -40, -1)) -> "image/jpeg"
				byteArray.contentEquals(byteArrayOf(-119, 80, 78, 71)) -> "image/png"
				byteArray.take(3).toByteArray().contentEquals(byteArrayOf(71, 73, 70)) -> "image/gif"
				byteArray.take(2).toByteArray().contentEquals(byteArrayOf(66, 77)) -> "image/bmp"
				byteArray.contentEquals(byteArrayOf(37, 80, 68, 70)) -> "application/pdf"
				else -> ""
			}
		}
	}
}
