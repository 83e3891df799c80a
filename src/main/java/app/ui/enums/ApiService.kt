// Retrofit interface of the backend REST API, rebuilt from its call sites (one method per name called).
package app.ui.enums

import app.dashboard.CalendarFragment
import ca.pridedor.android.library.models.AppVersionResponse
import ca.pridedor.android.library.models.ClientInfo
import ca.pridedor.android.library.models.FeedResponse
import ca.pridedor.android.library.models.ProfileResponse
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ApiService {
    // Session and devices
    @POST("auth/login")
    fun login(@Body body: JsonObject): Call<JsonObject>

    /**
     * Sent without an Authorization header, like login; the JsonObject body goes out as the caller
     * built it, and the reply is parsed as an object.
     */
    @POST("auth/register")
    fun register(@Body body: JsonObject): Call<JsonObject>

    @POST("auth/forgot-password")
    fun forgotPassword(@Body body: JsonObject): Call<JsonObject>

    /**
     * The refresh data travels in the body, not in an Authorization header, so no rejected bearer
     * value is sent with it.
     */
    @POST("auth/refresh")
    fun refreshToken(@Body body: JsonObject): Call<JsonObject>

    /**
     * Guest sign-up, sent without an Authorization header.
     */
    @POST("auth/guest")
    fun registerGuest(@Body body: JsonObject): Call<JsonObject>

    /**
     * The same POST auth/guest as registerGuest, under another name.
     */
    @POST("auth/guest")
    fun createAuthToken(@Body body: JsonObject): Call<JsonObject>

    /**
     * This one-argument overload also posts to auth/guest; the two-argument registerDevice below
     * posts to devices with a header instead.
     */
    @POST("auth/guest")
    fun registerDevice(@Body body: JsonObject): Call<JsonObject>

    /**
     * The same split applies here: this registerDeviceToken hits auth/guest, while the
     * header-taking overload posts to devices.
     */
    @POST("auth/guest")
    fun registerDeviceToken(@Body body: JsonObject): Call<JsonObject>

    /**
     * Logout sends both the header and a body.
     */
    @POST("auth/logout")
    fun logout(@Header("Authorization") auth: String?, @Body body: JsonObject): Call<JsonObject>

    /**
     * The reply is parsed as JsonElement, so an object, array or primitive body is accepted.
     */
    @POST("devices")
    fun registerDevice(@Header("Authorization") auth: String?, @Body body: JsonObject): Call<JsonElement>

    /**
     * The same POST devices request as the header-taking registerDevice.
     */
    @POST("devices")
    fun postDashboardData(@Header("Authorization") auth: String?, @Body body: JsonObject): Call<JsonElement>

    /**
     * Takes the body as a String, unlike the JsonObject bodies of the other posts to devices.
     */
    @POST("devices")
    fun registerDeviceToken(@Header("Authorization") auth: String?, @Body body: String): Call<JsonObject>

    @POST("devices/info")
    fun sendDeviceInfo(@Header("Authorization") auth: String?, @Body body: JsonObject): Call<JsonObject>

    /**
     * Posts a JSON body to guest/session with the caller's Authorization value.
     */
    @POST("guest/session")
    fun postJson(@Header("Authorization") auth: String?, @Body body: JsonObject): Call<JsonObject>

    /**
     * Posted without any Authorization header; the reply is converted straight to ClientInfo.
     */
    @POST("client/info")
    fun getClientInfo(@Body body: JsonObject): Call<ClientInfo>

    /**
     * Version check for signed-in users; getGuestAppVersion below has the same reply type.
     */
    @GET("app/version")
    fun getAppVersion(@Header("Authorization") auth: String?): Call<AppVersionResponse>

    @GET("guest/app/version")
    fun getGuestAppVersion(@Header("Authorization") auth: String?): Call<AppVersionResponse>

    @Streaming
    @GET
    fun downloadFile(@Url url: String): Call<ResponseBody>

    // Feed
    @GET("feed")
    fun getFeeds(@Header("Authorization") auth: String?, @Query("category") category: String?, @Query("cursor") cursor: String?, @Query("tags") tags: List<String>?): Call<FeedResponse>

    /**
     * The same GET feed with the same argument order as getFeeds: category, cursor, tags.
     */
    @GET("feed")
    fun getFeed(@Header("Authorization") auth: String?, @Query("category") category: String?, @Query("cursor") cursor: String?, @Query("tags") tags: List<String>?): Call<FeedResponse>

    /**
     * A third name for that feed request; the two-argument loadFeed overload is a DELETE instead.
     */
    @GET("feed")
    fun loadFeed(@Header("Authorization") auth: String?, @Query("category") category: String?, @Query("cursor") cursor: String?, @Query("tags") tags: List<String>?): Call<FeedResponse>

    /**
     * Cursor comes before category here, so positional callers pass them in the opposite order
     * from getFeeds.
     */
    @GET("feed")
    fun getRegisteredFeed(@Header("Authorization") auth: String?, @Query("cursor") cursor: String?, @Query("category") category: String?, @Query("tags") tags: List<String>?): Call<FeedResponse>

    /**
     * Guest feed, with the same cursor-first order as getRegisteredFeed.
     */
    @GET("guest/feed")
    fun getGuestFeed(@Header("Authorization") auth: String?, @Query("cursor") cursor: String?, @Query("category") category: String?, @Query("tags") tags: List<String>?): Call<FeedResponse>

    /**
     * This getFeed overload likes an item by POST; with Call<Void>, any body is discarded and only
     * the status matters.
     */
    @POST("feed/{feedItemId}/like")
    fun getFeed(@Header("Authorization") auth: String?, @Path("feedItemId") feedItemId: String): Call<Void>

    /**
     * The matching DELETE removes the like; this loadFeed overload parses its reply as an object.
     */
    @DELETE("feed/{feedItemId}/like")
    fun loadFeed(@Header("Authorization") auth: String?, @Path("feedItemId") feedItemId: String): Call<JsonObject>

    /**
     * Liked items, paged by a skip offset sent as a string; a null skip sends no skip parameter.
     */
    @GET("feed/liked")
    fun fetchFeed(@Header("Authorization") auth: String?, @Query("skip") skip: String?): Call<FeedResponse>

    @GET("tags/popular")
    fun getPopularTags(@Header("Authorization") auth: String?): Call<JsonObject>

    @GET("guest/tags/popular")
    fun getGuestPopularTags(@Header("Authorization") auth: String?): Call<JsonObject>

    /**
     * Searches tags by query text; a null query sends the request with no query parameter.
     */
    @GET("tags/search")
    fun getUserInfo(@Header("Authorization") auth: String?, @Query("query") query: String?): Call<JsonObject>

    @GET("guest/tags/search")
    fun getGuestUserInfo(@Header("Authorization") auth: String?, @Query("query") query: String?): Call<JsonObject>

    /**
     * Fetches one notification by id; userArticle issues the same GET.
     */
    @GET("notifications/{notificationId}")
    fun getDashboard(@Header("Authorization") auth: String?, @Path("notificationId") notificationId: String): Call<JsonObject>

    @GET("guest/notifications/{notificationId}")
    fun getGuestDashboard(@Header("Authorization") auth: String?, @Path("notificationId") notificationId: String): Call<JsonObject>

    /**
     * Only the ids of the liked items, wrapped in a JSON object.
     */
    @GET("feed/liked/ids")
    fun getPages(@Header("Authorization") auth: String?): Call<JsonObject>

    /**
     * A single feed item by id; getArticle and fetchArticle send the same GET.
     */
    @GET("feed/items/{feedItemId}")
    fun getRegisteredPage(@Header("Authorization") auth: String?, @Path("feedItemId") feedItemId: String): Call<JsonObject>

    @GET("guest/feed/items/{feedItemId}")
    fun getPage(@Header("Authorization") auth: String?, @Path("feedItemId") feedItemId: String): Call<JsonObject>

    // Articles and documents
    @GET("feed/items/{feedItemId}")
    fun getArticle(@Header("Authorization") auth: String?, @Path("feedItemId") feedItemId: String): Call<JsonObject>

    @GET("guest/feed/items/{feedItemId}")
    fun getGuestArticle(@Header("Authorization") auth: String?, @Path("feedItemId") feedItemId: String): Call<JsonObject>

    // The article viewer opened from a notification marks it read (DeferredAction 0, loadFeedById(notificationId)).
    @GET("notifications/{notificationId}")
    fun userArticle(@Header("Authorization") auth: String?, @Path("notificationId") notificationId: String): Call<JsonObject>

    @GET("guest/notifications/{notificationId}")
    fun guestArticle(@Header("Authorization") auth: String?, @Path("notificationId") notificationId: String): Call<JsonObject>

    /**
     * The same request as getArticle, but parsed as JsonElement, so a reply that is not an object
     * still parses.
     */
    @GET("feed/items/{feedItemId}")
    fun fetchArticle(@Header("Authorization") auth: String?, @Path("feedItemId") feedItemId: String): Call<JsonElement>

    @GET("guest/feed/items/{feedItemId}")
    fun fetchGuestArticle(@Header("Authorization") auth: String?, @Path("feedItemId") feedItemId: String): Call<JsonElement>

    /**
     * Streams the item's attachment; the caller must read the body off the main thread and then
     * close it.
     */
    @Streaming
    @GET("feed/items/{feedItemId}/attachment")
    fun downloadAttachment(@Header("Authorization") authorization: String?, @Path("feedItemId") feedItemId: String): Call<ResponseBody>

    @Streaming
    @GET
    fun downloadAttachmentByUrl(@Header("Authorization") authorization: String?, @Url cdnUrl: String): Call<ResponseBody>

    @POST("feed/items/{feedItemId}/approval")
    fun submitApproval(@Header("Authorization") auth: String?, @Path("feedItemId") feedItemId: String, @Body body: JsonObject): Call<JsonObject>

    /**
     * JsonElement accepts a form-response reply of any JSON shape.
     */
    @POST("forms/responses")
    fun request(@Header("Authorization") auth: String?, @Body body: JsonObject): Call<JsonElement>

    @POST("guest/forms/responses")
    fun requestAsGuest(@Header("Authorization") auth: String?, @Body body: JsonObject): Call<JsonElement>

    // Calendar
    @GET("calendar/months")
    suspend fun getCalendarMonths(@Header("Authorization") auth: String?, @Query("from") from: String, @Query("to") to: String): Map<String, CalendarFragment.MonthFetchResult>

    /**
     * from and to are sent verbatim as query strings, in whatever format the caller builds.
     */
    @GET("calendar/feed")
    fun getCalendarFeed(@Header("Authorization") auth: String?, @Query("from") from: String, @Query("to") to: String): Call<FeedResponse>

    @GET("guest/calendar/feed")
    fun getGuestCalendarFeed(@Header("Authorization") auth: String?, @Query("from") from: String, @Query("to") to: String): Call<FeedResponse>

    /**
     * A suspend call with no return type: a non-2xx status throws HttpException, and success
     * returns nothing; removeFavorite below follows the same rules.
     */
    @POST("favorites/{feedItemId}")
    suspend fun addFavorite(@Header("Authorization") auth: String?, @Path("feedItemId") feedItemId: String)

    @DELETE("favorites/{feedItemId}")
    suspend fun removeFavorite(@Header("Authorization") auth: String?, @Path("feedItemId") feedItemId: String)

    /**
     * key is percent-encoded into the path; JsonElement accepts a config value of any shape.
     */
    @GET("config/{key}")
    fun getConfig(@Header("Authorization") auth: String?, @Path("key") key: String): Call<JsonElement>

    // Profile
    @GET("profile")
    fun getProfile(@Header("Authorization") bearer: String?): Call<ProfileResponse>

    /**
     * Sends DELETE profile with the bearer value; the reply is parsed as an object.
     */
    @DELETE("profile")
    fun profile(@Header("Authorization") bearer: String?): Call<JsonObject>

    /**
     * PUT profile with the body's fields; the reply is parsed as JsonElement.
     */
    @PUT("profile")
    fun updateProfile(@Header("Authorization") auth: String?, @Body body: JsonObject): Call<JsonElement>

    /**
     * Call<Void> ignores any reply body, so success is read from the status alone.
     */
    @PUT("profile/phone-numbers")
    fun updatePhoneNumbers(@Header("Authorization") auth: String?, @Body body: JsonObject): Call<Void>

    // Emergency alerts
    @PUT("alerts/status")
    fun updateAlertStatus(@Header("Authorization") auth: String?, @Body body: JsonObject): Call<JsonObject>

    @PUT("alerts/type")
    fun updateAlertType(@Header("Authorization") auth: String?, @Body body: JsonObject): Call<JsonObject>

    /**
     * Going by its path, this requests a phone verification code.
     */
    @POST("alerts/phone/request-code")
    fun postAlertRequest(@Header("Authorization") auth: String?, @Body body: JsonObject): Call<JsonObject>

    /**
     * Going by its path, this asks for the code to be sent again.
     */
    @POST("alerts/phone/resend-code")
    fun submitEmergencyAlert(@Header("Authorization") auth: String?, @Body body: JsonObject): Call<JsonObject>

    /**
     * Going by its path, this submits the code for verification.
     */
    @POST("alerts/phone/verify-code")
    fun syncRegistration(@Header("Authorization") auth: String?, @Body body: JsonObject): Call<JsonObject>

    // Support tickets
    @POST("support/tickets")
    fun submitSupportRequest(@Header("Authorization") auth: String?, @Body body: JsonObject): Call<JsonObject>

    /**
     * Paged ticket list; a null page sends no page parameter.
     */
    @GET("support/tickets")
    fun getSupportTickets(@Header("Authorization") auth: String?, @Query("page") page: Int?): Call<JsonObject>

    /**
     * The same request as getSupportTickets.
     */
    @GET("support/tickets")
    fun supportTickets(@Header("Authorization") auth: String?, @Query("page") page: Int?): Call<JsonObject>

    /**
     * Fetches one ticket by id with GET; nothing is posted.
     */
    @GET("support/tickets/{ticketId}")
    fun postTicketComment(@Header("Authorization") auth: String?, @Path("ticketId") ticketId: String): Call<JsonObject>

    /**
     * Adds a comment to the ticket; postTicketReply below sends the identical request.
     */
    @POST("support/tickets/{ticketId}/comments")
    fun replyToTicket(@Header("Authorization") auth: String?, @Path("ticketId") ticketId: String, @Body body: JsonObject): Call<JsonObject>

    @POST("support/tickets/{ticketId}/comments")
    fun postTicketReply(@Header("Authorization") auth: String?, @Path("ticketId") ticketId: String, @Body body: JsonObject): Call<JsonObject>
}
