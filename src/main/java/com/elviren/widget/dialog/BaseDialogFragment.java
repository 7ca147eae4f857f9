/*
 * DialogFragment base that takes all its configuration from one DialogParam created by the
 * subclass. The layout is inflated as the content view, and the theme feeds the BaseDialog it
 * creates. Each time the fragment starts, the cancelable flag, window animations, gravity and size
 * are applied to the dialog window. A missing dialog or window at start dismisses the fragment
 * without state checks.
 */
package com.elviren.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Suppliers.memoize calls createDialogParam at most once, on the first get, so every callback
     * sees the same DialogParam. The subclass method may first run as early as getTheme inside
     * onCreateDialog, so it must not rely on state set later.
     */
    private final Supplier<DialogParam> mDialogParamsSupplier = Suppliers.memoize(this::createDialogParam);

    protected abstract DialogParam createDialogParam();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Any Throwable from the superclass is printed and dropped, so this callback never fails
        // the fragment.
        try {
            super.onActivityCreated(savedInstanceState);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(mDialogParamsSupplier.get().getLayout(), container, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new BaseDialog(getContext(), getTheme());
    }

    @Override
    public int getTheme() {
        return mDialogParamsSupplier.get().getTheme();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            dismissAllowingStateLoss();
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            dismissAllowingStateLoss();
            return;
        }
        DialogParam dialogParams = mDialogParamsSupplier.get();
        boolean cancelable = dialogParams.isCancelable();
        // The flag is applied to both the fragment and the dialog. The same flag also decides
        // whether a touch outside the dialog cancels it.
        setCancelable(cancelable);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);

        window.setWindowAnimations(dialogParams.getWindowAnimations());
        // Width and height are raw LayoutParams values, so WRAP_CONTENT, MATCH_PARENT or pixel
        // sizes all work. setAttributes pushes the changed attributes back to the window.
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = dialogParams.getGravity();
        wlp.width = dialogParams.getWidth();
        wlp.height = dialogParams.getHeight();
        window.setAttributes(wlp);
    }
}
