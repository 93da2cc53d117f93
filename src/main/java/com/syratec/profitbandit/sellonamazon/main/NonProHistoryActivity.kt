/*
 * Shows the locally stored scan history in a list, lets the user reopen or delete entries, and
 * exports the list as CSV to the clipboard or as an email attachment. Loading starts in onCreate.
 * The view model's LiveData fills historyList and the recycler adapter. Deletes run on a
 * background coroutine and then reload on the main thread. Both exports build the CSV from
 * historyList into csvString. The email path first checks write-storage permission, then writes
 * the file and sends a share intent.
 */
package com.syratec.profitbandit.sellonamazon.main

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.syratec.profitbandit.sellonamazon.R
import com.syratec.profitbandit.sellonamazon.adapters.NonProHistoryRecyclerAdapter
import com.syratec.profitbandit.sellonamazon.api.util.ApiUtil
import com.syratec.profitbandit.sellonamazon.extensions.checkSelfPermissionCompat
import com.syratec.profitbandit.sellonamazon.extensions.requestPermissionsCompat
import com.syratec.profitbandit.sellonamazon.extensions.shouldShowRequestPermissionRationaleCompat
import com.syratec.profitbandit.sellonamazon.extensions.showSnackbar
import com.syratec.profitbandit.sellonamazon.models.NPHistoryEntity
import com.syratec.profitbandit.sellonamazon.util.GsProductUtil
import com.syratec.profitbandit.sellonamazon.util.Util
import com.syratec.profitbandit.sellonamazon.util.formatTimestamp
import com.syratec.profitbandit.sellonamazon.util.formatTimestampComplexV2
import com.syratec.profitbandit.sellonamazon.viewModels.NonProHistoryViewModel

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.android.synthetic.main.activity_non_pro_history.*
import kotlinx.android.synthetic.main.layout_item_non_pro_history.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NonProHistoryActivity : BaseKtActivity() {
	/**
	 * Holds the same list instance the observer receives, so the in-place sort by timestamp also
	 * sets the CSV row order. It is null whenever the last observed list was null or empty.
	 */
	var historyList: MutableList<NPHistoryEntity>? = null
	var linearLayoutManager: LinearLayoutManager? = null
	lateinit var nonProHistoryViewModel: NonProHistoryViewModel
	/**
	 * Filled by each export. createCsvFile reads it, so it must be set before the email path runs,
	 * including after a permission prompt returns.
	 */
	var csvString: String? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_non_pro_history)
		val toolbar: Toolbar = findViewById(R.id.toolbar)
		toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.black))
		setSupportActionBar(toolbar)
		supportActionBar?.title = getString(R.string.history)
		// With reverseLayout the first adapter item sits at the bottom, so the newest entry of the
		// ascending-sorted list appears at the top.
		linearLayoutManager = LinearLayoutManager(this)
		linearLayoutManager!!.reverseLayout = true
		linearLayoutManager!!.stackFromEnd = true
		nonProHistoryViewModel = ViewModelProviders.of(this).get(NonProHistoryViewModel::class.java)
		retrieveHistoryList()
	}

	/**
	 * Hides both the list and the empty message and shows the spinner until the observer delivers
	 * a result. Delete and clear-all call it again to reload.
	 */
	fun retrieveHistoryList() {
		setViewVisibility(history_items_recycler_view, ViewVisibility.ViewGone)
		setViewVisibility(no_history_items_text_view, ViewVisibility.ViewGone)
		setViewVisibility(indeterminate_progress_bar, ViewVisibility.ViewVisible)
		nonProHistoryViewModel.getNonProHistoryItems()
		nonProHistoryViewModel.historyList.observe(this) { list ->
			if (list != null && list.isNotEmpty()) {
				historyList = list as MutableList<NPHistoryEntity>
				setViewVisibility(history_items_recycler_view, ViewVisibility.ViewVisible)
				setViewVisibility(no_history_items_text_view, ViewVisibility.ViewGone)
				// Sorts ascending by timestamp in place, before the adapter is created. The last
				// index therefore holds the newest entry.
				list.sortBy { it.timestamp }
				// Set up recycler view
				history_items_recycler_view.apply {
					layoutManager = linearLayoutManager
					adapter = NonProHistoryRecyclerAdapter(context, list,
							onClickListener = { historyItem -> onHistoryItemTapped(historyItem) },
							onDeleteListener = { historyItem -> onHistoryItemDeleteTapped(historyItem) }
					)
				}
				// Scrolls to the newest entry, which the reversed layout places at the top.
				history_items_recycler_view.scrollToPosition(list.size - 1)
			} else {
				historyList = null
				setViewVisibility(history_items_recycler_view, ViewVisibility.ViewGone)
				setViewVisibility(no_history_items_text_view, ViewVisibility.ViewVisible)
			}
			setViewVisibility(indeterminate_progress_bar, ViewVisibility.ViewGone)
		}
	}

	fun onHistoryItemTapped(npHistory: NPHistoryEntity) {
		// Sets this flag before opening the scanner screen with the entry's barcode as an extra.
		App.prefs?.setComesFromHistorySharedPreferences(true)
		startActivity(Intent(this, GreatScoutActivity::class.java)
				.putExtra("extra_barcode", npHistory.barcode))
	}

	fun onHistoryItemDeleteTapped(historyItem: NPHistoryEntity) {
		// The DAO call runs off the main thread. The reload is switched back to Main because it
		// touches views. If the database is null, nothing is deleted but the list still reloads.
		GlobalScope.launch {
			App.appDatabase?.npHistoryDao()?.delete(historyItem)
			withContext(Dispatchers.Main) { retrieveHistoryList() }
		}
	}

	/**
	 * Deliberately empty: barcodes from the camera are not handled on this screen.
	 */
	override fun handleBarcodeFromCameraX(barcode: String?) { }

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.non_pro_history_menu, menu)
		return super.onCreateOptionsMenu(menu)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean =
			when (item.itemId) {
				R.id.history_menu_email -> {
					emailHistory()
					true
				}
				R.id.history_menu_copy_clipboard -> {
					copyHistoryCsvToClipboard()
					true
				}
				R.id.history_menu_clear_all -> {
					clearAll()
					true
				}
				else -> super.onOptionsItemSelected(item)
			}

	fun emailHistory() {
		csvString = generateCsv()
		// The CSV is null while no non-empty history list is held, and then nothing is sent.
		if (csvString != null) prepareToConstructCsvPreview()
	}

	/**
	 * Copies the same CSV that the email path sends. Nothing happens when there is no history or
	 * no clipboard service.
	 */
	fun copyHistoryCsvToClipboard() {
		csvString = generateCsv()
		if (csvString != null) {
			val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
			val clip = ClipData.newPlainText("pro_csv_label", csvString)
			clipboard?.setPrimaryClip(clip)
		}
	}

	/**
	 * Removes every history row in the background, then reloads, which shows the empty-history
	 * message.
	 */
	fun clearAll() {
		GlobalScope.launch {
			App.appDatabase?.npHistoryDao()?.deleteAll()
			withContext(Dispatchers.Main) { retrieveHistoryList() }
		}
	}

	/**
	 * Builds a header plus one CRLF-terminated row per entry, with each field passed through
	 * Util.csvQuote.
	 */
	fun generateCsv(): String? {
		// This is null while the observed list is empty or has not yet arrived.
		val npHistoryList = historyList ?: return null
		var str = "Date,Scanned Barcode/Search Query,Title,Category,ASIN/ISBN10"
		str = str.plus("\r\n")
		for (i in npHistoryList.indices) {
			val npHistory = npHistoryList[i]
			val timestamp = formatTimestampComplexV2(npHistory.timestamp)
			// Commas in the query and title are turned into hyphens before quoting, so "Red,
			// Large" becomes "Red- Large". Category and barcode are only quoted.
			val searchQuery = npHistory.scanCodeSearchQuery.replace(",", "-")
			val title = npHistory.title.replace(",", "-")
			val category = npHistory.category
			val barcode = npHistory.barcode
			str += "${Util.csvQuote(timestamp)},${Util
					.csvQuote(searchQuery)},${Util.csvQuote(title)},${Util.csvQuote(category)},${Util.csvQuote(barcode)}\r\n"
		}
		return str
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		// Request code 0 matches both requestPermissionsCompat calls below. Exactly one permission
		// is asked for, so a single granted result is required.
		if (requestCode == 0) {
			if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				constructCsvAndSendEmail()
			} else {
				non_pro_history_main_layout.showSnackbar(R.string.external_storage_permission_denied, Snackbar.LENGTH_SHORT)
			}
		}
	}

	fun prepareToConstructCsvPreview() {
		// If the permission is already granted, the CSV is written and sent at once. Otherwise the
		// result arrives later in onRequestPermissionsResult.
		val permissionState = checkSelfPermissionCompat(Manifest.permission.WRITE_EXTERNAL_STORAGE)
		if (permissionState == PackageManager.PERMISSION_GRANTED) {
			non_pro_history_main_layout.showSnackbar(R.string.external_storage_permission_available, Snackbar.LENGTH_SHORT)
			constructCsvAndSendEmail()
		} else {
			requestWriteExternalStoragePermission()
		}
	}

	fun requestWriteExternalStoragePermission() {
		// When a rationale should be shown, the request waits until the user taps OK on an
		// indefinite snackbar. Otherwise it is made immediately after a short notice.
		if (shouldShowRequestPermissionRationaleCompat(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			non_pro_history_main_layout.showSnackbar(
					R.string.write_external_storage_access_required,
					Snackbar.LENGTH_INDEFINITE,
					android.R.string.ok) {
				requestPermissionsCompat(
						arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 0)
			}
		} else {
			non_pro_history_main_layout.showSnackbar(
					R.string.write_external_storage_permission_not_available,
					Snackbar.LENGTH_SHORT)
			requestPermissionsCompat(
					arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 0)
		}
	}

	fun constructCsvAndSendEmail() {
		// Stops silently if there is no CSV or writing the file failed.
		val file = createCsvFile() ?: return
		// The authority string must match a FileProvider declared for this app, or getUriForFile
		// throws.
		val uri = FileProvider.getUriForFile(this, "${applicationContext.packageName}.provider", file)
		Intent(Intent.ACTION_SEND).apply {
			this.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.history_email_subject))
			this.putExtra(Intent.EXTRA_STREAM, uri)
			this.type = "text/html"
			startActivity(this)
		}
	}

	/**
	 * Writes csvString as UTF-8 to a fixed name in the app's external files subfolder. Each export
	 * replaces the previous file.
	 */
	fun createCsvFile(): File? {
		val csv = csvString ?: return null
		val fileDir = getExternalFilesDir("PBNonProHistory")
		val fileName = "PB_Non_Pro_History.csv"
		val file = File(fileDir, fileName)
		val fileOutputStream: FileOutputStream
		return try {
			// FileOutputStream truncates any existing file. use closes the stream even if the
			// write throws, and an IOException yields null instead of a file.
			fileOutputStream = FileOutputStream(file)
			fileOutputStream.use { it.write(csv.toByteArray(Charsets.UTF_8)) }
			file
		} catch (e: IOException) {
			e.printStackTrace()
			null
		}
	}

	/**
	 * Inflates one history row without attaching it to the parent, since RecyclerView attaches it
	 * itself.
	 */
	class HistoryHolder(inflater: LayoutInflater, parent: ViewGroup) :
			RecyclerView.ViewHolder(
					inflater.inflate(R.layout.layout_item_non_pro_history, parent, false)) {

		fun bind(
				context: Context,
				npHistory: NPHistoryEntity,
				onClickListener: (NPHistoryEntity) -> Unit,
				onDeleteListener: (NPHistoryEntity) -> Unit) {
			// The stored image reference is expanded to a full URL before Glide loads it into the
			// row image.
			val fullImageUrl = GsProductUtil.generateKeepaProductFullImageUrl(context, npHistory.imageUrl)
			Glide.with(context)
					.load(ApiUtil.standIn(fullImageUrl))
					.into(itemView.history_item_image_image_view)
			itemView.history_item_title_text_view.text = npHistory.title
			itemView.history_item_asin_text_view.text = npHistory.scanCodeSearchQuery
			itemView.history_item_timestamp_text_view.text = formatTimestamp(npHistory.timestamp)
			// Both listeners capture the entity bound here, so a tap acts on the row's current
			// item even after the holder is recycled and re-bound.
			itemView.setOnClickListener { onClickListener(npHistory) }
			itemView.findViewById<ImageButton>(R.id.history_item_delete_image_button).setOnClickListener {
				onDeleteListener(npHistory)
			}
		}
	}
}
