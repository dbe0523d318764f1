/*
 * A bottom sheet that shows either a map and numbered list of nearby sites, or a banner with a
 * greeting and status messages. onCreateView picks the branch. The map-and-list branch builds a
 * GoogleApiClient, asks for the map asynchronously through onMapReady and starts NearbySitesTask.
 * When sites arrive through onSitesLoaded, they fill the RecyclerView and start SiteCopyTask,
 * whose onPostExecute places numbered markers and fits the camera to them. Markers are drawn only
 * if map, which stays null until onMapReady, is set before that task finishes. The database opened
 * in onCreateView is closed in onDestroy, and the client connected there is disconnected in
 * onDestroyView.
 */
package com.quarinix.android.bjsrestaurant

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarinix.android.bjsentities.BadgeList
import com.quarinix.android.bjsentities.SiteEntity
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.AppLog
import com.squareup.picasso.Picasso
import app.listeners.CustomerCallback
import app.loyalty.NearbySitesTask
import navigation.PanelClickAction
import app.listeners3.SiteItemClickListener
import app.listeners2.TouchDispatcher
import app.ui.AsapClickListener
import app.ui.LoadingDialog
import java.util.ArrayList
import java.util.logging.Level

@SuppressLint("SimpleDateFormat", "SetTextI18n", "UseRequireInsteadOfGet", "ClickableViewAccessibility", "StaticFieldLeak", "ClickableViewAccessibility", "ViewHolder", "InflateParams")
class ParsedEvent : BottomSheetDialogFragment(), View.OnClickListener, CustomerCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback {

	/**
	 * Read only in onCreateView's banner branch, so it must be set before the view is created to
	 * take effect.
	 */
	var imageUrl: String? = null
	/**
	 * When non-empty in guest mode, the welcome text is hidden and the banner image becomes
	 * clickable.
	 */
	var bannerId: String? = null
	private var siteRecycler: RecyclerView? = null
	private var loadingLayout: LinearLayout? = null
	private var contentLayout: LinearLayout? = null
	private var database: BJSRestaurantDB? = null
	/**
	 * Scratch reference reassigned for every site copied in SiteCopyTask.doInBackground; each new
	 * instance is appended to siteResults.
	 */
	var tempSite: SiteEntity? = null
	/**
	 * Recreated on every SiteCopyTask completion and fed every marker position, so the camera can
	 * be fitted around all of them.
	 */
	var boundsBuilder: LatLngBounds.Builder? = null
	/**
	 * Hold the coordinates of the result currently being turned into a marker; overwritten on each
	 * loop pass.
	 */
	var latitude: String? = null
	var longitude: String? = null
	/**
	 * Last list delivered to onSitesLoaded; it is the same list passed to both the adapter and
	 * SiteCopyTask.
	 */
	private var sites: ArrayList<SiteEntity>? = null
	/**
	 * Null until onMapReady; every use checks it first, so map work done earlier is skipped rather
	 * than queued.
	 */
	private var map: GoogleMap? = null
	/**
	 * Cleared and refilled on SiteCopyTask's background thread, then read on the main thread in
	 * onPostExecute.
	 */
	val siteResults = arrayListOf<SiteEntity>()

	// Banner controls
	private var pointsButton: Button? = null
	private var dealsButton: Button? = null
	private var rateButton: Button? = null
	private var primaryActionButton: Button? = null
	private var secondaryActionButton: Button? = null
	private var primaryMessage: TextView? = null
	private var checkInMessage: TextView? = null
	private var welcomeText: TextView? = null
	private var bannerImage: ImageView? = null
	private var primaryLayout: LinearLayout? = null
	private var secondaryLayout: LinearLayout? = null

	// State
	private var scItemCount = INITIAL_VALUE
	/**
	 * Like scItemCount, this holds the value of the last customer in the list, not a total: counts
	 * "1" then "0" leave 0.
	 */
	private var openCheckCount = INITIAL_VALUE
	/**
	 * Created only in the map-and-list branch; stays null in the banner branch, hence the safe
	 * call in onDestroyView.
	 */
	private var apiClient: GoogleApiClient? = null
	/**
	 * Matched by badgeDesc text; the loops dereference it with !!, so it must not be set to null
	 * before the banner branch runs.
	 */
	var badges: ArrayList<BadgeList>? = arrayListOf()

	// Host
	var host: HomeFragment? = null


	@SuppressLint("SetTextI18n", "WrongViewCast", "InflateParams")
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// Inflate
		val rootView = inflater.inflate(R.layout.fragment_parsed_event_site_selector, container, false)
		// Opened once per fragment instance and reused if the view is recreated; the matching
		// close is in onDestroy.
		if (database == null) {
			database = BJSRestaurantDB(requireActivity())
			database!!.open()
		}

		// Wire controls
		pointsButton = rootView.findViewById(R.id.welcomeMessage1)
		dealsButton = rootView.findViewById(R.id.midWelcomeMessage)
		rateButton = rootView.findViewById(R.id.welcomeMessage)
		bannerImage = rootView.findViewById(R.id.event_banner)
		welcomeText = rootView.findViewById(R.id.welcomeText)
		primaryActionButton = rootView.findViewById(R.id.primaryActionButton)
		secondaryActionButton = rootView.findViewById(R.id.secondaryActionButton)
		primaryMessage = rootView.findViewById(R.id.primaryMessage)
		checkInMessage = rootView.findViewById(R.id.checkInMessage)
		primaryLayout = rootView.findViewById(R.id.primaryLayout)
		secondaryLayout = rootView.findViewById(R.id.secondaryLayout)
		val layout = rootView.findViewById<LinearLayout>(2131363088)
		siteRecycler = rootView.findViewById<View>(R.id.siteRecycler) as RecyclerView
		loadingLayout = rootView.findViewById<View>(R.id.loadingLayout) as LinearLayout
		contentLayout = rootView.findViewById<View>(R.id.layoutContent) as LinearLayout

		// Both conditions are needed for the map, list and location client; guest mode or no
		// network falls through to the banner branch.
		if (!BjsApplication.getInstance()!!.guestMode && AppUtils.isNetworkAvailable(requireActivity())) {
			// Enable map + location
			apiClient = GoogleApiClient.Builder(requireActivity()).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build()
			// A failed map lookup is only logged, so the site list still loads; map then stays
			// null and no markers or camera moves happen.
			try {
				val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
				mapFragment?.getMapAsync(this)
			} catch (e: java.lang.NullPointerException) {
				AppLog.print("ParsedEvent", e)
			} catch (e: Exception) {
				AppLog.print("ParsedEvent", e)
			}
			apiClient!!.connect()

			// Show sites UI
			loadingLayout!!.visibility = View.VISIBLE
			contentLayout!!.visibility = View.VISIBLE
			if (!BjsApplication.getInstance()!!.guestMode) {
				val sitesTask = NearbySitesTask(requireActivity(), false, BjsApplication.getInstance()!!.currentLocation)
				sitesTask.execute()
				sitesTask.fragment = this
			}

			// Banner layouts hidden
			primaryLayout!!.visibility = View.GONE
			secondaryLayout!!.visibility = View.GONE

		} else {
			// Offline or guest
			loadingLayout!!.visibility = View.GONE
			contentLayout!!.visibility = View.GONE
			// Only reached in guest mode with a banner id; the click is routed through
			// AsapClickListener with this fragment.
			if (!TextUtils.isEmpty(bannerId) && BjsApplication.getInstance()!!.guestMode) {
				welcomeText!!.visibility = View.GONE
				bannerImage!!.setOnClickListener(AsapClickListener(28, this))
			}
			Picasso.get().load(imageUrl).placeholder(R.drawable.no_banner).error(R.drawable.no_image_available).into(bannerImage)
			// Writes the welcome line, with the stored site's name when one is found.
			updateGreeting(false)
			// With no customers, the message rows and action buttons keep whatever visibility the
			// layout gives them.
			if (BjsApplication.getInstance()!!.customers != null && BjsApplication.getInstance()!!.customers!!.isNotEmpty()) {
				// A waitlist badge takes precedence over the order count.
				if (hasWaitlistBadge()) {
					primaryMessage!!.visibility = View.VISIBLE
					primaryActionButton!!.visibility = View.VISIBLE
					primaryMessage!!.text = getString(R.string.waitlist_in_progress)
					primaryActionButton!!.text = getString(R.string.swipe_up_to_view)
				} else {
					// The last customer entry wins
					for (customer in BjsApplication.getInstance()!!.customers!!) {
						// Overwritten on each pass, so only the last customer's value counts.
						scItemCount = Integer.valueOf(customer.scItemCount)
					}
					// Network is checked again because this branch is reached by guest mode as
					// well as by being offline. Example: count 2 with network shows the order
					// message and a view-order button; no network shows a retry prompt whatever
					// the count.
					if (scItemCount > 0 && AppUtils.isNetworkAvailable(requireActivity())) {
						primaryMessage!!.visibility = View.VISIBLE
						primaryActionButton!!.visibility = View.VISIBLE
						primaryMessage!!.text = String.format(getString(R.string.sequence_number_1), scItemCount)
						primaryActionButton!!.text = getString(R.string.view_order)
					} else if (!AppUtils.isNetworkAvailable(requireActivity())) {
						primaryMessage!!.visibility = View.VISIBLE
						primaryActionButton!!.visibility = View.VISIBLE
						primaryMessage!!.text = getString(R.string.no_internet_connection)
						primaryActionButton!!.text = getString(R.string.retry)
					} else {
						primaryMessage!!.visibility = View.GONE
						primaryActionButton!!.visibility = View.GONE
					}
				}
				// A check-in badge replaces the check-in message with a prompt naming the site and
				// relabels the secondary button; visibility is not changed here.
				var checkInFound = false
				for (badgeList in badges!!) {
					if (badgeList.badgeDesc.equals("Check In Now", ignoreCase = true)) {
						updateGreeting(true)
						secondaryActionButton!!.text = getString(R.string.checkin_U)
						checkInFound = true
						break
					}
				}
				// The open check banner is only shown when no check-in badge was found
				if (!checkInFound) {
					for (customer in BjsApplication.getInstance()!!.customers!!) {
						openCheckCount = Integer.valueOf(customer.openCheck)
					}
					// Shown for exactly one open check or a waitlist badge; when both apply, the
					// waitlist text is used and the button still reads pay-now.
					if (openCheckCount == 1 || hasWaitlistBadge()) {
						checkInMessage!!.visibility = View.VISIBLE
						secondaryActionButton!!.visibility = View.VISIBLE
						if (hasWaitlistBadge()) {
							checkInMessage!!.text = "Enjoying your meal? click here to use.. "
						} else {
							checkInMessage!!.text = "You Have an Open Check... Pay now with Mobile Pay"
						}
						secondaryActionButton!!.text = getString(R.string.paynow)
					} else {
						checkInMessage!!.visibility = View.GONE
						secondaryActionButton!!.visibility = View.GONE
					}
				}
			}
		}

		// Promo slots text
		pointsButton!!.text = "Points & Offers"
		dealsButton!!.text = "Deals & News"
		rateButton!!.text = "Rate the BJ's app"

		// Click
		pointsButton!!.setOnClickListener(this)
		dealsButton!!.setOnClickListener(this)
		rateButton!!.setOnClickListener(this)
		secondaryActionButton!!.setOnClickListener(this)
		primaryActionButton!!.setOnClickListener(this)

		return rootView
	}

	/**
	 * Case-insensitive scan of badgeDesc; returns at the first match.
	 */
	private fun hasWaitlistBadge(): Boolean {
		for (i in badges!!.indices) {
			if (badges!![i].badgeDesc.equals("Link TO Waitlist", ignoreCase = true)) {
				return true
			}
		}
		return false
	}

	/**
	 * True when the "siteid" entry in the "Memory" preferences is absent, empty or "0".
	 */
	private val isSiteIdMissing: Boolean
		get() {
			val siteId = requireActivity().getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("siteid", null)
			if (siteId != null && siteId.equals("0", ignoreCase = true)) {
				return true
			}
			return TextUtils.isEmpty(siteId)
		}

	/**
	 * With true, fills checkInMessage only when the site lookup returns rows and never touches
	 * welcomeText. With false, sets the welcome line with the first site's name, or the generic
	 * line if nothing is found. Null-pointer and index errors fall back to the generic line.
	 */
	private fun updateGreeting(guest: Boolean) {
		try {
			if (!isSiteIdMissing) {
				val list: List<SiteEntity>? = database?.getAddressDetails(AppUtils.getSiteId(requireActivity()))
				if (guest) {
					if (list != null && list.isNotEmpty()) {
						val name = list[INITIAL_VALUE].siteName
						checkInMessage!!.text = "${"Please Check In at BJ's "}$name"
					}
				} else {
					if (list != null && list.isNotEmpty()) {
						val name = list[0].siteName
						welcomeText?.text = "Welcome to BJ's Brewhouse $name"
					} else {
						welcomeText?.text = "Welcome to BJ's Brewhouse "
					}
				}
			} else {
				welcomeText?.text = "Welcome to BJ's Brewhouse "
			}
		} catch (e: NullPointerException) {
			welcomeText?.text = "Welcome to BJ's Brewhouse "
			AppUtils.logger.log(Level.ALL, "Unexpected Exception in processing!", e)
		} catch (e: ArrayIndexOutOfBoundsException) {
			welcomeText?.text = "Welcome to BJ's Brewhouse "
			AppUtils.logger.log(Level.ALL, "Unexpected Exception in processing!", e)
		}
	}

	/**
	 * All five buttons share this handler. The host's sliding panel is slid to 0 first, then after
	 * 200 ms PanelClickAction runs with the clicked view, the host and both action buttons.
	 */
	override fun onClick(v: View?) {
		// Slide the panel down, then handle the click after a short delay
		val home = host!!
		val secondary = secondaryActionButton
		val primary = primaryActionButton
		home.slidingPanel!!.slideTo(0.0f)
		v!!.postDelayed(PanelClickAction(v, home, secondary, primary, 1), 200L)
	}

	/**
	 * With a non-empty list, the map task and the list both get it. A null or empty list, or any
	 * failure while binding, hides the content and centres the map on the user instead.
	 */
	override fun onSitesLoaded(sites: ArrayList<SiteEntity>?) {
		this.sites = sites
		try {
			if (sites != null && sites.size > 0) {
				SiteCopyTask(this.sites).execute()
				val adapter = SiteListAdapter(this.sites!!)
				siteRecycler!!.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
				siteRecycler!!.adapter = adapter
			} else {
				contentLayout!!.visibility = View.GONE
				centerOnUserLocation()
			}
		} catch (e: Exception) {
			AppLog.print("ParsedEvent", e)
			contentLayout!!.visibility = View.GONE
			centerOnUserLocation()
		}
	}

	/**
	 * Binds each site to a row with a two-digit position, name, address, wait time and truncated
	 * distance.
	 */
	inner class SiteListAdapter internal constructor(arraylistdata: ArrayList<SiteEntity>) : androidx.recyclerview.widget.RecyclerView.Adapter<SiteListAdapter.SiteViewHolder>() {
		val sites = arraylistdata

		override fun getItemCount(): Int = sites.size

		override fun getItemId(i: Int): Long = i.toLong()

		@SuppressLint("ClickableViewAccessibility")
		override fun onBindViewHolder(siteViewHolder: SiteViewHolder, @SuppressLint("RecyclerView") i: Int) {
			var backgroundColor = sites[i].eventButtonColor
			var backgroundTitle = sites[i].eventButtonTitle
			var eventDescription = sites[i].eventDesc
			val title = sites[i].eventTitle
			// Rows alternate in colour: even positions use lightDarkGray and odd ones use
			// eventButtonBack.
			val color: Int = if (i % 2 == 0) this@ParsedEvent.resources.getColor(R.color.lightDarkGray) else this@ParsedEvent.resources.getColor(R.color.eventButtonBack)

			siteViewHolder.itemLayout.setBackgroundColor(color)

			val index = i + 1

			try {
				// Positions are 1-based and padded: position 0 shows " 01", position 8 shows " 09"
				// and position 9 shows "10".
				if (index < 10) {
					siteViewHolder.indexText.text = " 0$index"
				} else {
					siteViewHolder.indexText.text = "" + index
				}
				// Distance is cut to one decimal without rounding: 3.4567 becomes "3.4". Without a
				// dot the distance text is left as it was.
				val miles = sites[i].miles.toString()
				val dotPos = miles.indexOf(".")
				val onlyMiles: String
				// A failure here skips the remaining assignments for this row only; it is
				// swallowed without logging.
				try {
					if (dotPos > -1) {
						onlyMiles = miles.substring(0, dotPos + 2)
						siteViewHolder.distanceText.text = "$onlyMiles Miles | Direction"
					}
					siteViewHolder.addressText.text = "" + sites[i].address
					siteViewHolder.nameText.text = "" + sites[i].siteName
					siteViewHolder.waitText.text = "Estimated wait time : " + sites[i].waitTime

					// The distance link and the whole row get separate SiteItemClickListener
					// instances, with the final argument 0 or 1. setOnClickListener makes a view
					// clickable, so isClickable = false only takes effect because it comes after.
					siteViewHolder.distanceText.setOnClickListener(SiteItemClickListener(this, i, this@ParsedEvent, 0))
					siteViewHolder.itemLayout.setOnClickListener(SiteItemClickListener(this, i, this@ParsedEvent, 1))
					siteViewHolder.itemLayout.isClickable = false
					siteViewHolder.itemLayout.isVerticalScrollBarEnabled = false
					siteViewHolder.itemLayout.isScrollContainer = false
					siteViewHolder.itemLayout.setOnTouchListener(TouchDispatcher(13))
				} catch (_: Exception) {
				}
			} catch (_: Exception) {
			}
		}

		override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): SiteViewHolder {
			val vw = LayoutInflater.from(viewGroup.context).inflate(R.layout.nearby_site_row_layout, viewGroup, false)
			return SiteViewHolder(vw)
		}

		/**
		 * Caches row views once per inflated row; waitText is bound to the closeDateText view.
		 */
		inner class SiteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
			val indexText: TextView = itemView.findViewById<View>(R.id.site_idx_text) as TextView
			val nameText: TextView = itemView.findViewById<View>(R.id.siteNameTextt) as TextView
			val addressText: TextView = itemView.findViewById<View>(R.id.addressText) as TextView
			val waitText: TextView = itemView.findViewById<View>(R.id.closeDateText) as TextView
			val distanceText: TextView = itemView.findViewById<View>(R.id.distanceText) as TextView
			val itemLayout: LinearLayout = itemView.findViewById<View>(R.id.itemLayout) as LinearLayout

		}
	}

	/**
	 * Moves the camera without animation to the user's location at zoom 8. It does nothing when
	 * the map or the location is null.
	 */
	private fun centerOnUserLocation() {
		try {
			if (map != null && BjsApplication.getInstance()!!.currentLocation != null) {
				val loc = BjsApplication.getInstance()!!.currentLocation!!
				val update = CameraUpdateFactory.newLatLngZoom(LatLng(loc.latitude, loc.longitude), 8f)
				map!!.moveCamera(update)
			}
		} catch (e: java.lang.Exception) {
			AppLog.print("ParsedEvent", e)
		}
	}

	/**
	 * Copies a subset of each site's fields into fresh SiteEntity objects in the background, then
	 * draws numbered markers on the main thread.
	 */
	inner class SiteCopyTask internal constructor(arraylist: ArrayList<SiteEntity>?) : AsyncTask<Void, Void, ArrayList<SiteEntity>?>() {
		private val sites = arraylist

		@SuppressLint("SetTextI18n", "InflateParams")
		override fun doInBackground(vararg arg0: Void?): ArrayList<SiteEntity>? {
			try {
				// Clearing first keeps a repeated run from adding to an earlier run's results.
				siteResults.clear()
			} catch (e: Exception) {
				AppLog.print("ParsedEvent", e)
				return null
			}
			// A null input gives an empty list, so onPostExecute clears the map and draws nothing.
			if (sites == null) return siteResults
			try {
				if (this.sites!!.size > 0) {
					for (i in this.sites.indices) {
						tempSite = SiteEntity()
						try {
							tempSite!!.setCurbsideAvailable(this.sites[i].curbsideAvailable)
							tempSite!!.setPickupAvailable(this.sites[i].pickupAvailable)
							tempSite!!.setDineInAvailable(this.sites[i].dineInAvailable)
							tempSite!!.setSiteName(this.sites[i].siteName)
							tempSite!!.setPhone(this.sites[i].phone)
							tempSite!!.setZipCode(this.sites[i].zipCode)
							tempSite!!.setOpenCloseGroups(this.sites[i].openCloseGroups)
							tempSite!!.setAddress(this.sites[i].address)
							tempSite!!.setCity(this.sites[i].city)
							tempSite!!.setFax(this.sites[i].fax)
							tempSite!!.setLatitude(this.sites[i].latitude)
							tempSite!!.setLongitude(this.sites[i].longitude)
							tempSite!!.setMiles(this.sites[i].miles)
							tempSite?.let { siteResults.add(it) }
						} catch (e: Exception) {
							AppLog.print("ParsedEvent", e)
						}
					}
				}
				return siteResults
			} catch (e: Exception) {
				AppLog.print("ParsedEvent", e)
			}
			// Null is returned only when something outside the per-site loop fails.
			return null
		}

		@SuppressLint("InflateParams")
		override fun onPostExecute(result: ArrayList<SiteEntity>?) {
			super.onPostExecute(result)
			// Skipped once the fragment is detached, since requireActivity would throw.
			if (activity != null) {
				try {
					// One marker view is inflated once and passed to createIcon for every marker,
					// with that marker's number.
					@SuppressLint("CutPasteId") val markerView = (requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.custom_marker, null)
					map?.clear()
					boundsBuilder = LatLngBounds.Builder()
					if (map != null) {
						if (result != null) {
							for (j in result.indices) {
								latitude = result[j].latitude
								longitude = result[j].longitude
								// Sites without coordinates are skipped, but numbering still uses
								// j + 1, so marker numbers match the list's row numbers even with
								// gaps.
								if (latitude != null && longitude != null && !latitude.equals("", ignoreCase = true) && !longitude.equals("", ignoreCase = true)) {
									if (AppUtils.isLoggingEnabled) {
										Log.e("added", "added")
									}
									val i = j + 1
									// Non-numeric coordinates throw here; the outer catch logs it
									// and the remaining markers are not drawn.
									val latLng = LatLng(latitude?.toDouble()!!, longitude?.toDouble()!!)
									boundsBuilder!!.include(latLng)
									val markerOptions = MarkerOptions()
									markerOptions.position(latLng)
									markerOptions.icon(BitmapDescriptorFactory.fromBitmap(HomeFragment.createIcon(i, markerView!!)))
									map!!.addMarker(markerOptions)
									// The same listener is set on every pass. Returning true
									// consumes the click, so the default behaviour is skipped and
									// the info window is shown explicitly.
									map!!.setOnMarkerClickListener(GoogleMap.OnMarkerClickListener { marker ->
										marker.showInfoWindow()
										true
									})
								}
							}
							// Fits every included point with 70 px padding; build() throws when no
							// point was included, which is caught and logged here.
							try {
								boundsBuilder?.let { map!!.animateCamera(CameraUpdateFactory.newLatLngBounds(it.build(), 70)) }
							} catch (e: Exception) {
								AppLog.print("ParsedEvent", e)
							}
						}
					}
				} catch (e: Exception) {
					AppLog.print("ParsedEvent", e)
				}
			}
		}

		/**
		 * Shows a loading dialog, queries the database in the background with the given coordinate
		 * strings, then dismisses the dialog and shows a no-data toast when nothing is found.
		 */
		@SuppressLint("StaticFieldLeak")
		inner class MarkerSearchTask internal constructor(private val latString: String, private val lngString: String) : AsyncTask<Void, Void?, List<SiteEntity>?>() {
			private var progressDialog: LoadingDialog? = null
			override fun doInBackground(vararg arg0: Void?): List<SiteEntity> {
				return database!!.getAllSearchMarkerInfo(latString, lngString)
			}

			override fun onPreExecute() {
				super.onPreExecute()
				progressDialog = LoadingDialog.obtain(requireActivity())
				progressDialog!!.show()
			}

			override fun onPostExecute(result: List<SiteEntity>?) {
				super.onPostExecute(result)
				if (result != null && result.isNotEmpty()) {
					if (progressDialog != null && progressDialog!!.isShowing) {
						progressDialog!!.dismiss()
						progressDialog = null
					}
				} else {
					if (progressDialog != null && progressDialog!!.isShowing) {
						progressDialog!!.dismiss()
						progressDialog = null
					}
					AppUtils.host = requireActivity()
					AppUtils.showToast(requireContext().getString(R.string.sorry_no_data_available))
				}
			}
		}

	}

	override fun getTheme(): Int {
		return R.style.CustomBottomSheetDialogTheme2
	}

	/**
	 * Pairs with connect() in onCreateView, so each view instance releases its client.
	 */
	override fun onDestroyView() {
		apiClient?.disconnect()
		super.onDestroyView()
	}

	/**
	 * Closed here rather than in onDestroyView because the open database outlives view recreation.
	 */
	override fun onDestroy() {
		database?.close()
		super.onDestroy()
	}

	override fun onConnected(bundle: Bundle?) {
		if (activity != null) {
			val siteId = requireActivity().getSharedPreferences("Geofencesite", Context.MODE_PRIVATE).getString("Geofencesite", null)
		}
	}

	override fun onConnectionSuspended(i: Int) {}

	override fun onConnectionFailed(connectionResult: ConnectionResult) {}

	override fun onMapReady(googleMap: GoogleMap) {
		// Any earlier SiteCopyTask result has been lost by this point, so the map only shows this
		// fixed position at zoom 3 until the sites are loaded again.
		map = googleMap
		val minLogoPosition = LatLng(37.0771018, -102.6406538)

		map?.animateCamera(CameraUpdateFactory.newLatLngZoom(minLogoPosition, 3f))
	}

	companion object {
		/**
		 * Used as the starting value of both counters and as the first-row index in
		 * updateGreeting.
		 */
		const val INITIAL_VALUE: Int = 0
	}

}
