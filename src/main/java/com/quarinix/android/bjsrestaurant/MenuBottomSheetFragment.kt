/*
 * Shows a list of menu entities in a bottom-sheet dialog and forwards each tapped item to the
 * parent fragment. onAttach takes the parent fragment as the callback, and the click methods cast
 * that callback to ShoppingCartFragment before passing on the item, a holder flag and the
 * position. onViewCreated builds the adapter from items, so items must be assigned before the view
 * is created. onResume sizes the window by how many items there are.
 */
package com.quarinix.android.bjsrestaurant

import app.menu2.MenuItemAdapter3
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.BaseListItemBinding
import callbacks.MenuItemListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarinix.android.bjsentities.MenuEntity
import com.quarinix.android.utils.PreferenceStore
import java.util.ArrayList
import app.listeners3.DialogDismissListener
import app.listeners3.EntityMarker

class MenuBottomSheetFragment : DialogFragment(), MenuItemListener {
    lateinit var binding: BaseListItemBinding
    /**
     * Built in onViewCreated from whatever items holds at that moment.
     */
    var adapter: MenuItemAdapter3? = null
    /**
     * Must be non-null by onResume, which dereferences it with !! to choose the dialog height.
     */
    var items: ArrayList<MenuEntity>? = null
    /**
     * Set to true on any non-null tap; nothing in this class reads it back.
     */
    var itemClicked = false
    /**
     * Assigned in onAttach; stays null when there is no parent fragment, and then taps are
     * ignored.
     */
    var callback: EntityMarker? = null

    /**
     * Null items are dropped; otherwise the tap is forwarded with holder fixed to false, which is
     * the only difference from onMenuItemClickWithState.
     */
    override fun onMenuItemClick(item: MenuEntity?, position: Int) {
        if (item != null) {
          itemClicked = true
            // The cast succeeds only if the parent is really a ShoppingCartFragment; any other
            // EntityMarker makes the tap throw.
            callback?.let {
                (it as ShoppingCartFragment).handleMenuItemClick(item, holder = false,position)
            }
        }
    }

    override fun onMenuItemClickWithState(item: MenuEntity?, holder: Boolean, position: Int) {
        if (item != null) {
            itemClicked = true
            callback?.let {
                (it as ShoppingCartFragment).handleMenuItemClick(item, holder,position)
            }
        }
    }

    //to manage the dialog to full width
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onResume runs later and calls setLayout again, so its computed height replaces this
        // full-size layout.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A null parentFragment casts to null without error; only a parent that does not
            // implement EntityMarker throws.
            callback = parentFragment as EntityMarker?
        } catch (e: ClassCastException) {
            throw ClassCastException("Calling fragment must implement Callback interface")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.ComplementroyDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BaseListItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val boldTypeface = Typeface.createFromAsset(activity?.assets, "Metropolis-Medium.ttf")
        binding.captionView.typeface = boldTypeface
        // The adapter gets this fragment as its MenuItemListener, which routes row taps to the two
        // click methods above.
        adapter = MenuItemAdapter3(items, this)
        val layoutManager = LinearLayoutManager(context)
        binding.itemList.layoutManager = layoutManager
        binding.itemList.adapter = adapter
        adapter?.notifyDataSetChanged()
        // The close icon and the action button share one listener type and differ only by the int
        // passed to it.
        binding.iconView.setOnClickListener(DialogDismissListener(this,0))
        binding.actionButton.setOnClickListener(DialogDismissListener(this,1))
        // A missing key reads as false, so itemAddedToCart is cleared unless a deletion flag was
        // explicitly saved as true.
        if(!PreferenceStore.getInstance(context).preferences.getBoolean("itemDeletedFromCart",false)){
            // When the application instance is null, the reset is skipped silently.
            BjsApplication.getInstance()?.let {
                PreferenceStore.getInstance(it).saveBoolean("itemAddedToCart",false)
            }
        }
    }

    override fun onResume() {
        val dialog = requireDialog()
        // Heights come from the screen height minus 10 px. With a 2000 px screen, one item gives
        // 2000*0.50-10 = 990, two items give 1590, and any other count gives 1790. An empty list
        // also takes the 90% branch.
        if (items!!.size == 1) {
            val wm = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val displayMetrics = DisplayMetrics()
            display.getMetrics(displayMetrics)
            // The width is always the full display width, whatever the item count.
            val mWidth = display.width
            val mHeight = (displayMetrics.heightPixels * 0.50 - 10).toInt()
            val window = dialog.window!!
            window.setLayout(mWidth, mHeight)
            window.setGravity(Gravity.CENTER_VERTICAL)
        }
        else if(items!!.size == 2) {
            val wm = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val displayMetrics = DisplayMetrics()
            display.getMetrics(displayMetrics)
            val mWidth = display.width
            val mHeight = (displayMetrics.heightPixels * 0.80 - 10).toInt()
            val window = dialog.window!!
            window.setLayout(mWidth, mHeight)
            window.setGravity(Gravity.CENTER_VERTICAL)
        }
        else {
            val wm = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val displayMetrics = DisplayMetrics()
            display.getMetrics(displayMetrics)
            val mWidth = display.width
            val mHeight = (displayMetrics.heightPixels * 0.90 - 10).toInt()
            val window = dialog.window!!
            window.setLayout(mWidth, mHeight)
            window.setGravity(Gravity.CENTER_VERTICAL)
        }
        // The window is sized before super.onResume.
        super.onResume()
    }

    companion object {
    }
}
