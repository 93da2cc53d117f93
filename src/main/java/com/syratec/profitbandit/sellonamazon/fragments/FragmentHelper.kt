/*
 * Static helpers that add, remove, show and dismiss fragments and dialog fragments on an activity
 * held through a WeakReference. Every entry point first resolves the reference and returns without
 * doing anything if it is null, has been cleared, or points at a finishing activity. The display
 * methods all follow one sequence. They look up any fragment already registered under a fixed tag
 * and queue its removal in a new transaction. They then build the dialog through its newInstance
 * factory, attach an optional listener, and show it with that same transaction on the UI thread.
 * The dismiss methods and getActiveFragment find fragments again through the tags the add and
 * display paths register.
 */
package com.syratec.profitbandit.sellonamazon.fragments

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syratec.profitbandit.sellonamazon.fragments.dialogs.AddToBuyListDialogFragment
import com.syratec.profitbandit.sellonamazon.fragments.dialogs.EditBuyListItemDialogFragment
import com.syratec.profitbandit.sellonamazon.fragments.dialogs.ListDialogFragment
import com.syratec.profitbandit.sellonamazon.fragments.dialogs.MenuDialogFragment
import com.syratec.profitbandit.sellonamazon.fragments.dialogs.PositiveNegativeDialogFragment
import com.syratec.profitbandit.sellonamazon.fragments.dialogs.PrivacyPolicyDialogFragment
import com.syratec.profitbandit.sellonamazon.fragments.dialogs.ProfitDetailsDialogFragment
import com.syratec.profitbandit.sellonamazon.fragments.dialogs.RestrictionsDialogFragment
import com.syratec.profitbandit.sellonamazon.fragments.dialogs.SimpleTextDialogFragment
import com.syratec.profitbandit.sellonamazon.fragments.dialogs.greatScout.GsFullScreenKeepaGraphDialogFragment
import com.syratec.profitbandit.sellonamazon.listeners.AddToBuyListListener
import com.syratec.profitbandit.sellonamazon.listeners.BuyListItemActionListener
import com.syratec.profitbandit.sellonamazon.listeners.ListDialogButtonListener
import com.syratec.profitbandit.sellonamazon.listeners.ListDialogListener
import com.syratec.profitbandit.sellonamazon.listeners.MenuListener
import com.syratec.profitbandit.sellonamazon.listeners.PositiveNegativeDialogListener
import com.syratec.profitbandit.sellonamazon.listeners.PrivacyPolicyTermsOfServiceListener
import com.syratec.profitbandit.sellonamazon.listeners.RestrictionsSelectListener
import com.syratec.profitbandit.sellonamazon.listeners.SimpleAlertInfoDialogListener
import com.syratec.profitbandit.sellonamazon.main.BaseActivity
import com.syratec.profitbandit.sellonamazon.models.PbMenuItemsData
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product
import com.syratec.profitbandit.sellonamazon.models.buyList.BuyListObject
import java.lang.ref.WeakReference

/**
 * Holds no instance state; every member lives in the companion, so callers use
 * FragmentHelper.addFragment(...) and the like without creating an instance.
 */
class FragmentHelper {

    companion object {


        /**
         * Position labels kept as plain companion vals; because they are not const, Java callers
         * reach them through the Companion getters rather than as static fields.
         */
        val DIALOG_CENTER = "Center"
        val DIALOG_TOP_LEFT = "Top left"
        val DIALOG_TOP_RIGHT = "Top right"

        /**
         * Replaces whatever sits in containerViewId with fragment, registered under tag. A null
         * reference, a cleared or finishing activity, a stopped BaseActivity, or a null fragment
         * or tag all make the call a silent no-op. The activity must be a BaseActivity, because
         * the cast below is unchecked and throws otherwise. The tag doubles as the back stack
         * entry name, which getActiveFragment later reads back.
         */
        fun addFragment(activityRef: WeakReference<AppCompatActivity>?,
                        fragment: Fragment?,
                        containerViewId: Int,
                        tag: String?) {

            val activity = activityRef?.get()

            if (activity != null && !activity.isFinishing) {

                val baseActivity: BaseActivity = activity as BaseActivity
                // Nothing is committed while BaseActivity reports itself stopped; a plain commit()
                // after the activity's state has been saved would throw IllegalStateException.
                if (!baseActivity.isActivityStopped) {

                    fragment?.let {
                        tag?.let {

                            val fragmentManager: FragmentManager = baseActivity.supportFragmentManager
                            val fragmentTransaction = fragmentManager.beginTransaction()
                            // replace removes every fragment currently in the container before
                            // adding this one, so the container ends up holding a single fragment.
                            fragmentTransaction.replace(containerViewId, fragment, tag)
                            // Only push a back stack entry when no fragment with this tag exists yet
                            if (fragmentManager.findFragmentByTag(tag) == null) {
                                // The lookup runs before commit, so it sees the state from before
                                // this transaction. Example: the first addFragment(…, "home")
                                // finds nothing and pushes a "home" entry. A second call with
                                // "home" finds the first fragment, swaps it out and pushes no
                                // entry, so one Back press does not land on a duplicate of the
                                // same screen.
                                fragmentTransaction.addToBackStack(tag)
                            }
                            // commit() only schedules the transaction, so the fragment is not
                            // attached yet when this method returns, and an immediate
                            // findFragmentByTag may still miss it.
                            fragmentTransaction.commit()

                        }
                    }
                }
            }
        }

        /**
         * Removes the fragment registered under tag, if one exists. A null or empty tag, a cleared
         * or finishing activity, or no matching fragment leaves everything unchanged. Unlike
         * addFragment, this path does not check isActivityStopped. Any back stack entry that
         * addFragment pushed for the tag stays in place, because only the fragment itself is
         * removed.
         */
        fun removeFragment(activityRef: WeakReference<AppCompatActivity>?,
                           tag: String?) {
            val activity = activityRef?.get()

            if (activity != null && !activity.isFinishing) {

                tag?.let {

                    // Screens out the empty string, which the null check above lets through.
                    if (!TextUtils.isEmpty(tag)) {
                        tag?.let {
                            val fragmentManager: FragmentManager = activity.supportFragmentManager
                            val fragmentTransaction = fragmentManager.beginTransaction()
                            val fragment: Fragment? = fragmentManager.findFragmentByTag(tag)
                            fragment?.let {
                                // The transaction is committed only when a fragment was found;
                                // otherwise the begun transaction is simply dropped.
                                fragmentTransaction.remove(fragment)
                                fragmentTransaction.commit()
                            }
                        }
                    }
                }
            }
        }

        /**
         * Shows the edit dialog for buyListObject, replacing any copy already shown under the same
         * tag. The listener is attached to the new instance before show, so it is in place when
         * the dialog starts.
         */
        fun displayEditBuyListItemDialogFragment(activityRef: WeakReference<AppCompatActivity>?,
                                                 buyListObject: BuyListObject,
                                                 listener: BuyListItemActionListener?) {
            // Each display method uses its own fixed tag. The matching dismiss method, where one
            // exists, must use the identical string or it will find nothing.
            var FRAGMENT_TAG = "fragment_edit_buy_list_item"

            val activity = activityRef?.get()

            if (activity != null && !activity.isFinishing) {


                val fragmentManager: FragmentManager = activity.supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                // Removing an earlier instance in the same transaction that show will commit means
                // at most one dialog with this tag is registered, and its removal and the new
                // dialog's addition take effect together.
                val fragment: Fragment? = fragmentManager.findFragmentByTag(FRAGMENT_TAG)
                fragment?.let {
                    fragmentTransaction.remove(it)
                }


                val newFragment = EditBuyListItemDialogFragment.newInstance(buyListObject)
                newFragment.setBuyListItemActionListener(listener)

                // runOnUiThread runs the block at once when called on the UI thread and otherwise
                // posts it there. show(transaction, tag) adds the dialog to the transaction begun
                // above and commits it, which also commits the queued removal.
                activity.runOnUiThread(Runnable {
                    kotlin.run {
                        newFragment.show(fragmentTransaction, FRAGMENT_TAG)
                    }
                })
            }
        }

        /**
         * Shows the add-to-buy-list dialog for product, forwarding the saved location, quantity,
         * condition, prices and prime flag unchanged to the factory. Any copy already registered
         * under the same tag is removed first.
         */
        fun displayAddToBuyListDialogFragment(activityRef: WeakReference<AppCompatActivity>?,
                                              product: Product,
                                              savedLocation: String,
                                              purchaseQty: Int,
                                              savedCondition: String,
                                              buyPrice: Float,
                                              totalPrice: Float,
                                              isPrime: Boolean,
                                              listener: AddToBuyListListener?) {

            var FRAGMENT_TAG = "fragment_add_to_buy_list"

            val activity = activityRef?.get()

            if (activity != null && !activity.isFinishing) {


                val fragmentManager: FragmentManager = activity.supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                val fragment: Fragment? = fragmentManager.findFragmentByTag(FRAGMENT_TAG)
                fragment?.let {
                    fragmentTransaction.remove(it)
                }


                val newFragment = AddToBuyListDialogFragment.newInstance(product,
                                                                         savedLocation,
                                                                         purchaseQty,
                                                                         savedCondition,
                                                                         buyPrice,
                                                                         totalPrice,
                                                                         isPrime)
                newFragment.setAddToBuyListListener(listener)

                activity.runOnUiThread(Runnable {
                    kotlin.run {
                        newFragment.show(fragmentTransaction, FRAGMENT_TAG)
                    }
                })
            }
        }

        /**
         * Closes the dialog that displayAddToBuyListDialogFragment registered, found by the same
         * tag string. A missing dialog is ignored.
         */
        fun dismissAddToBuyListDialogFragment(activityRef: WeakReference<AppCompatActivity>?) {
            var FRAGMENT_TAG = "fragment_add_to_buy_list"

            val activity = activityRef?.get()

            if (activity != null && !activity.isFinishing) {


                val fragmentManager: FragmentManager = activity.supportFragmentManager
                // The cast accepts null but throws ClassCastException if some other fragment type
                // was registered under this tag.
                val fragment: AddToBuyListDialogFragment? = fragmentManager.findFragmentByTag(FRAGMENT_TAG) as AddToBuyListDialogFragment?
                fragment?.let {
                    // Only a resumed dialog is dismissed; a dialog that is not resumed at the
                    // moment of the call stays open.
                    if (it.isResumed)
                        fragment.dismiss()
                }
            }
        }


        /**
         * Shows the profit breakdown dialog, passing withMarketPlaceCosts to its factory. No
         * listener is attached; an earlier copy under the same tag is removed first.
         */
        fun displayProfitDetailsDialogFragment(activityRef: WeakReference<AppCompatActivity>?,
                                               withMarketPlaceCosts: Boolean) {
            var FRAGMENT_TAG = "fragment_profit_details"

            val activity = activityRef?.get()

            if (activity != null && !activity.isFinishing) {


                val fragmentManager: FragmentManager = activity.supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                val fragment: Fragment? = fragmentManager.findFragmentByTag(FRAGMENT_TAG)
                fragment?.let {
                    fragmentTransaction.remove(it)
                }


                val newFragment = ProfitDetailsDialogFragment.newInstance(withMarketPlaceCosts)

                activity.runOnUiThread(Runnable {
                    kotlin.run {
                        newFragment.show(fragmentTransaction, FRAGMENT_TAG)
                    }
                })
            }
        }

        /**
         * Shows the restrictions dialog with an optional selection listener, removing any copy
         * already registered under the same tag in the same transaction.
         */
        fun displayRestrictionsDialogFragment(activityRef: WeakReference<AppCompatActivity>?,
                                              listener: RestrictionsSelectListener?) {
            var FRAGMENT_TAG = "fragment_restrictions"

            val activity = activityRef?.get()

            if (activity != null && !activity.isFinishing) {

                val fragmentManager: FragmentManager = activity.supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                val fragment: Fragment? = fragmentManager.findFragmentByTag(FRAGMENT_TAG)
                fragment?.let {
                    fragmentTransaction.remove(it)
                }

                val newFragment = RestrictionsDialogFragment.newInstance()
                newFragment.setRestrictionsSelectListener(listener)

                activity.runOnUiThread(Runnable {
                    kotlin.run {
                        newFragment.show(fragmentTransaction, FRAGMENT_TAG)
                    }
                })
            }
        }

        /**
         * Convenience overload for an alert with an icon; it always passes false for isWarting.
         */
        fun displaySimpleAlertInfoWithIconDialogFragment(weakActivity: WeakReference<AppCompatActivity>,
                                                         title: String,
                                                         message: String,
                                                         resIcon: Int,
                                                         listener: SimpleAlertInfoDialogListener?) {
            displaySimpleAlertInfoDialogFragment(weakActivity, title, message, resIcon, listener, false)
        }


        /**
         * Convenience overload without an icon; it passes -1 as resIcon and forwards isWarting
         * unchanged.
         */
        fun displaySimpleAlertInfoDialogFragment(weakActivity: WeakReference<AppCompatActivity>,
                                                 title: String,
                                                 message: String,
                                                 listener: SimpleAlertInfoDialogListener?,
                                                 isWarting: Boolean) {

            displaySimpleAlertInfoDialogFragment(weakActivity,
                                                 title,
                                                 message,
                                                 -1,
                                                 listener,
                                                 isWarting)
        }


        /**
         * Target of both overloads above. Every alert shares a single tag, so showing a new alert
         * while one is up removes the old one in the same transaction that adds the new one. Only
         * the listener passed to the latest call is attached to the dialog on screen.
         */
        fun displaySimpleAlertInfoDialogFragment(activityRef: WeakReference<AppCompatActivity>?,
                                                 title: String,
                                                 message: String,
                                                 resIcon: Int,
                                                 listener: SimpleAlertInfoDialogListener?,
                                                 isWarting: Boolean) {
            var FRAGMENT_TAG = "fragment_alert_info_dialog"

            val activity = activityRef?.get()

            if (activity != null && !activity.isFinishing) {


                val fragmentManager: FragmentManager = activity.supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                val fragment: Fragment? = fragmentManager.findFragmentByTag(FRAGMENT_TAG)
                fragment?.let {
                    fragmentTransaction.remove(it)
                }


                val newFragment = SimpleAlertInfoDialogFragment.newInstance(
                    title,
                    message,
                    resIcon,
                        isWarting)
                newFragment.setSimpleAlertInfoDialogListener(listener)

                activity.runOnUiThread(Runnable {
                    kotlin.run {
                        newFragment.show(fragmentTransaction, FRAGMENT_TAG)
                    }
                })
            }
        }

        /**
         * Overload that fixes isWarting to false and forwards everything else in the order the
         * full overload expects, with listener moved to the end.
         */
        fun displayPositiveNegativeDialogFragment(weakActivity: WeakReference<AppCompatActivity>,
                                                  title: String,
                                                  message: String,
                                                  positiveButtonTitle: String,
                                                  negativeButtonTitle: String,
                                                  resIcon: Int,
                                                  listener: PositiveNegativeDialogListener?) {
            displayPositiveNegativeDialogFragment(weakActivity,
                    title,
                    message,
                    positiveButtonTitle,
                    negativeButtonTitle,
                    resIcon,
                    false,
                    listener)
        }

        /**
         * Shows a dialog with a title, message, icon and two caller-named buttons. It replaces any
         * earlier instance under the same tag, so only the latest dialog, and the latest listener,
         * stay registered.
         */
        fun displayPositiveNegativeDialogFragment(activityRef: WeakReference<AppCompatActivity>?,
                                                  title: String,
                                                  message: String,
                                                  positiveButtonTitle: String,
                                                  negativeButtonTitle: String,
                                                  resIcon: Int,
                                                  isWarting: Boolean,
                                                  listener: PositiveNegativeDialogListener?) {
            var FRAGMENT_TAG = "fragment_positive_negative_dialog"

            val activity = activityRef?.get()

            if (activity != null && !activity.isFinishing) {


                val fragmentManager: FragmentManager = activity.supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                val fragment: Fragment? = fragmentManager.findFragmentByTag(FRAGMENT_TAG)
                fragment?.let {
                    fragmentTransaction.remove(it)
                }


                val newFragment = PositiveNegativeDialogFragment.newInstance(
                    title,
                    message,
                    positiveButtonTitle,
                    negativeButtonTitle,
                    resIcon,
                        isWarting)
                newFragment.setPositiveNegativeDialogListener(listener)

                activity.runOnUiThread(Runnable {
                    kotlin.run {
                        newFragment.show(fragmentTransaction, FRAGMENT_TAG)
                    }
                })
            }
        }



        /**
         * Shows a menu dialog built from pbMenuItemsData, with an optional MenuListener attached,
         * replacing any menu dialog already registered under the same tag.
         */
        fun displayMenuDialogFragment(activityRef: WeakReference<AppCompatActivity>?,
                                      pbMenuItemsData: PbMenuItemsData,
                                      listener: MenuListener?) {
            var FRAGMENT_TAG = "fragment_menu"

            val activity = activityRef?.get()

            if (activity != null && !activity.isFinishing) {


                val fragmentManager: FragmentManager = activity.supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                val fragment: Fragment? = fragmentManager.findFragmentByTag(FRAGMENT_TAG)
                fragment?.let {
                    fragmentTransaction.remove(it)
                }


                val newFragment = MenuDialogFragment.newInstance(pbMenuItemsData)
                newFragment.setMenuListener(listener)

                activity.runOnUiThread(Runnable {
                    kotlin.run {
                        newFragment.show(fragmentTransaction, FRAGMENT_TAG)
                    }
                })
            }
        }

        /**
         * Shows a list dialog of items under title, with an optional desc. Item selection and
         * button presses go to two separate listeners, either of which may be null. Any earlier
         * list dialog under the same tag is removed first.
         */
        fun displayListDialogFragment(activityRef: WeakReference<AppCompatActivity>?,
                                      title: String,
                                      desc: String?,
                                      items: Array<String>,
                                      listListener: ListDialogListener?,
                                      buttonListener: ListDialogButtonListener?) {
            var FRAGMENT_TAG = "fragment_list_dialog"

            val activity = activityRef?.get()

            if (activity != null && !activity.isFinishing) {


                val fragmentManager: FragmentManager = activity.supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                val fragment: Fragment? = fragmentManager.findFragmentByTag(FRAGMENT_TAG)
                fragment?.let {
                    fragmentTransaction.remove(it)
                }


                val newFragment = ListDialogFragment.newInstance(title, desc, items)
                newFragment.setListDialogListener(listListener)
                newFragment.setListDialogButtonListener(buttonListener)

                activity.runOnUiThread(Runnable {
                    kotlin.run {
                        newFragment.show(fragmentTransaction, FRAGMENT_TAG)
                    }
                })
            }
        }

        /**
         * Shows the full-screen graph dialog for the given image URL string, with the dark-mode
         * flag passed to the factory. No listener is attached.
         */
        fun displayGsFullScreenKeepaGraphDialogFragment(activityRef: WeakReference<AppCompatActivity>?,
                                                        keepaGraphImageUrlString: String,
                                                        isDarkMode: Boolean) {
            var FRAGMENT_TAG = "fragment_gs_full_screen_keepa_graph"

            val activity = activityRef?.get()

            if (activity != null && !activity.isFinishing) {


                val fragmentManager: FragmentManager = activity.supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                val fragment: Fragment? = fragmentManager.findFragmentByTag(FRAGMENT_TAG)
                fragment?.let {
                    fragmentTransaction.remove(it)
                }


                val newFragment = GsFullScreenKeepaGraphDialogFragment.newInstance(keepaGraphImageUrlString, isDarkMode)

                activity.runOnUiThread(Runnable {
                    kotlin.run {
                        newFragment.show(fragmentTransaction, FRAGMENT_TAG)
                    }
                })
            }
        }


        /**
         * Shows a dialog holding only text. It reuses SimpleAlertInfoDialogListener but has its
         * own tag, so it neither replaces nor is replaced by an alert shown through
         * displaySimpleAlertInfoDialogFragment.
         */
        fun displaySimpleTextDialogFragment(activityRef: WeakReference<AppCompatActivity>?,
                                            text: String,
                                            listener: SimpleAlertInfoDialogListener?) {
            var FRAGMENT_TAG = "fragment_simple_text_dialog"

            val activity = activityRef?.get()

            if (activity != null && !activity.isFinishing) {


                val fragmentManager: FragmentManager = activity.supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                val fragment: Fragment? = fragmentManager.findFragmentByTag(FRAGMENT_TAG)
                fragment?.let {
                    fragmentTransaction.remove(it)
                }


                val newFragment = SimpleTextDialogFragment.newInstance(text)
                newFragment.setSimpleAlertInfoDialogListener(listener)

                activity.runOnUiThread(Runnable {
                    kotlin.run {
                        newFragment.show(fragmentTransaction, FRAGMENT_TAG)
                    }
                })
            }
        }


        /**
         * Shows the privacy policy dialog with an optional listener, removing any earlier instance
         * under the same tag in the same transaction.
         */
        fun displayPrivacyPolicyDialogFragment(activityRef: WeakReference<AppCompatActivity>?,
                                        listener: PrivacyPolicyTermsOfServiceListener?) {
            var FRAGMENT_TAG = "fragment_dialog_privacy_policy"

            val activity = activityRef?.get()
            if (activity != null && !activity.isFinishing) {

                val fragmentManager: FragmentManager = activity.supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                val fragment: Fragment? = fragmentManager.findFragmentByTag(FRAGMENT_TAG)
                fragment?.let {
                    fragmentTransaction.remove(it)
                }

                val newFragment = PrivacyPolicyDialogFragment.newInstance()
                newFragment.setPrivacyPolicyTermsOfServiceListener(listener)

                activity.runOnUiThread(Runnable {
                    kotlin.run {
                        newFragment.show(fragmentTransaction, FRAGMENT_TAG)
                    }
                })
            }
        }

        /**
         * Closes the dialog that displayPrivacyPolicyDialogFragment registered, found by the same
         * tag string. It does nothing if no such dialog exists or it is not resumed, and the cast
         * throws if another fragment type holds that tag.
         */
        fun dismissPrivacyPolicyDialogFragment(activityRef: WeakReference<AppCompatActivity>?) {
            val FRAGMENT_TAG = "fragment_dialog_privacy_policy"

            val activity = activityRef?.get()
            if (activity != null && !activity.isFinishing) {

                val fragmentManager: FragmentManager = activity.supportFragmentManager
                val fragment: PrivacyPolicyDialogFragment? = fragmentManager.findFragmentByTag(FRAGMENT_TAG) as PrivacyPolicyDialogFragment?

                fragment?.let {
                    if (it.isResumed)
                        fragment.dismiss()
                }
            }
        }

        /**
         * Returns the fragment whose tag names the top back stack entry, or null for a null or
         * finishing activity or an empty back stack. Unlike the other helpers, it takes the
         * activity directly rather than a WeakReference. Only fragments added through addFragment
         * push named entries. Dialogs shown through show(transaction, tag) add no back stack
         * entry, so this never returns them.
         */
        fun getActiveFragment(activity: AppCompatActivity?): Fragment? {

            if (activity != null && !activity.isFinishing) {

                val fragmentManager: FragmentManager = activity.supportFragmentManager
                if (fragmentManager.getBackStackEntryCount() == 0) {
                    return null
                }
                return if (fragmentManager.getBackStackEntryCount() > 0) {
                    // The top entry sits at index count - 1. With three entries, index 2 is read,
                    // and its name is the tag that addFragment passed to addToBackStack, which
                    // then locates the fragment currently registered under that tag.
                    val tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).name
                    fragmentManager.findFragmentByTag(tag)
                } else {
                    null
                }
            }
            return null
        }

    }
}
