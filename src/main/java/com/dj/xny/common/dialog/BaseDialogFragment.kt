package com.dj.xny.common.dialog

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * DialogFragment基类: shown and closed through [showDialog] and [dismissDialog].
 */
abstract class BaseDialogFragment : DialogFragment() {

    /**
     * The manager [showDialog] handed the dialog to, kept until [dismissDialog], so the dialog can
     * be closed even before the show transaction has run.
     */
    private var shownIn: FragmentManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog restored with its screen was shown in the manager that restored it.
        if (savedInstanceState != null) shownIn = parentFragmentManager
    }

    /**
     * The fragment tag the dialog is shown under.
     */
    abstract fun getDialogTag(): String?

    /**
     * Shows the dialog unless it is already showing or the manager has already saved its state
     * (the screen is going away), where a show would throw.
     */
    open fun showDialog(manager: FragmentManager) {
        // Showing twice would add the same fragment twice, and showing after the state is saved
        // throws IllegalStateException.
        if (isAdded || manager.isStateSaved) {
            return
        }
        // Recorded before show, so a dismissDialog right after still finds the manager.
        shownIn = manager
        show(manager, getDialogTag())
    }

    /**
     * Closes the dialog if it was shown; safe to call more than once, after the screen has saved
     * its state, and after it is destroyed (the dialog went with it).
     */
    open fun dismissDialog() {
        val manager = shownIn ?: return
        // Cleared first, so a second call returns at once.
        shownIn = null
        // A destroyed manager has already taken the dialog down with it.
        if (!manager.isDestroyed) {
            // Allowing state loss lets it close after onSaveInstanceState without throwing.
            dismissAllowingStateLoss()
        }
    }
}
