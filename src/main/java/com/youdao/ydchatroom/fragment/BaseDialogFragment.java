/*
 * Base for bottom-anchored dialogs. It keeps a weak reference to the context from onAttach until
 * onDetach. initDialog builds the dialog with the BottomDialog style and no title, then inflates
 * the subclass's layout. It calls the subclass's initView on that view before setting it as
 * content, and pins the window to the bottom at full width with the given height. Subclasses
 * supply getDialogLayoutId and initView and call initDialog themselves. isContextNull and
 * isContextNotNull are exact negations, used to guard context-dependent work.
 */
package com.youdao.ydchatroom.fragment;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.youdao.ydchatroom.R;

import java.lang.ref.WeakReference;

/**
 * Dialog类的基类
 */

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Held weakly so the dialog does not keep the context alive; it is cleared and set to null in
     * onDetach.
     */
    protected WeakReference<Context> mContextWR = null;
    private LayoutInflater mInflater = null;
    private Dialog mDialog = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContextWR = new WeakReference<>(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(mContextWR != null){
            mContextWR.clear();
            mContextWR = null;
        }
    }

    protected Dialog initDialog(boolean isCancel, int height) {
        if(isContextNull()){
            // Returns whatever mDialog already holds, which is null if no dialog has been built
            // yet.
            return mDialog;
        }
        mDialog = new Dialog(mContextWR.get(), R.style.BottomDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A layout ID of 0 means no layout: a bare, titled-off dialog is returned with no content
        // or window settings.
        if (getInflater() == null || getDialogLayoutId() == 0) {
            return mDialog;
        }
        // Inflating with a null parent means the layout's own root size is ignored; the window
        // attributes below set the size instead.
        View view = getInflater().inflate(getDialogLayoutId(), null);
        if (view == null) {
            return mDialog;
        }
        // initView runs before setContentView, so subclasses can wire their views before the
        // dialog shows them.
        initView(view);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(isCancel);
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Height is passed straight to the window, so it can be a pixel value or a
            // LayoutParams constant such as WRAP_CONTENT.
            lp.height = height;
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.animate_dialog);
        }
        return mDialog;
    }

    protected abstract int getDialogLayoutId();

    protected abstract void initView(View view);

    protected LayoutInflater getInflater() {
        // The inflater is created once, while a usable context exists, and then reused.
        if(mInflater == null && isContextNotNull()){
            mInflater = LayoutInflater.from(mContextWR.get());
        }
        return mInflater;
    }

    protected boolean isContextNotNull(){
        return isAdded() && mContextWR != null && mContextWR.get() != null && getActivity() != null && !getActivity().isFinishing();
    }

    protected boolean isContextNull(){
        return !isAdded()|| mContextWR == null || mContextWR.get() == null || getActivity() == null || getActivity().isFinishing();
    }
}
