/*
 * Binds the two child views of the dialog_share_rule layout, an ImageButton and a TextView under a
 * ConstraintLayout root, to final fields. inflate inflates the layout and passes its root to bind,
 * and bind throws naming the first id it cannot find.
 */
package com.fenriria.kaixin.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenriria.kaixin.app.main.R;

public final class DialogShareRuleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Here btn_cancel is typed as an ImageButton, while the dialog_share binding types the same id
     * as a TextView. Each binding's cast therefore fits only its own layout.
     */
    @NonNull
    public final ImageButton btnCancel;

    @NonNull
    public final TextView txContent;

    private DialogShareRuleBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton btnCancel, @NonNull TextView txContent) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.txContent = txContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogShareRuleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogShareRuleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here, and the inflated root itself is returned.
        // Attaching happens through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_share_rule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogShareRuleBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, so the error names the first missing view.
        int id;
        // If btn_cancel is present but tx_content is not, the second lookup breaks out with id set
        // to tx_content, and the error names that id.
        missingId: {
            id = R.id.btn_cancel;
            ImageButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.tx_content;
            TextView txContent = ViewBindings.findChildViewById(rootView, id);
            if (txContent == null) {
                break missingId;
            }

            return new DialogShareRuleBinding((ConstraintLayout) rootView, btnCancel, txContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
