/*
 * Shows a dialog fragment with a title, an optional notice and one text field, plus two extra
 * fields when asked, and reports the input to an IDialogFragmentListener. The newInstance
 * factories put the request code, an optional position and an optional DialogInfo into the
 * arguments. onCreate reads them through initData before onCreateView builds the views from them.
 * Save returns the trimmed text, with non-empty extras joined by colons, along with the request
 * code and position. Cancel returns an empty string, and both buttons close the dialog. The
 * listener must be given through setListener, because it is not kept in the arguments.
 */
package com.youdao.course.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.common.util.Toaster;
import com.youdao.tools.KeyboardUtils;

import java.io.Serializable;

public class SimpleEditDialog extends DialogFragment implements View.OnClickListener {


    /**
     * Argument keys. The request code is passed back in both callbacks, so one listener can tell
     * several dialogs apart.
     */
    public static final String REQUEST_CODE_FLAG = "_request_code";
    public static final String POSITION_FLAG = "_position";
    private static final String DIALOG_INFO_FLAG = "_dialog_info";
    private int mRequestCode = 0;
    /**
     * -1 means no position was given, and it is passed unchanged to onPositiveBtnClick.
     */
    private int mPosition = -1;
    IDialogFragmentListener mListener;
    /**
     * The default when no DialogInfo is passed has all texts null and no extras, so the layout's
     * title shows and the notice is hidden.
     */
    private DialogInfo mInfo = new DialogInfo();
    TextView mTvCancel;
    TextView mTvSave;
    TextView mTvTitle;
    TextView mTvNotice;
    EditText mEtName;
    EditText mEtName1;
    EditText mEtName2;

    public static class DialogInfo implements Serializable {
        public String firtleTitle;
        public String secondTitle;
        public String editHint;
        public boolean isHasOtherInput;

        public DialogInfo() {
        }

        public DialogInfo(String firtleTitle, String secondTitle, String editHint) {
            this.firtleTitle = firtleTitle;
            this.secondTitle = secondTitle;
            this.editHint = editHint;
        }
    }

    public static SimpleEditDialog newInstance(int requestCode) {
        SimpleEditDialog fragment = new SimpleEditDialog();
        Bundle args = new Bundle();
        args.putInt(REQUEST_CODE_FLAG, requestCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds the position to the bundle built by newInstance(int). This variant carries no
     * DialogInfo.
     */
    public static SimpleEditDialog newInstance(int requestCode, int position) {
        SimpleEditDialog fragment = newInstance(requestCode);
        Bundle args = fragment.getArguments();
        args.putInt(POSITION_FLAG, position);
        fragment.setArguments(args);
        return fragment;
    }

    public static SimpleEditDialog newInstance(int requestCode, DialogInfo info) {
        SimpleEditDialog fragment = new SimpleEditDialog();
        Bundle args = new Bundle();
        args.putInt(REQUEST_CODE_FLAG, requestCode);
        args.putSerializable(DIALOG_INFO_FLAG, info);
        fragment.setArguments(args);
        return fragment;
    }

    public SimpleEditDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // STYLE_NO_TITLE drops the dialog's own title bar, since the layout has tv_title. Theme 0
        // keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return initUI(inflater, container);
    }

    /**
     * Requires arguments from one of the factories. A fragment made with the bare constructor has
     * none, and bundle is null here.
     */
    private void initData() {
        Bundle bundle = getArguments();
        mRequestCode = bundle.getInt(REQUEST_CODE_FLAG, 0);
        mPosition = bundle.getInt(POSITION_FLAG, -1);
        if (bundle.getSerializable(DIALOG_INFO_FLAG) != null) {
            mInfo = (DialogInfo) bundle.getSerializable(DIALOG_INFO_FLAG);
        }
    }

    private View initUI(LayoutInflater inflater, ViewGroup container) {
        View parent = inflater.inflate(R.layout.dialog_add_group, container, false);
        mTvCancel = (TextView) parent.findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);
        mTvSave = (TextView) parent.findViewById(R.id.tv_save);
        mTvSave.setOnClickListener(this);

        mTvTitle = (TextView) parent.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(mInfo.firtleTitle)) {
            mTvTitle.setText(mInfo.firtleTitle);
        }
        mTvNotice = (TextView) parent.findViewById(R.id.tv_notice);
        if (!TextUtils.isEmpty(mInfo.secondTitle)) {
            mTvNotice.setText(mInfo.secondTitle);
            mTvNotice.setVisibility(View.VISIBLE);
        } else {
            mTvNotice.setVisibility(View.GONE);
        }
        mEtName = (EditText) parent.findViewById(R.id.et_group_name);
        mEtName1 = (EditText) parent.findViewById(R.id.et_group_name1);
        mEtName2 = (EditText) parent.findViewById(R.id.et_group_name2);
        mEtName.setHint(mInfo.editHint);
        // The hints mark lesson_id as required and live_id as optional, but checkInput checks only
        // the main field.
        if (mInfo.isHasOtherInput) {
            mEtName1.setVisibility(View.VISIBLE);
            mEtName2.setVisibility(View.VISIBLE);
            mEtName1.setHint("lesson_id(必填)");
            mEtName2.setHint("live_id(选填)");
        } else {
            mEtName1.setVisibility(View.GONE);
            mEtName2.setVisibility(View.GONE);
        }
        return parent;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Runs before the switch, so the keyboard also closes when save fails the empty check.
        hideSoftKeyboard();
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (mListener != null) {
                    mListener.onNegativeBtnClick(mRequestCode, "");
                }
                dismiss();
                break;
            case R.id.tv_save:
                // A valid save dismisses even with no listener. An invalid one keeps the dialog
                // open and shows a toast.
                if (checkInput()) {
                    if (mListener != null) {
                        String result = mEtName.getEditableText().toString().trim();
                        String resultEx1 = null;
                        String resultEx2 = null;
                        if (mInfo.isHasOtherInput) {
                            resultEx1 = mEtName1.getEditableText().toString().trim();
                            resultEx2 = mEtName2.getEditableText().toString().trim();
                        }
                        // Extras are appended only when non-empty. Main "a", lesson_id "12" and
                        // live_id "" give "a:12", and all three filled give "a:12:7".
                        if (!TextUtils.isEmpty(resultEx1)) {
                            result += ":" + resultEx1;
                        }
                        if (!TextUtils.isEmpty(resultEx2)) {
                            result += ":" + resultEx2;
                        }
                        mListener.onPositiveBtnClick(mRequestCode, result, mPosition);
                    }
                    dismiss();
                } else {
                    Toaster.toast(getActivity(), "输入不能为空");
                }
                break;
            default:
                break;
        }
    }

    public void setListener(IDialogFragmentListener listener) {
        mListener = listener;
    }

    /**
     * Input made only of spaces fails, because the text is trimmed before the empty check.
     */
    private boolean checkInput() {
        String input = mEtName.getEditableText().toString().trim();
        return !TextUtils.isEmpty(input);
    }

    private void hideSoftKeyboard() {
        KeyboardUtils.hideSystemKeyBoard(getActivity(), mEtName);
    }
}
