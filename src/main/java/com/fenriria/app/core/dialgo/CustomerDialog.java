/*
 * Shows a dialog fragment with a QR code built from the customer WeChat value in the app info,
 * plus close and save buttons. The view is built once and kept in contentView, so later
 * onCreateView calls reuse it with its listeners and the captured bitmap.
 */
package com.fenriria.app.core.dialgo;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dj.xny.common.dialog.BaseDialogFragment;
import com.dj.xny.common.utils.PermissionUtils;
import com.dj.xny.common.utils.PhoneGalleryUtils;
import com.dj.xny.common.utils.PxUtils;
import com.dj.xny.common.utils.ToastUtils;
import com.king.zxing.util.CodeUtils;
import com.fenriria.app.core.ApplicationViewModel;
import com.fenriria.app.core.R;

import kotlin.Unit;

public class CustomerDialog extends BaseDialogFragment {
    /**
     * Holds the inflated view once built; while it is non-null, onCreateView skips inflation and
     * QR generation.
     */
    public View contentView;

    @Nullable
    @Override
    public String getDialogTag() {
        return "CustomerDialog";
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.dailog_customer, container, false);
            String customerWeChat = ApplicationViewModel.INSTANCE.getAppInfo().getCustomerWeChat();
            // The 148.5 dp side is converted to pixels and cast to int, so at density 3 the float
            // 445.5 becomes 445 pixels.
            Bitmap qrCode = CodeUtils.createQRCode(customerWeChat, (int) PxUtils.INSTANCE.dpToPxFloat(requireContext(), 148.5F));
            ImageView tvCustomerCode =  contentView.findViewById(R.id.tv_customer_code);
            tvCustomerCode.setImageBitmap(qrCode);

            contentView.findViewById(R.id.tb_close).setOnClickListener(this::onCloseClick);
            // The lambda captures this first bitmap, so saving writes the same image the dialog
            // shows.
            contentView.findViewById(R.id.tb_save).setOnClickListener(v -> onSaveClick(qrCode));

        }
        // 设置背景透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return contentView;
    }

    // Saves the shown QR code to the gallery, as ShareDialog saves its poster.
    public void onSaveClick(Bitmap code) {
        // The save runs inside the permission helper's callback, and the toast picks the success
        // or failure text from saveBitmapToGallery's boolean result.
        PermissionUtils.INSTANCE.runWithWritePermission(requireActivity(), () -> {
            ToastUtils.INSTANCE.showLong(PhoneGalleryUtils.INSTANCE.saveBitmapToGallery(requireContext(), code) ? "保存成功" : "保存失败");
            // Returns Unit.INSTANCE because the callback is a Kotlin function returning Unit.
            return Unit.INSTANCE;
        });
    }

    public final void onCloseClick(View v) {
        getDialog().dismiss();
    }
}
