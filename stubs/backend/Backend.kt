// Stands in for the ordering backend's REST API that app/network/api calls (CustomerApi, CartApi,
// ProductApi, SiteConfigApi): an HTTPS server on localhost with a self-signed certificate
// (stubs/backend/backend.p12) and in-memory state seeded from stubs/backend/data.json.
// Paths arrive as HeaderInterceptor builds them: /{store code}/v1/..., with X-Access-Token.
// Errors are {"type", "message", "args"?} with the status codes that the app's error parsers read.
package backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

@Suppress("UNCHECKED_CAST")
object Backend {

    class Fail(val status: Int, val type: String, message: String, val fields: Map<String, Any?> = emptyMap()) : Exception(message)

    /** One request: path parameters, query, JSON body, and the caller's session. */
    class Call(val params: List<String>, val query: Map<String, String>, val body: Any?, val session: Sess, val store: Map<String, Any?>)

    class Sess(val token: String, var phone: String? = null)

    /** An answer that is not JSON: the third-party loyalty host's text, a QR code's PNG. */
    private class Raw(val bytes: ByteArray, val type: String)

    private class Route(val method: String, val path: Regex, val auth: Int, val handler: (Call) -> Any?)

    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private var server: HttpsServer? = null
    private lateinit var data: Map<String, Any?>
    private val sessions = mutableMapOf<String, Sess>()
    private val customers = mutableMapOf<String, MutableMap<String, Any?>>()
    private val carts = mutableMapOf<String, MutableMap<String, Any?>>()
    private val otps = mutableMapOf<String, Pair<String, String>>()
    private val verified = mutableSetOf<String>()
    private val loyaltyLogins = mutableSetOf<String>()
    private val orders = mutableListOf<MutableMap<String, Any?>>()
    private val reviews = mutableListOf<MutableMap<String, Any?>>()
    private var nextId = 1000L

    /** The last OTP sent, as the customer would read it in an SMS. */
    @Volatile var lastOtp: String? = null
        private set

    fun otpFor(phone: String): String? = otps[phone]?.first

    /** The body of the last call the app sent to each "METHOD path" (PUT customer...), as received: tests read it. */
    val received = java.util.concurrent.ConcurrentHashMap<String, Any>()

    /** Takes a product off sale while the app runs, as the shop does: tests call it. */
    fun makeUnavailable(sku: String) { (product(sku) as MutableMap<String, Any?>)["is_available"] = false }

    /** Makes a product made to order, its badge reading [text] and the same day's hours, as the shop does: tests call it. */
    fun makeToOrder(sku: String, text: String, hours: Double) {
        (product(sku) as MutableMap<String, Any?>)["made_to_order"] = mapOf("is_made_to_order" to true, "preparation_tag_text" to text, "same_day_duration" to hours)
    }

    /** Gives a product's option [option] an attribute of [visualType] whose one item reads [name] with [value], as the shop does: tests call it. */
    fun addOptionAttribute(sku: String, option: String, visualType: String, name: String, value: String) {
        ((product(sku)["options"] as List<Map<String, Any?>>).flatMap { it["values"] as List<MutableMap<String, Any?>> }.first { it["title"] == option })["attributes"] =
            listOf(mapOf("id" to "9", "name" to "Allergens", "visualType" to visualType, "items" to listOf(mapOf("id" to 1.0, "name" to name, "value" to value))))
    }

    /** Gives a product's option group (by its title) a price of its own, as the shop may: tests call it. */
    fun priceGroup(sku: String, title: String, price: Double) {
        (product(sku)["options"] as List<MutableMap<String, Any?>>).first { it["title"] == title }["special_price"] = price
    }

    /** Leaves the customer-facing note out of every order's stages, as the shop may: tests call it. */
    fun leaveOutStageNotes() { stageNotes = false }
    private var stageNotes = true

    /** Changes a branch's hours on one day (as "HH:mm"), as the shop does: tests call it. */
    fun setHours(branchId: String, day: String, start: String, end: String) =
        (list("branches").first { it["id"].toString().removeSuffix(".0") == branchId }["days"] as List<MutableMap<String, Any?>>)
            .first { it["day"] == day }.putAll(mapOf("startTime" to start, "endTime" to end))

    @JvmStatic
    fun main(args: Array<String>) {
        start(args.getOrNull(0)?.toInt() ?: 443)
        println("Backend stand-in listening on https://localhost:${server!!.address.port}/")
    }

    fun start(port: Int = 443, dir: File = File(System.getProperty("backend.dir", "stubs/backend"))): Backend = apply {
        stop()
        synchronized(this) { serve(port, dir) }
    }

    private fun serve(port: Int, dir: File) {
        seed(File(dir, "data.json"))
        val keys = KeyStore.getInstance("PKCS12")
        val password = "changeit".toCharArray()
        File(dir, "backend.p12").inputStream().use { keys.load(it, password) }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, password) }
        val ssl = SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
        server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            httpsConfigurator = HttpsConfigurator(ssl)
            createContext("/") { handle(it) }
            start()
        }
    }

    /** Stops outside the lock: the server waits for a call in flight, which waits for the lock (dispatch). */
    fun stop() {
        synchronized(this) { server.also { server = null } }?.stop(0)
    }

    private fun seed(file: File) {
        data = json.fromJson(file.readText()) as Map<String, Any?>
        listOf(sessions, customers, carts, otps).forEach { it.clear() }
        verified.clear(); loyaltyLogins.clear(); received.clear()
        orders.clear(); reviews.clear(); lastOtp = null; nextId = 1000L; stageNotes = true
        list("reviews").forEach { reviews += copy(it) }
        list("customers").forEach { customers[it["telephone"] as String] = copy(it) }
        // The seed's store-credit transactions, made the given minutes ago
        customers.values.forEach { c -> (c["storeCreditHistory"] as List<MutableMap<String, Any?>>?)?.forEach {
            it["at"] = System.currentTimeMillis() - (it.remove("minutes_ago") as Double).toLong() * 60000 } }
        // The seed's past orders, placed the given minutes ago from a cart of their items.
        list("orders").forEach { seed ->
            val call = Call(emptyList(), emptyMap(), seed, Sess("seed", seed["telephone"] as String), list("storeConfigs").first())
            (seed["items"] as List<Map<String, Any?>>).forEach { putItem(call, it + ("branch_id" to seed["branch_id"])) }
            cartOf(call).putAll(mapOf("address" to seed["address"], "shipment" to seed["shipment"]))
            orders += newOrder(call, System.currentTimeMillis() - (seed["placed_minutes_ago"] as Double).toLong() * 60000)
            carts.clear()
        }
    }

    private fun list(key: String) = data[key] as List<Map<String, Any?>>
    private fun copy(value: Map<String, Any?>) = json.fromJsonValue(json.toJsonValue(value)) as MutableMap<String, Any?>
    private fun id() = ++nextId

    private fun handle(exchange: HttpExchange) {
        // The web pages that the app opens in its web view (the loyalty terms) are served as HTML.
        (data["webPages"] as Map<String, String>?)?.get(exchange.requestURI.path.trim('/'))?.let { page ->
            val bytes = page.toByteArray()
            exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
            return
        }
        val (status, body) = try {
            200 to dispatch(exchange)
        } catch (fail: Fail) {
            fail.status to mapOf("type" to fail.type, "message" to fail.message) + fail.fields
        } catch (e: Exception) {
            400 to mapOf("type" to "BadRequest", "message" to e.toString())
        }
        val bytes = (body as? Raw)?.bytes ?: json.toJson(if (body == null || body == Unit) emptyMap<String, Any>() else body).toByteArray()
        exchange.responseHeaders.add("Content-Type", (body as? Raw)?.type ?: "application/json; charset=utf-8")
        ((body as? Map<*, *>)?.get("Location") as String?)?.let { exchange.responseHeaders.add("Location", it) }
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    @Synchronized
    private fun dispatch(exchange: HttpExchange): Any? {
        val segments = exchange.requestURI.rawPath.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
        // The third-party loyalty host (r/{brand}/{loyalty identifier}, which the test JVM's hosts file points here)
        // answers with the member's referral link.
        if (segments.first() == "r") return customers.values.find { (it["loyalty"] as Map<String, Any?>?)?.get("identifier") == segments.last() }
            ?.let { Raw("https://localhost/join/${segments[1]}/${segments.last()}".toByteArray(), "text/plain; charset=utf-8") } ?: throw Fail(404, "NotFound", "No member ${segments.last()}")
        // HeaderInterceptor leaves the store code out when the URL already contains it anywhere;
        // such a call (it starts at the base URL's api/ or at v1/) goes to the first store.
        val store = if (segments.first() in setOf("v1", "api")) list("storeConfigs").first() else list("storeConfigs").find { it["code"] == segments.first() }
            ?: throw Fail(404, "NotFound", "Unknown store ${segments.first()}")
        val path = segments.dropWhile { it != "v1" }.drop(1).joinToString("/")
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val method = exchange.requestMethod
        if (text.isNotBlank()) received["$method $path"] = json.fromJson(text)!!
        val matches = routes.filter { it.path.matches(path) }
        val route = matches.find { it.method == method } ?: throw Fail(404, "NotFound", "No route $method $path")
        val token = exchange.requestHeaders.getFirst("X-Access-Token")
        val session = sessions[token] ?: Sess("")
        if (route.auth >= GUEST && session.token.isEmpty()) throw Fail(401, "Unauthorized", "A valid access token is required")
        if (route.auth == CUSTOMER && session.phone == null) throw Fail(401, "Unauthorized", "Sign in first")
        val params = route.path.matchEntire(path)!!.groupValues.drop(1)
        return route.handler(Call(params, query, if (text.isBlank()) null else json.fromJson(text), session, store))
    }

    private const val OPEN = 0
    private const val GUEST = 1
    private const val CUSTOMER = 2

    private val Call.map get() = body as? Map<String, Any?> ?: emptyMap()
    private fun Call.str(key: String) = map[key]?.let { if (it is Double && it % 1 == 0.0) it.toLong().toString() else it.toString() }
    private val Call.customer get() = customers[session.phone] ?: throw Fail(401, "Unauthorized", "Sign in first")

    // ---- customers, auth and OTP ----

    private fun sendOtp(phone: String): Map<String, Any?> {
        val code = (1000..9999).random().toString() // the app's code box takes 4 digits
        val logId = id().toString()
        otps[phone] = code to logId
        lastOtp = code
        return mapOf("log_id" to logId, "otp_verification_expiry" to 60)
    }

    private fun checkOtp(phone: String?, code: String?) {
        if (phone == null || otps[phone]?.first != code) throw Fail(403, "VerificationError", "The verification code is wrong")
        otps.remove(phone)
    }

    /** The customer as the app reads it, with the tier of the store's earn-and-burn program that their tier points reach. */
    private fun user(customer: Map<String, Any?>, store: Map<String, Any?>): Map<String, Any?> {
        val tiers = (store["loyalty_earn_burn_program"] as Map<String, Any?>?)?.get("tiers_list") as List<Map<String, Any?>>?
        val tier = tiers.orEmpty().lastOrNull { (it["min_required"] as Double) <= customer["tier_points"] as Double }?.let {
            mapOf("id" to it["id"], "name" to it["name"], "min_required" to it["min_required"], "max_required" to it["max_required"], "tier_image_icon_file_name" to it["tier_image"])
        }
        return customer - setOf("password", "savedCards", "storeCredit", "storeCreditHistory", "favorites", "authentication_method", "social") + ("tier" to tier)
    }

    private fun auth(call: Call, phone: String?): Map<String, Any?> {
        // A valid token for the same person is kept; signing in issues a new one.
        val session = if (call.session.token.isNotEmpty() && call.session.phone == phone) call.session
        else Sess(UUID.randomUUID().toString(), phone).also { sessions[it.token] = it }
        // The guest's cart goes with the guest into the account.
        if (phone != null && carts["c:$phone"].items().isEmpty()) carts.remove("g:${call.session.token}")?.let { carts["c:$phone"] = it }
        return mapOf(
            "token" to session.token, "isUserLoggedIn" to (phone != null), "isUserLoggedInToLoyalty" to (phone != null && customers[phone]!!["loyalty"] != null),
            "customer" to phone?.let { user(customers[it]!!, call.store) }, "loginType" to if (phone != null) "customer" else "guest",
            "configuration" to mapOf("currency" to call.store["currency"], "store" to call.store),
        )
    }

    private fun register(call: Call, socialId: String? = null): Map<String, Any?> {
        val phone = call.str("telephone") ?: throw Fail(400, "InvalidParams", "telephone is required")
        if (phone in customers) throw Fail(409, "CustomerExists", "A customer with this telephone exists")
        if (!verified.remove(phone)) throw Fail(403, "VerificationError", "Verify the telephone first")
        val customer = (call.map.filterKeys { it != "socialMediaInfo" } + mapOf(
            "id" to id().toString(), "addresses" to mutableListOf<Any>(), "phone_verified" to true, "authentication_method" to if (call.map["password"] == null) "otp" else "password",
            "loyalty_points" to 0.0, "tier_points" to 0.0, "storeCredit" to 0.0, "savedCards" to mutableListOf<Any>(), "social" to socialId,
        )).toMutableMap()
        customers[phone] = customer
        carts.remove("g:${call.session.token}")?.let { carts["c:$phone"] = it }
        call.session.phone = phone
        return user(customer, call.store)
    }

    private fun addresses(call: Call) = call.customer["addresses"] as MutableList<MutableMap<String, Any?>>

    private fun saveAddress(call: Call): List<Any?> {
        val list = addresses(call)
        val address = call.map.toMutableMap()
        val old = list.find { it["id"] == address["id"] }
        if (old != null) old.putAll(address) else list += address.apply { put("id", id().toString()) }
        if (address["is_default"] == true) list.forEach { it["is_default"] = it === (old ?: address) }
        return list
    }

    // ---- catalogue ----

    private val categories get() = list("catalog")
    private val products get() = categories.flatMap { it["items"] as List<Map<String, Any?>> }
    private fun product(sku: String?) = products.find { it["sku"] == sku } ?: throw Fail(404, "ProductNotFound", "No product with SKU $sku")
    private fun branch(id: String) = list("branches").find { it["id"].toString().removeSuffix(".0") == id }?.let(::served)
        ?: throw Fail(404, "BranchNotFound", "No branch $id")

    /** A branch as served: each opening day dated in the coming week, as the app parses it, and open now while the clock is inside today's hours. */
    private fun served(branch: Map<String, Any?>): Map<String, Any?> {
        val now = LocalDateTime.now()
        // Its reviews' count and average score, which the home's restaurant card shows.
        val reviewed = reviewsOf(branch["id"].toString().removeSuffix(".0"))
        return branch + ("reviewStatus" to mapOf("totalReview" to reviewed.size, "avgScore" to average(scoresOf(reviewed)))) + ("days" to (branch["days"] as List<Map<String, Any?>>).map { day ->
            val date = now.toLocalDate().with(TemporalAdjusters.nextOrSame(DayOfWeek.valueOf((day["day"] as String).uppercase())))
            val (start, end) = listOf("startTime", "endTime").map { date.atTime(LocalTime.parse(day[it] as String)) }
            day + mapOf("startTime" to start.format(dateTime), "endTime" to end.format(dateTime),
                "isOpenNow" to (day["isOpen"] == true && !now.isBefore(start) && now.isBefore(end)))
        })
    }
    private fun reviewsOf(branchId: String) = reviews.filter { it["branch_id"] == branchId }
    // An area left unscored (sent as -1) is no score.
    private fun scoresOf(reviews: List<Map<String, Any?>>) = reviews.flatMap { it["scores"] as List<Map<String, Any?>>? ?: emptyList() }.filter { (it["score_value"] as? Double ?: -1.0) >= 0 }
    private fun average(scores: List<Map<String, Any?>>) = scores.map { it["score_value"] as Double }.average().takeUnless { it.isNaN() }?.let { Math.round(it * 10) / 10.0 }
    private val dateTime = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

    // entity_id is the id; delivery_type matches any of delivery_types; "points" (a location) and a
    // null value do not filter. A field that the item does not carry (such as branch.entity_id on
    // products) does not narrow the search.
    private fun matches(item: Map<String, Any?>, filters: Any?) = (filters as? List<Map<String, Any?>>).orEmpty().all { f ->
        val field = if (f["field"] == "entity_id") "id" else f["field"] as String?
        val wanted = f["value"]?.toString()
        val raw = item[field] ?: (item["${field}s"] as? List<Map<String, Any?>>)?.map { it["code"] }
        val values = ((raw as? List<*>) ?: listOf(raw)).map { ((it as? Map<*, *>)?.get("name") ?: it)?.toString()?.removeSuffix(".0") }
        when {
            wanted == null || field == "points" -> true
            raw == null -> field !in setOf("id", "name", "is_active", "city", "category.category_id")
            f["condition_type"] == "like" -> values.any { it.orEmpty().contains(wanted.trim('%'), ignoreCase = true) }
            f["condition_type"] == "in" -> values.any { it in wanted.split(',') }
            else -> wanted in values
        }
    }

    /**
     * Branches nearest first from the "points" filter (longitude first, as the app sends it), each with its distance in km;
     * a branch whose delivery zone (for the delivery type searched, else any) does not reach the point is left out.
     */
    private fun nearest(branches: List<Map<String, Any?>>, filters: Any?): List<Map<String, Any?>> {
        val point = (filters as? List<Map<String, Any?>>).orEmpty().find { it["field"] == "points" }?.get("value")?.toString()
            ?.split(',')?.mapNotNull { it.trim().toDoubleOrNull() }?.takeIf { it.size == 2 } ?: return branches
        val type = (filters as List<Map<String, Any?>>).find { it["field"] == "delivery_type" }?.get("value")
        return branches.map { b ->
            val at = b["location"] as Map<String, Any?>
            val (lat1, lng1, lat2, lng2) = listOf(point[1], point[0], (at["lat"] as String).toDouble(), (at["lon"] as String).toDouble()).map(Math::toRadians)
            val h = Math.pow(Math.sin((lat2 - lat1) / 2), 2.0) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2.0)
            b + ("distance" to String.format(Locale.US, "%.1f", 2 * 6371 * Math.asin(Math.sqrt(h))))
        }.filter { b -> (b["deliveryZones"] as List<Map<String, Any?>>?).orEmpty()
            .any { (type == null || it["delivery_type_id"] == type) && it["max_radius"] as Double >= (b["distance"] as String).toDouble() } }.sortedBy { (it["distance"] as String).toDouble() }
    }

    // ProductManagerImpl sends filterBy[i][field|value|condition_type], sortBy[i][field|direction], limit and offset.
    private fun search(query: Map<String, String>): Map<String, Any?> {
        fun indexed(key: String, vararg parts: String) = generateSequence(0) { it + 1 }
            .map { i -> query["$key[$i][${parts[0]}]"]?.let { parts.associateWith { part -> query["$key[$i][$part]"] } } }
            .takeWhile { it != null }.filterNotNull().toList()
        val filters = indexed("filterBy", "field", "value", "condition_type")
        var found = categories.flatMap { c -> (c["items"] as List<Map<String, Any?>>).map { it + ("category.category_id" to c["category_id"]) } }
            .filter { matches(it, filters) }.distinctBy { it["sku"] }.map { it - "category.category_id" }
        indexed("sortBy", "field", "direction").reversed().forEach { sort ->
            // Numbers (price, rating) sort by value, text (name, created_at) alphabetically
            found = found.sortedWith(compareBy { (it[sort["field"]] as? Double) ?: it[sort["field"]]?.toString()?.lowercase() as Comparable<*>? })
                .let { if (sort["direction"].equals("desc", true)) it.reversed() else it }
        }
        val page = found.drop(query["offset"]?.toIntOrNull() ?: 0).take(query["limit"]?.toIntOrNull() ?: found.size)
        return mapOf("items" to page, "total_count" to found.size)
    }

    // ---- cart ----

    private fun Map<String, Any?>?.items() = (this?.get("items") as List<MutableMap<String, Any?>>?).orEmpty()
    private fun cartOf(call: Call) = carts.getOrPut(call.session.phone?.let { "c:$it" } ?: "g:${call.session.token}") {
        mutableMapOf("id" to id(), "items" to mutableListOf<MutableMap<String, Any?>>())
    }
    private fun cartItems(call: Call) = cartOf(call)["items"] as MutableList<MutableMap<String, Any?>>

    private fun putItem(call: Call, request: Map<String, Any?>, into: MutableMap<String, Any?>? = null): MutableMap<String, Any?> {
        val product = product(request["sku"] as String?)
        if (product["is_available"] != true) throw Fail(422, "ProductUnavailable", "${product["name"]} is not available")
        val chosen = (request["options"] as List<Map<String, Any?>>?).orEmpty().map { option ->
            val group = (product["options"] as List<Map<String, Any?>>?).orEmpty().find { it["option_id"].toString() == num(option["attr_id"]) }
            val value = (group?.get("values") as List<Map<String, Any?>>?)?.find { it["option_type_id"].toString() == num(option["attr_val"]) }
                ?: throw Fail(404, "OptionNotFound", "No option ${option["attr_id"]}/${option["attr_val"]} for ${product["sku"]}")
            mapOf("label" to group["title"], "value" to value["title"], "label_raw" to group["title"], "value_raw" to value["title"], "attr_id" to option["attr_id"], "attr_val" to option["attr_val"],
                "qty" to (option["qty"] ?: 1.0), "price" to value["price"], "option_sku" to value["sku"])
        }
        // A product that the cart holds with the same options is added to that line
        val same = if (into == null) cartItems(call).find { it["sku"] == product["sku"] && it["options"] == chosen } else null
        val qty = (request["qty"] as Double).toInt() + (same?.get("qty") as Int? ?: 0)
        if (qty < 1) throw Fail(400, "InvalidQuantity", "Quantity must be at least 1")
        val unit = ((product["special_price"] ?: product["price"]) as Double) +
            chosen.sumOf { (it["price"] as Double? ?: 0.0) * (it["qty"] as Double) }
        val item = into ?: same ?: mutableMapOf<String, Any?>("id" to id()).also { cartItems(call) += it }
        item.putAll(mapOf("sku" to product["sku"], "qty" to qty, "branch_id" to num(request["branch_id"]), "price" to unit,
            "row_totals_price" to unit * qty, "price_with_tax" to unit, "options" to chosen, "product" to product,
            "product_note" to request["product_note"]))
        return item
    }

    private fun num(value: Any?) = value?.toString()?.removeSuffix(".0")

    private fun total(code: String, title: String, value: Double) = mapOf("code" to code, "title" to title, "value" to value)

    private fun totals(call: Call): List<Map<String, Any?>> {
        val cart = cartOf(call)
        val subtotal = cart.items().sumOf { it["row_totals_price"] as Double }
        val lines = mutableListOf(total("subtotal", "Subtotal", subtotal))
        var grand = subtotal
        (cart["coupon"] as Map<String, Any?>?)?.let {
            val discount = -subtotal * (it["percent"] as Double) / 100
            lines += total("discount", "Discount (${it["code"]})", discount); grand += discount
        }
        (cart["rewards"] as List<Map<String, Any?>>?)?.forEach {
            lines += total("ls_loyalty_campaign_discount", it["name"] as String, -(it["value"] as Double)); grand -= it["value"] as Double
        }
        if (cart["address"] != null && cart["shipment"] != "self_pickup_delivery") data["shippingFee"].let { lines += total("shipping", "Delivery", it as Double); grand += it }
        (cart["tip"] as Double?)?.let { lines += total("tips", "Tips", it); grand += it }
        // The points applied, with what they are worth (the line's dto), as the payment step reads them
        (cart["points"] as Double?)?.let { val v = minOf(it / 10, grand); grand -= v
            lines += total("ls_loyalty_discount", "Points", -v) + ("dto" to mapOf("monetary" to mapOf("amount" to v, "currency" to call.store["currency"]), "non_monetary" to mapOf("amount" to it))) }
        if (cart["storeCredit"] == true) {
            val credit = minOf(call.customer["storeCredit"] as Double, call.store["store_credit_cap"] as Double, grand)
            lines += total("mp_store_credit_spent", "Store credit", -credit); grand -= credit
        }
        return lines + total("grand_total", "Total", maxOf(grand, 0.0))
    }

    private fun grand(call: Call) = totals(call).last()["value"] as Double

    private fun cart(call: Call): Map<String, Any?> {
        val cart = cartOf(call)
        val items = cart.items()
        val totals = totals(call)
        return mapOf("id" to cart["id"], "coupon_code" to (cart["coupon"] as Map<String, Any?>?)?.get("code"), "items" to items,
            "currencyCode" to call.store["currency"], "totals" to totals, "items_count" to items.size,
            "billing_address" to (cart["address"] as Map<String, Any?>?)?.let { it - "id" + ("street" to listOfNotNull(it["street"])) },
            "items_qty" to items.sumOf { it["qty"] as Int }, "useStoreCredit" to (cart["storeCredit"] == true),
            "isPaymentRequired" to (grand(call) > 0), "tips" to mapOf("isEnabled" to true, "options" to data["tips"]),
            "pointsToBeEarned" to Math.floor(grand(call)), "discountedSubtotal" to totals.filter { it["code"] in setOf("subtotal", "discount") }.sumOf { it["value"] as Double })
    }

    private fun totalsOnly(call: Call) = mapOf("totals" to totals(call), "pointsToBeEarned" to Math.floor(grand(call)))

    // ---- orders ----

    private fun placeOrder(call: Call): Map<String, Any?> {
        val cart = cartOf(call)
        if (cart.items().isEmpty()) throw Fail(400, "EmptyCart", "The cart is empty")
        val order = newOrder(call, System.currentTimeMillis())
        val orderId = order["id"]
        call.session.phone?.let { phone ->
            val customer = customers[phone]!!
            (order["totals"] as List<Map<String, Any?>>).forEach {
                if (it["code"] == "mp_store_credit_spent" && it["value"] != 0.0) {
                    customer["storeCredit"] = customer["storeCredit"] as Double + it["value"] as Double
                    (customer.getOrPut("storeCreditHistory") { mutableListOf<Any>() } as MutableList<Map<String, Any?>>) += mapOf("id" to id(), "orderId" to orderId,
                        "amount" to it["value"], "latestBalance" to customer["storeCredit"], "reason" to "Order R$orderId", "action" to "spending_order", "at" to System.currentTimeMillis())
                }
                if (it["code"] == "ls_loyalty_discount") customer["loyalty_points"] = customer["loyalty_points"] as Double + (it["value"] as Double) * 10
            }
            customer["loyalty_points"] = customer["loyalty_points"] as Double + Math.floor(grand(call))
        }
        orders += order
        carts.values.remove(cart)
        // A card is paid on its 3-D Secure page: the order answers with the page to open (302), which returns to the app's success URL
        val params = call.map["params"] as Map<String, Any?>?
        if (params?.get("payment_token") != null || call.str("identifier") == "checkoutcom_card_payment") {
            order["paid"] = false; order["success_url"] = params?.get("success_url")
            throw Fail(302, "ThreeDSecure", "Authentication Required", mapOf("order_id" to orderId.toString(), "increment_id" to "R$orderId", "success" to true,
                "isRegistered" to (order["telephone"] in customers), "redirect_url" to "https://localhost/${call.store["code"]}/v1/cart/3ds/$orderId"))
        }
        // A guest's order waits for the telephone of its address to be verified by SMS.
        val otp = if (call.session.phone == null) (order["telephone"] as String?)?.let { sendOtp(it) } else null
        order["verified"] = otp == null
        return mapOf("order_id" to orderId.toString(), "increment_id" to "R$orderId", "isRegistered" to (order["telephone"] in customers),
            "success" to true, "otp_verification_required" to (otp != null), "otp_log_id" to otp?.get("log_id"),
            "otp_verification_expiry" to otp?.get("otp_verification_expiry"))
    }

    /** The order of the call's cart, placed at [placed] (ms). */
    private fun newOrder(call: Call, placed: Long): MutableMap<String, Any?> {
        val cart = cartOf(call)
        val orderId = id()
        val branchId = cart.items().first()["branch_id"] as String?
        return mutableMapOf<String, Any?>(
            "id" to orderId, "increment_id" to "R$orderId", "created_at" to utc.format(Date(placed)), "placed" to placed,
            // Expected once its last stage is reached, as the app reads it
            "estimated_arrival" to utc.format(Date(placed + stages.lastIndex * STAGE_MINUTES * 60000)) + "Z",
            "isReorderable" to true, "currency" to call.store["currency"], "totals" to totals(call),
            // A guest's: the contact details given with the cart's address.
            "customer" to (call.session.phone?.let { user(customers[it]!!, call.store) }
                ?: (cart["address"] as Map<String, Any?>?).orEmpty().filterKeys { it in setOf("firstname", "lastname", "email") }),
            // The branch's delivery types carry the areas that a review of the order scores.
            "branchData" to branchId?.let { id -> branch(id).let { mapOf("id" to it["id"], "name" to it["name"], "available_delivery_types" to it["delivery_types"]) } },
            "order_items" to cart.items().map {
                val product = it["product"] as Map<String, Any?>
                mapOf("item_id" to it["id"], "id" to product["id"], "name" to product["name"], "sku" to it["sku"], "branch_id" to it["branch_id"],
                    "price" to it["price"], "qty" to it["qty"], "currency" to call.store["currency"], "product_note" to it["product_note"],
                    "options" to (it["options"] as List<Map<String, Any?>>).map { o -> mapOf("id" to num(o["attr_id"]), "title" to o["label"], "attr_id" to num(o["attr_id"]), "option_sku" to o["option_sku"],
                        "values" to listOf(mapOf("raw_title" to o["value"], "qty_ordered" to (o["qty"] as Number).toInt(), "price" to o["price"], "option_type_id" to num(o["attr_val"])))) })
            },
            "payment_data" to mapOf("method" to ((call.map["params"] as Map<String, Any?>?)?.get("payment_token")?.let { "card" } ?: call.str("identifier"))),
            "shipping_data" to mapOf("method" to cart["shipment"], "address" to (cart["address"] as Map<String, Any?>?)?.let { it + ("street" to listOfNotNull(it["street"])) }),
            "owner" to (call.session.phone ?: call.session.token), "telephone" to (call.session.phone ?: (cart["address"] as Map<String, Any?>?)?.get("telephone")),
            "cartItems" to cart.items().map { mapOf("sku" to it["sku"], "qty" to it["qty"], "options" to it["options"]) },
        )
    }

    private val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    // An order moves on one stage every STAGE_MINUTES from its placing, to delivered; each stage's
    // customer-facing status and note are the app's translation keys for it.
    private const val STAGE_MINUTES = 10L
    private val stages = listOf("order_received" to "order_order_received", "order_confirmed" to "order_order_confirmed",
        "order_on_the_way" to "order_on_its_way", "order_delivered" to "order_delivered")

    private fun order(call: Call, id: String) = orders.find { (it["id"].toString() == id || it["increment_id"] == id) && it["owner"] in listOf(call.session.phone, call.session.token) }
        ?: throw Fail(404, "OrderNotFound", "No order $id")

    private fun orderView(order: Map<String, Any?>): Map<String, Any?> {
        val placed = order["placed"] as Long
        val reached = minOf(((System.currentTimeMillis() - placed) / 60000 / STAGE_MINUTES).toInt(), stages.lastIndex)
        val history = stages.mapIndexed { i, (code, key) ->
            val at = placed + i * STAGE_MINUTES * 60000
            mapOf("code" to code, "created_at" to utc.format(Date(at)).takeIf { i <= reached }, "customerFacingStatus" to "order_status_label_title_$key",
                "customerFacingNote" to "order_status_label_note_$key".takeIf { stageNotes }, "isUpdateNeeded" to (i == reached && i < stages.lastIndex),
                "status" to if (i < reached || i == stages.lastIndex && i == reached) "done" else if (i == reached) "current" else "waiting",
                "nextUpdate" to utc.format(Date(at + STAGE_MINUTES * 60000)) + "Z")
        }
        // A delivered order waits for its rating; a rated one carries its review.
        val status = if (reached < stages.lastIndex) stages[reached].first else if (order["review_id"] != null) "order_rated" else "order_to_be_rated"
        return order - setOf("owner", "telephone", "cartItems", "placed") +
            mapOf("status" to status, "isInProgress" to (reached < stages.lastIndex), "order_history" to history, "latest_order_status" to history[reached])
    }

    private fun myOrders(call: Call, query: Map<String, String>): List<Map<String, Any?>> {
        val mine = orders.filter { it["owner"] == call.session.phone }.let { if (query["order"].equals("asc", true)) it else it.reversed() }
        return mine.drop(query["offset"]?.toIntOrNull() ?: 0).take(query["limit"]?.toIntOrNull() ?: mine.size).map(::orderView)
    }

    private fun reorder(call: Call): Map<String, Any?> {
        order(call, call.params[0])["cartItems"].let { it as List<Map<String, Any?>> }.forEach { item ->
            putItem(call, mapOf("sku" to item["sku"], "qty" to (item["qty"] as Int).toDouble(), "branch_id" to call.map["branch_id"],
                "options" to (item["options"] as List<Map<String, Any?>>).map { mapOf("attr_id" to it["attr_id"], "attr_val" to it["attr_val"], "qty" to it["qty"]) }))
        }
        return cart(call)
    }

    // ---- favourites ----

    private fun favorites(call: Call) = call.customer.getOrPut("favorites") { mutableListOf<MutableMap<String, Any?>>() } as MutableList<MutableMap<String, Any?>>

    private fun favoriteView(favorite: Map<String, Any?>) = product(favorite["sku"] as String).let {
        mapOf("wishlist_item_id" to favorite["id"], "product_sku" to it["sku"], "product_id" to it["id"], "product_name" to it["name"],
            "product_description" to it["description"], "product_image_url" to it["image_url"], "product_price" to it["price"],
            "product_special_price" to it["special_price"], "product_qty" to 1, "product_is_saleable_and_visible" to it["is_available"],
            "has_options" to it["has_options"], "required_fields_filled" to (it["required_options"] != true),
            // The catalogue is the same in every branch.
            "branch_ids" to list("branches").map { branch -> branch["id"].toString().removeSuffix(".0") })
    }

    private fun route(method: String, path: String, auth: Int = GUEST, handler: (Call) -> Any?) =
        Route(method, Regex(path.replace("{}", "([^/]+)")), auth, handler)

    private val routes: List<Route> = listOf(
        // site configuration
        route("GET", "directory/store-configs", OPEN) { call -> list("storeConfigs").filter { it["website_id"] == call.query["x-website-id"] } },
        route("POST", "cms/configuration", OPEN) { call ->
            list("cmsConfigurations").filter { call.str("onlyOnboarding") != "true" || it["page"] == "onboarding" }
                .filter { call.str("requireOnboarding") != "false" || it["page"] != "onboarding" }
        },
        route("GET", "cms/{}", OPEN) { call -> (data["cmsPages"] as Map<String, Any?>)[call.params[0]] ?: throw Fail(404, "PageNotFound", "No page ${call.params[0]}") },
        route("GET", "directory/delivery-types", OPEN) { data["deliveryTypes"] },
        // auth and customers
        route("POST", "auth", OPEN) { call -> auth(call, call.session.phone) },
        route("POST", "customer/telephone") { call ->
            val phone = call.str("telephone") ?: throw Fail(400, "InvalidParams", "telephone is required")
            val customer = customers[phone]
            val method = customer?.get("authentication_method") as String? ?: "otp"
            val otp = if (method == "otp") sendOtp(phone) else null
            mapOf("registered" to (customer != null), "authentication_method" to method, "otp_sent" to (otp != null), "otp_verification_expiry" to otp?.get("otp_verification_expiry"))
        },
        route("POST", "customer/login-with-social-media/telephone") { call ->
            val phone = call.str("telephone") ?: throw Fail(400, "InvalidParams", "telephone is required")
            val otp = sendOtp(phone)
            mapOf("registered" to (phone in customers), "authentication_method" to "otp", "otp_sent" to true, "otp_verification_expiry" to otp["otp_verification_expiry"])
        },
        route("POST", "customer/login-with-social-media") { call ->
            // The social sign-in stand-in hands over the account id as the token; an unlinked account answers with what the provider's account holds.
            val phone = customers.values.find { it["social"] == call.str("token") }?.get("telephone") as String?
                ?: throw Fail(302, "SocialAccountNotLinked", "Register this social account first",
                    list("socialAccounts").find { it["account_id"] == call.str("token") }.orEmpty() + ("account_id" to call.str("token")))
            auth(call, phone)
        },
        route("POST", "customer/login") { call ->
            val phone = call.str("identifier")!!
            val customer = customers[phone] ?: throw Fail(404, "CustomerNotFound", "No customer with this telephone")
            if (call.str("otp") != null) {
                checkOtp(phone, call.str("otp"))
                if (loyaltyLogins.remove(phone)) customer["loyalty"] = mapOf("program" to "como", "identifier" to "RL-${customer["id"]}")
            } else if (customer["password"] != call.str("password")) throw Fail(403, "VerificationError", "Wrong telephone or password")
            auth(call, phone)
        },
        route("POST", "customer/telephone/verification") { call ->
            checkOtp(call.str("telephone"), call.str("otp_code")); verified += call.str("telephone")!!; mapOf("success" to true)
        },
        route("PUT", "customer/resend-otp") { call -> sendOtp(call.str("telephone")!!) },
        route("POST", "customer") { call -> register(call, (call.map["socialMediaInfo"] as Map<String, Any?>?)?.get("account_id") as String?) },
        route("GET", "customer", CUSTOMER) { call -> user(call.customer, call.store) },
        route("PUT", "customer", CUSTOMER) { call -> call.customer.putAll(call.map.filterValues { it != null }); user(call.customer, call.store) },
        route("DELETE", "customer", CUSTOMER) { call ->
            // The app sends the unused one of the two empty
            if (!call.str("otp").isNullOrEmpty()) checkOtp(call.session.phone, call.str("otp"))
            else if (call.customer["password"] != call.str("password")) throw Fail(403, "VerificationError", "Wrong password")
            customers.remove(call.session.phone); sessions.values.removeIf { it.phone == call.session.phone }; null
        },
        route("PUT", "customer/password", CUSTOMER) { call ->
            if (call.customer["password"] != call.str("currentPassword")) throw Fail(403, "VerificationError", "The current password is wrong")
            call.customer["password"] = call.str("newPassword"); null
        },
        route("POST", "customer/send-otp-for-change-phone", CUSTOMER) { call ->
            if (call.str("newTelephone") in customers) throw Fail(409, "CustomerExists", "This telephone is taken")
            sendOtp(call.str("newTelephone")!!)
        },
        route("PUT", "customer/change-phone-number", CUSTOMER) { call ->
            val new = call.str("newTelephone")!!
            checkOtp(new, call.str("otp_code"))
            val customer = customers.remove(call.session.phone)!!.apply { put("telephone", new) }
            customers[new] = customer
            carts.remove("c:${call.session.phone}")?.let { carts["c:$new"] = it }
            sessions.values.filter { it.phone == call.session.phone }.forEach { it.phone = new }; null
        },
        route("POST", "customer/forget-password-send-otp") { call ->
            val phone = call.str("telephone")!!
            if (phone !in customers) throw Fail(404, "CustomerNotFound", "No customer with this telephone")
            sendOtp(phone)
        },
        route("PUT", "customer/forget-password-verify-otp") { call ->
            val phone = call.str("telephone")!!
            if (otps[phone] != call.str("otp_code") to call.str("log_id")) throw Fail(403, "VerificationError", "The verification code is wrong"); null
        },
        route("PUT", "customer/forget-password-reset-password-with-otp") { call ->
            val phone = call.str("telephone")!!
            checkOtp(phone, call.str("otp_code"))
            customers[phone]!!["password"] = call.str("password"); null
        },
        route("POST", "customer/log-out") { call -> sessions.remove(call.session.token); null },
        route("POST", "customer/set-language") { null },
        route("POST", "customer/set-notification-status", CUSTOMER) { call -> call.customer.putAll(call.map); null },
        route("PUT", "customer/notification", CUSTOMER) { call ->
            call.customer.putAll(call.map.filterValues { it != null })
            call.customer.filterKeys { it in setOf("notification_sms", "notification_push", "notification_email") }
        },
        route("POST", "customer/notification/register") { null },
        route("POST", "customer/notification/set-store-view") { null },
        // addresses
        route("GET", "customer/addresses", CUSTOMER) { call -> addresses(call) },
        route("GET", "customer/addresses/{}", CUSTOMER) { call ->
            addresses(call).find { it["id"] == call.params[0] } ?: throw Fail(404, "AddressNotFound", "No address ${call.params[0]}")
        },
        route("POST", "customer/addresses", CUSTOMER) { call -> saveAddress(call) },
        route("PUT", "customer/addresses", CUSTOMER) { call ->
            if (addresses(call).none { it["id"] == call.str("id") }) throw Fail(404, "AddressNotFound", "No address ${call.str("id")}")
            saveAddress(call)
        },
        route("DELETE", "customer/addresses/{}", CUSTOMER) { call ->
            if (!addresses(call).removeIf { it["id"] == call.params[0] }) throw Fail(404, "AddressNotFound", "No address ${call.params[0]}"); null
        },
        // favourites
        // A guest (the home loads favourites for everyone) has none.
        route("GET", "customer/favorite-product-list") { call -> if (call.session.phone == null) emptyList() else favorites(call).map(::favoriteView) },
        route("POST", "customer/favorite-product-list", CUSTOMER) { call ->
            val sku = product(call.str("sku"))["sku"]
            val favorite = favorites(call).find { it["sku"] == sku } ?: mutableMapOf<String, Any?>("id" to id().toString(), "sku" to sku).also { favorites(call) += it }
            mapOf("result" to true, "favorite_product" to mapOf("sku" to sku, "wishlist_item_id" to favorite["id"]))
        },
        route("POST", "customer/favorite-product-list/is-item-favorited", CUSTOMER) { call ->
            val favorite = favorites(call).find { it["sku"] == call.str("sku") }
            mapOf("result" to (favorite != null), "wishlist_item_id" to favorite?.get("id"))
        },
        route("DELETE", "customer/favorite-product-list", CUSTOMER) { call ->
            val ids = (call.map["item_ids"] as List<Any?>?).orEmpty().map { num(it) }
            val removed = favorites(call).filter { it["id"] in ids }
            favorites(call).removeAll(removed)
            mapOf("result" to removed.isNotEmpty(), "items" to removed.map { mapOf("item_id" to it["id"], "product_name" to product(it["sku"] as String)["name"], "status" to true) })
        },
        // saved cards and store credit
        route("GET", "customer/saved-cards", CUSTOMER) { call -> call.customer["savedCards"] },
        route("PUT", "customer/update-default-saved-card", CUSTOMER) { call ->
            val cards = call.customer["savedCards"] as List<MutableMap<String, Any?>>
            if (cards.none { it["public_hash"] == call.str("public_hash") }) throw Fail(404, "CardNotFound", "No saved card ${call.str("public_hash")}")
            cards.forEach { it["is_default"] = it["public_hash"] == call.str("public_hash") }; null
        },
        route("DELETE", "customer/delete-saved-card/{}", CUSTOMER) { call ->
            if (!(call.customer["savedCards"] as MutableList<Map<String, Any?>>).removeIf { it["public_hash"] == call.params[0] })
                throw Fail(404, "CardNotFound", "No saved card ${call.params[0]}"); null
        },
        // The balance, and a page of the customer's transactions, newest first, grouped by the day (at the caller's offset) they were made
        route("GET", "customer/store-credit", CUSTOMER) { call ->
            val currency = call.store["currency"]
            val history = (call.customer["storeCreditHistory"] as List<Map<String, Any?>>?).orEmpty().sortedByDescending { (it["at"] as Number).toLong() }
            val size = call.query["pageSize"]?.toIntOrNull() ?: history.size
            val day = SimpleDateFormat("d MMM yyyy", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            val offset = (call.query["utcOffset"]?.toLongOrNull() ?: 0L) * 60000
            val groups = history.drop(((call.query["page"]?.toIntOrNull() ?: 1) - 1) * size).take(size)
                .groupBy { day.format(Date((it["at"] as Number).toLong() + offset)) }
                .map { (date, transactions) -> mapOf("date" to date, "parsedDate" to date, "transactions" to transactions.map {
                    it - "at" + mapOf("currency" to currency, "latestBalanceCurrency" to currency, "parsedDate" to date) }) }
            mapOf("balance" to call.customer["storeCredit"], "balanceCurrency" to currency, "transactionGroups" to groups, "transactionsTotalCount" to history.size)
        },
        // loyalty
        route("GET", "loyalty/tiers") { list("loyaltyTiers") },
        // The external loyalty program's member: tiers go by what they have spent (their tier points, one a unit of
        // currency), the next tier by what is left to spend; ten points are worth one unit of currency.
        route("GET", "loyalty/customer", CUSTOMER) { call ->
            val c = call.customer
            if (c["loyalty"] == null) throw Fail(404, "NotAMember", "Log in to the loyalty program first")
            val spent = c["tier_points"] as Double
            val tiers = list("loyaltyTiers")
            fun from(tier: Map<String, Any?>) = ((tier["from"] as Map<String, Any?>)["monetary"] as Map<String, Any?>)["amount"] as Double
            fun money(amount: Double) = mapOf("monetary" to mapOf("amount" to amount, "currency" to call.store["currency"]))
            val next = tiers.firstOrNull { from(it) > spent }
            mapOf("external_id" to c["id"], "tier" to (tiers.lastOrNull { from(it) <= spent } ?: tiers.first()), "firstname" to c["firstname"],
                "lastname" to c["lastname"], "email" to c["email"], "telephone" to c["telephone"],
                "balance" to money(c["loyalty_points"] as Double / 10) + ("non_monetary" to mapOf("amount" to c["loyalty_points"])), "creditBalance" to money(spent),
                "nextTier" to next?.let { mapOf("id" to it["id"], "title" to it["title"], "toBeEarned" to money(from(it) - spent), "progress" to spent / from(it) * 100) })
        },
        // The external program's login: a customer with that telephone and email gets an OTP, whose sign-in makes them a member.
        route("POST", "loyalty/customer/login") { call ->
            val phone = call.str("telephone")!!
            if (customers[phone]?.get("email") != call.str("email")) throw Fail(404, "CustomerNotFound", "No customer with this telephone and email")
            loyaltyLogins += phone
            sendOtp(phone)
        },
        route("GET", "loyalty/customer/extraProfileOptions") { data["extraProfileOptions"] },
        // The member's points ledger, newest first: what their orders earned; last_id pages on.
        route("POST", "loyalty/customer/transactions", CUSTOMER) { call ->
            val ledger = orders.filter { it["owner"] == call.session.phone }.reversed().map {
                mapOf("id" to it["id"].toString(), "title" to "Order ${it["increment_id"]}", "type" to "earn", "is_purchase" to true,
                    "created_at" to utc.format(Date((it["placed"] as Number).toLong())) + ".000Z",
                    "points" to Math.floor((it["totals"] as List<Map<String, Any?>>).last()["value"] as Double))
            }
            val sorted = if (call.str("sort_order").equals("ASC", true)) ledger.reversed() else ledger
            sorted.drop(sorted.indexOfFirst { it["id"] == call.str("last_id") } + 1).take(call.str("limit")?.toInt() ?: 20)
        },
        route("GET", "loyalty/identificationCode", CUSTOMER) { call -> "LOY-${call.customer["id"]}" },
        // The member QR page's image: the identification code as a QR code.
        route("GET", "qr/{}", OPEN) { call ->
            val matrix = com.google.zxing.qrcode.QRCodeWriter().encode(call.params[0], com.google.zxing.BarcodeFormat.QR_CODE, 240, 240)
            val image = java.awt.image.BufferedImage(240, 240, java.awt.image.BufferedImage.TYPE_INT_RGB)
            for (x in 0 until 240) for (y in 0 until 240) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
            Raw(java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray(), "image/png")
        },
        route("POST", "loyalty/banners") { list("loyaltyBanners") },
        // catalogue, branches and reviews
        route("POST", "categories/search") { call -> categories.filter { matches(it, call.map["filterBy"]) } },
        route("GET", "product/search") { call -> search(call.query) },
        route("GET", "product/search/get-by-sku") { call -> product(call.query["sku"]) },
        // Without a SKU (the search screen's suggestions for its area) any products are suggested.
        route("GET", "products/you-may-also-like") { call ->
            val sku = call.query["sku"].orEmpty().ifEmpty { null }?.let { product(it)["sku"] }
            products.filter { it["sku"] != sku }.take(3)
        },
        route("GET", "search-suggestions") { call -> list("suggestions").filter { (it["keyword"] as String).startsWith(call.query["keyword"].orEmpty(), true) } },
        // Each promotion with its products, and its coupon marked applied while the caller's cart holds it
        route("POST", "promotions") { call ->
            val applied = (cartOf(call)["coupon"] as Map<String, Any?>?)?.get("code")
            list("promotions").filter { matches(it, call.map["filterBy"]) }.map { promotion ->
                promotion + mapOf("products" to (promotion["skus"] as List<String>?).orEmpty().map(::product),
                    "coupon" to (promotion["coupon"] as Map<String, Any?>?)?.let { it + ("applied" to (it["code"] == applied)) })
            }
        },
        route("POST", "branch/search") { call ->
            // A branch's brands (brand.entity_id) are those whose branchId is the branch's
            val brands = { branch: Map<String, Any?> -> list("brands").filter { it["branchId"] == branch["id"] }.map { it["id"] } }
            val found = nearest(list("branches").filter { matches(it + ("brand.entity_id" to brands(it)), call.map["filterBy"]) }.map(::served), call.map["filterBy"])
            mapOf("items" to found.drop(call.str("offset")?.toInt() ?: 0).take(call.str("limit")?.toInt() ?: found.size), "sortBy" to call.map["sortBy"])
        },
        route("POST", "multibrand/brand/search") { call ->
            val found = list("brands").filter { matches(it + ("branch.entity_id" to it["branchId"]), call.map["filterBy"]) }
            mapOf("items" to found.drop(call.str("offset")?.toInt() ?: 0).take(call.str("limit")?.toInt() ?: found.size), "total_count" to found.size)
        },
        route("GET", "branch/{}/catalog") { call ->
            branch(call.params[0])
            categories.map { mapOf("id" to it["id"], "header" to mapOf("title" to it["name"]), "items" to it["items"], "image" to it["image_url"]) }
        },
        route("GET", "branch/{}") { call -> branch(call.params[0]) },
        route("GET", "branch/{}/reviews") { call ->
            val found = reviewsOf(call.params[0])
            // The ratings are each review area's average score; the totals' ratings, the average of all scores.
            val ratings = scoresOf(found).groupBy { it["score_type"] }.map { (type, scores) -> mapOf("score_type" to type, "score_value" to average(scores)) }
            mapOf("reviews" to found, "ratings" to ratings, "totals" to mapOf("reviews" to found.size, "ratings" to average(scoresOf(found))))
        },
        route("POST", "branch/{}/reviews", CUSTOMER) { call ->
            branch(call.params[0])
            val review = (call.map + mapOf("entity_id" to id().toString(), "branch_id" to call.params[0], "customer_id" to call.customer["id"],
                "customer" to call.customer["firstname"], "order_id" to call.str("order_id"), "status" to "approved", "created_at" to utc.format(Date()))).toMutableMap()
            reviews += review
            // The rated order carries its review from now on.
            orders.find { it["id"].toString() == call.str("order_id") && it["owner"] == call.session.phone }?.set("review_id", review["entity_id"]); null
        },
        route("GET", "branch/review/{}") { call -> reviews.find { it["entity_id"] == call.params[0] } ?: throw Fail(404, "ReviewNotFound", "No review ${call.params[0]}") },
        route("PUT", "branch/review", CUSTOMER) { call ->
            val review = reviews.find { it["entity_id"] == call.str("review_id") && it["customer_id"] == call.customer["id"] }
                ?: throw Fail(404, "ReviewNotFound", "No review ${call.str("review_id")}")
            review.putAll(call.map.filterKeys { it != "review_id" }); review
        },
        // cart
        route("GET", "cart") { call -> cart(call) },
        route("POST", "cart/item") { call -> putItem(call, call.map); cart(call) },
        route("POST", "cart/items") { call -> (call.body as List<Map<String, Any?>>).forEach { putItem(call, it) }; cart(call) },
        route("PUT", "cart/item") { call ->
            putItem(call, call.map, cartItems(call).find { num(it["id"]) == call.str("id") } ?: throw Fail(404, "CartItemNotFound", "No cart item ${call.str("id")}"))
            cart(call)
        },
        route("GET", "cart/item/{}") { call ->
            val item = cartItems(call).find { it["id"].toString() == call.params[0] } ?: throw Fail(404, "CartItemNotFound", "No cart item ${call.params[0]}")
            item + mapOf("row_total_price" to item["row_totals_price"], "row_total_price_with_tax" to item["row_totals_price"])
        },
        route("DELETE", "cart/item/{}") { call ->
            if (!cartItems(call).removeIf { it["id"].toString() == call.params[0] }) throw Fail(404, "CartItemNotFound", "No cart item ${call.params[0]}")
            cart(call)
        },
        route("DELETE", "cart/item") { call -> cartItems(call).clear(); null },
        route("POST", "cart/tips") { call -> cartOf(call)["tip"] = call.map["value"] as Double; true },
        route("DELETE", "cart/tips") { call -> cartOf(call).remove("tip"); null },
        route("POST", "cart/coupon") { call ->
            val coupon = list("coupons").find { it["code"].toString().equals(call.str("coupon_code"), true) }
                ?: throw Fail(400, "InvalidCoupon", "The coupon code ${call.str("coupon_code")} is not valid")
            cartOf(call)["coupon"] = coupon
            mapOf("coupon_details" to mapOf("title" to coupon["title"], "description" to coupon["description"], "code" to coupon["code"],
                "value" to -(totals(call).first { it["code"] == "discount" }["value"] as Double)), "totals" to totals(call))
        },
        route("DELETE", "cart/coupon") { call -> cartOf(call).remove("coupon"); totalsOnly(call) },
        route("POST", "cart/store-credit", CUSTOMER) { call ->
            cartOf(call)["storeCredit"] = call.map["useStoreCredit"] == true
            mapOf("totals" to totals(call), "useStoreCredit" to (cartOf(call)["storeCredit"] == true), "isPaymentRequired" to (grand(call) > 0))
        },
        route("POST", "cart/loyalty", CUSTOMER) { call ->
            val points = call.str("points")!!.toDouble()
            // The status says why, as the app reads it (402: not enough points)
            if (points > call.customer["loyalty_points"] as Double) throw Fail(400, "NotEnoughPoints", "Not enough points", mapOf("args" to mapOf("status" to 402.0)))
            cartOf(call)["points"] = points; totalsOnly(call)
        },
        route("DELETE", "cart/loyalty", CUSTOMER) { call -> cartOf(call).remove("points"); totalsOnly(call) },
        route("GET", "cart/loyalty/get-rewards", CUSTOMER) { list("rewards") },
        route("GET", "cart/loyalty/active-rewards", CUSTOMER) { call ->
            (cartOf(call)["rewards"] as List<Map<String, Any?>>?).orEmpty().map { it + mapOf("removable" to true) }
        },
        route("POST", "cart/loyalty/use-rewards", CUSTOMER) { call ->
            val keys = (call.map["keys"] as List<String>?).orEmpty()
            val chosen = list("rewards").filter { it["key"] in keys }
            if (chosen.size != keys.size) throw Fail(404, "RewardNotFound", "No reward ${keys - chosen.map { it["key"] }.toSet()}")
            cartOf(call)["rewards"] = ((cartOf(call)["rewards"] as List<Map<String, Any?>>?).orEmpty() + chosen).distinct(); totalsOnly(call)
        },
        route("POST", "cart/loyalty/remove-rewards", CUSTOMER) { call ->
            val keys = (call.map["keys"] as List<String>?).orEmpty()
            cartOf(call)["rewards"] = (cartOf(call)["rewards"] as List<Map<String, Any?>>?).orEmpty().filter { it["key"] !in keys }; totalsOnly(call)
        },
        route("POST", "cart/address") { call ->
            cartOf(call)["address"] = call.map["address"]
            cartOf(call)["shipment"] = call.map["shipmentMethod"]
            mapOf("payment_method" to listOf(mapOf("code" to "cashondelivery", "title" to "Cash on delivery"), mapOf("code" to "checkoutcom_card_payment", "title" to "Card")),
                "totals" to totals(call), "pointsToBeEarned" to Math.floor(grand(call)))
        },
        route("GET", "cart/validate") { call ->
            val invalid = cartItems(call).filter { product(it["sku"] as String)["is_available"] != true }
            mapOf("status" to invalid.isEmpty(), "invalidated_items" to invalid.map { mapOf("sku" to it["sku"], "product_name" to product(it["sku"] as String)["name"]) }, "cart" to cart(call))
        },
        route("POST", "cart/place-order/verify") { call ->
            if (cartItems(call).isEmpty()) mapOf("status" to false, "message" to "The cart is empty") else mapOf("status" to true, "message" to "OK")
        },
        route("POST", "cart/place-order") { call -> placeOrder(call) },
        // The card's 3-D Secure page, as the card holder passes it: the order is paid and the page returns to the app
        route("GET", "cart/3ds/{}", OPEN) { call ->
            val order = orders.find { it["id"].toString() == call.params[0] && it["paid"] == false } ?: throw Fail(404, "OrderNotFound", "No order ${call.params[0]} to pay")
            order["paid"] = true
            throw Fail(302, "Redirect", "Paid", mapOf("Location" to "${order["success_url"]}?order_id=${order["id"]}"))
        },
        // Payment pages are services outside this stand-in: their callbacks verify as paid.
        route("POST", "cart/place-order/verify-payfort") { mapOf("status" to true, "message" to "Payment verified") },
        route("POST", "cart/place-order/verify-iyzico") { call ->
            mapOf("status" to "success", "payment_status" to "success", "order_id" to orders.lastOrNull { it["owner"] in listOf(call.session.phone, call.session.token) }?.get("id")?.toString())
        },
        route("POST", "cart/get-previous-order-items/{}", CUSTOMER) { call ->
            // Each product as it was ordered: its quantity, and how many of each option value.
            (order(call, call.params[0])["cartItems"] as List<Map<String, Any?>>).map { item ->
                val product = product(item["sku"] as String)
                val chosen = item["options"] as List<Map<String, Any?>>
                product + mapOf("qty" to item["qty"], "is_reorder_available" to product["is_available"], "options" to (product["options"] as List<Map<String, Any?>>?)?.map { group ->
                    group + ("values" to (group["values"] as List<Map<String, Any?>>).map { value ->
                        value + ("qty_ordered" to (chosen.find { num(it["attr_val"]) == value["option_type_id"] }?.get("qty")?.let { (it as Double).toInt() } ?: 0))
                    })
                })
            }
        },
        route("POST", "cart/re-place-order/{}", CUSTOMER) { call -> reorder(call) },
        // orders
        route("GET", "orders/latest") { call ->
            val order = orders.lastOrNull { it["owner"] in listOf(call.session.phone, call.session.token) }
            mapOf("result" to (order != null), "order" to order?.let(::orderView))
        },
        route("GET", "orders/reorderable", CUSTOMER) { call -> myOrders(call, call.query).filter { it["isReorderable"] == true } },
        route("GET", "orders", CUSTOMER) { call -> myOrders(call, call.query) },
        route("POST", "orders/track") { call ->
            orders.find { (it["increment_id"] == call.str("order_id") || it["id"].toString() == call.str("order_id")) && it["telephone"] == call.str("telephone") }
                ?.let(::orderView) ?: throw Fail(404, "OrderNotFound", "No order ${call.str("order_id")} for this telephone")
        },
        route("GET", "orders/{}") { call -> orderView(order(call, call.params[0])) },
        route("POST", "orders/{}/send-otp") { call ->
            val order = order(call, call.params[0])
            val otp = sendOtp(order["telephone"] as String)
            mapOf("log_id" to (otp["log_id"] as String).toInt(), "order_id" to order["id"], "phone_verified" to false,
                "otp_verification_required" to true, "otp_verification_expiry" to otp["otp_verification_expiry"])
        },
        route("PUT", "orders/{}/verify-otp") { call ->
            val order = order(call, call.params[0])
            checkOtp(order["telephone"] as String, call.str("otp_code"))
            order["verified"] = true; null
        },
    )
}
