/*
 * A row that reports each tap on its check box to a DownloadSelectListener, together with the id
 * given by setDownloadId; the listener, not the row, holds which ids are selected. The check box
 * is looked up in onFinishInflate, so taps are reported only when the row is inflated with a
 * download_checkbox child.
 */
package com.youdao.course.view.download;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.youdao.course.R;

/**
 * A row of the (older) download centre. Its check box selects the download for deletion; the
 * selection itself is kept by the listener, keyed by download id.
 */
public class DownloadItem extends LinearLayout {

    public interface DownloadSelectListener {
        void onDownloadSelectionChanged(long downloadId, boolean isSelected);

        boolean isDownloadSelected(long id);
    }

    /**
     * Taps report 0 until setDownloadId is called.
     */
    private long mDownloadId;
    private CheckBox mCheckBox;
    private DownloadSelectListener mSelectListener;

    public DownloadItem(Context context) {
        super(context);
    }

    public DownloadItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mCheckBox = (CheckBox) findViewById(R.id.download_checkbox);
        if (mCheckBox != null) {
            mCheckBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectListener != null) {
                        // isChecked is read after the click has toggled the box, so it gives the
                        // new state.
                        mSelectListener.onDownloadSelectionChanged(mDownloadId, mCheckBox.isChecked());
                    }
                }
            });
        }
    }

    public void setDownloadId(long downloadId) {
        mDownloadId = downloadId;
    }

    public void setSelectListener(DownloadSelectListener listener) {
        mSelectListener = listener;
    }
}
