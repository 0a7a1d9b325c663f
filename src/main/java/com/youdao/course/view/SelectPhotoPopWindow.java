/*
 * Popup with camera, album and cancel buttons for picking a photo. Each photo button first checks
 * the storage permission it needs. If the permission is missing, the button asks the host Activity
 * for it and does not start PhotoUtil. Otherwise PhotoUtil opens the camera or album with a public
 * request code that the host can match in its result handling. Building the popup dims the host
 * window to half alpha, and the dismiss listener restores it.
 */
package com.youdao.course.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.common.util.PhotoUtil;

/*******【拍照】和【相册】的popup Window***************/
public class SelectPhotoPopWindow extends PopupWindow {

	/**
	 * Public so the host Activity can tell capture, pick and crop results apart; the two
	 * permission request codes below stay private.
	 */
	public static final int REQUEST_CAPTURE = 100;//跳转照相
	public static final int REQUEST_PICK = 101;//相册选择
	public static final int REQUEST_CROP_PHOTO = 102;//裁切之后
	private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
	private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;
	private Context mContext;
	
	
	public SelectPhotoPopWindow(View contentView, int width, int height, boolean focusable) {
		super(contentView, width, height, focusable);
		mContext = contentView.getContext();
		// After this call the popup is focusable whatever value was passed as focusable.
		setFocusable(true);
		setTouchable(true);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// initViews replaces this background with a transparent one right afterwards.
		setBackgroundDrawable(new BitmapDrawable());
		initViews(contentView);
	}

	public SelectPhotoPopWindow(View contentView, int width, int height) {
		this(contentView, width, height, true);
	}
    

    private void initViews(View view) {
    	final TextView btnCarema = (TextView) view.findViewById(R.id.tv_select_photo_popwindow_camera);
    	TextView btnPhoto = (TextView) view.findViewById(R.id.tv_select_photo_popwindow_photo);
    	TextView btnCancel = (TextView) view.findViewById(R.id.tv_select_photo_popwindow_cancel);
    	
        btnCarema.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED){
					// The cast requires mContext to be an Activity. The popup is dismissed whether
					// or not the camera starts, so granting the permission does not by itself open
					// the camera from here.
					ActivityCompat.requestPermissions((Activity) mContext,
							new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
							WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
				}else {
					PhotoUtil.goToCamera(mContext,REQUEST_CAPTURE);
				}
				dismiss();
            }
        });

        
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions((Activity) mContext,
							new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
							READ_EXTERNAL_STORAGE_REQUEST_CODE);
				}else {
					PhotoUtil.goToPhoto(mContext, REQUEST_PICK);
				}
            	dismiss();
            }
        });
        
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	dismiss();
            }
        });
        
        
        //transparent background, outside touchable
        this.setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
        setOutsideTouchable(true);
        
        //设置屏幕背景变暗效果
        final WindowManager.LayoutParams params = ((Activity)mContext).getWindow().getAttributes();
        params.alpha = 0.5f;
        ((Activity)mContext).getWindow().setAttributes(params);
        this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				params.alpha = 1.0f;
				((Activity)mContext).getWindow().setAttributes(params);
			}
		});
    }
    




}
